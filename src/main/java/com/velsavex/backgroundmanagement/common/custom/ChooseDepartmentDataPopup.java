/*
 * Shows a bottom sheet that lists DepartmentDataBean names and passes the chosen row to a listener
 * the caller supplies. After the library inflates the layout from getImplLayoutId, onCreate finds
 * the list and cancel views. initView then sets up a vertical, divided list backed by a
 * DeptmentAdapter over the constructor's list. A row tap calls the listener's onItemClick and then
 * dismiss, and the overridden dismiss always finishes by calling the listener's onDismiss. A pick
 * therefore yields onItemClick followed by onDismiss, while cancelling yields onDismiss alone.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.bean.DepartmentDataBean;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseDepartmentDataPopup extends BottomPopupView {
    Context mContext;
    private List<DepartmentDataBean> data;
    private RecyclerView rv_department;
    private TextView tv_cancel;
    private DeptmentAdapter mDeptmentAdapter;

    /**
     * Required: it is called with no null check on every row tap and every dismiss, so passing
     * null leads to a NullPointerException.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onDismiss();
    }

    public ChooseDepartmentDataPopup(@NonNull Context context, List<DepartmentDataBean> data, OnItemClickListener mOnItemClickListener) {
        super(context);
        mContext = context;
        this.data = data;
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Lookups happen in onCreate because the popup's content view is inflated only by then,
        // not in the constructor.
        rv_department = findViewById(R.id.rv_department);
        tv_cancel = findViewById(R.id.tv_cancel);
        initView();
    }

    private void initView() {
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(dividerItemDecoration);
        // The adapter is created first so that setAdapter below receives a built adapter and not
        // null.
        initAdapter();
        rv_department.setAdapter(mDeptmentAdapter);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

    }

    private void initAdapter() {
        mDeptmentAdapter = new DeptmentAdapter(R.layout.community_department_choose_item, data);
        mDeptmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The caller is told the position first; dismiss afterwards adds the onDismiss
                // callback, so the handler should not expect the popup to be open still.
                mOnItemClickListener.onItemClick(adapter, view, position);
                dismiss();

            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * The library hook stays empty, because the caller's onDismiss is raised from the dismiss
     * override instead.
     */
    @Override
    protected void onDismiss() {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.community_department_choose;
    }

    @Override
    protected int getMaxHeight() {
        // Height cap: 661 in DensityUtils' COMPLEX_UNIT_MM unit, with the float result cut down to
        // an int pixel value.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661, getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mOnItemClickListener.onDismiss();

    }

    public class DeptmentAdapter extends BaseQuickAdapter<DepartmentDataBean, BaseViewHolder> {

        public DeptmentAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DepartmentDataBean item) {
            // Binds just the department's name into tv_department; no other field of the bean is
            // shown.
            holder.setText(R.id.tv_department, item.getName());
        }


    }
}
