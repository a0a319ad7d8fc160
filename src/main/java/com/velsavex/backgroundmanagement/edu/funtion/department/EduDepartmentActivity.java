/*
 * Shows the departments (labelled here as groups) for the email stored in shared preferences in a
 * pull-to-refresh list, and lets the user add, edit or delete them. Each refresh sends that email
 * to the presenter, and its getDepartmentSucess or getFail callback rebuilds the list or reports
 * the error. A tap opens the edit screen and a long press opens a delete confirmation; the row
 * named 其它 is excluded from both. A delete shows a progress dialog, and deleteSuccess or getError
 * keeps it up at least one second after confirm, then shows the result for one more second.
 */
package com.velsavex.backgroundmanagement.edu.funtion.department;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.DepartmentAdapter;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class EduDepartmentActivity extends BaseMVPActivity<EduDealDepartmentPresenter> implements EduDealDepartmentContract.View {
    private static String TAG = "WorkDepartmentActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_departmentname)
    TextView tvDepartmentname;
    @BindView(R.id.tv_departmentnum)
    TextView tvDepartmentnum;
    /**
     * Same list object the adapter shows, so deleteSuccess can remove from it in place.
     */
    private List<Department> departments;
    /**
     * Department last confirmed for deletion; deleteSuccess matches rows against its name.
     */
    private Department department;
    /**
     * Sent with every list and delete request; it is an empty string if no email is stored.
     */
    private String email;
    private RecyclerView rvPlatform;
    private SmartRefreshLayout refresh;
    private DepartmentAdapter departmentAdapter;
    private ImageView ivNodata;
    /**
     * Progress dialog for the current delete. deleteSuccess and getError turn it into the result
     * dialog, so dialogShow must have created it before either callback runs.
     */
    private SweetAlertDialog sweetAlertDialog;
    //两次延迟时间
    private long delaytime;
    //当前时间
    private long curtime;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_department;
    }

    @Override
    protected void initView() {
        rvPlatform = findViewById(R.id.rv_platform);
        refresh = findViewById(R.id.refresh);
        ivNodata = findViewById(R.id.iv_nodata);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the listener set in setRefresher, so the list reloads each time the
        // screen comes back to the front, including after the add and edit screens close.
        refresh.autoRefresh();
    }

    @Override
    protected void initData() {
        tvTitle.setText("群体管理");
        tvDepartmentname.setText("群体名称");
        tvDepartmentnum.setText("群体人数");
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hidden up front; getDepartmentSucess shows it again only when the new list is
                // empty.
                ivNodata.setVisibility(View.GONE);
                mPresenter.getDepartment(email);
            }
        });
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // Ends the refresh animation after a 2000 ms delay rather than at once.
        refresh.finishRefresh(2000);
        //更新UI
        this.departments = departments;
        rvPlatform.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With an empty list the old adapter is removed and none is created, so the click
        // listeners below exist only after a non-empty load.
        if (departments.size() == 0) {
            rvPlatform.setAdapter(null);
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            // A new adapter is built on each load, so the listeners below always index the list
            // from this same call.
            departmentAdapter = new DepartmentAdapter(R.layout.item_companydepartment, departments);
            rvPlatform.setAdapter(departmentAdapter);

            //修改或删除
            departmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    // i is the adapter position in departments, and getName() must not be null
                    // here. The 其它 row only logs and shows a toast.
                    if (departments.get(i).getName().equals("其它")) {

                        Log.i(TAG, "onItemChildClick: " + departments.get(i).getName());
                        ToastUtils.show("不可编辑");
                    } else {
                        Intent intent = new Intent(EduDepartmentActivity.this, EduEditDepartmentActivity.class);
                        // Only the name is passed. The edit screen uses it both as the prefilled
                        // text and as the key of the department to rename.
                        intent.putExtra("department", departments.get(i).getName());
                        startActivity(intent);
                    }

                }
            });
            //长按删除弹窗

            departmentAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    if (departments.get(i).getName().equals("其它")) {

                        ToastUtils.show("不可编辑");
                    } else {
                        dialogShow(i);
                    }

                    // Returning true consumes the long press, so it is not also handled as a tap.
                    return true;
                }
            });

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the annotated views and the OnCilck handler through
        // EduDepartmentActivity_ViewBinding, searching the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the passed presenter and assigns a new EduDealDepartmentPresenter to mPresenter.
        mPresenter = new EduDealDepartmentPresenter();
    }

    @Override
    public void addSucceess() {

    }

    @Override
    public void editSucceess() {

    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnCilck(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, EduAddDepartmentActivity.class));
                break;
            default:
                break;
        }
    }

    public void dialogShow(int position) {
        // Captured at long-press time, so the confirm button deletes the row that was pressed.
        final Department chosen = departments.get(position);
        AlertDialog.Builder builder;
        AlertDialog dialog;
        builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);

        dialog = builder.show();
        // A transparent background lets the dialog_delete layout supply its own look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.setTitleText("正在删除").show();
            // Start time for the one-second minimum applied in deleteSuccess and getError.
            curtime=System.currentTimeMillis();
            // Kept so deleteSuccess can drop this department's row without a reload.
            department = chosen;
            // position is passed on, but deleteSuccess locates the row by the stored department's
            // name instead.
            mPresenter.deleteDepartment(email, chosen.getName(), position);
        });

    }


    @Override
    public void getFail(String errorCode) {
        refresh.finishRefresh(false);
        // finishRefresh(false) marks the refresh as failed. errorCode must parse as an int, or
        // Integer.valueOf throws NumberFormatException.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));

    }

    @Override
    public void deleteSuccess(int position) {
        //再判断当前时间和前面时间间隔是否小于1秒钟，小于1秒钟则delaytime为一秒钟减去时间间隔,大于一秒则为0
        delaytime=0;
        // Example: a reply 300 ms after confirm gives delaytime 1000 - 300 = 700, so the progress
        // dialog has been up 1000 ms when the result appears. A reply after 1500 ms gives 0.
        if ((System.currentTimeMillis()-curtime)<1000){
            delaytime=1000-(System.currentTimeMillis()-curtime);
        }

        //保证dialog显示至少1s
        new Handler().postDelayed(() -> {
            sweetAlertDialog
                    .setTitleText("删除成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

            // Shows the success state for one second, then dismisses it and updates the list.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                // The row is found by the name of the department confirmed for deletion, so the
                // list may have changed since the long press.
                for (int i = 0; i < departments.size(); i++) {
                    if (departments.get(i).getName().equals(department.getName())) {
                        departments.remove(i);
                        break;
                    }
                }
                // The same list, now one row shorter, is handed back, so the row disappears
                // without a server reload.
                departmentAdapter.setNewData(departments);
            }, 1000);
        },delaytime);
    }

    @Override
    public void getError(String errorCode) {
        // Same one-second minimum as in deleteSuccess.
        delaytime=0;
        if ((System.currentTimeMillis()-curtime)<1000){
            delaytime=1000-(System.currentTimeMillis()-curtime);
        }
        //保证dialog显示至少1s
        new Handler().postDelayed(() -> {
            sweetAlertDialog
                    .setTitleText("删除失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode))))
                    .showCancelButton(false)
                    .setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                // Reloads from the server, because the local list was not changed on failure.
                refresh.autoRefresh();
            }, 1000);
        },delaytime);

    }
}
