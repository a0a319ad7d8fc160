/*
 * Edits one device passed in the launching intent. It shows the device's name, serial, door
 * direction, visitor, temperature and mask toggles, plus a department permission list. On save it
 * compares the chosen department IDs with the device's current set and sends the additions, the
 * removals and the edited settings through the presenter. Results come back through the View
 * callbacks, which close the shared loading popup and either finish the screen or show an error
 * toast. The two department lists are handed by reference to the adapter, so changing them and
 * calling notifyDataSetChanged redraws the list.
 */
package com.velsavex.backgroundmanagement.company.funtion.entrance;

import com.velsavex.backgroundmanagement.App;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CompanyPermissionAdapter;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCompanyEntranceActivity extends BaseMVPActivity<CompanyEntrancePresenter>
        implements CompanyEntranceContract.View {
    /**
     * Full department list from the server; the adapter holds this same instance, so it is cleared
     * and refilled rather than replaced.
     */
    private final List<Department> allDepartments = new ArrayList<>();
    /**
     * IDs of the departments ticked on screen. It starts as a copy of the device's departments,
     * and editDevice diffs it against them when saving.
     */
    private final List<String> chooseDepartments = new ArrayList<>();
    @BindView(R.id.et_device_name_edit)
    EditText etDeviceNameEdit;
    @BindView(R.id.tv_device_serialnum)
    TextView tv_device_serialnum;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.switch_visitor)
    Switch switchVisitor;
    private CompanyPermissionAdapter attendancePermissionAdapter;
    private RecyclerView rv_attendance;
    private Device device;
    private Intent editDeviceIntent;
    private String email;
    private LoadingPopupView mLoadingPopup;
    private String groupid;
    @BindView(R.id.ll_permision)
    LinearLayout llPermision;
    /**
     * Filled in editDevice. The field type first holds the device's access_ban and is later
     * overwritten with the chosen label text.
     */
    private String name, type, access_ban;
    private List<String> permissionList;
    @BindView(R.id.lay_choose_all)
    LinearLayout layChooseAll;
    @BindView(R.id.lay_entrance_type)
    LinearLayout ll_entrance_machine;
    @BindView(R.id.ll_edit_device_mac)
    LinearLayout ll_edit_device_mac;
    @BindView(R.id.ll_edit_device_name)
    LinearLayout ll_edit_device_name;
    @BindView(R.id.tv_device_mac)
    TextView tv_device_mac;
    @BindView(R.id.lay_temp)
    RelativeLayout layTemp;
    @BindView(R.id.img_temp_switch)
    ImageView imgTempSwitch;
    @BindView(R.id.lay_mask)
    LinearLayout layMask;
    @BindView(R.id.img_mask_switch)
    ImageView imgMaskSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_edit_device;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        rv_attendance = findViewById(R.id.rv_attendance);
    }

    @Override
    protected void initData() {
        editDeviceIntent = getIntent();
        device = (Device) editDeviceIntent.getSerializableExtra("devices");
        // Without a device the screen stays empty: no fields are filled, no department request or
        // sim request is made, and the adapter is never built.
        if(device == null){
            return;
        }
        //选择部门
        if (device.getDepartments() != null) {
            chooseDepartments.addAll(device.getDepartments());
        }
        etDeviceNameEdit.setText(device.getName());
        tv_device_serialnum.setText(device.getSerialnum());

        // "enter" shows the entry label and every other value shows the exit label; a null
        // access_ban would throw on equals.
        type = device.getAccess_ban();
        if (type.equals("enter")) {
            tvPermission.setText("进门");
        } else {
            tvPermission.setText("出门");
        }
        // Read once here and reused for every presenter call on this screen.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        // This local int hides the String field type for the rest of the method; a non-numeric
        // device type throws NumberFormatException here.
        int type = Integer.parseInt(device.getType());
        // Only type 27 shows the temperature and mask rows. The selected state of their images
        // carries the values back to editDevice.
        layTemp.setVisibility(type == 27?View.VISIBLE:View.GONE);
        layMask.setVisibility(type == 27?View.VISIBLE:View.GONE);
        imgTempSwitch.setSelected(device.isBodyTemp());
        imgMaskSwitch.setSelected(device.isMaskRecognition());

        // Types 15 and 18 only get a toast and never load departments, so allDepartments stays
        // empty and the permission list shows nothing.
        switch (type) {
            case 15:
                ToastUtils.show("食堂机不支持编辑权限");
                break;
            case 18:
                ToastUtils.show("访客机不支持编辑权限");
                break;
            default:
                mPresenter.getDepartment(email);
        }
        switchVisitor.setChecked(device.isAllow_visitor());

        if (device.getType().equals("4") || device.getType().equals("16") ||
                device.getType().equals("17") || device.getType().equals("19") ||
                device.getType().equals("20") || device.getType().equals("21")
                || device.getType().equals("22")
        ) {
            ll_entrance_machine.setVisibility(View.VISIBLE);
        } else {
            ll_entrance_machine.setVisibility(View.GONE);
        }
        ll_entrance_machine.setVisibility(View.GONE);
        // The adapter is built after chooseDepartments is seeded, and getMac needs the device
        // because it sends the serial number.
        initAdapter();
        getMac();
    }

    @OnClick({R.id.img_temp_switch, R.id.img_mask_switch, R.id.iv_back_edit, R.id.tv_unbind,
            R.id.tv_serialnum_copy, R.id.lay_choose_all, R.id.tv_sim_copy, R.id.ll_permision,
            R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_temp_switch:
                // The image views act as toggles through their selected state; nothing is sent
                // until the edit is saved.
                imgTempSwitch.setSelected(!imgTempSwitch.isSelected());
                break;
            case R.id.img_mask_switch:
                imgMaskSwitch.setSelected(!imgMaskSwitch.isSelected());
                break;
            case R.id.iv_back_edit:
                finish();
                break;
            case R.id.tv_unbind:
                dialogShow();
                break;
            case R.id.tv_serialnum_copy:
                copy(tv_device_serialnum.getText().toString());
                break;
            // Turning select-all on replaces the selection with every loaded department ID, and
            // turning it off leaves the selection empty. For example, with 3 departments and 1
            // ticked, turning it on leaves 3 IDs.
            case R.id.lay_choose_all:
                layChooseAll.setSelected(!layChooseAll.isSelected());
                chooseDepartments.clear();
                if (layChooseAll.isSelected()) {
                    for (Department item : allDepartments) {
                        chooseDepartments.add(item.getId());
                    }
                }
                attendancePermissionAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_sim_copy:
                copy(tv_device_mac.getText().toString());
                break;
            case R.id.ll_permision:
                // The choice list is rebuilt each time so the popup's position index matches it: 0
                // is exit, 1 is entry.
                permissionList = new ArrayList<>();

                permissionList.add("出门");
                permissionList.add("进门");
                XPopup.Builder builder = new XPopup.Builder(this);
                ChooseStringPopup stringPopup = new ChooseStringPopup(this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String s = permissionList.get(position);
                        // Only the label changes here; editDevice maps the label text back to
                        // "enter" or "out".
                        tvPermission.setText(s);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                builder.asCustom(stringPopup).show();
                break;
            case R.id.tv_edit:
                editDevice();
                break;
        }
    }

    /**
     * Puts the text on the system clipboard as plain text, with "playerId" as the clip label, then
     * confirms with a toast.
     */
    private void copy(String str) {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("playerId", str);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.show("复制成功");
    }

    /**
     * Asks the server for the device's sim value, passing serial and email with the bearer token.
     * Status "0" hands data.sim to setMac, any other status toasts the server message, and a body
     * that is not JSON is only logged.
     */
    private void getMac() {
        String url = App.BASE_URL + "/facex/api/v1/copconfig/device/sim";
        OkGo.<String>get(url).params("serialnum", device.getSerialnum()).params("email", SpUtil.getString(getApplication(), "email", "")).headers("Authorization", "Bearer " + UserInfo.token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("EditEntrance", "getMac -> " + response.body());
                try {
                    JSONObject object = new JSONObject(response.body());
                    String message = object.optString("message");
                    if (object.optString("status").equals("0")) {
                        // When status is "0" the response is expected to carry a data object;
                        // optJSONObject returns null if it is absent.
                        JSONObject data = object.optJSONObject("data");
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

    /**
     * The sim row shows only when the value is non-empty and the device type is 4, 16, 17, 19, 20,
     * 21 or 22; otherwise it is hidden.
     */
    private void setMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            if (device.getType().equals("4") || device.getType().equals("16")
                    || device.getType().equals("17")
                    || device.getType().equals("19")
                    || device.getType().equals("20")
                    || device.getType().equals("21")
                    || device.getType().equals("22"))
                ll_edit_device_mac.setVisibility(View.VISIBLE);
            else
                ll_edit_device_mac.setVisibility(View.GONE);
        } else {
            ll_edit_device_mac.setVisibility(View.GONE);
        }
        // Screen density converts the 1-unit top margin to pixels. At density 2.75, 1.0 * 2.75 is
        // cast to 2 px.
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if(ll_edit_device_mac.getVisibility()!= View.VISIBLE){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_edit_device_name.getLayoutParams();
            params.topMargin = (int) (1.0f * dm.density);
            ll_edit_device_name.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_edit_device_name.getLayoutParams();
            params.topMargin = (int) (1.0f * dm.density);
            ll_edit_device_name.setLayoutParams(params);
            // The text is only set when the row is visible, so a hidden row keeps its layout text.
            tv_device_mac.setText(mac);
        }
    }

    /**
     * Builds two lists by comparing department IDs without regard to case. Example: current [a, b]
     * and chosen [b, c] give add [c] and remove [a]. A null current set counts as empty, so every
     * chosen ID is added.
     */
    private void editDevice() {
        //判断添加的
        List<String> addList = new ArrayList<>();
        //删除的
        List<String> removeList = new ArrayList<>();
        List<String> currentDepartments = device.getDepartments() != null
                ? device.getDepartments() : new ArrayList<>();
        for (String item : chooseDepartments) {
            //判断己存在的数据中是否存在
            boolean isExist = false;
            for (String exist : currentDepartments) {
                if (item.equalsIgnoreCase(exist)) {
                    isExist = true;
                    break;
                } else {
                    isExist = false;
                }
            }
            if (!isExist) {
                addList.add(item);
            }
        }
        for (String exist : currentDepartments) {
            boolean isExist = false;
            for (String item : chooseDepartments) {
                if (item.equalsIgnoreCase(exist)) {
                    isExist = true;
                    break;
                } else {
                    isExist = false;
                }
            }
            if (!isExist) {
                removeList.add(exist);
            }
        }
        // The permission requests go out before the name check below, so they are sent even when
        // an empty name stops the edit.
        if (removeList.size() > 0)
            mPresenter.deletePermission(email, device.getSerialnum(), removeList);
        if (addList.size() > 0)
            mPresenter.addPermission(email, device.getSerialnum(), addList);
        name = etDeviceNameEdit.getText().toString();
        type = tvPermission.getText().toString().trim();
        // Any label other than the entry label maps to "out".
        if (type.equals("进门"))
            access_ban = "enter";
        else access_ban = "out";
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(access_ban)) {
            ToastUtils.show("请选择出入门");
            return;
        }
        // Kept in a field so the success or failure callback can dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在编辑").show();
        // Visit time and welcome message are passed back unchanged from the device. Visitor,
        // temperature and mask come from the current toggle states.
        mPresenter.editDevice(device, email, device.getSerialnum(), name, device.getVisittime(), "", device.getWelcomemessage(), access_ban,switchVisitor.isChecked(),imgTempSwitch.isSelected(),imgMaskSwitch.isSelected());
    }
    /**
     * Shows the unbind confirmation. Its confirm button stays disabled for five seconds before it
     * can start the unbind request.
     */
    public void dialogShow() {
        //解绑弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_unbind_device, null);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView tv_comfirm = view.findViewById(R.id.btn_confirm);

        builder.setView(view);
        AlertDialog dialog = builder.show();
        //适配布局
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Runs for 5000 ms and ticks every 1000 ms. The label shows whole seconds left, so 3999 ms
        // shows 3. onFinish re-enables the button and darkens its text.
        CountDownTimer timer = new CountDownTimer(5 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                tv_comfirm.setText("确定解绑(" + (millisUntilFinished / 1000) + ")");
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
        tv_comfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The popup is stored so unbindSuccess or getFail can dismiss it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在解绑").show();
            mPresenter.unbindDevice(email, device.getSerialnum());
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the passed presenter and creates a new CompanyEntrancePresenter.
        mPresenter = new CompanyEntrancePresenter();
    }

    @Override
    public void getError(String errMsg) {

    }

    /**
     * Closes any open loading popup, then parses the code as an integer, so a non-numeric code
     * throws. 120202 gets a duplicate-name toast and other codes go to StringUtils for their
     * message.
     */
    @Override
    public void getFail(String code) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (Integer.valueOf(code) == 120202) {
            ToastUtils.show("设备名字重复");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
        }
    }

    @Override
    public void getEntranceSuccess(List<Device> deviceList) {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("解绑成功");
        finish();
    }

    /**
     * Refills the shared list in place so the adapter sees the change. Select-all is marked only
     * when the two list sizes match, which is a size check and not a check of the IDs.
     */
    @Override
    public void getDepartmentSuccess(List<Department> list) {
        allDepartments.clear();
        allDepartments.addAll(list);
        layChooseAll.setSelected(allDepartments.size() == chooseDepartments.size());
        attendancePermissionAdapter.notifyDataSetChanged();
    }

    @Override
    public void deletePermissionSuccess() {

    }

    @Override
    public void editDeviceSuccess() {
        // Closes the popup started by editDevice before leaving the screen.
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("编辑成功");
        finish();
    }

    /**
     * Gives the adapter the same list instances this activity changes. Row clicks add or remove
     * the department ID, then refresh the select-all state.
     */
    public void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_attendance.setLayoutManager(layoutManager);
        attendancePermissionAdapter = new CompanyPermissionAdapter(this, chooseDepartments, allDepartments);
        rv_attendance.setAdapter(attendancePermissionAdapter);
        attendancePermissionAdapter.setItemClickListener(new CompanyPermissionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, boolean isChecked) {
                if (isChecked) {
                    // Adding does not check for duplicates, so the same ID could appear twice if a
                    // row reports checked twice.
                    chooseDepartments.add(allDepartments.get(pos).getId());
                } else {
                    // remove(Object) drops the first entry equal to this ID and does nothing if it
                    // is absent.
                    chooseDepartments.remove(allDepartments.get(pos).getId());
                }
                Log.d("onItemClick", "onItemClick:     allDepartments=" + allDepartments.size() + "  chooseDepartments=" + chooseDepartments.size());
                layChooseAll.setSelected(allDepartments.size() == chooseDepartments.size());
            }
        });

    }

}
