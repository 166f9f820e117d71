/*
 * Wraps a Joiner. The prototype passes its state through the super constructor, and part
 * conversion goes to joiner except for null parts.
 */
package app.core;

/**
 * The joiner Joiner.useForNull returns: writes nullText in place of each null part.
 */
final class JoinerWithNull extends Joiner {
    private final Joiner joiner;
    private final String nullText;

    JoinerWithNull(Joiner joiner, Joiner prototype, String nullText) {
        super(prototype);
        this.joiner = joiner;
        this.nullText = nullText;
    }

    @Override
    CharSequence toCharSequence(Object part) {
        // Nulls never reach the wrapped joiner, so they cannot throw there.
        return part == null ? nullText : joiner.toCharSequence(part);
    }
}
