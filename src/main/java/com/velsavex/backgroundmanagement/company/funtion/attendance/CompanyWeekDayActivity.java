/*
 * Lets the user choose which weekdays the attendance schedule covers. initData reads a Weekday
 * sent by the launching screen under the extra "weekday" and ticks the matching boxes. Tapping a
 * day's row changes the checkbox and the matching Weekday flag together, so the two stay in step.
 * Confirm sends the edited object back under the same extra key with result code 111, while back
 * finishes without setting a result.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Weekday;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

public class CompanyWeekDayActivity extends BaseActivity {
    @BindView(R.id.ly_mon)
    RelativeLayout lyMon;
    @BindView(R.id.ly_tue)
    RelativeLayout lyTue;
    @BindView(R.id.ly_web)
    RelativeLayout lyWed;
    @BindView(R.id.ly_thur)
    RelativeLayout lyThur;
    @BindView(R.id.ly_fri)
    RelativeLayout lyFri;
    @BindView(R.id.ly_sat)
    RelativeLayout lySat;
    @BindView(R.id.ly_sun)
    RelativeLayout lySun;
    @BindView(R.id.cb_mon)
    CheckBox cbMon;
    @BindView(R.id.cb_tue)
    CheckBox cbTue;
    @BindView(R.id.cb_web)
    CheckBox cbWeb;
    @BindView(R.id.cb_thur)
    CheckBox cbThur;
    @BindView(R.id.cb_fri)
    CheckBox cbFri;
    @BindView(R.id.cb_sat)
    CheckBox cbSat;
    @BindView(R.id.cb_sun)
    CheckBox cbSun;
    private Intent weekdayIntent;
    private Weekday weekday;
    /**
     * Window in milliseconds: two clicks this close or closer count as fast.
     */
    private static final long SPACE_TIME = 1000;
    /**
     * Static, so the last click time is shared by all instances and carries over from one opening
     * of the screen to the next.
     */
    private static long lastClickTime;
    private static String TAG = "CompanyWeekDayActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields and attaches the row, back and confirm click handlers
        // through CompanyWeekDayActivity_ViewBinding.
        ButterKnife.bind( this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        weekdayIntent = getIntent();
        // The cast requires that the extra is a Weekday; the object is edited in place and later
        // returned as the same instance.
        weekday = (Weekday) weekdayIntent.getSerializableExtra("weekday");
        // Only days flagged true are changed here; the other boxes keep whatever state the layout
        // gives them.
        if(weekday.isMon()){
            cbMon.setChecked(true);
        }
        if(weekday.isTue()){
            cbTue.setChecked(true);
        }
        if(weekday.isWed()){
            cbWeb.setChecked(true);
        }
        if(weekday.isThur()){
            cbThur.setChecked(true);
        }
        if(weekday.isFri()){
            cbFri.setChecked(true);
        }
        if(weekday.isSat()){
            cbSat.setChecked(true);
        }
        if(weekday.isSun()){
            cbSun.setChecked(true);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.ly_mon, R.id.ly_tue,
            R.id.ly_web, R.id.ly_thur, R.id.ly_fri, R.id.ly_sat,
            R.id.ly_sun})
    public void OnClick(View view) {
        // Stores this click's time in lastClickTime before the click is handled.
        isFastClick();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                Intent intent = new Intent();
                // Sends back the same Weekday instance that the row clicks have been changing.
                intent.putExtra("weekday",weekday);
                setResult(111,intent);
                finish();
                break;
            case R.id.ly_mon:
                // The checkbox state, not the Weekday flag, decides the direction, and both are
                // set to its opposite. The same pattern repeats for every day below.
                if(cbMon.isChecked()){
                    weekday.setMon(false);
                    cbMon.setChecked(false);
                }else{
                    weekday.setMon(true);
                    cbMon.setChecked(true);
                }
                break;
            case R.id.ly_tue:
                if(cbTue.isChecked()){
                    weekday.setTue(false);
                    cbTue.setChecked(false);
                }else{
                    weekday.setTue(true);
                    cbTue.setChecked(true);
                }
                break;
            // ly_web is the Wednesday row; it pairs with cbWeb and setWed.
            case R.id.ly_web:
                if(cbWeb.isChecked()){
                    weekday.setWed(false);
                    cbWeb.setChecked(false);
                }else{
                    weekday.setWed(true);
                    cbWeb.setChecked(true);
                }
                break;
            case R.id.ly_thur:
                if(cbThur.isChecked()){
                    weekday.setThur(false);
                    cbThur.setChecked(false);
                }else{
                    weekday.setThur(true);
                    cbThur.setChecked(true);
                }
                break;
            case R.id.ly_fri:
                if(cbFri.isChecked()){
                    weekday.setFri(false);
                    cbFri.setChecked(false);
                }else{
                    weekday.setFri(true);
                    cbFri.setChecked(true);
                }
                break;
            case R.id.ly_sat:
                if(cbSat.isChecked()){
                    weekday.setSat(false);
                    cbSat.setChecked(false);
                }else{
                    weekday.setSat(true);
                    cbSat.setChecked(true);
                }
                break;
            case R.id.ly_sun:
                if(cbSun.isChecked()){
                    weekday.setSun(false);
                    cbSun.setChecked(false);
                }else{
                    weekday.setSun(true);
                    cbSun.setChecked(true);
                }
                break;
        }
    }


    /**
     * 快速点击判定
     *
     * @return true if the previous click was no more than SPACE_TIME ago
     */
    public static boolean isFastClick() {
        boolean flag = false;

        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) <= SPACE_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    protected int getLayoutId() {
        // Layout resource used for this screen's content.
        return R.layout.company_activity_weekday;
    }
}
