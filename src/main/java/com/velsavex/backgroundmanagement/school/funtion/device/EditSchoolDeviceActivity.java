/*
 * Shows a screen for editing one school device that arrives as the "devices" intent extra: its
 * name, its enter or exit direction, a pass-limit switch, temperature and mask switches, and an
 * expandable list of departments and classes the device applies to. Loading runs as a chain:
 * initData asks the presenter for departments, getDepartmentSucess then requests classes, and
 * getAllClass builds the adapter from the combined gradeBeans list. Saving reads the selection
 * flags back out of gradeBeans and sends them through the presenter. Unbinding goes through a
 * confirm dialog whose button stays disabled for five seconds. The presenter callbacks close the
 * shared loading popup and then either show a toast or finish the screen.
 */
package com.velsavex.backgroundmanagement.school.funtion.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.GradeAdapter;
import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

public class EditSchoolDeviceActivity extends BaseMVPActivity<SchoolDevicePresenter>
        implements SchoolDeviceContract.View{
    private static String TAG = EditSchoolDeviceActivity.class.getSimpleName();
    private ExpandableListView rv_attendance;
    private ImageView sw_permission;
    private LinearLayout ly_device;
    private CheckBox cb_all_select;
    private GradeAdapter schoolDeviceGradeAdapter;
    /**
     * Holds department entries first and class-grouped grade entries after them; the adapter shows
     * this same list and editDevice reads the selection flags on its entries.
     */
    private List<GradeBean> gradeBeans = new ArrayList<>();
    private GradeBean gradeBean;
    private boolean isHide = true;
    private boolean isAllSeclect = true;
    private List<String> addList = new ArrayList<>();
    private List<String> deleteList = new ArrayList<>();
    private List<Integer> departmentIdList = new ArrayList<>();
    private int count = 0;
    /**
     * office_ids and stu_class_ids are cleared and rebuilt from the selection flags each time
     * editDevice runs.
     */
    private List<Integer> office_ids = new ArrayList<>();
    private List<Integer> stu_class_ids = new ArrayList<>();
    /**
     * Shared by the edit and unbind requests; each success or failure callback dismisses it if it
     * was created.
     */
    private LoadingPopupView mLoadingPopup;
    private String email;
    private String groupid;
    private String name;
    private String type;
    private String access_ban;
    private Intent editDeviceIntent;
    private Device device;
    /**
     * The device's stored office ids and class ids merged into one list, handed to GradeAdapter
     * when the list is built.
     */
    private List<Integer> id = new ArrayList<>();
    @BindView(R.id.et_device_name_edit)
    EditText etDeviceNameEdit;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.ll_permision)
    LinearLayout llPermision;
    @BindView(R.id.lay_temp)
    LinearLayout layTemp;
    @BindView(R.id.lay_mask)
    LinearLayout layMask;
    @BindView(R.id.img_temp_switch)
    ImageView imgTempSwitch;
    @BindView(R.id.img_mask_switch)
    ImageView imgMaskSwitch;
    private List<String> permissionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @BindView stay null until this runs, because the binding looks them up in
        // the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_editdevice;
    }

    @Override
    protected void initView() {
        rv_attendance = findViewById(R.id.rv_attendance);
        sw_permission = findViewById(R.id.sw_permission);
        ly_device = findViewById(R.id.ly_device);
        cb_all_select = findViewById(R.id.cb_all_select);
    }

    @Override
    protected void initData() {
        editDeviceIntent = getIntent();
        // The key must match the one the caller used; with no device the method returns at once,
        // so the name stays empty and no department load starts.
        device = (Device) editDeviceIntent.getSerializableExtra("devices");
        if (device==null){
            return;
        }
        etDeviceNameEdit.setText(device.getName());
        // An access_ban of exactly "enter" shows the enter label; any other value shows the exit
        // label.
        type = device.getAccess_ban();
        if (type.equals("enter")){
            tvPermission.setText("进门");
        }else {
            tvPermission.setText("出门");
        }
        // email is sent with later edit and unbind calls; groupid starts the chain getDepartment,
        // then getDepartmentSucess, getAllClass and initAdapter.
        email= SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        groupid = SpUtil.getString(getApplication(),SharepreferenceString.GROUPID,"");
        mPresenter.getDepartment(groupid);
        if (device.isStu_pass_limit_on()){
            sw_permission.setSelected(true);
        }else {
            sw_permission.setSelected(false);
        }

        if (device.getOffice_ids() != null){
            for (int i = 0; i < device.getOffice_ids().size(); i++) {
                id.add(device.getOffice_ids().get(i));
            }
        }

        if (device.getStu_class_idsids() != null){
            for (int i = 0; i < device.getStu_class_idsids().size(); i++) {
                id.add(device.getStu_class_idsids().get(i));
            }
        }

        // getType must hold an integer string, or parseInt throws NumberFormatException; the
        // temperature and mask rows appear only for 27, though both switches are still set here
        // and sent on save.
        int type = Integer.parseInt(device.getType());
        layTemp.setVisibility(type == 27 ? View.VISIBLE : View.GONE);
        layMask.setVisibility(type == 27 ? View.VISIBLE : View.GONE);
        imgTempSwitch.setSelected(device.isBodyTemp());
        imgMaskSwitch.setSelected(device.isMaskRecognition());
    }

    @OnClick({R.id.iv_back_edit, R.id.tv_edit, R.id.tv_unbind,R.id.ll_permision,R.id.sw_permission,R.id.cb_all_select,
    R.id.img_temp_switch, R.id.img_mask_switch})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back_edit:
                finish();
                break;
            case R.id.tv_edit:
                editDevice();
                break;
            case R.id.tv_unbind:
                dialogShow();
                break;
            case R.id.ll_permision:
                permissionList = new ArrayList<>();
                permissionList.add("出门");
                permissionList.add("进门");
                // Position 0 is the exit label and position 1 the enter label; choosing only
                // changes the text, which editDevice maps back to access_ban.
                ChooseStringPopup chooseStringPopup = new ChooseStringPopup(this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String data = permissionList.get(position);
                        tvPermission.setText(data);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                new XPopup.Builder(this).asCustom(chooseStringPopup).show();
                break;

            case R.id.sw_permission:
                // The toggle follows the switch's current selected state; isHide tracks the last
                // tap.
                if (sw_permission.isSelected()) {
                    sw_permission.setSelected(false);
                    isHide = false;
                } else {
                    sw_permission.setSelected(true);
                    isHide = true;
                }
                break;
            case R.id.cb_all_select:
                // The adapter exists only after both fetches have returned, so before then the
                // checkbox is reset rather than left checked with nothing to select.
                if (schoolDeviceGradeAdapter == null) {
                    cb_all_select.setChecked(false);
                    break;
                }
                if (cb_all_select.isChecked()) {
                    schoolDeviceGradeAdapter.selectAll();
                } else {
                    schoolDeviceGradeAdapter.unSelectAll();
                }
                break;
            case R.id.img_temp_switch:
                // Both switches only flip their selected state here; editDevice reads that state
                // when saving.
                imgTempSwitch.setSelected(!imgTempSwitch.isSelected());
                break;
            case R.id.img_mask_switch:
                imgMaskSwitch.setSelected(!imgMaskSwitch.isSelected());
                break;
            default:
                break;
        }
    }

    private void editDevice() {
        name = etDeviceNameEdit.getText().toString();
        // Only the exact enter label maps to "enter"; any other text, the exit label included,
        // maps to "out".
        type = tvPermission.getText().toString().trim();
        if(type.equals("进门")){
            access_ban = "enter";
        }else {
            access_ban = "out";
        }
        if (TextUtils.isEmpty(name)){
            ToastUtils.show("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(access_ban)){
            ToastUtils.show("请选择出入门");
            return;
        }
        // Shown before the request is made, and closed by editDeviceSuccess or getFail.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在编辑").show();
        office_ids.clear();
        stu_class_ids.clear();
        // A selected top-level entry adds its own id to office_ids, and each selected class under
        // any entry adds its id to stu_class_ids; for example, a selected entry 5 holding classes
        // 11 and 12 with only 12 selected gives office_ids [5] and stu_class_ids [12].
        for (int i = 0; i < gradeBeans.size(); i++) {
            if (gradeBeans.get(i).isSelectedOr()){
                office_ids.add(Integer.valueOf(gradeBeans.get(i).getId()));
            }
            if (gradeBeans.get(i).getClasses()!=null&&gradeBeans.get(i).getClasses().size()!=0){
                for (int j = 0; j < gradeBeans.get(i).getClasses().size(); j++) {
                    if (gradeBeans.get(i).getClasses().get(j).isSelectedOr()){
                        stu_class_ids.add(gradeBeans.get(i).getClasses().get(j).getId());
                    }
                }
            }
        }
        // Visit time and welcome message are passed back unchanged from the device, an empty
        // string goes in the fifth slot, and sw_permission's selected state is sent as the
        // pass-limit flag.
        mPresenter.editDevice(email,device.getSerialnum(),name,device.getVisittime(),"",
                device.getWelcomemessage(),access_ban,sw_permission.isSelected(),
                office_ids,stu_class_ids, imgTempSwitch.isSelected(), imgMaskSwitch.isSelected(), device.getType());
        for (int j = 0; j < gradeBeans.size(); j++) {
            if (gradeBeans.get(j).isSelectedOr()){
                office_ids.add(gradeBeans.get(j).getId());
            }
        }
    }

    @Override
    public void unbindFail(String errCode) {
        if (mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        // errCode must parse as an integer; StringUtils turns that number into the message shown.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errCode)));
    }

    @Override
    public void getFail(String errCode) {
        if (mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        // Code 120202 gets its own duplicate-name message, and every other code goes through
        // StringUtils.
        if (Integer.valueOf(errCode)==120202){
            ToastUtils.show("设备名字重复");
        }else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errCode)));
        }
    }

    @Override
    public void unbindSuccess() {
        if (mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("解绑成功");
        finish();
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // Each department becomes a GradeBean whose id is the department id parsed to Integer;
        // classes are requested only after this, so the adapter is built once, when both lists are
        // in.
        ArrayList<ClassBean> classBeans = new ArrayList<>();
        for (int i = 0; i < departments.size(); i++) {
            gradeBean = new GradeBean();
            gradeBean.setName(departments.get(i).getName());
            gradeBean.setId(Integer.valueOf(departments.get(i).getId()));
            gradeBean.setClasses(classBeans);
            gradeBeans.add(gradeBean);
            departmentIdList.add(Integer.valueOf(departments.get(i).getId()));
        }
        mPresenter.getAllClass(groupid);
    }

    @Override
    public void getAllClass(List<GradeBean> classSuccessBeans) {
        // Appending keeps department entries ahead of the class-grouped entries in the shown list.
        gradeBeans.addAll(classSuccessBeans);

        for (int i = 0; i < classSuccessBeans.size(); i++) {
            for (int j = 0; j < classSuccessBeans.get(i).getClasses().size(); j++) {
                departmentIdList.add(classSuccessBeans.get(i).getClasses().get(j).getId());
            }
        }

        initAdapter();
    }

    @Override
    public void getEntranceSuccess(List<Device> devices) {

    }

    @Override
    public void deltePermissonSuccess() {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored; a new SchoolDevicePresenter is created each time this is
        // called.
        mPresenter = new SchoolDevicePresenter();
    }

    @Override
    public void editDeviceSuccess() {
        if (mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("编辑成功");
        finish();
    }

    /**
     * 适配器相关
     */
    public void initAdapter() {

        schoolDeviceGradeAdapter = new GradeAdapter(this, gradeBeans,id);
        rv_attendance.setAdapter(schoolDeviceGradeAdapter);
        // Passing null removes the default expand arrow from group rows.
        rv_attendance.setGroupIndicator(null);
        // Measured right after the adapter is set, so the height covers only the rows visible at
        // that moment.
        setListViewHeightBasedOnChildren(rv_attendance);
    }

    public void dialogShow(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this,R.layout.dialog_unbind_device,null);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView tv_comfirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnCancel.setOnClickListener(v->{
            dialog.dismiss();
        });
        // Ticks every second for five seconds, keeping confirm disabled and grey; with 3,990 ms
        // left the label shows (3), since the division truncates.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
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
        // Confirm closes the dialog and opens the loading popup, which unbindSuccess or unbindFail
        // later dismisses.
        tv_comfirm.setOnClickListener(v->{
            dialog.dismiss();
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在解绑").show();
            mPresenter.unbindDevice(email,device.getSerialnum());
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus the dividers between
     * them, so every row is laid out at full size.
     */
    public void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
