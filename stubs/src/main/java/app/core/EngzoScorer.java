// Stand-in for the speech scorer's EngzoScorer: the plain engine of ScorerBase with no native
// library, used by FLACRecorder to score a take.
package app.core;

/**
 * One scorer per take: splitAndNormalize starts the sentence, processRaw takes the samples,
 * finish and getReport give the JSON report that SentenceHelper reads.
 */
public class EngzoScorer extends ScorerBase {

    private static EngzoScorer instance;

    public EngzoScorer() {
        super(null);
    }

    public static EngzoScorer getInstance() {
        if (instance == null) {
            instance = new EngzoScorer();
        }
        return instance;
    }

    /**
     * Splits text at whitespace, lowercases each word and strips one mark at each end, starts
     * scoring that sentence under modelPath, and returns the words as written.
     */
    public String[] splitAndNormalize(String text, String modelPath) {
        String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
        StringBuilder normText = new StringBuilder();
        for (String word : words) {
            normText.append(' ').append(word.toLowerCase().replaceAll("^[!?,.;\":]", "").replaceAll("[!?,.;\":]$", ""));
        }
        scoreSentence(modelPath, normText.toString(), 0);
        return words;
    }
}
