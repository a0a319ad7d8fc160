/*
 * Turns on property payment for the current group, starting from an empty form. initData only
 * attaches input clamps; submit runs setLifePayment, which checks the amount, due day and
 * recipient boxes, builds a JSON body with open set to true and POSTs it with the stored bearer
 * token. The request has the same shape and endpoint as the one in LifePaymentSettingsActivity,
 * but nothing is prefilled from the Intent, and the layout and toast texts differ. The loading
 * popup field is shared by the request callbacks and onDestroy.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import com.velsavex.backgroundmanagement.App;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenLifePaymentActivity extends BaseActivity {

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
     * Null until a submit passes validation, so onDestroy guards against null.
     */
    LoadingPopupView mLoadingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_life_payment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // An amount above 10000 is reset to 9999.99, so 10500 becomes 9999.99; the re-entrant call
        // sees a value below the cap and leaves it alone. Partial input that cannot be parsed yet,
        // such as ".", returns early.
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

        // On losing focus, exactly "0" is raised to 0.01; "0.0" is not matched by the equality
        // check.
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

        // Day clamp: "0" is replaced by 1, and any value over 31, for example 40, is replaced by
        // 31.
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
    }

    /**
     * Dispatches on the clicked view's id; the binding class wires both ids to this method.
     */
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
     * 开启物业缴费
     */
    private void setLifePayment() {
        String money = etMoney.getText().toString();
        String date = etDate.getText().toString();
        // An empty amount, a bare ".", or an empty day stops here with a toast and no request.
        if (TextUtils.isEmpty(money) || ".".equals(money) || TextUtils.isEmpty(date)) {
            ToastUtils.show("请完善信息");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The group id comes from shared preferences and is an empty string if none is set;
            // property_cost goes through StringUtils.getAmountDouble, and cost_day is sent as an
            // integer.
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("open", true);
            jsonObject.put("property_cost", StringUtils.getAmountDouble(Double.valueOf(money)));
            jsonObject.put("cost_day", Integer.valueOf(date));
            // Array order follows the checks below, not the order of ticking: owner 2, renter 6,
            // friend 4, family 3, resident 15.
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

            // An empty recipient list returns before the popup is created, so no request is made.
            if (jsonArray.length() == 0) {
                ToastUtils.show("请至少选择一个缴费通知人");
                return;
            }
            jsonObject.put("notice_user_types", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Created on each submit and stored so the callbacks and onDestroy can dismiss it.
        mLoadingPopup = new XPopup.Builder(OpenLifePaymentActivity.this)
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
                            // Status "0" means success and closes the screen. Anything else,
                            // including a missing status read as an empty string, shows the
                            // server's message and keeps the form.
                            if ("0".equals(status)) {
                                ToastUtils.show("已开启物业缴费");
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
                        // The popup is dismissed and the screen stays open for another attempt.
                        mLoadingPopup.dismiss();
                        ToastUtils.show("请求失败，请重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup still showing when the screen is destroyed; the isShown check skips
        // one the callbacks have already closed.
        if (null != mLoadingPopup && mLoadingPopup.isShown()) {
            mLoadingPopup.dismiss();
        }
    }
}
