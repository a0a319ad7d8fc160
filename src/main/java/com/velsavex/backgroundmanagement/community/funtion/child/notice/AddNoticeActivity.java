/*
 * Lets the user compose and publish a notice with a type from a server-supplied list, a title,
 * content of at most 500 characters and an optional scheduled time. onResume refetches the types
 * into notice_type, and the type popup reads that list by position. The switch shows or hides the
 * time row, and the time picker writes a future time in the current year into tv_notice_time. On
 * submit, addEmployee validates the fields in order, builds a JSON body and POSTs it with the
 * stored bearer token, then closes the screen when the reply's status is 0.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.notice;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.util.FastClickUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNoticeActivity extends BaseActivity {

    private static String TAG = "AddNoticeActivity";
    /**
     * The same interceptor instance is added to both the type request and the publish request.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private TextView tv_notice_time, tv_notice_type, tv_content_count;
    private Switch sw_notice_time;
    private EditText et_notice_content, et_notice_title;
    private RelativeLayout rl_notice_time;
    private LoadingPopupView mLoadingPopup;
    /**
     * Filled by getNoticeType and read by the type popup, whose click position indexes this list.
     */
    private List<String> notice_type = new ArrayList<>();
    private TimePickerView pvTime;
    /**
     * Formats both the picked time shown in tv_notice_time and the current time used when nothing
     * is scheduled, so the submitted date has one shape.
     */
    private SimpleDateFormat sdf_after = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Disposable mAddEmployeeDisposable;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the type list is cleared and fetched again each time the screen
        // returns; notice_type stays empty until the reply arrives.
        getNoticeType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a publish request that is still in flight when the screen is destroyed.
        if (mAddEmployeeDisposable != null) {
            mAddEmployeeDisposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_add_notice;
    }

    @Override
    protected void initData() {

    }

    /**
     * These ids match the seven views the binding wires to this method; ly_notice_content and
     * et_notice_title match no branch, so tapping them does nothing here.
     */
    @OnClick({R.id.iv_back, R.id.sw_notice_time, R.id.rl_notice_type, R.id.ly_notice_content, R.id.et_notice_title, R.id.tv_employee_submit, R.id.rl_notice_time})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_notice_time) {
            timeDialog();
        } else if (id == R.id.rl_notice_type) {
            new XPopup.Builder(AddNoticeActivity.this).moveUpToKeyboard(false)
                    .asCustom(new ChooseStringPopup(AddNoticeActivity.this,
                            notice_type,
                            new ChooseStringPopup.OnItemClickListener() {

                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The chosen type is kept only as this TextView's text, which
                                    // addEmployee checks and sends as type.
                                    tv_notice_type.setText(notice_type.get(position));
                                }

                                @Override
                                public void onDismiss() {
                                    System.out.println("onDismiss");
                                }
                            }))
                    .show();
        } else if (id == R.id.tv_employee_submit) {
            addEmployee();
        } else if (id == R.id.sw_notice_time) {
            // isChecked already holds the new state when the click arrives. Hiding the row leaves
            // any picked time in tv_notice_time, but addEmployee ignores that time while the
            // switch is off.
            if (sw_notice_time.isChecked()) {
                rl_notice_time.setVisibility(View.VISIBLE);
            } else {
                rl_notice_time.setVisibility(View.GONE);
            }
        }

    }


    @Override
    protected void initView() {
        // Views are looked up here for reading and writing; the click wiring comes from the
        // binding.
        sw_notice_time = findViewById(R.id.sw_notice_time);
        rl_notice_time = findViewById(R.id.rl_notice_time);
        tv_notice_type = findViewById(R.id.tv_notice_type);
        et_notice_content = findViewById(R.id.et_notice_content);
        et_notice_title = findViewById(R.id.et_notice_title);
        tv_notice_time = findViewById(R.id.tv_notice_time);
        tv_content_count = findViewById(R.id.tv_content_count);
        et_notice_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows 500 minus the current length, so 120 characters leaves 380; the limit
                // itself is enforced only at submit.
                if (s.length() != 0) {
                    tv_content_count.setText("还可输入" + (500 - s.length()) + "字");
                } else {
                    tv_content_count.setText("还可输入500字");
                }

            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast; only when every check
     * passes does it show the loading popup and send the request.
     */
    public void addEmployee() {
        // FastClickUtil decides what counts as a repeat; a repeated tap is logged and ignored.
        if (FastClickUtil.isFastClick()) {
            Log.d(TAG, "fast click");
            return;
        }
        if (tv_notice_type.getText().toString().isEmpty()) {
            ToastUtils.show("请选择公告类型");
            return;
        } else if (et_notice_title.getText().toString().isEmpty()) {
            ToastUtils.show("请选择公告标题");
            return;
        } else if (et_notice_content.getText().toString().isEmpty()) {
            ToastUtils.show("请选择公告内容");
            return;
        } else if (et_notice_content.getText().length() > 500) {
            ToastUtils.show("公告内容超过" + (et_notice_content.getText().toString().length() - 500) + "字");
            return;
        } else if ((sw_notice_time.isChecked()) && (tv_notice_time.getText().toString().isEmpty())) {
            ToastUtils.show("请选择发布时间");
            return;
        }
        // The popup is dismissed in onSuccess and onError.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在发布")
                .show();
        JSONObject object = new JSONObject();
        try {
            object.put("email", SpUtil.getString(getApplication(), "email", ""));
            object.put("type", tv_notice_type.getText().toString());
            object.put("title", et_notice_title.getText().toString());
            object.put("content", et_notice_content.getText().toString());
            // A picked time in yyyy-MM-dd HH:mm form gains :00 and becomes yyyy-MM-dd HH:mm:ss.
            // With the switch off, the current time gets the same treatment, so the date is the
            // moment of submission.
            if (sw_notice_time.isChecked()) {
                object.put("date", tv_notice_time.getText().toString()
                        + ":00");
            } else {
//                获取当前时间
                Date date = new Date();
                object.put("date", sdf_after.format(date) + ":00");
            }
        } catch (JSONException e) {
            // A JSONException here is only printed, and the request is still sent with whatever
            // fields were put before it.
            e.printStackTrace();
        }
        mAddEmployeeDisposable = EasyHttp.post("/facex/api/v1/copconfig/notice/")
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        com.blankj.utilcode.util.ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status 0 shows the success toast and closes the screen, which
                            // returns to NoticeActivity when it opened this one so that its
                            // onResume reloads the list; any other status leaves the form as it
                            // is.
                            int code = object.getInt("status");
                            if (code == 0) {
                                ToastUtils.show("发布成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }) {
                });
    }

    public void getNoticeType() {
        notice_type.clear();
        // GETs all notice types with the stored bearer token; an error only shows the exception
        // message.
        EasyHttp.get("/facex/api/v1/copconfig/notice/alltypes")
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(mti)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        com.blankj.utilcode.util.ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            int code = object.getInt("status");
                            if (code == 0) {
                                // Each element becomes text through String.valueOf in the server's
                                // order, so popup positions follow that order.
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    notice_type.add(String.valueOf(jsonArray.get(i)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void timeDialog() {
        // A new picker is built on every tap and starts at the current time.
        pvTime = new TimePickerView(AddNoticeActivity.this, TimePickerView.Type.ALL);//所有时间选择器
        //只允许选择当前年份
        Calendar calendar = Calendar.getInstance();
        // Both ends of the range are the current year, so only dates within this year can be
        // picked.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());//默认当前时间
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                Date now = new Date();
                // A time earlier than now is rejected with a toast, and tv_notice_time keeps its
                // previous value.
                if (now.after(date)) {
                    ToastUtils.show("不能选择当前之前的时间");
                } else {
                    tv_notice_time.setText(sdf_after.format(date));
                }

            }
        });
        pvTime.show();
    }
}
