/*
 * Shows a bottom sheet of plain strings, one per row, and reports the tapped position to the
 * caller. onCreate finds the list and cancel views, then initView adds the divider, builds the
 * adapter over the caller's list and makes cancel dismiss. A row tap calls onItemClick and then
 * dismiss, and every dismissal notifies the listener's onDismiss.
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
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseStringPopup extends BottomPopupView {

    private RecyclerView rv_department;
    private TextView tv_cancel;
    private StringAdapter stringAdapter;
    private OnItemClickListener mOnItemClickListener;
    Context mContext;
    private List<String> data;

    /**
     * The strings are used by reference, so a reported position maps straight back to dataBeans.
     * The listener must be non-null since dismiss calls it.
     */
    public ChooseStringPopup(@NonNull Context context, List<String> dataBeans, OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        data = dataBeans;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_department = findViewById(R.id.rv_department);
        tv_cancel = findViewById(R.id.tv_cancel);
        initView();
    }

    private void initView(){
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(divider);
        initAdapter();
        rv_department.setAdapter(stringAdapter);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter(){
        stringAdapter = new StringAdapter(R.layout.community_department_choose_item,data);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The listener sees onItemClick first, then onDismiss from dismiss.
                mOnItemClickListener.onItemClick(adapter,view,i);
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
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height at 661 in DensityUtils.COMPLEX_UNIT_MM, truncated to int.
        return (int) (DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661, getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismissal, covering both cancel and selection.
        mOnItemClickListener.onDismiss();
    }

    public interface OnItemClickListener {
        void onDismiss();

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public class StringAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public StringAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each string is shown exactly as given, with no formatting.
            helper.setText(R.id.tv_department,item);

        }
    }
}
