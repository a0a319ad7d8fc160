/*
 * Shows the company's departments in a pull-to-refresh list and lets the user add, edit or delete
 * them. Every onResume starts a refresh, and its listener asks DealDepartmentPresenter for the
 * list using the stored email, so the list reloads on return from the add or edit screens.
 * getDepartmentSucess rebuilds the adapter and wires tap-to-edit and long-press-to-delete, and the
 * department named 其它 is blocked from both. A confirmed delete shows a loading popup. The reply
 * either removes the row locally or triggers a full refresh.
 */
package com.velsavex.backgroundmanagement.company.funtion.department;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DepartmentActivity extends BaseMVPActivity<DealDepartmentPresenter> implements DealDepartmentContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private RecyclerView rvPlatform;
    private ImageView ivNodata;
    /**
     * The list last delivered by the presenter. deleteSuccess removes rows from it by position.
     */
    private List<Department> departments;
    private Department department;
    /**
     * Created when a delete is confirmed, and dismissed by deleteSuccess or deleteFail.
     */
    private LoadingPopupView mLoadingPopup;
    private DepartmentAdapter departmentAdapter;
    private SmartRefreshLayout refresh;
    private String email;
    private static String TAG = "WorkDepartmentActivity";
    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_department;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        rvPlatform = findViewById(R.id.rv_platform);
        ivNodata = findViewById(R.id.iv_nodata);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires initView to have assigned refresh. autoRefresh fires the listener set in
        // setRefresher, which issues the list request.
        refresh.autoRefresh();
    }

    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hides the empty-state image while loading, and getDepartmentSucess shows it
                // again if the list comes back empty.
                ivNodata.setVisibility(View.GONE);
                mPresenter.getDepartment(email);
            }
        });
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // The refresh indicator closes after a 2000 ms delay.
        refresh.finishRefresh(2000);
        this.departments = departments;
        // The layout manager and adapter are replaced on every successful load rather than updated
        // in place.
        rvPlatform.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Example: an empty data array from the server gives size 0, so the list is cleared and
        // the no-data image is shown.
        if (departments.size() == 0) {
            rvPlatform.setAdapter(null);
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            departmentAdapter = new DepartmentAdapter(R.layout.item_companydepartment, departments);
            rvPlatform.setAdapter(departmentAdapter);
            // These listeners read the parameter list, which is the same object stored in
            // this.departments. Rows removed by deleteSuccess therefore shift the positions these
            // listeners see.
            departmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The 其它 department cannot be edited. Any other name opens
                    // EditDepartmentActivity with the name under the extra key department.
                    if (departments.get(position).getName().equals("其它")) {
                        Log.i(TAG, "onItemChildClick: "+departments.get(position).getName());
                        ToastUtils.show("不可编辑");
                    } else {
                        Intent intent = new Intent(DepartmentActivity.this, EditDepartmentActivity.class);
                        intent.putExtra("department", departments.get(position).getName());
                        startActivity(intent);
                    }
                }
            });
            departmentAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                    if (departments.get(position).getName().equals("其它")) {
                        ToastUtils.show("不可编辑");
                    } else {
                        dialogShow(position);
                    }
                    // Returning true consumes the long press in both branches.
                    return true;
                }
            });
        }
    }

    @OnClick({R.id.tv_add, R.id.iv_back})
    public void OnCilck(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                startActivity(new Intent(this, AddDepartmentActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Asks for delete confirmation in a dialog with a custom layout. position must index the
     * current departments list.
     */
    public void dialogShow(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        TextView btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        // The window background is made transparent so that only the inflated layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The loading popup is shown before the request starts, so deleteSuccess and
                // deleteFail always have a popup to dismiss.
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(DepartmentActivity.this).asLoading("正在删除").show();
                // The name and position are read from the current list at the moment the user
                // confirms.
                mPresenter.deleteDepartment(email, departments.get(position).getName(), position);

            }
        });

    }

    @Override
    public void getFail(String errorCode) {
        // Reached when a list request fails. It stops the refresh spinner and shows a toast with
        // the message for the numeric code.
        refresh.finishRefresh();
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    @Override
    public void addSucceess() {
    }

    @Override
    public void editSucceess() {
    }

    @Override
    public void deleteSuccess(int position) {
        // Removes the row locally without reloading, then hands the same list back to the adapter
        // with setNewData.
        mLoadingPopup.dismiss();
        departments.remove(position);
        departmentAdapter.setNewData(departments);
    }

    @Override
    public void deleteFail(String errorCode) {
        mLoadingPopup.dismiss();
        // After a failed delete, the list is reloaded from the server rather than edited locally.
        refresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // A new DealDepartmentPresenter is assigned to mPresenter here.
        mPresenter = new DealDepartmentPresenter();
    }
}
