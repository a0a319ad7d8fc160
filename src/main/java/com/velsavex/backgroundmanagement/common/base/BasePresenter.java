package com.velsavex.backgroundmanagement.common.base;

/**
 * Presenter base: keeps the attached view in mView until the screen is destroyed.
 */
public class BasePresenter<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
