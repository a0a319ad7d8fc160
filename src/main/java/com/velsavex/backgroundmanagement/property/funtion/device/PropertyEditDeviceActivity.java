/*
 * Edits one access-control device passed in the launching Intent as the "devices" extra: the name
 * field, the enter/exit and mode labels, the temperature and mask switches and a grid of
 * permission targets are filled from it. Loading runs as a chain: initData calls getDepartment,
 * getDepartmentSuccess stores the departments and calls getCompanyInfo, and getCompanyInfoSuccess
 * adds company entries and a self-registered-visitor entry before initAdapter builds the grid.
 * Grid clicks record pending changes in addList, deleteList, groupids and auto_reg_visitor.
 * editDevice reads those fields and the labels and sends them to the presenter, and the unbind
 * button opens a confirmation dialog with a countdown.
 */
package com.velsavex.backgroundmanagement.property.funtion.device;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyEditDeviceActivity extends BaseMVPActivity<PropertyDevicePresenter> implements PropertyDeviceContract.View {
    private static String TAG = "PropertyEditDeviceActivity";
    @BindView(R.id.et_device_name_edit)
    EditText etDeviceNameEdit;
    @BindView(R.id.ll_permision)
    LinearLayout llPermision;
    private Intent editDeviceIntent;
    private AttendancePermissionAdapter attendancePermissionAdapter;
    private Device device;
    private RecyclerView rv_attendance;
    private String email;
    private String groupid;
    /**
     * Shared by every grid click; each click sets it from the clicked item's current state before
     * using it, so it carries no meaning between clicks.
     */
    private boolean flag;
    private Department department;
    /**
     * Departments from getDepartmentSuccess only; secure mode shows this list, so grid positions
     * index into it in that mode.
     */
    private List<Department> departments = new ArrayList<>();
    /**
     * Normal-mode list: the departments followed by the company entries and the visitor entry from
     * getCompanyInfoSuccess, so normal-mode positions index into this list.
     */
    private List<Department> departmentNormal=new ArrayList<>();
    private List<Department> departmentList=new ArrayList<>();
    /**
     * Department id to name, filled in getDepartmentSuccess and handed to the adapter.
     */
    private Map<String, String> departmentMap = new HashMap<>();
    /**
     * Group ids sent with editDevice, starting from the device's own list; normal-mode clicks on
     * ids without "-" add or remove entries here.
     */
    private List<String> groupids = new ArrayList<>();
    /**
     * Pending permission changes sent by editPermission; initAdapter replaces both lists, so
     * switching mode drops unsaved grid changes.
     */
    private List<String> deleteList = new ArrayList();
    private List<String> addList = new ArrayList();
    private List<String> permissionList;
    private List<String> typeList;
    private String type;
    //进出
    private String access_ban;
    private String name;
    private String mode;
    private String modePermission;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.tv_type)
    TextView tvType;
    //判断是不是访客开关
    private boolean auto_reg_visitor;
    private LoadingPopupView mLoadingPopup;
    @BindView(R.id.lay_mask)
    LinearLayout layMask;
    @BindView(R.id.lay_temp)
    RelativeLayout layTemp;
    @BindView(R.id.img_temp_switch)
    ImageView imgTempSwitch;
    @BindView(R.id.img_mask_switch)
    ImageView imgMaskSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_edit_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        rv_attendance=findViewById(R.id.rv_attendance);
    }
    @Override
    protected void initData() {
        // The device's access_ban, mode and type must be non-null because equals and parseInt are
        // called on them below; a missing extra returns early and leaves the screen unfilled.
        editDeviceIntent = getIntent();
        device = (Device) editDeviceIntent.getSerializableExtra("devices");
        if (device == null) return;
        etDeviceNameEdit.setText(device.getName());
        type=device.getAccess_ban();
        auto_reg_visitor=device.isAuto_reg_visitor();
        groupids.addAll(device.getGroupids());
        if(type.equals("enter")){
            tvPermission.setText("进门");
        }else{
            tvPermission.setText("出门");
        }
        modePermission=device.getMode();
        if(modePermission.equals("0")){
            tvType.setText("普通门禁");
        }else {
            tvType.setText("安全门禁");
        }
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        // type is parsed as an int, so a non-numeric type throws NumberFormatException here.
        int deviceType=Integer.parseInt(device.getType());
        // The temperature and mask rows are shown only for type 27; their switch states are set
        // for every type and are sent on save either way.
        layTemp.setVisibility(deviceType==27?View.VISIBLE:View.GONE);
        layMask.setVisibility(deviceType==27?View.VISIBLE:View.GONE);
        imgTempSwitch.setSelected(device.isBodyTemp());
        imgMaskSwitch.setSelected(device.isMaskRecognition());
        // Types 15 and 18 only show a toast and never request departments, so the permission grid
        // is never built for them.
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
    }


    @OnClick({R.id.img_mask_switch, R.id.img_temp_switch, R.id.iv_back_edit, R.id.ll_permision, R.id.ll_type, R.id.tv_edit, R.id.tv_unbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_edit:
                finish();
                break;
            case R.id.tv_edit:
                editDevice();
                break;
            case R.id.ll_permision:
                //选择出入权限
                permissionList=new ArrayList<>();
                permissionList.add("出门");
                permissionList.add("进门");
                new XPopup.Builder(PropertyEditDeviceActivity.this)
                        .asCustom(new ChooseStringPopup(PropertyEditDeviceActivity.this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String permission = permissionList.get(position);
                                tvPermission.setText(permission);

                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
            case R.id.tv_unbind:
                dialogShow();
                break;
            case R.id.ll_type:
                typeList=new ArrayList<>();
                typeList.add("安全门禁");
                typeList.add("普通门禁");
                new XPopup.Builder(PropertyEditDeviceActivity.this)
                        .asCustom(new ChooseStringPopup(PropertyEditDeviceActivity.this, typeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String permission = typeList.get(position);
                                tvType.setTextColor(Color.parseColor("#000000"));
                                tvType.setText(permission);
                                // Changing the mode rebuilds the grid from the other department
                                // list and clears addList and deleteList.
                                initAdapter();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
            case R.id.img_mask_switch:
                // The switch image's selected state is the stored value; editDevice reads it
                // directly.
                imgMaskSwitch.setSelected(!imgMaskSwitch.isSelected());
                break;
            case R.id.img_temp_switch:
                imgTempSwitch.setSelected(!imgTempSwitch.isSelected());
                break;
        }

    }
    /**
     * Turns the two labels back into request values: only the enter label gives "enter", any other
     * text gives "out", and only the secure label gives mode "1", otherwise "0".
     */
    private void editDevice() {

        name=etDeviceNameEdit.getText().toString();
         type = tvPermission.getText().toString().trim();
        modePermission=tvType.getText().toString();
        if(type.equals("进门")){
            access_ban="enter";
        }else{
            access_ban="out";
        }
        if(modePermission.equals("安全门禁")){
            mode="1";
        }else{
            mode="0";
        }
        // Only an empty name stops the save; access_ban was just set to one of two non-empty
        // values.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("名称不能为空");
            return;
        } else if (TextUtils.isEmpty(access_ban)) {
            ToastUtils.show("请选择出入门");
            return;
        }
        // Both requests are sent one after the other; only editDeviceSuccess dismisses this popup
        // and closes the screen, while getFail dismisses it on failure.
        mLoadingPopup=(LoadingPopupView) new XPopup.Builder(PropertyEditDeviceActivity.this).asLoading("正在编辑").show();
        mPresenter.editDevice(device,
                email,
                device.getSerialnum(),
                name,
                device.getVisittime(),
                "",
                device.getWelcomemessage(),
                access_ban,
                mode,
                auto_reg_visitor,
                groupids,
                imgTempSwitch.isSelected(),
                imgMaskSwitch.isSelected()
                );
        mPresenter.editPermission(email, device.getSerialnum(), deleteList, addList);
    }
    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindSuccess() {
        if(mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("解绑成功");
        finish();
    }

    @Override
    public void editDeviceSuccess() {
        if(mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("编辑成功");
        finish();
    }

    @Override
    public void getDepartmentSuccess(List<Department> departments) {
        // Company info is requested before the empty-list return, so the chain reaches initAdapter
        // even when there are no departments.
        mPresenter.getCompanyInfo(groupid);
        this.departments = departments;
        // Departments go first in departmentNormal, ahead of the company entries added later, and
        // positions depend on that order.
        departmentNormal.addAll(departments);
        if (departments.size()==0 || departments.isEmpty()) return;
        for (int i = 0; i < departments.size(); i++) {
            departmentMap.put(departments.get(i).getId(), departments.get(i).getName());
        }
    }

    @Override
    public void getCompanyInfoSuccess(List<PropertyCompanyInfoBean> propertyCompanyInfoBeanList) {
        for(int i=0;i<propertyCompanyInfoBeanList.size();i++){
            department=new Department();
            department.setId(propertyCompanyInfoBeanList.get(i).getGroupid());
            department.setName(propertyCompanyInfoBeanList.get(i).getCompany_name());
            departmentList.add(department);
        }
        // A synthetic entry with id "1" stands for self-registered visitors; the normal-mode click
        // handler matches it by name, not id.
        department=new Department();
        department.setId("1");
        department.setName("自主登记访客");
        departmentList.add(department);
        departmentNormal.addAll(departmentList);
        //如果是自主登记的话再加一个公司
        if(auto_reg_visitor==true){
            device.getDepartments().add("1");
        }
        initAdapter();
    }

    @Override
    public void getEntranceSuccess(List<Device> entranceList) {

    }

    @Override
    public void deletePermissionSuccess() {

    }

    @Override
    public void getFail(String error) {
        if(mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        // error must be a numeric string, since Integer.valueOf throws otherwise; code 120202 gets
        // its own message, and every other code goes through StringUtils.getErrorString.
        if(Integer.valueOf(error).intValue()==120202){
            ToastUtils.show("设备名字重复");
            return;
        }
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error).intValue()));
    }

    @Override
    public void getError(String error) {

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is ignored and a new PropertyDevicePresenter is created.
        mPresenter = new PropertyDevicePresenter();
    }
    public void initAdapter() {
        addList = new ArrayList();
        deleteList = new ArrayList();
        // Three columns, vertical scrolling; a new layout manager and adapter are created on each
        // call.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_attendance.setLayoutManager(gridLayoutManager);
        // The mode is read from the label, so the grid depends on what tvType shows rather than on
        // the device's stored mode.
        if(TextUtils.equals(tvType.getText().toString(),"安全门禁")){
            attendancePermissionAdapter= new AttendancePermissionAdapter(this, device.getDepartments(),departmentMap,departments);
        }else{
            attendancePermissionAdapter= new AttendancePermissionAdapter(this, device.getDepartments(),departmentMap,departmentNormal);
        }

        rv_attendance.setAdapter(attendancePermissionAdapter);
        attendancePermissionAdapter.setItemClickListener(new AttendancePermissionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //安全门禁的逻辑调取此处方法
                if (TextUtils.equals(tvType.getText().toString(),"安全门禁")) {
                    // flag is one field for the whole grid; each click on a secure-mode item first sets
                    // it from that item's current state, then decides whether the id is added or removed.
                    String id = departments.get(position).getId();
                    // An item counts as selected if it is pending add, or if it was on the device
                    // and is not pending delete. Example: an original id "x" is selected on the
                    // first click, so it goes to deleteList; on the second click deleteList holds
                    // it, flag is false, and "x" moves from deleteList to addList.
                    flag = addList.contains(id) || (!deleteList.contains(id) && device.getDepartments().contains(id));
                    if (flag) {
                        flag = false;
                        attendancePermissionAdapter.setThisPosition(false);
                        for (int i = 0; i < addList.size(); i++) {
                            if (addList.get(i).equals(departments.get(position).getId())) {
                                addList.remove(i);
                            }
                        }
                        deleteList.add(departments.get(position).getId());
                    } else {
                        flag = true;
                        attendancePermissionAdapter.setThisPosition(true);
                        for (int i = 0; i < deleteList.size(); i++) {
                            if (deleteList.get(i).equals(departments.get(position).getId())) {
                                deleteList.remove(i);
                            }
                        }
                        addList.add(departments.get(position).getId());
                    }
                }else{
                    //普通门禁的逻辑
                    if(departmentNormal.get(position).getName().equals("自主登记访客")){
                        if(auto_reg_visitor==true){
                            auto_reg_visitor=false;
                            attendancePermissionAdapter.setThisPosition(false);
                        }else{
                            auto_reg_visitor=true;
                            attendancePermissionAdapter.setThisPosition(true);
                        }
                    }else if(!departmentNormal.get(position).getId().contains("-")){
                        // Membership is checked against groupids, the list editDevice sends;
                        // clicks on this screen add or remove entries in it.
                        flag=groupids.contains(departmentNormal.get(position).getId());
                        if (flag) {
                            attendancePermissionAdapter.setThisPosition(false);
                            for (int i = 0; i < groupids.size(); i++) {
                                if (groupids.get(i).equals(departmentNormal.get(position).getId())) {
                                    groupids.remove(i);
                                }
                            }
                        } else {
                            attendancePermissionAdapter.setThisPosition(true);
                            groupids.add(departmentNormal.get(position).getId());
                        }
                    }else{
                        String id = departmentNormal.get(position).getId();
                        // Same selection rule and tracing as the secure-mode branch, but the id
                        // comes from departmentNormal.
                        flag = addList.contains(id) || (!deleteList.contains(id) && device.getDepartments().contains(id));
                        if (flag) {
                            flag = false;
                            attendancePermissionAdapter.setThisPosition(false);
                            for (int i = 0; i < addList.size(); i++) {
                                if (addList.get(i).equals(departmentNormal.get(position).getId())) {
                                    addList.remove(i);
                                }
                            }
                            deleteList.add(departmentNormal.get(position).getId());
                        } else {
                            flag = true;
                            attendancePermissionAdapter.setThisPosition(true);
                            for (int i = 0; i < deleteList.size(); i++) {
                                if (deleteList.get(i).equals(departmentNormal.get(position).getId())) {
                                    deleteList.remove(i);
                                }
                            }
                            addList.add(departmentNormal.get(position).getId());
                        }
                    }

                }
            }
        });

    }
    public void dialogShow() {
        // The dialog uses a custom layout whose cancel and confirm views are wired up here.
        AlertDialog.Builder dialog_add = new AlertDialog.Builder(PropertyEditDeviceActivity.this);
        View dialog_view = View.inflate(PropertyEditDeviceActivity.this, R.layout.dialog_unbind_device, null);
        TextView cancel = dialog_view.findViewById(R.id.btn_cancel);
        TextView unbind = dialog_view.findViewById(R.id.btn_confirm);
        dialog_add.setView(dialog_view);
        AlertDialog ad = dialog_add.show();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        ad.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancel.setOnClickListener(v -> ad.dismiss());
        // Counts down 5 seconds in 1-second ticks; the confirm button stays disabled until
        // onFinish. With millisUntilFinished near 5000, integer division shows (5), then (4), and
        // so on down.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                unbind.setText("确定解绑" + "(" + millisUntilFinished / 1000 + ")");
                unbind.setTextColor(Color.parseColor("#999999"));
                unbind.setEnabled(false);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                unbind.setText("确定解绑");
                unbind.setEnabled(true);
                unbind.setTextColor(Color.parseColor("#222222"));
            }
        };
        timer.start();
        // Confirming closes the dialog, shows a loading popup and requests the unbind;
        // unbindSuccess dismisses that popup and closes the screen.
        unbind.setOnClickListener(v -> {
            ad.dismiss();
            mLoadingPopup=(LoadingPopupView) new XPopup.Builder(PropertyEditDeviceActivity.this).asLoading("正在解绑").show();
            mPresenter.unbindDevice(email,device.getSerialnum());
        });
        // Stopping the timer on dismiss keeps onTick and onFinish from updating the closed
        // dialog's button.
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
    }
}
