/*
 * Screen for editing attendance settings: clock-in and clock-out times, which weekdays count, the
 * access devices used to clock in and out (by serial number), and a list of holiday dates.
 * onResume reads the stored email and asks WorkSetTimePresenter for the device list and the
 * current settings; getAddressSuccess and getTimeInfoSuccess then fill the fields that every click
 * handler relies on. A weekday tap flips one flag in the shared Weekday object and at once sends
 * the whole setting set through setWeekDay, while the confirm button sends it through setOhterTime
 * behind a progress dialog. The success and failure callbacks hold that dialog up for at least one
 * second, show the outcome for another second, then close the screen.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.attendance;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.HolidaysAdapter;
import com.velsavex.backgroundmanagement.adapter.OffWorkAdapter;
import com.velsavex.backgroundmanagement.adapter.OnWorkAdapter;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.Weekday;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the TimeView for WorkSetTimePresenter; the presenter is assigned in setPresenter and
 * answers through the callback methods below.
 */
public class WorkSetTimeActivity extends BaseMVPActivity<WorkSetTimePresenter> implements WorkAttendanceContract.TimeView {

    /**
     * Clock-in time text in HH:mm:ss form; it is read back into ontime before every save, so the
     * text shown is exactly what gets sent.
     */
    @BindView(R.id.tv_uptime)
    TextView tvUptime;
    /**
     * Arrow beside the clock-in device row, rotated back to rest when that row's popup is
     * dismissed.
     */
    @BindView(R.id.iv_down)
    ImageView ivDown;
    /**
     * Clock-out time text; read back into offtime before every save, like tvUptime.
     */
    @BindView(R.id.tv_downtime)
    TextView tvDowntime;
    /**
     * Arrow beside the clock-out device row, animated by PopisDismissListener2.
     */
    @BindView(R.id.iv_down2)
    ImageView ivDown2;
    @BindView(R.id.tv_mon)
    TextView tvMon;
    @BindView(R.id.tv_tue)
    TextView tvTue;
    /**
     * Wednesday toggle: its click flips weekdays.isWed() and its background follows that flag.
     */
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.tv_thur)
    TextView tvThur;
    @BindView(R.id.tv_fri)
    TextView tvFri;
    @BindView(R.id.tv_sat)
    TextView tvSat;
    @BindView(R.id.tv_sun)
    TextView tvSun;
    /**
     * Full-save button, enabled once getTimeInfoSuccess has supplied the current settings.
     */
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Shows the address of the clock-in device most recently added in the popup, and is cleared
     * when a device is removed.
     */
    @BindView(R.id.tv_upentrance)
    TextView tvUpentrance;
    /**
     * Clock-in device row; disabled in initView until getAddressSuccess has filled devices,
     * because its click handler calls devices.size().
     */
    @BindView(R.id.ly_up)
    LinearLayout lyUp;
    @BindView(R.id.tv_downentrance)
    TextView tvDownentrance;
    @BindView(R.id.ly_down)
    LinearLayout lyDown;
    /**
     * Shows the holiday dates in a three-column grid through HolidaysAdapter.
     */
    @BindView(R.id.rv_employee)
    RecyclerView rvEmployee;
    /**
     * Rebuilt by timeDialog on each tap of a time row, so its select listener always writes to the
     * row that was tapped.
     */
    private TimePickerView pvTime; //选择时间对话框
    /**
     * Set in initData; supplies the year, month and day the holiday picker opens on.
     */
    private Calendar calendar;
    //要显示时间 Date
    private String time;
    /**
     * Account key passed with every presenter request; read from shared preferences on each
     * resume, defaulting to "".
     */
    private String email;
    /**
     * Created in timeDialog; formats picked times as HH:mm:ss.
     */
    private SimpleDateFormat sdf;
    /**
     * Snapshots of the two time views, refreshed from the text just before each request.
     */
    private String ontime, offtime;
    /**
     * The object delivered by getTimeInfoSuccess; weekday taps change it in place, and it is sent
     * whole on each save.
     */
    private Weekday weekdays;
    /**
     * List references taken from getTimeInfoSuccess; the popups and the holiday grid add and
     * remove entries in place, and every save sends the current contents.
     */
    private List<String> onserials, offserials, holidays;
    private HolidaysAdapter holidaysAdapter;
    /**
     * Log tag used by the holiday grid's click listener.
     */
    private static String TAG = "CompanySetTimeActivity";
    /**
     * Replaced with a new animation on each popup dismissal.
     */
    private RotateAnimation rotate;

    //popuwindow显示的ListView
    private ListView lv_popuwindow, lv_popuwindowGener;
    /**
     * Null until getAddressSuccess; list positions in both popups index straight into this list.
     */
    private List<Device> devices;
    /**
     * Built in initData and reused by both places that attach a HolidaysAdapter.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * A new window is created on every tap of the matching device row.
     */
    private PopupWindow popupWindow, popupWindowGener;
    private LinearLayout ll_popuwindow, ll_popuwindowgener;
    private OnWorkAdapter stringsAdapter;
    private OffWorkAdapter offWorkAdapter;
    /**
     * Rebuilt on each getAddressSuccess; if two devices share a serial number, the later one's
     * address wins.
     */
    private Map<String, String> addressMap;//序列号和地址的映射
    /**
     * Created only by the confirm button; setInfoSuccess and getFail reuse this same instance to
     * show the result.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Message for the failure dialog, chosen in getFail.
     */
    private String errorMsg;
    /**
     * Time in ms when the full save was sent, used to keep the progress dialog visible for at
     * least 1000 ms.
     */
    private long curtime;
    /**
     * Extra wait in ms before the result is shown: 0, or whatever remains of the first 1000 ms
     * since curtime.
     */
    private long delaytime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Runs on every return to the screen, so both requests are reissued and their callbacks
     * overwrite any local edits not yet saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getAddress(email);
        mPresenter.getTimeInfo(email);//发送请求
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_entrancetime;
    }

    /**
     * The device rows stay disabled until getAddressSuccess arrives, since their handlers need
     * devices.
     */
    @Override
    protected void initView() {
        lyUp.setEnabled(false);
        lyDown.setEnabled(false);
    }


    /**
     * One handler serves every clickable view. Each weekday case follows the same order: read both
     * times, require non-empty clock-in and clock-out device lists and both times, flip that day's
     * flag, then send the full settings. The flag changes before the request, and the buttons are
     * repainted only in setWeekDaySuccess.
     */
    @OnClick({R.id.ll_uptime, R.id.ll_downtime, R.id.tv_mon, R.id.tv_tue, R.id.tv_web, R.id.tv_thur, R.id.tv_fri, R.id.tv_sat, R.id.tv_confirm, R.id.iv_back, R.id.tv_addtime, R.id.tv_sun, R.id.ly_up, R.id.ly_down})
    public void OnClick(View view) {
        switch (view.getId()) {
            // initListView must run first, because it inflates ll_popuwindow, which
            // initPopupWindowUp uses as the popup content.
            case R.id.ly_up:
                if (devices.size() == 0) {
                    ToastUtils.show("请绑定门禁");
                    return;
                }
                initListView();
                initPopupWindowUp();
                break;
            // Same order for clock-out: initDownListView inflates ll_popuwindowgener before
            // initPopupWindowDown shows it.
            case R.id.ly_down:
                if (devices.size() == 0) {
                    ToastUtils.show("请绑定门禁");
                    return;
                }
                initDownListView();
                initPopupWindowDown();
                break;
            // Sunday toggle.
            case R.id.tv_sun:
                ontime = tvUptime.getText().toString();
                offtime = tvDowntime.getText().toString();
                // onserials and offserials are set only by getTimeInfoSuccess; a toggle with
                // either list empty is refused before any flag changes.
                if ((onserials.size() == 0 || offserials.size() == 0)) {
                    ToastUtils.show("门禁不能为空");
                    return;
                }
                if (tvUptime.getText().toString().isEmpty() || tvDowntime.getText().toString().isEmpty()) {
                    ToastUtils.show("请设置考勤上下班时间");
                    return;
                }
                // Flip the day's flag in place; the same Weekday object is what setWeekDaySuccess
                // later reads to repaint.
                if (weekdays.isSun()) {
                    weekdays.setSun(false);
                } else {
                    weekdays.setSun(true);
                }
                // Sends every setting, not just this day, so unsaved edits to times, devices and
                // holidays go out too.
                mPresenter.setWeekDay(email, ontime, offtime, weekdays, onserials, offserials, holidays);


                break;
            case R.id.iv_back:
                finish();
                break;
            // A fresh picker is built for tvUptime before show(), so the picked time lands in the
            // clock-in field.
            case R.id.ll_uptime:
                timeDialog(tvUptime);
                pvTime.show();
                break;
            case R.id.ll_downtime:
                timeDialog(tvDowntime);
                pvTime.show();
                break;
            // Full save: it requires at least one day and both times, but unlike the weekday
            // toggles it does not check the device lists.
            case R.id.tv_confirm:
                ontime = tvUptime.getText().toString();
                offtime = tvDowntime.getText().toString();
                // True only when all seven flags are false, for example right after the last
                // selected day was toggled off.
                if (!(weekdays.isSun() || weekdays.isMon() || weekdays.isTue() || weekdays.isSat() || weekdays.isFri() || weekdays.isThur() || weekdays.isWed())) {
                    ToastUtils.show("至少需要设置一天的考勤");
                    return;
                }
                if (!TextUtils.isEmpty(ontime) && !TextUtils.isEmpty(offtime)) {
                    //显示正在设置的弹框
                    sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitleText("正在设置").show();
                    // Stamp taken just before the request so the result callbacks can work out how
                    // long the progress dialog has been up.
                    curtime = System.currentTimeMillis();
                    mPresenter.setOhterTime(email, ontime, offtime, weekdays, onserials, offserials, holidays);
                } else {
                    ToastUtils.show("请设置考勤上下班时间");
                }


                break;
            // Friday toggle; same checks and sequence as Sunday.
            case R.id.tv_fri:
                ontime = tvUptime.getText().toString();
                offtime = tvDowntime.getText().toString();
                if ((onserials.size() == 0 || offserials.size() == 0)) {
                    ToastUtils.show("门禁不能为空");
                    return;
                }
                if (tvUptime.getText().toString().isEmpty() || tvDowntime.getText().toString().isEmpty()) {
                    ToastUtils.show("请设置考勤上下班时间");
                    return;
                }
                if (weekdays.isFri()) {
                    weekdays.setFri(false);
                } else {
                    weekdays.setFri(true);
                }
                mPresenter.setWeekDay(email, ontime, offtime, weekdays, onserials, offserials, holidays);
                break;
            // Opens the date picker that appends a holiday.
            case R.id.tv_addtime:
                holidayDialog();
                break;
            // Monday toggle; same checks and sequence as Sunday.
            case R.id.tv_mon:
                ontime = tvUptime.getText().toString();
                offtime = tvDowntime.getText().toString();
                if ((onserials.size() == 0 || offserials.size() == 0)) {
                    ToastUtils.show("门禁不能为空");
                    return;
                }
                if (tvUptime.getText().toString().isEmpty() || tvDowntime.getText().toString().isEmpty()) {
                    ToastUtils.show("请设置考勤上下班时间");
                    return;
                }
                if (weekdays.isMon()) {
                    weekdays.setMon(false);
                } else {
                    weekdays.setMon(true);
                }
                mPresenter.setWeekDay(email, ontime, offtime, weekdays, onserials, offserials, holidays);
                break;
            // Tuesday toggle; same checks and sequence as Sunday.
            case R.id.tv_tue:
                ontime = tvUptime.getText().toString();
                offtime = tvDowntime.getText().toString();
                if ((onserials.size() == 0 || offserials.size() == 0)) {
                    ToastUtils.show("门禁不能为空");
                    return;
                }
                if (tvUptime.getText().toString().isEmpty() || tvDowntime.getText().toString().isEmpty()) {
                    ToastUtils.show("请设置考勤上下班时间");
                    return;
                }
                if (weekdays.isTue()) {
                    weekdays.setTue(false);
                } else {
                    weekdays.setTue(true);
                }
                mPresenter.setWeekDay(email, ontime, offtime, weekdays, onserials, offserials, holidays);
                break;
            // Wednesday toggle, driving weekdays.isWed(); same sequence as Sunday.
            case R.id.tv_web:
                ontime = tvUptime.getText().toString();
                offtime = tvDowntime.getText().toString();
                if ((onserials.size() == 0 || offserials.size() == 0)) {
                    ToastUtils.show("门禁不能为空");
                    return;
                }
                if (tvUptime.getText().toString().isEmpty() || tvDowntime.getText().toString().isEmpty()) {
                    ToastUtils.show("请设置考勤上下班时间");
                    return;
                }
                if (weekdays.isWed()) {
                    weekdays.setWed(false);
                } else {
                    weekdays.setWed(true);
                }
                mPresenter.setWeekDay(email, ontime, offtime, weekdays, onserials, offserials, holidays);
                break;
            // Thursday toggle; same checks and sequence as Sunday.
            case R.id.tv_thur:
                ontime = tvUptime.getText().toString();
                offtime = tvDowntime.getText().toString();
                if ((onserials.size() == 0 || offserials.size() == 0)) {
                    ToastUtils.show("门禁不能为空");
                    return;
                }
                if (tvUptime.getText().toString().isEmpty() || tvDowntime.getText().toString().isEmpty()) {
                    ToastUtils.show("请设置考勤上下班时间");
                    return;
                }
                if (weekdays.isThur()) {
                    weekdays.setThur(false);
                } else {
                    weekdays.setThur(true);
                }
                mPresenter.setWeekDay(email, ontime, offtime, weekdays, onserials, offserials, holidays);
                break;
            // Saturday toggle; same checks and sequence as Sunday.
            case R.id.tv_sat:
                ontime = tvUptime.getText().toString();
                offtime = tvDowntime.getText().toString();
                if ((onserials.size() == 0 || offserials.size() == 0)) {
                    ToastUtils.show("门禁不能为空");
                    return;
                }
                if (tvUptime.getText().toString().isEmpty() || tvDowntime.getText().toString().isEmpty()) {
                    ToastUtils.show("请设置考勤上下班时间");
                    return;
                }
                if (weekdays.isSat()) {
                    weekdays.setSat(false);
                } else {
                    weekdays.setSat(true);
                }
                mPresenter.setWeekDay(email, ontime, offtime, weekdays, onserials, offserials, holidays);
                break;


        }
    }

    @Override
    protected void initData() {
        //日历
        calendar = Calendar.getInstance();
        // Three columns, filled row by row, for the holiday grid.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Always creates a new WorkSetTimePresenter; the presenter argument is not used.
        this.mPresenter = new WorkSetTimePresenter();
    }

    @Override
    public void getError(String errorCode) {
        // The code is parsed with Integer.valueOf, so a non-numeric code throws
        // NumberFormatException; 129 gets the bind-device toast.
        if (Integer.valueOf(errorCode) == 129) {
            ToastUtils.show("请绑定门禁");
            return;
        }
        // Any other code is mapped to a message by StringUtils.getErrorString.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    //获取时间信息成功返回值
    @Override
    public void getTimeInfoSuccess(String uptime, String downtime, String onserial, Weekday weekdays, List<String> onserials, List<String> offserials, List<String> holidays) {
        this.ontime = uptime;
        this.offtime = downtime;
        this.weekdays = weekdays;
        this.onserials = onserials;
        this.offserials = offserials;
        this.holidays = holidays;
        tvUptime.setText(uptime);
        tvDowntime.setText(downtime);

        tvMon.setEnabled(true);
        tvTue.setEnabled(true);
        tvWeb.setEnabled(true);
        tvFri.setEnabled(true);
        tvSat.setEnabled(true);
        tvSun.setEnabled(true);
        tvThur.setEnabled(true);
        tvConfirm.setEnabled(true);
        setWeekDayBg(tvMon, weekdays.isMon());
        setWeekDayBg(tvTue, weekdays.isTue());
        setWeekDayBg(tvWeb, weekdays.isWed());
        setWeekDayBg(tvThur, weekdays.isThur());
        setWeekDayBg(tvFri, weekdays.isFri());
        setWeekDayBg(tvSat, weekdays.isSat());
        setWeekDayBg(tvSun, weekdays.isSun());
        // With no holidays the grid is left as it is and no adapter is attached here.
        if (holidays.size() == 0)
            return;
        rvEmployee.setLayoutManager(gridLayoutManager);
        holidaysAdapter = new HolidaysAdapter(this, holidays);
        rvEmployee.setAdapter(holidaysAdapter);
        // Tapping a holiday removes it by index and redraws; the removal is kept only locally
        // until the next save.
        holidaysAdapter.setItemClickListener(new HolidaysAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                holidays.remove(position);
                holidaysAdapter.notifyDataSetChanged();
            }
        });
    }


    //设置其他考勤时间成功
    @Override
    public void setInfoSuccess() {
        // Timing example: a reply 300 ms after curtime gives a 700 ms delay, so the progress
        // dialog is up for 1000 ms in total; a reply after 1500 ms gives 0.
        delaytime = 0;

        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        // After the delay the same dialog turns into a success dialog, stays 1000 ms, then is
        // dismissed and the activity finishes.
        new Handler().postDelayed(() -> {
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

    //设置单天的考勤时间返回值
    @Override
    public void setWeekDaySuccess() {
        // weekdays already holds the flipped flag, so repainting all seven buttons from it shows
        // the new state.
        ToastUtils.show("设置成功");
        setWeekDayBg(tvMon, weekdays.isMon());
        setWeekDayBg(tvTue, weekdays.isTue());
        setWeekDayBg(tvWeb, weekdays.isWed());
        setWeekDayBg(tvThur, weekdays.isThur());
        setWeekDayBg(tvFri, weekdays.isFri());
        setWeekDayBg(tvSat, weekdays.isSat());
        setWeekDayBg(tvSun, weekdays.isSun());

    }

    @Override
    public void getAddressSuccess(List<Device> devices) {
        // Enables both device rows only after devices and addressMap are ready, since the popups
        // index into both.
        this.devices = devices;
        addressMap = new HashMap<>();
        for (int i = 0; i < devices.size(); i++) {
            addressMap.put(devices.get(i).getSerialnum(), devices.get(i).getAddress());
        }
        lyUp.setEnabled(true);
        lyDown.setEnabled(true);
    }

    @Override
    public void getFail(String errorCode, String msg) {

        // Two exact server messages get specific texts, the first naming the accepted time range;
        // any other failure is looked up from the error code.
        if (msg.equals("invalid attend time")) {
            errorMsg = "请选择正确的范围的上下班时间(6:00-24:00)";
        } else if (msg.equals("invalid serialnum")) {
            errorMsg = "未绑定门禁";
        } else {
            errorMsg = getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode)));
        }
        // Same minimum-display timing as setInfoSuccess; after showing the error for 1000 ms the
        // activity finishes.
        delaytime = 0;

        if (System.currentTimeMillis() - curtime < 1000) {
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

    /**
     * 设置星期按钮的背景和文字颜色
     **/
    public void setWeekDayBg(TextView textView, boolean isConfigDay) {
        // Selected days get the dark border and white text; unselected days get border_shape7 and
        // black text.
        if (isConfigDay) {
            textView.setBackgroundResource(R.drawable.border_shape_000000);
            textView.setTextColor(getResources().getColor(R.color.white));

        } else {
            textView.setBackgroundResource(R.drawable.border_shape7);
            textView.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * 假日部分
     **/
    public void holidayDialog() {

        // The picker opens on the date captured in initData; each chosen date is formatted and
        // appended to holidays, and the grid adapter is rebuilt.
        DatePickerDialog datePickerDialog = new DatePickerDialog(WorkSetTimeActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // The Date(int, int, int) constructor counts years from 1900 and months from 0,
                // which matches DatePicker's zero-based month; month 0 formats as "01".
                Date date = new Date(year - 1900, month, dayOfMonth);
                time = format.format(date);
                // Before getTimeInfoSuccess the list is null and the picked date is dropped.
                if (holidays == null) {
                    return;
                }
                // No duplicate check: a date already in the list is appended again.
                holidays.add(time);
                if (holidays.isEmpty() || holidays == null) {
                    return;
                }
                // Adapter and click listener are recreated on each pick, so the grid shows the
                // grid even if getTimeInfoSuccess found no holidays.
                rvEmployee.setLayoutManager(gridLayoutManager);
                holidaysAdapter = new HolidaysAdapter(WorkSetTimeActivity.this, holidays);
                rvEmployee.setAdapter(holidaysAdapter);
                holidaysAdapter.setItemClickListener(new HolidaysAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.i(TAG, "onItemClick: " + position);
                        holidays.remove(position);
                        holidaysAdapter.notifyDataSetChanged();
                    }
                });


            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        // Minimum date is one second before now, so today stays selectable and earlier days do
        // not.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }


    /**
     * 时间选择器，
     **/
    public void timeDialog(TextView textView) {
        // Hours-and-minutes picker starting at the current time; the chosen Date is written to the
        // given view as HH:mm:ss.
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);

        sdf = new SimpleDateFormat("HH:mm:ss");
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                textView.setText(sdf.format(date));
            }
        });
    }


    //上班的popWindow
    private void initPopupWindowUp() {
        //设置contentView
        popupWindow = new PopupWindow(ll_popuwindow,
                lyUp.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Window as wide as the clock-in row; the background drawable and outside-touchable flag
        // let a tap outside close it. It drops 5 px below the row, and closing it triggers the
        // arrow animation.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //设置显示位置
        popupWindow.setAnimationStyle(R.style.anim_photo_select);
        popupWindow.showAsDropDown(lyUp, 0, 5);
        popupWindow.setOnDismissListener(new PopisDismissListener());

    }

    //下班的popwindow
    private void initPopupWindowDown() {
        //设置contentView
        popupWindowGener = new PopupWindow(ll_popuwindowgener,
                lyDown.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Same window setup for the clock-out row, anchored to lyDown, with PopisDismissListener2
        // on close.
        popupWindowGener.setOutsideTouchable(true);
        popupWindowGener.setBackgroundDrawable(new BitmapDrawable());

        popupWindowGener.setFocusable(true);

        popupWindowGener.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindowGener.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //设置显示位置
        popupWindowGener.setAnimationStyle(R.style.anim_photo_select);
        popupWindowGener.showAsDropDown(lyDown, 0, 5);
        popupWindowGener.setOnDismissListener(new PopisDismissListener2());

    }

    private void initListView() {
        // The adapter gets onserials, devices and addressMap; a tap toggles that device's serial
        // in onserials, updates tvUpentrance and recolors the tapped row directly.
        stringsAdapter = new OnWorkAdapter(onserials, devices, addressMap, WorkSetTimeActivity.this);

        ll_popuwindow = (LinearLayout) View
                .inflate(this, R.layout.popuwindos_content, null);
        lv_popuwindow = ll_popuwindow.findViewById(R.id.lv_popuwindow);
        lv_popuwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A serial already present is removed (field cleared, gray text);
                        // otherwise it is added and its address shown (black text).
                        if (onserials.contains(devices.get(position).getSerialnum())) {
                            onserials.remove(devices.get(position).getSerialnum());
                            tvUpentrance.setText("");
                            TextView tv_department = view.findViewById(R.id.tv_department);
                            tv_department.setTextColor(getResources().getColor(R.color.gray5));
                        } else {
                            onserials.add(devices.get(position).getSerialnum());
                            tvUpentrance.setText(addressMap.get(devices.get(position).getSerialnum()));
                            TextView tv_department = view.findViewById(R.id.tv_department);
                            tv_department.setTextColor(getResources().getColor(R.color.black));
                        }


                    }
                }

        );

//设置数据源
        lv_popuwindow.setAdapter(stringsAdapter);

    }

    private void initDownListView() {

        // Clock-out counterpart of initListView, working on offserials and tvDownentrance with the
        // list_gener layout.
        offWorkAdapter = new OffWorkAdapter(offserials, devices, addressMap, WorkSetTimeActivity.this);

        ll_popuwindowgener = (LinearLayout) View
                .inflate(this, R.layout.list_gener, null);
        lv_popuwindowGener = ll_popuwindowgener.findViewById(R.id.lv_popuwindow);
        lv_popuwindowGener.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same toggle rule as the clock-in list: remove and gray out if present,
                        // else add and show the address.
                        if (offserials.contains(devices.get(position).getSerialnum())) {
                            offserials.remove(devices.get(position).getSerialnum());
                            tvDownentrance.setText("");
                            TextView tv_department = view.findViewById(R.id.tv_department);
                            tv_department.setTextColor(getResources().getColor(R.color.gray5));
                        } else {
                            offserials.add(devices.get(position).getSerialnum());
                            tvDownentrance.setText(addressMap.get(devices.get(position).getSerialnum()));
                            TextView tv_department = view.findViewById(R.id.tv_department);
                            tv_department.setTextColor(getResources().getColor(R.color.black));
                        }


                    }
                }

        );

//设置数据源
        lv_popuwindowGener.setAdapter(offWorkAdapter);
    }

    /**
     * On dismissal of the clock-in popup, ivDown turns from -180 to 0 degrees about its centre
     * over 200 ms at constant speed.
     */
    private class PopisDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            rotate = new RotateAnimation(-180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            rotate.setDuration(200);//设置动画持续时间
            rotate.setFillAfter(true);//动画终止时停留在最后一帧~
            ivDown.setAnimation(rotate);
            ivDown.startAnimation(rotate);
        }
    }

    /**
     * Same 200 ms turn back to 0 degrees, applied to ivDown2 when the clock-out popup closes.
     */
    private class PopisDismissListener2 implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            rotate = new RotateAnimation(-180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            rotate.setDuration(200);//设置动画持续时间
            rotate.setFillAfter(true);//动画终止时停留在最后一帧~
            ivDown2.setAnimation(rotate);
            ivDown2.startAnimation(rotate);
        }
    }


}
