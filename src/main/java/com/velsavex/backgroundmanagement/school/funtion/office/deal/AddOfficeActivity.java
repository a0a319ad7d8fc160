/*
 * Creates a new school office from a typed name. OnClick sends the back button to finish and the
 * confirm button to addOffice. addOffice checks the name, shows a loading popup and posts the name
 * with the stored group id. The reply's status then goes to addSuccess, which closes the screen,
 * or to addFial, which shows an error toast. Both of those dismiss the popup first.
 */
package com.velsavex.backgroundmanagement.school.funtion.office.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import org.json.JSONException;
import org.json.JSONObject;

public class AddOfficeActivity extends BaseActivity {

    /**
     * Token interceptor attached to each create request this screen sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;
    private Disposable addOfficeDisposable;
    /**
     * Name last read from the input field; it is refreshed on every confirm tap.
     */
    private String office;
    @BindView(R.id.et_office)
    EditText etOffice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_deal_office;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    /**
     * One handler serves both ids; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                addOffice();
                break;
        }
    }

    public void addOffice() {
        office = etOffice.getText().toString();
        // The empty check comes before the popup is shown, so a rejected empty name leaves no
        // loading popup behind.
        if (TextUtils.isEmpty(office)) {
            ToastUtils.show("输入的科室名称不能为空");
            return;
        }
        // The popup is shown before the request, and both result paths null-check it before
        // dismissing.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加科室").show();
        JSONObject json = new JSONObject();
        try {
            // The body is {"groupid": stored group id, "name": typed name}; the group id falls
            // back to the supplied default when none is saved.
            json.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            json.put("name", office);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST with an Authorization "Bearer" header built from UserInfo.token plus the token
        // interceptor; the reply arrives as a raw string.
        addOfficeDisposable = EasyHttp.post("/facex/api/v1/school/offices")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(json.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request is turned into a status string and handled the same way
                        // as a non-zero status from the server.
                        addFial(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only "status":0 counts as success; a missing status reads as -1, so
                            // a reply of {} reaches addFial("-1") and {"status":131001} reaches
                            // addFial("131001").
                            if (json.optInt("status", -1) == 0) {
                                addSuccess();
                            } else {
                                addFial(String.valueOf(json.optInt("status", -1)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("添加成功");
        finish();
    }

    /**
     * The code is parsed with Integer.valueOf, so callers must pass an integer string; 131001 gets
     * a fixed duplicate-name toast and every other code is mapped through
     * StringUtils.getErrorString.
     */
    private void addFial(String code) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        int error_code = Integer.valueOf(code).intValue();
        if (error_code == 131001) {
            ToastUtils.show("科室名称已存在");
        } else {
            ToastUtils.show(StringUtils.getErrorString(error_code));
        }
    }
}
