/*
 * Shows the logistics staff list for the account email stored in shared preferences, with a search
 * box, an add button and delete on long press. searchInfo is shared state: the text watcher sets
 * it, and the refresh listener and the delete-success path read it to choose between loading the
 * whole list and searching by name. Each list result rebuilds the adapter and toggles the no-data
 * image. A tap opens the edit screen with the chosen record, and a long press opens a confirm
 * dialog that starts a delete. Touches outside the focused search box hide the soft keyboard.
 */
package com.velsavex.backgroundmanagement.edu.funtion.logistics;

import android.content.Intent;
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
import com.velsavex.backgroundmanagement.adapter.TeacherAdapter;
import com.velsavex.backgroundmanagement.bean.Edu;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.edu.funtion.logistics.deal.AddLogisticsActivity;
import com.velsavex.backgroundmanagement.edu.funtion.logistics.deal.EditLogisticsActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class LogisticsActivity extends BaseMVPActivity<LogisticsPresenter> implements LogisticsContract.View {
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * These views are looked up in initView rather than bound, so they are null until it runs.
     */
    private SmartRefreshLayout refresh;
    private RecyclerView rvEmployee;
    private TeacherAdapter teacherAdapter;
    /**
     * Latest list from getLogisticsSuccess; dialogShow indexes into it by adapter position.
     */
    private List<Edu> edus;
    private ImageView ivNodata;
    private String email;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onResume() {
        super.onResume();
        // Triggering a refresh on every resume reloads the list each time the screen returns to
        // the foreground, for example after the add or edit screens; it relies on the listener set
        // in setRefresher.
        refresh.autoRefresh();
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        rvEmployee = findViewById(R.id.rv_employee);
        ivNodata = findViewById(R.id.iv_nodata);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the no-data image until the next result decides its visibility.
                ivNodata.setVisibility(View.GONE);
                // Non-empty text searches at once and hides the default layout; clearing the box
                // resets searchInfo and reloads the full list through the refresh.
                if (s.length() != 0) {
                    layoutDefault.setVisibility(View.GONE);
                    searchInfo = String.valueOf(s);
                    mPresenter.searchLogistics(email, String.valueOf(s));
                } else {
                    searchInfo = "";
                    refresh.autoRefresh();
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this,AddLogisticsActivity.class));
                break;
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // Only pull-to-refresh is enabled, so no paging happens here.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ivNodata.setVisibility(View.GONE);
                // An empty searchInfo means full-list mode.
                if (searchInfo.isEmpty()) {
                    mPresenter.getLogistics(email);
                } else {
                    mPresenter.searchLogistics(email, searchInfo);
                }
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("后勤管理");
        // Empty string if no email is stored; it is sent with every list request.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        setRefresher();
    }

    @Override
    public void getError(String code) {
        // The refresh header closes after a 2000 ms delay, and the no-data image is shown because
        // no list arrived.
        refresh.finishRefresh(2000);
        ivNodata.setVisibility(View.VISIBLE);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
    }

    @Override
    public void deleteLogisticsSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        // Reloads in the mode the screen is currently in, so after a delete a search stays a
        // search.
        if (searchInfo.isEmpty()) {
            mPresenter.getLogistics(email);
        } else {
            mPresenter.searchLogistics(email, searchInfo);
        }
    }

    @Override
    public void getLogisticsSuccess(List<Edu> edus) {
        this.edus = edus;
        refresh.finishRefresh(2000);
        // A new layout manager and a new adapter are set on every result instead of updating the
        // old ones.
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (edus.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            ivNodata.setVisibility(View.GONE);
        }
        teacherAdapter = new TeacherAdapter(this, edus);
        rvEmployee.setAdapter(teacherAdapter);
        teacherAdapter.setItemClickListener(new TeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(LogisticsActivity.this, EditLogisticsActivity.class);
                // Passes the record under the key "student"; the cast throws unless the Edu
                // instance is Serializable.
                intent.putExtra("student", (Serializable) edus.get(position));
                startActivity(intent);
            }
        });
        teacherAdapter.setLongClickListener(new TeacherAdapter.OnLongClickListener() {
            @Override
            public boolean onLongClick(int position) {
                // Returns true to report the long press as handled.
                dialogShow(position);
                return true;
            }
        });
    }

    @Override
    public void getNull() {
        refresh.finishRefresh(2000);
        // Removing the adapter clears the old rows when nothing is found.
        rvEmployee.setAdapter(null);
        ivNodata.setVisibility(View.VISIBLE);
    }

    /**
     * Created when a delete starts and dismissed in both delete callbacks.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Current search text; empty means the full list is shown.
     */
    private String searchInfo = "";

    @Override
    public void deleteLogisticsFail(String code) {
        mLoadingPopup.dismiss();
        // The failure code is mapped to a string resource and appended to the message.
        ToastUtils.show("删除失败：" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(code))));
    }

    public void dialogShow(int position) {
        final Edu edu = edus.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewDialog = View.inflate(this, R.layout.dialog_delete, null);
        TextView btn_cancel = viewDialog.findViewById(R.id.btn_cancel);
        TextView btn_confirm = viewDialog.findViewById(R.id.btn_confirm);

        builder.setView(viewDialog);
        // builder.show creates and shows the dialog, so its window already exists when the
        // background is changed below.
        AlertDialog dialog = builder.show();
        //去掉dialog的默认背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_confirm.setOnClickListener(view -> {
            dialog.dismiss();
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在删除")
                    .show();
            // Deletes the record read from the list when the dialog opened. The result arrives in
            // deleteLogisticsSuccess or deleteLogisticsFail, and both close this popup.
            mPresenter.deleteLogistics(edu.getId());
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so moves and lifts pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                // If the keyboard was actually hidden, the touch is consumed and does not reach
                // the view under it; otherwise it is dispatched normally.
                if (hideKeyboard(view.getWindowToken())) {
                    etSearch.setCursorVisible(false);
                    return true;
                }
            } else {
                // A touch inside the box, or any touch when no EditText has focus, shows the
                // cursor again.
                etSearch.setCursorVisible(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can lead to hiding; any other focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Example: a box at (40, 100) sized 300x50 spans x 40–340 and y 100–150, so a touch at
            // (200, 400) is outside and this returns true; the comparisons are strict, so a touch
            // exactly on an edge also counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private boolean hideKeyboard(IBinder token) {
        // A null token returns false, so the touch is dispatched normally.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS, a keyboard shown with SHOW_FORCED stays open; the return value
            // tells whether it was hidden.
            return im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.edu_activity_teacher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds etSearch, layoutDefault, tvTitle and the click handler after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored; a new LogisticsPresenter is always created.
        mPresenter = new LogisticsPresenter();

    }
}
