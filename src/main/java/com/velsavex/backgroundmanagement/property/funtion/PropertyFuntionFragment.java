/*
 * Function page of the property role: six cards open management screens, and two badges show
 * pending counts. Each onStart sends two GET requests, one for visitors with audit_status 0 and
 * one for join applications with audit_status 1. Both carry the bearer token, the shared
 * interceptor and the group id from preferences. Only the data.total field of a successful reply
 * is used, and it shows or hides the matching badge. Click wiring comes from the generated
 * PropertyFuntionFragment_ViewBinding, which forwards every card click to OnClick.
 */
package com.velsavex.backgroundmanagement.property.funtion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.company.funtion.reconigtion.CompanyReconigtionActivity;
import com.velsavex.backgroundmanagement.property.funtion.company.PropertyCompanyActivity;
import com.velsavex.backgroundmanagement.property.funtion.department.PropertyDepartmentActivity;
import com.velsavex.backgroundmanagement.property.funtion.device.PropertyDeviceActivity;
import com.velsavex.backgroundmanagement.property.funtion.employee.PropertyEmployeeActivity;
import com.velsavex.backgroundmanagement.property.funtion.visitor.PropertyVisitorActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyFuntionFragment extends BaseFragment {

    /**
     * Badge views, looked up through the host activity rather than the fragment's own view; both
     * request callbacks write to them.
     */
    private TextView tv_visitor_aduit_count;
    private TextView tv_compnay_count;
    /**
     * Handles of the two running requests.
     */
    private Disposable getAuditDisposable;
    private Disposable getCompanyAuditeDisposale;
    /**
     * One interceptor instance is attached to both requests.
     */
    private MyTokenInterceptor mti=new MyTokenInterceptor();

    @Override
    public void onStart() {
        super.onStart();
        getAudit();
        getCompanyAudite();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_fragment_funtion;
    }

    @Override
    protected void initView() {
        tv_visitor_aduit_count = getActivity().findViewById(R.id.tv_visitor_aduit_count);
        tv_compnay_count = getActivity().findViewById(R.id.tv_compnay_count);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.cv_company, R.id.cv_recognition, R.id.cv_apartment, R.id.cv_visitor, R.id.cv_entrance, R.id.cv_employee})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cv_company:
                startActivity(new Intent(getActivity(), PropertyCompanyActivity.class));
                break;
            case R.id.cv_recognition:
                startActivity(new Intent(getActivity(), CompanyReconigtionActivity.class));
                break;
            case R.id.cv_visitor:
                startActivity(new Intent(getActivity(), PropertyVisitorActivity.class));
                break;
            case R.id.cv_apartment:
                startActivity(new Intent(getActivity(), PropertyDepartmentActivity.class));
                break;
            case R.id.cv_entrance:
                startActivity(new Intent(getActivity(), PropertyDeviceActivity.class));
                break;
            case R.id.cv_employee:
                startActivity(new Intent(getActivity(), PropertyEmployeeActivity.class));
                break;
        }
    }

    /**
     * Stores from in the arguments bundle under the key "from"; nothing in this class reads it.
     */
    public static PropertyFuntionFragment newInstance(String from) {
        PropertyFuntionFragment f = new PropertyFuntionFragment();
        Bundle b = new Bundle();
        b.putString("from", from);
        f.setArguments(b);
        return f;
    }

    public void getAudit() {
        // Requests page 1, size 50, of visitors with audit_status 0 for the saved property group
        // id; the empty filter parameters are sent as empty strings.
        getAuditDisposable = EasyHttp.get("/facex/api/v1/property/visitor/all")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", "")
                .params("name", "")//访客姓名
                .params("audit_status", "0")//状态
                .params("name_or_phone", "")//姓名或者手机号
                .params("pageno", "1")
                .params("pagesize", "50")
                .params("property_group_id", SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A network or API failure shows a toast and leaves the badge as it was.
                        ToastUtils.show("获取访客信息失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // Only status 0 updates the badge; another status changes nothing, and
                            // a missing field throws JSONException, which is printed and also
                            // leaves the badge alone.
                            if (status == 0) {
                                // The badge uses the reported total, not the number of rows on the
                                // 50-row page.
                                int total = jsonObject.getJSONObject("data").getInt("total");
                                updatePropertyVisitor(total);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A total of 0 hides the badge; a total of 12 shows the text "12".
     */
    private void updatePropertyVisitor(int total) {
        if (total != 0) {
            tv_visitor_aduit_count.setText(String.valueOf(total));
            tv_visitor_aduit_count.setVisibility(View.VISIBLE);
        } else {
            tv_visitor_aduit_count.setVisibility(View.GONE);
        }
    }

    public void getCompanyAudite() {
        // Counts join applications with audit_status 1 for the saved group id, sent here under the
        // parameter name groupid.
        getCompanyAuditeDisposale = EasyHttp.get("/facex/api/v1/property/join/applies")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", SpUtil.getString(getActivity(), SharepreferenceString.GROUPID, ""))
                .params("pagesize", "50")
                .params("pageno", "1")
                .params("audit_status", "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // Same handling as the visitor reply: only status 0 with a data.total
                            // field reaches the badge.
                            if (status == 0) {
                                int total = jsonObject.getJSONObject("data").getInt("total");
                                getComanyAudtiesSuccess(total);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same rule as the visitor badge: 0 hides it, any other total is shown as text.
     */
    private void getComanyAudtiesSuccess(int total) {
        if (total != 0){
            tv_compnay_count.setText(String.valueOf(total));
            tv_compnay_count.setVisibility(View.VISIBLE);
        }else {
            tv_compnay_count.setVisibility(View.GONE);
        }
    }
}
