/*
 * Lists the departments tied to the email stored in shared preferences and reloads them through
 * the presenter whenever the screen resumes, letting the user open the add or edit screens or
 * delete an entry. initData reads the email and installs the refresh listener, which hides the
 * placeholder and asks the presenter for departments; getDepartmentSucess or getFail then ends the
 * refresh. The fetched list is kept in the departments field and shared by the click handlers,
 * dialogShow and deleteSuccess, all of which address entries by adapter position. A confirmed
 * delete shows a loading popup that deleteSuccess or deleteFail dismisses.
 */
package com.velsavex.backgroundmanagement.property.funtion.department;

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

public class PropertyDepartmentActivity extends BaseMVPActivity<PropertyDealDepartmentPresenter> implements PropertyDealDepartmentContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Used only by the log line in the item click handler.
     */
    private static String TAG = "WorkDepartmentActivity";
    private RecyclerView rvPlatform;
    private ImageView ivNodata;
    private SmartRefreshLayout refresh;
    /**
     * Account email read once in initData and passed to every presenter call; it is the empty
     * string when nothing is stored.
     */
    private String email;
    private List<Department> departments;
    /**
     * Created anew on each delete confirmation; deleteSuccess and deleteFail dismiss it, so they
     * rely on dialogShow having run first.
     */
    private LoadingPopupView mLoadingPopup;
    private Department department;
    /**
     * Null until the first non-empty load; each later non-empty load replaces it with a new
     * adapter.
     */
    private DepartmentAdapter departmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_department;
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
        // autoRefresh fires the listener installed in setRefresher, so the list is reloaded on
        // first display and again on each return from the add or edit screens.
        refresh.autoRefresh();
    }

    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // Only pull-to-refresh is used: getDepartment takes just the email and no page argument,
        // so there is nothing further to load.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hidden first so a placeholder left from an earlier empty result does not stay on
                // screen during the reload.
                ivNodata.setVisibility(View.GONE);
                mPresenter.getDepartment(email);
            }
        });

    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // Ends the refresh header after a 2000 ms delay rather than at once.
        refresh.finishRefresh(2000);
        this.departments = departments;
        // The layout manager is set again on every result, not only once.
        rvPlatform.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // An empty result shows the placeholder. Any adapter set by an earlier non-empty load
        // stays attached but is emptied.
        if (departments.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
            if (departmentAdapter != null) {
                departmentAdapter.setNewData(departments);
            }
            return;
        } else {
            departmentAdapter = new DepartmentAdapter(R.layout.item_companydepartment, departments);
            rvPlatform.setAdapter(departmentAdapter);
            departmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Entries named "其它" cannot be edited; tapping one shows a toast instead of
                    // opening the edit screen.
                    if (departments.get(i).getName().equals("其它")) {
                        Log.i(TAG, "onItemChildClick: " + departments.get(i).getName());
                        ToastUtils.show("不可编辑");
                    } else {
                        Intent intent = new Intent(PropertyDepartmentActivity.this, PropertyEditDepartmentActivity.class);
                        // Only the name is passed; the edit screen sends it back to the presenter
                        // as the old name.
                        intent.putExtra("department", departments.get(i).getName());
                        startActivity(intent);
                    }
                }
            });
            // A long press opens the delete confirmation under the same "其它" rule; returning true
            // consumes the long click so no ordinary click follows it.
            departmentAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    if (departments.get(i).getName().equals("其它")) {
                        ToastUtils.show("不可编辑");
                    } else {
                        dialogShow(i);
                    }
                    return true;
                }
            });
        }


    }

    /**
     * Adding and editing happen in their own activities, so these callbacks do nothing here; the
     * list picks up changes through the refresh in onResume.
     */
    @Override
    public void addSucceess() {

    }

    @Override
    public void editSucceess() {

    }

    /**
     * Back finishes the screen; add opens the add screen, and its result appears through the
     * onResume refresh.
     */
    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnCilck(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(PropertyDepartmentActivity.this, PropertyAddDepartmentActivity.class));
                break;
        }
    }

    /**
     * The name at position i is read only when confirm is pressed, and i itself goes to the
     * presenter so deleteSuccess can remove that same position.
     */
    public void dialogShow(int i) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate_det = View.inflate(this, R.layout.dialog_delete, null);
        TextView cancel = inflate_det.findViewById(R.id.btn_cancel);
        TextView comfime = inflate_det.findViewById(R.id.btn_confirm);
        builder.setView(inflate_det);
        AlertDialog dialog = builder.show();
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        comfime.setOnClickListener(v -> {
            // 确定按钮点击处理事件
            dialog.dismiss();
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(PropertyDepartmentActivity.this).asLoading("正在删除");
            mLoadingPopup.show();
            mPresenter.deleteDepartment(email, departments.get(i).getName(), i);
        });

    }

    @Override
    public void getFail(String error) {
        refresh.finishRefresh();
        // error carries a numeric code as text; Integer.valueOf throws NumberFormatException if it
        // is not a number.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));

    }

    @Override
    public void deleteSuccess(int i) {
        mLoadingPopup.dismiss();
        // Removes the entry locally instead of refetching, so i must still match the position
        // chosen in the dialog.
        departments.remove(i);
        departmentAdapter.setNewData(departments);

    }

    @Override
    public void deleteFail(String errorMeg) {
        mLoadingPopup.dismiss();
        // Reloads the whole list so the view matches the presenter's current data after a failed
        // delete.
        refresh.autoRefresh();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills ivBack and tvTitle and routes the back and add clicks to OnCilck.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is not used; a new presenter is created each time this is called.
        mPresenter = new PropertyDealDepartmentPresenter();
    }
}
