/*
 * Shows a bottom sheet that lists ProprietorDataBean entries as "name(phone)" rows and reports the
 * picked row to the caller. onCreate looks up the list and the close icon, then initView adds the
 * divider, builds the adapter over the caller's list and wires the close handler. A row tap passes
 * the adapter position to the listener and then dismisses, except for the row whose name equals
 * dealName, which does nothing. Every close, by the icon or by a selection, goes through the
 * overridden dismiss, so the listener receives onDismiss after any onItemClick.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.content.Context;
import android.text.TextUtils;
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
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChoosePropertyStringPopup extends BottomPopupView {

    private RecyclerView rc_property;
    private ImageView tv_cancel;
    private StringAdapter stringAdapter;
    private OnItemClickListener mOnItemClickListener;
    String dealName;//初始展示的处理人
    Context mContext;
    private List<ProprietorDataBean> data;

    /**
     * The list is kept by reference, not copied, and both the adapter and the click handler read
     * it, so a reported position indexes into the caller's own list. The listener must be
     * non-null, since dismiss calls it on every close.
     */
    public ChoosePropertyStringPopup(@NonNull Context context, List<ProprietorDataBean> dataBeans, String dealName, OnItemClickListener onItemClickListener) {
        super(context);
        this.dealName = dealName;
        mContext = context;
        data = dataBeans;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rc_property = findViewById(R.id.rc_property);
        tv_cancel = findViewById(R.id.iv_close);
        initView();
    }

    private void initView() {
        rc_property.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rc_property.addItemDecoration(divider);
        initAdapter();
        rc_property.setAdapter(stringAdapter);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter() {
        stringAdapter = new StringAdapter(R.layout.community_item_work_order_choose_property_item, data);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // ignore a click on the currently selected handler
                if (data.get(i).getName().equals(dealName)) {
                    return;
                }
                // The listener is called before dismiss, so it sees onItemClick first and
                // onDismiss second.
                mOnItemClickListener.onItemClick(adapter, view, i);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.community_item_work_order_property_choose;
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
        // Caps the sheet height at 770 in DensityUtils.COMPLEX_UNIT_MM as converted by
        // DensityUtils.applyDimension, and the int cast drops any fraction.
        return (int) (DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 770, getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismissal, so the caller hears about every close: the close icon, a
        // selection, or any other dismiss call.
        mOnItemClickListener.onDismiss();
    }

    /**
     * Callback for the popup's two outcomes: onItemClick fires only for a row other than the
     * current handler, and onDismiss fires on every close.
     */
    public interface OnItemClickListener {
        void onDismiss();

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public class StringAdapter extends BaseQuickAdapter<ProprietorDataBean, BaseViewHolder> {

        public StringAdapter(int layoutResId, @Nullable List<ProprietorDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProprietorDataBean item) {
            // A row whose name matches dealName gets the checked icon and every other row gets the
            // plain arrow. For example, with dealName "A", the row named "A" shows
            // icon_check_property.
            if (item.getName().equals(dealName)) {
                helper.setBackgroundRes(R.id.iv_property_choose, R.drawable.icon_check_property);
            } else {
                helper.setBackgroundRes(R.id.iv_property_choose, R.drawable.icon_right);
            }
            // When dealName is null or empty, this runs after the check above and overrides it, so
            // every row shows the plain arrow.
            if (TextUtils.isEmpty(dealName))
                helper.setBackgroundRes(R.id.iv_property_choose, R.drawable.icon_right);
             // The label is the name followed by the phone in parentheses, e.g. name "A" and phone
             // "123" give "A(123)".
             helper.setText(R.id.tv_property_name, item.getName()+"("+item.getPhone()+")");
        }
    }
}
