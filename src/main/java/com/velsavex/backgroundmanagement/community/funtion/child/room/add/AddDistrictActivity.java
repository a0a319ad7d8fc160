/*
 * Collects a building name, a floor count and an optional count of negative floors from a form,
 * checks them, and posts them as JSON to the new-unit endpoint with a bearer token. The checkbox
 * shows or hides the negative-floor row, and the confirm button runs addUnit. A loading popup
 * covers the request. On success a toast appears and the activity closes; on failure the error
 * text comes from StringUtils. The count field is shared state: the text watcher set up in
 * initView writes it, and addUnit's range checks read it.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.math.BigInteger;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformAddressActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class AddDistrictActivity extends BaseActivity {

    private static final String TAG = "AddRoomActivityV2";

    /**
     * addUnit reloads name, floors and negative_floor_no from the fields on each call, while count
     * follows etCount through the text watcher instead.
     */
    private String name;
    private String floors;
    private String negative_floor_no;
    private String count;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.et_negative_floor_no)
    EditText etNegativeFloorNo;
    @BindView(R.id.cb_district)
    CheckBox cbDistrict;
    @BindView(R.id.ly_district)
    LinearLayout lyDistrict;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_adddistrict;
    }

    @Override
    protected void initView() {
        // Copies the floor-count text into count after every edit, so addUnit's range checks read
        // the latest value; count stays null until the first edit.
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                count = String.valueOf(s);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Disposable disposable;

    /**
     * One handler serves the back arrow, the confirm button and the checkbox. The click has
     * already toggled the CheckBox before this runs, so isChecked gives the new state.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.cb_district})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AddDistrictActivity.this.finish();
                break;
            case R.id.tv_address:
                Intent intent = new Intent(AddDistrictActivity.this, PlatformAddressActivity.class);
                startActivityForResult(intent, 222);
                break;
            case R.id.tv_comfirm:
                addUnit();
                break;
            case R.id.cb_district:
                if (cbDistrict.isChecked()) {
                    lyDistrict.setVisibility(View.VISIBLE);
                } else {
                    lyDistrict.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a single toast. Only when all pass
     * does it show the popup and send the request.
     */
    private void addUnit() {

        name = etName.getText().toString();
        floors = etCount.getText().toString();
        negative_floor_no = etNegativeFloorNo.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("楼房名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(floors)) {
            ToastUtils.show("楼房层数不能为空");
            return;
        }
        // The floor count is compared as a BigInteger, so a digit string too long for an int is
        // still rejected here before Integer.valueOf below; for example "61" fails and "60"
        // passes.
        if (new BigInteger(count).compareTo(BigInteger.valueOf(60)) > 0) {
            ToastUtils.show("楼房层数不能超过60");
            return;
        }
        // This runs only after the upper bound, so the text fits in an int here; "0" and "00" both
        // stop here.
        if (Integer.valueOf(count) == 0) {
            ToastUtils.show("楼房层数不能为0");
            return;
        }
        // Negative floors are checked only while the box is ticked; accepted values run from 1 to
        // 10, so "3" passes and "11" fails.
        if (cbDistrict.isChecked()) {
            if (TextUtils.isEmpty(negative_floor_no)) {
                ToastUtils.show("负楼层数不能为空");
                return;
            } else if (!TextUtils.isEmpty(negative_floor_no) && Integer.valueOf(negative_floor_no) == 0) {
                ToastUtils.show("负楼层数不能为0");
                return;
            } else if (!TextUtils.isEmpty(negative_floor_no) && Integer.valueOf(negative_floor_no) > 10) {
                ToastUtils.show("负楼层数不能大于10");
                return;
            }
        }
        // The popup is shown before the request starts. It is dismissed in onError, in onSuccess
        // when the add fails, and in addSuccess.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在添加楼房")
                .show();
        // The body holds the group id from shared preferences (empty string if unset), the name,
        // the floor count as an int and, when applicable, the negative floors.
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            object.put("unit_name", name);
            object.put("floor_no", Integer.valueOf(floors));
            // The key is sent only while the checkbox is ticked and the field holds text.
            if (cbDistrict.isChecked() && !TextUtils.isEmpty(negative_floor_no)) {
                object.put("negative_floor_no", Integer.valueOf(negative_floor_no));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bearer token comes from UserInfo, and the mti interceptor is attached to this
        // request.
        PostRequest newUnit = EasyHttp.post("/facex/api/v2/district/new_unit")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(object.toString());
        disposable = newUnit.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mLoadingPopup.dismiss();
                // Only HTTP failures get a message, and 502 or 404 get none beyond closing the
                // popup. For other codes the error body is read as JSON: the duplicate-name
                // message gets its own toast, anything else goes to addFail with the status
                // StringUtils.getErrorStatus builds. Any error while parsing is only printed.
                if (e.getCause() instanceof HttpException) {
                    if (e.getCode() == 502||e.getCode()==404) {

                    } else {
                        HttpException httpException = (HttpException) e.getCause();
                        //获取具体错误描述
                        try {
                            String errorMsg = httpException.response().errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorMsg);
                            if (jsonObject.getString("message").equals("楼房名称已存在")) {
                                ToastUtils.show("楼房名称已存在");
                            } else {
                                addFail(StringUtils.getErrorStatus(e));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status of 0 means the unit was added; any other status goes to addFail as
                    // text.
                    if (jsonObject.getInt("status") == 0) {
                        addSuccess();
                    } else {
                        mLoadingPopup.dismiss();
                        addFail(jsonObject.getString("status"));
                    }
                } catch (JSONException e) {
                    mLoadingPopup.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the popup before finishing, then shows the toast and leaves the screen.
     */
    private void addSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("添加成功");
        AddDistrictActivity.this.finish();
    }

    /**
     * The status must be integer text, since Integer.valueOf parses it before
     * StringUtils.getErrorString maps it to a message.
     */
    private void addFail(String status) {
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }
}
