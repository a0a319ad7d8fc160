package com.velsavex.backgroundmanagement.common.base;

/**
 * Fragment base with a presenter: setPresenter installs mPresenter, which gets this fragment as its view.
 */
public abstract class BaseMVPFragment<P extends BaseContract.BasePresenter> extends BaseFragment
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
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
