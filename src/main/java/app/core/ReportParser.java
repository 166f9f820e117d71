/*
 * Turns a scorer's JSON report into a SentenceInfo by walking the words array once, filling two
 * parallel arrays.
 */
package app.core;

import com.liulishuo.engzo.score.model.SentenceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a scorer report, {"score":S, "words":[{"word":w, "score":s}, ...]}, into a SentenceInfo of
 * its words and their scores.
 */
public class ReportParser {

    /** Returns null when the report is not such a JSON object. */
    public static SentenceInfo parse(String report) {
        try {
            // Only the words array is read; the top-level score is ignored. A missing key, a wrong
            // type or malformed JSON throws JSONException, which is caught below.
            JSONArray list = new JSONObject(report).getJSONArray("words");
            // Both arrays share one length, so words[i] and scores[i] belong to the same word. An
            // empty array gives an info with no words.
            String[] words = new String[list.length()];
            int[] scores = new int[list.length()];
            for (int i = 0; i < list.length(); i++) {
                words[i] = list.getJSONObject(i).getString("word");
                scores[i] = list.getJSONObject(i).getInt("score");
            }
            return new SentenceInfo(words, scores);
        } catch (JSONException e) {
            return null;
        }
    }
}
