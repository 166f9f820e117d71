// Stand-in for the speech scorer's SentenceInfo: a sentence's words with their scores, as read
// back from a scorer report by SentenceHelper.
package com.liulishuo.engzo.score.model;

/**
 * words as written; scores[i] is the 0-100 score of words[i], or null when the take was not scored.
 */
public class SentenceInfo {

    public final String[] words;

    public final int[] scores;

    public SentenceInfo(String[] words, int[] scores) {
        this.words = words;
        this.scores = scores;
    }
}
