package com.velsavex.backgroundmanagement.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button that can show a spinner and a loading text while a request runs (the login and
 * password screens' confirm button). The layout sets its normal text with android:text, and
 * optionally android:textColor, android:textSize and android:background; without a background
 * it is blue when enabled and pale when disabled. setLoading disables it, setNormal enables it and
 * brings the normal text back.
 */
public class LoadingButton extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.textColor, android.R.attr.textSize};

    private final TextView tv_content;
    private final ProgressBar loading;
    private CharSequence mNormalText;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        mNormalText = ta.getText(0);
        int textColor = ta.getColor(1, Color.WHITE);
        float textSize = ta.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        ta.recycle();
        if (mNormalText == null) {
            mNormalText = "";
        }

        loading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.setIndeterminateTintList(ColorStateList.valueOf(textColor));
        loading.setVisibility(GONE);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = gap;
        addView(loading, lp);

        tv_content = new TextView(context);
        tv_content.setTextColor(textColor);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv_content.setText(mNormalText);
        addView(tv_content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (getBackground() == null) {
            setBackground(defaultBackground(context));
        }
    }

    /**
     * Replaces the normal text, e.g. "确定注册完成" on the registration screen.
     */
    public void setPageTitleText(String text) {
        mNormalText = text;
        tv_content.setText(text);
    }

    /**
     * Shows the spinner and text, and ignores taps until setNormal.
     */
    public void setLoading(String text) {
        setEnabled(false);
        loading.setVisibility(VISIBLE);
        tv_content.setText(text);
    }

    public void setNormal() {
        setEnabled(true);
        loading.setVisibility(GONE);
        tv_content.setText(mNormalText);
    }

    private static StateListDrawable defaultBackground(Context context) {
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        GradientDrawable enabled = new GradientDrawable();
        enabled.setColor(Color.parseColor("#3D73DD"));
        enabled.setCornerRadius(radius);
        GradientDrawable disabled = new GradientDrawable();
        disabled.setColor(Color.parseColor("#A9C0EE"));
        disabled.setCornerRadius(radius);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_enabled}, enabled);
        states.addState(new int[]{}, disabled);
        return states;
    }
}
