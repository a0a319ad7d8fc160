/*
 * Shows the user's departments in a swipeable list with pull-to-refresh and lets the user add,
 * rename, configure or delete them. The list is fetched through the presenter on every onResume
 * and on each pull, so coming back from the add or edit screen reloads it. Each successful fetch
 * builds a new adapter. Row clicks then open the edit or settings screen, or a confirmation dialog
 * whose confirm starts the delete. Both delete results close the loading popup, and on success the
 * row is removed from the same list the adapter holds.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.WorkPlaceDepartmentAdapter;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.workplace.funtion.department.setting.WorkPlaceSettingActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkDepartmentActivity extends BaseMVPActivity<WorkDealDepartmentPresenter> implements WorkDealDepartmentContract.View, OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Found in initView instead of being bound, so it is null until initView has run.
     */
    private SwipeMenuRecyclerView svPlatform;

    private SmartRefreshLayout refresh;
    /**
     * Replaced by the list object each fetch delivers; deletes remove items from it in place.
     */
    private List<Department> departments = new ArrayList<>();
    private WorkPlaceDepartmentAdapter workPlaceDepartmentAdapter;
    private String email;
    /**
     * Created when a delete is confirmed and dismissed by either delete callback.
     */
    private LoadingPopupView mLoadingPopup;
    private Department department;

    private static String TAG="WorkDepartmentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.workplace_activity_department;
    }

    @Override
    protected void initView() {

        refresh = findViewById(R.id.refresh);
        svPlatform=  findViewById(R.id.rv_platform);

    }

    @Override
    protected void initData() {
        refresh.setOnRefreshListener(this);
    }

    public void initAdapter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume before the fetch; delete and refresh reuse this value.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getDepartment(email);
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }


    }

    @OnClick({R.id.tv_add})
    public void OnCilck(View view) {
    switch (view.getId()){
        case R.id.tv_add:
            startActivity(new Intent(this, WorkAddDepartmentActivity.class));
            break;
    }
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new WorkDealDepartmentPresenter();
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // Ends the pull-to-refresh indicator after a 2000 ms delay, even when the fetch came from
        // onResume rather than a pull.
        refresh.finishRefresh(2000);

        // The field and the parameter seen by the click listener below are the same list object,
        // so later removals affect both.
        this.departments = departments;

        svPlatform.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new layout manager and adapter are set on every successful fetch, so the list is
        // rebuilt from scratch each time.
        workPlaceDepartmentAdapter = new WorkPlaceDepartmentAdapter(R.layout.workplace_item_department_swipe, departments);
        svPlatform.setAdapter(workPlaceDepartmentAdapter);
        workPlaceDepartmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter position, which matches the index in departments because
                // the adapter was built from that list.
                switch (view.getId()){
                    case R.id.sml:
                        Intent intent = new Intent(WorkDepartmentActivity.this, WorkEditDepartmentActivity.class);
                        // The edit screen receives only the name, as a string extra.
                        intent.putExtra("departmentName", departments.get(position).getName());
                        startActivity(intent);
                        break;

                    case R.id.tv_delete:
                        dialogShow(position);

                        break;

                    case R.id.tv_setting:
                        Intent intent1 = new Intent(WorkDepartmentActivity.this, WorkPlaceSettingActivity.class);
                        // The cast needs Department to be Serializable; the whole object is passed
                        // to the settings screen.
                        intent1.putExtra("department", (Serializable) departments.get(position));
                        startActivity(intent1);
                        break;


                }

            }
        });

    }

    public void dialogShow(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // A fully transparent background lets the custom layout show without the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        btnCancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        btnConfirm.setOnClickListener(view1 -> {
            dialog.dismiss();
            // Kept in a field so either delete callback can close it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在删除").show();

            // The name is read when confirm is pressed, from the list as it is at that moment.
            mPresenter.deleteDepartment(email, departments.get(position).getName(), position);
        });
    }

    @Override
    public void getFail(String code) {
        // Marks the refresh as failed and then shows the message resource chosen from the code.
        refresh.finishRefresh(false);

        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
    }

    @Override
    public void addSucceess() {

    }

    @Override
    public void editSucceess() {

    }

    @Override
    public void deleteSuccess(int position) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        /**
         * position采用的是adapter的位置，所以可以采用这个方法
         */
       svPlatform.reset();

        ToastUtils.show("删除成功");
        // Removes the row from this.departments, the list the adapter holds, then passes it back
        // so the rows redraw. Example: deleting position 1 of [A, B, C] leaves [A, C].
        departments.remove(position);
        workPlaceDepartmentAdapter.setNewData(departments);


    }

    @Override
    public void deleteFail(String message) {

        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("删除失败");

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Uses the email read in the last onResume.
        mPresenter.getDepartment(email);

    }
}
