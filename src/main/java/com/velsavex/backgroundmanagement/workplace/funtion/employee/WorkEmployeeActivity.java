/*
 * Lists the employees stored under the signed-in email, searches them by name, opens one for
 * editing, and adds or deletes them. initData reads the email and sets up pull-to-refresh.
 * onResume, pull-to-refresh, clearing the search and each delete result all reload the list, using
 * searchWork while searchInfo is non-empty and getWorkinfo otherwise. The presenter answers
 * through the four View callbacks below. getWorkInfoSuccess refills the one companyEmployees list
 * that the adapter draws from. A stored ISZT flag picks which add and edit screens open, and a tap
 * outside the focused search box hides the keyboard.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.WorkEmployeeAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.deal.AddWorkEmployeeActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.deal.AddWorkerZtActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.deal.EditWorkEmployeeActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作人员管理列表
 */
public class WorkEmployeeActivity extends BaseMVPActivity<WorkEmployeePresenter> implements WorkEmployeeContract.View {
    private static final String TAG = "CompanyEmployeeActivity";
    private String email;
    private RecyclerView rvEmployee;
    private WorkEmployeeAdapter companyEmployeeAdapter;
    /**
     * Shared with the adapter by reference, so results are copied into it with clear and addAll
     * rather than replacing the field; a new list would leave the adapter drawing the old one.
     */
    private final List<CompanyEmployee> companyEmployees = new ArrayList<>();
    private ImageView ivNodata;
    private SmartRefreshLayout refresh;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;//搜索前以上内容
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Current search text, with "" meaning no search. It decides between searchWork and
     * getWorkinfo here, in the refresh listener and in refreshList.
     */
    private String searchInfo = "";
    /**
     * Created only when a delete is confirmed in dialogShow. Both delete callbacks dismiss it, so
     * they rely on that confirm having run first.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so changes made in the add and edit screens
        // appear without a manual pull.
        refreshList();
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        ivNodata = findViewById(R.id.iv_nodata);

        rvEmployee = findViewById(R.id.rv_employee);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        companyEmployeeAdapter = new WorkEmployeeAdapter(WorkEmployeeActivity.this, companyEmployees);
        rvEmployee.setAdapter(companyEmployeeAdapter);

        companyEmployeeAdapter.setItemClickListener(new WorkEmployeeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Guards against a click arriving while the list is empty, for example just after
                // a failed reload.
                if (companyEmployees.size()!=0){
                    // With ISZT set, the add screen is reused in edit mode by passing is_edit
                    // true; otherwise the dedicated edit screen opens. Both receive the employee
                    // under the extra "companyEmployee".
                    if (SpUtil.getBoolean(WorkEmployeeActivity.this, SharepreferenceString.ISZT,false)){
                        startActivity(new Intent(WorkEmployeeActivity.this, AddWorkerZtActivity.class).putExtra("companyEmployee",companyEmployees.get(position)).putExtra("is_edit",true));
                    }
                    else{
                        startActivity(new Intent(WorkEmployeeActivity.this, EditWorkEmployeeActivity.class).putExtra("companyEmployee",companyEmployees.get(position)));
                    }
                }

            }
        });

        companyEmployeeAdapter.setLongClickListener(new WorkEmployeeAdapter.OnLongClickListener() {
            @Override
            public boolean onLongClick(int position) {
                dialogShow(position);
                // Returning true consumes the long press, so the same touch does not also count as
                // an item click.
                return true;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the empty-result image before each new query; getWorkInfoSuccess shows it
                // again if the result is empty.
                ivNodata.setVisibility(View.GONE);

                // Each text change sends a new request: typing "ab" sends a search for "a" and
                // then one for "ab". Clearing the box resets searchInfo before autoRefresh, so the
                // refresh listener takes the full-list branch.
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.searchWork(email,searchInfo);
                } else {
                    searchInfo = "";
                    refresh.autoRefresh();
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work;
    }

    /**
     * Bound to the back and add buttons by the binding class, which wraps the calls in a
     * debouncing listener.
     */
    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // Uses the same ISZT flag as the item click, so adding and editing always go
                // through the same family of screens.
                if (SpUtil.getBoolean(WorkEmployeeActivity.this,SharepreferenceString.ISZT,false)){
                    startActivity(new Intent(WorkEmployeeActivity.this, AddWorkerZtActivity.class));
                }
                else{
                    startActivity(new Intent(WorkEmployeeActivity.this, AddWorkEmployeeActivity.class));
                }

                break;
        }
    }

    @Override
    protected void initData() {
        // Defaults to "" when nothing is stored. The value is passed unchanged to every presenter
        // request.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // The whole list comes in one response, so only pull-down refresh is enabled, not paging.
        refresh.setEnableLoadMore(false);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ivNodata.setVisibility(View.GONE);

                if (!searchInfo.isEmpty()) {
                    mPresenter.searchWork(email, searchInfo);
                } else {
                    mPresenter.getWorkinfo(email);
                }
            }
        });
    }

    /**
     * Shows the delete confirmation. The employee is looked up by position only when confirm is
     * pressed, so it is whichever item sits at that index at that moment. Deletion sends that
     * employee's personid.
     */
    public void dialogShow(int position) {

        //删除弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancle = dialogView.findViewById(R.id.btn_cancel);
        TextView btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //取消
        btnCancle.setOnClickListener(v -> dialog.dismiss());

        //确定
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(WorkEmployeeActivity.this).asLoading("正在删除").show();
            mPresenter.deleteWork(email, companyEmployees.get(position).getPersonid());
        });
    }

    /**
     * On ACTION_DOWN, a tap outside a focused EditText hides the keyboard and hides the cursor. If
     * hiding succeeded the event is consumed, so that tap does not also reach the view beneath it.
     * Any other tap shows the cursor again and is dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件输入法的时候会出现不是EditText的场景）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideKeyboard(v, ev)) {
                if (hideKeyboard(v.getWindowToken())) {
                    etSearch.setCursorVisible(false);
                    return true;
                }
            } else {
                etSearch.setCursorVisible(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判定是否需要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        // The box's window position is compared with the event's x and y. With left 40, top 100,
        // width 600 and height 80, the box spans x 40 to 640 and y 100 to 180. A tap at (300, 150)
        // keeps the keyboard, while a tap at (300, 400) hides it. Points exactly on an edge count
        // as outside.
        if ((v != null) && (v instanceof EditText)) {//判断得到的焦点控件是否包含EditText
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],//? EditText左边界的x
                    top = l[1],//? EditText上边界的y
                    right = left + v.getWidth(),//? EditText右边界的x
                    bootom = top + v.getHeight();//? EditText下边界的y
            //判断点击点是否在EditText的区域内，如果不是则隐藏键盘
            boolean isClickEditText = ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bootom;
            // 保留点击EditText的事件
            return !isClickEditText;
        }
        // A null focus, or a focused view that is not an EditText, never triggers hiding.
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private boolean hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result says whether the keyboard was actually hidden. HIDE_NOT_ALWAYS leaves up
            // a keyboard the user opened explicitly, and then dispatchTouchEvent passes the tap
            // through.
            return im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter p) {
        // The argument is ignored and a new presenter is created each time.
        mPresenter = new WorkEmployeePresenter();
    }

    @Override
    public void getWorkInfoSuccess(List<CompanyEmployee> companyEmployees) {
        this.companyEmployees.clear();
        this.companyEmployees.addAll(companyEmployees);
        // Ends the refresh animation after a 200 ms delay.
        refresh.finishRefresh(200);
        if (this.companyEmployees.size()==0){
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            ivNodata.setVisibility(View.GONE);
        }
        companyEmployeeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getError(String status) {
        refresh.finishRefresh(false);
        // The status string is parsed as an integer and mapped to a message through
        // StringUtils.getErrorString.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }

    @Override
    public void deleteWorkSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        refreshList();
    }

    @Override
    public void deleteWorkFail(String status) {
        mLoadingPopup.dismiss();
        // Here the mapped error is treated as a string resource id and resolved before being added
        // after the failure prefix.
        ToastUtils.show("删除失败：" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(status))));
        // Reloads even after a failed delete, so the list matches the server's state.
        refreshList();
    }

    /**
     * Does the same query choice as the pull-to-refresh listener, but without showing the refresh
     * indicator.
     */
    private void refreshList(){
        if (!searchInfo.isEmpty()) {
            mPresenter.searchWork(email, searchInfo);
        } else {
            mPresenter.getWorkinfo(email);
        }
    }


}
