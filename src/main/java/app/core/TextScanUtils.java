/*
 * Small string-scanning helpers that advance an index through text and parse a non-negative int.
 */
package app.core;

public final class TextScanUtils {
    /**
     * Returns the index of the first character found in delimiters, or text.length() if none
     * occurs from i onward.
     */
    public static int skipUntilAny(String text, int i, String delimiters) {
        while (i < text.length() && delimiters.indexOf(text.charAt(i)) == -1) {
            i++;
        }
        return i;
    }

    /**
     * Skips only spaces and tabs, returning the first other index or text.length().
     */
    public static int skipBlanks(String text, int i) {
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c != ' ' && c != '\t') {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Returns -1 for text that is not a long, e.g. "abc". Negative values become 0, e.g. "-5"
     * gives 0, and values above Integer.MAX_VALUE are capped, e.g. "3000000000" gives 2147483647.
     */
    public static int parseIntClamped(String text) {
        try {
            long value = Long.parseLong(text);
            if (value > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            if (value < 0) {
                return 0;
            }
            return (int) value;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
