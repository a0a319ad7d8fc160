/*
 * Collects the details of an access-control device from a form and posts them to the server to
 * register it. The user types or scans a serial number, enters a password and an address, and
 * picks a direction and a door type from two popups. onActivityResult fills the serial field from
 * either the shared UserInfo.serialnum value or the scanner result. addDevice validates the form,
 * maps the chosen labels to request codes, shows a loading popup and sends the JSON. addSuccess or
 * addFailed then dismisses that popup, and onDestroy disposes a request that is still running.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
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
import com.velsavex.backgroundmanagement.community.bean.DepartmentDataBean;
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

public class WorkHouseAddDeviceActivity extends BaseActivity {
    List<DepartmentDataBean> data;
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
    @BindView(R.id.iv_type_door)
    ImageView ivTypeDoor;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    /**
     * Created only in addDevice, just before the request is sent, and dismissed by addSuccess or
     * addFailed, so those two must run only after addDevice has shown it.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Shared by both popups and replaced on every open and dismiss; each instance drives only the
     * arrow it was started on.
     */
    private RotateAnimation rotate;
    private List<String> permissionList;
    private List<String> typeList;
    /**
     * Starts true, and each tap on iv_hide flips it. A tap that finds it true masks the password;
     * a tap that finds it false shows it.
     */
    private boolean isHide = true;
    private String serialnum;
    private String password;
    private String name;
    private String permission;
    private String type;
    private String access_ban;
    private String mode;
    /**
     * Held so that onDestroy can cancel an add request still in flight, which keeps its callbacks
     * from dismissing popups or finishing an activity that is already gone. It stays null until
     * the first submit passes validation.
     */
    private Disposable mAddDisposable;

    MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_activity_adddevice;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated views; none of them
        // may be used before this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAddDisposable != null) {
            mAddDisposable.dispose();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_hide, R.id.tv_employee_submit, R.id.iv_qr, R.id.ll_permision, R.id.ll_type})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_hide:
                //显示隐藏密码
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
            case R.id.iv_qr:
                // 创建IntentIntegrator对象
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                // 开始扫描
                intentIntegrator.initiateScan();
                break;
            case R.id.ll_permision:
                // The list is rebuilt on each open, and the item callback reads it by the tapped
                // position, so position 1 maps to the second label added here.
                permissionList = new ArrayList<>();
                permissionList.add("出门");
                permissionList.add("进门");
                // Turns the arrow from 0 to -180 degrees about its centre in 200 ms. setFillAfter
                // keeps it at -180 until onDismiss plays the reverse turn back to 0.
                rotate = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(200);//设置动画持续时间
                rotate.setFillAfter(true);//设置动画执行结束后停在该状态
                ivDoor.setAnimation(rotate);
                ivDoor.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Only the shown label changes here; addDevice later reads this
                                // text back to decide access_ban.
                                String item = permissionList.get(position);
                                tvPermission.setTextColor(Color.parseColor("#000000"));
                                tvPermission.setText(item);

                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                rotate = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lin = new LinearInterpolator();
                                rotate.setInterpolator(lin);
                                rotate.setDuration(200);//设置动画持续时间
                                rotate.setFillAfter(true);//设置动画执行结束后停在该状态
                                ivDoor.setAnimation(rotate);
                                ivDoor.startAnimation(rotate);
                            }
                        }))
                        .show();
                break;
            case R.id.ll_type:
                // Follows the same open, select and dismiss sequence as the permission popup, but
                // drives ivTypeDoor and tvType instead.
                typeList = new ArrayList<>();
                typeList.add("安全门禁");
                typeList.add("普通门禁");
                rotate = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator linType = new LinearInterpolator();
                rotate.setInterpolator(linType);
                rotate.setDuration(200);//设置动画持续时间
                rotate.setFillAfter(true);//设置动画执行结束后停在该状态
                ivTypeDoor.setAnimation(rotate);
                ivTypeDoor.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, typeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String item = typeList.get(position);
                                tvType.setTextColor(Color.parseColor("#000000"));
                                tvType.setText(item);

                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                rotate = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lin = new LinearInterpolator();
                                rotate.setInterpolator(lin);
                                rotate.setDuration(200);//设置动画持续时间
                                rotate.setFillAfter(true);//设置动画执行结束后停在该状态
                                ivTypeDoor.setAnimation(rotate);
                                ivTypeDoor.startAnimation(rotate);
                            }
                        }))
                        .show();
                break;
            case R.id.tv_employee_submit:
                addDevice();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A non-empty UserInfo.serialnum takes priority over any scanner result, and the request
        // and result codes are then not examined. It is cleared once used, so it fills the field
        // only once.
        if (!UserInfo.serialnum.isEmpty()) {
            // If StringUtils.isHTMl accepts the text and it contains "=", only what follows the
            // first "=" is kept. For example, "id=AB12" gives indexOf 2, head "id" and body
            // "AB12", and "a=b=c" gives "b=c".
            if (StringUtils.isHTMl(UserInfo.serialnum) && UserInfo.serialnum.contains("=")) {
                int indexOf = UserInfo.serialnum.indexOf("=");
                String head = UserInfo.serialnum.substring(0, indexOf);
                String body = UserInfo.serialnum.substring(head.length() + 1, UserInfo.serialnum.length());
                Log.i("test", "onActivityResult: " + body);
                UserInfo.serialnum = "";
                et_device_serialnum.setText(body);

            }else{
                et_device_serialnum.setText(UserInfo.serialnum);
                UserInfo.serialnum = "";
            }


        } else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // A null result means the intent was not a scanner reply, so it goes to the
            // superclass; a result with null contents means the scan was cancelled.
            if (result != null) {
                // 扫码结果
                if (result.getContents() == null) {
                    ToastUtils.show("取消扫描");
                } else {
                    if (StringUtils.isHTMl(result.getContents()) && result.getContents().contains("=")) {
                        int indexOf = result.getContents().indexOf("=");
                        String head = result.getContents().substring(0, indexOf);
                        String body = result.getContents().substring(head.length() + 1, result.getContents().length());
                        Log.i("test", "onActivityResult: " + body);
                        et_device_serialnum.setText(body);
                    } else {
                        et_device_serialnum.setText(result.getContents());
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Dismisses the loading popup shown by addDevice, closes the screen, and shows a success
     * toast.
     */
    public void addSuccess() {
        mLoadingPopup.dismiss();
        finish();
        ToastUtils.show("添加成功");
    }

    /**
     * errorStatus must parse as an integer. Codes 120202 and 100442 each get their own toast, and
     * any other code is turned into text by StringUtils.getErrorString.
     */
    public void addFailed(String errorStatus) {
        mLoadingPopup.dismiss();
        if (Integer.valueOf(errorStatus) == 120202) {
            ToastUtils.show("设备名字重复");
        } else if (Integer.valueOf(errorStatus) == 100442) {
            ToastUtils.show("该序列码不存在");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorStatus)));
        }
    }
    public void addDevice() {
        // All inputs are trimmed, so an entry of only spaces counts as empty and fails the checks
        // below.
        serialnum = et_device_serialnum.getText().toString().trim();
        password = et_device_password.getText().toString().trim();
        name = et_device_name.getText().toString().trim();
        permission = tvPermission.getText().toString().trim();
        type = tvType.getText().toString().trim();
        // The checks run in the order serial, password, address, direction, and only the first
        // missing one is reported; the door type is not checked.
        if (TextUtils.isEmpty(serialnum)) {
            ToastUtils.show("请输入门禁序列号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入门禁地址");
            return;
        }
        if (TextUtils.isEmpty(permission)) {
            ToastUtils.show("请选择出入类型");
            return;
        }
        // Only an exact match of the second permission label gives "enter"; the first label, or
        // any other text, gives "out".
        if (permission.equals("进门")) {
            access_ban = "enter";
        } else access_ban = "out";

        // mode is "1" only for an exact match of the first type label, and "0" for anything else,
        // including an empty tvType.
        if (type.equals("安全门禁")) {
            mode = "1";
        } else {
            mode = "0";/*普通门禁*/
        }

        // Shown before the request is sent; both callbacks below dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(WorkHouseAddDeviceActivity.this)
                .asLoading("正在添加")
                .show();
        // The body is posted to /facex/api/v1/copconfig/device with the stored token and
        // tokenInterceptor, and the returned Disposable is kept in mAddDisposable.
        JSONObject addDataJson = new JSONObject();
        try {
            // The e-mail comes from shared preferences, with "" when none is stored; scope is
            // always "all".
            addDataJson.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            addDataJson.put("address", name);
            addDataJson.put("serialnum", serialnum);
            addDataJson.put("access_ban", access_ban);
            addDataJson.put("passwd", password);
            addDataJson.put("mode", mode);
            addDataJson.put("scope", "all");

        } catch (JSONException e) {
            // A JSONException from put is only logged, and the request is still sent with the keys
            // added before the failure.
            e.printStackTrace();
        }
        // The token falls back to "", which sends a bare "Bearer " header.
        mAddDisposable = EasyHttp.post("/facex/api/v1/copconfig/device")
                .headers("Authorization", "Bearer "+SpUtil.getString(getApplication(), "token", "")).addInterceptor(tokenInterceptor)
                .upJson(addDataJson.toString())
                .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
                    // Replies reach these callbacks through CallBackProxy, which gives EasyHttp
                    // the BaseResult2<String> envelope type to parse. The empty braces after the
                    // proxy create an anonymous subclass so those generic types can be read at
                    // runtime.
                    @Override
                    public void onError(ApiException e) {
                        // StringUtils.getErrorStatus pulls a status string out of the
                        // ApiException, and addFailed maps it to a message.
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
