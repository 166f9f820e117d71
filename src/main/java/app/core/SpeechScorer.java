/*
 * A single shared scorer built on ScorerBase, with model directories taken from the application
 * instance. Its native library loads once, when the class is initialized. Sentences are normalized
 * to lowercase, space-joined words before they are passed to scoreSentence.
 */
package app.core;

import com.liulishuo.chipstone.app.MyApplication;

public class SpeechScorer extends ScorerBase {

	private static SpeechScorer instance = null;

	static {
		System.loadLibrary("engzoscorer_jni");
	}

	public SpeechScorer() {
		super(MyApplication.getInstance().getModelDir());
		setPackedModelDir(MyApplication.getInstance().getPackedModelDir());
	}

	public static SpeechScorer getInstance() {
		if (instance == null) {
			instance = new SpeechScorer();
		}
		return instance;
	}


	/** text按空白分离成单词, 每个单词转小写并去掉开头和结尾的一个标点,
	 * 再对normalize后的句子打分.
	 */
	public String[] splitAndNormalize(String text, String sID) {

		String[] words = text.split("\\s+");
		String normText = "";
		for (String word : words) {
			String normWord = word.toLowerCase();
			// Only one leading and one trailing mark is removed: "hello," becomes hello, but
			// "...wait" becomes ..wait.
			normWord = normWord.replaceAll("^[!?,.;\":]", "");
			normWord = normWord.replaceAll("[!?,.;\":]$", "");

			if (normText.length() == 0) {
				normText += normWord;
			} else {
				normText += " " + normWord;
			}
		}

		scoreSentence(sID, normText, 0);

		return words;
	}

	public String scoreAndNormalize(String text, String sID) {

		splitAndNormalize(text, sID);

		return super.scoreText(text.toLowerCase());
	}

}
