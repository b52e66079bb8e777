/*
 * Turns the map an Alipay authorisation call returns into two values: resultStatus is copied from
 * the map, and resultCode is parsed out of the "result" string. The constructor does all the work
 * and the getters only read the fields. A null map or an empty "result" leaves resultCode null.
 */
package com.bravarex.wallet.pay;

import android.text.TextUtils;

import java.util.Map;

/** An Alipay authorisation result map: resultStatus, and result_code read out of the "k=v&k=v" result. */
public class AuthResult {

    private final String resultStatus;
    /**
     * Not final because it is only set inside the parse loop, and it stays null when no
     * result_code pair is found.
     */
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' and pairs with an empty key. When result_code appears
            // more than once, the last one wins.
            if (eq > 0 && pair.substring(0, eq).equals("result_code")) {
                String value = pair.substring(eq + 1);
                // The length check keeps a lone quote from being stripped: for "\"", startsWith
                // and endsWith are both true but the length is 1. With "\"200\"", the value
                // becomes 200.
                if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
