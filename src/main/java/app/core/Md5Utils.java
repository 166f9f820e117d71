/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null if
 * the digest cannot be computed.
 */
package app.core;

import java.security.MessageDigest;

public class Md5Utils {
  private static final char[] HEXCHAR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                                  'a', 'b', 'c', 'd', 'e', 'f' };

  public static String md5Hex(byte[] data) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(data);
      byte[] bytes = messageDigest.digest();
      char[] str = new char[32];

      int i = 0;
      for (int index = 0; index < 16; index++) {
        byte bt = bytes[index];
        // High nibble first: byte 0xA5 gives 'a' then '5'; the mask also drops the sign-extension
        // bits of a negative byte.
        str[i++] = HEXCHAR[bt >>> 4 & 0xf];
        str[i++] = HEXCHAR[bt & 0xf];
      }

      return new String(str);
    } catch (Exception e) {
    }
    return null;
  }
}
