/*
 * Reads and writes one string, the encrypted mnemonic, under a single key in a private preferences
 * file of the chat application. Reads return null until a save has happened.
 */
package com.bravarex.chat33.core.manager;

import android.content.Context;

import com.bravarex.chat33.core.Chat33;

/** Keeps the chat account's encrypted mnemonic string (in the chat module's preferences). */
public class CipherManager {

    private static final String PREFS = "chat33_cipher";
    private static final String KEY = "enc_mnemonic";

    public static String getEncMnemonicString() {
        return Chat33.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public static void saveEncMnemonicString(String encMnemonic) {
        Chat33.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, encMnemonic).apply();
    }
}
