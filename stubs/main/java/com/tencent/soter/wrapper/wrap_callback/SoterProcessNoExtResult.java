// Stand-in for Tencent Soter's com.tencent.soter.wrapper.wrap_callback.SoterProcessNoExtResult: an error code and message.
package com.tencent.soter.wrapper.wrap_callback;

public class SoterProcessNoExtResult {

    /** The device offers no Soter fingerprint keys. */
    public static final int ERR_SOTER_NOT_SUPPORTED = 2;

    private final int errCode;
    private final String errMsg;

    public SoterProcessNoExtResult(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isSuccess() {
        return errCode == 0;
    }
}
