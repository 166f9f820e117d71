package app.core;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;

/**
 * A matcher that matches any character.
 */
final class AnyCharMatcher extends CharMatcher {
    @Override
    public boolean matches(char c) {
        return true;
    }

    @Override
    public int indexIn(CharSequence sequence, int start) {
        int length = sequence.length();
        Preconditions.checkPositionIndex(start, length);
        // Every character matches, so a valid start is its own match; start equal to length leaves
        // nothing and gives -1.
        return start == length ? -1 : start;
    }

    @Override
    public CharMatcher and(CharMatcher other) {
        // Every character matches, so the result is the other matcher itself.
        return Preconditions.checkNotNull(other);
    }

    @Override
    public CharMatcher precomputed() {
        return this;
    }
}
