/*
 * Shows the single access card that the property has bound to a proprietor, and lets staff unbind
 * it, edit its remark or start binding a new one. initData reads the proprietor from the intent.
 * Each onResume triggers a refresh, and the refresh calls getPropertyCardInfo, which refills
 * cardList with at most one card and redraws the adapter. The unbind and remark flows each confirm
 * through a dialog, send a request and re-fetch on success. The cardid field carries the loaded
 * card's id from the fetch to the unbind request.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CardListPropertyAdapter;
import com.velsavex.backgroundmanagement.bean.UserCard;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.community.funtion.child.BindCardActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PutRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 物业编辑卡片界面
 */

public class PropertyEditCardActivity extends BaseActivity implements OnRefreshListener {
    private RecyclerView listCard;
    private TextView txt_card_name;
    private TextView tvCardDelete;
    /**
     * Shared with the adapter by reference, so it is mutated in place and followed by
     * notifyDataSetChanged; the fetch clears it and adds at most one card.
     */
    private final List<UserCard> cardList = new ArrayList<>();
    private final List<UserCard> deleteCardList = new ArrayList<>();
    boolean isDeleteCard = false;
    private CardListPropertyAdapter mAdapter;
    private RelativeLayout rlPropertyCard;
    private ProprietorDataBean proprietorDataBean;
    private LoadingPopupView mLoadingPopup;

    private TextView tvBindCard;
    /**
     * "-1" means no card is loaded. The fetch overwrites it, and deleteCard and setCardInfo read
     * it.
     */
    private String cardid = "-1";

    private SmartRefreshLayout srl_cards;

    @Override
    protected void initView() {
        listCard = findViewById(R.id.list_card);
        srl_cards = findViewById(R.id.srl_cards);
        srl_cards.setOnRefreshListener(this);

        mAdapter = new CardListPropertyAdapter(R.layout.item_community_card, cardList);
        listCard.setLayoutManager(new LinearLayoutManager(this));
        listCard.setAdapter(mAdapter);
        // The delete child opens the unbind confirmation, which acts on the cardid field, not on
        // position. Any other child click edits the remark of the card at position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.txt_card_delete) {
                dialogShow();
            } else {
                showEditRemarkDialog(cardList.get(position));
            }
        });

        ImageView card_edit_back = findViewById(R.id.iv_card_edit_back);
        card_edit_back.setOnClickListener(view -> finish());
        tvBindCard = findViewById(R.id.tv_bind_card);
        tvBindCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list never holds more than one card, so any entry means the only slot is
                // taken. Otherwise BindCardActivity receives the proprietor and an is_property
                // flag.
                if(cardList.size()>0){
                    ToastUtils.show("门禁卡已绑完，无门禁卡空位");
                }
                else {
                    startActivity(new Intent(PropertyEditCardActivity.this, BindCardActivity.class)
                            .putExtra("person", proprietorDataBean)
                            .putExtra("is_property", true));
                }
            }
        });
    }
        /**
         * Re-fetching on every resume picks up a card bound in BindCardActivity. autoRefresh ends
         * in onRefresh, which calls getPropertyCardInfo, and the direct call covers a missing
         * refresh layout.
         */
        @Override
        protected void onResume() {
            super.onResume();
            if (srl_cards != null) {
                srl_cards.autoRefresh();
            } else {
                getPropertyCardInfo();
            }
        }

        //通过Dialog，显示警告
        public void dialogShow () {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.dailog_confrim, null);
            TextView btn_cancle = (TextView) view.findViewById(R.id.tv_cancel);
            TextView btn_ok = (TextView) view.findViewById(R.id.tv_comfirm);
            btn_ok.setTextColor(Color.BLACK);
            btn_ok.setText("确定解绑");
            TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
            tv_message.setText("确定解绑此卡？解绑后无法使用。");
            builder.setView(view);
            AlertDialog dialog = builder.show();
            // A transparent window background lets the inflated layout's own shape and background
            // show instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            btn_cancle.setOnClickListener(view1 -> dialog.dismiss());
            btn_ok.setOnClickListener(view12 -> {
                dialog.dismiss();
                deleteCard();
            });

        }

        @Override
        protected void initData () {
            // Later requests read groupid and personid from this bean.
            proprietorDataBean = (ProprietorDataBean) getIntent().getSerializableExtra("proprietor");
            if (proprietorDataBean == null) {
                return;
            }
        }

        /**
         * Sends a GET with the proprietor's group and person ids, the stored email and the bearer
         * token, then rebuilds cardList from the response.
         */
        private void getPropertyCardInfo () {
            Log.d("TAG", "getPropertyCardInfo groupid : " + proprietorDataBean.getGroupid()
                    + "  personid : " + proprietorDataBean.getPersonid());
            OkGo.<String>get(App.BASE_URL + "/facex/api/v3/district/card/property")
                    .params("groupid", proprietorDataBean.getGroupid())
                    .params("personid", proprietorDataBean.getPersonid())
                    .params("email", SpUtil.getString(getApplication(), "email", ""))
                    .headers("Authorization", "Bearer " + UserInfo.token)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Refresh is stopped before parsing so the spinner ends even if
                                // the body cannot be parsed.
                                if (srl_cards != null) srl_cards.finishRefresh();
                                // Clearing first means a non-"0" status or a parse failure leaves
                                // the list empty, and the empty view shows.
                                cardList.clear();
                                JSONObject jo = new JSONObject(response.body());
                                String status = jo.optString("status");
                                String message = jo.optString("message");
                                // For example, status "0" with data
                                // {"cardid":"12","cardtype":1,...} yields one card with id "12". A
                                // data object without cardid sets the id to "-1". If data itself
                                // is absent, the exception lands in the catch below and the list
                                // stays empty.
                                if ("0".equals(status)) {
                                    UserCard userCard = new UserCard();
                                    JSONObject data = jo.optJSONObject("data");
                                    cardid = data.optString("cardid", "-1");
                                    userCard.setCardId(cardid);
                                    userCard.setCardType(data.optInt("cardtype"));
                                    userCard.setPersonid(data.optString("personid"));
                                    userCard.setName(data.optString("name"));
                                    userCard.setRemark(data.optString("remark"));
                                    cardList.add(userCard);
                                }
                                else {
                                    ToastUtils.show(message);
                                }
                                listCard.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                // The empty view is set after every load; the adapter shows it
                                // whenever cardList has no items.
                                mAdapter.setEmptyView(LayoutInflater.from(PropertyEditCardActivity.this).inflate(R.layout.no_ic_card_data_layout, null));
                            } catch (Exception e) {
                                // Repeats the display steps so a malformed body still ends with a
                                // visible list and the empty-state layout.
                                listCard.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.setEmptyView(LayoutInflater.from(PropertyEditCardActivity.this).inflate(R.layout.no_ic_card_data_layout, null));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Only the spinner is stopped, so cardList and the screen keep
                            // whatever the last successful load produced.
                            if (srl_cards != null) srl_cards.finishRefresh();
                        }
                    });
        }

        /**
         * Shows the card row only when cardid holds a loaded id rather than "-1", and labels the
         * name as the user's own. card_num is not read.
         */
        private void setCardInfo ( int card_num, String name){
            if ("-1".equals(cardid)) {
                rlPropertyCard.setVisibility(View.GONE);
            } else {
                rlPropertyCard.setVisibility(View.VISIBLE);
            }
            txt_card_name.setText(name + "（本人）");
        }

        /**
         * The screen holds one card, so the unbind target is always the id saved by the last
         * fetch.
         */
        private void deleteCard () {
            unbindCard(cardid);
        }

        /**
         * Sends a DELETE for the given card with the stored email as a JSON body, behind a loading
         * popup.
         */
        private void unbindCard (String cardid){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email", SpUtil.getString(getApplication(),SharepreferenceString.EMAIL, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The popup is dismissed in onSuccess or onError.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在加载").show();
            OkGo.<String>delete(App.BASE_URL + "/facex/api/v2/user/cardbag/cards/" + cardid)
                    .headers("Authorization", "Bearer " + UserInfo.token)
                    .upJson(jsonObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            try {
                                JSONObject jo = new JSONObject(response.body());
                                String status = jo.optString("status");
                                // getPropertyCardInfo is asynchronous, so the list is hidden here
                                // first and shown again when that fetch completes.
                                if ("0".equals(status)) {
                                    ToastUtils.show("解绑成功");
                                    getPropertyCardInfo();
                                    listCard.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.show(jo.optString("message"));
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                        }
                    });
        }

        /**
         * Sends a PUT with person id, card id, new remark and email as JSON. There is no loading
         * popup and no onError override here, so a network failure gets only the library's default
         * handling.
         */
        private void modifyCardRemark (String personid, String cardid, String remark){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("personid", personid);
                jsonObject.put("cardid", cardid);
                jsonObject.put("remark", remark);
                jsonObject.put("email", SpUtil.getString(getApplication(),SharepreferenceString.EMAIL, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PutRequest<String> headers = OkGo.<String>put(App.BASE_URL + "/facex/api/v3/district/card/u_remark")
                    .headers("Authorization", "Bearer " + UserInfo.token)
                    .headers("Content-Type", "application/json");
            headers.upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jo = new JSONObject(response.body());
                        String status = jo.optString("status");
                        // A successful change re-fetches so the list shows the remark as stored on
                        // the server.
                        if ("0".equals(status)) {
                            ToastUtils.show("修改成功");
                            getPropertyCardInfo();
                        } else {
                            ToastUtils.show(jo.optString("message"));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        /**
         * Asks for a new remark for the given card. The dialog is made non-cancelable, so only its
         * two buttons close it.
         */
        private void showEditRemarkDialog (UserCard card){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View viewDialog = View.inflate(this, R.layout.dialog_bind_card, null);
            //设置确定按钮
            TextView txt_confirm_button = (TextView) viewDialog.findViewById(R.id.txt_confirm_bind_card);
            TextView txt_cancel_button = (TextView) viewDialog.findViewById(R.id.txt_cancel_bind_card);
            EditText etRemark = (EditText) viewDialog.findViewById(R.id.et_remark);

            builder.setView(viewDialog);
            AlertDialog dialog = builder.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            txt_confirm_button.setOnClickListener(v1 -> {
                String inputRemarks = etRemark.getText().toString();
                // TextUtils.isEmpty rejects only an empty string; a remark of spaces passes and is
                // sent. On empty input the dialog stays open after the toast.
                if (TextUtils.isEmpty(inputRemarks)) {
                    ToastUtils.show("请输入内容");
                    return;
                }
                dialog.dismiss();
                modifyCardRemark(card.getPersonid(), card.getCardId(), inputRemarks);
            });
            txt_cancel_button.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }

        @Override
        public void onRefresh (RefreshLayout refreshLayout){
            getPropertyCardInfo();
        }

        @Override
        protected int getLayoutId () {
            return R.layout.activity_property_community_card_edit;
        }
    }
