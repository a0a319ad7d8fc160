/*
 * Lets an administrator view and edit the access cards of one person, passed in the launching
 * Intent as "person". The stored IS_RENTAL flag chooses rental or common-community mode, which
 * sets the card-count range, the UI shown and which loader runs. onResume loads the card list and
 * recomputes canBindCard, and unbinding a card or changing a remark repeats that load. Saving
 * sends one PUT with the card limit and the ids of cards to drop, and isDeleteCard picks which
 * toast texts the save callback shows.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CardListAdapter;
import com.velsavex.backgroundmanagement.bean.BindCardBean;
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
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cards are kept in cardList, which also backs mAdapter. Every loader clears it and refills it in
 * place, so the adapter must be notified after each change.
 */
public class EditCardActivity extends BaseActivity {
    private static final String TAG = "EditCardActivity";
    private ImageView imgBack;
    private ProprietorDataBean personData;
    private Switch switchMoreCard,switch_user_ic_card;
    private EditText edtNumber;
    private RecyclerView listCard;
    /**
     * Final because mAdapter holds this same instance; it must be cleared and refilled, never
     * replaced.
     */
    private final List<UserCard> cardList = new ArrayList<>();
    /**
     * Cleared by each successful load; saveCardSetting appends the card id of every entry to the
     * "ids" array it sends.
     */
    private final List<UserCard> deleteCardList = new ArrayList<>();
    private CardListAdapter mAdapter;
    /**
     * Row for the bind-card switch; hidden in rental mode, where saveCardSetting also leaves out
     * "open_bind_card".
     */
    private RelativeLayout lay_user_ic_card;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_card_edit;
    }

    @Override
    protected void initData() {

    }

    /**
     * Save button, wired in initView to reset isDeleteCard and then call saveCardSetting().
     */
    private TextView txtSave;
    @Override
    protected void initView() {
        // With no "person" extra the method returns before any view is looked up or any listener
        // is set; onResume makes the same null check and then loads nothing.
        personData = (ProprietorDataBean) getIntent().getSerializableExtra("person");
        if (personData == null) {
            return;
        }
        imgBack=findViewById(R.id.iv_card_edit_back);
        edtNumber=findViewById(R.id.edt_card_number);
        switchMoreCard=findViewById(R.id.switch_more_card);
        lay_user_ic_card=findViewById(R.id.lay_user_ic_card);
        switch_user_ic_card=findViewById(R.id.switch_user_ic_card);
        listCard=findViewById(R.id.list_card);
        txtSave=findViewById(R.id.txt_save_card_setting);
        // Rental mode allows at most 3 cards, and the hint tells the user so; the common-community
        // limit of 20 is enforced only by the TextWatcher below.
        if(SpUtil.getBoolean(this.getApplication(), SharepreferenceString.IS_RENTAL,false)){
            edtNumber.setHint("请输入数量(1-3)");
            lay_user_ic_card.setVisibility(View.GONE);
        }

        // The adapter is given cardList itself, so the loaders' clear/addAll calls change what it
        // shows once notifyDataSetChanged runs.
        mAdapter = new CardListAdapter(R.layout.item_community_card,cardList);
        listCard.setLayoutManager(new LinearLayoutManager(EditCardActivity.this, LinearLayoutManager.VERTICAL,false));
        listCard.setAdapter(mAdapter);
        // 返回按钮
        imgBack.setOnClickListener(v-> finish());
        // A click on the row's delete view asks to confirm an unbind; a click on any other
        // registered child view opens the remark editor for that card.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.txt_card_delete) {
                    dialogShow(position);
                } else {
                    showEditRemarkDialog(cardList.get(position));
                }
            }
        });

        // Only shows or hides the count field. The number typed stays in place, and
        // saveCardSetting ignores it while the switch is off.
        switchMoreCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                edtNumber.setVisibility(b?View.VISIBLE:View.GONE);
            }
        });
        // isDeleteCard is reset here because a prior unbind may have left it true, and the save
        // callback reads it to choose between the save and unbind toasts and to decide whether to
        // finish.
        txtSave.setOnClickListener(view -> {
            isDeleteCard=false;
            saveCardSetting();
        });
        // Keeps the typed count inside the mode's range by rewriting the text as the user types.
        // The setText call fires this watcher again, but the new value is already in range, so
        // nothing more changes.
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The mode is read from preferences on every keystroke rather than cached.
                if(SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL,false)){
                    // The whole text is parsed as an integer. Example in rental mode: typing "5"
                    // becomes "3", and "0" becomes "1"; the cursor is put after the single digit.
                    if(charSequence.length()>0&&Integer.parseInt(charSequence.toString())>3){
                        edtNumber.setText(String.valueOf(3));
                        edtNumber.setSelection(1);
                    }
                    else if(charSequence.length()>0&&Integer.parseInt(charSequence.toString())<=0){
                        edtNumber.setText(String.valueOf(1));
                        edtNumber.setSelection(1);
                    }
                }else{
                    // Common-community mode: "25" becomes "20" with the cursor at index 2, the end
                    // of the two digits; "0" becomes "1" with the cursor at index 1.
                    if(charSequence.length()>0&&Integer.parseInt(charSequence.toString())>20){
                        edtNumber.setText(String.valueOf(20));
                        edtNumber.setSelection(2);
                    }
                    else if(charSequence.length()>0&&Integer.parseInt(charSequence.toString())<=0){
                        edtNumber.setText(String.valueOf(1));
                        edtNumber.setSelection(1);
                    }
                }

            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Opens BindCardActivity for the same person only while canBindCard is true. Coming back
        // runs onResume, which reloads the list and the flag.
        findViewById(R.id.tv_bind_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canBindCard is false from the start of each findBindCardPeople call until its
                // response reports a free slot, so a tap before that answer arrives shows the "no
                // free slot" toast.
                if(canBindCard){
                    Intent intent = new Intent(EditCardActivity.this,BindCardActivity.class);
                    intent.putExtra("person",personData);
                    startActivity(intent);
                }else{
                    ToastUtils.show("门禁卡已绑完，无门禁卡空位");
                }
            }
        });
    }

    /**
     * Shows a confirm dialog for the card at this adapter position; the card is read when the
     * dialog opens, not when it is confirmed.
     */
    public void dialogShow(int position) {
        final UserCard card = cardList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(EditCardActivity.this);
        View view = View.inflate(EditCardActivity.this,R.layout.dailog_confrim,null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_comfirm);
        tv_confirm.setTextColor(Color.BLACK);
        tv_confirm.setText("确定解绑");
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText("确定解绑此卡？解绑后无法使用。");
        builder.setView(view);
        // builder.show() both builds and shows the dialog. Its window background is made
        // transparent so the inflated layout's own background is what appears.
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // deleteCard does not read this flag; it matters only to a later saveCardSetting
            // callback, until the save button resets it.
            isDeleteCard=true;
            // The card stays in cardList until the server answers. The reload after a successful
            // unbind refills cardList and calls notifyDataSetChanged. The card is the one read
            // from cardList when the row was clicked.
            deleteCard(card);
        });
    }
    /**
     * Unbinds one card with an HTTP DELETE whose path ends in the card id; the JSON body carries
     * only the stored email. A loading popup is shown for the call.
     */
    private void deleteCard(UserCard card) {
        JSONObject json = new JSONObject();
        try {
            json.put("email", SpUtil.getString(EditCardActivity.this,SharepreferenceString.EMAIL,""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // mLoadingPopup is a shared field. The popup made here replaces any earlier one
        // saveCardSetting stored there.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(EditCardActivity.this)
                .asLoading("正在加载");
        mLoadingPopup.show();
        OkGo.<String>delete(App.BASE_URL + "/facex/api/v2/user/cardbag/cards/" + card.getCardId())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(json.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The popup is dismissed before parsing, so it also closes when the
                            // body is not valid JSON and the parse throws into the ignored catch.
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            JSONObject object = new JSONObject(response.body());
                            // Status is compared as the string "0", so a JSON number 0 also passes
                            // because optString turns it into "0".
                            if ("0".equals(object.optString("status"))) {
                                ToastUtils.show("解绑成功");
                                // On success the list is reloaded with the loader for the current
                                // mode, and the free-slot check is redone because unbinding may
                                // open a slot.
                                if (SpUtil.getBoolean(EditCardActivity.this.getApplication(), SharepreferenceString.IS_RENTAL, false)) {
                                    getCardMessage();
                                } else {
                                    getCardMessageCommonCommunity();
                                }
                                findBindCardPeople(personData.getId());

                            } else {
                                ToastUtils.show(object.optString("message"));
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    /**
     * Reloads each time the screen becomes visible, including on return from BindCardActivity, so
     * newly bound cards and the bind-slot state are current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (personData == null) {
            return;
        }
        // 查询用户下的所有卡片状态
        if(SpUtil.getBoolean(this.getApplication(), SharepreferenceString.IS_RENTAL,false)){
            getCardMessage();
        }
        else{
            getCardMessageCommonCommunity();
        }
        findBindCardPeople(personData.getId());
    }


    /**
     * Loading popup shared by deleteCard and saveCardSetting; each of them creates a new one and
     * stores it here.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * true after an unbind is confirmed, false after the save button is pressed; read only by the
     * saveCardSetting callbacks.
     */
    boolean isDeleteCard = false;
    /**
     * Set by findBindCardPeople and read by the bind-card button.
     */
    boolean canBindCard = false;

    /**
     * Works out whether a card can still be bound, from the "remaining_cards" array of the card
     * query for this district record.
     */
    private void findBindCardPeople(String id) {
        // Reset before the request so a stale true never survives a failed, unparsable or
        // non-zero-status reply.
        canBindCard = false;
        OkGo.<String>get(App.BASE_URL + "/facex/api/v3/district/card/v2")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", id)
                .params("groupid", UserInfo.groupId)
                .params("email", SpUtil.getString(getApplication(),SharepreferenceString.EMAIL,""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if ("0".equals(object.optString("status"))) {
                                // If "data" is missing, optJSONObject returns null, the next call
                                // throws, and the empty catch leaves canBindCard false.
                                JSONArray array = object.optJSONObject("data").optJSONArray("remaining_cards");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        BindCardBean bean = new BindCardBean();
                                        JSONObject item = array.getJSONObject(i);
                                        bean.personid = item.optString("personid");
                                        bean.name = item.optString("name");
                                        bean.card_num = item.optInt("card_num");
                                        // One entry with a non-zero card_num is enough. Example:
                                        // card_num values [0, 2, 0] give true, and [0, 0] leave it
                                        // false.
                                        if (bean.card_num != 0) {
                                            canBindCard = true;
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }

                    }

                });
    }


    /**
     * Rental-mode loader. It fills the form and the card list from the same card query that
     * findBindCardPeople uses, this time with the person's own groupid.
     */
    private void getCardMessage() {

        if (personData == null) {
            return;
        }
        EasyHttp.get("/facex/api/v3/district/card/v2")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", personData.getId())
                .params("groupid", personData.getGroupid())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On error the backing list is cleared and the adapter is redrawn to
                        // match.
                        cardList.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Both lists are cleared before parsing, so a non-zero status or a parse
                        // error leaves the list empty instead of showing stale cards.
                        cardList.clear();
                        deleteCardList.clear();
                        try {
                            JSONObject json = new JSONObject(s);
                            // getString plus parseInt throws if "status" is missing or not
                            // numeric; the JSONException catch handles a missing key, while a
                            // NumberFormatException is not caught here.
                            int status = Integer.parseInt(json.getString("status"));
                            if (status == 0) {
                                JSONObject data = json.getJSONObject("data");
                                int carLimit = data.optInt("carLimit",0);
                                boolean open_bind_card = data.optBoolean("open_bind_card", false);
                                // setChecked on the bind-card switch reflects the server's state;
                                // that switch's row is hidden in this mode.
                                switch_user_ic_card.setChecked(open_bind_card);
                                String name = data.optString("name");
                                boolean isMySelf = data.optBoolean("isMySelf");
                                 // setChecked fires the switch listener, which sets the field's
                                 // visibility; the next line sets it again directly, so it is
                                 // right even when the checked state did not change.
                                 switchMoreCard.setChecked(carLimit>0);
                                 edtNumber.setVisibility(carLimit>0?View.VISIBLE:View.GONE);
                                 // setText runs the TextWatcher, so a server limit outside the
                                 // range is clamped on display. Example: carLimit 5 here shows
                                 // "3", and 0 shows an empty field.
                                 edtNumber.setText(carLimit>0?String.valueOf(carLimit):"");
                                JSONArray cards = data.optJSONArray("cards");
                                if (cards != null && cards.length() > 0) {
                                    for (int i = 0; i < cards.length(); i++) {
                                        JSONObject card = cards.getJSONObject(i);
                                        UserCard userIcCard = new UserCard();
                                        userIcCard.setMyselfName(personData.getName());
                                        userIcCard.setName(card.optString("name"));
                                        userIcCard.setAttachedName(card.optString("attached_name"));
                                        userIcCard.setAttachedRelationship(card.optString("attached_relationship"));
                                        userIcCard.setCardId(card.optString("card_id"));
                                        userIcCard.setCardType(card.optInt("card_type"));
                                        userIcCard.setRemark(card.optString("remark"));
                                        userIcCard.setPersonid(card.optString("personid"));
                                        // When a card comes without "personid", optString gives an
                                        // empty string and the person's own id is used, so
                                        // modifyCardRemark always has a person id in this mode.
                                        if (TextUtils.isEmpty(userIcCard.getPersonid()))
                                            userIcCard.setPersonid(personData.getPersonid());
                                        //附属卡
                                        userIcCard.setAttached(card.optInt("attached"));
                                        cardList.add(userIcCard);
                                    }
                                }
                            }
                            Log.d(TAG, "onSuccess: cardList="+cardList.size());
                            // Reorders cardList before the adapter is told to redraw, so rows
                            // appear in their final order.
                            dealWithCardList();
                            mAdapter.notifyDataSetChanged();
                            // The empty view is set on every successful load, not only once; the
                            // common-community loader does not set one.
                            mAdapter.setEmptyView(LayoutInflater.from(EditCardActivity.this).inflate(R.layout.no_ic_card_data_layout,null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Common-community loader. Same request and form filling as getCardMessage, but a card's
     * "personid" is kept as the server sent it, even when empty, and no empty view is set.
     */
    private void getCardMessageCommonCommunity() {

        if (personData == null) {
            return;
        }
        EasyHttp.get("/facex/api/v3/district/card/v2")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", personData.getId())
                .params("groupid", personData.getGroupid())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        cardList.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(String s) {
                        cardList.clear();
                        deleteCardList.clear();
                        try {
                            JSONObject json = new JSONObject(s);
                            int status = Integer.parseInt(json.getString("status"));
                            if (status == 0) {
                                JSONObject data = json.getJSONObject("data");
                                int carLimit = data.optInt("carLimit",0);
                                boolean open_bind_card = data.optBoolean("open_bind_card", false);
                                switch_user_ic_card.setChecked(open_bind_card);
                                String name = data.optString("name");
                                boolean isMySelf = data.optBoolean("isMySelf");
                                 switchMoreCard.setChecked(carLimit>0);
                                 edtNumber.setVisibility(carLimit>0?View.VISIBLE:View.GONE);
                                 // In this mode the TextWatcher clamps to 1..20, so a server limit
                                 // of 25 would show as "20".
                                 edtNumber.setText(carLimit>0?String.valueOf(carLimit):"");
                                JSONArray cards = data.optJSONArray("cards");
                                if (cards != null && cards.length() > 0) {
                                    for (int i = 0; i < cards.length(); i++) {
                                        JSONObject card = cards.getJSONObject(i);
                                        UserCard userIcCard = new UserCard();
                                        userIcCard.setMyselfName(personData.getName());
                                        userIcCard.setName(card.optString("name"));
                                        userIcCard.setAttachedName(card.optString("attached_name"));
                                        userIcCard.setAttachedRelationship(card.optString("attached_relationship"));
                                        userIcCard.setCardId(card.optString("card_id"));
                                        userIcCard.setPersonid(card.optString("personid"));
                                        userIcCard.setCardType(card.optInt("card_type"));
                                        userIcCard.setRemark(card.optString("remark"));
                                        //附属卡
                                        userIcCard.setAttached(card.optInt("attached"));
                                        cardList.add(userIcCard);
                                    }
                                }
                            }
                            Log.d(TAG, "onSuccess: cardList="+cardList.size());
                            // Attached cards must be numbered and moved to the end before the
                            // redraw, as in the rental loader.
                            dealWithCardList();
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Moves cards whose attached value is 1 or 2 after all other cards and numbers them 1..n in
     * their original order; all other cards keep their relative order. Example: attached values
     * [0, 2, 0, 1] for cards A, B, C, D give A, C, B(#1), D(#2).
     */
    private void dealWithCardList(){
        List<UserCard> otherCardList = new ArrayList<>();
        List<UserCard> attachedCardList = new ArrayList<>();
        for (UserCard userCard:cardList){
            if (userCard.getAttached()==1||userCard.getAttached()==2){
                attachedCardList.add(userCard);
            }else{
                otherCardList.add(userCard);
            }
        }
        if (attachedCardList.size()>0){
            for ( int i = 0; i < attachedCardList.size(); i++) {
                UserCard userCard = attachedCardList.get(i);
                // attachCardNo is only set here, so cards that are not attached keep whatever
                // value the UserCard had before.
                userCard.attachCardNo=i+1;
            }
        }
        cardList.clear();
        cardList.addAll(otherCardList);
        cardList.addAll(attachedCardList);
    }


    /**
     * Sends the card settings for this person in one PUT: the card limit, the ids of cards to drop
     * and, outside rental mode, the bind-card switch.
     */
    private void saveCardSetting() {
        // An empty count is refused only while the count switch is on; with the switch off, an
        // empty field is fine and the limit becomes 0.
        if(TextUtils.isEmpty(edtNumber.getText().toString())&&switchMoreCard.isChecked()){
            ToastUtils.show("请输入门禁卡数量");
            return;
        }
        // The limit is 0 whenever the switch is off, even if the hidden field still holds a
        // number. Example: switch on and "4" gives 4, switch off and "4" gives 0.
        int carLimit=!TextUtils.isEmpty(edtNumber.getText().toString())&&switchMoreCard.isChecked()?Integer.parseInt(edtNumber.getText().toString()):0;
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // In common-community mode, turning the count switch off also puts the id of every
            // card whose attached value is not 0 into "ids". Example: attached values [0, 1, 2]
            // put the ids of the second and third cards in "ids".
            if(!SpUtil.getBoolean(this.getApplication(), SharepreferenceString.IS_RENTAL,false)&&!switchMoreCard.isChecked()){
                for (UserCard userCard : cardList) {
                    //attached不为0 属于附属卡
                    if (userCard.getAttached() !=0){
                        array.put(userCard.getCardId());
                    }
                }
            }

            // Entries of deleteCardList are appended after those, so an id can appear twice when a
            // card falls into both groups.
            for (UserCard userCard : deleteCardList) {
                array.put(userCard.getCardId());
            }
            object.put("ids", array);
            object.put("groupid",personData.getGroupid());
            object.put("personid",personData.getPersonid());
            object.put("districtid",personData.getId());
            object.put("cardLimit",carLimit);
            // The bind-card switch is sent only in common-community mode, matching its row being
            // hidden in rental mode.
            if(!SpUtil.getBoolean(this.getApplication(), SharepreferenceString.IS_RENTAL,false)){
                object.put("open_bind_card",switch_user_ic_card.isChecked());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(EditCardActivity.this)
                .asLoading("正在加载");
        mLoadingPopup.show();

        EasyHttp.put("/facex/api/v2/district/card")
                .headers("Authorization", "Bearer "+ UserInfo.token)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("保存失败");
                    }
                    @Override
                    public void onSuccess(String s) {
                        try {
                            if(mLoadingPopup!=null){
                                mLoadingPopup.dismiss();
                            }
                            JSONObject json = new JSONObject(s);
                            int status = Integer.parseInt(json.getString("status"));
                            if(status==0){
                                // A plain save closes the screen on success. When isDeleteCard is
                                // true the screen stays, the adapter is redrawn and the pending
                                // deletions are cleared.
                                if(!isDeleteCard){
                                    ToastUtils.show("保存成功");
                                    finish();
                                }
                                else{
                                    ToastUtils.show("解绑成功");
                                    mAdapter.notifyDataSetChanged();
                                    deleteCardList.clear();
                                }

                            }else{
                                if(!isDeleteCard){
                                    ToastUtils.show("保存失败:"+json.optString("message"));
                                }
                                else{
                                    ToastUtils.show("解绑失败:"+json.optString("message"));
                                }
                            }
                            // Runs after the status branch for success and failure alike, even
                            // after finish(), since finish only marks the activity to close.
                            findBindCardPeople(personData.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("保存失败");
                        }
                    }
                });
    }
    /**
     * Variant of saveCardSetting that shows no loading popup and, after an unbind, clears
     * deleteCardList without redrawing the adapter.
     */
    private void saveCardSetting(int carLimit) {
        if(TextUtils.isEmpty(edtNumber.getText().toString())&&switchMoreCard.isChecked()){
            ToastUtils.show("请输入门禁卡数量");
            return;
        }
        // The passed carLimit is overwritten by the value read from the form, so the result
        // depends only on edtNumber and switchMoreCard.
        carLimit=!TextUtils.isEmpty(edtNumber.getText().toString())&&switchMoreCard.isChecked()?Integer.parseInt(edtNumber.getText().toString()):0;
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            if(!SpUtil.getBoolean(this.getApplication(), SharepreferenceString.IS_RENTAL,false)&&!switchMoreCard.isChecked()){
                for (UserCard userCard : cardList) {
                    //attached不为0 属于附属卡
                    if (userCard.getAttached() !=0){
                        array.put(userCard.getCardId());
                    }
                }
            }
            for (UserCard userCard : deleteCardList) {
                array.put(userCard.getCardId());
            }
            object.put("ids", array);
            object.put("groupid",personData.getGroupid());
            object.put("personid",personData.getPersonid());
            object.put("districtid",personData.getId());
            object.put("cardLimit",carLimit);
            if(!SpUtil.getBoolean(this.getApplication(), SharepreferenceString.IS_RENTAL,false)){
                object.put("open_bind_card",switch_user_ic_card.isChecked());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.put("/facex/api/v2/district/card")
                .headers("Authorization", "Bearer "+ UserInfo.token)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("保存失败");
                    }
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int status = Integer.parseInt(json.getString("status"));
                            if(status==0){
                                if(!isDeleteCard){
                                    ToastUtils.show("保存成功");
                                    finish();
                                }
                                else{
                                    ToastUtils.show("解绑成功");
                                    deleteCardList.clear();
                                }

                            }else{
                                if(!isDeleteCard){
                                    ToastUtils.show("保存失败:"+json.optString("message"));
                                }
                                else{
                                    ToastUtils.show("解绑失败:"+json.optString("message"));
                                }
                            }
                            findBindCardPeople(personData.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("保存失败");
                        }
                    }
                });
    }



    /**
     * Asks for a new remark for one card and submits it through modifyCardRemark.
     */
    private void showEditRemarkDialog(UserCard userCard) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditCardActivity.this);
        View inflate = View.inflate(this, R.layout.dialog_bind_card, null);
        TextView tvConfirmBind = inflate.findViewById(R.id.txt_confirm_bind_card);
        TextView tvCancelBind = inflate.findViewById(R.id.txt_cancel_bind_card);
        EditText etRemark = inflate.findViewById(R.id.et_remark);

        builder.setView(inflate);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and taps outside do nothing; only the two buttons close
        // it.
        dialog.setCancelable(false);
        tvConfirmBind.setOnClickListener(v -> {
            String remark = etRemark.getText().toString();
            // An empty remark keeps the dialog open with a toast; any non-empty text, even only
            // spaces, is sent.
            if (TextUtils.isEmpty(remark)) {
                ToastUtils.show("请输入内容");
                return;
            }
            dialog.dismiss();
            modifyCardRemark(userCard.getPersonid(), userCard.getCardId(), remark);
        });
        tvCancelBind.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Updates a card's remark with a PUT whose JSON body holds the person id, card id, remark and
     * stored email, then reloads the list for the current mode on success.
     */
    private void modifyCardRemark(String rPersonId, String cardId, String rContent) {
        JSONObject json = new JSONObject();
        try {
            json.put("personid",rPersonId);
            json.put("cardid",cardId);
            json.put("remark",rContent);
            json.put("email",SpUtil.getString(getApplication(),SharepreferenceString.EMAIL,""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other OkGo calls here, the JSONObject is passed to upJson as is, and a
        // Content-Type header is set in addition.
        OkGo.<String>put(App.BASE_URL + "/facex/api/v3/district/card/u_remark")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Content-Type", "application/json")
                .upJson(json)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(final Response<String> response) {
                        Log.d("SchoolICCard", "response " + response.toString());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if ("0".equals(object.optString("status"))) {
                                ToastUtils.show("修改成功");
                                if (SpUtil.getBoolean(EditCardActivity.this.getApplication(), SharepreferenceString.IS_RENTAL, false)) {
                                    getCardMessage();
                                } else {
                                    getCardMessageCommonCommunity();
                                }
                            } else {
                                // A non-zero status shows the server message and leaves the list
                                // unchanged.
                                ToastUtils.show(object.optString("message"));
                            }
                        } catch (Exception ignored) {

                        }
                    }

                });
    }
    /**
     * Binds the card to this person by POSTing bind=true. The groupid comes from the global
     * UserInfo, not from personData, and cardno is not read.
     */
    private void bindCard(String cardId, String cardno) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupid",UserInfo.groupId);
            json.put("cardid",cardId);
            json.put("personid",personData.getPersonid());
            json.put("bind",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(App.BASE_URL + "/facex/api/v3/district/card/bind")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(json.toString())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(final Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Only failures are reported. A success shows no toast and does not
                            // reload the list or the bind-slot state.
                            if (!"0".equals(object.optString("status"))) {
                                ToastUtils.show(object.optString("message"));
                            }
                        } catch (Exception ignored) {

                        }

                    }

                });
    }
}
