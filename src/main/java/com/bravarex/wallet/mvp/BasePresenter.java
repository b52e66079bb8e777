package com.bravarex.wallet.mvp;

/** Base presenter: holds the DataManager, the model and the attached view (null once detached). */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> implements IBasePresenter<V> {

    protected M model;
    protected DataManager manager;
    private V view;

    public BasePresenter(DataManager manager) {
        this.manager = manager;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
