/*
 * Shows a bottom sheet of plain strings and sends the tapped row to a listener from the caller.
 * The layout given by getImplLayoutId is inflated by the library, after which onCreate finds the
 * list and an iv_close image, which serves as the close control. initView then attaches a
 * vertical, divided list backed by a StringAdapter using a row layout of its own. A row tap calls
 * the listener's onItemClick and then dismiss, and dismiss ends with the listener's onDismiss. A
 * pick gives both callbacks in that order, while the close image gives only onDismiss.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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

public class ChooseEntranceDeviceStringPopup extends BottomPopupView {
    Context mContext;
    private List<String> data;
    private RecyclerView rv_department;
    /**
     * Despite its name it holds the iv_close image view, and tapping it closes the popup.
     */
    private ImageView tv_cancel;
    private StringAdapter stringAdapter;

    /**
     * Required: it is called on every row tap and every dismiss without a null check, so null
     * leads to NullPointerException.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onDismiss();
    }

    public ChooseEntranceDeviceStringPopup(@NonNull Context context, List<String> data, OnItemClickListener mOnItemClickListener) {
        super(context);
        mContext = context;
        this.data = data;
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_department = findViewById(R.id.rv_department);
        // The close control here is the iv_close image, not a text view as in the other choose
        // popups.
        tv_cancel = findViewById(R.id.iv_close);
        initView();
    }

    private void initView() {
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(dividerItemDecoration);
        // The adapter has to exist before setAdapter below, or the list would receive null.
        initAdapter();
        rv_department.setAdapter(stringAdapter);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

    }

    private void initAdapter() {
        stringAdapter = new StringAdapter(R.layout.community_entrance_device_item, data);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the position first; dismiss afterwards triggers the listener's onDismiss
                // as a second call.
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
     * Stays empty; onDismiss reaches the caller through the dismiss override instead.
     */
    @Override
    protected void onDismiss() {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.community_entrance_device_choose;
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 661 in DensityUtils' COMPLEX_UNIT_MM unit, with the float result cut
        // down to an int.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661, getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mOnItemClickListener.onDismiss();

    }

    public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StringAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            // Each string is shown as it is in tv_department, with no lookup or formatting.
            holder.setText(R.id.tv_department, item);
        }


    }
}
