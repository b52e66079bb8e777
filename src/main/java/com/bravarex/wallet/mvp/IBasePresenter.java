package com.bravarex.wallet.mvp;

/** An MVP presenter bound to its view between attachView and detachView. */
public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);

    void detachView();
}
