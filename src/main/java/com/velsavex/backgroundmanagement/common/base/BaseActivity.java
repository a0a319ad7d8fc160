package com.velsavex.backgroundmanagement.common.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: sets the layout, binds its views, then calls initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        beforeInit();
        initView();
        initData();
    }

    /** Runs between binding and initView; the MVP screens attach their presenter here. */
    void beforeInit() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Shows a loading popup with the given text until hideLoading. */
    protected void showLoading(String text) {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading(text).show();
    }

    protected void hideLoading() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return superDispatchKeyEvent(event);
    }

    /** Hands a key event on to the window; screens override it to consume keys first. */
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
