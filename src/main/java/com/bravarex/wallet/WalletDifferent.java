/*
 * Exposes a state that starts idle and is never changed here, and a constant code of 48.
 */
package com.bravarex.wallet;

public class WalletDifferent {

    public final static int STATE_INVALID = -1;
    public final static int STATE_IDLE = 0;
    public final static int STATE_ACTIVE = 1;

    private static int state = STATE_IDLE;

    public static int getState() {
        return state;
    }

    public static int getCode() {
        return 48;
    }
}
