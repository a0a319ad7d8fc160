/*
 * Lists saved bank cards, each showing the bank name and a shortened card number. The delete
 * button is registered as a child click target so the host handles removal.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.bean.BankCard;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {


    public BankCardAdapter(int layoutResId, @Nullable List<BankCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder help, BankCard item) {
        help.setText(R.id.tv_bank, item.bank_name);
        String bank_card_id = item.bank_card_id;
        // Only the last four characters are shown when the number is longer; for example,
        // "6222021234" shows "1234". A number of four or fewer characters is shown whole, and a
        // null number throws here.
        if (bank_card_id.length() > 4) {
            help.setText(R.id.tv_bank_card, item.bank_card_id.substring(item.bank_card_id.length() - 4));
        } else {
            help.setText(R.id.tv_bank_card, item.bank_card_id);
        }
        help.addOnClickListener(R.id.tv_bank_delete);

    }

}
