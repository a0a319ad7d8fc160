/*
 * Rows are inflated from the layout given to the constructor; convert sets no views, so each row
 * shows that layout exactly as inflated.
 */
package com.velsavex.backgroundmanagement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.bean.DistrictFloorBean;

import java.util.List;

public class RoomDeviceAdpter extends BaseQuickAdapter<DistrictFloorBean, BaseViewHolder> {
    public RoomDeviceAdpter(int layoutResId, List<DistrictFloorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictFloorBean item) {



    }
}
