/*
 * Binds a user card row whose layout depends on the IS_RENTAL preference, which is read again on
 * every bind. Both modes mark the user's own main card with "(本人)" when the holder name matches
 * the user's own, and they label attached cards, with attached values 1 or 2, using the attach
 * card number. In rental mode txt_card_type always shows the remark, and it is hidden together
 * with ll_remark when the remark is empty. Otherwise the text comes from the remark, or failing
 * that from the attached person's name and relationship.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.UserCard;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;

import java.util.List;

public class CardListAdapter extends BaseQuickAdapter<UserCard, BaseViewHolder> {


    public CardListAdapter(int layoutResId, @Nullable List<UserCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCard item) {

        // Type 0 is an ID card and 1 another card; any other value leaves the text unset. In
        // rental mode this label is always replaced by the remark further down.
        int card_type = item.getCardType();
        switch (card_type) {
            case 0:
                helper.setText(R.id.txt_card_type, "身份证卡");
                break;
            case 1:
                helper.setText(R.id.txt_card_type, "其它卡");
                break;
        }
        if (SpUtil.getBoolean(App.getInstance(), SharepreferenceString.IS_RENTAL,false)){
            if (item.getAttached()==0){
                    // getMyselfName must not be null, or this comparison throws.
                    if (item.getMyselfName().equals(item.getName())){
                    helper.setText(R.id.txt_card_name,item.getName()+"(本人)");
                }else {
                    helper.setText(R.id.txt_card_name,item.getName());
                }

            }else if (item.getAttached()==1 || item.getAttached()==2){
                // For example, name "A" with attachCardNo 2 gives "A(副卡2)". An attached value
                // outside 0 to 2 leaves the name unset.
                helper.setText(R.id.txt_card_name,item.getName()+"(副卡"+item.attachCardNo+")");
            }
            // Set before the visibility check, so an empty remark is written into the view and
            // then hidden.
            helper.setText(R.id.txt_card_type, item.getRemark());
            //备注为空得时候隐藏备注
            if (TextUtils.isEmpty(item.getRemark())) {
                helper.setGone(R.id.txt_card_type, false);
                helper.setGone(R.id.ll_remark, false);
            } else {
                helper.setGone(R.id.txt_card_type, true);
                helper.setGone(R.id.ll_remark, true);
            }
        }else {
            if (item.getAttached()==0){
                if (item.getMyselfName().equals(item.getName())){
                    helper.setText(R.id.txt_card_name,item.getName()+"(本人)");
                }else {
                    helper.setText(R.id.txt_card_name,item.getName());
                }
                if (TextUtils.isEmpty(item.getRemark())) {
                    helper.setGone(R.id.txt_card_type, false);
                    helper.setGone(R.id.ll_remark, false);
                } else {
                    helper.setGone(R.id.txt_card_type, true);
                    helper.setGone(R.id.ll_remark, true);
                    helper.setText(R.id.txt_card_type, item.getRemark());
                }
            }else if (item.getAttached()==1 || item.getAttached()==2){
                helper.setText(R.id.txt_card_name,item.getName()+"(副卡"+item.attachCardNo+")");
            }
            // Applies only when the remark is null, not when it is an empty string; the text then
            // reads as the name followed by the relationship in brackets.
            if (item.getRemark() == null && item.getAttachedName() != null && item.getAttached_relationship() != null) {
                //有副卡人名字时，显示副卡人和副卡人类型
                helper.setText(R.id.txt_card_type, item.getAttachedName() + "(" + item.getAttachedRelationship() + ")");
            }
            // For an attached card with no attached person's name, the text view is hidden, while
            // ll_remark keeps whatever visibility it had.
            if (TextUtils.isEmpty(item.getAttachedName()) && item.getAttached() != 0) {
                //副卡且没有副卡人名字时隐藏
                helper.setText(R.id.txt_card_type, item.getAttachedName() + "(" + item.getAttachedRelationship() + ")");
                helper.setGone(R.id.txt_card_type, false);
            }

            // Runs last so that a non-empty remark overrides any text or visibility set above and
            // shows both views.
            if (!TextUtils.isEmpty(item.getRemark())) {
                helper.setGone(R.id.txt_card_type, true);
                helper.setGone(R.id.ll_remark, true);
                helper.setText(R.id.txt_card_type, item.getRemark());
            }
        }


        // Both the delete button and the remark area are child click targets, so the host can edit
        // the remark or remove the card.
        helper.addOnClickListener(R.id.txt_card_delete);
        helper.addOnClickListener(R.id.ll_remark);
    }
}
