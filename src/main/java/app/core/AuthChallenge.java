/*
 * Immutable pair of an authentication scheme and a realm. Equality compares both fields
 * null-safely through Util.equal, and hashCode folds in realm and then scheme, using 0 for null.
 * toString prints the scheme followed by realm="...", so a null field prints as null.
 */
package app.core;

import com.squareup.okhttp.internal.Util;

public final class AuthChallenge {
  private final String scheme;
  private final String realm;

  public AuthChallenge(String scheme, String realm) {
    this.scheme = scheme;
    this.realm = realm;
  }

  public String getScheme() {
    return scheme;
  }

  public String getRealm() {
    return realm;
  }

  @Override public boolean equals(Object o) {
    return o instanceof AuthChallenge
        && Util.equal(scheme, ((AuthChallenge) o).scheme)
        && Util.equal(realm, ((AuthChallenge) o).realm);
  }

  @Override public int hashCode() {
    int result = 29;
    result = 31 * result + (realm != null ? realm.hashCode() : 0);
    result = 31 * result + (scheme != null ? scheme.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return scheme + " realm=\"" + realm + "\"";
  }
}
