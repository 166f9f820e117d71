package app.core;

final class SingleCharMatcher extends CharMatcher {
    final char character;

    SingleCharMatcher(char c) {
        this.character = c;
    }

    @Override
    public boolean apply(Object obj) {
        return super.apply((Character) obj);
    }

    @Override
    public boolean matches(char c) {
        return c == this.character;
    }

    @Override
    public CharMatcher or(CharMatcher or) {
         // If the other matcher already accepts this character, the union equals that matcher, so
         // it is returned unchanged.
         return or.matches(this.character) ? or : super.or(or);
    }

    @Override
    void setBits(CharMatcher.LookupTable stringBuilder) {
        stringBuilder.set(this.character);
    }

    /**
     * A single comparison is already minimal, so this instance is returned as is.
     */
    @Override
    public CharMatcher precomputed() {
        return this;
    }
}
