/*
 * Shows the staff list for the account whose email is saved in preferences, and reloads it from
 * the presenter whenever the screen resumes or the user pulls to refresh. Typing in the search box
 * changes the data source: a non-empty keyword is kept in searchInfo and sent to searchStaff, and
 * clearing the box falls back to the full list. The presenter answers through the View callbacks.
 * On each result they rebuild the adapter, send taps to the edit screen and long presses to a
 * delete confirmation, and stop the refresh spinner. A touch outside a focused EditText hides the
 * soft keyboard.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.staff;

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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.WorkHouseStaffAdapter;
import com.velsavex.backgroundmanagement.bean.WorkHouseStaff;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.workhouse.funtion.staff.deal.WorkHouseAddStaffActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.staff.deal.WorkHouseEditActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

public class WorkHouseStaffActivity extends BaseMVPActivity<WorkHouseStaffPresenter> implements WorkHouseStaffContract.View {

    /**
     * Created only when a delete is confirmed in dialogShow; deleteStaffFail and
     * deleteStaffSuccess dismiss it, so those callbacks expect a delete to have been started from
     * this screen.
     */
    private LoadingPopupView mLoadingPopup;
    private static final String TAG = "CompanyEmployeeActivity";
    @BindView(R.id.et_search)
    EditText etSearch;
    private ImageView ivNodata;
    /**
     * Read once in initData and passed to every presenter request; it is an empty string when
     * nothing is saved.
     */
    private String email;
    private RecyclerView rvEmployee;
    private SmartRefreshLayout refresh;
    private Disposable mGetDepartmentDisposable;
    private WorkHouseStaffAdapter workHouseStaffAdapter;
    /**
     * The list most recently handed to the adapter; adapter positions index into it for editing
     * and deleting, so it must stay the same list the adapter shows.
     */
    private List<WorkHouseStaff> companyEmployees;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;

    //搜索关键词
    private String searchInfo = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Fires the listener set in setRefresher, so coming back from the add or edit screen
        // reloads the list; refresh must already be found by initView.
        refresh.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds etSearch, layoutDefault and the OnClick handler through
        // WorkHouseStaffActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_activity_staff;
    }

    @Override
    protected void initView() {
        // These views are looked up by hand instead of through annotations.
        ivNodata = findViewById(R.id.iv_nodata);
        rvEmployee = findViewById(R.id.rv_employee);
        refresh = findViewById(R.id.refresh);

    }

    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");

        setRefresher();

        //设置搜索事件
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Hides the no-data image before a new request; getStaffInfoSucess shows it again
                // only when the result is empty.
                ivNodata.setVisibility(View.GONE);
                // Every text change sends its own request, so typing "ab" calls searchStaff with
                // "a" and then with "ab".
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);//获取搜素关键词
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.searchStaff(email, String.valueOf(s));
                } else {
                    // Resetting to "" makes the refresh listener pick getStaffInfo instead of
                    // searchStaff.
                    searchInfo = "";
                    refresh.autoRefresh();
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void getStaffInfoSucess(List<WorkHouseStaff> companyEmployees) {
        this.companyEmployees = companyEmployees;
        // Ends the refresh as a success after a 2000 ms delay.
        refresh.finishRefresh(2000);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A non-empty result leaves the image hidden, because it was hidden before the request.
        if (this.companyEmployees.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        }
        // Each result gets a new adapter, so both listeners are attached again every time.
        workHouseStaffAdapter = new WorkHouseStaffAdapter(this, this.companyEmployees);
        rvEmployee.setAdapter(workHouseStaffAdapter);
        workHouseStaffAdapter.setItemClickListener(new WorkHouseStaffAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(WorkHouseStaffActivity.this, WorkHouseEditActivity.class);
                // The cast requires WorkHouseStaff to be Serializable; the edit screen receives
                // the item under the key "workHouseStaff".
                intent.putExtra("workHouseStaff", (Serializable) companyEmployees.get(position));
                startActivity(intent);
            }
        });

        workHouseStaffAdapter.setLongClickListener(new WorkHouseStaffAdapter.OnLongClickListener() {
            @Override
            public boolean onLongClick(int position) {
                dialogShow(position);
                // Returning true consumes the long press, so it is not also treated as a tap.
                return true;
            }
        });
    }

    @Override
    public void getStaffInfoFail(String error) {
        // Ends the refresh in its failed state.
        refresh.finishRefresh(false);
        // error must be a numeric code string, which StringUtils.getErrorString maps to a message.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
    }

    @Override
    public void deleteStaffFail(String error) {
        mLoadingPopup.dismiss();
        // Uses the same code lookup as getStaffInfoFail, resolved through resources and placed
        // after a failure prefix.
        ToastUtils.show("删除失败：" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(error))));
        // Reloads after a failed delete too, so the list matches the server either way.
        refresh.autoRefresh();
    }

    @Override
    public void deleteStaffSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        refresh.autoRefresh();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored; a new presenter is always created.
        this.mPresenter = new WorkHouseStaffPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, WorkHouseAddStaffActivity.class));
                break;
            default:
                break;
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // Load-more is off, so only pull-to-refresh or autoRefresh requests data.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ivNodata.setVisibility(View.GONE);
                // The current keyword decides whether a refresh repeats the search or loads
                // everything.
                if (!searchInfo.isEmpty()) {
                    mPresenter.searchStaff(email, searchInfo);
                } else {
                    mPresenter.getStaffInfo(email);
                }
            }

        });
    }

    //长按删除
    public void dialogShow(final int position) {
        // Builds a confirmation from dialog_delete; the window background is made transparent so
        // the layout's own background shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        // show() returns the dialog, and both buttons need it to dismiss.
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_cancel.setOnClickListener((v) -> dialog.dismiss());
        btn_confirm.setOnClickListener((v) -> {
            dialog.dismiss();
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在删除").show();
            // position is resolved against companyEmployees when confirm is pressed, and the staff
            // member's personid is sent.
            mPresenter.deleteCompany(email, companyEmployees.get(position).getPersonid());
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; other touch actions pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // If the keyboard was hidden, the touch is consumed so it does not also reach the
                // view underneath.
                if (hideKeyboard(v.getWindowToken())) {
                    etSearch.setCursorVisible(false);
                    return true;
                }
            } else {
                // When the touch is inside the focused EditText, or nothing qualifies, the cursor
                // stays visible.
                etSearch.setCursorVisible(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在EditText之外.
     *
     * @param v     要判断的view
     * @param event motionEvent事件
     * @return 点击位置是否在EditText之外
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds. For example, with left=40, top=100 and a size of 200×50, a touch at
        // (30,120) returns true and one at (100,120) returns false; a touch exactly on an edge
        // counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param windowToken token
     * @return 是否成功
     */
    private boolean hideKeyboard(IBinder windowToken) {
        // A null token leaves the keyboard alone and returns false, so the touch is dispatched
        // normally.
        if (windowToken != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The boolean result decides whether dispatchTouchEvent consumes the touch.
            return im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

}
