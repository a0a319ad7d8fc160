/*
 * Lets the user edit or unbind one access-control device passed in through the launching Intent.
 * initData copies the device's serial number, direction, mode and temperature and mask flags into
 * the form. onClick routes taps to the two popup pickers, the switch toggles, the save request and
 * the unbind confirmation. editDevice turns the form labels back into API values and sends a PUT,
 * while dialogShow gates unbindDevice behind a five-second countdown. Both requests share
 * mLoadingPopup, which their success and failure handlers dismiss before finishing or showing a
 * toast. dispatchTouchEvent hides the soft keyboard when a tap lands outside the focused EditText.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.device;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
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

public class WorkHouseEditDeviceActivity extends BaseActivity {

    @BindView(R.id.tv_save_edit)
    LinearLayout tv_save_edit;
    @BindView(R.id.et_device_name_edit)
    EditText et_device_name_edit;

    @BindView(R.id.iv_door)
    ImageView ivDoor;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.iv_type_door)
    ImageView ivTypeDoor;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lay_temp)
    LinearLayout layTemp;
    @BindView(R.id.lay_mask)
    LinearLayout layMask;
    @BindView(R.id.img_temp_switch)
    ImageView imgTempSwitch;
    @BindView(R.id.img_mask_switch)
    ImageView imgMaskSwitch;


    private LoadingPopupView mLoadingPopup;
    /**
     * serialnum is set once in initData and reused by both the edit and the unbind request;
     * permission and type first hold the device's raw access_ban and mode values, then editDevice
     * overwrites them with the label text read from the form.
     */
    private String serialnum, address, access_ban, name, permission, type, mode;
    private Device deviceDataBean;
    private List<String> permissionList, typeList;
    /**
     * Holds the most recent arrow animation; each picker open and each dismiss replaces it with a
     * new instance.
     */
    private RotateAnimation rotate;


    /**
     * One interceptor instance is added to both the PUT and the DELETE request.
     */
    MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    private Disposable mGetDepartmentDisposable;
    private Disposable mUnbindEmployeeDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_activity_editdevice;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding builds WorkHouseEditDeviceActivity_ViewBinding, which fills the @BindView fields
        // and routes the @OnClick ids to onClick; the view fields are null before this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_save_edit, R.id.iv_back_edit, R.id.tv_edit, R.id.ll_permision, R.id.tv_unbind, R.id.ll_type, R.id.img_temp_switch, R.id.img_mask_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_mask_switch:
                // The selected state is the switch's only storage; editDevice sends isSelected()
                // as the boolean value.
                imgMaskSwitch.setSelected(!imgMaskSwitch.isSelected());
                break;
            case R.id.img_temp_switch:
                imgTempSwitch.setSelected(!imgTempSwitch.isSelected());
                break;
            case R.id.tv_edit:
                editDevice();
                break;
            case R.id.iv_back_edit:
                finish();
                break;
            case R.id.tv_unbind:
                this.dialogShow();
                break;

            case R.id.ll_permision:
                // The list is rebuilt on every tap, and onItemClick indexes this same list by
                // position, so the order of the two labels decides which one a row puts into
                // tvPermission.
                this.permissionList = new ArrayList<>();
                this.permissionList.add("出门");
                this.permissionList.add("进门");
                // Turns the arrow from 0 to -180 degrees about its centre over 200 ms;
                // setFillAfter keeps it flipped until onDismiss runs the reverse turn from -180
                // back to 0.
                rotate = new RotateAnimation(0, -180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lir = new LinearInterpolator();
                rotate.setInterpolator(lir);
                rotate.setDuration(200);
                //保持转动后的状态
                rotate.setFillAfter(true);
                ivDoor.setAnimation(rotate);
                ivDoor.startAnimation(rotate);
                new XPopup.Builder(this).asCustom(new ChooseStringPopup(this, permissionList,
                        new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The chosen label only changes the text; editDevice later maps
                                // that text to the access_ban value.
                                String str = permissionList.get(position);
                                tvPermission.setText(str);
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                // A fresh reverse animation returns the arrow to its starting pose
                                // whichever way the popup closes, with or without a pick.
                                rotate = new RotateAnimation(-180, 0,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lir = new LinearInterpolator();
                                rotate.setInterpolator(lir);
                                rotate.setDuration(200);
                                //保持转动后的状态
                                rotate.setFillAfter(true);
                                ivDoor.setAnimation(rotate);
                                ivDoor.startAnimation(rotate);
                            }
                        })).show();
                break;

            case R.id.ll_type:
                // Same pattern as the direction picker: the label order must match the positions
                // passed to onItemClick, and editDevice maps the label back to a mode value.
                this.typeList = new ArrayList<>();
                this.typeList.add("安全门禁");
                this.typeList.add("普通门禁");
                rotate = new RotateAnimation(0, -180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator li = new LinearInterpolator();
                rotate.setInterpolator(li);
                rotate.setDuration(200);
                //保持转动后的状态
                rotate.setFillAfter(true);
                ivTypeDoor.setAnimation(rotate);
                ivTypeDoor.startAnimation(rotate);
                new XPopup.Builder(this).asCustom(new ChooseStringPopup(this, typeList,
                        new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String str = typeList.get(position);
                                // The text is set to black once a type is picked, in addition to
                                // the new label.
                                tvType.setTextColor(Color.parseColor("#000000"));
                                tvType.setText(str);
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");

                                rotate = new RotateAnimation(-180, 0,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lir = new LinearInterpolator();
                                rotate.setInterpolator(lir);
                                rotate.setDuration(200);
                                //保持转动后的状态
                                rotate.setFillAfter(true);
                                ivTypeDoor.setAnimation(rotate);
                                ivTypeDoor.startAnimation(rotate);
                            }
                        })).show();
                break;
        }
    }


    @Override
    protected void initData() {

        // 传递过来的设备信息
        deviceDataBean = (Device) getIntent().getSerializableExtra("device");
        // The "device" extra must be present; a missing extra makes deviceDataBean null and the
        // first getter throws.
        serialnum = deviceDataBean.getSerialnum();
        permission = deviceDataBean.getAccess_ban();
        type = deviceDataBean.getMode();
        address = deviceDataBean.getAddress();
        et_device_name_edit.setText(deviceDataBean.getAddress());
        // Only access_ban "enter" shows the enter label; any other value, including an unexpected
        // one, shows the exit label.
        if (permission.equals("enter")) {
            tvPermission.setText("进门");
        } else {
            tvPermission.setText("出门");
        }
        // Only mode "0" shows the ordinary label; any other value shows the secure label, and
        // editDevice reverses this mapping.
        if (type.equals("0")) {
            tvType.setText("普通门禁");
        } else {
            tvType.setText("安全门禁");
        }

        /*判断是否支持测温和口罩识别*/
        int deviceType = Integer.parseInt(deviceDataBean.getType());
        layTemp.setVisibility( deviceType == 27 ? View.VISIBLE : View.GONE );
        layMask.setVisibility( deviceType == 27 ? View.VISIBLE : View.GONE );

        // Seeds the switches from the device so an unchanged save sends back the stored values.
        imgTempSwitch.setSelected(deviceDataBean.isBodyTemp());
        imgMaskSwitch.setSelected(deviceDataBean.isMaskRecognition());

    }


    public void editSuccess() {
        // The popup must have been created by editDevice before this runs; it is dismissed before
        // finish() so it does not outlive the activity.
        mLoadingPopup.dismiss();
        finish();
        ToastUtils.show("编辑成功");
    }

    public void editFailed(String status) {
        mLoadingPopup.dismiss();
        // status comes from StringUtils.getErrorStatus and must parse as an integer; code 120202
        // gets its own duplicate-name message and every other code is looked up through
        // StringUtils.getErrorString.
        if (Integer.valueOf(status) == 120202) {
            ToastUtils.show("设备名字重复");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
        }
    }

    /**
     * 编辑设备
     */
    public void editDevice() {
        // Reads the current form; the name field supplies the device address, as initData filled
        // it from getAddress().
        name = et_device_name_edit.getText().toString().trim();
        permission = tvPermission.getText().toString().trim();
        type = tvType.getText().toString().trim();
        // Any label other than the enter label yields "out", for example the exit label picked in
        // the popup.
        if (permission.equals("进门")) {
            access_ban = "enter";
        } else {
            access_ban = "out";
        }
        // An empty or all-space name stops here with a toast, before any loading popup or request.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("地址不能为空");
        } else if (TextUtils.isEmpty(access_ban)) {
            ToastUtils.show("请选择出入门");
        } else {
            // The secure label yields mode "1" and anything else "0", matching the mapping in
            // initData.
            if (type.equals("安全门禁")) {
                mode = "1";
            } else {
                mode = "0";
            }
            /*编辑设备*/
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑").show();
            JSONObject paramObject = new JSONObject();
            try {
                // The email comes from shared preferences with an empty default; scope is always
                // "all".
                paramObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
                paramObject.put("address", name);
                paramObject.put("serialnum", serialnum);

                paramObject.put("access_ban", access_ban);
                paramObject.put("scope", "all");
                paramObject.put("mode", mode);
                // The flags are sent only for type "27", the same case in which initData shows the
                // switches.
                if ( deviceDataBean.getType().equalsIgnoreCase("27") ) {
                    paramObject.put("body_temp", imgTempSwitch.isSelected());
                    paramObject.put("mask_recognition", imgMaskSwitch.isSelected());
                }


            } catch (JSONException e) {
                // A JSONException is only printed, and the request below still goes out with
                // whatever fields were already put.
                e.printStackTrace();
            }
            // PUT with the bearer token from UserInfo.token; CallBackProxy unwraps a
            // BaseResult2<String> reply, and failures pass their status string to editFailed.
            EasyHttp.put("/facex/api/v1/copconfig/device").headers("Authorization", "Bearer " + UserInfo.token)
                    .addInterceptor(tokenInterceptor)
                    .upJson(paramObject.toString())
                    .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            editFailed(StringUtils.getErrorStatus(e));
                        }

                        @Override
                        public void onSuccess(String s) {
                            editSuccess();
                        }
                    }) {
                    });
        }
    }

    // 解绑设备确认弹窗
    public void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog uses a custom layout that supplies both buttons.
        View dialogView = View.inflate(this, R.layout.dialog_unbind_device, null);
        TextView cancelView = (TextView) dialogView.findViewById(R.id.btn_cancel);
        TextView tv_comfirm = (TextView) dialogView.findViewById(R.id.btn_confirm);
        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        // A ColorDrawable of 0 makes the window background fully transparent so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        cancelView.setOnClickListener(V -> dialog.dismiss());
        // Counts down five seconds in one-second steps; each tick keeps the confirm button
        // disabled, greyed and showing the whole seconds left, for example 3500 ms left shows (3),
        // and onFinish restores the plain text, darker colour and enabled state.
        CountDownTimer timer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_comfirm.setText("确定解绑" + "(" + millisUntilFinished / 1000 + ")");
                tv_comfirm.setTextColor(Color.parseColor("#999999"));
                tv_comfirm.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv_comfirm.setText("确定解绑");
                tv_comfirm.setEnabled(true);
                tv_comfirm.setTextColor(Color.parseColor("#222222"));
            }
        };
        timer.start();
        // The dialog is dismissed before the request starts, so the loading popup from
        // unbindDevice is what stays on screen.
        tv_comfirm.setOnClickListener(V -> {
            dialog.dismiss();
            unbindDevice();
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stopping the timer keeps onTick from updating the button after the dialog is
                // gone.
                timer.cancel();
            }
        });

    }

    /**
     * 解绑设备
     */
    public void unbindDevice() {
        // Shares mLoadingPopup with editDevice; unbindSuccess and unbindFailed both dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在解绑").show();
        JSONObject paramObject = new JSONObject();
        try {
            // Identifies the device by the serial number loaded in initData plus the stored email.
            paramObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            paramObject.put("serialnum", serialnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // DELETE to the v2 endpoint; unlike editDevice, the bearer token is read from the "token"
        // shared preference, and the returned Disposable is kept in mUnbindEmployeeDisposable.
        mUnbindEmployeeDisposable = EasyHttp.delete("/facex/api/v2/copconfig/device/")
                .headers("Authorization", "Bearer "+SpUtil.getString(getApplication(),"token",""))
                .addInterceptor(tokenInterceptor)
                .upJson(paramObject.toString())
                .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        unbindFailed(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        unbindSuccess();
                    }
                }) {
                });
    }

    public void unbindSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("解绑成功");
        // The toast is shown before finish(), the reverse of the order in editSuccess.
        finish();

    }

    public void unbindFailed(String status) {
        mLoadingPopup.dismiss();

        // No code gets special handling here; every status is looked up through
        // StringUtils.getErrorString and must parse as an integer.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }


    /**
     * 获取点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and super.dispatchTouchEvent always runs afterwards, so the
        // tap still reaches the view under the finger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();      // 获取当前获得焦点的View
            boolean hideInputResult = isShouldHideInput(v, ev);
            Log.v("hideInputResult", "zzz-->>" + hideInputResult);
            if (hideInputResult) {
                // v is not null here because isShouldHideInput returns true only for a non-null
                // EditText.
                v.clearFocus();     // 清空焦点
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断当前点击事件是否为EditText 以外的事件
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the tap's raw screen position with the EditText's bounds computed from
        // getLocationInWindow; the comparisons are strict, so a tap exactly on an edge counts as
        // outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: an EditText at left 40, top 200, sized 300 by 100 gives right 340 and
            // bottom 300; a tap at (100, 250) is inside and returns false, and one at (100, 320)
            // returns true.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);
            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // Null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }


}
