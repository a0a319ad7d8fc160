/*
 * Shows the teacher records (Edu) for the email kept in shared preferences, lets the user filter
 * them by name, opens an edit screen on tap and deletes a record on long press after a confirm
 * dialog. Every load goes through the refresh layout's listener, which asks TeacherPresenter for
 * the full list or a search depending on searchInfo. The presenter answers through the
 * TeacherContract.View callbacks below, which rebuild the list or show the no-data image.
 * searchInfo is shared by the text watcher, the refresh listener and the delete callback, so a
 * reload always repeats whatever filter is on screen.
 */
package com.velsavex.backgroundmanagement.edu.funtion.teacher;

import android.content.Context;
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
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.TeacherAdapter;
import com.velsavex.backgroundmanagement.bean.Edu;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.edu.funtion.teacher.deal.AddTeacherActivity;
import com.velsavex.backgroundmanagement.edu.funtion.teacher.deal.EditTeacherActivity;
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

public class TeacherActivity extends BaseMVPActivity<TeacherPresenter> implements TeacherContract.View {


    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;

    /**
     * Found in initView, not bound by annotation, so it is null until initView has run.
     */
    private RecyclerView rvEmployee;

    /**
     * The list last handed to getTeacherSuccess; adapter positions from clicks and long presses
     * index into it.
     */
    private List<Edu> edus ;

    private TeacherAdapter teacherAdapter;

    /**
     * Created when a deletion is confirmed and dismissed by deleteTeacherSuccess or
     * deleteTeacherFail.
     */
    private LoadingPopupView mLoadingPopup ;

    private SmartRefreshLayout refresh;

    private ImageView ivNodata;

    /**
     * Read in initData and sent as the email parameter of every load and search.
     */
    private String email ;

    /**
     * Empty means the full list is shown; any other value is the name being searched.
     */
    private String searchInfo = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Reloads each time the screen returns to the front, for example after the add or edit
        // screens close. This relies on refresh having been found in initView and given its
        // listener in setRefresher.
        refresh.autoRefresh() ;

    }

    @Override
    protected void initView() {
        rvEmployee = findViewById(R.id.rv_employee);
        refresh = findViewById(R.id.refresh);
        ivNodata = findViewById(R.id.iv_nodata);

        /**
         *监测文本内容的改变
         */
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the no-data image from the previous result until the new reply decides
                // again.
                ivNodata.setVisibility(View.GONE);
                if (s.length() != 0) {
                    // Stored so that later pull-to-refresh and post-delete reloads repeat this
                    // search instead of loading everything.
                    searchInfo = String.valueOf(s) ;
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.searchTeacher(email, String.valueOf(s)) ;
                } else {
                    // Cleared before autoRefresh so the refresh listener sees an empty filter and
                    // calls getTeacher.
                    searchInfo = "" ;
                    refresh.autoRefresh() ;
                    layoutDefault.setVisibility(View.VISIBLE);
                }


            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edu_activity_teacher;
    }

    @Override
    protected void initData() {

        // Falls back to "" when no email has been saved.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");

        setRefresher();


    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the passed presenter and always creates a new TeacherPresenter.
        mPresenter = new TeacherPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // No result is returned from the add screen; the new record appears through onResume's
            // reload.
            case R.id.tv_add:
                Intent intent = new Intent(this, AddTeacherActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        // Pull-to-refresh only; every reply carries the whole list, so there is no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                if (searchInfo.isEmpty()){
                    mPresenter.getTeacher(email);
                }else {
                    mPresenter.searchTeacher(email,searchInfo);
                }

            }
        });
    }

    @Override
    public void getError(String state) {
        // Ends the refresh indicator after a 2000 ms delay.
        refresh.finishRefresh(2000);
        ivNodata.setVisibility(View.VISIBLE);
        // state must parse as an integer; StringUtils maps it to the message shown.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(state)));
    }

    @Override
    public void deleteTeacherSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");

        // Repeats the current load or search so the deleted row disappears and the filter is kept.
        if (searchInfo.isEmpty()){
            mPresenter.getTeacher(email);
        }else {
            mPresenter.searchTeacher(email,searchInfo);
        }
    }

    @Override
    public void getTeacherSuccess(List<Edu> edus) {
        // Kept so the click listeners and dialogShow read the same list the adapter displays.
        this.edus = edus;

        refresh.finishRefresh(2000);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A search with no matches arrives here as an empty list rather than through getNull, so
        // both cases show the no-data image.
        if (edus.size() == 0) {
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            ivNodata.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on every result, so the listeners are attached again
        // each time.
        teacherAdapter = new TeacherAdapter(this, edus);
        rvEmployee.setAdapter(teacherAdapter);
        teacherAdapter.setItemClickListener(new TeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(TeacherActivity.this, EditTeacherActivity.class);
                // The cast needs Edu to implement Serializable; the edit screen reads it under the
                // "student" key.
                intent.putExtra("student", (Serializable) edus.get(position));
                startActivity(intent);
            }
        });
        teacherAdapter.setLongClickListener(new TeacherAdapter.OnLongClickListener() {
            @Override
            public boolean onLongClick(int position) {
                dialogShow(position);
                // Returning true consumes the long press so it does not also count as a click.
                return true;
            }
        });
    }

    @Override
    public void getNull() {
        refresh.finishRefresh(2000);
        // Clears rows left over from an earlier result.
        rvEmployee.setAdapter(null);
        ivNodata.setVisibility(View.VISIBLE);

    }

    @Override
    public void deleteTeacherFail(String state) {
        mLoadingPopup.dismiss();
        // The status is turned into a string resource and appended to the failure text.
        ToastUtils.show("删除失败"+ getResources().getString(StringUtils.getErrorString(Integer.valueOf(state))));
    }


    public void dialogShow(int position) {
        final Edu edu = edus.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);

        builder.setView(view);
        AlertDialog dialog = builder.show();
        // ColorDrawable(0) is fully transparent, so only the inflated dialog layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        btnCancel.setOnClickListener(v-> dialog.dismiss());

        btnConfirm.setOnClickListener(v->{
            dialog.dismiss();
            // The popup stays until one of the two delete callbacks dismisses it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在删除").show();
            // The teacher was read from the list when the dialog was opened.
            mPresenter.deleteTeacher(edu.getId());
        });

    }

    /**
     * 点击空白位置 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked; moves and lifts pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                boolean b = hideKeyboard(v.getWindowToken());
                if (b) {
                    etSearch.setCursorVisible(false);
                    // The touch that hid the keyboard is consumed, so it does not also reach the
                    // view under it.
                    return true;
                }
            } else {
                // A touch inside the field, or with no EditText focused, brings the cursor back.
                etSearch.setCursorVisible(true);
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    //根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: a field at window position (40,100) that is 600×80 covers x 40–640 and y
            // 100–180; a touch at (300,150) returns false, one at (300,400) returns true. The
            // bounds are exclusive, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private boolean hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result tells dispatchTouchEvent whether the keyboard was really hidden and the
            // touch should be consumed.
            return im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
