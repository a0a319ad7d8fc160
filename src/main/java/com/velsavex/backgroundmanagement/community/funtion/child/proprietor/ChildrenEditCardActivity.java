/*
 * Shows the access cards bound to a child resident and lets the user unbind a card, edit a card's
 * remark, or open the bind screen. initData reads the "person" extra and loads the cards; onResume
 * and pull-to-refresh reload them through getChildrenCardInfo, which clears and refills cardList
 * and then notifies mAdapter. Tapping a row's delete view stores that card's id in cardid,
 * dialogShow asks for confirmation, and deleteCard passes cardid on to unbindCard. Tapping any
 * other view of the row goes through showEditRemarkDialog to modifyCardRemark. A successful unbind
 * or remark change reloads the list.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own OnRefreshListener, so a pull on srl_cards or a call to autoRefresh ends up in
 * onRefresh.
 */
public class ChildrenEditCardActivity extends BaseActivity implements OnRefreshListener {

    private RecyclerView listCard;

    private CardListPropertyAdapter mAdapter;

    /**
     * The list handed to mAdapter; it is final, so loads clear and refill this same object and the
     * adapter sees the change after notifyDataSetChanged.
     */
    private final List<UserCard> cardList = new ArrayList<>();

    /**
     * Resident whose cards are shown, read from the "person" intent extra; while it is null
     * getChildrenCardInfo sends no request and only ends the refresh.
     */
    private ProprietorDataBean proprietorDataBean;

    private TextView txt_card_name, tvBindCard, tvCardDelete;

    private RelativeLayout rlPropertyCard;

    private final List<UserCard> deleteCardList = new ArrayList<>();
    boolean isDeleteCard = false;
    /**
     * Id of the last card parsed by getChildrenCardInfo, or of the card whose delete button was
     * tapped; it starts as "-1". A load that returns cards or a delete tap changes it. Unbinding
     * sends this id.
     */
    private String cardid = "-1";

    private SmartRefreshLayout srl_cards;

    /**
     * Reloads every time the screen comes back, for example after BindCardActivity closes. Once
     * initView has set srl_cards, autoRefresh shows the refresh header and loads through
     * onRefresh; otherwise the cards are fetched directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (srl_cards != null) {
            srl_cards.autoRefresh();
        } else {
            getChildrenCardInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_community_card_edit;
    }

    @Override
    protected void initView() {
        listCard = findViewById(R.id.list_card);

        srl_cards = findViewById(R.id.srl_cards);
        srl_cards.setOnRefreshListener(this);

        // The adapter is given cardList itself rather than a copy of its items.
        mAdapter = new CardListPropertyAdapter(R.layout.item_community_card, cardList);
        listCard.setLayoutManager(new LinearLayoutManager(this));
        listCard.setAdapter(mAdapter);
        // The delete button unbinds the card, any other child view edits its remark
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes cardList as it is shown; the id goes into cardid because the
                // confirm handler of dialogShow reads it later instead of receiving it as an
                // argument.
                if (view.getId() == R.id.txt_card_delete) {
                    cardid = cardList.get(position).getCardId();
                    dialogShow();
                } else {
                    showEditRemarkDialog(cardList.get(position));
                }
            }
        });

        findViewById(R.id.iv_card_edit_back).setOnClickListener(view -> finish());
        tvBindCard = (TextView) findViewById(R.id.tv_bind_card);
        tvBindCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Binding needs API level 25 or higher; on older devices a toast is shown and the
                // screen stays open.
                if (Build.VERSION.SDK_INT < 25) {
                    ToastUtils.show("\u5f53\u524d\u624b\u673a\u7248\u672c\u8fc7\u4f4e,\u65e0\u6cd5\u4f7f\u7528\u7ed1\u5361\u529f\u80fd");
                    return;
                }
                // The bind screen opens only while no card is loaded; with one or more cards in
                // cardList a toast is shown and the method returns.
                if (cardList.size() > 0) {
                    ToastUtils.show("\u95e8\u7981\u5361\u5df2\u7ed1\u5b8c\uff0c\u65e0\u95e8\u7981\u5361\u7a7a\u4f4d");
                    return;
                }
                // BindCardActivity gets the same resident plus is_children=true; when the user
                // comes back, onResume reloads the list.
                startActivity(new Intent(ChildrenEditCardActivity.this, BindCardActivity.class)
                        .putExtra("person", proprietorDataBean)
                        .putExtra("is_children", true));
            }
        });
    }

    /**
     * Loading popup shown while an unbind request runs; both of its callbacks dismiss it.
     */
    private LoadingPopupView mLoadingPopup;


    /**
     * Asks for confirmation before unbinding. tvCancel only dismisses; tvConfirm starts the
     * unbind.
     */
    public void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = View.inflate(this, R.layout.dailog_confrim, null);
        TextView tvCancel = view1.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view1.findViewById(R.id.tv_comfirm);
        tvConfirm.setTextColor(Color.BLACK);
        tvConfirm.setText("\u786e\u5b9a\u89e3\u7ed1");

        TextView tvMessage = view1.findViewById(R.id.tv_message);
        tvMessage.setText("\u786e\u5b9a\u89e3\u7ed1\u6b64\u5361\uff1f\u89e3\u7ed1\u540e\u65e0\u6cd5\u4f7f\u7528\u3002");

        builder.setView(view1);
        androidx.appcompat.app.AlertDialog dialog = builder.show();
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        tvConfirm.setOnClickListener(v -> {
            // deleteCard reads cardid, which the row tap set just before this dialog opened.
            dialog.dismiss();
            deleteCard();
        });

    }

    @Override
    protected void initData() {
        proprietorDataBean = (ProprietorDataBean) getIntent().getSerializableExtra("person");
        // Without the extra no request is sent here, and every later refresh returns at once, so
        // the list stays empty.
        if (proprietorDataBean == null) return;
        getChildrenCardInfo();
    }

    /**
     * Loads the cards bound to the child.
     */

    private void getChildrenCardInfo() {
        // Ending the refresh here stops the pull header from spinning when there is no resident to
        // load.
        if (proprietorDataBean == null) {
            if (srl_cards != null) {
                srl_cards.finishRefresh();
            }
            return;
        }
        Log.d("TAG", "getChildrenCardInfo groupid : " + proprietorDataBean.getGroupid() + "  personid : " + proprietorDataBean.getPersonid());
        OkGo.<String>get(App.BASE_URL + "/facex/api/v3/district/card/v2")
                .params("id", proprietorDataBean.getId())
                .params("groupid", proprietorDataBean.getGroupid())
                .params("email", SpUtil.getString(getApplication(), "email", ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (srl_cards != null) {
                                srl_cards.finishRefresh();
                            }
                            // The list is cleared before parsing, so an error status or a parse
                            // failure leaves no stale cards behind.
                            cardList.clear();
                            JSONObject jsonObject = new JSONObject(response.body());
                            String mStatus = jsonObject.optString("status");
                            String mMessage = jsonObject.optString("message");
                            // Only status "0" counts as success; for example status "1" with
                            // message M shows M in a toast and leaves the list empty.
                            if ("0".equals(mStatus)) {
                                JSONObject jsonData = jsonObject.optJSONObject("data");
                                // If data is missing, the call on jsonData throws and the catch
                                // block shows the empty view.
                                JSONArray jsonArray = jsonData.optJSONArray("cards");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        UserCard card = new UserCard();
                                        // Each card takes the resident's name from the intent, not
                                        // a name from the response.
                                        card.setMyselfName(proprietorDataBean.getName());
                                        card.setName(object.optString("name"));
                                        card.setAttachedName(object.optString("attached_name"));
                                        card.setAttachedRelationship(object.optString("attached_relationship"));

                                        // A card without card_id gets "-1".
                                        card.setCardId(object.optString("card_id", "-1"));
                                        cardid = card.getCardId();
                                        card.setPersonid(object.optString("personid"));
                                        card.setCardType(object.optInt("card_type"));
                                        card.setRemark(object.optString("remark"));
                                        card.setAttached(object.optInt("attached"));
                                        cardList.add(card);
                                    }
                                }
                            } else {
                                ToastUtils.show(mMessage);
                            }
                            // This runs on both the success and the error status. It makes the
                            // list visible again (unbindCard hides it) and sets the empty layout
                            // shown when cardList has no items.
                            listCard.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(LayoutInflater.from(ChildrenEditCardActivity.this).inflate(R.layout.no_ic_card_data_layout, null));

                        } catch (Exception e) {
                            listCard.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(LayoutInflater.from(ChildrenEditCardActivity.this).inflate(R.layout.no_ic_card_data_layout, null));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (srl_cards != null) {
                            srl_cards.finishRefresh();
                        }
                    }
                });
    }

    private void setCardInfo(int cardPosition, String propertyName) {
        if ("-1".equals(cardid)) {
            rlPropertyCard.setVisibility(View.GONE);
        } else {
            rlPropertyCard.setVisibility(View.VISIBLE);
        }
        txt_card_name.setText(propertyName + "\uff08\u672c\u4eba\uff09");
    }

    private void deleteCard() {

        // Unbinds the card id taken from the tapped card
        unbindCard(cardid);
    }

    /**
     * Unbinds the card with the given id.
     *
     * @param cardId
     */
    private void unbindCard(String cardId) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("\u6b63\u5728\u52a0\u8f7d").show();
        // The card id goes in the path of the DELETE request, and the JSON body carries only the
        // stored email.
        OkGo.<String>delete(App.BASE_URL + "/facex/api/v2/user/cardbag/cards/" + cardId)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // On status "0" the list is hidden and a reload starts; the reload's
                            // success callback makes the list visible again, so if that reload
                            // fails the list stays hidden until a later load.
                            if ("0".equals(json.optString("status"))) {
                                ToastUtils.show("\u89e3\u7ed1\u6210\u529f");
                                getChildrenCardInfo();
                                listCard.setVisibility(View.GONE);
                            } else {
                                ToastUtils.show(json.optString("message"));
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
     * Updates the remark of a card.
     */
    private void modifyCardRemark(String personid, String cardId, String remark) {
        // personid, cardid, remark and the stored email go in the JSON body of a PUT request.
        JSONObject object = new JSONObject();
        try {
            object.put("personid", personid);
            object.put("cardid", cardId);
            object.put("remark", remark);
            object.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>put(App.BASE_URL + "/facex/api/v3/district/card/u_remark")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Content-Type", "application/json")
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Status "0" reloads the list so the new remark shows; any other
                            // status shows the server message in a toast and leaves the list as it
                            // is.
                            if ("0".equals(json.optString("status"))) {
                                ToastUtils.show("\u4fee\u6539\u6210\u529f");
                                getChildrenCardInfo();
                            } else {
                                ToastUtils.show(json.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * Shows a dialog for editing the remark of the given card.
     */
    private void showEditRemarkDialog(UserCard userCard) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_bind_card, null);
        final TextView tvConfirm = view.findViewById(R.id.txt_confirm_bind_card);
        final TextView tvCancel = view.findViewById(R.id.txt_cancel_bind_card);
        final EditText etRemark = view.findViewById(R.id.et_remark);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With cancelable false, back presses and outside taps do not close the dialog; only the
        // two buttons do.
        dialog.setCancelable(false);
        tvConfirm.setOnClickListener(view1 -> {
            final String remark = etRemark.getText().toString();
            // Empty input keeps the dialog open and shows a toast; whitespace-only text passes
            // TextUtils.isEmpty and is sent.
            if (TextUtils.isEmpty(remark)) {
                ToastUtils.show("\u8bf7\u8f93\u5165\u5185\u5bb9");
                return;
            }
            dialog.dismiss();
            // Uses the tapped card's own personid and cardId, not the shared cardid field.
            modifyCardRemark(userCard.getPersonid(), userCard.getCardId(), remark);
        });
        tvCancel.setOnClickListener(view12 -> dialog.dismiss());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getChildrenCardInfo();
    }
}
