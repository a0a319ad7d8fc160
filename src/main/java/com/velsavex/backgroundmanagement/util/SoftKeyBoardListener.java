package com.velsavex.backgroundmanagement.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velsavex.backgroundmanagement.listener.OnSoftKeyBoardChangeListener;

/**
 * Tells a screen when the soft keyboard opens or closes, from the change in its window's visible
 * height. One screen at a time: init replaces the previous registration, unRegister ends it.
 */
public class SoftKeyBoardListener {
    private static final SoftKeyBoardListener INSTANCE = new SoftKeyBoardListener();
    /**
     * A visible height that shrinks or grows by more than this many pixels is a keyboard change.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int visibleHeight;

    private SoftKeyBoardListener() {
    }

    public static SoftKeyBoardListener getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, OnSoftKeyBoardChangeListener listener) {
        unRegister();
        rootView = activity.getWindow().getDecorView();
        visibleHeight = 0;
        layoutListener = () -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            if (visibleHeight == 0) {
                visibleHeight = height;
                return;
            }
            if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow();
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide();
                visibleHeight = height;
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegister() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        layoutListener = null;
    }
}
