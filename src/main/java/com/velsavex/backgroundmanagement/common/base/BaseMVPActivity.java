package com.velsavex.backgroundmanagement.common.base;

/**
 * Screen base with a presenter: setPresenter installs mPresenter, which gets this screen as its view.
 */
public abstract class BaseMVPActivity<P extends BaseContract.BasePresenter> extends BaseActivity
        implements BaseContract.BaseView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    void beforeInit() {
        setPresenter(mPresenter);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
