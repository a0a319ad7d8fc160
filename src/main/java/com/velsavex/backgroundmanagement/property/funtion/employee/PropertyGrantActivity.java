/*
 * Shows and changes one employee's guest permission as a toggle. On start it reads the group id
 * from shared preferences and the employee from the intent. It then asks the invite endpoint for
 * the current value and checks the toggle when that value is 1. Each tap posts the toggle's new
 * state to the same endpoint under a loading popup. On any failure the toggle is flipped back, so
 * it again shows the value from before the tap.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyGrantActivity extends BaseActivity {

    MyTokenInterceptor tokenInterceptor=new MyTokenInterceptor();
    private ToggleButton tb_switch_guest;

    /**
     * Last value loaded from the server; only getPermission writes it.
     */
    private int permissions;
    private String groupid;
    private CompanyEmployee employeeDataBean;
    private Disposable setPermissionDisposable;
    private Disposable getPermissionDisposable;
    private LoadingPopupView mLoadingPopup;

    @OnClick({R.id.iv_back_grant,R.id.tb_switch_guest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_grant:
                finish();
                break;
            case R.id.tb_switch_guest:
                // A ToggleButton flips its state before the click listener runs, so isChecked is
                // already the new state here. Checked sends 1 and unchecked sends 0, as a loaded 1 shows checked.
                if (tb_switch_guest.isChecked())
                {
                    setPermission(groupid,employeeDataBean.getPersonid(),1);
                }else
                {
                    setPermission(groupid,employeeDataBean.getPersonid(),0);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // Looked up directly as well as bound by ButterKnife; onClick and the helpers read this
        // field.
        tb_switch_guest = (ToggleButton)findViewById(R.id.tb_switch_guest);

    }

    @Override
    protected void initData() {
        // Empty string when the preference is not set; it is sent as is in both requests.
        groupid= SpUtil.getString(getApplication(), SharepreferenceString.GROUPID,"");
        // The intent must carry a CompanyEmployee under "employee": getPersonid is called on it at
        // once, and again on every toggle tap.
        employeeDataBean= (CompanyEmployee) getIntent().getSerializableExtra("employee");
        getPermission(groupid,employeeDataBean.getPersonid());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_grant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind runs after super.onCreate; the binding finds both ids in the window's decor view
        // and throws if either is missing, so the layout must be in place by then.
        ButterKnife.bind(this);
    }


    /**
     *获取授权权限
     * @param groupid
     * @param personid
     */
    public void getPermission(String groupid, String personid) {
        // On status 0 the toggle is set from the permission field. A network error shows only a
        // toast and leaves the toggle as inflated. A non-zero status or a bad body changes
        // nothing.
        getPermissionDisposable=EasyHttp.get("/facex/api/v2/enterprise/invite")
                .headers("Authorization","Bearer "+UserInfo.token)
                .params("groupid",groupid)
                .params("personid",personid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("获取权限失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            String status=jsonObject.getString("status");
                            if (Integer.valueOf(status)==0)
                            {
                                // optInt gives 0 if permission is absent, which shows the toggle
                                // unchecked.
                                permissions=jsonObject.optInt("permission");
                                getPermissionSuccess(permissions);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 授权
     * @param groupid
     * @param personid
     * @param permission
     */
    public void setPermission(String groupid, String personid, int permission) {
        // The popup is dismissed only by setFail or setSuccess. A non-zero status or unparsable
        // body counts as a failure.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在授权").show();

        // The permission goes as text, "1" or "0", under the key permissions, while the GET reply
        // is read from the key permission.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("groupid",groupid);
            jsonObject.put("personid",personid);
            jsonObject.put("permissions",String.valueOf(permission));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setPermissionDisposable=EasyHttp.post("/facex/api/v2/enterprise/invite")
                .headers("Authorization","Bearer "+UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        setFail();
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            // Here status is read with getInt rather than parsed from a string; a
                            // missing or non-numeric status lands in the catch and counts as a
                            // failure.
                            int status=jsonObject.getInt("status");
                            if (status==0)
                            {
                                setSuccess();
                            }else
                            {
                                setFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setFail();
                        }
                    }
                });
    }
    /*
    授权失败
     */
    private void setFail() {

        // mLoadingPopup is null only before the first tap.
        if (mLoadingPopup!=null)
            mLoadingPopup.dismiss();
        // The tap already flipped the toggle, so flipping it again restores the value from before
        // the tap. setChecked does not fire the click listener, so no new request goes out.
        tb_switch_guest.setChecked(!tb_switch_guest.isChecked());
        ToastUtils.show("授权失败");
    }
    /*
    授权成功
     */
    private void setSuccess() {
        if (mLoadingPopup!=null)
            mLoadingPopup.dismiss();
        ToastUtils.show("授权成功");
    }
    /*
    获取权限成功
     */
    private void getPermissionSuccess(int permissions) {
        // Any value other than 1, including the 0 from a missing field, shows the toggle
        // unchecked.
        if (permissions==1)
        {
            tb_switch_guest.setChecked(true);
        }else
        {
            tb_switch_guest.setChecked(false);
        }

    }


}
