/*
 * Encrypts text with DES using a fixed key held in this class. The same input always gives the
 * same Base64 output, because ECB uses no IV. A null input returns null.
 */
package com.bravarex.wallet.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

// DES (ECB, PKCS5 padding) with the app's own key; the ciphertext is Base64 without line breaks.
public class DESUtils {
    private static final String KEY = "bwl2019k";

    public static String encrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec uses only the first 8 bytes of the key's UTF-8 encoding, and it throws
            // InvalidKeyException when there are fewer than 8.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Any crypto failure becomes an unchecked exception, so callers never get a
            // half-finished result.
            throw new IllegalStateException("DES unavailable", e);
        }
    }
}
