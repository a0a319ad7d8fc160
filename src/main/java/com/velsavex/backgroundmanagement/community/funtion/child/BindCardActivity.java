/*
 * Runs a screen that binds an access card number to a person through HTTP calls. Typed or
 * reader-entered text passes an alphanumeric key filter and a text watcher. At 10 or 16 characters
 * the number is pre-checked with the server (bind false) at once, and again after one second
 * without typing; a rejected number is cleared from the field. Tapping the begin button sends the
 * real bind (bind true), either for the person carried by the intent or, when neither flag is set,
 * for a person picked from a server list that initView prefetches. The person list, the picked id
 * and the loading popup are shared between these steps, and the delayed-check handler is torn down
 * in onDestroy.
 */
package com.velsavex.backgroundmanagement.community.funtion.child;

import com.velsavex.backgroundmanagement.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.BindCardBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseBindCardPeoplePopup;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.listener.OnSoftKeyBoardChangeListener;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SoftKeyBoardListener;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindCardActivity extends BaseActivity {


    @BindView(R.id.et_cardnum)
    EditText et_cardnum;

    @BindView(R.id.iv_clear_content)
    ImageView iv_clear_content;

    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.tv_bind_card_person)
    TextView tv_bind_card_person;
    @BindView(R.id.ll_choose_bind_person)
    LinearLayout ll_choose_bind_person;
    @BindView(R.id.ll_choose_bind_person_title)
    LinearLayout ll_choose_bind_person_title;

    /**
     * Rebuilt by each findBindCardPeople response and read by the chooser popup and findName; it
     * stays empty until the first response parses.
     */
    List<BindCardBean> bindCardBeans = new ArrayList<>();

    /**
     * Person taken from the launching intent: getId keys the person-list query, and getPersonid is
     * sent with checks and with binds for a fixed person.
     */
    private ProprietorDataBean personData;

    /**
     * Set only when a row is picked in the chooser; bindCard prefers it over looking up the
     * displayed name.
     */
    private String personID;

    private BindCardBean bindCardBean;

    /**
     * If either flag is true the person is fixed by the intent: the chooser is hidden and binds go
     * straight to bindCard2.
     */
    private boolean isProperty;
    private boolean isChildren;
    /**
     * Shared by bindCard and bindCard2 so one loading popup covers the delayed path; bindCard2
     * builds a new one only when none is showing.
     */
    private LoadingPopupView mLoadingPopup;

    private String card;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initView() {

        // The intent must carry a serializable "person" extra, because its id is used on the next
        // line and in every card check.
        personData = (ProprietorDataBean) getIntent().getSerializableExtra("person");
        isProperty = getIntent().getBooleanExtra("is_property", false);
        isChildren = getIntent().getBooleanExtra("is_children", false);
        // Prefetch without a popup, so the first tap on the chooser can open it from the filled
        // list.
        findBindCardPeople(personData.getId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending delayed check and nulling the handler stops the text watcher from
        // posting more, since it only posts while the handler is non-null.
        handler.removeMessages(0);
        handler = null;
        SoftKeyBoardListener.getInstance().unRegister();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.hardware.usb.action.USB_STATE".equals(action)) {
            }

        }
    };

    private void registerUsbDevice() {

        IntentFilter intentFilter = new IntentFilter();
        //注册USB监听
        intentFilter.addAction("android.hardware.usb.action.USB_STATE"); // USB的插入、移除
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED"); // 用户插入外设
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED"); // 用户拔出外设
        registerReceiver(mUsbReceiver, intentFilter);
    }

    /**
     * Fires one second after the last edit, whatever the message. A 10- or 16-character value is
     * pre-checked; any other non-empty length is rejected and cleared. The clear itself is an edit
     * that posts one more message, which then finds the field empty and does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String cardnum = et_cardnum.getText().toString();
            if (!TextUtils.isEmpty(cardnum)) {
                // For example, 8 characters followed by one idle second give the input-method
                // toast and an empty field, while 16 characters go to checkCard.
                if (cardnum.length() == 10 || cardnum.length() == 16) {
                    checkCard(cardnum, "1", personData.getPersonid());
                } else {
                    ToastUtils.show("请切换其他输入法读卡");
                    et_cardnum.setText("");

                }
            }
        }
    };

    @Override
    protected void initData() {

        // With a fixed person there is nothing to choose, so both the title row and the chooser
        // row are hidden.
        if (isProperty || isChildren) {
            ll_choose_bind_person_title.setVisibility(View.GONE);
            ll_choose_bind_person.setVisibility(View.GONE);
        } else {
            ll_choose_bind_person_title.setVisibility(View.VISIBLE);
            ll_choose_bind_person.setVisibility(View.VISIBLE);

        }
        // Limits the card field to ASCII letters and digits, so a reader or keyboard cannot add
        // spaces or symbols to the number.
        DigitsKeyListener listener = new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            @Override
            public int getInputType() {
                // setKeyListener also applies this input type to the field, so the input method
                // treats the field as a password variation.
                return android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
                return super.onKeyDown(view, content, keyCode, event);

            }

            @Override
            public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
                return super.onKeyUp(view, content, keyCode, event);
            }


        };
        et_cardnum.setKeyListener(listener);
        et_cardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The clear icon is shown only while the field has text; clearing through it
                // triggers this again and hides it.
                if (!TextUtils.isEmpty(s)) {
                    iv_clear_content.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_content.setVisibility(View.GONE);
                }
                card = s.toString();
                // count is the number of characters inserted by this one change. Six or more means
                // a burst such as a reader or a paste, which is checked at once without waiting
                // for afterTextChanged's pass.
                if (count >= 6) {
                    if (s.toString().length() == 10 || s.toString().length() == 16) {
                        checkCard(s.toString(), "1", personData.getPersonid());

                    }
                }

                // re-validate the card number once input has been idle for a second
                if (handler != null) {
                    // Removing the pending message before posting turns this into a debounce. With
                    // keys 200 ms apart, each key cancels the previous post, so only one check
                    // runs, one second after the last key.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1000);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including single keystrokes. The tenth typed character
                // reaches checkCard here, and the handler checks the same value again a second
                // later.
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().length() == 10 || s.toString().length() == 16) {
                        checkCard(s.toString(), "1", personData.getPersonid());
                    }
                }

            }
        });
        // Waits 500 ms so the field is laid out before it takes focus and the soft keyboard is
        // forced open.
        et_cardnum.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_cardnum.setFocusable(true);
                et_cardnum.setFocusableInTouchMode(true);
                et_cardnum.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_cardnum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_cardnum, InputMethodManager.SHOW_FORCED);
            }
        }, 500);

        // Consumes every editor action and keeps focus and the keyboard on the card field, so Done
        // or Next never moves away from it.
        et_cardnum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                et_cardnum.setFocusable(true);
                et_cardnum.setFocusableInTouchMode(true);
                et_cardnum.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_cardnum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_cardnum, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }
        });
        et_cardnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_cardnum.setFocusable(true);
                et_cardnum.setFocusableInTouchMode(true);
                et_cardnum.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_cardnum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_cardnum, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        et_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_remark.setFocusable(true);
                et_remark.setFocusableInTouchMode(true);
                et_remark.requestFocus();
                InputMethodManager imm = (InputMethodManager) et_remark.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_remark, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Opens the keyboard whenever the remark field gains focus, not only on a tap.
        et_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            InputMethodManager imm = (InputMethodManager) et_remark.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_remark, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
        );


        // Registers empty show and hide callbacks; the registration is released in onDestroy.
        SoftKeyBoardListener.getInstance().init(this, new OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
            }

            @Override
            public void keyBoardHide() {
            }
        });

        // Returning false leaves the remark field's editor actions to the default handling.
        et_remark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After each configuration change this flag is cleared again, so the window keeps normal
        // input-method interaction.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * One handler serves back, clear, begin and both chooser views; the chooser cases share one
     * branch.
     */
    @OnClick({R.id.iv_card_edit_back, R.id.iv_clear_content, R.id.tv_bind_card_begin,
            R.id.tv_bind_card_person, R.id.ll_choose_bind_person})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_card_edit_back:
                finish();
                break;
            case R.id.iv_clear_content:
                et_cardnum.setText("");
                break;
            case R.id.tv_bind_card_begin:
                String card = et_cardnum.getText().toString();
                String remark = et_remark.getText().toString();
                // Both the card number and the remark are required; the card length is checked
                // later, in bindCard2.
                if (TextUtils.isEmpty(card) || TextUtils.isEmpty(remark)) {
                    ToastUtils.show("请完善所有信息");
                } else {
                    // A fixed person binds at once with the intent's person id; otherwise bindCard
                    // resolves the id from the chooser.
                    if (isProperty || isChildren) {
                        bindCard2(card, remark, personData.getPersonid());
                    } else {
                        bindCard(card, remark, "");
                    }
                }

                break;
            case R.id.tv_bind_card_person:
            case R.id.ll_choose_bind_person:
                // An empty list means no response has filled it yet, or the last one failed, so
                // the list is fetched again and the popup opens once it arrives.
                if (bindCardBeans.size() == 0) {
                    findBindCardPeople(personData.getId(), true);
                } else {
                    showBindCardPeople();
                }
        }
    }

    /**
     * Loads the persons who can still receive cards for the given id, filtered by group and the
     * stored email, into bindCardBeans without showing anything.
     */
    private void findBindCardPeople(String id) {

        OkGo.<String>get(App.BASE_URL + "/facex/api/v3/district/card/v2")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", id)
                .params("groupid", UserInfo.groupId)
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            String status = object.optString("status");
                            // The list is cleared before the status is read, so an error status or
                            // a missing data object leaves it empty rather than stale.
                            bindCardBeans.clear();
                            if ("0".equals(status)) {
                                JSONObject data = object.optJSONObject("data");
                                // A missing data object throws here and lands in the empty catch,
                                // leaving the list cleared.
                                JSONArray remainingCards = data.optJSONArray("remaining_cards");
                                if (remainingCards != null && remainingCards.length() > 0) {
                                    for (int i = 0; i < remainingCards.length(); i++) {
                                        BindCardBean bindCardBean = new BindCardBean();
                                        JSONObject remainingCard = remainingCards.getJSONObject(i);
                                        bindCardBean.personid = remainingCard.optString("personid");
                                        bindCardBean.name = remainingCard.optString("name");
                                        // optInt yields 0 when card_num is absent or not numeric.
                                        bindCardBean.card_num = remainingCard.optInt("card_num");
                                        bindCardBeans.add(bindCardBean);
                                    }

                                }

                            } else {
                                ToastUtils.show(object.optString("message"));

                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    /**
     * Same request and parsing as the single-argument version. With showPop true it then opens the
     * chooser, even after an error toast or with an empty list, as long as parsing reached that
     * point.
     */
    private void findBindCardPeople(String id, boolean showPop) {

        OkGo.<String>get(App.BASE_URL + "/facex/api/v3/district/card/v2")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", id)
                .params("groupid", UserInfo.groupId)
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            String status = object.optString("status");
                            bindCardBeans.clear();
                            if ("0".equals(status)) {
                                JSONObject data = object.optJSONObject("data");
                                JSONArray remainingCards = data.optJSONArray("remaining_cards");
                                if (remainingCards != null && remainingCards.length() > 0) {
                                    for (int i = 0; i < remainingCards.length(); i++) {
                                        BindCardBean bindCardBean = new BindCardBean();
                                        JSONObject remainingCard = remainingCards.getJSONObject(i);
                                        bindCardBean.personid = remainingCard.optString("personid");
                                        bindCardBean.name = remainingCard.optString("name");
                                        bindCardBean.card_num = remainingCard.optInt("card_num");
                                        bindCardBeans.add(bindCardBean);
                                    }

                                }

                            } else {
                                ToastUtils.show(object.optString("message"));

                            }
                            // Skipped if parsing threw earlier, so a malformed body gives neither
                            // list nor popup.
                            if (showPop) {
                                showBindCardPeople();
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    /**
     * The popup receives the list itself, so a pick by position maps straight to an entry in
     * bindCardBeans.
     */
    private void showBindCardPeople() {
        new XPopup.Builder(this)
                .asCustom(new ChooseBindCardPeoplePopup(this, bindCardBeans, "", new ChooseBindCardPeoplePopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The pick is kept three ways: the entry, the displayed name and personID.
                        // The id is also saved to shared preferences under "personid".
                        bindCardBean = bindCardBeans.get(position);
                        tv_bind_card_person.setText(bindCardBean.name);
                        personID = bindCardBean.personid;
                        SpUtil.putString(BindCardActivity.this, "personid", bindCardBean.personid);
                        Log.d("BIndCard", SpUtil.getString(BindCardActivity.this, "personid", ""));

                    }

                    @Override
                    public void onDismiss() {

                    }
                }))

                .show();
    }

    /**
     * Linear scan that returns the personid of the first entry whose name matches exactly, or ""
     * if none does; duplicate names resolve to the earliest entry.
     */
    private String findName(String name) {
        for (int i = 0; i < bindCardBeans.size(); i++) {
            if (bindCardBeans.get(i).name.equals(name)) {
                return bindCardBeans.get(i).personid;
            }
        }
        return "";
    }

    /**
     * Used when no person was fixed by the intent. Nothing happens, without a message, unless a
     * person name has been chosen. The list is refreshed and, after a fixed delay, the person id
     * picked in the chooser is used. The name is looked up only if no id was picked.
     */
    private void bindCard(String card, String remark, String personid1) {
        final String name = tv_bind_card_person.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            // The popup is created here and is still showing when bindCard2 runs, so bindCard2
            // reuses it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在绑卡").show();
            findBindCardPeople(personData.getId());

            // wait for the refreshed person list before resolving the chosen name
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An unmatched name yields "", and that empty id is still sent to bindCard2.
                    String personid = !TextUtils.isEmpty(personID) ? personID : findName(name);
                    bindCard2(card, remark, personid);


                }
            }, 1000);

        }


    }


    /**
     * Sends the actual bind for a card and person id, keeping the loading popup up until the
     * server answers or the length check fails.
     */
    private void bindCard2(String card, String remark, String personid) {
        // Reuses the popup from bindCard when it is still showing, so only one loading popup is on
        // screen.
        if (mLoadingPopup == null || !mLoadingPopup.isShow()) {

            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在绑卡").show();
        }

        if (card == null) {
            return;
        }
        // Same length rule as the input checks: for example, a 12-character number never reaches
        // the server and gets the input-method toast instead.
        if (card.length() == 10 || card.length() == 16) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("groupid", UserInfo.groupId);
                jsonObject.put("cardid", card);
                jsonObject.put("personid", personid);
                jsonObject.put("remark", remark);
                // bind true marks a real binding; checkCard posts to the same endpoint with bind
                // false.
                jsonObject.put("bind", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkGo.<String>post(App.BASE_URL + "/facex/api/v3/district/card/bind")
                    .headers("Authorization", "Bearer " + UserInfo.token)
                    .upJson(jsonObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            // The popup is closed before parsing, so a malformed body still
                            // dismisses it.
                            if (mLoadingPopup != null) {
                                mLoadingPopup.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());

                                String status = jsonObject.optString("status");
                                if ("0".equals(status)) {
                                    ToastUtils.show("绑卡成功");
                                    // Closes the screen only on status "0"; any other status shows
                                    // the server message and keeps the form for another try.
                                    finish();
                                } else {
                                    ToastUtils.show(jsonObject.optString("message"));
                                }
                            } catch (Exception e) {

                            }

                        }
                    });

        } else {
            ToastUtils.show("请切换其他输入法读卡");
            if (mLoadingPopup != null) {
                mLoadingPopup.dismiss();
            }

        }
    }

    /**
     * Asks the bind endpoint with bind false whether the card number is acceptable, sending only
     * the group and the card.
     */
    private void checkCard(String card, String type, String personid) {

        if (TextUtils.isEmpty(card)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", UserInfo.groupId);
            jsonObject.put("cardid", card);
            jsonObject.put("bind", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(App.BASE_URL + "/facex/api/v3/district/card/bind")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {


                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            String status = jsonObject.optString("status");
                            // Status "0" means the card is accepted, and nothing changes on
                            // screen.
                            if ("0".equals(status)) {


                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                                // Clearing counts as an edit: the watcher hides the clear icon and
                                // posts one more delayed check, which finds the field empty.
                                et_cardnum.setText("");
                                et_cardnum.requestFocus();
                            }
                        } catch (Exception e) {

                        }
                    }
                });



    }

    /**
     * Enter key events are dropped here and never passed to the base handling; every other key
     * goes through unchanged.
     */
    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return super.superDispatchKeyEvent(event);
    }
}
