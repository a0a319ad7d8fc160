package com.velsavex.backgroundmanagement.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId, binds its views, then calls initView and initData once the
 * view is in its container. fetchData runs each time the page is shown to the user.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private boolean mViewReady;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        beforeInit();
        initView();
        initData();
        mViewReady = true;
        if (getUserVisibleHint()) {
            fetchData();
        }
    }

    /** Runs between binding and initView; the MVP fragments attach their presenter here. */
    void beforeInit() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewReady) {
            fetchData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Loads the page's data when it is shown; pages that load lazily override it. */
    public void fetchData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewReady = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
