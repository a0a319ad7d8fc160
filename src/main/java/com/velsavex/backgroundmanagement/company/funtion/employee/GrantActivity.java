/*
 * Shows one employee's door access as selectable device tags plus two switches, SMS notice and
 * guest permission, and sends each change the user makes to the server. initView reads the
 * employee and the device list from the launching intent, works out which devices are already
 * granted, preselects their tags and the SMS switch, then starts an asynchronous fetch of the
 * guest flag. The isInit and isGuest flags keep listeners quiet while the code itself sets widget
 * state. Each change request shows a loading dialog, and its failure callback hides it and puts
 * the widget back.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.bean.GrantBean;
import com.velsavex.backgroundmanagement.bean.GrantBeanSMS;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeviceBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.CommonUtils;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrantActivity extends BaseActivity {

    @BindView(R.id.iv_back_grant)
    LinearLayout iv_back_grant;
    @BindView(R.id.tb_switch_message)
    ToggleButton tb_switch_message;
    @BindView(R.id.tfl_device)
    TagFlowLayout tfl_device;
    @BindView(R.id.tb_switch_guest)
    ToggleButton tbSwitchGuest;

    /**
     * Each request keeps its Disposable here; a newer request of the same kind replaces the one
     * stored before.
     */
    private Disposable mGrantDisposable, mCancelDisposable, mGrantSmsDisposable, mCancelSmsDisposable, getPermissionDisposable,guestPermission;

    /**
     * Created on the first SMS toggle and reused after that, with all three of its fields set
     * again on each toggle.
     */
    private GrantBeanSMS grantBeanSMS;


    private String[] mVals = {"Hello", "Android", "Weclome Hi ", "Button", "TextView", "Hello", "Android",
            "Weclome", "Button ImageView", "TextView", "Helloworld", "Android", "Weclome Hello", "Button Text",
            "TextView"};
    /**
     * device_address and device_serialnum are filled together in initView, so index i in both
     * lists and in deviceBean.getData() is the same device; the adapter's position indexes all
     * three.
     */
    private List<String> device_address = new ArrayList<>();
    private List<String> device_serialnum = new ArrayList<>();
    /**
     * Serial numbers whose value in the employee's permission map is "0": a map {A1="0", B2="1"}
     * gives [A1]. The address list next to it holds those devices' addresses and is later matched
     * against tag text.
     */
    private List<String> employee_permission_serialnum = new ArrayList<>();
    private List<String> employee_permission_address = new ArrayList<>();
    /**
     * Stays true until initData runs, and is set again briefly while a failed SMS change puts the
     * switch back. While true, tag selection and the SMS switch only update the
     * display and send no request.
     */
    private boolean isInit = true;
    private LayoutInflater mInflater;
    /**
     * The tag the user last selected or unselected; the tag failure callbacks reset the checked
     * state of whatever tag is stored here when they run.
     */
    private TagView tagView;

    /**
     * Guest flag text from the last successful fetch; the handler compares it with "1".
     */
    private String permissions;
    /**
     * While true, the guest switch listener sends nothing. initData sets it, and the
     * GET_PERMISSION message clears it after the fetched value is applied, so that value is not
     * posted back. A failed fetch clears it directly, and a failed change sets it briefly while
     * the switch is put back.
     */
    private boolean isGuest;

    @OnClick(R.id.iv_back_grant)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_grant) {
            finish();
        }
    }

    /**
     * Adapter over device_address; each tag is a text view inflated from flow_layout_tv in a
     * random color.
     */
    TagAdapter tagAdapter = new TagAdapter<String>(device_address) {
        @Override
        public View getView(FlowLayout flowLayout, int i, String s) {
            TextView view = (TextView) mInflater.inflate(R.layout.flow_layout_tv, tfl_device, false);
            // A null address gives no tag view, but its serial is still in device_serialnum, so
            // the indexes stay aligned.
            if (s == null)
                return null;
            view.setText(s);
            view.setTextColor(CommonUtils.randomColor());
            return view;
        }

        @Override
        public boolean setSelected(int position, String s) {
            // Preselects a position when its device's serial is among the granted ones, read
            // straight from deviceBean by the same index.
            return employee_permission_serialnum.contains(deviceBean.getData().get(position).getSerialnum());
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            TextView tv = (TextView) view;
            String s = tv.getText().toString();
            System.out.println(s + "++++++++++++++++++++");

            // While isInit is true a selection only recolors: a tag whose text is a granted
            // address turns white and no request is sent.
            if (isInit) {
                if (employee_permission_address.contains(s)) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }
            } else {
                tv.setTextColor(Color.parseColor("#ffffff"));
                // The parent TagView is kept so that grantFailed can uncheck it.
                tagView = (TagView) view.getParent();
                GrantBean grantBean = new GrantBean();
                List<String> personid_list = new ArrayList<>();
                // The request body carries the employee's personid in a one-item list, the device
                // serial at this position and the email saved in preferences.
                personid_list.add(employeeDataBean.getPersonid());
                grantBean.setPersonid(personid_list);
                grantBean.setSerialnum(device_serialnum.get(position));
                grantBean.setEmail(SpUtil.getString(GrantActivity.this, "email", ""));
                grantOpenTheDoor(GrantActivity.this, grantBean);
                showLoading("正在授权。。。");
            }
        }

        @Override
        public void unSelected(int position, View view) {
            // Unlike onSelected this has no isInit check, so every unselect sends a cancel
            // request.
            super.unSelected(position, view);
            TextView tv = (TextView) view;
            tv.setTextColor(CommonUtils.randomColor());
            tagView = (TagView) view.getParent();
            GrantBean grantBean = new GrantBean();
            List<String> personid_list = new ArrayList<>();
            personid_list.add(employeeDataBean.getPersonid());
            grantBean.setPersonid(personid_list);
            grantBean.setSerialnum(device_serialnum.get(position));
            grantBean.setEmail(SpUtil.getString(GrantActivity.this, "email", ""));
            cancelOpenTheDoor(GrantActivity.this, grantBean);
            showLoading("正在取消授权。。。");
        }
    };

    DeviceBean deviceBean;
    CompanyEmployee employeeDataBean;
    private String groupid;

    @Override
    protected void initView() {
        // This group id from preferences goes into the guest permission calls; the SMS body uses
        // the employee's own group id instead.
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        Intent intent = getIntent();
        employeeDataBean = (CompanyEmployee) intent.getSerializableExtra("employee");
        // Without an employee nothing below runs: no tags, no switch state and no listeners.
        if (employeeDataBean == null) return;
        //首先获取用户作为访客的权限
        getPermission(groupid, employeeDataBean.getPersonid());
        Map<String, String> permissions = employeeDataBean.getPermission();
        if (permissions != null) {
            for (Map.Entry<String, String> entry : permissions.entrySet()) {
                String key = entry.getKey(); //当前员工被授权的设备序列号
                String value = entry.getValue();
                // A value of "0" marks a granted device; every other value is skipped.
                if (value.equals("0")) {
                    employee_permission_serialnum.add(key);
                }
            }
        }

        // The device list comes from the same intent; if its data is null both lists stay empty
        // and no tags are shown.
        deviceBean = (DeviceBean) intent.getSerializableExtra("device");

        if (deviceBean.getData() != null) {
            for (int i = 0; i < deviceBean.getData().size(); i++) {
                String address = deviceBean.getData().get(i).getAddress();
                String serialnum_strag = deviceBean.getData().get(i).getSerialnum();
                device_address.add(address);
                device_serialnum.add(serialnum_strag);
                // For example, with devices [A1 "Gate", B2 "Lobby"] and granted [A1], only "Gate"
                // is added to employee_permission_address.
                if (employee_permission_serialnum.contains(serialnum_strag)) {
                    employee_permission_address.add(address);
                }
            }
        }
        System.out.println("拿到当前员工的权限了：" + employee_permission_serialnum.size());
        mInflater = LayoutInflater.from(this);
        // Attached only after the lists are filled, so the tags and their preselection reflect the
        // whole device list.
        tfl_device.setAdapter(tagAdapter);
        if (employeeDataBean != null) {
            // Checked before the listener below is attached, so this initial state sends no
            // request.
            if (employeeDataBean.getSmson().equals("1")) {
                tb_switch_message.setChecked(true);
            }
        }

        tb_switch_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isInit) return;
                // Both branches fill the same bean; they differ only in smson "1" or "0" and in
                // which request method and failure callback handle the answer.
                if (isChecked) {
                    if (grantBeanSMS == null) {
                        grantBeanSMS = new GrantBeanSMS();
                    }
                    grantBeanSMS.setGroupid(employeeDataBean.getGroupid());
                    grantBeanSMS.setPersonid(employeeDataBean.getPersonid());
                    grantBeanSMS.setSmson("1");
                    grantSMS(GrantActivity.this, grantBeanSMS);
                    showLoading("正在授权。。。");
                } else {
                    if (grantBeanSMS == null) {
                        grantBeanSMS = new GrantBeanSMS();
                    }
                    grantBeanSMS.setGroupid(employeeDataBean.getGroupid());
                    grantBeanSMS.setPersonid(employeeDataBean.getPersonid());
                    grantBeanSMS.setSmson("0");
                    cancelSMS(GrantActivity.this, grantBeanSMS);
                    showLoading("正在取消授权。。。");
                }
            }
        });

        tbSwitchGuest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns while the code itself is setting the switch, so only user changes reach
                // the server.
                if (isGuest) return;
                if (isChecked) {
                    setPermission(groupid, employeeDataBean.getPersonid(), "1");
                    showLoading("正在授权。。。");
                } else {
                    setPermission(groupid, employeeDataBean.getPersonid(), "0");
                    showLoading("正在取消授权。。。");
                }
            }
        });
    }

    /**
     * Created while the activity is constructed; it holds the activity only through a weak
     * reference.
     */
    private final PayHandler mHandler = new PayHandler(this);

    private static final int GET_PERMISSION = 100;

    private class PayHandler extends Handler {
        private final WeakReference<GrantActivity> mActivity;

        public PayHandler(GrantActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GrantActivity grantActivity = mActivity.get();
            if (grantActivity == null) return;
            if (msg.what == GET_PERMISSION) {
                // Only "1" checks the switch, and any other value leaves it unchanged. isGuest is
                // still true here, so this setChecked sends nothing; clearing it afterwards lets
                // the user's changes through.
                if (permissions.equals("1")) {
                    tbSwitchGuest.setChecked(true);
                }
               isGuest = false;
            }
        }
    }

    @Override
    protected void initData() {
        // From here on, tag selections and the SMS switch send requests, while the guest switch
        // stays quiet until the fetched flag is applied or the fetch fails.
        isInit = false;
        isGuest = true;
    }

    public void grantSuccess(String data) {
        hideLoading();
        ToastUtils.showShort("授权成功");
    }

    public void grantFailed(ApiException e) {
        hideLoading();
        // Puts the last selected tag back to unchecked, since the grant did not go through.
        tagView.setChecked(false);
        ToastUtils.showShort("授权失败" + e.getMessage());
    }

    public void cancelSuccess(String data) {
        hideLoading();
        ToastUtils.showShort("取消授权成功");
    }

    public void cancelFailed(ApiException e) {
        hideLoading();
        // Puts the last unselected tag back to checked, since the cancel did not go through.
        tagView.setChecked(true);
        ToastUtils.showShort("取消授权失败" + e.getMessage());
    }

    public void grantSmsSuccess() {
        hideLoading();
        ToastUtils.showShort("授权成功");
    }

    public void grantSmsFailed(ApiException e) {
        hideLoading();
        // isInit is set around setChecked so the listener returns early instead of sending a
        // cancel request for this reset.
        isInit = true;
        tb_switch_message.setChecked(false);
        isInit = false;
        ToastUtils.showShort("授权失败" + e.getMessage());
    }

    public void cancelSmsSuccess() {
        hideLoading();
        ToastUtils.showShort("取消授权成功");
    }

    public void cancelSmsFailed(ApiException e) {
        hideLoading();
        // The same guard, in reverse: the switch is put back on without sending a new grant
        // request.
        isInit = true;
        tb_switch_message.setChecked(true);
        isInit = false;
        ToastUtils.showShort("取消授权失败" + e.getMessage());
    }

    MyTokenInterceptor mti = new MyTokenInterceptor();

    /**
     * The status query is 0 here and 1 in cancelOpenTheDoor; both send the token saved in
     * preferences as a Bearer header and share the one interceptor mti.
     */
    public void grantOpenTheDoor(Context context, GrantBean grantBean) {
        mGrantDisposable = EasyHttp.post("/facex/api/v1/kaytioncloud/permission?status=0")
                .headers("Authorization", "Bearer " + SpUtil.getString(GrantActivity.this, "token", ""))
                .addInterceptor(mti)
                .upJson(JsonUtils.toJson(grantBean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        grantFailed(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        grantSuccess(grantBean.getSerialnum());
                    }
                });
    }

    public void cancelOpenTheDoor(Context context, GrantBean grantBean) {
        mCancelDisposable = EasyHttp.post("/facex/api/v1/kaytioncloud/permission?status=1")
                .headers("Authorization", "Bearer " + SpUtil.getString(GrantActivity.this, "token", ""))
                .addInterceptor(mti)
                .upJson(JsonUtils.toJson(grantBean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        cancelFailed(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        cancelSuccess(grantBean.getSerialnum());
                    }
                });
    }

    public void grantSMS(Context context, GrantBeanSMS grantBean) {
        // Same path as cancelSMS; the smson value in the body ("1" here) decides the result on the
        // server.
        mGrantSmsDisposable = EasyHttp.post("/facex/api/v2/vip/setsmson")
                .headers("Authorization", "Bearer " + SpUtil.getString(GrantActivity.this, "token", ""))
                .addInterceptor(mti)
                .upJson(JsonUtils.toJson(grantBean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        grantSmsFailed(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        grantSmsSuccess();
                    }
                });
    }


    public void cancelSMS(Context context, GrantBeanSMS grantBean) {
        mCancelSmsDisposable = EasyHttp.post("/facex/api/v2/vip/setsmson")
                .headers("Authorization", "Bearer " + SpUtil.getString(GrantActivity.this, "token", ""))
                .addInterceptor(mti)
                .upJson(JsonUtils.toJson(grantBean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        cancelSmsFailed(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        cancelSmsSuccess();
                    }
                });
    }

    /**
     * 设置当前用户是否作为访客
     */
    public void setPermission(String groupid, String personid, String permission) {
        // If a put fails the error is only printed, and the request is still sent with whatever
        // the object holds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupid);
            jsonObject.put("permission", permission);
            jsonObject.put("personid", personid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        guestPermission = EasyHttp.post("/facex/api/v2/enterprise/invite")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://app.example/facex/co_member")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        setPermissionFailed(permission, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The status field is read as text and parsed to an int; only 0 counts
                            // as success.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                // Success reuses grantSmsSuccess, which hides the loading dialog
                                // and shows the success toast.
                                grantSmsSuccess();
                            } else {
                                setPermissionFailed(permission, "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setPermissionFailed(permission, "");
                        }

                    }
                });
    }

    /**
     * Hides loading and sets the switch to the opposite of the value tried, with isGuest raised so
     * that reset sends nothing.
     */
    private void setPermissionFailed(String permission, String message) {
        hideLoading();
        isGuest = true;
        // A failed enable ("1") leaves the switch unchecked, and a failed disable ("0") leaves it
        // checked.
        tbSwitchGuest.setChecked(!"1".equals(permission));
        isGuest = false;
        ToastUtils.showShort(("1".equals(permission) ? "授权失败" : "取消授权失败") + message);
    }

    /**
     * 获取当前用户的权限
     */
    public void getPermission(String groupid, String personid) {
        // Sends groupid and personid as query parameters; unlike the other requests, no
        // interceptor is added here.
        getPermissionDisposable = EasyHttp.get("/facex/api/v2/enterprise/invite")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://app.example/facex/co_member")
                .params("groupid", groupid)
                .params("personid", personid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        com.hjq.toast.ToastUtils.show("获取权限失败");
                        // On error the switch keeps its current state, and isGuest clears so the
                        // user can change it.
                        isGuest = false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                permissions = jsonObject.optString("permission");
                                Log.i("permissions", "onSuccess: "+permissions);
                                // The value is applied on the thread of the handler's looper
                                // rather than in this callback.
                                mHandler.sendEmptyMessage(GET_PERMISSION);
                            } else {
                                // A nonzero status applies no value and leaves the switch
                                // unchecked.
                                isGuest = false;
                            }
                        } catch (JSONException e) {
                            // A parse failure does not clear isGuest, so the guest switch listener
                            // keeps returning early.
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back-click method to this activity after the base
        // onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_gr;
    }
}
