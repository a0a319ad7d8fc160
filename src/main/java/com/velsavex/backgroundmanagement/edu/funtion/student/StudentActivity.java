/*
 * Student list screen. Each resume triggers pull-to-refresh, whose listener loads all students or,
 * when searchInfo holds text, searches by that text; typing searches directly. getStudentSuccess
 * replaces the list and builds a new adapter: a tap opens the edit screen and a long press opens a
 * delete dialog. A confirmed delete shows a loading popup and, on success, reloads by the same
 * rule. A touch outside the focused search box hides the keyboard before it reaches the rest of
 * the screen.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student;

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
import com.velsavex.backgroundmanagement.adapter.StudentAdapter;
import com.velsavex.backgroundmanagement.bean.Student;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.edu.funtion.student.deal.AddStudentActivity;
import com.velsavex.backgroundmanagement.edu.funtion.student.deal.EditStudentActivity;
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

public class StudentActivity extends BaseMVPActivity<StudentPresenter> implements StudentContract.View {
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.et_search)
    EditText etSearch;
    private SmartRefreshLayout refresh;
    private ImageView ivNodata;
    private RecyclerView rvEmployee;
    private StudentAdapter studentAdapter;
    /**
     * Holds the list from the last response; adapter click positions and dialogShow index into it.
     */
    private List<Student> students;
    /**
     * Empty means the full list; refresh and delete success both choose their request by this.
     */
    private String searchInfo = "";//搜索内容
    private LoadingPopupView mLoadingPopup;
    /**
     * Read once in initData and sent with every list and search request.
     */
    private String email;


    @Override
    protected int getLayoutId() {
        return R.layout.edu_activity_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh shows the refresh animation and runs the onRefresh listener, so the list
        // reloads on every return from the add or edit screen.
        refresh.autoRefresh();
    }

    @Override
    protected void initView() {
        rvEmployee = findViewById(R.id.rv_employee);
        refresh = findViewById(R.id.refresh);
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
                ivNodata.setVisibility(View.GONE);
                // Non-empty text searches right away, without the refresh animation, and hides
                // layoutDefault.
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.searchStudent(email, String.valueOf(s));
                } else {
                    // searchInfo is cleared before autoRefresh, so the refresh listener takes the
                    // full-list branch.
                    searchInfo = "";
                    refresh.autoRefresh();
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // setRefresher needs refresh, which initView assigns.
        setRefresher();

    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(this, AddStudentActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // Load-more is off because each request returns the whole list or the whole search result.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ivNodata.setVisibility(View.GONE);
                if (searchInfo.isEmpty()) {
                    mPresenter.getStudent(email);
                } else {
                    mPresenter.searchStudent(email, searchInfo);
                }
            }
        });
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new StudentPresenter();
    }

    @Override
    public void getError(String error) {
        // Stops the refresh animation after a 2000 ms delay and shows the empty image; the error
        // string is parsed as an integer code for the toast.
        refresh.finishRefresh(2000);
        ivNodata.setVisibility(View.VISIBLE);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
    }

    @Override
    public void getStudentSuccess(List<Student> students) {
        this.students = students;
        refresh.finishRefresh(2000);
        // A new layout manager and adapter are set on every success, so the list is rebuilt from
        // scratch each time.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvEmployee.setLayoutManager(llm);
        if (students.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            ivNodata.setVisibility(View.GONE);
        }
        studentAdapter = new StudentAdapter(this, students);

        rvEmployee.setAdapter(studentAdapter);
        // The listeners capture this response's list, so a clicked position maps to the student
        // shown in that row.
        studentAdapter.setItemClickListener(position -> {
            Intent intent = new Intent(this, EditStudentActivity.class);
            intent.putExtra("student", (Serializable) students.get(position));
            startActivity(intent);
        });
        studentAdapter.setLongClickListener(position -> {
            dialogShow(position);
            return true;
        });
    }

    @Override
    public void deleteStudentSuccess() {
        // Dismisses the popup created in dialogShow, then reloads using the current searchInfo, so
        // a filtered view stays filtered.
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        if (searchInfo.isEmpty()) {
            mPresenter.getStudent(email);
        } else {
            mPresenter.searchStudent(email, searchInfo);
        }
    }

    @Override
    public void deleteStudentFail(String error) {
        mLoadingPopup.dismiss();
        // Here getErrorString's result is resolved with getString, so it is a string resource id,
        // and the text is joined onto the failure prefix.
        ToastUtils.show("删除失败：" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(error))));
    }

    /**
     * Opens a custom delete confirmation. Cancel only closes it; confirm closes it, shows a
     * loading popup and asks the presenter to delete by id.
     */
    public void dialogShow(int position) {
        final Student student = students.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View delete = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancel = delete.findViewById(R.id.btn_cancel);
        TextView btnConfirm = delete.findViewById(R.id.btn_confirm);
        builder.setView(delete);
        AlertDialog dialog = builder.show();
        // A transparent window background means only the custom layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在删除").show();
            // The student was read from the list at the long press, when the dialog opened.
            mPresenter.deleteStudent(student.getId());
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked. If a keyboard is hidden, the cursor is hidden and
        // true consumes the event, so this tap does nothing else. Otherwise the cursor is shown
        // and the event is dispatched normally.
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

    // True when the focused view is an EditText and the touch falls outside it
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. The
            // view's getLocationInWindow position is compared with the event's x and y.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private boolean hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result of this call decides whether dispatchTouchEvent consumes the touch; a
            // null token returns false without calling the service.
            return im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

}
