// Stand-in for Tencent Soter's com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback: receives a process result.
package com.tencent.soter.wrapper.wrap_callback;

public interface SoterProcessCallback<T> {
    void onProcessEnd(T result);
}
