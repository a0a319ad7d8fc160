/*
 * Binds a card row for the property context. The holder's name is marked with "(本人)" when is_self
 * is set. The remark is shown with its container only when it is non-empty. The delete button and
 * the remark container are child click targets for the host.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.UserCard;

import java.util.List;

public class CardListPropertyAdapter extends BaseQuickAdapter<UserCard, BaseViewHolder> {


    public CardListPropertyAdapter(int layoutResId, @Nullable List<UserCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCard item) {

        boolean is_self = item.isIs_self();
        if (is_self) {
            helper.setText(R.id.txt_card_name, item.getName() + "(本人)");

        } else {
            helper.setText(R.id.txt_card_name, item.getName());

        }

        //备注为空得时候隐藏备注
        if (TextUtils.isEmpty(item.getRemark())) {
            // A null or empty remark hides both views. Because visibility is set on every bind, a
            // recycled row never keeps the previous card's remark state.
            helper.setGone(R.id.txt_card_type, false);
            helper.setGone(R.id.ll_remark, false);
        } else {
            helper.setGone(R.id.txt_card_type, true);
            helper.setGone(R.id.ll_remark, true);
            helper.setText(R.id.txt_card_type, item.getRemark());
        }
        helper.addOnClickListener(R.id.txt_card_delete);
        helper.addOnClickListener(R.id.ll_remark);
    }
}
