/*
 * Shows a bottom sheet that lists people who can be bound to a card and reports which one the user
 * picks. The constructor stores the list, a dealName and a callback. onCreate finds the list and
 * the close icon, and initView gives the list a vertical layout with dividers and a StringAdapter
 * built on that same list. Tapping a row whose card_num is 0 does nothing, while any other row is
 * passed to the callback and the popup closes. Every dismissal, whether from the close icon or a
 * pick, also calls the callback's onDismiss.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.BindCardBean;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseBindCardPeoplePopup extends BottomPopupView {
    /**
     * Backs StringAdapter directly, so an adapter position in the click handler indexes this list.
     */
    private List<BindCardBean> data;
    Context mContext;
    private RecyclerView rc_bind_card_people;
    private ImageView tv_cancel;
    private StringAdapter stringAdapter;
    String dealName;
    /**
     * Called on every pick and every dismiss with no null check, so the constructor must receive a
     * non-null listener.
     */
    private OnItemClickListener mOnItemClickListener;

    public ChooseBindCardPeoplePopup(Context context, List<BindCardBean> data,String dealName, OnItemClickListener onItemClickListener) {
        super(context);
        this.dealName = dealName;
        this.mContext = context;
        this.data = data;
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Both lookups need the popup_choose_bind_card_people layout, which the base onCreate sets
        // up, so they must come after super.onCreate.
        rc_bind_card_people = findViewById(R.id.tc_bind_card_people);
        tv_cancel = findViewById(R.id.iv_close);


        initView();
    }

    private void initView() {
        rc_bind_card_people.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rc_bind_card_people.addItemDecoration(itemDecoration);

        initAdapter();

        rc_bind_card_people.setAdapter(stringAdapter);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter() {
        stringAdapter = new StringAdapter(R.layout.item_bind_card_people, data);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // people without free card slots can't be chosen
                if(data.get(position).card_num == 0) return;
                // A full person's row leaves the popup open. For any other row the pick is passed
                // on with the adapter's own position, and dismiss then fires onDismiss too, so the
                // listener sees onItemClick followed by onDismiss.
                mOnItemClickListener.onItemClick(adapter,view,position);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_choose_bind_card_people;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
        void onDismiss();
    }

    /**
     * Forwards to the listener after the base dismiss, so onDismiss reaches the caller however the
     * popup closes. The empty onDismiss override above handles nothing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mOnItemClickListener.onDismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height at a size DensityUtils derives from 770 in its COMPLEX_UNIT_MM
        // unit.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 770.0F, getContext());
    }

    public class StringAdapter extends BaseQuickAdapter<BindCardBean, BaseViewHolder> {
        public StringAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BindCardBean bean) {
            // Toggles the full-card label and the choose icon opposite each other. A card_num of 0
            // passes true for tv_card_full and false for iv_bind_card_choose, and any other count
            // does the reverse, matching the click guard in initAdapter.
            if (bean.card_num == 0) {
                helper.setGone(R.id.tv_card_full, true);
                helper.setGone(R.id.iv_bind_card_choose, false);
            } else {
                helper.setGone(R.id.tv_card_full,false);
                helper.setGone(R.id.iv_bind_card_choose,true);
            }

            helper.setText(R.id.tv_bindcard_name, bean.name);
        }
    }
}
