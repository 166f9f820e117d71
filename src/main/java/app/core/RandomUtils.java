/*
 * Shared Random source for small picks within a bounded range.
 */
package app.core;

import java.util.Random;

/**
 * Random numbers for picking one of a list of feedback phrases.
 */
class RandomUtils {
    private static final Random random = new Random();

    /**
     * A number from start to end, both included: nextInt(0, 2) gives 0, 1 or 2.
     */
    static int nextInt(int start, int end) {
        // If end is below start, the bound is zero or negative and Random.nextInt throws
        // IllegalArgumentException.
        return start + random.nextInt(end - start + 1);
    }
}
