/*
 * Lists a group's visitors page by page in a pull-to-refresh list, and lets the user delete one
 * after confirming in a dialog. onResume and a pull-down clear the list and ask the presenter for
 * page 1. A pull-up asks for the next page until the count from the server is reached. getSuccess
 * appends each page to visitorBeans, which the adapter shows directly, so that list, pageno and
 * total are shared by the refresh handlers, the adapter and the delete path. A delete goes from a
 * row's button or long press to dialogShow, then to the presenter, and on success the row is
 * removed by position.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.VisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchoolVisitorActivity extends BaseMVPActivity<SchoolVisitorPresenter>implements SchoolVisiotrContract.View {

    /**
     * Read from shared preferences on every onResume; refresh, load-more and delete reuse the
     * latest value.
     */
    private String groupid;
    /**
     * Passed to the adapter as its data list, so changes here show once the adapter is notified.
     */
    private List<VisitorBean> visitorBeans=new ArrayList<>();
    private SwipeMenuRecyclerView sv_visitor;
    private SchoolVisitorAdapter mSchoolVisitorAdapter;
    /**
     * One-based number of the last page requested; reset to 1 on resume and on pull-down.
     */
    private int pageno=1;
    /**
     * Visitor count from the latest getSuccess, used only to decide whether more pages remain.
     */
    private int total;
    private SimpleDateFormat sdf;
    /**
     * Scratch value shared by every row bind, holding the last parsed date.
     */
    private Date date;
    private SmartRefreshLayout refresh;

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps page 1 from being appended after rows left from an earlier visit.
        if(visitorBeans.size()!=0){
            visitorBeans.clear();
            if(mSchoolVisitorAdapter!=null){
                mSchoolVisitorAdapter.notifyDataSetChanged();
            }
        }
        pageno=1;
        groupid= SpUtil.getString(getApplication(), SharepreferenceString.GROUPID,"");
        mPresenter.getVisitor(groupid,"1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_visitor;
    }

    @Override
    protected void initView() {
        refresh= (SmartRefreshLayout) findViewById(R.id.refresh);
        sv_visitor= (SwipeMenuRecyclerView)findViewById(R.id.sv_visitor);
    }

    @Override
    protected void initData() {
        setRefresher();
        sdf=new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is not used; a new SchoolVisitorPresenter is assigned each time
        // this runs.
        mPresenter= new SchoolVisitorPresenter();
    }
    //点击事件
    @OnClick({R.id.iv_back})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void getSuccess(List<VisitorBean> visitorBeans,int count) {
        // Both indicators close after a 2000 ms delay, whichever gesture started the request.
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        total=count;
        // Pages are appended, so page 2 follows page 1's rows. A reload must clear the list first
        // or rows repeat.
        this.visitorBeans.addAll(visitorBeans);
        // The adapter and layout manager are built on the first response and reused after that,
        // over the whole accumulated list.
        if(mSchoolVisitorAdapter==null){
            mSchoolVisitorAdapter=new SchoolVisitorAdapter(R.layout.school_item_visitor_swipe,this.visitorBeans);
            sv_visitor.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            sv_visitor.setAdapter(mSchoolVisitorAdapter);
            // The nodata layout shows whenever the adapter's list is empty.
            View empty = LayoutInflater.from(this).inflate(R.layout.nodata, null);
            mSchoolVisitorAdapter.setEmptyView(empty);
        }else {
            mSchoolVisitorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFail() {
        refresh.finishRefresh(2000);
        refresh.finishLoadMore(2000);
        ToastUtils.show("获取访客信息错误");
    }

    @Override
    public void deleteSuccess(int position) {
        // Closes any open swipe menu before the row under it is removed.
        sv_visitor.reset();
        ToastUtils.show("删除成功");
        // position arrives from dialogShow through the presenter, and the list is indexed by it.
        visitorBeans.remove(position);
        // Given the same list object, so this refreshes the whole list.
        mSchoolVisitorAdapter.setNewData(visitorBeans);
    }

    @Override
    public void deleteFail() {
        ToastUtils.show("删除失败");
    }

    public class SchoolVisitorAdapter extends  BaseQuickAdapter<VisitorBean, BaseViewHolder>{

        public SchoolVisitorAdapter(int layoutResId, List<VisitorBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VisitorBean visitorBean) {
            helper.setText(R.id.tv_name,visitorBean.getName());
            helper.setText(R.id.tv_phone,visitorBean.getPhone());
            helper.setText(R.id.tv_visitor,visitorBean.getInviter());
            helper.setText(R.id.tv_address,visitorBean.getOffice());
            CircleImageView iv_base= helper.itemView.findViewById(R.id.iv_baseUrl);
            Glide.with(SchoolVisitorActivity.this).load(visitorBean.getPic_url()).into(iv_base);
            try {
                // parse reads a yyyy-MM-dd prefix and ignores any text after it, so reformatting
                // keeps only the date. If parsing fails, tv_time is not set in this bind.
                date=sdf.parse(visitorBean.getCreated_at());
                helper.setText(R.id.tv_time,sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Status 0 shows the visitable style and any other number the expired style; a
            // non-numeric status throws NumberFormatException.
            if(Integer.valueOf(visitorBean.getStatus())==0){
                helper.setText(R.id.tv_outdated,"可访问");
                helper.setBackgroundRes(R.id.tv_outdated,R.drawable.border_shape_3d73dd_visitor);
                helper.setTextColor(R.id.tv_outdated,getResources().getColor(R.color.white));
            }else {
                helper.setText(R.id.tv_outdated,"已过期");
                helper.setBackgroundRes(R.id.tv_outdated,R.drawable.border_shape_f5f5f5);
                helper.setTextColor(R.id.tv_outdated,getResources().getColor(R.color.gray5));
            }

            TextView btDelete=helper.getView(R.id.btDelete);
            SwipeHorizontalMenuLayout swipeMenuLayout=helper.getView(R.id.sml);
            btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time rather than at bind time, so it
                    // accounts for rows removed since.
                    dialogShow(helper.getAdapterPosition());
                }
            });
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dialogShow(helper.getAdapterPosition());
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

        }
    }

    private void setRefresher(){
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(visitorBeans.size()!=0){
                    visitorBeans.clear();
                    if(mSchoolVisitorAdapter!=null){
                        mSchoolVisitorAdapter.notifyDataSetChanged();
                    }
                }
                pageno=1;
                mPresenter.getVisitor(groupid,String.valueOf(pageno));
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Counts pages of ten. With total 25, total/10 is 2, so pages 2 and 3 are
                // requested; at pageno 3 the toast shows and loading stops.
                if(pageno>total/10){
                    ToastUtils.show("没有更多信息");
                    refresh.finishLoadMore(2000);
                }else {
                    pageno++;
                    mPresenter.getVisitor(groupid,String.valueOf(pageno));
                }
            }
        });
    }

    /**
     * 对话框删除
     */
    public void dialogShow(int position){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View inflate = View.inflate(this,R.layout.dialog_delete,null);
        TextView btn_cancel=(TextView) inflate.findViewById(R.id.btn_cancel);
        TextView btn_confirm=(TextView) inflate.findViewById(R.id.btn_confirm);
        builder.setView(inflate);
        final AlertDialog dialog = builder.show();
        // A transparent window background leaves only the dialog_delete layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Reads the id from visitorBeans at confirm time, using the position captured when the
            // dialog opened.
            mPresenter.deleteVisitor(groupid,visitorBeans.get(position).getId(),position);
        });
    }
}
