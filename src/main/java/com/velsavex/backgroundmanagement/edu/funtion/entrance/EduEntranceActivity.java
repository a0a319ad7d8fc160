/*
 * Lists the entrance devices of the account whose email is stored in preferences, and lets each
 * one be renamed, given department access or unbound. Every pull-to-refresh, including the
 * automatic one in onResume, asks the presenter for departments and devices. getDepartmentSucess
 * keeps the departments and an id-to-name map, and getEntranceSuccess rebuilds the list. Tapping a
 * device opens infoDialog, which reads those shared fields and sends edit, permission and unbind
 * requests. Unbinding shows a progress dialog that unbindSuccess or delteunBindFail turns into a
 * result before reloading the list.
 */
package com.velsavex.backgroundmanagement.edu.funtion.entrance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.AttendancePermissionAdapter;
import com.velsavex.backgroundmanagement.adapter.EntranceAdapter;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduEntranceActivity extends BaseMVPActivity<EduEntrancePresenter> implements EduEntranceContract.View {

    private static String TAG = "WorkEntranceActivity";
    private RecyclerView rvEmployee;
    private SmartRefreshLayout refresh;
    private EntranceAdapter entranceAdapter;
    private String email;
    private long curtime;
    private long delaytime;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Set by getDepartmentSucess; it stays null until the first reply, and infoDialog stops early
     * while it is null or empty.
     */
    private List<Department> departments;
    /**
     * Maps department id to name; built from departments and handed to the permission adapter.
     */
    private Map<String, String> departmentMap;
    private String name;
    private AttendancePermissionAdapter attendancePermissionAdapter;
    /**
     * Direction of the latest permission toggle: true after an add, false after a delete.
     */
    private boolean flag;
    /**
     * The last list received, shared with the adapter and with the item and dialog listeners,
     * which index it by position.
     */
    private List<Device> devices;
    private ImageView ivNodata;


    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_entrance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, including from the add screen, reloads through the refresh
        // listener.
        refresh.autoRefresh();
    }

    @Override
    protected void initView() {
        rvEmployee = (RecyclerView) findViewById(R.id.rv_employee);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        ivNodata = (ImageView) findViewById(R.id.iv_nodata);
    }


    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // Needs email to be loaded first, since the refresh listener reads it on every pull.
        setRefresher();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new EduEntrancePresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this,EduAddEntranceActivity.class));
                break;
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);//是否启用下拉刷新功能
        refresh.setEnableLoadMore(false);//是否启用上拉加载功能
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The empty-list image is hidden on each reload and shown again only when
                // getEntranceSuccess gets an empty list.
                ivNodata.setVisibility(View.GONE);
                // Both requests go out together, and this code does not wait for one before
                // sending the other.
                mPresenter.getDepartment(email);
                mPresenter.getEntrance(email);
            }
        });

    }

    @Override
    public void getError(String errorCode) {
        refresh.finishRefresh();
        // Ends the refresh so the spinner stops; errorCode must parse as an integer.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void unbindSuccess() {
        delaytime = 0;
        // Keeps the unbind progress dialog up for at least 1000 ms from curtime: a reply after 400
        // ms waits another 600 ms.
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("解绑成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            // The result shows for 1000 ms, then the dialog closes and the list reloads.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                refresh.autoRefresh();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void delteunBindFail(String errorCode) {
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("解绑失败")
                    .setContentText(getString(StringUtils.getErrorString(Integer.valueOf(errorCode))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // A failure ends the same way as a success: the dialog closes after 1000 ms and the
            // list reloads.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                refresh.autoRefresh();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        this.departments = departments;
        // An empty reply returns before the map is rebuilt, so departmentMap keeps its old
        // contents while departments becomes the empty list.
        if (departments.size() == 0 && departments.isEmpty()) {
            return;
        }
        departmentMap = new HashMap<>();
        for (int i = 0; i < departments.size(); i++) {
            // If an id appears twice, the name of its last occurrence wins.
            departmentMap.put(departments.get(i).getId(), departments.get(i).getName());
        }

    }

    @Override
    public void editDeviceSuccess() {
        ToastUtils.show("编辑成功");
    }

    @Override
    public void deltePermissonSuccess() {
        ToastUtils.show("编辑成功");

    }

    @Override
    public void getEntranceSuccess(List<Device> devices) {
        this.devices = devices;
        // The 2000 argument delays the end of the refresh animation by that many milliseconds.
        refresh.finishRefresh(2000);
        // The layout manager and adapter are replaced on every reply rather than updated.
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (this.devices.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        entranceAdapter = new EntranceAdapter(this, this.devices);
        rvEmployee.setAdapter(entranceAdapter);
        entranceAdapter.setItemClickListener(new EntranceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getType is parsed as an integer. Types 15 and 18 only show a toast refusing the
                // edit; every other type opens infoDialog.
                int type = Integer.valueOf(EduEntranceActivity.this.devices.get(position).getType());
                switch (type) {
                    case 15:
                        ToastUtils.show("食堂机不支持编辑");
                        break;
                    case 18:
                        ToastUtils.show("访客机不支持编辑");
                        break;
                    default:
                        infoDialog(position);
                        break;
                }
            }
        });
    }

    /**
     * positions indexes devices as they were when the dialog opened, and every listener below
     * reads the device through it.
     */
    public void infoDialog(int positions) {
        AlertDialog.Builder bu = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_attendance, null);
        EditText etName = (EditText) view.findViewById(R.id.et_name);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        RecyclerView rvAttendance = (RecyclerView) view.findViewById(R.id.rv_attendance);
        // The name field starts with the device's address, and the confirm button sends its text
        // as the new name.
        etName.setText(devices.get(positions).getAddress());
        bu.setView(view);
        AlertDialog dialog = bu.show();
        // The dialog is not cancelable, so only the buttons below close it; ColorDrawable(0) gives
        // the window a transparent background.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With no departments the method stops here, before the permission grid and the three
        // buttons are set up, so the dialog is made cancelable instead.
        if (departments == null || departments.size() == 0) {
            dialog.setCancelable(true);
            return;
        }
        // A two-column grid built from the device's department ids, the id-to-name map and the
        // full department list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvAttendance.setLayoutManager(gridLayoutManager);
        attendancePermissionAdapter = new AttendancePermissionAdapter(this, devices.get(positions).getDepartments(), departmentMap, departments);
        rvAttendance.setAdapter(attendancePermissionAdapter);
        attendancePermissionAdapter.setItemClickListener(new AttendancePermissionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A department the device holds is deleted, any other is added. Its id is taken out
                // of or put into the device's list at the tap, so a second tap turns it back.
                if (devices.get(positions).getDepartments().remove(departments.get(position).getId())) {
                    flag = false;
                    // The adapter gets the new direction before the request goes out.
                    attendancePermissionAdapter.setThisPosition(flag);
                    mPresenter.deltePermisson(email, devices.get(positions).getSerialnum(), departments.get(position).getId());
                } else {
                    devices.get(positions).getDepartments().add(departments.get(position).getId());
                    flag = true;
                    attendancePermissionAdapter.setThisPosition(flag);
                    mPresenter.addPermisson(email, devices.get(positions).getSerialnum(), departments.get(position).getId());
                }
            }
        });

        // Sends the field text as the name, the device's stored visit time and welcome message,
        // and an empty fourth value. The reload starts at once, without waiting for
        // editDeviceSuccess.
        tvConfirm.setOnClickListener(v -> {
            name = etName.getText().toString();
            mPresenter.editDevice(email, devices.get(positions).getSerialnum(), name, devices.get(positions).getVisittime(), "", devices.get(positions).getWelcomemessage());
            refresh.autoRefresh();
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            // This button unbinds the device: a progress dialog opens and curtime is stamped so
            // unbindSuccess or delteunBindFail can hold it for at least a second.
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.setTitleText("正在解绑")
                    .show();
            curtime = System.currentTimeMillis();
            mPresenter.unbindDevice(email, devices.get(positions).getSerialnum());
            // This reload runs right away; the result callbacks start another one after their
            // dialog closes.
            refresh.autoRefresh();

        });
        ivCancel.setOnClickListener(v -> {
            // Closing reloads the list, so devices, including department lists changed by toggles,
            // is replaced by the next getEntranceSuccess reply.
            refresh.autoRefresh();
            dialog.dismiss();
        });

    }
}
