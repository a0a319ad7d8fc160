/*
 * A clickable layout that switches one text view between three modes: normal, loading with a
 * spinner, and a once-per-second countdown. The constructor reads the title attributes.
 * onFinishInflate applies them and records the resulting text and colour as the normal state.
 * setStart posts the view itself as a Runnable that ticks down and calls setNormal at zero. Every
 * mode setter first removes pending ticks, so switching modes stops a running countdown.
 */
package com.velsavex.backgroundmanagement.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 
 * 描    述：带倒计时功能的按钮
 */
public final class Countdown extends RelativeLayout implements Runnable {


    private static final String TIME_UNIT = "s";

    private CharSequence mRecordText;
    private String mNormalText;
    private int mNormalColor;

    private String mStartText;
    private int mTotalTime;
    private int mCurrentTime;
    private String mStartColor;

    private String mLoadingText;
    private String mLoadingColor;

    private TextView tv_content;
    private AVLoadingIndicatorView loading;

    private String titleText; // 标题文字
    private float titleTextSize; // 标题文字大小
    private int titleTextColor; // 标题文字颜色




    public Countdown(Context context) {
        this(context, null);
    }

    public Countdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Countdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_countdown,this,true);
        // Attributes come from the Header styleable by index: title text, then colour defaulting
        // to white, then size defaulting to 20 pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Header);
        titleText = ta.getString(0);
        titleTextColor = ta.getColor(1,Color.WHITE);
        titleTextSize = ta.getDimension(2,20f);
        ta.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_content = findViewById(R.id.tv_content);
        loading = findViewById(R.id.loading);



        // A missing or empty title keeps the text from the inflated layout.
        if (!TextUtils.isEmpty(titleText)){
            setPageTitleText(titleText);
        }
        setPageTitleTextColor(titleTextColor);
        setPageTitleTextSize(titleTextSize);

        // The text and colour shown once the attributes are applied become the normal state that
        // run restores when a countdown ends.
        mRecordText = tv_content.getText();
        mNormalText = tv_content.getText().toString();
        mNormalColor = tv_content.getCurrentTextColor();

    }

    public void setPageTitleText(String titleText){
        tv_content.setText(titleText);
    }


    /**
     * 设置标题文字颜色
     *
     * @param color   颜色
     */
    public void setPageTitleTextColor(int color) {
        tv_content.setTextColor(color);
    }
    /**
     * 设置标题文字大小
     *
     * @param size   文字大小
     */
    public void setPageTitleTextSize(float size) {
        // The size is applied in pixels.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    /**
     * Disables clicks and shows the spinner; color must be a string that Color.parseColor accepts,
     * such as "#RRGGBB", or an IllegalArgumentException is thrown.
     */
    public void setLoading(String text, String color) {
        setEnabled(false);
        removeCallbacks(this);
        mLoadingColor = color;
        mLoadingText = text;
        loading.setVisibility(VISIBLE);
        tv_content.setText(mLoadingText);
        tv_content.setTextColor(Color.parseColor(mLoadingColor));
        loading.setIndicatorColor(Color.parseColor(mLoadingColor));
    }

    public void setNormal(String text, int color) {
        setEnabled(true);
        removeCallbacks(this);
        mNormalColor = color;
        mNormalText = text;

        loading.setVisibility(GONE);
        tv_content.setText(mNormalText);
        tv_content.setTextColor(mNormalColor);
    }

    /**
     * With setStart(3, text, color) the view shows "3s" plus text at once, then "2s" and "1s" a
     * second apart, and on the fourth tick returns to normal. It stays disabled until then, and a
     * totalTime of 0 restores normal on the first tick.
     */
    public void setStart(int totalTime, String text, String color) {
        setEnabled(false);
        removeCallbacks(this);
        mTotalTime = totalTime;
        mStartColor = color;
        mStartText = text;
        mCurrentTime = mTotalTime;


        loading.setVisibility(GONE);
        tv_content.setTextColor(Color.parseColor(mStartColor));
        post(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending tick keeps the countdown from running on a detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void run() {
        // Zero ends the countdown through setNormal, which re-enables the view and removes any
        // remaining callback.
        if (mCurrentTime == 0) {
            setNormal(mNormalText, mNormalColor);
        } else {
            tv_content.setText(mCurrentTime + TIME_UNIT+mStartText);
            mCurrentTime --;
            postDelayed(this, 1000);
        }
    }
}
