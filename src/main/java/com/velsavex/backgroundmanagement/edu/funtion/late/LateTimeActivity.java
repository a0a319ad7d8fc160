/*
 * Lets the user view and change a daily start and end time for the account whose email is read
 * from shared preferences. On load the presenter fetches the stored pair, and getTimeSuccess fills
 * the two labels. Tapping a label opens an hour-minute picker seeded with the stored value, and
 * the picker writes the choice back as HH:mm:ss. Confirm opens a progress dialog, records curtime
 * and sends both label texts to the presenter. setTimeSuccess or setTimeFail then turns that same
 * dialog into a result, keeps it up for a second and closes the screen.
 */
package com.velsavex.backgroundmanagement.edu.funtion.late;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Late;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LateTimeActivity extends BaseMVPActivity<LatePresenter> implements LateContract.View {
    private static String TAG = "LateTimeActivity";

    private SimpleDateFormat sdf;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;

    /**
     * Last values returned by the presenter, used to seed the pickers; they stay empty until
     * getTimeSuccess runs.
     */
    private String solends = "";
    private String solstart = "";
    private String email;
    private TimePickerView pvTime;
    private SweetAlertDialog sweetAlertDialog;
    private String errorMsg;
    /**
     * curtime is set when confirm is pressed; delaytime is the extra wait derived from it so the
     * progress dialog stays visible for at least 1000 ms in total.
     */
    private long curtime;
    private long delaytime;

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_endtime, R.id.tv_starttime})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                //弹窗
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitleText("正在编辑").show();
                curtime = System.currentTimeMillis();
                // The labels are sent as they currently read, so whatever text they hold is what
                // the presenter receives.
                mPresenter.setTime(email, tvStarttime.getText().toString(), tvEndtime.getText().toString());
                break;
            case R.id.tv_endtime:
                // Each tap builds a new picker into pvTime, so show must come after timeDialog.
                timeDialog(tvEndtime, solends);
                pvTime.show();
                break;
            case R.id.tv_starttime:
                timeDialog(tvStarttime, solstart);
                pvTime.show();
                break;
        }
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // An empty string is used when no email is stored; the same value is passed to setTime
        // later.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getTime(email);
    }


    @Override
    public void getError(String code) {
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
    }

    @Override
    public void getTimeSuccess(String solends, String solstart) {
        this.solends = solends;
        this.solstart = solstart;
        // An empty value leaves the label's current text; the null checks cover a reply arriving
        // while the views are not bound.
        if (!this.solstart.isEmpty() && tvStarttime != null) {
            tvStarttime.setText(this.solstart);
        }
        if (!this.solends.isEmpty() && tvEndtime != null) {
            tvEndtime.setText(this.solends);
        }
    }

    @Override
    public void setTimeSuccess() {
        //dismiss
        delaytime = 0;
        // Example: if the reply arrives 300 ms after confirm, delaytime is 700, so the progress
        // dialog has shown for 1000 ms before it changes; a reply after 1000 ms or more switches
        // at once.
        if ((System.currentTimeMillis() - curtime) < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            // Reuses the dialog created in OnClick and turns it into a success state with its
            // listeners removed; it stays for a further 1000 ms before the dialog closes and the
            // activity finishes.
            sweetAlertDialog.setTitleText("设置成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);

    }

    @Override
    public void setTimeFail(String code) {
        // Code 129 gets a fixed message; every other code is mapped by StringUtils to a string
        // resource.
        if (Integer.valueOf(code) == 129) {
            errorMsg = "未绑定门禁";
        } else {
            errorMsg = getResources().getString(StringUtils.getErrorString(Integer.valueOf(code)));
        }
        delaytime = 0;
        // Same minimum 1000 ms display rule as in setTimeSuccess.
        if ((System.currentTimeMillis() - curtime) < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("设置失败")
                    .setContentText(errorMsg)
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);

    }

    @Override
    public void getLaterSuccess(List<Late> lateList, int count) {

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored; a fresh LatePresenter is always created.
        mPresenter = new LatePresenter();

    }

    /**
     * Builds the picker but does not show it; the callers do that. s seeds the default time, and
     * the chosen time is written into textView.
     */
    public void timeDialog(TextView textView, String s) {
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        //格式化一天的时分秒
        sdf = new SimpleDateFormat("HH:mm:ss");
        //设置默认时间
        try {
            // Empty or non-HH:mm:ss text makes parse throw; the trace is printed and the picker
            // keeps its own default time.
            pvTime.setTime(sdf.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //不循环
        pvTime.setCyclic(false);
        //可以取消
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formats with the HH:mm:ss pattern, so the label text matches what parse expects
                // the next time the picker is opened.
                textView.setText(sdf.format(date));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the base onCreate has run.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acticity_settingtime;
    }
}
