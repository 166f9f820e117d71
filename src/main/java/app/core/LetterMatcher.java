package app.core;

final class LetterMatcher extends CharMatcher {
    @Override
    public boolean apply(Object character) {
        return super.apply((Character) character);
    }
    /**
     * Any Unicode letter counts, not just ASCII, and surrogate halves never match.
     */
    @Override
    public boolean matches(char c) {
        return Character.isLetter(c);
    }
}
