/*
 * Creates a grade: the user enters a name, may open up to two boarding (留校) and up to two
 * day-student (走读) time windows, sets a parent-access switch, and submits. Each window is a pair
 * of HH:mm text fields filled through timeDialog, which refuses an end time earlier than that
 * row's start. The counters count and dayCount, together with the visibility of each section's two
 * row layouts, decide which row opens next and whether the add button stays visible. createGrade
 * reads only visible rows into a JSON body and posts it with a bearer header; status 0 closes the
 * screen, and createGradeFail maps other results to a toast. A touch outside a focused EditText
 * hides the soft keyboard.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加年级
 */
public class AddGradeActivity extends BaseActivity {

    private static String TAG = "AddGradeActivity";

    @BindView(R.id.ly_first_time)
    LinearLayout ly_first_time;

    @BindView(R.id.tv_first_endtime)
    TextView tv_first_endtime;

    @BindView(R.id.tv_first_starttime)
    TextView tv_first_starttime;

    @BindView(R.id.tv_settime)
    TextView tv_settime;

    @BindView(R.id.ly_time)
    LinearLayout ly_time;

    @BindView(R.id.tv_endtime)
    TextView tv_endtime;

    @BindView(R.id.tv_starttime)
    TextView tv_starttime;

    @BindView(R.id.et_grade)
    EditText etGrade;

    @BindView(R.id.sw_perimission)
    Switch sw_perimission;


    @BindView(R.id.cb_resident)
    CheckBox cb_resident;

    @BindView(R.id.cb_day)
    CheckBox cb_day;

    @BindView(R.id.tv_day_first_endtime)
    TextView tv_day_first_endtime;

    @BindView(R.id.tv_day_endtime)
    TextView tv_day_endtime;

    @BindView(R.id.ly_day_first_time)
    LinearLayout ly_day_first_time;

    @BindView(R.id.tv_day_first_starttime)
    TextView tv_day_first_starttime;

    @BindView(R.id.ly_day_time)
    LinearLayout ly_day_time;

    @BindView(R.id.tv_day_settime)
    TextView tv_day_settime;

    @BindView(R.id.tv_day_starttime)
    TextView tv_day_starttime;

    /**
     * Attached to every grade-creation request alongside the Authorization header.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    /**
     * Rebuilt on every timeDialog call and shown by the caller right after, so it always belongs
     * to the last time field tapped.
     */
    private TimePickerView pvTime;

    /**
     * Shared HH:mm format, used both to display a picked time and to parse the row's start time
     * inside the picker callback; reassigned in each timeDialog call.
     */
    private SimpleDateFormat sdf;

    /**
     * Runs from 0 to 2: addTime raises it, each boarding row delete lowers it, and unchecking
     * cb_resident resets it to 0.
     */
    private int count = 0; // 添加第几个留校时间

    /**
     * Same bookkeeping for the day rows: addDayTime raises it, each day row delete lowers it, and
     * unchecking cb_day resets it.
     */
    private int dayCount = 0; // 添加第几个走读时间

    /**
     * True means the next tap on cb_resident turns the boarding section on; it starts true, so the
     * first tap checks the box.
     */
    private boolean isCheck = true;

    /**
     * Same meaning as isCheck, for cb_day and the day section.
     */
    private boolean isDayCheck = true;

    private Disposable createGradeDisposable;

    /**
     * Created just before the request; dismissed by createGradeSuccess, createGradeFail or the
     * response-parse failure branch.
     */
    private LoadingPopupView mLoadingPopup;

    /**
     * Toggled together with the switch in OnClick; createGrade sends the switch's own checked
     * state, not this field.
     */
    private boolean flag = false;//家长权限

    private String grade;

    private Intent gradeIntent;

    private List<String> gradeName; //已存在的年级名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_acticity_deal_grade;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        gradeIntent = getIntent();
        // The caller must put this Serializable extra; createGrade calls contains on it without a
        // null check.
        gradeName = (List<String>) gradeIntent.getSerializableExtra("gradeName");// 取出List对象数据
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_settime, R.id.tv_endtime, R.id.tv_starttime
    , R.id.sw_perimission, R.id.tv_first_endtime, R.id.tv_first_starttime, R.id.iv_delete, R.id.iv_first_delete
    ,R.id.tv_day_starttime, R.id.tv_day_endtime, R.id.tv_day_first_endtime, R.id.tv_day_first_starttime, R.id.iv_day_delete, R.id.iv_day_first_delete
    , R.id.tv_day_settime, R.id.cb_resident, R.id.cb_day})
    public void OnClick(View v) {
        // Start-time taps open the picker with no bound; end-time taps pass the row's start text
        // as the lower bound and refuse to open until a start exists.
        switch (v.getId()) {
            case R.id.cb_resident: //留校
                // The box is set from isCheck rather than left to the view, so its checked state
                // and the section's visibility stay in step.
                if (isCheck) {
                    isCheck = false;
                    cb_resident.setChecked(true);
                    tv_settime.setVisibility(View.VISIBLE);
                } else {
                    count = 0;//取消时 下次计数重新开始
                    isCheck = true;
                    cb_resident.setChecked(false);
                    tv_settime.setVisibility(View.GONE);
                    // Rows are hidden but their picked times are not cleared, so they reappear if
                    // the row is added again; createGrade skips hidden rows either way.
                    ly_first_time.setVisibility(View.GONE);
                    ly_time.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_day: //走读
                if (isDayCheck) {
                    isDayCheck = false;
                    cb_day.setChecked(true);
                    tv_day_settime.setVisibility(View.VISIBLE);
                } else {
                    dayCount = 0;//取消时 下次计数重新开始
                    isDayCheck = true;
                    cb_day.setChecked(false);
                    tv_day_settime.setVisibility(View.GONE);
                    ly_day_first_time.setVisibility(View.GONE);
                    ly_day_time.setVisibility(View.GONE);
                }
                break;
                /////////////////////////////////////// 走读部分
            case R.id.tv_day_settime:

                addDayTime();
                break;
            case R.id.tv_day_starttime:
                timeDialog(tv_day_starttime, "");
                pvTime.show();
                break;
            case R.id.iv_day_delete:
                // Deleting a day row clears both its times, frees one slot in dayCount and shows
                // the add button again.
                ly_day_time.setVisibility(View.GONE);
                tv_day_starttime.setText("");
                tv_day_endtime.setText("");
                dayCount--;
                tv_day_settime.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_day_first_delete:

                ly_day_first_time.setVisibility(View.GONE);
                tv_day_first_starttime.setText("");
                tv_day_first_endtime.setText("");
                dayCount--;
                tv_day_settime.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_day_first_starttime:
                timeDialog(tv_day_first_starttime, "");
                pvTime.show();
                break;
            case R.id.tv_day_endtime:
                // Returns instead of breaking, so no picker is built or shown until the start time
                // exists to serve as the lower bound.
                if (TextUtils.isEmpty(tv_day_starttime.getText().toString())) {
                    ToastUtils.show("先选择开始时间");
                    return;
                }
                timeDialog(tv_day_endtime, tv_day_starttime.getText().toString());
                pvTime.show();
                break;
            case R.id.tv_day_first_endtime:
                if (TextUtils.isEmpty(tv_day_first_starttime.getText().toString())) {
                    ToastUtils.show("先选择开始时间");
                    return;
                }
                timeDialog(tv_day_first_endtime, tv_day_first_starttime.getText().toString());
                pvTime.show();
                break;
            ////////////////////////////////// 留校部分
            case R.id.iv_first_delete: //删除第一个留校时间
                // The row's times are cleared, so a later createGrade cannot send them, and count
                // drops so addTime can open this row again.
                ly_first_time.setVisibility(View.GONE);
                tv_first_starttime.setText("");
                tv_first_endtime.setText("");
                count--;
                tv_settime.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_delete: //删除第二个留校时间
                ly_time.setVisibility(View.GONE);
                tv_starttime.setText("");
                tv_endtime.setText("");
                count--;
                tv_settime.setVisibility(View.VISIBLE);
                break;
            case R.id.sw_perimission:
                // Flips flag and the switch together, keeping both in the same state after each
                // tap.
                if (flag) {
                    flag = false;
                    sw_perimission.setChecked(false);
                } else {
                    flag = true;
                    sw_perimission.setChecked(true);
                }
                break;
            case R.id.tv_settime: //设置留校时间项


                addTime();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_comfirm:
                // All checks happen inside createGrade; any failed check returns before the
                // loading popup appears or a request is sent.
                createGrade();

                break;
            case R.id.tv_first_starttime: //第一个开始时间
                timeDialog(tv_first_starttime, "");
                pvTime.show();
                break;
            case R.id.tv_first_endtime: //第一个结束时间
                if (TextUtils.isEmpty(tv_first_starttime.getText().toString())) {
                    ToastUtils.show("先选择开始时间");
                    return;
                }
                timeDialog(tv_first_endtime, tv_first_starttime.getText().toString());
                pvTime.show();
                break;

            case R.id.tv_starttime:
                timeDialog(tv_starttime, "");
                pvTime.show();
                break;
            case R.id.tv_endtime:
                if (TextUtils.isEmpty(tv_starttime.getText().toString())) {
                    ToastUtils.show("先选择开始时间");
                    return;
                }
                timeDialog(tv_endtime, tv_starttime.getText().toString());
                pvTime.show();
                break;


        }
    }

    /**
     * Opens the next boarding row, preferring the first row whenever it is hidden, and hides the
     * add button once count reaches 2. Example from 0: first tap gives count 1 and shows
     * ly_first_time; second tap gives count 2, shows ly_time and hides the button. Deleting the
     * first row drops count to 1, and the next tap reopens ly_first_time.
     */
    private void addTime() {

        count++;
        if (count == 2) {
            tv_settime.setVisibility(View.GONE);
        } else {
            tv_settime.setVisibility(View.VISIBLE);
        }
        if (ly_first_time.getVisibility() == View.GONE && count < 3) {
            ly_first_time.setVisibility(View.VISIBLE);
        } else {
            if (ly_time.getVisibility() == View.GONE && count < 3) {
                ly_time.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Day-student counterpart of addTime, acting on ly_day_first_time and ly_day_time, with
     * dayCount deciding when the add button hides.
     */
    public void addDayTime() {
        dayCount++;
        if (dayCount == 2) {
            tv_day_settime.setVisibility(View.GONE);
        } else {
            tv_day_settime.setVisibility(View.VISIBLE);
        }
        if (ly_day_first_time.getVisibility() == View.GONE && count < 3) {
            ly_day_first_time.setVisibility(View.VISIBLE);
        } else {
            if (ly_day_time.getVisibility() == View.GONE && count < 3) {
                ly_day_time.setVisibility(View.VISIBLE);
            }
        }
    }

    //时间选择
    public void timeDialog(final TextView tv, final String time) {


        // Builds a fresh hours-and-minutes picker starting at the current time; the caller must
        // call pvTime.show() afterwards. An empty time means no lower bound; otherwise it holds
        // the HH:mm start of the same row.
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        sdf = new SimpleDateFormat("HH:mm");
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                //开始时间不能大于结束时间

                if (!time.equals("")) {
                    try {
                        // Parsed with the same HH:mm format, so only its hours and minutes carry
                        // meaning.
                        Date stardate = sdf.parse(time);
                        // Hours and minutes are compared together, so an end earlier than the
                        // start is rejected even within the same hour.
                        if (stardate.getHours() * 60 + stardate.getMinutes() > date.getHours() * 60 + date.getMinutes()) { //开始时间大于所选的结束时间
                            ToastUtils.show("开始时间不能大于结束时间");
                        } else {
                            // Equal times pass: start 08:30 and a pick of 08:30 give 510 > 510,
                            // which is false, so the end is set.
                            tv.setText(sdf.format(date));
                        }
                    } catch (ParseException e) {
                        // An unparsable start leaves the field unchanged and shows no message.
                        e.printStackTrace();
                    }
                } else {
                    tv.setText(sdf.format(date));
                }
            }
        });
    }

    /**
     * Rejects an empty name or one already in gradeName (exact string match). Every visible row
     * must then have both times, or the call stops with a toast before anything is sent. Hidden
     * rows are left out of the body entirely.
     */
    public void createGrade() {
        grade = etGrade.getText().toString();
        if (TextUtils.isEmpty(grade)) {
            ToastUtils.show("年级名称不能为空");
            return;
        }
        if (gradeName.contains(grade)) {
            ToastUtils.show("不能添加相同的年级");
            return;
        }
        JSONArray leavearay = null;//寄宿时间
        JSONArray dayarray = null; //走读时间
        JSONObject gradeobj = new JSONObject();

        try {
            // The group id comes from shared preferences and defaults to an empty string when none
            // is stored.
            gradeobj.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID,""));
            gradeobj.put("name", grade);
            leavearay = new JSONArray();
            if (ly_first_time.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(tv_first_starttime.getText()) && !TextUtils.isEmpty(tv_first_endtime.getText())) {
                    JSONObject time1 = new JSONObject();
                    time1.put("start_time", tv_first_starttime.getText().toString());
                    time1.put("end_time", tv_first_endtime.getText().toString());
                    // The fixed index 0 keeps the first row ahead of the second in the array.
                    leavearay.put(0, time1);

                } else {
                    ToastUtils.show("时间不能为空");
                    return;
                }

            }
            if (ly_time.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(tv_starttime.getText()) && !TextUtils.isEmpty(tv_endtime.getText())) {
                    JSONObject time2 = new JSONObject();
                    time2.put("start_time", tv_starttime.getText().toString());
                    time2.put("end_time", tv_endtime.getText().toString());
                    // Slot 1 is fixed for the second row, so JSONArray pads index 0 with null when
                    // the first row is hidden.
                    leavearay.put(1, time2);
                } else {
                    ToastUtils.show("时间不能为空");
                    return;
                }
            }
            //////////////////////////////////走读部分

            dayarray = new JSONArray();
            if (ly_day_first_time.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(tv_day_first_starttime.getText()) && !TextUtils.isEmpty(tv_day_first_endtime.getText())) {
                    JSONObject time1 = new JSONObject();
                    time1.put("start_time", tv_day_first_starttime.getText().toString());
                    time1.put("end_time", tv_day_first_endtime.getText().toString());
                    dayarray.put(0, time1);

                } else {
                    ToastUtils.show("时间不能为空");
                    return;
                }


            }
            if (ly_day_time.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(tv_day_starttime.getText()) && !TextUtils.isEmpty(tv_day_endtime.getText())) {
                    JSONObject time2 = new JSONObject();
                    time2.put("start_time", tv_day_starttime.getText().toString());
                    time2.put("end_time", tv_day_endtime.getText().toString());
                    dayarray.put(1, time2);
                } else {
                    ToastUtils.show("时间不能为空");
                    return;
                }
            }
            // 只填了第二个时间段时，下标0会被补成空值，这里去掉
            for (int i = 0; i < leavearay.length(); i++) {
                // Only index 0 can be null here, because put pads the gaps below a higher index.
                // Removing it moves the second row to index 0 and ends the loop. Example: only
                // ly_time visible gives [null, {...}], which becomes [{...}].
                if (leavearay.isNull(i)) {
                    leavearay.remove(i);

                }
            }

            for (int i = 0; i < dayarray.length(); i++) {
                if (dayarray.isNull(i)) {
                    dayarray.remove(i);

                }
            }

            // Both keys are always sent, as empty arrays when no rows are visible.
            gradeobj.put("ban_times_boarding", leavearay);
            gradeobj.put("ban_times_day", dayarray);
            gradeobj.put("parent_access", sw_perimission.isChecked());
        } catch (JSONException e) {
            // A JSONException is only printed; the request below still goes out with whatever the
            // object holds at that point.
            e.printStackTrace();
        }
        // Shown before posting; the success, failure and parse-failure paths each dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在添加")
                .show();
        // onError hands the status extracted by StringUtils.getErrorStatus to createGradeFail;
        // onSuccess reads the status from the body itself.
        createGradeDisposable = EasyHttp.post("/facex/api/v1/school/grades")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(gradeobj.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        createGradeFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws when status is missing or not numeric, which falls
                            // into the catch below.
                            int status = jsonObject.getInt("status");
                            // Status 0 dismisses the popup and closes the screen; any other
                            // status dismisses the popup and shows the failure message.
                            if (status == 0) {
                                createGradeSuccess();
                            } else {
                                createGradeFail(String.valueOf(status));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or has no usable status, still dismisses
                            // the popup and shows the generic failure.
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            ToastUtils.show("添加失败");
                        }
                    }
                });
    }

    /**
     * Reached only after a status 0 reply; finish returns the user to the previous screen.
     */
    private void createGradeSuccess(){
        if(mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("添加成功");
        finish();
    }

    /**
     * code must be a decimal integer string for Integer.valueOf; 100004 gets the
     * overlapping-window message and every other code gets the generic one.
     */
    private void createGradeFail(String code){
        if(mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        int errorCode = Integer.valueOf(code);
        if(errorCode == 100004){
            ToastUtils.show("请检查时间区间是否重合");
            return;
        }
        ToastUtils.show("添加失败");
    }

    /**
     * 点击其他地方隐藏键盘方法
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child view sees the press. When the keyboard is actually hidden it
        // returns true, so that tap is consumed and does not reach the view under it; otherwise
        // dispatch continues normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if (hideKeyboard(v.getWindowToken())) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its rectangle in
     * window coordinates.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside: with left 40 and width 200, right is 240, so x = 240 fails x
            // < 240 and the keyboard is hidden.
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }


    /**
     * Returns the result of hideSoftInputFromWindow, or false for a null token; HIDE_NOT_ALWAYS
     * keeps a keyboard the user opened explicitly.
     */
    private boolean hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
