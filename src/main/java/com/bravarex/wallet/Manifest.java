/*
 * Holds the JPush message permission name as a string constant.
 */
package com.bravarex.wallet;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lh.wallet.permission.JPUSH_MESSAGE";
  }
}
