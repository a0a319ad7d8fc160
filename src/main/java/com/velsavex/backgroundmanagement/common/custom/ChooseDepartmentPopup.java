/*
 * Presents a bottom sheet of Department names and forwards the selected row to a listener from the
 * caller. The library inflates the layout given by getImplLayoutId, after which onCreate finds the
 * list and cancel views. initView then attaches a vertical list with dividers and a
 * DeptmentAdapter over the list passed to the constructor. Selecting a row calls the listener's
 * onItemClick and then dismiss, and dismiss ends with the listener's onDismiss. The caller sees
 * both callbacks, in that order, on a pick, and only onDismiss when the cancel text is tapped.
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
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseDepartmentPopup extends BottomPopupView {
    Context mContext;
    private List<Department> data;
    private RecyclerView rv_department;
    private TextView tv_cancel;
    private DeptmentAdapter mDeptmentAdapter;

    /**
     * Never null-checked: both row taps and dismiss call straight into it, so a null listener
     * causes a NullPointerException.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onDismiss();
    }

    public ChooseDepartmentPopup(@NonNull Context context, List<Department> data, OnItemClickListener mOnItemClickListener) {
        super(context);
        mContext = context;
        this.data = data;
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The view lookups wait for onCreate, since the content layout is not inflated while the
        // constructor runs.
        rv_department = findViewById(R.id.rv_department);
        tv_cancel = findViewById(R.id.tv_cancel);
        initView();
    }

    private void initView() {
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(dividerItemDecoration);
        // Builds the adapter before it is handed to setAdapter on the next line; swapping the two
        // lines would set a null adapter.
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
                // Reports the tap before closing; dismiss then sends the onDismiss callback, so
                // one selection yields two calls.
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
     * Empty on purpose: the listener's onDismiss is called from the public dismiss override below,
     * not from here.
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
        // The sheet may grow to at most 661 in DensityUtils' COMPLEX_UNIT_MM unit, converted and
        // cut down to an int.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661, getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mOnItemClickListener.onDismiss();

    }

    public class DeptmentAdapter extends BaseQuickAdapter<Department, BaseViewHolder> {

        public DeptmentAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Department item) {
            // Each row shows the department's name in tv_department, read from the list position
            // being bound.
            holder.setText(R.id.tv_department, item.getName());
        }


    }
}
