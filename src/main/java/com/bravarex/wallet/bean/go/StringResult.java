// The wallet core's JSON answer {"result": ...} with a string result.
package com.bravarex.wallet.bean.go;

public class StringResult {
    private String result;

    public String getResult() {
        return result;
    }
}
