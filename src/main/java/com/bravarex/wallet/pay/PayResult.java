/*
 * Copies the three entries of an Alipay payment result map into final fields. Only the status is
 * exposed by a getter, and the other two appear only through toString.
 */
package com.bravarex.wallet.pay;

import java.util.Map;

/** An Alipay payment result map: resultStatus ("9000" paid), result, memo. */
public class PayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * A null map leaves all three fields null instead of throwing.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // For example, status 9000 with memo "ok" prints as
        // resultStatus={9000};memo={ok};result={...}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
