package com.velsavex.backgroundmanagement.common.base;

/**
 * MVP contract shared by every screen: a view receives its presenter, a presenter holds its view.
 */
public interface BaseContract {

    interface BaseView {
        void setPresenter(BasePresenter presenter);
    }

    interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();
    }
}
