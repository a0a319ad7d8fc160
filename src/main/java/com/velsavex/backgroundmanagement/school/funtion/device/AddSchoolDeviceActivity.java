/*
 * Collects an access device's serial number, password, name, direction and student-limit switch,
 * and posts them as JSON to the device config endpoint. ButterKnife binds the views in onCreate
 * and routes taps to onClick. onClick toggles the switch or password visibility, opens a
 * two-choice direction popup with a rotating arrow, starts a QR scan, or submits. onActivityResult
 * fills the serial field from the shared UserInfo.serialnum, which it then clears, or else from
 * the scan result. addDevice validates the inputs, shows a loading popup and keeps the request's
 * Disposable so onDestroy can cancel it; addSuccess and addFailed dismiss that popup.
 */
package com.velsavex.backgroundmanagement.school.funtion.device;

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
import android.widget.Switch;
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
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSchoolDeviceActivity extends BaseActivity {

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
    @BindView(R.id.sw_audit)
    Switch swAudit;
    /**
     * Disposable of the add request started by addDevice; null until a submit passes validation,
     * and disposed in onDestroy so a pending request is cancelled with the activity.
     */
    private Disposable mEditEmployeeDisposable;
    private String serialnum;
    /**
     * Created on each submit in addDevice; addSuccess and addFailed dismiss it, so they rely on
     * addDevice having shown it first.
     */
    private LoadingPopupView mLoadingPopup;
    private String password;
    /**
     * True while the password is shown as plain text; toggled by the iv_hide button together with
     * its icon.
     */
    private boolean isHide = false;
    private String name;
    private String permission;
    /**
     * Rebuilt each time the direction popup opens; the popup's item listener reads the chosen
     * entry from it by position.
     */
    private List<String> permissionList;
    /**
     * Holds the most recent arrow rotation: -180 degrees when the popup opens, then back to 0 when
     * it closes.
     */
    private RotateAnimation rotate;
    /**
     * Either "enter" or "out", sent to the server as access_ban.
     */
    private String access_ban;
    /**
     * Mirrors the switch's checked state; the request itself reads swAudit.isChecked(), not this
     * field.
     */
    private boolean flag = false;//控制审核开关
    /**
     * One interceptor instance, added to every add request this activity sends.
     */
    MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditEmployeeDisposable != null)
            mEditEmployeeDisposable.dispose();
    }

    @OnClick({R.id.iv_back, R.id.iv_hide, R.id.tv_employee_submit, R.id.iv_qr, R.id.ll_permision, R.id.sw_audit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sw_audit:
                // Each tap flips flag and forces the switch to match it, e.g. flag false becomes
                // true and the switch is set checked.
                if (flag) {
                    flag = false;
                    swAudit.setChecked(false);
                } else {
                    flag = true;
                    swAudit.setChecked(true);
                }
                break;
            case R.id.ll_permision:
                // Position 0 is "出门" (out) and position 1 is "进门" (in); addDevice later maps the
                // chosen text to access_ban.
                permissionList = new ArrayList<>();
                permissionList.add("出门");
                permissionList.add("进门");
                // Turns the door arrow 180 degrees counter-clockwise about its centre over 200 ms;
                // fillAfter keeps it turned while the popup is open.
                rotate = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                ivDoor.setAnimation(rotate);
                ivDoor.startAnimation(rotate);
                new XPopup.Builder(this).asCustom(new ChooseStringPopup(AddSchoolDeviceActivity.this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String door = permissionList.get(position);
                        // Black text marks a real choice; addDevice reads this text back to decide
                        // access_ban.
                        tvPermission.setTextColor(Color.parseColor("#000000"));
                        tvPermission.setText(door);
                    }

                    @Override
                    public void onDismiss() {
                        System.out.println("onDismiss");
                        // Reverse turn from -180 back to 0, so the arrow resets whenever the popup
                        // closes, whether or not an item was picked.
                        rotate = new RotateAnimation(-180F, 0f, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        LinearInterpolator lin = new LinearInterpolator();
                        rotate.setInterpolator(lin);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);// 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
                        ivDoor.setAnimation(rotate);
                        ivDoor.startAnimation(rotate);
                    }
                })).show();
                break;
            case R.id.iv_qr:
                // Starts a ZXing scan with the custom capture screen; the result comes back
                // through onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator.initiateScan();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_hide:
                // isHide true means the password is visible; tapping masks it again and restores
                // the hide icon.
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
            case R.id.tv_employee_submit:
                addDevice();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty UserInfo.serialnum takes priority over any scan result, and both branches
        // clear it so it is used only once.
        if (!(UserInfo.serialnum.isEmpty())) {
            // When StringUtils.isHTMl accepts the text and it has an '=', only what follows the
            // first '=' is kept, e.g. "x?sn=AB12" gives head "x?sn" and fills "AB12".
            if (StringUtils.isHTMl(UserInfo.serialnum) && UserInfo.serialnum.contains("=")) {
                String head = UserInfo.serialnum.substring(0, UserInfo.serialnum.indexOf("="));
                String url = UserInfo.serialnum.substring(head.length() + 1, UserInfo.serialnum.length());
                Log.i("test", "onActivityResult: " + url);
                UserInfo.serialnum = "";
                et_device_serialnum.setText(url);
            } else {
                et_device_serialnum.setText(UserInfo.serialnum);
                UserInfo.serialnum = "";
            }
        } else {
            //扫码获取序列号
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // parseActivityResult returns null when the result is not from a scan; such results go
            // to the superclass.
            if (scanResult != null) {
                // Null contents means the user left the scanner without reading a code.
                if (scanResult.getContents() == null) {
                    ToastUtils.show("取消扫描");
                } else {
                    if (StringUtils.isHTMl(scanResult.getContents()) && scanResult.getContents().contains("=")) {
                        String head = scanResult.getContents().substring(0, scanResult.getContents().indexOf("="));
                        String url = scanResult.getContents().substring(head.length() + 1, scanResult.getContents().length());
                        Log.i("test", "onActivityResult: " + url);
                        et_device_serialnum.setText(url);
                    } else {
                        et_device_serialnum.setText(scanResult.getContents());
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 成功添加
     */
    public void addSuccess() {
        mLoadingPopup.dismiss();
        finish();
        ToastUtils.show("添加成功");
    }

    /**
     * 添加设备出错
     *
     * @param code
     */
    public void addFailed(String code) {
        mLoadingPopup.dismiss();
        // code is the status string from StringUtils.getErrorStatus; 120202 (duplicate name) and
        // 100442 (unknown serial) get their own messages, and every other code goes through
        // StringUtils.getErrorString.
        if (Integer.valueOf(code) == 120202) {
            ToastUtils.show("设备名字重复");
        } else if (Integer.valueOf(code) == 100442) {
            ToastUtils.show("该序列码不存在");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
        }
    }

    public void addDevice() {
        // All four inputs are trimmed, and the checks below stop at the first empty one, so only
        // one toast is shown.
        serialnum = et_device_serialnum.getText().toString().trim();
        password = et_device_password.getText().toString().trim();
        name = et_device_name.getText().toString().trim();
        permission = tvPermission.getText().toString().trim();
        if (TextUtils.isEmpty(serialnum)) {
            ToastUtils.show("请输入门禁序列号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入门禁名称");
            return;
        }
        if (TextUtils.isEmpty(permission)) {
            ToastUtils.show("请选择出入类型");
            return;
        }
        // Only the exact text "进门" maps to "enter"; any other non-empty text, including "出门",
        // becomes "out".
        if (permission.equals("进门")) {
            access_ban = "enter";
        } else {
            access_ban = "out";
        }
        // The popup is stored before the request starts, so either callback can dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
        JSONObject jsonObject = new JSONObject();
        try {
            // Email comes from SharedPreferences under SharepreferenceString.EMAIL, or "" if
            // absent; scope is always "all", and stu_pass_limit_on follows the switch.
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            jsonObject.put("name", name);
            jsonObject.put("serialnum", serialnum);
            jsonObject.put("access_ban", access_ban);
            jsonObject.put("passwd", password);
            jsonObject.put("scope", "all");
            jsonObject.put("stu_pass_limit_on",swAudit.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST to a path relative to EasyHttp's base URL, with a bearer token read from the
        // "token" preference and the JSON object as the body.
        PostRequest request = EasyHttp.post("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString());
        // CallBackProxy unwraps a BaseResult2<String> response to its String; errors go to
        // addFailed, and any success calls addSuccess without reading the payload.
        mEditEmployeeDisposable = request.execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                addFailed(StringUtils.getErrorStatus(e));
            }

            @Override
            public void onSuccess(String s) {
                addSuccess();
            }
        }) {
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the activity window, so the layout from getLayoutId must
        // already be inflated by this point.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout that BaseActivity inflates; it must contain every id bound by ButterKnife.
        return R.layout.school_activity_add_device;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
