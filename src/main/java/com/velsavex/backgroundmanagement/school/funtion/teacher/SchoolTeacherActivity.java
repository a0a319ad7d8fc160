/*
 * Shows the teachers of the group id stored in shared preferences as a paged, searchable list of
 * swipe-menu rows, and deletes a teacher after a confirm dialog. Every load goes through
 * mPresenter.getTeacher with the shared groupid, searchInfo and pageno; getTeacherSuccess then
 * appends unseen rows to teacherBeans, the list the adapter shows directly. Resume, search edits
 * and pull-to-refresh all reset to page 1 and empty the list first, while load-more only raises
 * pageno. Row buttons open permission, IC card, family or edit screens with the tapped
 * TeacherBean. Touches outside a focused EditText hide the soft keyboard.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.TeacherBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.deal.SchoolAddTeacherActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.deal.SchoolEditTeacherActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.deal.SchoolPermissionActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolTeacherActivity extends BaseMVPActivity<SchoolTeacherPresenter> implements SchoolTeacherContract.View {
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_et)
    RelativeLayout layoutEt;

    private SmartRefreshLayout refresh;
    private SwipeMenuRecyclerView svTeacher;
    private String searchInfo = "";
    private SchoolTeacherAdapter mSchoolTeacherAdapter;
    /**
     * Total teacher count from the last successful load; load-more uses it to decide whether
     * another page exists.
     */
    private int total;
    private String groupid;
    /**
     * Backing list handed to the adapter itself, so each change here must be followed by a notify
     * or setNewData to show on screen.
     */
    private List<TeacherBean> teacherBeans = new ArrayList<>();
    /**
     * One-based page number, sent to the presenter as a string.
     */
    private int pageno = 1;
    private RequestOptions mRequestOptions;
    /**
     * Teacher confirmed in the delete dialog; deleteSuccess matches rows against its id.
     */
    private TeacherBean deletingBean;

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied before reloading because getTeacherSuccess keeps the existing bean
        // when an id repeats, so without clearing, teachers edited on the screens opened from this
        // list would keep showing their old values.
        if (teacherBeans.size() != 0) {
            teacherBeans.clear();
            if (mSchoolTeacherAdapter != null) {
                mSchoolTeacherAdapter.notifyDataSetChanged();
            }
        }
        pageno = 1;
        // Read again on every resume, before the request that uses it.
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        // "1" is the same page that pageno was just reset to.
        mPresenter.getTeacher(groupid, searchInfo, "1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        svTeacher = (SwipeMenuRecyclerView) findViewById(R.id.sv_teacher);

    }

    @Override
    protected void initData() {
        //头像裁剪为圆形
        mRequestOptions = RequestOptions.circleCropTransform();
        setRefresher();
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the search text starts again from page 1 on an empty list, so
                // results of the old query are not merged with the new one.
                pageno = 1;
                if (teacherBeans.size() != 0) {
                    teacherBeans.clear();
                    if (mSchoolTeacherAdapter != null) {
                        mSchoolTeacherAdapter.notifyDataSetChanged();
                    }
                }
                // A non-empty query hides layoutDefault; clearing the box shows it again and
                // reloads the unfiltered list with searchInfo "".
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.getTeacher(groupid, searchInfo, String.valueOf(pageno));

                } else {
                    searchInfo = "";
                    mPresenter.getTeacher(groupid, searchInfo, String.valueOf(pageno));
                    layoutDefault.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_teacher;
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add://跳转到添加老师页面
                startActivity(new Intent(SchoolTeacherActivity.this, SchoolAddTeacherActivity.class));
                break;
        }
    }


    /**
     * Binds one TeacherBean to a swipe row. Each menu button and the row itself read the bean from
     * teacherBeans at the holder's current adapter position at click time, so a row moved after
     * binding still opens the right teacher.
     */
    public class SchoolTeacherAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {

        public SchoolTeacherAdapter(int layoutResId, @Nullable List<TeacherBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, String.valueOf(item.getPhone()));
            helper.setText(R.id.tv_office, item.getOffice());
            //头像
            CircleImageView circleImageView = helper.itemView.findViewById(R.id.img_head);
            Glide.with(SchoolTeacherActivity.this)
                    .load(item.getPic_url())
                    .apply(mRequestOptions)
                    .into(circleImageView);
            TextView mTvDelete = helper.getView(R.id.tv_delete);
            TextView mTvPermission = helper.getView(R.id.tv_permission);
            TextView mTvFamily = helper.getView(R.id.tv_teacher_family);
            TextView mTvTeacherFamilyIcCard = helper.getView(R.id.tv_teacher_family_ic_card);
            SwipeHorizontalMenuLayout mSwipeHorizontalMenuLayout = helper.getView(R.id.sml);
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when delete is tapped; dialogShow then fixes it and
                    // the bean for the life of the dialog.
                    dialogShow(helper.getAdapterPosition());
                }
            });
            mTvPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes any open swipe menu before leaving the screen.
                    svTeacher.reset();
                    Intent intent = new Intent(SchoolTeacherActivity.this, SchoolPermissionActivity.class);
                    intent.putExtra("teacherBean", (Serializable) teacherBeans.get(helper.getAdapterPosition()));
                    startActivity(intent);
                }
            });
            mTvTeacherFamilyIcCard.setOnClickListener(view -> {
                svTeacher.reset();
                Intent iccardIntent = new Intent(SchoolTeacherActivity.this, SchoolICCardActivity.class);
                iccardIntent.putExtra("teacherBean", (Serializable) teacherBeans.get(helper.getAdapterPosition()));
                startActivity(iccardIntent);
            });

            mTvFamily.setOnClickListener(view -> {
                svTeacher.reset();
                Intent teacherFamilyIntent = new Intent(SchoolTeacherActivity.this, SchoolTeacherFamilyListActivity.class);
                teacherFamilyIntent.putExtra("teacherBean", (Serializable) teacherBeans.get(helper.getAdapterPosition()));
                startActivity(teacherFamilyIntent);
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing to open while the list is empty.
                    if (teacherBeans.size() == 0) {
                        return;
                    }
                    svTeacher.reset();
                    Intent intent = new Intent(SchoolTeacherActivity.this, SchoolEditTeacherActivity.class);
                    intent.putExtra("teacherBean", (Serializable) teacherBeans.get(helper.getAdapterPosition()));
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is not used; a new SchoolTeacherPresenter is always made here.
        this.mPresenter = new SchoolTeacherPresenter();
    }

    @Override
    public void getTeacherSuccess(List<TeacherBean> beans, int tolalNum) {
        // Both are finished because the same callback answers both pull-to-refresh and load-more;
        // 2000 is the delay in milliseconds before each finishes.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        total = tolalNum;

        // Appends only teachers whose id is not yet in the list, for example with ids 1, 2, 3
        // shown and a page of 3, 4 arriving, only 4 is added.
        for (TeacherBean teacherBean : beans) {
            boolean isRepeat = false;
            for (TeacherBean teacherBean1 : teacherBeans) {
                if (teacherBean1.getId() == teacherBean.getId()) {
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                teacherBeans.add(teacherBean);
            }
        }

        // The adapter is created once over the same list and notified for later pages. The empty
        // view appears only when teacherBeans has no rows.
        if (mSchoolTeacherAdapter == null) {
            mSchoolTeacherAdapter = new SchoolTeacherAdapter(R.layout.school_item_teacher_swipe, teacherBeans);
            svTeacher.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            svTeacher.setAdapter(mSchoolTeacherAdapter);
            //得到接口数据为空的时候
            View view = LayoutInflater.from(this).inflate(R.layout.nodata, null);
            mSchoolTeacherAdapter.setEmptyView(view);
        } else {
            mSchoolTeacherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTeacherFail(String error) {
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        // Only a toast is shown; teacherBeans and pageno keep whatever the failed request left.
        ToastUtils.show("获取教工信息错误");
    }

    /**
     * position is the index given to deleteTeacher from dialogShow. The row is removed by the id
     * of the teacher confirmed for deletion, so it need not still point at the same row.
     */
    @Override
    public void deleteSuccess(int position) {
        // Closes the swipe menu that was open on the deleted row.
        svTeacher.reset();
        ToastUtils.show("删除成功");
        // Removes only the first row whose id matches deletingBean.
        for (int i = 0; i < teacherBeans.size(); i++) {
            if (teacherBeans.get(i).getId() == deletingBean.getId()) {
                teacherBeans.remove(i);
                break;
            }
        }
        // Passes the same list back so the adapter redraws after the removal.
        mSchoolTeacherAdapter.setNewData(teacherBeans);
    }

    @Override
    public void deleteFail(String s) {
        ToastUtils.show("删除失败");
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared without notifying; the adapter is redrawn when getTeacherSuccess handles
                // the reply.
                if (teacherBeans.size() != 0) {
                    teacherBeans.clear();
                }
                pageno = 1;
                mPresenter.getTeacher(groupid, searchInfo, String.valueOf(pageno));
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More is fetched only while pageno is at most total / 10. With total 25 the limit
                // is 2: page 1 goes to 2, page 2 goes to 3, then the next pull shows the toast.
                // Any total below 10 gives 0, so load-more never requests.
                if (total / 10 >= 1 && pageno <= total / 10) {
                    pageno++;
                    mPresenter.getTeacher(groupid, searchInfo, String.valueOf(pageno));
                } else {
                    ToastUtils.show("没有更多信息");
                    refresh.finishLoadMore(2000);
                }


            }
        });
    }

    /**
     * position is fixed when the dialog opens. The teacher is also read from teacherBeans then.
     */
    public void dialogShow(int position) {
        // Read before the dialog opens, so later list changes do not change which teacher is
        // deleted.
        final TeacherBean bean = teacherBeans.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);

        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        //监听取消

        final AlertDialog dialog = builder.show();
        // A transparent window background lets the inflated dialog_delete layout draw its own
        // edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        //监听确定
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Stored before the request so deleteSuccess can find the row by id once the presenter
            // answers.
            deletingBean = bean;
            mPresenter.deleteTeacher(bean.getId(), groupid, position);
        });
    }


    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so the keyboard is hidden once per tap,
        // not on every move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            boolean isShouldHideInput = isShouldHideInput(v, ev);
            Log.v("hideInputResult", "zzz-->>" + isShouldHideInput);
            if (isShouldHideInput) {

                // v is non-null here because isShouldHideInput returns true only for a non-null
                // EditText.
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (v != null && imm.isActive()) {
                    // 这里取得当前得到焦点的View的WindowToken，因为本Activity的所有View，使用的是一样的，所以在这里并没有什么太大的意义。
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // The event is still passed on in both branches, so the tapped view gets its click
            // after the keyboard is hidden.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 判断点击的位置是否在获得焦点的EditText之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the raw touch point with the focused EditText's box in the window. For example,
        // a box at left 40, top 100, width 200, height 50 gives right 240 and bottom 150; a touch
        // at (250, 120) returns true, and one at (100, 120) returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);
            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());
            // 点击的是输入框区域，保留点击EditText的事件
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

}
