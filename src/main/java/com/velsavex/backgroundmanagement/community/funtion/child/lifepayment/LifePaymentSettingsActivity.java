/*
 * Edits an existing property-payment setup. initData fills the amount, due day and notice
 * recipient codes from the launching Intent and attaches input clamps; submit then runs
 * setLifePayment, which checks the form, builds a JSON body and POSTs it with the stored bearer
 * token. The check boxes map one-to-one to string codes, and that mapping is used both to read the
 * Intent list and to write the request array. The loading popup field is shared by the request
 * callbacks and onDestroy.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifePaymentSettingsActivity extends BaseActivity {

    /**
     * Recipient codes from the Intent, read only in initData to pre-tick boxes; the request is
     * built from the check boxes, not from this list.
     */
    private List<String> noticeUserType;

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_date)
    EditText etDate;
    @BindView(R.id.cb_notice_owner)
    CheckBox cb_notice_owner;
    @BindView(R.id.cb_notice_resident)
    CheckBox cb_notice_resident;
    @BindView(R.id.cb_notice_family)
    CheckBox cb_notice_family;
    @BindView(R.id.cb_notice_friend)
    CheckBox cb_notice_friend;
    @BindView(R.id.cb_notice_renter)
    CheckBox cb_notice_renter;
    /**
     * Null until the first submit that passes validation, which is why onDestroy checks for null.
     */
    LoadingPopupView mLoadingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_payment_settings;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Caps the amount: a parsed value above 10000 is replaced with 9999.99, so 12000 becomes
        // 9999.99 while 10000 itself passes. The setText call re-enters this watcher, but 9999.99
        // is under the cap, so it stops there. Text that does not parse yet, such as a lone ".",
        // is ignored.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) return;
                double max = 10000;
                double currentNum;
                try {
                    currentNum = Double.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }

                if (currentNum > max) {
                    etMoney.setText("9999.99");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the field loses focus, exactly "0" becomes the minimum 0.01; other zero spellings
        // such as "0.00" are not matched by the equality check and stay as typed.
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String currentNumText = etMoney.getText().toString();
                    if ("0".equals(currentNumText)) {
                        etMoney.setText("0.01");
                    }
                }
            }
        });

        // Keeps the due day between 1 and 31: a lone "0" is set to 1, and any number above 31, for
        // example 45, is set to 31.
        etDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) return;
                if ("0".equals(s.toString())) {
                    etDate.setText("1");
                }

                int currentNumInt = Integer.valueOf(s.toString());
                if (currentNumInt > 31) {
                    etDate.setText("31");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Absent extras fall back to day 1 and cost 0.01. The double is shown in Java's default
        // format, so a cost of 50 appears as "50.0".
        Intent intent = getIntent();
        int day = intent.getIntExtra("cost_day", 1);
        double propertyCost = intent.getDoubleExtra("property_cost", 0.01);
        // Unchecked cast to a List of String codes; a missing extra leaves it null, which the
        // guard below handles.
        noticeUserType = (List<String>) intent.getSerializableExtra("notice_user_type");
        etMoney.setText(propertyCost + "");
        etDate.setText(day + "");

        // Codes map to boxes as 2 owner, 3 family, 4 friend, 6 renter and 15 resident; unknown
        // codes are skipped, and a repeated code just ticks the same box again.
        if (noticeUserType != null && noticeUserType.size() > 0) {
            for (int i = 0; i < noticeUserType.size(); i++) {
                String index = noticeUserType.get(i);
                if (index.equals("2")) {
                    cb_notice_owner.setChecked(true);
                } else if (index.equals("3")) {
                    cb_notice_family.setChecked(true);
                } else if (index.equals("4")) {
                    cb_notice_friend.setChecked(true);
                } else if (index.equals("6")) {
                    cb_notice_renter.setChecked(true);
                } else if (index.equals("15")) {
                    cb_notice_resident.setChecked(true);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                setLifePayment();
                break;
        }
    }

    /**
     * 编辑物业缴费管理
     */
    private void setLifePayment() {
        String money = etMoney.getText().toString();
        String date = etDate.getText().toString();
        // An empty amount, a bare ".", or an empty day shows a toast and sends nothing; a bare "."
        // passes the watcher's parse guard, so it has to be caught here.
        if (TextUtils.isEmpty(money) || ".".equals(money) || TextUtils.isEmpty(date)) {
            ToastUtils.show("请完善信息");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The group id comes from shared preferences, with an empty string when none is
            // stored; property_cost goes through StringUtils.getAmountDouble and cost_day is sent
            // as an integer.
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("open", true);
            jsonObject.put("property_cost", StringUtils.getAmountDouble(Double.valueOf(money)));
            jsonObject.put("cost_day", Integer.valueOf(date));
            // Codes are appended in this fixed order whatever order the boxes were ticked in; for
            // example, ticking resident and then owner sends ["2","15"].
            JSONArray jsonArray = new JSONArray();
            if (cb_notice_owner.isChecked()) {
                jsonArray.put("2");
            }
            if (cb_notice_renter.isChecked()) {
                jsonArray.put("6");
            }
            if (cb_notice_friend.isChecked()) {
                jsonArray.put("4");
            }
            if (cb_notice_family.isChecked()) {
                jsonArray.put("3");
            }
            if (cb_notice_resident.isChecked()) {
                jsonArray.put("15");
            }
            // With no recipient ticked, the method returns before the popup or the request, so
            // nothing is sent.
            if (jsonArray.length() == 0){
                ToastUtils.show("请至少选择一个缴费通知人");
                return;
            }
            jsonObject.put("notice_user_types", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shown only after validation passes; the reference is kept so both callbacks and
        // onDestroy can dismiss it.
        mLoadingPopup = new XPopup.Builder(LifePaymentSettingsActivity.this)
                .asLoading("正在加载");
        mLoadingPopup.show();

        OkGo.<String>post(App.BASE_URL + "/api/v3/propertyservice")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mLoadingPopup.dismiss();
                        Log.d("TAG", "LifePayment -> " + response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            String status = result.optString("status");
                            String msg = result.optString("message");
                            // Only a status of "0" counts as success and closes the screen.
                            // optString gives an empty string for a missing status, so such a
                            // reply shows the server message instead.
                            if ("0".equals(status)) {
                                ToastUtils.show("设置成功");
                                finish();
                            } else {
                                ToastUtils.show(msg);
                            }
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadingPopup.dismiss();
                        ToastUtils.show("网络请求失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still visible when the activity is destroyed, for example
        // after back is pressed while the request is running.
        if (null != mLoadingPopup && mLoadingPopup.isShown()) {
            mLoadingPopup.dismiss();
        }
    }
}
