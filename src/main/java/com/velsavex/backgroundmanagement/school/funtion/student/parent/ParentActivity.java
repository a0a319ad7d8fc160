/*
 * Shows the parents linked to one student in a pull-to-refresh list, with a swipe-out delete
 * button on each row, and hands loading and deleting to ParentPresenter. Each time the screen
 * resumes, it reads the student id from the launching intent and the group id from shared
 * preferences, then starts a load; a pull-down starts the same load. Results arrive through the
 * ParentContract.View callbacks. A successful load builds a new adapter over the returned list,
 * and a successful delete removes the row recorded in position from that same list.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.parent;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.ParentBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 学生家长信息的展示界面
 */
public class ParentActivity extends BaseMVPActivity<ParentPresenter> implements ParentContract.View {
    private SmartRefreshLayout refresh;
    private ParentAdapter parentAdapter;
    /**
     * Replaced by the presenter's list on each load; the adapter holds the same list object, so
     * removing an entry here also changes the adapter's data.
     */
    private List<ParentBean> parentBeans = new ArrayList<>();
    private SwipeMenuRecyclerView sv_student;//家长列表侧滑控件
    private Intent parentIntent;
    private String id;
    private String groupid;
    /**
     * Adapter position of the row whose delete button was last tapped; deleteSuccess reads it.
     */
    private int position;
    private RequestOptions mRequestOptions;//glide加载图片选项
    /**
     * End times and foreverTime are both parsed with this pattern, so an end time in any other
     * shape falls into the ParseException branch of convert.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
    String foreverTime = "2029-12-31 23:59";//永久的默认结束时间

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_parent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        parentIntent = getIntent();
        // Read again on every resume so that id and groupid are set before the first load and
        // before any pull-to-refresh or delete uses them.
        id = parentIntent.getStringExtra("student_id");
        groupid = SpUtil.getString(getApplication(),SharepreferenceString.GROUPID,"");
        mPresenter.getParent(id,groupid);
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        sv_student=findViewById(R.id.sv_parent);
    }

    @Override
    protected void initData() {
        mRequestOptions = RequestOptions.circleCropTransform();
        setRefresher();
    }
    @Override
    public void getFail(String status) {
        // The argument delays closing the refresh header by 2000 ms.
        refresh.finishRefresh(2000);
        ToastUtils.show("获取家长信息错误");
    }
    @Override
    public void getPartentSuccess(List<ParentBean> parentBeansList) {
        refresh.finishRefresh(2000);
        parentBeans = parentBeansList; // 数据
        // Each successful load installs a fresh adapter and layout manager rather than updating
        // the old adapter.
        parentAdapter = new ParentAdapter(R.layout.school_item_parent_swipe,parentBeansList);
        sv_student.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        sv_student.setAdapter(parentAdapter);
        //用户数据为空时展示
        View notDataView = LayoutInflater.from(this).inflate(R.layout.nodata, null);
        // The adapter shows this view in place of rows when the list is empty.
        parentAdapter.setEmptyView(notDataView);
    }
    @Override
    public void deleteFail(String status) {
        ToastUtils.show("删除失败");
    }

    @Override
    public void deleteSuccess() {
        ToastUtils.show("删除成功");
        // Removes the entry from the list shared with the adapter, then resets the data so the
        // list redraws without that row.
        parentBeans.remove(position);
        parentAdapter.setNewData(parentBeans);
    }
    // 返回箭头功能
    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and always creates a new ParentPresenter.
        mPresenter = new ParentPresenter();
    }
    // 家长的适配器，结束时间早于永久结束时间时，展示"临时"到期时间
    public class ParentAdapter extends BaseQuickAdapter<ParentBean, BaseViewHolder> {
        /**
         * @param layoutResId The layout resource id of each item.
         * @param data        The initial items.
         */
        public ParentAdapter(int layoutResId, List<ParentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ParentBean item) {
            helper.setText(R.id.tv_name,item.getName());
            helper.setText(R.id.tv_phone,item.getPhone());
            helper.setText(R.id.tv_relation,"("+item.getRelation()+")");
            CircleImageView circleImageView=helper.itemView.findViewById(R.id.img_head);
            Glide.with(ParentActivity.this).load(item.getPic_url()).apply(mRequestOptions).into(circleImageView);
            TextView tvShowTime = helper.getView(R.id.tv_temp_time);
            TextView tv_delete=helper.getView(R.id.btDelete);
            try {
                // Compares instants in milliseconds: an end time before foreverTime shows the
                // temporary label, and one equal to or after it hides the label.
                long datatime = sdf.parse(item.getEndTime()).getTime();
                if (sdf.parse(foreverTime).getTime() > datatime) {
                    tvShowTime.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_temp_time,"[临时]"+item.getEndTime()+"到期");
                }else {
                    tvShowTime.setVisibility(View.GONE);
                    helper.setGone(R.id.tv_temp_time,false);
                }
            } catch (ParseException e) {
                helper.setGone(R.id.tv_temp_time,false);
            }
            SwipeHorizontalMenuLayout sml=helper.getView(R.id.sml);
            // Sends the parent's id together with groupid and the student id parsed as an integer
            // from the intent extra, then records the row's adapter position for deleteSuccess.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.delete(groupid,item.getId(),Integer.valueOf(id));
                    position=helper.getAdapterPosition();
                }
            });
        }
    }

    private void setRefresher() {
        // Only pull-down refresh is enabled, because getParent fetches the whole list in one
        // request and there is no load-more.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getParent(id,groupid);
            }
        });
    }
}
