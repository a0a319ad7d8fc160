/*
 * Shows a bottom sheet listing GradeBean names in a divided vertical RecyclerView and reports the
 * user's choice through a caller-supplied listener. The layout comes from getImplLayoutId;
 * onCreate looks up the list and cancel views, and initView wires the adapter and the cancel
 * button. A row tap forwards adapter, view and position to the listener and then closes the popup.
 * The overridden dismiss always ends by calling the listener's onDismiss, so a selection produces
 * onItemClick followed by onDismiss, while cancel produces only onDismiss.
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
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseGradePopup extends BottomPopupView {
    Context mContext;
    private List<GradeBean> data;
    private RecyclerView rv_department;
    private TextView tv_cancel;
    private GradeAdapter gradeAdapter;
    /**
     * Used by both the row handler and dismiss, so callers must pass a non-null listener.
     */
    private final OnItemClickListener mOnItemClickListener;
    public ChooseGradePopup(@NonNull Context context, List<GradeBean> data, OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.data = data;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views exist only after super.onCreate has inflated the implementation layout, and
        // initView needs both of them, so these lookups must come first.
        rv_department = (RecyclerView) findViewById(R.id.rv_department);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        initView();
    }

    private void initView() {
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(decoration);
        // gradeAdapter stays null until initAdapter runs, so this call has to come before
        // setAdapter.
        initAdapter();
        rv_department.setAdapter(gradeAdapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter() {
        gradeAdapter = new GradeAdapter(R.layout.community_department_choose_item, data);
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the data list given to the constructor; the listener runs
                // before dismiss, so it handles the choice before its onDismiss fires.
                mOnItemClickListener.onItemClick(adapter, view, position);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.community_department_choose;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height at DensityUtils' conversion of 661 in the COMPLEX_UNIT_MM unit,
        // truncated to int by the cast.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661.0F, getContext());
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    public void dismiss() {
        // The popup closes first and the listener hears onDismiss afterwards, whichever control
        // triggered it.
        super.dismiss();
        mOnItemClickListener.onDismiss();
    }

    public class GradeAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder>{

        public GradeAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GradeBean item) {
            // Each row shows only the bean's name in tv_department; no other field is bound.
            holder.setText(R.id.tv_department, item.getName());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onDismiss();
    }
}
