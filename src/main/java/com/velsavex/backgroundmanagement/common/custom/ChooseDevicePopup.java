/*
 * Shows a bottom sheet of Device names, with each row colored by whether its serial number is in a
 * list the caller supplies. The chosen row is passed back through a listener. After the library
 * inflates the getImplLayoutId layout, onCreate finds the views and initView hooks a vertical,
 * divided list to a DeviceAdapter over the constructor's device list. The adapter reads the
 * serial-number list each time it binds a row. A row tap calls the listener's onItemClick and then
 * dismiss, and dismiss ends by calling the listener's onDismiss; the cancel text triggers only
 * onDismiss.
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
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseDevicePopup extends BottomPopupView {
    Context mContext;
    private List<Device> data;
    private RecyclerView rv_department;
    private TextView tv_cancel;
    private DeviceAdapter mDeviceAdapter;

    /**
     * Never null-checked: it is called on each row tap and each dismiss, so a null listener throws
     * NullPointerException.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Serial numbers that get black text; each Device's getSerialnum is matched with
     * List.contains, which compares by equals. It must not be null, or binding a row throws
     * NullPointerException.
     */
    private List<String> device;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onDismiss();
    }

    public ChooseDevicePopup(@NonNull Context context, List<Device> data,  List<String> device,OnItemClickListener mOnItemClickListener) {
        super(context);
        mContext = context;
        this.data = data;
        this.device =device;
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These lookups need the inflated content, which exists only from onCreate on, not in the
        // constructor.
        rv_department = findViewById(R.id.rv_department);
        tv_cancel = findViewById(R.id.tv_cancel);
        initView();
    }

    private void initView() {
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(dividerItemDecoration);
        // Creates mDeviceAdapter before setAdapter uses it; reversing the order would attach null.
        initAdapter();
        rv_department.setAdapter(mDeviceAdapter);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

    }

    private void initAdapter() {
        mDeviceAdapter = new DeviceAdapter(R.layout.community_department_choose_item, data);
        mDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The caller gets the position before dismiss runs, then receives onDismiss from
                // the dismiss override.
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
     * Kept empty; the caller's onDismiss is fired by the dismiss override instead of this library
     * hook.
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
        // Height cap of 661 in DensityUtils' COMPLEX_UNIT_MM unit, with the float result cut down
        // to an int.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661, getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mOnItemClickListener.onDismiss();

    }

    public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

        public DeviceAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Device item) {
            // devices listed in "device" are shown in black, all others in gray
            if (device.contains(item.getSerialnum())){
                holder.setText(R.id.tv_department, item.getName());
                // The color is set in both branches, not only for matches, because recycled row
                // views keep their last color. For example, a gray row reused for a listed device
                // would stay gray if this line were skipped.
                holder.setTextColor(R.id.tv_department,getResources().getColor(R.color.black));
            }else{
                holder.setText(R.id.tv_department, item.getName());
                holder.setTextColor(R.id.tv_department,getResources().getColor(R.color.gray));
            }

        }


    }
}
