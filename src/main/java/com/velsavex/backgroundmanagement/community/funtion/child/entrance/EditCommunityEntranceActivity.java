/*
 * Edits one door device that arrives in the launching Intent under "devices". The screen fills the
 * form from that bean, then sends two direct OkGo GETs, one for the SIM value and one for the
 * property-machine flag, and for most device types asks the presenter for the department list.
 * Tapping a department asks the presenter to add or delete that permission, and each reply edits
 * the device's own department list, which the grid adapter reads. Saving sends the name, in/out
 * direction, temperature and mask switch states and the checkbox choice; unbinding goes through a
 * dialog whose confirm button stays locked for five seconds. Presenter callbacks dismiss the
 * shared loading popup, and a successful edit or unbind closes the screen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import com.velsavex.backgroundmanagement.App;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.AttendancePermissionAdapter;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view side of the community entrance contract, so the presenter reports each
 * request's result through the callbacks near the end of the class.
 */
public class EditCommunityEntranceActivity extends BaseMVPActivity<CommunityEntrancePresenter>
        implements CommunityEntranceContract.View {

    @BindView(R.id.tv_device_serialnum)
    TextView tv_device_serialnum;
    @BindView(R.id.tv_device_mac)
    TextView tv_device_mac;
    @BindView(R.id.lay_mask)
    LinearLayout layMask;
    @BindView(R.id.lay_pass)
    LinearLayout layPass;
    @BindView(R.id.img_mask_switch)
    ImageView imgMaskSwitch;
    @BindView(R.id.lay_temp)
    RelativeLayout layTemp;

    @BindView(R.id.cb_property_machine)
    CheckBox cbPropertyMachine;
    @BindView(R.id.ll_visitor)
    RelativeLayout ll_visitor;
    @BindView(R.id.lay_entrance_type)
    LinearLayout ll_entrance_machine;
    @BindView(R.id.et_device_name_edit)
    EditText etDeviceNameEdit;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.ll_permision)
    LinearLayout llPermision;
    @BindView(R.id.img_temp_switch)
    ImageView imgTempSwitch;
    private Intent editDeviceIntent;
    /**
     * Read by every request below and changed in place by permission replies; the grid adapter
     * holds the same department list object, so those changes appear after a notify.
     */
    private DeviceDataBean device;
    /**
     * Shared by save and unbind; a result callback dismisses whichever popup was shown last, and
     * the null check there covers failures that arrive before any popup exists.
     */
    private LoadingPopupView mLoadingPopup;
    private List<String> permissionList;
    private String name;
    /**
     * Holds the raw access_ban value from the bean during initData, and later holds the trimmed
     * permission label during editDevice.
     */
    private String type;
    private String email;
    private String groupid;
    /**
     * Maps department id to name, filled in getDepartmentSuccess; a repeated id keeps the last
     * name put.
     */
    private Map<String, String> departmentMap = new HashMap<>();
    private AttendancePermissionAdapter attendancePermissionAdapter;
    private RecyclerView rv_attendance;
    private List<Department> departments;
    /**
     * Whether the most recently tapped department was already held by the device, which decides
     * between delete and add.
     */
    private boolean flag;
    /**
     * Set only in editDevice, to "enter" or "out".
     */
    private String access_ban;
    private Department department;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    @BindView(R.id.ll_edit_device_mac)
    LinearLayout ll_edit_device_mac;
    @BindView(R.id.ll_edit_device_name)
    LinearLayout ll_edit_device_name;
    @BindView(R.id.cb_entrance_machine)
    CheckBox cbEntranceMachine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_edit_device;
    }

    @Override
    protected void initView() {
        rv_attendance = findViewById(R.id.rv_attendance);
        // With the property listener below, the two boxes act as a radio pair. Checking one
        // unchecks the other, and unchecking the only checked box checks it again. Once either box
        // has been checked, exactly one stays checked.
        cbEntranceMachine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked&&cbPropertyMachine.isChecked()){
                    cbPropertyMachine.setChecked(false);
                }
                if(!isChecked&&!cbPropertyMachine.isChecked()){
                    // Re-checking fires this listener again with isChecked true while the property
                    // box is unchecked, so neither branch runs and there is no loop.
                    cbEntranceMachine.setChecked(true);
                }
            }
        });
        cbPropertyMachine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked&&cbEntranceMachine.isChecked()){
                    cbEntranceMachine.setChecked(false);
                }
                if(!isChecked&&!cbEntranceMachine.isChecked()){
                    cbPropertyMachine.setChecked(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        editDeviceIntent = getIntent();
        // All later steps read this bean, so the Intent must carry it under this key.
        device = (DeviceDataBean) editDeviceIntent.getSerializableExtra("devices");
        etDeviceNameEdit.setText(device.getName());
        tv_device_serialnum.setText(device.getSerialnum());
        type = device.getAccess_ban();
        // Any value other than "enter", including an empty one, shows the out label.
        if (type.equals("enter")) {
            tvPermission.setText("进门");
        } else {
            tvPermission.setText("出门");
        }
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        layPass.setVisibility(View.GONE);
        try {
            int deviceType = Integer.parseInt(device.getType());
            // The temperature and mask rows appear only for type 27, but both switch states are
            // loaded from the bean for every type.
            layTemp.setVisibility(deviceType == 27 ? View.VISIBLE : View.GONE);
            layMask.setVisibility(deviceType == 27 ? View.VISIBLE : View.GONE);
            imgTempSwitch.setSelected(device.isBody_temp());
            imgMaskSwitch.setSelected(device.isMask_recognition());

            // Types 15 and 18 show a toast and never request departments, so the permission grid
            // stays empty. Every other type goes through getDepartment, which ends in
            // getDepartmentSuccess or getFail.
            switch (deviceType){
                case 15:
                    ToastUtils.show("食堂机不支持编辑权限");
                    break;
                case 18:
                    ToastUtils.show("访客机不支持编辑权限");
                    break;
                default:
                    mPresenter.getDepartment(email);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_visitor.setVisibility(View.GONE);
        // The checkbox row appears only for these seven type strings. The check compares strings,
        // so it works even when parseInt above has failed.
        if (device.getType().equals("4") || device.getType().equals("16") || device.getType().equals("17") || device.getType().equals("19") || device.getType().equals("20") || device.getType().equals("21") || device.getType().equals("22")) {
            ll_entrance_machine.setVisibility(View.VISIBLE);
        } else {
            ll_entrance_machine.setVisibility(View.GONE);
        }
        // Both requests run independently and may finish in either order. Each one touches
        // separate views.
        getMac();
        getPropertyType();

    }

    private void getMac() {
        // Sends the serial number, the email stored under "email" and the bearer token. Only
        // onSuccess is overridden, so a failed request changes nothing on screen.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/copconfig/device/sim")
                .params("serialnum", device.getSerialnum())
                .params("email", SpUtil.getString(getApplication(), "email", ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("EditEntrance", "getMac -> " + response.body());
                        try {
                            JSONObject js = new JSONObject(response.body());
                            String message = js.optString("message");
                            String status = js.optString("status");
                            // optString turns a numeric 0 into "0", so either form of success
                            // matches.
                            if (status.equals("0")) {
                                JSONObject data = js.optJSONObject("data");
                                // optString returns an empty string for a missing key, which
                                // setMac treats as no value and hides the row.
                                String sim = data.optString("sim");
                                setMac(sim);
                            } else {
                                ToastUtils.show(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setMac(String mac) {
        // Shows the row only when the value is non-empty and the type is one of the checkbox types
        // or 27. For example, type "27" with a value shows the row, and type "15" hides it.
        if (!TextUtils.isEmpty(mac) && (device.getType().equals("4") || device.getType().equals("16") || device.getType().equals("17") || device.getType().equals("19") || device.getType().equals("20") || device.getType().equals("21") || device.getType().equals("22")|| device.getType().equals("27"))) {
            ll_edit_device_mac.setVisibility(View.VISIBLE);
        } else {
            ll_edit_device_mac.setVisibility(View.GONE);
        }
        // Both branches set the name row's top margin to 1 dp in pixels, for example 3 px at
        // density 3.0. Only the visible branch fills in the text.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (ll_edit_device_mac.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_edit_device_name.getLayoutParams();
            layoutParams.topMargin = (int) (1 * dm.density);
            ll_edit_device_name.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_edit_device_name.getLayoutParams();
            layoutParams.topMargin = (int) (1 * dm.density);
            ll_edit_device_name.setLayoutParams(layoutParams);
            tv_device_mac.setText(mac);
        }
    }

    private void getPropertyType() {
        Log.d("TAG","getPropertyType  "+device.getSerialnum());
        // The serial number goes in the URL query string and the email as a parameter.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/copconfig/id?serialnum=" + device.getSerialnum())
                .params("email", SpUtil.getString(this, SharepreferenceString.EMAIL, ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Log.d("TAG","getPropertyType  s "+response.body());
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The default of -1 makes a missing status count as failure, which
                            // leaves both checkboxes as they are.
                            int status = jsonObject.optInt("status", -1);
                            if (status == 0) {
                                // A missing flag reads as false and checks the entrance box.
                                // Either setChecked call runs the radio-pair listeners from
                                // initView.
                                boolean isPropertyMachine = jsonObject.optBoolean("is_property_machine");
                                if (isPropertyMachine) {
                                    cbPropertyMachine.setChecked(true);
                                } else {
                                    cbEntranceMachine.setChecked(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @OnClick({R.id.tv_unbind, R.id.tv_edit, R.id.tv_serialnum_copy, R.id.img_temp_switch, R.id.img_mask_switch, R.id.ll_permision, R.id.iv_back_edit, R.id.tv_sim_copy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unbind:
                dialogShow();
                break;
            case R.id.tv_edit:
                editDevice();
                break;
            case R.id.tv_serialnum_copy:
                copy(tv_device_serialnum.getText().toString());
                break;
            case R.id.tv_sim_copy:
                copy(tv_device_mac.getText().toString());
                break;
            case R.id.img_temp_switch:
                // Each switch only flips its selected state on screen; editDevice reads that state
                // when saving.
                imgTempSwitch.setSelected(!imgTempSwitch.isSelected());
                break;
            case R.id.img_mask_switch:
                imgMaskSwitch.setSelected(!imgMaskSwitch.isSelected());
                break;
            case R.id.iv_back_edit:
                finish();
                break;
            case R.id.ll_permision:
                // Rebuilt on every tap, so a position from the popup indexes this two-item list,
                // out first, then in.
                permissionList = new ArrayList<>();
                permissionList.add("出门");
                permissionList.add("进门");
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String permission = permissionList.get(position);
                                // Only the label changes here; editDevice turns it into the
                                // access_ban value.
                                tvPermission.setText(permission);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Copies whatever text the view currently shows. The SIM text stays empty if setMac never
     * filled it.
     */
    private void copy(String id) {
        //获取剪切版
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData playerId = ClipData.newPlainText("playerId", id);
        //把数据集设置（复制）到剪切版
        cm.setPrimaryClip(playerId);
        ToastUtils.show("复制成功");
    }

    private void editDevice() {
        name = etDeviceNameEdit.getText().toString();
        // The exact enter label maps to "enter", and any other text, including the out label, maps
        // to "out".
        type = tvPermission.getText().toString().trim();
        if (type.equals("进门")) {
            access_ban = "enter";
        } else {
            access_ban = "out";
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("名称不能为空");
            return;
        } else if (TextUtils.isEmpty(access_ban)) {
            ToastUtils.show("请选择出入门");
            return;
        } else {
            // The popup is shown before the request, and editDeviceSuccess or getFail dismisses
            // it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑").show();

        }
        boolean isPropertyMachine = cbPropertyMachine.isChecked();
        Log.d("TAG","device.getType() : "+device.getType());
        // The welcome message and type are sent unchanged from the bean, with an empty string in
        // the fifth slot. The temperature and mask values come from the switch states, and the
        // property flag from its checkbox.
        mPresenter.editDevice(device, email, device.getSerialnum(), name, "", access_ban, device.getWelcomemessage(), device.getType(), imgTempSwitch.isSelected(), imgMaskSwitch.isSelected(), isPropertyMachine);
    }

    /**
     * Shows an unbind confirmation whose confirm button is disabled and counts down for five
     * seconds before it can be used.
     */
    public void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_unbind_device, null);
        TextView cancel = view.findViewById(R.id.btn_cancel);
        TextView comfirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancel.setOnClickListener(v -> dialog.dismiss());

        // The first tick fires right after start, which disables the button at once. The label
        // then counts down in whole seconds until onFinish re-enables it.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                comfirm.setText("确定解绑(" + millisUntilFinished / 1000 + ")");
                comfirm.setTextColor(Color.parseColor("#999999"));
                comfirm.setEnabled(false);
            }

            @Override
            public void onFinish() {
                comfirm.setText("确定解绑");
                comfirm.setEnabled(true);
                comfirm.setTextColor(Color.parseColor("#222222"));
            }
        };
        timer.start();

        // The result of the unbind arrives in unbindSuccess or getFail, and either one dismisses
        // this popup.
        comfirm.setOnClickListener(v -> {
            dialog.dismiss();
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(EditCommunityEntranceActivity.this).asLoading("正在解绑").show();
            mPresenter.unbindDevice(email, device.getSerialnum());
        });
        // Stops the timer whenever the dialog closes, so no tick or finish updates the views of a
        // dismissed dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
    }

    @Override
    public void getFail(String error) {
        if (null != mLoadingPopup) {
            mLoadingPopup.dismiss();
        }
        if (Integer.valueOf(error) == 120202) {
            ToastUtils.show("设备名字重复");

        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
        }
    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindSuccess() {
        if (null != mLoadingPopup) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("解绑成功");
        finish();
    }

    @Override
    public void getDepartmentSuccess(List<Department> departments) {
        // Keeps the list for the adapter and for the item click handler, which index it by grid
        // position.
        this.departments = departments;
        if (departments.size() != 0 || !departments.isEmpty()) {

            for (int i = 0; i < departments.size(); i++) {
                departmentMap.put(departments.get(i).getId(), departments.get(i).getName());
            }
            // The adapter is built only when at least one department exists.
            initAdapter();
        }
    }

    @Override
    public void deletePermissionSuccess(String departmentId, boolean add) {
        // The device's own department list follows each reply, and the grid is coloured from it.
        device.getDepartments().remove(departmentId);
        if (add) {
            device.getDepartments().add(departmentId);
        }
        attendancePermissionAdapter.notifyDataSetChanged();
    }

    @Override
    public void getEntranceSuccess(List<Device> list) {

    }

    @Override
    public void editDeviceSuccess() {
        if (null != mLoadingPopup) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("编辑成功");
        finish();
    }

    @Override
    public void getError(String error) {

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new CommunityEntrancePresenter();
    }

    public void initAdapter() {
        // Three-column vertical grid, one cell per department.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_attendance.setLayoutManager(gridLayoutManager);
        // Receives the device's list object itself rather than a copy, which lets
        // deletePermissionSuccess change it and then notify.
        attendancePermissionAdapter = new AttendancePermissionAdapter(EditCommunityEntranceActivity.this, device.getDepartments(), departmentMap, departments);
        rv_attendance.setAdapter(attendancePermissionAdapter);
        attendancePermissionAdapter.setItemClickListener(new AttendancePermissionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.i("test", "onItemClick: " + departments.get(position).getId());
                // A department the device holds is deleted, any other is added. The tapped cell
                // keeps the colour of the device's list until the reply changes that list.
                flag = device.getDepartments().contains(departments.get(position).getId());
                // Passes the held state of the tapped department to the adapter before the request
                // is sent.
                attendancePermissionAdapter.setThisPosition(flag);
                if (flag) {
                    mPresenter.deletePermission(email, device.getSerialnum(), departments.get(position).getId());
                } else {
                    mPresenter.addPermission(email, device.getSerialnum(), departments.get(position).getId());
                }
            }
        });
    }


}
