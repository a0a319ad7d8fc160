/*
 * Countdown for a resend-code control: while it runs, the given text view and edit field stay
 * disabled and the text view shows the seconds left. On finish both are re-enabled and the resend
 * prompt is restored. The caller begins the countdown with start().
 */
package com.velsavex.backgroundmanagement.util;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView tv_count;
    private EditText editText;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv_count, EditText editText) {

        super(millisInFuture, countDownInterval); //设置总时间以及计时器的时间间隔

        this.tv_count = tv_count;
        this.editText =editText;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        tv_count.setEnabled(false); //设置不能点击
        editText.setEnabled(false);
        // Integer division truncates, so 59,800 ms left shows 59.
        tv_count.setText(millisUntilFinished / 1000 + "秒重新获取"); //设置倒计时时间
    }

    @Override
    public void onFinish() {

        tv_count.setEnabled(true);//重新获得点击
        editText.setEnabled(true);
        tv_count.setText("重新获取验证码");
    }
}
