// Stand-in for the speech scorer's SentenceHelper: reads a scorer report (the JSON object made by
// app.core.ScorerBase.getReport) and turns word scores into the HTML detail text.
package com.liulishuo.engzo.score.utilities;

import android.text.TextUtils;

import com.liulishuo.engzo.score.model.SentenceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Word colours follow ScoreView's bands: below 60 red, 60 to 79 orange, 80 up green.
 */
public class SentenceHelper {

    public static int getScore(JSONObject report) {
        return report.optInt("score");
    }

    /** One score per word; words the report lacks score 0. */
    public static int[] getWordScores(JSONObject report, int wordCount) {
        int[] scores = new int[wordCount];
        JSONArray words = report.optJSONArray("words");
        for (int i = 0; words != null && i < Math.min(wordCount, words.length()); i++) {
            scores[i] = words.optJSONObject(i).optInt("score");
        }
        return scores;
    }

    /** The words of text, each given the score at its index. */
    public static SentenceInfo buildScoredSentence(int[] wordScores, String text) {
        return new SentenceInfo(text.trim().split("\\s+"), wordScores);
    }

    /** The words of text without scores. */
    public static SentenceInfo buildSentence(String text) {
        return new SentenceInfo(text.trim().split("\\s+"), null);
    }

    /** The words joined by spaces, each scored word in a font of its band's colour. */
    public static String toDetailHtml(SentenceInfo sentence) {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < sentence.words.length; i++) {
            String word = TextUtils.htmlEncode(sentence.words[i]);
            if (sentence.scores != null && i < sentence.scores.length) {
                int score = sentence.scores[i];
                String color = score < 60 ? "#f61111" : score < 80 ? "#ff9900" : "#3ec702";
                word = "<font color=\"" + color + "\">" + word + "</font>";
            }
            html.append(i == 0 ? "" : " ").append(word);
        }
        return html.toString();
    }
}
