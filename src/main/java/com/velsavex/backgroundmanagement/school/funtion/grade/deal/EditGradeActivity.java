/*
 * Edits an existing grade from a GradeBean passed in the launching Intent. initData fills the name
 * field and the parent-access switch, and inttTime fills up to two boarding time rows and up to
 * two day time rows; the click handler then lets the user add, clear and pick times for those
 * rows. Each row is a start/end pair of TextViews shown or hidden as a group, and count and
 * dayCount track how many rows of each kind are in use, which decides whether the add button stays
 * visible. On confirm, editGrade turns the visible rows into JSON arrays and sends a PUT with the
 * bearer token, and the response status chooses between editSuccess and editFail. Each start or
 * end tap builds a fresh picker in timeDialog before showing it, so every picker writes only into
 * the field that opened it.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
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

public class EditGradeActivity extends BaseActivity {

    @BindView(R.id.cb_day)
    CheckBox cb_day;
    @BindView(R.id.cb_resident)
    CheckBox cb_resident;
    @BindView(R.id.et_grade)
    EditText etGrade;
    @BindView(R.id.ly_first_time)
    LinearLayout ly_first_time;
    @BindView(R.id.ly_day_time)
    LinearLayout ly_day_time;
    @BindView(R.id.ly_day_first_time)
    LinearLayout ly_day_first_time;
    @BindView(R.id.ly_time)
    LinearLayout ly_time;
    @BindView(R.id.sw_perimission)
    Switch sw_perimission;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_first_endtime)
    TextView tv_first_endtime;
    @BindView(R.id.tv_first_starttime)
    TextView tv_first_starttime;
    @BindView(R.id.tv_day_first_starttime)
    TextView tv_day_first_starttime;
    @BindView(R.id.tv_day_first_endtime)
    TextView tv_day_first_endtime;
    @BindView(R.id.tv_day_settime)
    TextView tv_day_settime;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.tv_settime)
    TextView tv_settime;
    @BindView(R.id.tv_starttime)
    TextView tv_starttime;

    @BindView(R.id.tv_day_starttime)
    TextView tv_day_starttime;
    @BindView(R.id.tv_day_endtime)
    TextView tv_day_endtime;

    /**
     * Interceptor added to the edit request in editGrade.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Intent gradeIntent;
    /**
     * Grade being edited; editGrade compares its name with the field so an unchanged name is left
     * out of the request.
     */
    private GradeBean gradeBean;
    /**
     * id is the grade id as text, appended to the request path; grade starts as the bean's name
     * and is overwritten with the field's text on confirm.
     */
    private String id, grade;
    private Disposable editDisposal;
    private List<String> gradeName;
    /**
     * Boarding rows in use, normally 0 to 2: set from the bean in inttTime, raised by addTime,
     * lowered by either boarding delete icon and reset to 0 when the resident box is unchecked.
     */
    private int count = 0;
    /**
     * Day rows in use, kept the same way as count by addDayTime, the day delete icons and the day
     * checkbox.
     */
    private int dayCount = 0;
    /**
     * True while the resident box counts as unchecked; inttTime clears it when the bean has
     * boarding times, and each tap on the box flips it.
     */
    private boolean isCheck = true;
    private boolean isDayCheck = true;

    /**
     * Mirrors the parent-access switch: set true in initData only when the grade has access, and
     * flipped on each switch tap.
     */
    private boolean flag = false;

    /**
     * Both are recreated on every timeDialog call; the picker's listener reads sdf from this field
     * when a time is chosen.
     */
    private SimpleDateFormat sdf;
    private com.bigkoo.pickerview.TimePickerView pvTime;

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_acticity_deal_grade;
    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑年级");
        tvComfirm.setText("确定编辑");

        gradeIntent = getIntent();
        gradeBean = (GradeBean) gradeIntent.getSerializableExtra("gradeBean");
        // Without a bean the method stops after setting the titles, so the name, switch and time
        // rows keep their layout defaults.
        if (gradeBean == null) {
            return;
        }
        grade = gradeBean.getName();
        id = String.valueOf(gradeBean.getId());
        gradeName = (List<String>) gradeIntent.getSerializableExtra("gradeName");
        etGrade.setText(grade);

        if (gradeBean.isParent_access()) {
            sw_perimission.setChecked(true);
            flag = true;
        } else {
            sw_perimission.setChecked(false);
        }

        // Needs gradeBean set first, since it reads the bean's two time lists.
        inttTime();

    }

    @OnClick({R.id.iv_back, R.id.sw_perimission, R.id.tv_settime, R.id.iv_delete, R.id.tv_endtime, R.id.tv_starttime
            , R.id.tv_first_starttime, R.id.tv_first_endtime, R.id.iv_first_delete, R.id.cb_resident,
            R.id.tv_day_settime, R.id.cb_day, R.id.tv_day_starttime, R.id.tv_day_endtime, R.id.tv_day_first_starttime
            , R.id.tv_day_first_endtime, R.id.iv_day_first_delete, R.id.iv_day_delete,
            R.id.tv_comfirm})
    public void OnClick(View view) {
        // One handler for every clickable view, dispatched by view id.
        switch (view.getId()) {
            case R.id.tv_settime:
                addTime();
                break;
            case R.id.tv_day_settime:
                addDayTime();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Hides the second boarding row and clears its times; with count going from 2 to 1 the
            // add button is shown again so a row can be re-added.
            case R.id.iv_delete:
                ly_time.setVisibility(View.GONE);
                tv_starttime.setText("");
                tv_endtime.setText("");
                count--;
                tv_settime.setVisibility(View.VISIBLE);

                break;
            // Day counterpart of the second-row delete, lowering dayCount and showing the day add
            // button.
            case R.id.iv_day_delete:
                ly_day_time.setVisibility(View.GONE);
                tv_day_starttime.setText("");
                tv_day_endtime.setText("");
                dayCount--;
                tv_day_settime.setVisibility(View.VISIBLE);

                break;
            // Same as the second-row delete but for the first boarding row; addTime later refills
            // this slot first because it checks it first.
            case R.id.iv_first_delete:
                ly_first_time.setVisibility(View.GONE);
                tv_first_starttime.setText("");
                tv_first_endtime.setText("");
                count--;
                tv_settime.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_day_first_delete:
                ly_day_first_time.setVisibility(View.GONE);
                tv_day_first_starttime.setText("");
                tv_day_first_endtime.setText("");
                dayCount--;
                tv_day_settime.setVisibility(View.VISIBLE);

                break;
            // An empty lower bound makes the picker accept any time for a start field.
            case R.id.tv_starttime:
                timeDialog(tv_starttime, "");
                pvTime.show();
                break;
            case R.id.tv_endtime:
                // An end time needs a start; its text is passed so the picker can reject an end
                // earlier than the start.
                if (TextUtils.isEmpty(tv_starttime.getText().toString())) {
                    ToastUtils.show("先选择开始时间");
                    break;
                }
                timeDialog(tv_endtime, tv_starttime.getText().toString());
                pvTime.show();
                break;
            case R.id.tv_first_starttime:
                timeDialog(tv_first_starttime, "");
                pvTime.show();
                break;
            case R.id.tv_first_endtime:
                if (TextUtils.isEmpty(tv_first_starttime.getText().toString())) {
                    ToastUtils.show("先选择开始时间");
                    break;
                }
                timeDialog(tv_first_endtime, tv_first_starttime.getText().toString());
                pvTime.show();
                break;
            case R.id.tv_day_first_starttime:
                timeDialog(tv_day_first_starttime, "");
                pvTime.show();
                break;
            case R.id.tv_day_first_endtime:
                if (TextUtils.isEmpty(tv_day_first_starttime.getText().toString())) {
                    ToastUtils.show("先选择开始时间");
                    break;
                }
                timeDialog(tv_day_first_endtime, tv_day_first_starttime.getText().toString());
                pvTime.show();
                break;
            case R.id.tv_day_starttime:
                timeDialog(tv_day_starttime, "");
                pvTime.show();
                break;
            case R.id.tv_day_endtime:
                if (TextUtils.isEmpty(tv_day_starttime.getText().toString())) {
                    ToastUtils.show("先选择开始时间");
                    break;
                }
                timeDialog(tv_day_endtime, tv_day_starttime.getText().toString());
                pvTime.show();
                break;
            case R.id.tv_comfirm:
                editGrade();
                break;
            case R.id.cb_day:

                // The box is set to the state tracked by isDayCheck. Unchecking sets dayCount to 0
                // and hides both day rows but leaves their texts; editGrade reads only visible
                // rows, so those texts are not sent.
                if (isDayCheck) {
                    isDayCheck = false;
                    cb_day.setChecked(true);
                    tv_day_settime.setVisibility(View.VISIBLE);
                } else {
                    dayCount = 0;
                    isDayCheck = true;
                    cb_day.setChecked(false);
                    tv_day_settime.setVisibility(View.GONE);
                    ly_day_first_time.setVisibility(View.GONE);
                    ly_day_time.setVisibility(View.GONE);

                }
                break;
            case R.id.cb_resident:
                // Same as the day box for boarding: unchecking resets count and hides the boarding
                // add button and both rows.
                if (isCheck) {
                    isCheck = false;
                    cb_resident.setChecked(true);
                    tv_settime.setVisibility(View.VISIBLE);
                } else {
                    count = 0;
                    isCheck = true;
                    cb_resident.setChecked(false);
                    tv_settime.setVisibility(View.GONE);
                    ly_first_time.setVisibility(View.GONE);
                    ly_time.setVisibility(View.GONE);

                }
                break;
            case R.id.sw_perimission:
                // flag starts as the grade's parent access, as initData set the switch, so each tap
                // turns it to the other state.
                if (flag) {
                    sw_perimission.setChecked(false);
                    flag = false;
                } else {
                    flag = true;
                    sw_perimission.setChecked(true);
                }
                break;
        }
    }

    private void inttTime() {
        // Counts come from the bean's list sizes, with a null list counted as 0.
        count = gradeBean.getBantTmeBoardingBeans() != null ? gradeBean.getBantTmeBoardingBeans().size() : 0;

        dayCount = gradeBean.getBanTimeDayBeans() != null ? gradeBean.getBanTimeDayBeans().size() : 0;

        if (count != 0) {
            isCheck = false;
            cb_resident.setChecked(true);
        }

        if (dayCount != 0) {
            isDayCheck = false;
            cb_day.setChecked(true);
        }

        // Only sizes 1 and 2 fill rows. With one day time the add button stays visible for a
        // second row; with two it is hidden and both rows are filled in list order.
        if (dayCount == 1 && gradeBean.getBanTimeDayBeans() != null) {

            tv_day_settime.setVisibility(View.VISIBLE);
            ly_day_first_time.setVisibility(View.VISIBLE);
            tv_day_first_starttime.setText(gradeBean.getBanTimeDayBeans().get(0).getStart_time());
            tv_day_first_endtime.setText(gradeBean.getBanTimeDayBeans().get(0).getEnd_time());

        } else if (dayCount == 2 && gradeBean.getBanTimeDayBeans() != null) {
            tv_day_settime.setVisibility(View.GONE);
            ly_day_first_time.setVisibility(View.VISIBLE);
            tv_day_first_starttime.setText(gradeBean.getBanTimeDayBeans().get(0).getStart_time());
            tv_day_first_endtime.setText(gradeBean.getBanTimeDayBeans().get(0).getEnd_time());

            ly_day_time.setVisibility(View.VISIBLE);
            tv_day_starttime.setText(gradeBean.getBanTimeDayBeans().get(1).getStart_time());
            tv_day_endtime.setText(gradeBean.getBanTimeDayBeans().get(1).getEnd_time());

        }

        // Boarding rows are filled the same way as the day rows above, from the bean's boarding
        // list.
        if (count == 1 && gradeBean.getBantTmeBoardingBeans() != null) {

            tv_settime.setVisibility(View.VISIBLE);
            ly_first_time.setVisibility(View.VISIBLE);
            tv_first_starttime.setText(gradeBean.getBantTmeBoardingBeans().get(0).getStart_time());
            tv_first_endtime.setText(gradeBean.getBantTmeBoardingBeans().get(0).getEnd_time());
        } else if (count == 2 && gradeBean.getBantTmeBoardingBeans() != null) {
            tv_settime.setVisibility(View.GONE);
            ly_first_time.setVisibility(View.VISIBLE);
            tv_first_starttime.setText(gradeBean.getBantTmeBoardingBeans().get(0).getStart_time());
            tv_first_endtime.setText(gradeBean.getBantTmeBoardingBeans().get(0).getEnd_time());

            ly_time.setVisibility(View.VISIBLE);
            tv_starttime.setText(gradeBean.getBantTmeBoardingBeans().get(1).getStart_time());
            tv_endtime.setText(gradeBean.getBantTmeBoardingBeans().get(1).getEnd_time());
        }
    }

    /**
     * Example: from count 0, a tap makes count 1, keeps the button visible and shows the first
     * row; a second tap makes count 2, hides the button and shows the second row.
     */
    private void addTime() {
        count++;
        if (count >= 2) {
            tv_settime.setVisibility(View.GONE);
        } else {
            tv_settime.setVisibility(View.VISIBLE);
        }
        // The first hidden row is shown, first slot preferred, so after deleting the first of two
        // rows the next add brings back the first slot.
        if (ly_first_time.getVisibility() == View.GONE && count < 3) {
            ly_first_time.setVisibility(View.VISIBLE);

        } else if (ly_time.getVisibility() == View.GONE && count < 3) {
            ly_time.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Day counterpart of addTime: raises dayCount, hides the day add button from 2 on, and shows
     * the first hidden day row, first slot preferred.
     */
    public void addDayTime() {
        dayCount++;
        if (dayCount >= 2) {
            tv_day_settime.setVisibility(View.GONE);
        } else {
            tv_day_settime.setVisibility(View.VISIBLE);
        }
        if (ly_day_first_time.getVisibility() == View.GONE && count < 3) {
            ly_day_first_time.setVisibility(View.VISIBLE);
        } else if (ly_day_time.getVisibility() == View.GONE && count < 3) {
            ly_day_time.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds an hour-and-minute picker that opens at the current time, does not wrap and can be
     * cancelled. The caller must call pvTime.show() afterwards. An empty time writes any choice to
     * tv as HH:mm; otherwise time is the start to check against.
     */
    public void timeDialog(TextView tv, String time) {
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        sdf = new SimpleDateFormat("HH:mm");
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                if (!time.equals("")){
                    try {
                        // Hours and minutes are compared together, so an end earlier than the
                        // start is rejected even within the same hour.
                        Date start = sdf.parse(time);
                        // Example: start 09:30 is 570 minutes; choosing 09:15 (555) shows the
                        // toast and leaves tv unchanged, while 10:00 (600) writes 10:00. An end
                        // equal to the start is accepted because the test is strict.
                        if (start.getHours() * 60 + start.getMinutes() > date.getHours() * 60 + date.getMinutes()) {
                            ToastUtils.show("开始时间不能大于结束时间");
                        } else {
                            tv.setText(sdf.format(date));
                        }
                    } catch (ParseException e) {
                        // A start text that does not parse writes nothing to tv.
                        e.printStackTrace();
                    }
                }else {
                    tv.setText(sdf.format(date));
                }



            }
        });
    }

    /**
     * Checks the name, builds the JSON body from the form and sends it as a PUT; the asynchronous
     * callback handles the result, so this method returns before the reply.
     */
    public void editGrade() {
        grade = etGrade.getText().toString();
        if (TextUtils.isEmpty(grade)) {
            ToastUtils.show("年级名称不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {

            // Group id from shared preferences, defaulting to an empty string.
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));

            if (!grade.equals(gradeBean.getName()))
                jsonObject.put("name", grade);

            JSONArray boardingJsonArray = new JSONArray();

            // The first row goes to index 0 and the second to index 1 of its array, keeping the
            // row order in the request.
            if (ly_first_time.getVisibility() == View.VISIBLE) {
                if (!(TextUtils.isEmpty(tv_first_starttime.getText()) || TextUtils.isEmpty(tv_first_endtime.getText()))) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("start_time", tv_first_starttime.getText().toString());
                    jsonObject1.put("end_time", tv_first_endtime.getText().toString());
                    boardingJsonArray.put(0, jsonObject1);
                } else {
                    // A visible row with a blank start or end stops the edit after this toast.
                    ToastUtils.show("时间不能为空");
                    return;
                }

            }
            if (ly_time.getVisibility() == View.VISIBLE) {
                if (!(TextUtils.isEmpty(tv_starttime.getText()) || TextUtils.isEmpty(tv_endtime.getText()))) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("start_time", tv_starttime.getText().toString());
                    jsonObject1.put("end_time", tv_endtime.getText().toString());
                    // When only the second row is visible, putting at index 1 pads index 0 with
                    // null; the loops below take that out.
                    boardingJsonArray.put(1, jsonObject1);
                } else {
                    ToastUtils.show("时间不能为空");
                    return;
                }
            }

            JSONArray dayJsonArray = new JSONArray();

            if (ly_day_first_time.getVisibility() == View.VISIBLE) {
                if (!(TextUtils.isEmpty(tv_day_first_starttime.getText()) || TextUtils.isEmpty(tv_day_first_endtime.getText()))) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("start_time", tv_day_first_starttime.getText().toString());
                    jsonObject1.put("end_time", tv_day_first_endtime.getText().toString());
                    dayJsonArray.put(0, jsonObject1);
                } else {
                    ToastUtils.show("时间不能为空");
                    return;
                }
            }

            if (ly_day_time.getVisibility() == View.VISIBLE) {
                if (!(TextUtils.isEmpty(tv_day_starttime.getText()) || TextUtils.isEmpty(tv_day_endtime.getText()))) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("start_time", tv_day_starttime.getText().toString());
                    jsonObject1.put("end_time", tv_day_endtime.getText().toString());
                    dayJsonArray.put(1, jsonObject1);
                } else {
                    ToastUtils.show("时间不能为空");
                    return;
                }
            }

            // Removes padded null slots. Example: [null, {…}] has null at i = 0, which is removed,
            // leaving [{…}] of length 1, so the loop ends.
            for (int i = 0; i < boardingJsonArray.length(); i++) {
                if (boardingJsonArray.isNull(i)) {
                    boardingJsonArray.remove(i);
                }
            }

            for (int i = 0; i < dayJsonArray.length(); i++) {
                if (dayJsonArray.isNull(i)) {
                    dayJsonArray.remove(i);
                }
            }

            // boardingJsonArray holds the boarding rows (ly_first_time, ly_time) and is sent as
            // ban_times_boarding. dayJsonArray holds the day rows (ly_day_first_time,
            // ly_day_time) and is sent as ban_times_day.
            jsonObject.put("ban_times_boarding", boardingJsonArray);
            jsonObject.put("ban_times_day", dayJsonArray);
            // Parent access is read from the switch's checked state, not from flag.
            if (sw_perimission.isChecked()) {
                jsonObject.put("parent_access", true);
            } else {
                jsonObject.put("parent_access", false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // PUT to the grade path ending in id, with the bearer token from UserInfo.token and the
        // JSON body.
        editDisposal = EasyHttp.put(" /facex/api/v1/school/grade/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Turns the transport error into a status string for editFail.
                        String status = StringUtils.getErrorStatus(e);
                        editFail(status);

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 shows success and closes the screen. Any other status
                            // shows the failure; a body that does not parse leaves the screen open
                            // with no message.
                            if (jsonObject.getInt("status") == 0) {
                                editSuccess();
                            } else {
                                editFail(String.valueOf(jsonObject.getInt("status")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * The status text is parsed as an int. Status 131001 gets its own toast, and any other status
     * gets the generic failure toast. The screen stays open either way.
     */
    private void editFail(String status) {
        int statusT = Integer.valueOf(status).intValue();
        if (statusT == 131001) {
            ToastUtils.show("名称已存在");
        } else {
            ToastUtils.show("编辑失败");
        }
    }

    /**
     * Shows the success toast and closes the screen.
     */
    private void editSuccess() {
        ToastUtils.show("编辑成功");
        finish();
    }

}
