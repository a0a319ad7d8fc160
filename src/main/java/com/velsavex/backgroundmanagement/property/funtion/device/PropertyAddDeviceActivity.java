/*
 * Lets the user register an access-control device by entering a serial number (typed or scanned as
 * a QR code), a password and a name, and by picking a direction and a device type from two popups.
 * Clicks are routed through onClick: the QR icon starts a zxing scan whose result onActivityResult
 * writes into the serial field, and submit runs addDevice. addDevice checks the form, maps the
 * picked labels to server codes and posts them as JSON. The response then goes to addSuccess or
 * addFailed, which share the loading popup that addDevice opened.
 */
package com.velsavex.backgroundmanagement.property.funtion.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.zxing.CustomCaptureActivity;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyAddDeviceActivity extends BaseActivity {

    /**
     * Form values read by addDevice; access_ban and mode are not typed by the user but derived in
     * addDevice from the picked labels.
     */
    private String name, type, serialnum, password, access_ban, permission, mode;
    /**
     * The pending add request, kept so onDestroy can cancel it if the screen closes before the
     * server answers.
     */
    private Disposable mEditEmployeeDisposable;
    /**
     * Flipped on each tap of the eye icon; it decides which icon and transformation the next tap
     * applies.
     */
    private boolean isHide = true;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Both lists are rebuilt each time their popup opens, and the popup callbacks read them by the
     * tapped position.
     */
    private List<String> permissionList, typeList;
    /**
     * Shared by the open and dismiss animations of the direction arrow; each one replaces the
     * other.
     */
    private RotateAnimation rotate;
    /**
     * Created in addDevice and dismissed by addSuccess or addFailed, so those two assume a submit
     * has already run.
     */
    private LoadingPopupView mLoadingPopup;
    @BindView(R.id.et_device_serialnum)
    EditText et_device_serialnum;
    @BindView(R.id.et_device_password)
    EditText et_device_password;
    @BindView(R.id.et_device_name)
    EditText et_device_name;
    @BindView(R.id.iv_door)
    ImageView ivDoor;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.tv_type)
    TextView tvType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BindView fields and the OnClick handler stay unset until this runs, so no view field
        // may be touched before it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_add_device;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The disposable only exists once a submit has happened, so the null check covers screens
        // closed without submitting.
        if (mEditEmployeeDisposable != null) {
            mEditEmployeeDisposable.dispose();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_qr, R.id.ll_permision, R.id.ll_type, R.id.iv_hide, R.id.tv_employee_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //二维码
            case R.id.iv_qr:
                // The scan result comes back through onActivityResult, which fills the serial
                // field.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setCaptureActivity(CustomCaptureActivity.class);
                integrator.initiateScan();
                break;
            case R.id.ll_permision:
                permissionList = new ArrayList<>();
                permissionList.add("出门");
                permissionList.add("进门");

                //默认箭头
                rotate = new RotateAnimation(0f, -180f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                rotate.setInterpolator(linearInterpolator);
                rotate.setDuration(200);
                rotate.setFillAfter(true);

                ivDoor.setAnimation(rotate);
                //开始动画
                ivDoor.startAnimation(rotate);

                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The position indexes the same list the popup was built from, so
                                // the label shown is the label addDevice later maps.
                                String s = permissionList.get(position);
                                tvPermission.setTextColor(Color.parseColor("#000000"));
                                tvPermission.setText(s);
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                //默认箭头
                                rotate = new RotateAnimation(-180f, 0,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator linearInterpolator = new LinearInterpolator();
                                rotate.setInterpolator(linearInterpolator);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);

                                ivDoor.setAnimation(rotate);
                                //开始动画
                                ivDoor.startAnimation(rotate);
                            }
                        })).show();
                break;
            //密码
            case R.id.iv_hide:
                // When isHide is true the tap switches to masked text and the crossed-eye icon;
                // the next tap shows plain text again.
                if (isHide) {
                    ivHide.setImageResource(R.drawable.icon_hide);
                    et_device_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHide = false;
                } else {
                    ivHide.setImageResource(R.drawable.icon_dispaly);
                    et_device_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHide = true;
                }
                break;
            //门禁类型
            case R.id.ll_type:
                // The first label is the one addDevice maps to mode "1"; any other label gives
                // "0".
                typeList = new ArrayList<>();
                typeList.add("安全门禁");
                typeList.add("普通门禁");
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, typeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String s = typeList.get(position);
                                tvType.setTextColor(Color.parseColor("#000000"));
                                tvType.setText(s);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            //提交
            case R.id.tv_employee_submit:
                addDevice();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty UserInfo.serialnum wins over the scan intent; it is cleared after use so the
        // same value fills the field only once.
        if (!UserInfo.serialnum.isEmpty()) {
            if (StringUtils.isHTMl(UserInfo.serialnum) && UserInfo.serialnum.contains("=")) {
                // Only the text after the first '=' is kept. For example, "k=AB12" has index 1,
                // res is "k", and des starts at 2, giving "AB12"; "a=b=c" gives "b=c".
                int length = UserInfo.serialnum.indexOf("=");
                String res = UserInfo.serialnum.substring(0, length);
                String des = UserInfo.serialnum.substring((res.length() + 1), UserInfo.serialnum.length());
                Log.i("test", "onActivityResult: " + des);
                UserInfo.serialnum = "";
                et_device_serialnum.setText(des);
            } else {
                et_device_serialnum.setText(UserInfo.serialnum);
                UserInfo.serialnum = "";
            }
        } else {
            // A null IntentResult means the result is not from the zxing scan, so it is passed on
            // to super.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // Null contents with a non-null result means the scan was cancelled, and the field
                // is left unchanged.
                if (result.getContents() == null) {
                    ToastUtils.show("取消扫描");
                } else {
                    if (StringUtils.isHTMl(result.getContents()) && result.getContents().contains("=")) {
                        int length = result.getContents().indexOf("=");
                        String res = result.getContents().substring(0, length);
                        String des = result.getContents().substring((res.length() + 1), result.getContents().length());
                        Log.i("test", "onActivityResult: " + des);
                        et_device_serialnum.setText(des);
                    } else {
                        et_device_serialnum.setText(result.getContents());
                    }
                }

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void addDevice() {
        // The checks run in field order; only the first empty field gets a toast, and nothing is
        // sent until every field is filled.
        serialnum = et_device_serialnum.getText().toString().trim();
        password = et_device_password.getText().toString().trim();
        name = et_device_name.getText().toString().trim();
        permission = tvPermission.getText().toString().trim();
        type = tvType.getText().toString();
        if (TextUtils.isEmpty(serialnum)) {
            ToastUtils.show("请输入门禁序列号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入门禁名称");
        } else if (TextUtils.isEmpty(permission)) {
            ToastUtils.show("请选择出入类型");
        } else if (TextUtils.isEmpty(type)) {
            ToastUtils.show("请选择门禁类型");
        } else {
            // Only the exact "进门" label gives "enter"; any other non-empty text, including "出门",
            // gives "out".
            if (permission.equals("进门")) {
                access_ban = "enter";
            } else {
                access_ban = "out";
            }

            // Type is not trimmed, unlike the other fields, so the match needs exactly the popup's
            // label text.
            if (type.equals("安全门禁")) {
                mode = "1";
            } else {
                mode = "0";
            }

            // Opened before the request, so a submit that fails validation never shows it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(PropertyAddDeviceActivity.this).asLoading("正在添加").show();
            //json格式的
            JSONObject jsonParams = new JSONObject();

            try {
                // The account email comes from preferences; an empty string is sent if none is
                // stored.
                jsonParams.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
                jsonParams.put("name", name);
                jsonParams.put("serialnum", serialnum);
                jsonParams.put("access_ban", access_ban);
                jsonParams.put("passwd", password);
                // Scope is fixed to "all" and is not chosen on this screen.
                jsonParams.put("scope", "all");
                jsonParams.put("mode", mode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posts the JSON with the stored token as a Bearer header. CallBackProxy unwraps the
            // BaseResult2 envelope, so SimpleCallBack receives just its String payload.
            mEditEmployeeDisposable = EasyHttp.post("/facex/api/v1/copconfig/device")
                    .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                    .addInterceptor(mti)
                    .upJson(jsonParams.toString())
                    .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // StringUtils.getErrorStatus turns the exception into the status text
                            // that addFailed parses as an integer.
                            addFailed(StringUtils.getErrorStatus(e));
                        }

                        @Override
                        public void onSuccess(String s) {
                            addSuccess();
                        }
                    }) {
                    });
        }


    }

    public void addSuccess() {
        // Dismissed before finish so the popup is closed before the activity goes; the toast then
        // appears over the list screen.
        mLoadingPopup.dismiss();
        finish();
        ToastUtils.show("添加成功");
    }

    public void addFailed(String errorCode) {
        mLoadingPopup.dismiss();
        // Two status codes get their own messages; every other code goes through
        // StringUtils.getErrorString.
        if (Integer.valueOf(errorCode) == 120202) {
            ToastUtils.show("设备名字重复");
        } else if (Integer.valueOf(errorCode) == 100442) {
            ToastUtils.show("该序列码不存在");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
        }
    }
}
