package com.cyteto.user.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Hashes passwords before they are stored or compared.
 */
public class PasswordHasher {

  private PasswordHasher() {
  }

  /**
   * MD5 of the UTF-8 bytes of the password as 32 hex digits; null stays null.
   */
  public static String digest( String password ) {
    if ( password == null ) {
      return null;
    }
    try {
      return new String( org.apache.commons.codec.binary.Hex.encodeHex(
          DigestUtils.md5( password.getBytes( "UTF-8" ) ) ) );
    }
    catch ( java.io.UnsupportedEncodingException ex ) {
      throw new IllegalStateException( ex.getMessage() );
    }
  }
}
