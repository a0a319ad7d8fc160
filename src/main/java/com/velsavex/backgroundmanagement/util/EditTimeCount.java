package com.velsavex.backgroundmanagement.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The verification-code countdown of the settings screens: like TimeCount, but it locks only the
 * "get code" TextView, which shows the seconds left and is enabled again in onFinish.
 */
public class EditTimeCount extends CountDownTimer {
    private TextView tv_count;

    public EditTimeCount(long millisInFuture, long countDownInterval, TextView tv_count) {
        super(millisInFuture, countDownInterval);
        this.tv_count = tv_count;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv_count.setEnabled(false);
        tv_count.setText(millisUntilFinished / 1000 + "秒重新获取");
    }

    @Override
    public void onFinish() {
        tv_count.setEnabled(true);
        tv_count.setText("重新获取验证码");
    }
}
