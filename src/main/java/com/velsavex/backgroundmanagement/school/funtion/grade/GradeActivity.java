/*
 * Shows the school's grades in a pull-to-refresh list and lets each grade be given a new class,
 * edited or deleted. Each time the screen resumes, it reads the group id from shared preferences
 * and asks GradePresenter for all grades. The presenter answers through getAllGradeSuccess, which
 * rebuilds the adapter, or getAllGradeFail, which shows a toast. The add button stays disabled
 * from initData until a successful load has filled the grade names handed to AddGradeActivity. A
 * delete goes through a confirm dialog, then the presenter, then a fresh fetch.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.SchoolGradeAdapter;
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.AddClassActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.AddGradeActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.EditGradeActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeActivity extends BaseMVPActivity<GradePresenter> implements GradeContract.View {
    private SmartRefreshLayout refresh;
    private RecyclerView rvGrade;
    private ImageView ivAdd;
    /**
     * Set from the last successful fetch. Adapter positions and the delete dialog index into it,
     * so it must match what the adapter shows.
     */
    private List<GradeBean> gradeBeanList;
    private SchoolGradeAdapter schoolGradeAdapter;
    /**
     * Names of the loaded grades, passed as a Serializable extra to the add and edit screens. It
     * stays empty until the first successful fetch.
     */
    private List<String> gradeNames = new ArrayList<>();
    /**
     * Group id read in onResume. deleteGrade and the reload after a delete use this copy.
     */
    private String groupid;
    private RelativeLayout rvNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hooks OnClick up to iv_back and iv_add. Both views must already be in the window,
        // because the binding looks them up as required views and throws if either is missing.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden before each fetch and shown again only if the result is empty. Coming back from
        // an add or edit screen therefore reloads the list without a stale empty-state view.
        rvNodata.setVisibility(View.GONE);
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        // An empty group id is still sent when the preference is unset.
        mPresenter.getAllGrade(groupid);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.school_activity_grade;
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.sl_grade);
        rvGrade = (RecyclerView) findViewById(R.id.rv_grade);
        rvNodata = (RelativeLayout) findViewById(R.id.rv_nodata);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
    }

    @Override
    protected void initData() {
        // Re-enabled only at the end of getAllGradeSuccess, so a failed fetch leaves it disabled.
        ivAdd.setEnabled(false);
        setRefresher();

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and always creates a new GradePresenter, replacing whatever
        // mPresenter held.
        mPresenter = new GradePresenter();
    }


    @OnClick({R.id.iv_add, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                //添加年级
                Intent intent = new Intent(this, AddGradeActivity.class);
                // ArrayList is Serializable, so the cast lets the whole list travel as one extra.
                // The button is disabled until this list has been filled by a load.
                intent.putExtra("gradeName", (Serializable) gradeNames);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getAllGradeSuccess(List<GradeBean> gradeBeanList) {
        // Ends the refresh animation after a 2000 ms delay. The failure path uses the same delay.
        refresh.finishRefresh(2000);
        this.gradeBeanList = gradeBeanList;
        //获取年级名
        gradeNames = new ArrayList<>();
        if (gradeBeanList.size() != 0) {
            for (int i = 0; i < gradeBeanList.size(); i++) {
                gradeNames.add(gradeBeanList.get(i).getName());
            }
        }

        // Only an empty result shows the no-data view. A non-empty one leaves it hidden, as
        // onResume or the refresh listener set it.
        if (gradeBeanList.size() == 0) {
            rvNodata.setVisibility(View.VISIBLE);
        }
        rvGrade.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter and layout manager are created on every successful load instead of
        // updating the old adapter.
        schoolGradeAdapter = new SchoolGradeAdapter(this, gradeBeanList);
        rvGrade.setAdapter(schoolGradeAdapter);
        schoolGradeAdapter.setItemClickListener(new SchoolGradeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                switch (view.getId()) {
                    case R.id.iv_setting:
                        // 显示操作菜单
                        new XPopup.Builder(GradeActivity.this)
                                .atView(view)  // 依附于所点击的View
                                .asAttachList(new String[]{"添加班级", "编辑", "删除"},
                                        new int[]{},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position1, String text) {
                                                if (text.equals("添加班级")){
                                                    //进入添加班级页面
                                                    Intent intent = new Intent(GradeActivity.this, AddClassActivity.class);
                                                    // The grade id goes as a String extra named id.
                                                    intent.putExtra("id", String.valueOf(gradeBeanList.get(position).getId()));
                                                    startActivity(intent);
                                                }else if (text.equals("编辑")){
                                                    //编辑年级
                                                    if (gradeBeanList != null && gradeBeanList.size() != 0){
                                                        Intent intent = new Intent(GradeActivity.this, EditGradeActivity.class);
                                                        intent.putExtra("gradeBean",(Serializable) gradeBeanList.get(position));
                                                        intent.putExtra("gradeName", (Serializable) gradeNames);
                                                        startActivity(intent);
                                                    }
                                                }else {
                                                    // Any entry other than the first two, which here is
                                                    // the third one, opens the delete confirmation.
                                                    dialogShow(position);
                                                }
                                            }
                                        })
                                .show();
                        break;
                }
            }
        });
        // Enabled only here, after gradeNames has been rebuilt.
        ivAdd.setEnabled(true);
    }

    @Override
    public void getAllGradeFail(String message) {
        // The presenter's message is not shown; the toast text is fixed.
        refresh.finishRefresh(2000);
        ToastUtils.show("获取年级信息失败");
    }

    @Override
    public void deleteGradeSuccess(int i) {
        // Removes the row locally by the index echoed back from deleteGrade, then reloads. The
        // reload replaces both the list and the adapter.
        gradeBeanList.remove(i);
        //刷新接口
        mPresenter.getAllGrade(groupid);
        ToastUtils.show("删除成功");
    }

    @Override
    public void deleteGradeFail(String message) {
        ToastUtils.show("删除失败");
    }

    /**
     * 刷新控件
     */
    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        // Load-more is disabled just above, so this footer is configured but not triggered by
        // pulling up.
        refresh.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                rvNodata.setVisibility(View.GONE);
                // Reads the group id from preferences again instead of using the groupid field.
                mPresenter.getAllGrade(SpUtil.getString(GradeActivity.this.getApplication(), SharepreferenceString.GROUPID, ""));
            }
        });
    }

    /**
     * gradePostion is an index into gradeBeanList. It travels through deleteGrade and comes back
     * in deleteGradeSuccess.
     */
    public void dialogShow(int gradePostion) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View mView = View.inflate(this, R.layout.dialog_delete, null);
        TextView btn_cancel = (TextView) mView.findViewById(R.id.btn_cancel);
        TextView btn_confirm = (TextView) mView.findViewById(R.id.btn_confirm);
        dialog.setView(mView);
        // show() both creates and displays the dialog, so the window exists for the next line.
        AlertDialog alertDialog = dialog.show();
        // A transparent window background leaves only the dialog_delete layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        btn_cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        btn_confirm.setOnClickListener(v -> {
            // Dismisses before the request is sent; the result arrives later through
            // deleteGradeSuccess or deleteGradeFail.
            alertDialog.dismiss();
            //获取特定年级的id
            mPresenter.deleteGrade(groupid, String.valueOf(gradeBeanList.get(gradePostion).getId()), gradePostion);
        });
    }
}
