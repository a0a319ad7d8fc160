/*
 * Binds each device on a floor to a row showing its serial number and name. The ly_unbind area is
 * registered as a child click, so the owner reacts to an unbind tap through the adapter's
 * child-click listener.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.FloorDeiveBean;

import java.util.List;

public class DistrictDeviceAdapter extends BaseQuickAdapter<FloorDeiveBean, BaseViewHolder> {
    public DistrictDeviceAdapter(int layoutResId, List<FloorDeiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloorDeiveBean item) {
        helper.setText(R.id.tv_serialnum, item.getSerial_num());
        helper.setText(R.id.tv_type, item.getName());
        helper.addOnClickListener(R.id.ly_unbind);
    }
}
