/*
 * Shows a bottom sheet that lists ClassBean names and reports the user's pick to a listener
 * supplied by the caller. Once the popup library has inflated the layout named by getImplLayoutId,
 * onCreate finds the list and cancel views. It then calls initView, which hooks a vertical,
 * divided list to a ClassBeanAdapter built over the constructor's list. Tapping a row calls the
 * listener's onItemClick and then dismiss, and dismiss ends by calling the listener's onDismiss.
 * So a pick gives both callbacks in that order, while the cancel text gives only onDismiss.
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
import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseClassPopup extends BottomPopupView {
    Context mContext;
    private List<ClassBean> data;
    private RecyclerView rv_department;
    private TextView tv_cancel;
    private ClassBeanAdapter classBeanAdapter;

    /**
     * Must not be null: row taps and dismiss call it with no check, so a null listener throws
     * NullPointerException on the first tap or close.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onDismiss();
    }

    public ChooseClassPopup(@NonNull Context context, List<ClassBean> data, OnItemClickListener mOnItemClickListener) {
        super(context);
        mContext = context;
        this.data = data;
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views are found here, not in the constructor, because the layout exists only once
        // onCreate runs.
        rv_department = findViewById(R.id.rv_department);
        tv_cancel = findViewById(R.id.tv_cancel);
        initView();
    }

    private void initView() {
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(dividerItemDecoration);
        // initAdapter has to run before setAdapter on the next line, or the list would receive a
        // null adapter.
        initAdapter();
        rv_department.setAdapter(classBeanAdapter);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

    }

    private void initAdapter() {
        classBeanAdapter = new ClassBeanAdapter(R.layout.community_department_choose_item, data);
        classBeanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener hears the tapped position before dismiss runs, and dismiss then
                // fires its onDismiss as a second callback.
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
     * Left empty on purpose: the caller's onDismiss is fired from the dismiss override below, not
     * from this library hook.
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
        // Caps the sheet height at 661 in DensityUtils' COMPLEX_UNIT_MM unit; the float result is
        // cut down to an int.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661, getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mOnItemClickListener.onDismiss();

    }

    public class ClassBeanAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

        public ClassBeanAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ClassBean item) {
            // Each row shows only the item's name, placed in the tv_department text view of the
            // row layout.
            holder.setText(R.id.tv_department, item.getName());
        }


    }
}
