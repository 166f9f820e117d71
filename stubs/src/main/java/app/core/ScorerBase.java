// Stand-in for the speech scorer's native engine (the SWIG proxy over engzo_scorerJNI): a plain Java
// engine that scores a take from its recorded samples, with no model and no native library.
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Scores one sentence at a time. The samples (16 kHz mono) are cut into 20 ms frames, and a frame
 * is voiced when its RMS reaches VOICED_RMS. The span from the first to the last voiced frame is
 * shared out evenly over the sentence's words; a word scores the voiced share of its part (0-100)
 * and the sentence the mean of its words. No voiced frame scores every word 0.
 */
public class ScorerBase {

    private static final int FRAME = 320;

    private static final double VOICED_RMS = 500;

    private String[] words = new String[0];

    private final List<Boolean> voiced = new ArrayList<Boolean>();

    private double frameSum;

    private int frameCount;

    public ScorerBase(String modelDir) {
    }

    /** The stand-in engine has no packed model to load. */
    public void setPackedModelDir(String dir) {
    }

    /** Starts a take of the given normalised sentence; sID names its model, which is not needed here. */
    public int scoreSentence(String sID, String normText, int mode) {
        words = normText.trim().isEmpty() ? new String[0] : normText.trim().split("\\s+");
        voiced.clear();
        frameSum = 0;
        frameCount = 0;
        return 0;
    }

    /** Scores the samples so far against text and returns the report. */
    public String scoreText(String text) {
        words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        return getReport();
    }

    public int processRaw(short[] samples, int count) {
        for (int i = 0; i < count; i++) {
            frameSum += (double) samples[i] * samples[i];
            if (++frameCount == FRAME) {
                finish();
            }
        }
        return 0;
    }

    /** Closes the last, partial frame. */
    public void finish() {
        if (frameCount > 0) {
            voiced.add(Math.sqrt(frameSum / frameCount) >= VOICED_RMS);
        }
        frameSum = 0;
        frameCount = 0;
    }

    /** {"version":..., "score":S, "words":[{"word":w, "score":s}, ...]} */
    public String getReport() {
        int first = voiced.indexOf(true);
        int span = voiced.lastIndexOf(true) + 1 - first;
        int total = 0;
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < words.length; i++) {
                int score = 0;
                if (first >= 0) {
                    int from = first + span * i / words.length;
                    int to = Math.max(from + 1, first + span * (i + 1) / words.length);
                    int on = 0;
                    for (int f = from; f < to; f++) {
                        on += voiced.get(f) ? 1 : 0;
                    }
                    score = 100 * on / (to - from);
                }
                total += score;
                list.put(new JSONObject().put("word", words[i]).put("score", score));
            }
            return new JSONObject().put("version", getVersion())
                    .put("score", words.length == 0 ? 0 : total / words.length).put("words", list).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getVersion() {
        return "stand-in 1";
    }

    public void delete() {
        voiced.clear();
    }
}
