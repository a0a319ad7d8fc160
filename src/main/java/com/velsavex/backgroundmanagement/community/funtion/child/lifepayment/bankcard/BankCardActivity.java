/*
 * Lists the user group's bank cards, lets the user delete one after a confirm dialog, and opens
 * AddBankCardActivity to add another. Each onResume starts the pull-to-refresh, whose listener
 * calls getBankCard. The reply replaces the contents of bankCardList, which the adapter shares by
 * reference, so the screen updates by changing that list and then notifying the adapter. The add
 * row is hidden once ten or more cards are listed. Deletion goes through deleteDialogShow and then
 * deleteBankCard, which removes the card locally only after the server reports success.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bankcard;

import com.velsavex.backgroundmanagement.App;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.BankCardAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.bean.BankCard;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.rc_bank_card)
    RecyclerView rc_bank_card;
    @BindView(R.id.rl_add_bankcard)
    RelativeLayout rl_add_bankcard;
    @BindView(R.id.srl_bankcard)
    SmartRefreshLayout srl_bankcard;
    /**
     * Built in initView over bankCardList itself, so the list has to be changed in place rather
     * than reassigned for the adapter to see the changes.
     */
    BankCardAdapter adapter;

    private List<BankCard> bankCardList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }



    @Override
    protected void initView() {
        adapter = new BankCardAdapter(R.layout.item_bank_card, bankCardList);
        rc_bank_card.setLayoutManager(new LinearLayoutManager(this));
        rc_bank_card.setAdapter(adapter);

        // Any child click inside a row is treated as a delete request for that row's card; the
        // position indexes bankCardList, which is the adapter's data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BankCard bankCard = bankCardList.get(position);
                deleteDialogShow(bankCard);
            }
        });


        // Runs while the list is still empty, so the add row starts out visible.
        updateAddLayout();
    }

    @Override
    protected void initData() {
        // Load-more is turned off because the whole list comes back in one request; only
        // pull-to-refresh fetches it.
        srl_bankcard.setEnableLoadMore(false);
        srl_bankcard.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBankCard();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here reloads the list on first show and again after returning from the add
        // screen; autoRefresh relies on the listener set in initData to do the fetch.
        srl_bankcard.autoRefresh();
    }

    @OnClick({R.id.iv_back, R.id.rl_add_bankcard, R.id.ll_add_bankcard})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_bankcard:
            case R.id.rl_add_bankcard:
                startActivity(new Intent(this, AddBankCardActivity.class));
                break;
        }
    }

    private void getBankCard() {


        // The group id from shared preferences is the only query parameter, and it defaults to an
        // empty string when none is stored.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/fbankcards?groupid=" + SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .headers("Authorization", "Bearer " + UserInfo.token)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stops the refresh spinner before parsing, so it ends even when the body
                        // cannot be parsed.
                        srl_bankcard.finishRefresh();

                        Log.d("TAG", "LifePayment -> " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                // The old cards are cleared and the adapter is told at once, so a
                                // reply with an empty data array leaves the screen with no cards.
                                bankCardList.clear();
                                adapter.notifyDataSetChanged();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        BankCard bankCard = new BankCard();
                                        bankCard.bank_name = object.optString("bank_name");
                                        bankCard.bank_card_id = object.optString("bank_card_id");
                                        bankCard.id = object.optInt("id");
                                        bankCardList.add(bankCard);
                                    }
                                    // Reversing puts the server's last card first; a reply of
                                    // cards A, B, C is shown as C, B, A.
                                    Collections.reverse(bankCardList);
                                    adapter.notifyDataSetChanged();
                                    updateAddLayout();
                                }
                            } else {
                                ToastUtils.show(message);
                            }


                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network error only the spinner stops, and the earlier list stays as
                        // it was.
                        srl_bankcard.finishRefresh();
                    }
                });
    }

    private void updateAddLayout() {
        // Ten cards is where adding stops being offered: with nine cards the row shows, and with
        // ten it is gone.
        if (bankCardList.size() >= 10) {
            rl_add_bankcard.setVisibility(View.GONE);
        } else {
            rl_add_bankcard.setVisibility(View.VISIBLE);
        }
    }


    private void deleteBankCard(BankCard bankCard) {
        // The group id goes in a JSON body with the DELETE, while the card is named by its id in
        // the path, e.g. .../fbankcard/42 for id 42.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>delete(App.BASE_URL + "/facex/api/v2/fbankcard/" + bankCard.id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.d("TAG", "BankCard delete -> " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {

                                ToastUtils.show("删除成功");
                                // Removes the card object that was passed in from the local list,
                                // so its row disappears without reloading from the server.
                                bankCardList.remove(bankCard);
                                adapter.notifyDataSetChanged();

                            } else {
                                ToastUtils.show(message);
                            }


                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Builds the confirm dialog from a custom layout, and setCancelable(false) blocks the back key
     * and outside taps, so the user must press confirm or cancel.
     */
    public void deleteDialogShow(BankCard bankCard) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dailog_confrim, null);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_comfirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_confirm.setText("确定");
        tv_message.setText("确定删除银行卡吗？");
        builder.setView(view);
        final Dialog dialog = builder.show();
        Window window = dialog.getWindow();
        // The transparent window background hides the default dialog frame, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        tv_confirm.setOnClickListener(v -> {
            // Confirm starts the delete and closes the dialog right away; the result shows later
            // as a toast from deleteBankCard's callback.
            deleteBankCard(bankCard);
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> dialog.dismiss());

    }
}
