/*
 * Supplies a feedback text, an audio asset path and an icon for a score or for a right or wrong
 * choice. The first getInstance call builds the single instance, whose constructor parses two raw
 * JSON resources into five phrase arrays keyed by band; an IOException there becomes a
 * RuntimeException. Both getters pick a random phrase from the matching array and choose icons by
 * the user's color preference.
 */
package app.core;

import android.content.res.Resources;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.FeedBack;

import java.io.File;
import java.io.IOException;

import com.liulishuo.chipstone.R;

public class FeedbackManager {
    private static FeedbackManager instance;

    private FeedbackManager() {
        // A key absent from the JSON leaves its array null.
        ObjectMapper mapper = JsonHelper.getMapper();
        try {
            Resources resources = MyApplication.getInstance().getResources();
            JsonNode jsonTree = mapper.readTree(resources.openRawResource(R.raw.choose_description));
            if (jsonTree.has("bad")) {
                badPhrases = mapper.treeToValue(jsonTree.get("bad"), FeedbackPhrase[].class);
            }
            if (jsonTree.has("good")) {
                goodPhrases = mapper.treeToValue(jsonTree.get("good"), FeedbackPhrase[].class);
            }
            // score_description holds the low, normal and high bands; choose_description above
            // holds bad and good.
            JsonNode scoreTree = mapper.readTree(resources.openRawResource(R.raw.score_description));
            if (scoreTree.has("low")) {
                lowPhrases = mapper.treeToValue(scoreTree.get("low"), FeedbackPhrase[].class);
            }
            if (scoreTree.has("normal")) {
                normalPhrases = mapper.treeToValue(scoreTree.get("normal"), FeedbackPhrase[].class);
            }
            if (scoreTree.has("high")) {
                highPhrases = mapper.treeToValue(scoreTree.get("high"), FeedbackPhrase[].class);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private FeedbackPhrase pickRandom(FeedbackPhrase[] phrases) {
        return phrases[RandomUtils.nextInt(0, phrases.length - 1)];
    }

    private FeedbackPhrase[] highPhrases;
    private FeedbackPhrase[] normalPhrases;
    private FeedbackPhrase[] lowPhrases;
    private FeedbackPhrase[] goodPhrases;
    private FeedbackPhrase[] badPhrases;

    /**
     * Creates the instance on first use, so resource parsing happens during that first call.
     */
    public static FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    /**
     * 获取分数段feedback
     *
     * @return feedback
     */
    public FeedBack getScoreFeedback(int score) {
        FeedBack feedBack = new FeedBack();
        int good = R.drawable.feedback_icon_good;
        int failed = R.drawable.feedback_icon_failed;
        // Preference 2 swaps the good and failed icons for blue and yellow variants; the ok icon
        // has no variant.
        if (UserPreferences.getInstance().getColorPreference() == 2) {
            good = R.drawable.feedback_icon_good_blue;
            failed = R.drawable.feedback_icon_failed_yellow;
        }
        // The bands cover every int: 80 and up is high, 60 to 79 is normal, below 60 is low; for
        // example, 75 gives a normal phrase and the ok icon.
        if (score >= 80) {
            FeedbackPhrase phrase = pickRandom(highPhrases);
            feedBack.setFeedBackText(phrase.title);
            // The audio path is the asset prefix, the folder, File.separator ("/" on Android) and
            // the phrase's file name.
            feedBack.setFeedBackAudioPath("assets:scoreFeedback" + File.separator + phrase.getFileName());
            feedBack.setPicId(good);
        } else if (score >= 60 && score < 80) {
            FeedbackPhrase phrase = pickRandom(normalPhrases);
            feedBack.setFeedBackText(phrase.title);
            feedBack.setFeedBackAudioPath("assets:scoreFeedback" + File.separator + phrase.getFileName());
            feedBack.setPicId(R.drawable.feedback_icon_ok);
        } else if (score < 60) {
            FeedbackPhrase phrase = pickRandom(lowPhrases);
            feedBack.setFeedBackText(phrase.title);
            feedBack.setFeedBackAudioPath("assets:scoreFeedback" + File.separator + phrase.getFileName());
            feedBack.setPicId(failed);
        }
        return feedBack;
    }

    public FeedBack getChoiceFeedback(boolean right) {
        FeedBack feedBack = new FeedBack();
        int good = R.drawable.feedback_icon_good;
        int failed = R.drawable.feedback_icon_failed;
        if (UserPreferences.getInstance().getColorPreference() == 2) {
            good = R.drawable.feedback_icon_good_blue;
            failed = R.drawable.feedback_icon_failed_yellow;
        }
        // Right answers draw from goodPhrases and wrong ones from badPhrases, both under the
        // chooseFeedback asset folder.
        if (right) {
            FeedbackPhrase phrase = pickRandom(goodPhrases);
            feedBack.setFeedBackText(phrase.title);
            feedBack.setFeedBackAudioPath("assets:chooseFeedback" + File.separator + phrase.getFileName());
            feedBack.setPicId(good);
        } else {
            FeedbackPhrase phrase = pickRandom(badPhrases);
            feedBack.setFeedBackText(phrase.title);
            feedBack.setFeedBackAudioPath("assets:chooseFeedback" + File.separator + phrase.getFileName());
            feedBack.setPicId(failed);
        }
        return feedBack;
    }

    /**
     * Target type for Jackson's treeToValue; each JSON element supplies title and fileName.
     */
    static class FeedbackPhrase {
        public String title;
        String fileName;

        private FeedbackPhrase() {
        }

        public String getFileName() {
            return fileName;
        }
    }
}
