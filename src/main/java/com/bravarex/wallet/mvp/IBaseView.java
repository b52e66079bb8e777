package com.bravarex.wallet.mvp;

/** An MVP view: error message, night mode and the state view's states. */
public interface IBaseView {

    void showErrorMsg(String msg);

    void useNightMode(boolean isNight);

    void stateMain();

    void stateEmpty();

    void stateError();

    void stateLoading();

    /** Views with a loading dialog override this; others show nothing. */
    default void showLoading(String msg) {
    }
}
