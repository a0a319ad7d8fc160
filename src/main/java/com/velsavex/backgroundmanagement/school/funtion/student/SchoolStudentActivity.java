/*
 * Shows a searchable, paged list of students for the group id stored in shared preferences. Swipe
 * actions delete a student, show their parents or open the IC card screen, and tapping a row opens
 * the edit screen. Every fetch goes through mPresenter.getStudent, and results arrive in
 * getStudentSuccess, getError or the delete callbacks. Rows are merged by id into studentBeanList,
 * the one list the adapter renders. Search, refresh and returning from the add or edit screens all
 * reset or reload that list, adjusting pageno and total.
 */
package com.velsavex.backgroundmanagement.school.funtion.student;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.StudentBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.deal.SchoolAddStudentActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.deal.SchoolEditStudentActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.parent.ParentActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.qr.SchoolQrActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.SchoolICCardActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.LoadImageUrl;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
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

public class SchoolStudentActivity extends BaseMVPActivity<SchoolStudentPresenter> implements SchoolStudentContract.View {

    private static final String TAG = "SchoolStudentActivity";
    @BindView(R.id.et_search)
    EditText etSearch;
    private RequestOptions mRequestOptions;
    private SmartRefreshLayout refresh;
    private SwipeMenuRecyclerView sv_student;
    private SchoolStudentAdapter mSchoolStudentAdapter;
    /**
     * Read once in onCreate, then sent with every student request and every delete.
     */
    private String groupid;
    /**
     * Current trimmed search text; an empty string means no filter and is sent as is.
     */
    private String searchInfo = "";
    /**
     * Last page requested by refresh, search or load-more; starts at 1 and goes back to 1 whenever
     * the list is cleared.
     */
    private int pageno = 1;
    private List<StudentBean> studentBeanList = new ArrayList<>();
    /**
     * One request code for both the add and the edit screen, so onActivityResult handles their
     * results the same way.
     */
    private static final int EDIT_OR_ADD = 100;
    /**
     * Total count reported by the last successful fetch; load-more uses it to decide whether
     * another page exists.
     */
    private int total;
    /**
     * -1 means the add screen was opened last; otherwise it holds the adapter row tapped for
     * editing.
     */
    private int clickPosition = -1;//编辑学生信息的position
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.layout_et)
    RelativeLayout layoutEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Falls back to an empty group id when none is stored.
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is requested on every resume, including the first one. The response is merged
        // into the rows already held, so they are updated in place rather than duplicated.
        mPresenter.getStudent(groupid, searchInfo, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_OR_ADD && resultCode == RESULT_OK) {
            Log.d(TAG, "onActivityResult: clickPosition=" + clickPosition);
            // After an add, page pageno is reloaded; after an edit, the page holding the edited
            // row is reloaded at ten rows per page. Row 23 gives 23 / 10 + 1 = page 3, and row 9
            // gives page 1.
            mPresenter.getStudent(groupid, searchInfo, clickPosition < 0 ? pageno : clickPosition / 10 + 1);
        }
    }


    @Override
    protected void initView() {
        sv_student = findViewById(R.id.sv_student);
        refresh = findViewById(R.id.refresh);

    }

    @Override
    protected void initData() {
        // Built once and reused by every row's Glide load, so each avatar is cropped to a circle.
        mRequestOptions = RequestOptions.circleCropTransform();
        // refresh must already have been found by initView, or setRefresher fails on a null
        // reference.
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
                // Any edit to the search box restarts from page 1 with an empty list, so rows from
                // the old query never mix with the new results.
                pageno = 1;
                if (studentBeanList.size() != 0) {
                    studentBeanList.clear();
                    if (mSchoolStudentAdapter != null) {
                        mSchoolStudentAdapter.notifyDataSetChanged();
                    }
                }
                // Length is checked before trimming, so text made only of spaces still hides
                // layoutDefault but is sent as an empty search.
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s).trim();
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.getStudent(groupid, searchInfo, pageno);
                } else {
                    searchInfo = "";
                    // An emptied box fetches page 1 of the unfiltered list and shows layoutDefault
                    // again.
                    mPresenter.getStudent(groupid, searchInfo, 1);
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh discards the list and fetches page 1 again with the current
                // search text.
                if (studentBeanList.size() != 0) {
                    studentBeanList.clear();
                    if (mSchoolStudentAdapter != null) {
                        mSchoolStudentAdapter.notifyDataSetChanged();
                    }
                }
                pageno = 1;
                mPresenter.getStudent(groupid, searchInfo, pageno);

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pages are counted as ten rows. With total = 25, total / 10 = 2, so page 2 is
                // fetched at pageno 1 and page 3 at pageno 2; at pageno 3 the toast appears
                // instead. With total below 10, load-more never fetches.
                if (total / 10 >= 1 && pageno <= total / 10) {
                    pageno++;
                    mPresenter.getStudent(groupid, searchInfo, pageno);
                } else {
                    // The toast says there is no more information, and the load-more spinner stops
                    // after a second.
                    ToastUtils.show("没有更多信息");
                    refresh.finishLoadMore(1000);
                }

            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_student;
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is ignored; a new SchoolStudentPresenter is created on each call.
        this.mPresenter = new SchoolStudentPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_add, R.id.iv_qr})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // Marks the coming result as an add, so onActivityResult reloads pageno instead of
                // the page of an edited row.
                clickPosition = -1;
                Intent intent = new Intent(this, SchoolAddStudentActivity.class);
                startActivityForResult(intent, EDIT_OR_ADD);
                break;
            case R.id.iv_qr:
                Intent intent2 = new Intent(this, SchoolQrActivity.class);
                // Started without a request code, so coming back from it only triggers the reload
                // in onResume.
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void getError(String errorCode) {
        // Both spinners are stopped, since the failed request may have come from a refresh or from
        // load-more.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        // errorCode must be numeric text, or Integer.valueOf throws NumberFormatException. The
        // number is turned into a message by StringUtils.getErrorString.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    @Override
    public void getStudentSuccess(List<StudentBean> studentBeans, int total) {

        refresh.finishRefresh();
        refresh.finishLoadMore();
        this.total = total;
        // Merges the page into studentBeanList by id, comparing ids without regard to case. A
        // matching entry has its fields overwritten in place, and any other student is appended.
        // Entries absent from the response stay in the list, and fetching the same page again adds
        // no duplicates.
        for (StudentBean studentBean : studentBeans) {
            boolean flag = false;
            for (StudentBean studentBean1 : studentBeanList) {
                if (studentBean1.getId().equalsIgnoreCase(studentBean.getId())) {
                    studentBean1.setCard_id(studentBean.getCard_id());
                    studentBean1.setName(studentBean.getName());
                    studentBean1.setClassX(studentBean.getClassX());
                    studentBean1.setPic_url(studentBean.getPic_url());
                    studentBean1.setGrade(studentBean.getGrade());
                    studentBean1.setCreated_at(studentBean.getCreated_at());
                    studentBean1.setParent_cnt(studentBean.getParent_cnt());
                    studentBean1.setStu_type(studentBean.getStu_type());
                    studentBean1.setIsDefaultPic(studentBean.getIsDefaultPic());
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                studentBeanList.add(studentBean);
            }
        }

        // The adapter is created on the first successful fetch and wraps studentBeanList itself,
        // so later merges only need notifyDataSetChanged. The empty view is attached only here,
        // once.
        if (mSchoolStudentAdapter == null) {
            mSchoolStudentAdapter = new SchoolStudentAdapter(R.layout.school_item_stu_swipe, studentBeanList);
            sv_student.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            sv_student.setAdapter(mSchoolStudentAdapter);

            @SuppressLint("InflateParams") View nodata = LayoutInflater.from(this).inflate(R.layout.nodata, null);
            mSchoolStudentAdapter.setEmptyView(nodata);
        } else {
            mSchoolStudentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteStudentSuccess(int position) {
        ToastUtils.show("删除成功");
        sv_student.reset();
        // position is the one captured when the delete dialog opened and passed back through the
        // presenter. That row is removed from the shared list, and the adapter is given the same
        // list again.
        studentBeanList.remove(position);
        mSchoolStudentAdapter.setNewData(studentBeanList);
    }

    @Override
    public void deleteStudentFail(String message) {
        // Only a fixed failure toast is shown; the message argument is not displayed.
        ToastUtils.show("删除失败");
    }

    /**
     * Renders the rows of studentBeanList. Each button looks up its row with getAdapterPosition
     * when clicked, not when bound, so the lookup reflects rows shifted by earlier deletes.
     */
    public class SchoolStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

        public SchoolStudentAdapter(int layoutResId, @Nullable List<StudentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_grade, item.getGrade());
            helper.setText(R.id.tv_class, item.getClassX());

            CircleImageView head = helper.itemView.findViewById(R.id.img_head);
            // The picture URL is wrapped in LoadImageUrl, and the shared circle-crop options are
            // applied.
            Glide.with(SchoolStudentActivity.this).load(new LoadImageUrl(item.getPic_url())).apply(mRequestOptions).into(head);
            TextView tvDelete = helper.getView(R.id.tv_delete);
            TextView tvPatriarch = helper.getView(R.id.tv_patriarch);
            TextView tvIccard = helper.getView(R.id.tv_student_ic_card);
            SwipeHorizontalMenuLayout sml = helper.getView(R.id.sml);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is fixed when the dialog opens and is used unchanged when
                    // the delete is confirmed.
                    dialogShow(helper.getAdapterPosition());
                }
            });
            tvPatriarch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sv_student.reset();
                    Intent intent = new Intent(SchoolStudentActivity.this, ParentActivity.class);
                    // A student whose parent count is zero gets a "no parent information" toast
                    // instead of the parent screen. Otherwise only the student id is passed on.
                    if (studentBeanList.get(helper.getAdapterPosition()).getParent_cnt() == 0) {
                        ToastUtils.show("暂无家长信息");
                    } else {
                        intent.putExtra("student_id", studentBeanList.get(helper.getAdapterPosition()).getId());
                        startActivity(intent);
                    }
                }
            });

            tvIccard.setOnClickListener(v -> {
                sv_student.reset();
                Intent intent = new Intent(SchoolStudentActivity.this, SchoolICCardActivity.class);
                // The whole StudentBean is passed, cast to Serializable, together with an
                // is_student flag set to true.
                intent.putExtra("studentBean", (Serializable) studentBeanList.get(helper.getAdapterPosition()));
                intent.putExtra("is_student", true);
                startActivity(intent);
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sv_student.reset();
                    // Ignores a tap that arrives after a search or refresh has emptied the list.
                    if (studentBeanList.size() == 0) {
                        return;
                    }
                    // Remembered so that onActivityResult can reload the page this row belongs to.
                    clickPosition = helper.getAdapterPosition();
                    Intent intent = new Intent(SchoolStudentActivity.this, SchoolEditStudentActivity.class);
                    intent.putExtra("studentBean", (Serializable) studentBeanList.get(helper.getAdapterPosition()));
                    startActivityForResult(intent, EDIT_OR_ADD);
                }
            });
        }
    }

    public void dialogShow(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_delete, null);
        TextView mCancel = dialogView.findViewById(R.id.btn_cancel);
        TextView mConfirm = dialogView.findViewById(R.id.btn_confirm);
        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        // A fully transparent color replaces the dialog window's default background, so only the
        // views of dialog_delete show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        mConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            // The student id is read from the list when Confirm is pressed, while position stays
            // the value given when the dialog opened.
            mPresenter.deleteStudent(studentBeanList.get(position).getId(), groupid, position);
        });
    }

    //隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, a focused EditText loses focus and the soft keyboard is hidden if
        // the touch lies outside it. The event is dispatched normally in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText touched outside its bounds, using strict comparisons
     * against its window location. With left 20, top 100, width 300 and height 40, a touch at (50,
     * 120) is inside and returns false. A touch at (50, 200), or exactly at x = 20, counts as
     * outside. A null view or any non-EditText returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left) || !(event.getRawX() < right) || !(event.getRawY() > top) || !(event.getRawY() < bottom);
        }
        return false;
    }
}
