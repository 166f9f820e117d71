/*
 * Matches any character Character.isLetter accepts, including letters of non-Latin scripts.
 */
package app.core;

import com.google.common.base.CharMatcher;

final class LetterMatcher extends CharMatcher {
    @Override
    public boolean matches(char c) {
        return Character.isLetter(c);
    }
}
