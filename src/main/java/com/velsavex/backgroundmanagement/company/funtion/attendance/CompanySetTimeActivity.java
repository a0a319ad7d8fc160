/*
 * Runs the screen where a company edits its attendance rule: fixed or free mode, work and off
 * times, an optional break, optional check-in and check-out windows, working weekdays, check-in
 * devices, and dates that must or need not be punched. initData asks the presenter for the saved
 * rule. getAttendInfoSuccess copies that rule into the labels and into minute-of-day fields, then
 * asks for the device list, which getAddressSuccess turns into labels. Each time picker checks a
 * pick against those minute fields, stores the new minutes, clears the fields that depend on it
 * and posts a message so CustomHandler recomputes the net working time. setAttend reads the labels
 * back, strips the day prefixes and sends the rule to the presenter, whose success callbacks close
 * the screen.
 */
package com.velsavex.backgroundmanagement.company.funtion.attendance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bitvale.switcher.SwitcherX;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CompanyDateAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyAttendSettingBean;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Weekday;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDevicePopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.view.DateView;
import com.velsavex.backgroundmanagement.common.view.DateView2;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CompanySetTimeActivity extends BaseMVPActivity<CompanySetTimePresenter>
        implements CompanyAttendanceContract.TimeView {

    /**
     * Log tag, also used from the static handler.
     */
    private static String TAG = "CompanySetTimeActivity";
    private ImageView iv_high_setting;
    private LinearLayout ly_must_punch, ly_no_punch,ly_work_time, ly_rest, ly_high_setting, ly_scope;
    private SwitcherX sw_rest, sw_scope;
    private TextView tv_add_punch_data, tv_close, tv_time_interval, tv_s_break_time, tv_e_break_time;
    private TextView tv_add_no_punch_data;
    private TextView tv_work_devices, tv_off_devices;
    private TextView tv_weekday, tv_mode, tv_off_time, tv_work_time, tv_starttime;
    private TextView tv_s_punch_work_time, tv_e_punch_work_time, tv_s_punch_off_time, tv_e_punch_off_time;
    private RelativeLayout rv_high_setting,rl_work_starttime;
    private RecyclerView rv_punch_data;
    private RecyclerView rv_no_punch_data;

    /**
     * Rule being edited. getAttendInfoSuccess replaces it as a whole. Its device and date lists
     * are then changed in place by the popups, dialogs and adapters, so setAttend sends whatever
     * those edits left.
     */
    private CompanyAttendSettingBean companyAttendSettingBean = new CompanyAttendSettingBean();
    /**
     * Data for the three-level showPickerView wheel: level one is the same day or the previous
     * day, level two the 24 hour strings, level three the 60 minute strings. initTime fills it.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Same layout for showNextPickerView, with the same day and the next day as level one;
     * initNextTime fills it.
     */
    private ArrayList<String> options1NextItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2NextItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3NextItems = new ArrayList<>();
    /**
     * Data for showNowPickerView, which has one level-one entry only; initNowTime fills it.
     */
    private ArrayList<String> options1NowItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2NowItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3NowItems = new ArrayList<>();
    /**
     * Three-column vertical grid for the must-punch date list; the no-punch list gets its own grid
     * below.
     */
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager no_punchGridLayoutManager;
    private Weekday weekday;
    private CompanyDateAdapter companyDateAdapter;
    private CompanyDateAdapter no_punchcompanyDateAdapter;
    /**
     * True while the advanced-settings panel is expanded.
     */
    private boolean isShow = false;
    /**
     * Company devices from getAddressSuccess. The list stays empty until then, and while it is
     * empty the device popups do not open.
     */
    private List<Device> devices = new ArrayList<Device>();
    /**
     * Maps serial number to device name. getAddressSuccess builds it, and the device popups use it
     * to label the first selected serial.
     */
    private HashMap<String, String> addressMap;
    private RotateAnimation rotate;
    /**
     * Parses bare clock times, so every parsed value lands on the same epoch day and before/after
     * compares only the time of day. For example, 06:00 is before 22:00 even when it means the
     * next morning, which is why the day is tracked separately in labels and minute fields.
     */
    private DateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Millisecond gap between two parsed clock times, written by getAttendInfoSuccess and by the
     * off-time picker.
     */
    private long diff;
    private List<String> modeList;
    private String email;
    /**
     * Millisecond units used by the off-time picker's 24-hour check.
     */
    private static long dayMillis = 24 * 60 * 60 * 1000;
    private static long hourMillis = 60 * 60 * 1000;
    private static long minuteMillis = 60 * 1000;
    private Calendar calendar;
    private long resetDiff = 0;
    private Date date = new Date();
    private String time;

    /**
     * Message code that asks CustomHandler to recompute the net working time label.
     */
    private static final int RESET_LONG_TIME = 100;
    private CustomHandler customHandler;
    // 当前日期
    private SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd");
    private String nowTime;//存放当前的日期时间
    /**
     * Times in minutes from midnight of the work day, with -1 meaning unset. A next-day pick adds
     * 1440 and a previous-day pick subtracts 1440, so a shift from 22:00 to next-day 06:00 is
     * stored as 1320 and 1800, and plain subtraction gives 480 minutes.
     */
    private  int startWorkMin=-1,endWorkMin=-1,startBreakMin=-1,endBreakMin=-1,startCheckInMin=-1,endCheckInMin=-1,startCheckOutMin=-1,endCheckOutMin=-1;

    @Override
    protected void initView() {
        tv_mode = findViewById(R.id.tv_mode);
        tv_work_time = findViewById(R.id.tv_work_time);
        tv_off_time = findViewById(R.id.tv_off_time);

        tv_weekday = findViewById(R.id.tv_weekday);

        tv_s_break_time = findViewById(R.id.tv_s_break_time);
        tv_e_break_time = findViewById(R.id.tv_e_break_time);

        tv_work_devices = findViewById(R.id.tv_work_devices);
        tv_off_devices = findViewById(R.id.tv_off_devices);
        tv_s_punch_work_time = findViewById(R.id.tv_s_punch_work_time);
        tv_e_punch_work_time = findViewById(R.id.tv_e_punch_work_time);
        tv_s_punch_off_time = findViewById(R.id.tv_s_punch_off_time);
        tv_e_punch_off_time = findViewById(R.id.tv_e_punch_off_time);
        tv_add_punch_data = findViewById(R.id.tv_add_punch_data);
        tv_add_no_punch_data = findViewById(R.id.tv_add_no_punch_data);
        rv_no_punch_data = findViewById(R.id.rv_no_punch_data);
        rv_punch_data = findViewById(R.id.rv_punch_data);
        rl_work_starttime=findViewById(R.id.rl_work_starttime);
        ly_work_time=findViewById(R.id.ly_work_time);
        tv_starttime=findViewById(R.id.tv_starttime);


        ly_high_setting = findViewById(R.id.ly_high_setting);

        ly_rest = findViewById(R.id.ly_rest);
        sw_rest = findViewById(R.id.sw_rest);
        tv_time_interval = findViewById(R.id.tv_time_interval);

        ly_scope = findViewById(R.id.ly_scope);
        sw_scope = findViewById(R.id.sw_scope);
        tv_close = findViewById(R.id.tv_close);

        rv_high_setting = findViewById(R.id.rv_high_setting);
        iv_high_setting = findViewById(R.id.iv_high_setting);

        ly_no_punch=findViewById(R.id.ly_no_punch);
        ly_must_punch=findViewById(R.id.ly_must_punch);

    }

    /**
     * Prepares state the rest of the screen relies on: today's date for the date dialogs, the
     * account email, the handler, the two grids and the picker data.
     */
    @Override
    protected void initData() {

        date = new Date();
        // nowTime is today's yyyy-MM-dd and becomes the starting date of both date dialogs.
        nowTime = sdf.format(date);

        // The rule is keyed by the email saved in preferences. The answer arrives in
        // getAttendInfoSuccess, or in getError, which does nothing.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getAttendInfo(email);

        // Created here on the UI thread, so its messages run on that thread and may touch views.
        customHandler=new CustomHandler(this);
        calendar = Calendar.getInstance();
        // Both grids are handed to the date RecyclerViews when getAttendInfoSuccess builds the
        // adapters.
        gridLayoutManager = new GridLayoutManager(this, 3);

        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

        no_punchGridLayoutManager = new GridLayoutManager(this, 3);

        no_punchGridLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // Builds the three picker data sets once; the pickers only read them afterwards.
        initTime();
        initNextTime();
        initNowTime();

    }

    /**
     * Recomputes the net working time label from the activity's minute fields whenever
     * RESET_LONG_TIME arrives. Because it holds the activity only weakly, a message delivered
     * after the activity has been collected is dropped instead of touching dead views.
     */
    private static class CustomHandler extends Handler {
        private final WeakReference<CompanySetTimeActivity> mTarget;//持有弱引用CompanySetTimeActivity,GC回收时会被回收掉.

        private CustomHandler(CompanySetTimeActivity target){
            mTarget = new WeakReference<CompanySetTimeActivity>(target);
        }

        /**
         * Shows the work span minus the break span as hours and minutes. It blanks the label when
         * a needed value is unset or when any span comes out negative.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CompanySetTimeActivity companySetTimeActivity = mTarget.get();
            if (companySetTimeActivity != null){
                if (msg.what==RESET_LONG_TIME){
                    Log.d(TAG, "handleMessage: startWorkMin="+companySetTimeActivity.startWorkMin+"  endWorkMin="+companySetTimeActivity.endWorkMin);
                    Log.d(TAG, "handleMessage: startBreakMin="+companySetTimeActivity.startBreakMin+"  endBreakMin="+companySetTimeActivity.endBreakMin);

                    // With no work start or no work end there is nothing to show. This is always
                    // the case in free mode, where the end stays -1.
                    if(companySetTimeActivity.endWorkMin < 0 || companySetTimeActivity.startWorkMin<0){
                        companySetTimeActivity.tv_time_interval.setText("");
                        return;
                    }else {
                        int workTime = companySetTimeActivity.endWorkMin - companySetTimeActivity.startWorkMin;
                        // restime is computed even with the rest switch off, but it is only read
                        // when the switch is on.
                        int restime =companySetTimeActivity.endBreakMin-companySetTimeActivity.startBreakMin;
                        if(companySetTimeActivity.sw_rest.isChecked()){
                            if(companySetTimeActivity.endBreakMin < 0 || companySetTimeActivity.startBreakMin<0){
                                companySetTimeActivity.tv_time_interval.setText("");
                                return;
                            }
                            // Example: work 540 to 1080 and break 720 to 780 give 540 - 60 = 480,
                            // shown as 8 小时 0 分钟.
                            if(workTime < 0 || restime<0){
                                companySetTimeActivity.tv_time_interval.setText("");
                                return;
                            }else {
                                // A break longer than the work span gives a negative net, and the
                                // label is blanked instead of showing it.
                                int diff=workTime-restime;
                                if(diff<0){
                                    companySetTimeActivity.tv_time_interval.setText("");
                                    return;
                                }else {
                                    companySetTimeActivity.tv_time_interval.setText(diff/60 + " 小时 " + diff%60 + " 分钟");
                                }
                            }
                        }else {
                            // Without a break the whole span counts. For example, 22:00 to
                            // next-day 06:00 is 1800 - 1320 = 480 minutes, so 8 hours 0 minutes.
                            if(workTime < 0){
                                companySetTimeActivity.tv_time_interval.setText("");
                                return;
                            }else {
                                companySetTimeActivity.tv_time_interval.setText(workTime/60 + " 小时 " + workTime%60 + " 分钟");
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Single click dispatcher for every view listed in the annotation. The time rows refuse to
     * open a picker until the times they are checked against are filled; they show a toast
     * instead.
     */
    @OnClick({R.id.iv_back, R.id.ly_weekday, R.id.rl_mode, R.id.tv_work_time,
            R.id.tv_add_punch_data, R.id.tv_add_no_punch_data, R.id.tv_off_time, R.id.tv_starttime,
            R.id.tv_s_break_time, R.id.tv_e_break_time,
            R.id.ly_s_punch_work_time, R.id.ly_e_punch_work_time,
            R.id.ly_s_punch_off_time, R.id.ly_e_punch_off_time,
            R.id.rv_high_setting, R.id.tv_close, R.id.tv_comfirm,
            R.id.tv_work_devices, R.id.tv_off_devices,
            R.id.sw_rest, R.id.sw_scope, R.id.rv_work_time,
            R.id.rv_off_time, R.id.rv_e_break_time, R.id.rv_s_break_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dialogShow();
                break;

            // Mode chooser. Picking either mode wipes every minute field, so no value from the
            // other mode or an earlier pick survives.
            case R.id.rl_mode:
                // Rebuilt on each open because the popup callback reads the tapped entry by
                // position.
                modeList = new ArrayList<>();
                modeList.add("固定考勤");
                modeList.add("自由考勤");
                new XPopup.Builder(this).asCustom(new ChooseStringPopup(this, modeList
                        , new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (companyAttendSettingBean.getWork_time() != null) {
                            tv_work_time.setText(companyAttendSettingBean.getWork_time());
                            tv_starttime.setText(companyAttendSettingBean.getWork_time());
                        }
                        // Switching mode always drops the break: the switch is turned off and the
                        // break row hidden.
                        sw_rest.setChecked(false, true);
                        ly_rest.setVisibility(View.GONE);
                        tv_mode.setText(modeList.get(position));

                        // Fixed mode shows the work and off rows and the advanced-settings toggle,
                        // and empties every time label, including the interval.
                        if (modeList.get(position).equals("固定考勤")) {
                            companyAttendSettingBean.setMode("fixed");
                            ly_work_time.setVisibility(View.VISIBLE);
                            rl_work_starttime.setVisibility(View.GONE);

                            rv_high_setting.setVisibility(View.VISIBLE);
                            startWorkMin=-1;
                            endWorkMin=-1;
                            startBreakMin=-1;
                            endBreakMin=-1;
                            startCheckInMin=-1;
                            endCheckInMin=-1;
                            startCheckOutMin=-1;
                            endCheckOutMin=-1;
                            tv_work_time.setText("");
                            tv_off_time.setText("");
                            tv_s_break_time.setText("");
                            tv_e_break_time.setText("");
                            tv_s_punch_off_time.setText("");
                            tv_s_punch_work_time.setText("");
                            tv_e_punch_work_time.setText("");
                            tv_e_punch_off_time.setText("");
                            tv_time_interval.setText("");
                        } else {
                            // Free mode keeps one start time and hides the off time and the whole
                            // advanced panel. Because the advanced panel is hidden, the
                            // punch-window rows cannot be reached in this mode.
                            startWorkMin=-1;
                            endWorkMin=-1;
                            startBreakMin=-1;
                            endBreakMin=-1;
                            startCheckInMin=-1;
                            endCheckInMin=-1;
                            startCheckOutMin=-1;
                            endCheckOutMin=-1;
                            companyAttendSettingBean.setMode("free");
                            rl_work_starttime.setVisibility(View.VISIBLE);
                            ly_work_time.setVisibility(View.GONE);

                            ly_high_setting.setVisibility(View.GONE);

                            rv_high_setting.setVisibility(View.GONE);

                            tv_starttime.setText("");
                            tv_s_break_time.setText("");
                            tv_e_break_time.setText("");

                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                })).show();
                break;

            // Turning the punch-window switch off hides the window rows and clears all four window
            // labels and minutes. Turning it on only shows the rows.
            case R.id.sw_scope:
                if (sw_scope.isChecked()) {
                    ly_scope.setVisibility(View.GONE);
                    sw_scope.setChecked(false, true);
                    startCheckInMin=-1;
                    endCheckInMin =-1;
                    startCheckOutMin =-1;
                    endCheckOutMin =-1;
                    tv_s_punch_off_time.setText("");
                    tv_s_punch_work_time.setText("");
                    tv_e_punch_work_time.setText("");
                    tv_e_punch_off_time.setText("");
                } else {
                    ly_scope.setVisibility(View.VISIBLE);
                    sw_scope.setChecked(true, true);
                }
                break;
            // Same toggle for the break, followed by a recompute so the interval label drops or
            // regains the break deduction.
            case R.id.sw_rest:
                if (sw_rest.isChecked()) {
                    sw_rest.setChecked(false, false);
                    ly_rest.setVisibility(View.GONE);
                    startBreakMin=-1;
                    endBreakMin=-1;
                    tv_s_break_time.setText("");
                    tv_e_break_time.setText("");
                } else {
                    sw_rest.setChecked(true, true);
                    ly_rest.setVisibility(View.VISIBLE);
                }
                customHandler.sendEmptyMessage(RESET_LONG_TIME);
                break;


            // Opens the weekday editor with the current selection. The result comes back through
            // onActivityResult under request code 222. Nothing opens until the loaded rule has a
            // weekday object.
            case R.id.ly_weekday:
                if (companyAttendSettingBean.getWeekday() != null) {
                    Intent intent = new Intent(this, CompanyWeekDayActivity.class);
                    intent.putExtra("weekday", companyAttendSettingBean.getWeekday());
                    startActivityForResult(intent, 222);
                }
                break;

            // The free-mode start time uses the single-day picker, because it always starts the
            // day.
            case R.id.tv_starttime:
                showNowPickerView(tv_starttime);
                break;
            // The check-in start picker offers today or yesterday. While the work and off rows are
            // visible, both must be filled first, because the pick is checked against startWorkMin
            // and endWorkMin.
            case R.id.ly_s_punch_work_time:
                if(tv_work_time.isShown()&&tv_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_off_time.isShown()&&tv_off_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }
                showPickerView(tv_s_punch_work_time);
                break;
            // The check-in end also needs the check-in start label, since that time is one of its
            // bounds.
            case R.id.ly_e_punch_work_time:
                if(tv_work_time.isShown()&&tv_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_off_time.isShown()&&tv_off_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_s_punch_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班打卡开始时间");
                    return;
                }
                showNextPickerView(tv_e_punch_work_time);
                break;
            // The check-out start opens only once the check-in start label is filled, besides the
            // work and off times.
            case R.id.ly_s_punch_off_time:
                if(tv_work_time.isShown()&&tv_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_off_time.isShown()&&tv_off_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_s_punch_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班打卡结束时间");
                    return;
                }
                showNextPickerView(tv_s_punch_off_time);
                break;
            // The check-out end needs the check-out start, which is one of its lower bounds.
            case R.id.ly_e_punch_off_time:
                if(tv_work_time.isShown()&&tv_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_off_time.isShown()&&tv_off_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_s_punch_off_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择下班打卡开始时间");
                    return;
                }
                showNextPickerView(tv_e_punch_off_time);
                break;
            // The fixed-mode work time uses the single-day picker; picking it resets everything
            // checked against the old value.
            case R.id.rv_work_time:
                showNowPickerView(tv_work_time);
                break;
            // The off time may fall on the next day and is compared with the work time, so the
            // work time must exist first.
            case R.id.rv_off_time:
                if(tv_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }
                showNextPickerView(tv_off_time);
                break;
            // The break start is checked against whichever start-time row the current mode shows,
            // so that row must be filled.
            case R.id.rv_s_break_time:
                if(tv_work_time.isShown()&&tv_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_starttime.isShown()&&tv_starttime.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }
                showNextPickerView(tv_s_break_time);
                break;
            // The break end also needs the off time (when shown) and a break start, since it is
            // checked against both.
            case R.id.rv_e_break_time:
                if(tv_work_time.isShown()&&tv_work_time.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }else if(tv_starttime.isShown()&&tv_starttime.getText().toString().isEmpty()){
                    ToastUtils.show("请先选择上班开始时间");
                    return;
                }
                else if(tv_off_time.isShown()&&tv_off_time.getText().toString().isEmpty()){
                        ToastUtils.show("请先选择上班开始时间");
                        return;
                    }
                else if(tv_s_break_time.getText().toString().isEmpty()){
                        ToastUtils.show("请先选择休息开始开始时间");
                        return;
                    }
                showNextPickerView(tv_e_break_time);
                break;

            // Expands or collapses the advanced panel. The arrow turns 180 degrees over 200 ms,
            // and fillAfter keeps it at the final angle, so each new animation starts from where
            // the previous one left it.
            case R.id.rv_high_setting:
                if (!isShow) {
                    rotate = new RotateAnimation(0, -180,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    rotate.setDuration(200);//设置动画持续周期
                    rotate.setFillAfter(true);
                    iv_high_setting.setAnimation(rotate);
                    iv_high_setting.startAnimation(rotate);
                    isShow = true;
                    ly_high_setting.setVisibility(View.VISIBLE);
                    ly_no_punch.setVisibility(View.VISIBLE);
                    ly_must_punch.setVisibility(View.VISIBLE);
                } else {
                    rotate = new RotateAnimation(-180, 0,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    rotate.setDuration(200);//设置动画持续周期
                    rotate.setFillAfter(true);
                    iv_high_setting.setAnimation(rotate);
                    iv_high_setting.startAnimation(rotate);
                    isShow = false;
                    ly_high_setting.setVisibility(View.GONE);
                    ly_no_punch.setVisibility(View.GONE);
                    ly_must_punch.setVisibility(View.GONE);
                }
                break;
            // Opens only after getAddressSuccess has delivered at least one device. Tapping a
            // device adds or removes its serial in the rule's off-device list. Removing the last
            // serial is refused, so this popup can never empty the list.
            case R.id.tv_off_devices:
                if (devices.size() != 0) {
                    new XPopup.Builder(this).asCustom(new ChooseDevicePopup(this, devices
                            , companyAttendSettingBean.getOff_devices(), new ChooseDevicePopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (companyAttendSettingBean.getOff_devices().contains(devices.get(position).getSerialnum())) {
                                for (int i = 0; i < companyAttendSettingBean.getOff_devices().size(); i++) {
                                    if (companyAttendSettingBean.getOff_devices().get(i).equals(devices.get(position).getSerialnum())) {
                                        // size - 1 != 0 means at least one other serial would
                                        // remain after the removal.
                                        if (companyAttendSettingBean.getOff_devices().size() - 1 != 0) {
                                            companyAttendSettingBean.getOff_devices().remove(i);
                                        } else {
                                            ToastUtils.show("下班打卡设备不能为空");
                                            return;
                                        }

                                    }
                                }
                            } else {
                                companyAttendSettingBean.getOff_devices().add(devices.get(position).getSerialnum());
                            }
                            // The label is the name of the first selected serial, with *count
                            // appended when more than one is selected. For example, three serials
                            // whose first maps to Lobby show as Lobby*3.
                            if (companyAttendSettingBean.getOff_devices().size() != 0) {
                                Log.d(TAG, "onItemClick: choose device size=" + companyAttendSettingBean.getOff_devices().size());
                                if (companyAttendSettingBean.getOff_devices().size() > 1) {
                                    tv_off_devices.setText(addressMap.get(companyAttendSettingBean.getOff_devices().get(0)) +
                                            "*" + companyAttendSettingBean.getOff_devices().size());
                                } else {
                                    tv_off_devices.setText(addressMap.get(companyAttendSettingBean.getOff_devices().get(0)));
                                }
                            } else {
                                tv_off_devices.setText("");
                            }
                        }

                        @Override
                        public void onDismiss() {
                            System.out.println("onDismiss");
                        }
                    })).show();
                }

                break;
            // Same toggle, last-entry guard and labelling for the check-in device list.
            case R.id.tv_work_devices:
                if (devices.size() != 0) {
                    new XPopup.Builder(this).asCustom(new ChooseDevicePopup(this, devices
                            , companyAttendSettingBean.getWork_devices(), new ChooseDevicePopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (companyAttendSettingBean.getWork_devices().contains(devices.get(position).getSerialnum())) {
                                for (int i = 0; i < companyAttendSettingBean.getWork_devices().size(); i++) {
                                    if (companyAttendSettingBean.getWork_devices().get(i).equals(devices.get(position).getSerialnum())) {
                                        if (companyAttendSettingBean.getWork_devices().size() - 1 != 0) {
                                            companyAttendSettingBean.getWork_devices().remove(i);
                                        } else {
                                            ToastUtils.show("上班打卡设备不能为空");
                                            return;
                                        }

                                    }
                                }
                            } else {
                                companyAttendSettingBean.getWork_devices().add(devices.get(position).getSerialnum());
                            }
                            if (companyAttendSettingBean.getWork_devices().size() != 0) {
                                Log.d(TAG, "onItemClick: choose device size=" + companyAttendSettingBean.getWork_devices().size());
                                if (companyAttendSettingBean.getWork_devices().size() > 1) {
                                    tv_work_devices.setText(addressMap.get(companyAttendSettingBean.getWork_devices().get(0)) +
                                            "*" + companyAttendSettingBean.getWork_devices().size());
                                } else {
                                    tv_work_devices.setText(addressMap.get(companyAttendSettingBean.getWork_devices().get(0)));
                                }
                            } else {
                                tv_work_devices.setText("");
                            }
                        }

                        @Override
                        public void onDismiss() {
                            System.out.println("onDismiss");
                        }
                    })).show();
                }


                break;

            // Asks for confirmation before switching the rule off.
            case R.id.tv_close:
                dialogClose();
                break;

            // Adds a must-punch date through the month dialog.
            case R.id.tv_add_punch_data:
                dialogDate();
                break;

            // Adds a no-punch date through the second date dialog.
            case R.id.tv_add_no_punch_data:
                dialogNoDate();
                break;

            // Saves the form.
            case R.id.tv_comfirm:
                setAttend();
                break;
        }

    }


    /**
     * Validates the form, copies the labels into companyAttendSettingBean and asks the presenter
     * to save it. Any failed check shows a toast and returns without sending. The isShown guards
     * limit each time check to the row the current mode displays.
     */
    private void setAttend() {
        if (tv_work_time.isShown()&&tv_work_time.getText().toString().isEmpty()) {
            ToastUtils.show("上班时间不能为空");
            return;
        } else if (tv_starttime.isShown()&&tv_starttime.getText().toString().isEmpty()){
            ToastUtils.show("上班时间不能为空");
            return;
        }else if (tv_off_time.isShown()&&tv_off_time.getText().toString().isEmpty()) {
            ToastUtils.show("下班时间不能为空");
            return;
        } else if (tv_work_devices.getText().toString().isEmpty()) {
            ToastUtils.show("上班打卡设备不能为空");
            return;
        } else if (tv_off_devices.getText().toString().isEmpty()) {
            ToastUtils.show("下班打卡设备不能为空");
            return;
        } else if (tv_weekday.getText().toString().isEmpty()) {
            ToastUtils.show("考勤日期不能为空");
            return;
        }

        try {
            // The mode comes from the mode label rather than the bean, so it matches what the user
            // sees.
            companyAttendSettingBean.setEmail(email);
            if (tv_mode.getText().toString().equals("固定考勤")) {
                companyAttendSettingBean.setMode("fixed");
                companyAttendSettingBean.setWork_time(tv_work_time.getText().toString());
                // Labels carry a 次日 or 昨日 day prefix for display only. The bean gets plain HH:mm,
                // and getAttendInfoSuccess recovers the day by comparing times when it loads.
                companyAttendSettingBean.setOff_time(tv_off_time.getText().toString().replaceAll("次日", ""));
            }else {
                companyAttendSettingBean.setMode("free");
                companyAttendSettingBean.setWork_time(tv_starttime.getText().toString());
                companyAttendSettingBean.setOff_time("");
            }

            if(tv_mode.getText().toString().equals("固定考勤")) {
                if (!tv_work_time.getText().toString().isEmpty() && tv_off_time.getText().toString().isEmpty()) {
                    ToastUtils.show("请先选择下班时间");
                    return;
                }

                // The four punch-window times must be set together or not at all; any filled one
                // with an empty partner stops the save.
                if (!tv_e_punch_work_time.getText().toString().isEmpty()) {
                    if (tv_s_punch_work_time.getText().toString().isEmpty() || tv_s_punch_off_time.getText().toString().isEmpty()
                            || tv_e_punch_off_time.getText().toString().isEmpty()) {
                        ToastUtils.show("打卡范围时间设置不全");
                        return;
                    }
                }

                if (!tv_s_punch_off_time.getText().toString().isEmpty()) {
                    if (tv_s_punch_work_time.getText().toString().isEmpty() || tv_e_punch_work_time.getText().toString().isEmpty()
                            || tv_e_punch_off_time.getText().toString().isEmpty()) {
                        ToastUtils.show("打卡范围时间设置不全");
                        return;
                    }
                }
                if (!tv_e_punch_off_time.getText().toString().isEmpty()) {
                    if (tv_s_punch_work_time.getText().toString().isEmpty() || tv_e_punch_work_time.getText().toString().isEmpty()
                            || tv_s_punch_off_time.getText().toString().isEmpty()) {
                        ToastUtils.show("打卡范围时间设置不全");
                        return;
                    }
                }

                if (!tv_s_punch_work_time.getText().toString().isEmpty()) {
                    if (tv_e_punch_work_time.getText().toString().isEmpty() || tv_s_punch_off_time.getText().toString().isEmpty()
                            || tv_e_punch_off_time.getText().toString().isEmpty()) {
                        ToastUtils.show("打卡范围时间设置不全");
                        return;
                    }
                }

                // Window times are saved only while the scope switch is on and are sent empty
                // otherwise. Free mode always sends them empty.
                if (sw_scope.isChecked()) {
                    // Only the check-in start can carry 昨日, so it is the one label stripped of
                    // that prefix.
                    companyAttendSettingBean.setS_punch_work_time(tv_s_punch_work_time.getText().toString().replaceAll("昨日", ""));
                    companyAttendSettingBean.setE_punch_work_time(tv_e_punch_work_time.getText().toString().replaceAll("次日", ""));
                    companyAttendSettingBean.setS_punch_off_time(tv_s_punch_off_time.getText().toString().replaceAll("次日", ""));
                    companyAttendSettingBean.setE_punch_off_time(tv_e_punch_off_time.getText().toString().replaceAll("次日", ""));
                } else {
                    companyAttendSettingBean.setE_punch_off_time("");
                    companyAttendSettingBean.setS_punch_off_time("");
                    companyAttendSettingBean.setE_punch_work_time("");
                    companyAttendSettingBean.setS_punch_work_time("");
                }

            }else {
                companyAttendSettingBean.setE_punch_off_time("");
                companyAttendSettingBean.setS_punch_off_time("");
                companyAttendSettingBean.setE_punch_work_time("");
                companyAttendSettingBean.setS_punch_work_time("");
            }

            // A break start without an end stops the save.
            if (!tv_s_break_time.getText().toString().isEmpty()) {
                if (tv_e_break_time.getText().toString().isEmpty()) {
                    ToastUtils.show("休息结束时间为空");
                    return;
                }
            }

            // Break times are saved only while the rest switch is on; otherwise both are sent
            // empty.
            if (sw_rest.isChecked()) {
                companyAttendSettingBean.setS_break_time(tv_s_break_time.getText().toString().replaceAll("次日", ""));
                companyAttendSettingBean.setE_break_time(tv_e_break_time.getText().toString().replaceAll("次日", ""));
            } else {
                companyAttendSettingBean.setS_break_time("");
                companyAttendSettingBean.setE_break_time("");
            }
            // Saving always marks the rule as used, which turns it back on after a close.
            companyAttendSettingBean.setStatus("used");
            // The answer arrives in setAttendInfoSuccess, which closes the screen, or in
            // setAttendInfoFail.
            mPresenter.setAttendInfo(companyAttendSettingBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the edited weekdays when request 222 returns result code 111; any other result leaves
     * the current selection. The label lists the chosen days from Monday on, each preceded by a
     * space, so Monday and Wednesday give " 周一 周三". An empty selection gives an empty label, which
     * setAttend rejects.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222 && resultCode == 111) {
            weekday = (Weekday) data.getSerializableExtra("weekday");
            List<String> weekdayList = new ArrayList<>();
            if (weekday.isMon()) weekdayList.add("周一");
            if (weekday.isTue()) weekdayList.add("周二");
            if (weekday.isWed()) weekdayList.add("周三");
            if (weekday.isThur()) weekdayList.add("周四");
            if (weekday.isFri()) weekdayList.add("周五");
            if (weekday.isSat()) weekdayList.add("周六");
            if (weekday.isSun()) weekdayList.add("周日");
            String weekdayString = "";
            for (int i = 0; i < weekdayList.size(); i++) {
                weekdayString = weekdayString + " " + weekdayList.get(i);
            }
            tv_weekday.setText(weekdayString);
            companyAttendSettingBean.setWeekday(weekday);

        }
    }

    /**
     * Loads a saved rule into the form and rebuilds the minute fields from it. Stored times are
     * plain HH:mm, so each time's day is inferred from its order relative to the others. The
     * matching 次日 or 昨日 prefix and the ±1440 offset are applied so the fields look as if the
     * pickers had produced them.
     */
    @Override
    public void getAttendInfoSuccess(CompanyAttendSettingBean companyAttendSettingBean) {
        // All later edits go to this object, including the date lists the adapters below wrap.
        this.companyAttendSettingBean = companyAttendSettingBean;

        // Device names come from a second call, answered by getAddressSuccess.
        mPresenter.getAddress(email);
        // The adapters are built here because they wrap the loaded rule's own date lists.
        intiPunchDateAdapter();
        intiNoPunchDateAdapter();

        // An unused rule hides the close button, since there is nothing to switch off.
        if (companyAttendSettingBean.getStatus().equals("unused")) {
            tv_close.setVisibility(View.GONE);
        }
        // A stored break turns on the rest switch and shows its row.
        if (!companyAttendSettingBean.getS_break_time().equals("")&&!companyAttendSettingBean.getE_break_time().equals("")) {
            sw_rest.setChecked(true, true);
            ly_rest.setVisibility(View.VISIBLE);
        }
        // Any stored punch-window time turns on the scope switch and opens the advanced panel, and
        // isShow follows so the next toggle collapses the panel.
        if (companyAttendSettingBean.getE_punch_off_time().equals("") && companyAttendSettingBean.getS_punch_off_time().equals("")
                && companyAttendSettingBean.getE_punch_work_time().equals("") && companyAttendSettingBean.getS_punch_work_time().equals("")) {
            isShow = false;
        } else {
            sw_scope.setChecked(true, true);
            ly_scope.setVisibility(View.VISIBLE);
            ly_high_setting.setVisibility(View.VISIBLE);
            isShow = true;
        }


        try {
            List<String> weekdayList = new ArrayList<>();
            if (companyAttendSettingBean.getWeekday().isMon()) weekdayList.add("周一");
            if (companyAttendSettingBean.getWeekday().isTue()) weekdayList.add("周二");
            if (companyAttendSettingBean.getWeekday().isWed()) weekdayList.add("周三");
            if (companyAttendSettingBean.getWeekday().isThur()) weekdayList.add("周四");
            if (companyAttendSettingBean.getWeekday().isFri()) weekdayList.add("周五");
            if (companyAttendSettingBean.getWeekday().isSat()) weekdayList.add("周六");
            if (companyAttendSettingBean.getWeekday().isSun()) weekdayList.add("周日");
            String weekdayString = "";
            for (int i = 0; i < weekdayList.size(); i++) {
                weekdayString = weekdayString + " " + weekdayList.get(i);
            }
            tv_weekday.setText(weekdayString);

            // Free mode only fills the start time and break labels. No minute field is set here,
            // so the interval label stays blank.
            if (companyAttendSettingBean.getMode().equals("free")) {
                tv_mode.setText("自由考勤");
                ly_work_time.setVisibility(View.GONE);
                rl_work_starttime.setVisibility(View.VISIBLE);
                ly_high_setting.setVisibility(View.GONE);
                rv_high_setting.setVisibility(View.GONE);
                tv_starttime.setText(companyAttendSettingBean.getWork_time());
                tv_s_break_time.setText(companyAttendSettingBean.getS_break_time());
                tv_e_break_time.setText(companyAttendSettingBean.getE_break_time());
            } else {
                // With an empty work time the fixed rows keep their current state and no work
                // minutes are set.
                if (!companyAttendSettingBean.getWork_time().equals("")) {
                    tv_mode.setText("固定考勤");
                    ly_work_time.setVisibility(View.VISIBLE);
                    rl_work_starttime.setVisibility(View.GONE);
                    rv_high_setting.setVisibility(View.VISIBLE);
                    tv_work_time.setText(companyAttendSettingBean.getWork_time());
                    // HH:mm split into minutes, so 09:30 gives 9 * 60 + 30 = 570.
                    String[] startTime = companyAttendSettingBean.getWork_time().split(":");
                    startWorkMin=Integer.parseInt(startTime[0])*60+Integer.parseInt(startTime[1]);
                    diff = dateFormat.parse(companyAttendSettingBean.getOff_time()).getTime() - dateFormat.parse(companyAttendSettingBean.getWork_time()).getTime();
                    String[] endTime = companyAttendSettingBean.getOff_time().split(":");
                    endWorkMin=Integer.parseInt(endTime[0])*60+Integer.parseInt(endTime[1]);
                    // Equal times mean a 24-hour shift, and an off time earlier than the work time
                    // also belongs to the next day. For example, work 22:00 and off 06:00 give
                    // startWorkMin 1320 and endWorkMin 360 + 1440 = 1800.
                    if (companyAttendSettingBean.getWork_time().equals(companyAttendSettingBean.getOff_time())) {
                        tv_off_time.setText("次日" + companyAttendSettingBean.getOff_time());
                        endWorkMin += 24 * 60;
                    }else if(dateFormat.parse(companyAttendSettingBean.getOff_time()).before(dateFormat.parse(companyAttendSettingBean.getWork_time()))){
                        tv_off_time.setText("次日" + companyAttendSettingBean.getOff_time());
                        endWorkMin += 24 * 60;
                    } else {
                        tv_off_time.setText(companyAttendSettingBean.getOff_time());
                    }
                    Log.d(TAG, "getAttendInfoSuccess: startWorkMin="+startWorkMin+"  endWorkMin="+endWorkMin);
                }

                if(!companyAttendSettingBean.getE_break_time().equals("") &&!companyAttendSettingBean.getS_break_time().equals("")){
                    String[] endbreakTime = companyAttendSettingBean.getE_break_time().split(":");
                    endBreakMin=Integer.parseInt(endbreakTime[0])*60+Integer.parseInt(endbreakTime[1]);
                    // The break end moves to the next day when it is earlier than the break start,
                    // or when the break start is earlier than the work start. With work 22:00, a
                    // break from 02:00 to 03:00 gets end 180 + 1440 = 1620.
                    if (dateFormat.parse(companyAttendSettingBean.getE_break_time()).before(dateFormat.parse(companyAttendSettingBean.getS_break_time()))) {
                        tv_e_break_time.setText("次日" + companyAttendSettingBean.getE_break_time());
                        endBreakMin += 24 * 60;
                    } else if(dateFormat.parse(companyAttendSettingBean.getS_break_time()).before(dateFormat.parse(companyAttendSettingBean.getWork_time()))){
                        tv_e_break_time.setText("次日" + companyAttendSettingBean.getE_break_time());
                        endBreakMin+=24*60;
                    }else{
                        tv_e_break_time.setText(companyAttendSettingBean.getE_break_time());
                    }
                }

                // The break start moves to the next day when it is earlier than the work start,
                // matching the end above. In that example 02:00 becomes 120 + 1440 = 1560, so the
                // break lasts 60 minutes.
                if(!companyAttendSettingBean.getE_break_time().equals("") &&!companyAttendSettingBean.getWork_time().equals("")) {
                    String[] startbreakTime = companyAttendSettingBean.getS_break_time().split(":");
                    startBreakMin = Integer.parseInt(startbreakTime[0]) * 60 + Integer.parseInt(startbreakTime[1]);

                    if (dateFormat.parse(companyAttendSettingBean.getS_break_time()).before(dateFormat.parse(companyAttendSettingBean.getWork_time()))) {
                        tv_s_break_time.setText("次日" + companyAttendSettingBean.getS_break_time());
                        startBreakMin+=24*60;
                    }else {
                        tv_s_break_time.setText(companyAttendSettingBean.getS_break_time());
                    }
                }


                // A check-in start later than the work start can only mean the evening before.
                // With work 08:00 (480), a stored 23:00 (1380) shows as 昨日23:00 and becomes -60.
                if (!companyAttendSettingBean.getS_punch_work_time().equals("")) {
                    String[] startCheckInTime = companyAttendSettingBean.getS_punch_work_time().split(":");
                    startCheckInMin=Integer.parseInt(startCheckInTime[0])*60+Integer.parseInt(startCheckInTime[1]);

                    if(startCheckInMin>startWorkMin){
                        tv_s_punch_work_time.setText("昨日" + companyAttendSettingBean.getS_punch_work_time());
                        startCheckInMin-=24*60;
                    }else {
                        tv_s_punch_work_time.setText(companyAttendSettingBean.getS_punch_work_time());
                    }
                }

                // The check-in end stays on the work day when it is not before the work start or
                // the check-in start; otherwise it is the next day.
                if (!companyAttendSettingBean.getE_punch_work_time().equals("")) {
                    String[] endCheckInTime = companyAttendSettingBean.getE_punch_work_time().split(":");
                    endCheckInMin=Integer.parseInt(endCheckInTime[0])*60+Integer.parseInt(endCheckInTime[1]);

                    if (endCheckInMin >= startWorkMin&& endCheckInMin>=startCheckInMin)  {
                        tv_e_punch_work_time.setText(companyAttendSettingBean.getE_punch_work_time());
                    } else {
                        tv_e_punch_work_time.setText("次日" + companyAttendSettingBean.getE_punch_work_time());
                        endCheckInMin+=24*60;
                    }
                }

                // The check-out start stays on the work day when it lies between the check-in end
                // and the off time; otherwise it moves to the next day.
                if(!companyAttendSettingBean.getS_punch_off_time().equals("")){
                    String[] startCheckOutTime = companyAttendSettingBean.getS_punch_off_time().split(":");
                    startCheckOutMin=Integer.parseInt(startCheckOutTime[0])*60+Integer.parseInt(startCheckOutTime[1]);
                    if (startCheckOutMin <= endWorkMin&& startCheckOutMin>=endCheckInMin) {
                        tv_s_punch_off_time.setText(companyAttendSettingBean.getS_punch_off_time());
                    } else {
                        tv_s_punch_off_time.setText("次日" + companyAttendSettingBean.getS_punch_off_time());
                        startCheckOutMin+=24*60;
                    }
                }

                // The check-out end stays on the work day when it is not before the check-out
                // start or the off time; otherwise it moves to the next day. For example, with off
                // 18:00 (1080) a stored 02:00 becomes 120 + 1440 = 1560.
                if (!companyAttendSettingBean.getE_punch_off_time().equals("")&&!companyAttendSettingBean.getS_punch_off_time().equals("")) {
                    String[] endCheckOutTime = companyAttendSettingBean.getE_punch_off_time().split(":");
                    endCheckOutMin=Integer.parseInt(endCheckOutTime[0])*60+Integer.parseInt(endCheckOutTime[1]);
                    if (endCheckOutMin >= startCheckOutMin&& endCheckOutMin>=endWorkMin) {
                        tv_e_punch_off_time.setText(companyAttendSettingBean.getE_punch_off_time());
                    } else {
                        tv_e_punch_off_time.setText("次日" + companyAttendSettingBean.getE_punch_off_time());
                        endCheckOutMin+=24*60;
                    }
                }
            }


            // Recompute the interval from the fields just rebuilt.
            customHandler.sendEmptyMessage(RESET_LONG_TIME);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called after the close confirmed in dialogClose succeeds; it leaves the screen.
     */
    @Override
    public void setStatusSuucess() {
        finish();
        ToastUtils.show("关闭考勤成功");
    }

    /**
     * The status is unchanged, so the screen stays open.
     */
    @Override
    public void setStatusFail(String message) {
        ToastUtils.show("关闭考勤失败");
    }

    /**
     * The rule was saved, so the screen closes.
     */
    @Override
    public void setAttendInfoSuccess() {
        ToastUtils.show("设置成功");
        finish();
    }

    /**
     * The save failed and the form stays as it is, so the user can retry.
     */
    @Override
    public void setAttendInfoFail(String message) {
        ToastUtils.show("设置失败");
    }

    /**
     * Layout inflated by the base activity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_setattendance;
    }

    /**
     * Ignores the argument and creates this screen's own presenter.
     */
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new CompanySetTimePresenter();
    }

    /**
     * Errors are not shown; the form keeps whatever rule it already holds.
     */
    @Override
    public void getError(String message) {

    }

    /**
     * Stores the company's devices, maps serial numbers to names and labels the two device rows.
     * Each label takes the first device in this list whose serial is selected, with *count
     * appended when more than one serial is selected. Selected serials that match no listed device
     * leave the label unchanged.
     */
    @Override
    public void getAddressSuccess(List<Device> devices) {
        this.devices = devices;
        addressMap = new HashMap<>();

        for (int i = 0; i < devices.size(); i++) {
            addressMap.put(devices.get(i).getSerialnum(), devices.get(i).getName());
        }

        // With no devices nothing is labelled and both rows stay empty, which setAttend rejects.
        if (addressMap.size() != 0) {
            if (companyAttendSettingBean.getWork_devices().size() != 0) {
                for (int i = 0; i < devices.size(); i++) {
                    if (companyAttendSettingBean.getWork_devices().contains(devices.get(i).getSerialnum())) {
                        tv_work_devices.setText(devices.get(i).getName());
                        if (companyAttendSettingBean.getWork_devices().size() > 1) {
                            tv_work_devices.setText(devices.get(i).getName() + "*" + companyAttendSettingBean.getWork_devices().size());
                        } else {
                            tv_work_devices.setText(devices.get(i).getName());
                        }
                        break;
                    }
                }
            }

            if (addressMap.size() != 0) {
                if (companyAttendSettingBean.getOff_devices().size() != 0) {
                    for (int i = 0; i < devices.size(); i++) {
                        if (companyAttendSettingBean.getOff_devices().contains(devices.get(i).getSerialnum())) {
                            tv_off_devices.setText(devices.get(i).getName());
                            if (companyAttendSettingBean.getOff_devices().size() > 1) {
                                tv_off_devices.setText(devices.get(i).getName() + "*" + companyAttendSettingBean.getOff_devices().size());
                            } else {
                                tv_off_devices.setText(devices.get(i).getName());
                            }
                            break;
                        }
                    }
                }
            }

        }


    }

    /**
     * Binds the must-punch dates to the grid. The adapter wraps the rule's own list, so the
     * removal below edits the rule directly.
     */
    private void intiPunchDateAdapter() {
        rv_punch_data.setLayoutManager(gridLayoutManager);

        companyDateAdapter = new CompanyDateAdapter(R.layout.item_holidays,
                companyAttendSettingBean.getPunch_data());

        rv_punch_data.setAdapter(companyDateAdapter);
        // A click on any child view of a cell removes that cell's date.
        companyDateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                companyAttendSettingBean.getPunch_data().remove(position);
                companyDateAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Same binding and click-to-remove for the no-punch dates.
     */
    private void intiNoPunchDateAdapter() {
        rv_no_punch_data.setLayoutManager(no_punchGridLayoutManager);

        no_punchcompanyDateAdapter = new CompanyDateAdapter(R.layout.item_holidays,
                companyAttendSettingBean.getNo_punch_data());

        rv_no_punch_data.setAdapter(no_punchcompanyDateAdapter);
        no_punchcompanyDateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                companyAttendSettingBean.getNo_punch_data().remove(position);
                no_punchcompanyDateAdapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * Picker offering a time today or yesterday; only the check-in start row calls it. A pick is
     * turned into minutes relative to the work day and refused with a toast unless it falls in the
     * allowed window. A refused pick leaves both the label and the fields unchanged.
     */
    private void showPickerView(TextView tv) {
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("时间选择");//设置属性（可根据实际需要自行查看源码内的方法）
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // Levels two and three hold zero-padded strings, so s is always HH:mm.
                String s = options2Items.get(option1).get(option2) + ":" +
                        options3Items.get(option1).get(option2).get(option3);
                int min = Integer.parseInt(options2Items.get(option1).get(option2)) * 60 + Integer.parseInt(options3Items.get(option1).get(option2).get(option3));

                if(tv.getId()==R.id.tv_s_punch_work_time){
                    // A yesterday pick counts back one day, so 昨日22:00 is 1320 - 1440 = -120.
                    if(options1Items.get(option1).contains("昨日")){
                        min -= 24 * 60;
                    }
                    // The check-in start may not be later than the work start.
                    if(min>startWorkMin){
                        ToastUtils.show("上班打卡开始时间应早于上班时间");
                        return;
                    }else if(min<endWorkMin-24*60){
                        ToastUtils.show("上班打卡开始时间应晚于昨日下班时间");
                        return;
                    }else if(min<endCheckOutMin-24*60){
                        ToastUtils.show("上班打卡开始时间应晚于昨日下班打卡结束时间");
                        return;
                    }else if(min<startWorkMin-480){
                        ToastUtils.show("上班打卡开始时间不能早于上班时间8小时");
                        return;
                    }
                    // The check-out end was checked against the old check-in start, so it is
                    // cleared.
                    tv_e_punch_off_time.setText("");
                    endCheckOutMin=-1;
                    startCheckInMin=min;
                }


                // Only a yesterday pick gets a prefix; a same-day label is the bare time.
                if(options1Items.get(option1).equals("昨日")){
                    tv.setText("昨日"+ s);
                }else{
                    tv.setText(s);
                }
            }
        });
        // Linked three-level wheel; the non-cyclic wheels stop at 00 and 23 or 59 instead of
        // wrapping.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);//三级选择器
        pvOptions.setCyclic(false, false, false);//循环与否
        pvOptions.show();
    }

    /**
     * Builds the today/yesterday picker data. Every level-two entry is the same hour list object
     * and every level-three entry the same minute list object, so changing one would change them
     * all.
     */
    private void initTime() {
        options1Items.add("当日");
        options1Items.add("昨日");

        ArrayList<String> options2Items_01 = new ArrayList<>();
        ArrayList<String> options3Items_01 = new ArrayList<>();
        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                options2Items_01.add("0" + i);
            } else {
                options2Items_01.add("" + i);
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                options3Items_01.add("0" + i);
            } else {
                options3Items_01.add("" + i);
            }
        }

        // One reference to the shared minute list for each of the 24 hours.
        for (int i = 0; i < 24; i++)
            options3Items_02.add(options3Items_01);


        // The hour list is added 24 times for each level-one label.
        for (int i = 0; i < options1Items.size(); i++) {
            for (int j = 0; j < 24; j++) {
                options2Items.add(options2Items_01);
            }
        }

        for (int i = 0; i < options2Items.size(); i++) {
            for (int j = 0; j < 24; j++) {
                options3Items.add(options3Items_02);
            }
        }
    }

    /**
     * Same structure as initTime, with today and next day as level one.
     */
    private void initNextTime() {
        options1NextItems.add("当日");
        options1NextItems.add("次日");

        ArrayList<String> options2Items_01 = new ArrayList<>();
        ArrayList<String> options3Items_01 = new ArrayList<>();
        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                options2Items_01.add("0" + i);
            } else {
                options2Items_01.add("" + i);
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                options3Items_01.add("0" + i);
            } else {
                options3Items_01.add("" + i);
            }
        }

        for (int i = 0; i < 24; i++)
            options3Items_02.add(options3Items_01);


        for (int i = 0; i < options1NextItems.size(); i++) {
            for (int j = 0; j < 24; j++) {
                options2NextItems.add(options2Items_01);
            }
        }

        for (int i = 0; i < options2NextItems.size(); i++) {
            for (int j = 0; j < 24; j++) {
                options3NextItems.add(options3Items_02);
            }
        }
    }
    /**
     * Picker offering a time today or the next day. It serves the off time, both break times, the
     * check-in end and both check-out times, and each row has its own checks. A refused pick shows
     * a toast and changes nothing. An accepted pick stores minutes (plus 1440 for the next day),
     * clears the rows checked against it and finally writes the label, with 次日 when needed.
     */
    private void showNextPickerView(TextView tv) {
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("时间选择");//设置属性（可根据实际需要自行查看源码内的方法）
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                String s = options2NextItems.get(option1).get(option2) + ":" +
                        options3NextItems.get(option1).get(option2).get(option3);
                // min is read from the today/yesterday lists, which hold the same strings at these
                // indices, so it equals s in minutes before any day offset.
                int min = Integer.parseInt(options2Items.get(option1).get(option2)) * 60 + Integer.parseInt(options3Items.get(option1).get(option2).get(option3));

                // Break end: first checked against the break start, then against the off time or
                // the free-mode start time.
                if(tv.getId()==R.id.tv_e_break_time){// 结束休息时间
                    try {
                        // A same-day end earlier than the break start is refused, and so is a
                        // same-day end after a next-day start.
                        if ((!options1NextItems.get(option1).contains("次日")) && dateFormat.parse(tv_s_break_time.getText().toString().replace("次日", "")).after(dateFormat.parse(s))) {
                            ToastUtils.show("休息结束时间不能小于休息开始时间");
                            return;
                        }else if(!options1NextItems.get(option1).contains("次日")&&tv_s_break_time.getText().toString().contains("次日")){
                            ToastUtils.show("休息结束时间不能小于休息开始时间");
                            return;
                        } else if(options1NextItems.get(option1).contains("次日")&&tv_off_time.isShown()){// 下班时间
                            if (!tv_off_time.getText().toString().contains("次日")) {
                                ToastUtils.show("休息结束时间不能大于下班时间");
                                return;
                            }else{
                                if((!tv_s_break_time.getText().toString().contains("次日"))&&dateFormat.parse(tv_s_break_time.getText().toString().replace("次日", "")).before(dateFormat.parse(s))){
                                    ToastUtils.show("休息结束时间不能小于休息开始时间");
                                    return;
                                } else if((tv_s_break_time.getText().toString().contains("次日"))&&dateFormat.parse(tv_s_break_time.getText().toString().replace("次日", "")).after(dateFormat.parse(s))){
                                    ToastUtils.show("休息结束时间不能小于休息开始时间");
                                    return;
                                } else if (dateFormat.parse(tv_off_time.getText().toString().replace("次日", "")).before(dateFormat.parse(s))) {
                                    ToastUtils.show("休息结束时间不能小于下班时间");
                                    return;
                                }
                            }
                        }else if(options1NextItems.get(option1).contains("次日")&&tv_starttime.isShown()){
                            if((!tv_s_break_time.getText().toString().contains("次日"))&&dateFormat.parse(tv_s_break_time.getText().toString().replace("次日", "")).before(dateFormat.parse(s))){
                                ToastUtils.show("休息结束时间不能小于休息开始时间");
                                return;
                            } else if((tv_s_break_time.getText().toString().contains("次日"))&&dateFormat.parse(tv_s_break_time.getText().toString().replace("次日", "")).after(dateFormat.parse(s))){
                                ToastUtils.show("休息结束时间不能小于休息开始时间");
                                return;
                            } else if (dateFormat.parse(tv_starttime.getText().toString().replace("次日", "")).before(dateFormat.parse(s))) {
                                ToastUtils.show("休息结束时间不能小于下班时间");
                                return;
                            }
                        }

                        // Second round of checks, this time against the end of the working period.
                        if(tv_mode.getText().toString().equals("固定考勤")){
                            // Fixed mode: a next-day end needs a next-day off time and must not be
                            // later than it. A same-day end must be before a same-day off time,
                            // and is refused when its clock time is earlier than a next-day off
                            // time's clock time.
                            if(options1NextItems.get(option1).contains("次日")){
                                if(!tv_off_time.getText().toString().contains("次日")){// 下班时间
                                    ToastUtils.show("休息结束时间不能后于第二天上班开始时间");
                                    return;
                                }else {
                                    if (tv_off_time.getText().toString().contains("次日")&&dateFormat.parse(tv_off_time.getText().toString().replace("次日","").trim()).before(dateFormat.parse(s))) {
                                        ToastUtils.show("休息结束时间不能后于下班开始时间");
                                        return;
                                    }
                                }

                            }else {
                                if(tv_off_time.getText().toString().contains("次日")){// 下班时间
                                    if(dateFormat.parse(tv_off_time.getText().toString().replace("次日","").trim()).after(dateFormat.parse(s))){
                                        ToastUtils.show("休息结束时间不能后于下班开始时间");
                                        return;
                                    }
                                }

                                else if(dateFormat.parse(tv_off_time.getText().toString().replace("次日","").trim()).before(dateFormat.parse(s))){
                                    ToastUtils.show("休息结束时间不能后于下班开始时间");
                                    return;
                                }
                            }
                        }else {
                            // Free mode: a next-day end must not be later than the start time's
                            // clock time, and a same-day end must not be earlier than the start
                            // time.
                            if(options1NextItems.get(option1).contains("次日")){
                                if(dateFormat.parse(tv_starttime.getText().toString()).before(dateFormat.parse(s))){
                                    ToastUtils.show("休息开始结束不能后于第二天上班开始时间");
                                    return;
                                }
                            }else {
                                if(dateFormat.parse(tv_starttime.getText().toString()).after(dateFormat.parse(s))){
                                    ToastUtils.show("休息结束时间不能后于第二天上班开始时间");
                                    return;
                                }
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Stored in work-day minutes, so a next-day 01:00 end becomes 60 + 1440 =
                    // 1500.
                    endBreakMin=min;
                    if(options1NextItems.get(option1).contains("次日")){
                        endBreakMin+=24*60;
                    }
                    customHandler.sendEmptyMessage(RESET_LONG_TIME);

                }else if(tv.getId()==R.id.tv_off_time){// 下班时间
                    // Only fixed mode checks and stores the off time; in free mode the label is
                    // still written but endWorkMin stays as it was.
                    try {
                        if (tv_mode.getText().toString().equals("固定考勤")) {
                            // A next-day off time may not be later on the clock than the work
                            // time, which caps the shift at 24 hours. Work 09:00 allows 次日09:00
                            // (1980 - 540 = 1440 minutes) but refuses 次日10:00.
                            if(options1NextItems.get(option1).contains("次日")){
                                diff = dateFormat.parse(tv_work_time.getText().toString()).getTime() - dateFormat.parse((s)).getTime();
                                if(dateFormat.parse(tv_work_time.getText().toString()).before(dateFormat.parse(s))){
                                    ToastUtils.show("上下班的时间范围是24小时");
                                    return;
                                } else if (24 - diff % dayMillis / hourMillis > 24) {
                                    ToastUtils.show("上下班的时间范围是24小时");
                                    return;
                                }
                            }else  {
                                // A same-day off time earlier than the work time is refused; an
                                // equal time passes as a zero-length span.
                                if(dateFormat.parse(tv_work_time.getText().toString()).after(dateFormat.parse(s))){
                                    ToastUtils.show("下班时间不能小于上班时间");
                                    return;
                                }
                            }
                            endWorkMin=min;
                            if(options1NextItems.get(option1).contains("次日")){
                                endWorkMin+=24*60;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Breaks and punch windows were checked against the old off time, so a new one
                    // wipes them all before the recompute.
                    startBreakMin=-1;
                    endBreakMin=-1;
                    startCheckInMin=-1;
                    endCheckInMin=-1;
                    startCheckOutMin=-1;
                    endCheckOutMin=-1;
                    tv_s_break_time.setText("");// 开始休息时间
                    tv_e_break_time.setText("");// 结束休息时间
                    tv_s_punch_off_time.setText("");
                    tv_s_punch_work_time.setText("");
                    tv_e_punch_work_time.setText("");
                    tv_e_punch_off_time.setText("");
                    tv_time_interval.setText("");//间隔时间

                    customHandler.sendEmptyMessage(RESET_LONG_TIME);

                }else if(tv.getId()==R.id.tv_s_punch_off_time){
                    // The check-out start must fall inside the work span and must not be before
                    // the check-in end. An unset endCheckInMin (-1) never blocks it.
                    if(options1NextItems.get(option1).contains("次日")){
                        min += 24 * 60;
                    }

                    if(min<startWorkMin||min>endWorkMin){
                        ToastUtils.show("下班打卡开始时间必须在当日上下班时间内");
                        return;
                    }else if(min<endCheckInMin){
                        ToastUtils.show("下班打卡开始时间应晚于当日上班打卡结束时间");
                        return;
                    }

                    // Nothing depends on the check-out start except the check-out end, which is
                    // checked against it when picked.
                    startCheckOutMin=min;

                }else if(tv.getId()==R.id.tv_e_punch_off_time){
                    // The check-out end must lie after the off time and the check-out start,
                    // before the next start of work and the next check-in start, and no more than
                    // ten hours after the off time. With work 09:00 (540), off 18:00 (1080) and
                    // check-in start 07:00 (420), the upper limits are 1980, 1860 and 1680, so
                    // 次日03:00 (1620) is accepted and 次日05:00 (1740) is refused.
                    if(options1NextItems.get(option1).contains("次日")){
                        min += 24 * 60;
                    }
                    if(min<endWorkMin){
                        ToastUtils.show("下班打卡结束时间应晚于下班时间");
                        return;
                    }else if(min==startWorkMin){
                        ToastUtils.show("下班打卡结束时间不能等于上班时间");
                        return;
                    }else if(min>(startWorkMin+24*60)) {// 次日上班时间
                        ToastUtils.show("下班打卡结束时间应早于次日上班时间");
                        return;
                    }else if(min<startCheckOutMin){
                        ToastUtils.show("下班打卡结束时间应晚于下班打卡开始时间");
                        return;
                    }else if(min>(startCheckInMin+24*60)){
                        ToastUtils.show("下班打卡结束时间应早于次日上班打卡开始时间");
                        return;
                    }else if(min>(endWorkMin+10*60)){
                        ToastUtils.show("下班打卡结束时间不能晚于下班时间10小时");
                        return;
                    }
                    endCheckOutMin =min;

                }else if(tv.getId()==R.id.tv_e_punch_work_time){
                    // The check-in end must lie within the work span. Accepting it clears the
                    // check-out start, which is checked against it.
                    if(options1NextItems.get(option1).contains("次日")){
                        min += 24 * 60;
                    }

                    if(min<startWorkMin||min>endWorkMin){
                        ToastUtils.show("上班打卡结束时间必须在当日上下班时间内");
                        return;
                    }else{
                        endCheckInMin =min;
                        tv_s_punch_off_time.setText("");
                        startCheckOutMin=-1;
                    }


                }else if(tv.getId()==R.id.tv_s_break_time){
                    // Break start: checked against the work and off times in fixed mode, or
                    // against the start time in free mode.
                    try {
                        if (tv_mode.getText().toString().equals("固定考勤")) {

                            // In fixed mode a next-day start needs a next-day off time and must
                            // not be later than it. A same-day start must not be before the work
                            // time, nor after a same-day off time.
                            if(options1NextItems.get(option1).equals("次日")&&!tv_off_time.getText().toString().contains("次日")){
                                ToastUtils.show("休息开始时间不能后于下班时间");
                                return;
                            }else if(options1NextItems.get(option1).equals("次日")&&tv_off_time.getText().toString().contains("次日")){
                                if(dateFormat.parse(tv_off_time.getText().toString().replace("次日", "")).before(dateFormat.parse(s))){
                                    ToastUtils.show("休息开始时间不能后于上班时间");
                                    return;
                                }
                            }else if(options1NextItems.get(option1).equals("次日")&&tv_off_time.getText().toString().contains("次日")){
                                if(dateFormat.parse(tv_off_time.getText().toString().replace("次日", "")).after(dateFormat.parse(s))){
                                    ToastUtils.show("休息开始时间不能后于上班时间");
                                    return;
                                }
                            }
                            else if(!options1NextItems.get(option1).equals("次日")&&dateFormat.parse(tv_work_time.getText().toString().replace("次日", "")).after(dateFormat.parse(s))){
                                ToastUtils.show("休息开始时间不能先于上班时间");
                                return;
                            }else if(!tv_off_time.getText().toString().contains("次日")&& dateFormat.parse(tv_off_time.getText().toString().replace("次日", "")).before(dateFormat.parse(s))){
                                ToastUtils.show("休息开始时间不能后于下班时间");
                                return;
                            }
                        }else {
                                 // In free mode a next-day start must not pass the start time's
                                 // clock time, and a same-day start must not be earlier than the
                                 // start time; a start equal to it is allowed.
                                 if(options1NextItems.get(option1).equals("次日")) {
                                     if(dateFormat.parse(s).after(dateFormat.parse(tv_starttime.getText().toString()))){
                                         ToastUtils.show("休息开始时间不能后于次日上班开始时间");
                                         return;
                                     }

                                 }else {
                                     if(!s.equals(tv_starttime.getText().toString()) &&(dateFormat.parse(tv_starttime.getText().toString()).after(dateFormat.parse(s))|| s.equals(tv_starttime.getText().toString()))){
                                         ToastUtils.show("休息开始时间不能先于上班开始时间");
                                         return;
                                     }
                                 }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The end was checked against the old start, so the end label and minutes are
                    // cleared before the recompute.
                    tv_e_break_time.setText("");
                    startBreakMin=min;
                    if(options1NextItems.get(option1).equals("次日")){
                        startBreakMin+=24*60;
                    }
                    endBreakMin=-1;
                    customHandler.sendEmptyMessage(RESET_LONG_TIME);

                }

                // Next-day picks keep their 次日 prefix in the label; setAttend strips it before
                // saving.
                if(options1NextItems.get(option1).equals("次日")){
                    tv.setText("次日"+ s);
                }else {
                    tv.setText(s);
                }

            }
        });
        // Linked three-level wheel without wrapping, like the other pickers.
        pvOptions.setPicker(options1NextItems, options2NextItems, options3NextItems, true);//三级选择器
        pvOptions.setCyclic(false, false, false);//循环与否
        pvOptions.show();
    }


    /**
     * Single-day data for the work time and the free-mode start time, built the same way as
     * initTime.
     */
    private void initNowTime() {
        options1NowItems.add("当日");
        ArrayList<String> options2Items_01 = new ArrayList<>();
        ArrayList<String> options3Items_01 = new ArrayList<>();
        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                options2Items_01.add("0" + i);
            } else {
                options2Items_01.add("" + i);
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                options3Items_01.add("0" + i);
            } else {
                options3Items_01.add("" + i);
            }
        }

        for (int i = 0; i < 24; i++)
            options3Items_02.add(options3Items_01);

        for (int i = 0; i < options1NowItems.size(); i++) {
            for (int j = 0; j < 24; j++) {
                options2NowItems.add(options2Items_01);
            }
        }
        for (int i = 0; i < options2NowItems.size(); i++) {
            for (int j = 0; j < 24; j++) {
                options3NowItems.add(options3Items_02);
            }
        }
    }

    /**
     * Picker for the start of work in either mode, and every pick sets startWorkMin. A fixed-mode
     * work time then wipes the off time, break and punch windows. A free-mode start time wipes
     * only the break. These fields were checked against the old start.
     */
    private void showNowPickerView(TextView tv) {
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("时间选择");//设置属性（可根据实际需要自行查看源码内的方法）
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // The label is the bare HH:mm, since this wheel has no other day.
                tv.setText(options2NowItems.get(option1).get(option2) + ":" +
                        options3NowItems.get(option1).get(option2).get(option3));
                startWorkMin=Integer.parseInt(options2NowItems.get(option1).get(option2))*60+
                        Integer.parseInt(options3NowItems.get(option1).get(option2).get(option3));

                if(tv.getId()==R.id.tv_work_time){
                    endWorkMin=-1;
                    startBreakMin=-1;
                    endBreakMin=-1;
                    startCheckInMin=-1;
                    endCheckInMin=-1;
                    startCheckOutMin=-1;
                    endCheckOutMin=-1;

                    tv_off_time.setText("");
                    tv_s_break_time.setText("");// 开始休息时间
                    tv_e_break_time.setText("");// 结束休息时间
                    tv_s_punch_off_time.setText("");
                    tv_s_punch_work_time.setText("");
                    tv_e_punch_work_time.setText("");
                    tv_e_punch_off_time.setText("");
                    tv_time_interval.setText("");//间隔时间
                }else if(tv.getId()==R.id.tv_starttime){
                    startBreakMin=-1;
                    endBreakMin=-1;
                    tv_s_break_time.setText("");
                    tv_e_break_time.setText("");
                }

                // Recompute. After a new fixed-mode work time the end is unset, so the interval is
                // blank.
                customHandler.sendEmptyMessage(RESET_LONG_TIME);
            }
        });
        pvOptions.setPicker(options1NowItems, options2NowItems, options3NowItems, true);//三级选择器
        pvOptions.setCyclic(false, false, false);//循环与否
        pvOptions.show();
    }

    /**
     * 公司退出
     */
    public void dialogShow() {
        // Confirming leaves the screen without saving; cancel only closes the dialog.
        AlertDialog.Builder builder;
        AlertDialog alertDialog;

        builder = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.dialog_exit, null);

        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);

        builder.setView(view);

        alertDialog = builder.show();

        // A transparent window background lets only the inflated layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_cancel.setOnClickListener(v -> alertDialog.dismiss());
        btn_confirm.setOnClickListener(v -> {
            alertDialog.dismiss();
            finish();
        });
    }

    /**
     * Asks before switching the rule off. Confirming sends status unused, answered by
     * setStatusSuucess or setStatusFail.
     */
    public void dialogClose() {
        AlertDialog.Builder builder;
        AlertDialog alertDialog;

        builder = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.dialog_delete, null);

        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        TextView tv_message = view.findViewById(R.id.tv_message);

        tv_message.setText("是否要关闭考勤");

        builder.setView(view);

        alertDialog = builder.show();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_cancel.setOnClickListener(v -> alertDialog.dismiss());
        btn_confirm.setOnClickListener(v -> {
            alertDialog.dismiss();
            mPresenter.setStatus(email, "unused");
        });
    }

    /**
     * Adds a date that must be punched. The calendar opens at today's nowTime and receives the
     * rule's weekdays. A date already in either list is refused, which keeps the must-punch and
     * no-punch lists free of duplicates and of shared dates. An accepted date is appended to the
     * rule's list and the dialog closes.
     */
    public void dialogDate() {
        // Nothing opens until getAttendInfoSuccess has delivered the date lists.
        if (companyAttendSettingBean.getPunch_data() == null) {
            return;
        }
        AlertDialog.Builder builder;
        AlertDialog dialog;
        builder = new AlertDialog.Builder(this);
        View mView = View.inflate(this, R.layout.dialog_month, null);
        DateView week = mView.findViewById(R.id.week);

        week.DatePopupWindow(this, nowTime, companyAttendSettingBean.getWeekday());
        builder.setView(mView);
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        week.setOnItemClick(new DateView.OnItemClick() {
            @Override
            public void onItemClick(String data) {
                if (companyAttendSettingBean.getPunch_data().contains(data)) {
                    ToastUtils.show("不能添加相同的日期");
                    return;
                }
                if (companyAttendSettingBean.getNo_punch_data().contains(data)) {
                    ToastUtils.show("必须打卡时间与不必须打卡时间冲突");
                    return;
                }
                companyAttendSettingBean.getPunch_data().add(data);
                // Hands the updated list to the adapter so the grid shows the new date.
                companyDateAdapter.setNewData(companyAttendSettingBean.getPunch_data());
                dialog.dismiss();
            }
        });
    }
    /**
     * Mirror of dialogDate for dates that need not be punched: the same start date, the same
     * duplicate and conflict checks against both lists, appended to the no-punch list.
     */
    public void dialogNoDate() {
        if (companyAttendSettingBean.getNo_punch_data() == null) {
            return;
        }
        AlertDialog.Builder builder;
        AlertDialog dialog;

        builder = new AlertDialog.Builder(this);
        View mView = View.inflate(this, R.layout.dialog_nodate, null);
        DateView2 week = mView.findViewById(R.id.week);

        week.DatePopupWindow(this, nowTime, companyAttendSettingBean.getWeekday());
        builder.setView(mView);
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        week.setOnItemClick(new DateView2.OnItemClick() {
            @Override
            public void onItemClick(String data) {
                if (companyAttendSettingBean.getNo_punch_data().contains(data)) {
                    ToastUtils.show("不能添加相同的日期");
                    return;
                }
                if (companyAttendSettingBean.getPunch_data().contains(data)) {
                    ToastUtils.show("必须打卡时间与不必须打卡时间冲突");
                    return;
                }
                companyAttendSettingBean.getNo_punch_data().add(data);
                // Refreshes the no-punch grid with the updated list before the dialog closes.
                no_punchcompanyDateAdapter.setNewData(companyAttendSettingBean.getNo_punch_data());
                dialog.dismiss();
            }
        });
    }

}
