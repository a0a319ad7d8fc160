// Stand-in for XPopup's BasePopupView: a popup content view shown in an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * show() builds the content the first time (inflating {@link #getImplLayoutId()} into this view,
 * then {@link #onCreate()}), puts this view in a Dialog and calls {@link #onShow()}. dismiss()
 * closes the dialog and calls {@link #onDismiss()}; the content and what onCreate set up stay for
 * the next show(). {@link #onDestroy()} runs once the activity showing the popup is destroyed, so
 * onCreate and onDestroy come in pairs. Back key and touch outside go through dismiss(), so
 * subclasses that override it see every close.
 */
public class BasePopupView extends FrameLayout {

    /** Settings of XPopup.Builder. */
    public static class Options {
        public boolean dismissOnTouchOutside = true;
        public boolean hasShadowBg = true;
        public boolean moveUpToKeyboard = true;
        public View atView;
    }

    public final Options options = new Options();
    private Dialog dialog;
    private boolean created;
    private boolean showing;
    private final LifecycleEventObserver activityDestroyed = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) destroy();
    };

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Height cap in pixels; 0 means none. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    protected void doDismissAnimation() {
    }

    /** Places the dialog window; centred by default. */
    protected void setUpWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupView show() {
        if (showing) return this;
        // A finishing or destroyed activity has no window to show a dialog in.
        if (getContext() instanceof Activity
                && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())) {
            return this;
        }
        if (!created) {
            removeAllViews();
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            created = true;
            if (getContext() instanceof LifecycleOwner) {
                ((LifecycleOwner) getContext()).getLifecycle().addObserver(activityDestroyed);
            }
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setOnCancelListener(d -> {
                if (showing) dismiss();
            });
            dialog.setOnDismissListener(d -> {
                if (showing) dismiss();
            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (options.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setSoftInputMode(options.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            setUpWindow(window);
        }
        dialog.setCanceledOnTouchOutside(options.dismissOnTouchOutside);
        showing = true;
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        doDismissAnimation();
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone, and the dialog's window with it.
            }
        }
        onDismiss();
    }

    /** The activity is gone: closes the dialog without the dismiss callbacks, then onDestroy. */
    private void destroy() {
        ((LifecycleOwner) getContext()).getLifecycle().removeObserver(activityDestroyed);
        showing = false;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone, and the dialog's window with it.
            }
        }
        onDestroy();
        created = false;
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getMaxHeight();
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int capped = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(capped,
                    mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
