/*
 * Binds a card number to a person at a place, with a remark; the number is typed or entered by a
 * card reader that acts as a keyboard. initView reads the person bean, the property flag and any
 * prefilled card, remark and name from the launching Intent, then loads the people who can still
 * take a card. initData wires the card field so that each 10- or 16-character value is checked
 * against the server with bind=false, and a 1000 ms debounce through the Handler clears values of
 * any other length. Tapping the begin view sends the real bind with bind=true: at once for
 * property binding, or after resolving the chosen person's id. The chosen id is also shared
 * through the "personid" preference, which onCreate resets to empty.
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
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * @Description: 手动绑卡
 */
public class BindCardActivity2 extends BaseActivity {

    /**
     * Looked up with findViewById in initView rather than by annotation, so the binding class
     * never sets or clears them.
     */
    EditText et_cardnum, et_remark;
    @BindView(R.id.iv_clear_content)
    ImageView iv_clear_content;
    @BindView(R.id.ll_choose_bind_person)
    LinearLayout ll_choose_bind_person;
    @BindView(R.id.ll_choose_bind_person_title)
    LinearLayout ll_choose_bind_person_title;
    /**
     * Found in initView like the edit texts; its text is the person name that bindCard later
     * resolves to an id.
     */
    TextView tv_bind_card_person;
    @BindView(R.id.tv_dispatch_key)
    TextView tv_dispatch_key;
    @BindView(R.id.tv_event_key)
    TextView tv_event_key;
    @BindView(R.id.tv_config_change)
    TextView tv_config_change;

    /**
     * Comes from the "person" Intent extra; getId is sent as the place id for list lookups, and
     * getPersonid goes to checkCard and to property binding.
     */
    private ProprietorDataBean personData;
    /**
     * When true, both chooser rows are hidden and the begin view binds straight to personData's
     * person id.
     */
    private boolean isProperty;
    /**
     * Set only by a pick in the popup; while it is empty, bindCard falls back to looking up the
     * shown name.
     */
    private String personID;
    /**
     * Cleared and refilled by every findBindCardPeople response; its order matches the popup's
     * positions.
     */
    List<BindCardBean> bindCardBeans = new ArrayList<>();
    private BindCardBean bindCardBean;
    /**
     * Shared by bindCard and bindCard2 so the second reuses a loading popup that the first already
     * shows; it is dismissed when the bind request answers.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Receives message 0 one second after the last edit, because each edit removes the pending
     * message and posts a new one. Only then is the settled length judged: for example, 12
     * characters shows a toast and empties the field, while 10 sends checkCard.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String cardnum = et_cardnum.getText().toString();
            if (!TextUtils.isEmpty(cardnum)){
                if (cardnum.length() != 10 && cardnum.length() != 16) {
                    ToastUtils.show("请切换其他输入法读卡");
                    et_cardnum.setText("");
                }
                else {
                    checkCard(cardnum, "1", personData.getPersonid());
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initView() {
        et_cardnum = findViewById(R.id.et_cardnum);
        et_remark = findViewById(R.id.et_remark);
        tv_bind_card_person = findViewById(R.id.tv_bind_card_person);
        // The Intent must carry a "person" extra, because personData is dereferenced at the end of
        // this method with no null check.
        personData = (ProprietorDataBean) getIntent().getSerializableExtra("person");
        isProperty = getIntent().getBooleanExtra("is_property", false);
        String cardNum = getIntent().getStringExtra("card_num");
        String remark = getIntent().getStringExtra("card_remark");
        String bindPerson = getIntent().getStringExtra("card_person");
        try {
            if (!TextUtils.isEmpty(cardNum)) {
                // Only a 10-character prefilled card is shown; a 16-character one is not copied
                // into the field.
                if (cardNum.length() == 10)
                    et_cardnum.setText(cardNum);
            }
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(remark)) {
            et_remark.setText(remark);
        }
        if (!TextUtils.isEmpty(bindPerson)) {
            tv_bind_card_person.setText(bindPerson);
        }
        // Loads the list without opening the popup, so a later tap on the chooser can show it at
        // once.
        findBindCardPeople(personData.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending debounce; the watcher's null check then keeps later edits from posting
        // to the nulled handler.
        handler.removeMessages(0);
        handler = null;
        SoftKeyBoardListener.getInstance().unRegister();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any "personid" left by an earlier screen, so bindCard does not reuse another
        // binding's choice.
        SpUtil.putString(this, "personid", "");
    }
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            "android.hardware.usb.action.USB_STATE".equals(intent.getAction());
        }
        };
    private void registerUsbDevice() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_STATE");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        registerReceiver(mUsbReceiver, filter);

    }
    @Override
    protected void initData() {
        // Property binding targets personData itself, so both chooser rows are hidden.
        if (isProperty) {//物业绑卡时不能选人
            ll_choose_bind_person_title.setVisibility(View.GONE);
            ll_choose_bind_person.setVisibility(View.GONE);
        }
        else {
            ll_choose_bind_person_title.setVisibility(View.VISIBLE);
            ll_choose_bind_person.setVisibility(View.VISIBLE);
        }
        //限制可以输入的字符，这里指字母和数字都可以
        et_cardnum.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                // Only ASCII digits and letters of either case pass the DigitsKeyListener filter;
                // any other character, typed or sent by a reader, is dropped.
                char[] chars ={'0','1','2','3','4','5','6','7','8','9',
                        'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z',
                        'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
                return chars;
            }

            @Override
            public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
                return super.onKeyDown(view, content, keyCode, event);
            }

            @Override
            public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
                return super.onKeyUp(view, content, keyCode, event);
            }
        });
        et_cardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if(!TextUtils.isEmpty(s))
                    iv_clear_content.setVisibility(View.VISIBLE);
                else
                    iv_clear_content.setVisibility(View.GONE);
                card = s.toString();
                // count is the number of characters just inserted, so this branch fires only when
                // 6 or more arrive at once, as with setText or a paste. At length 10 or 16,
                // afterTextChanged checks the same text again, which gives two checkCard calls.
                if (count >= 6) {
                    if (s.toString().length() == 10 || s.toString().length() == 16) {
                        checkCard(s.toString(), "1", personData.getPersonid());
                    }
                }

                // Restarts the 1000 ms debounce on every change, including the clear that
                // checkCard performs.
                if (handler != null) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s)) {
                    // Any edit that leaves exactly 10 or 16 characters is checked, even a single
                    // keystroke.
                    if (s.toString().length() == 10 || s.toString().length() == 16) {
                        checkCard(s.toString(), "1", personData.getPersonid());
                    }
                }
            }
        });
        // Runs 500 ms after initData returns: it focuses the card field and asks for the soft
        // keyboard.
        et_cardnum.postDelayed(new Runnable() {
            public void run() {
                et_cardnum.setFocusable(true);
                et_cardnum.setFocusableInTouchMode(true);
                et_cardnum.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et_cardnum.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cardnum, InputMethodManager.SHOW_IMPLICIT);

            }
        }, 500);
        // Consumes every editor action and returns focus and the keyboard to the card field, so
        // the action never moves on to the remark.
        et_cardnum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                {
                    et_cardnum.setFocusable(true);
                    et_cardnum.setFocusableInTouchMode(true);
                    et_cardnum.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) et_cardnum.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(et_cardnum, InputMethodManager.SHOW_IMPLICIT);
                    return true;
                }
            }
        });
        et_cardnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_cardnum.setFocusable(true);
                et_cardnum.setFocusableInTouchMode(true);
                et_cardnum.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et_cardnum.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cardnum, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Same focus-and-keyboard handling as the card field, applied to the remark.
        et_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_remark.setFocusable(true);
                et_remark.setFocusableInTouchMode(true);
                et_remark.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et_remark.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_remark, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        et_remark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the remark's editor actions to default handling.
                return false;
            }
        });
    }



    /**
     * Holds the latest card text, written by onTextChanged.
     */
    private String card;

    @Override
    protected void onResume() {
        super.onResume();
        // Refocuses the card field and asks for the keyboard each time the screen resumes.
        et_cardnum.setFocusable(true);
        et_cardnum.setFocusableInTouchMode(true);
        et_cardnum.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_cardnum.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_cardnum, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * One handler for the back, person, chooser, begin and clear views wired by the binding class.
     */
    @OnClick({R.id.iv_card_edit_back, R.id.tv_bind_card_person, R.id.tv_bind_card_begin, R.id.iv_clear_content, R.id.ll_choose_bind_person})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card_edit_back:
                finish();
                break;
            case R.id.tv_bind_card_person:
            case R.id.ll_choose_bind_person:
                // An empty list is fetched with isshowpeople set, so the popup opens when the
                // reply arrives; otherwise the cached list is shown at once.
                if (bindCardBeans.size() == 0) {
                    findBindCardPeople(personData.getId(),true);
                } else
                    showBindCardPeople();
                break;
            case R.id.tv_bind_card_begin:
                String cardNum = et_cardnum.getText().toString();
                String remark = et_remark.getText().toString();
                // Card and remark are both required here; the person is not checked, but bindCard
                // does nothing if the shown name is empty.
                if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(remark)) {
                    ToastUtils.show("请完善所有信息");
                    return;
                }
                // The property path binds personData's own id; the other path passes "" and lets
                // bindCard find the id.
                if (isProperty)
                    bindCard2(cardNum, remark, personData.getPersonid());
                else
                    bindCard(cardNum, remark, "");
                break;
            case R.id.iv_clear_content:
                et_cardnum.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 获取所有的可以绑卡的人
     */
    private void findBindCardPeople(String placeId) {
        // GETs the remaining card holders for the place id, group and stored email; on status "0"
        // it rebuilds the list from data.remaining_cards.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v3/district/card/v2")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", placeId)
                .params("groupid", UserInfo.groupId)
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            // The list is emptied before the status is checked, so a reply that is
                            // not "0" also leaves it empty.
                            bindCardBeans.clear();
                            if ("0".equals(status)) {
                                JSONObject dataList = jsonObject.optJSONObject("data");
                                // A reply without "data" makes dataList null; the exception is
                                // caught below and the list stays empty.
                                JSONArray remainingCards = dataList.optJSONArray("remaining_cards");
                                if (remainingCards != null) {
                                    if (remainingCards.length() > 0) {
                                        for (int index = 0; index < remainingCards.length(); index++) {
                                            BindCardBean bindCardBean = new BindCardBean();
                                            JSONObject jsonObjectSon = remainingCards.getJSONObject(index);
                                            bindCardBean.personid = jsonObjectSon.optString("personid");
                                            bindCardBean.name = jsonObjectSon.optString("name");
                                            // optInt yields 0 when card_num is missing or not
                                            // numeric.
                                            bindCardBean.card_num = jsonObjectSon.optInt("card_num");
                                            bindCardBeans.add(bindCardBean);
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * @Param isshowpeople：是否需要立即弹出可以绑卡的人的列表
     * @Description: 获取所有的可以绑卡的人
     */
    private void findBindCardPeople(String placeId, boolean isshowpeople) {
        // Same request and parsing as the one-argument version; the only difference is the popup
        // opened at the end.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v3/district/card/v2")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", placeId)
                .params("groupid", UserInfo.groupId)
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            bindCardBeans.clear();
                            if ("0".equals(status)) {
                                JSONObject dataList = jsonObject.optJSONObject("data");
                                JSONArray remainingCards = dataList.optJSONArray("remaining_cards");
                                if (remainingCards != null) {
                                    if (remainingCards.length() > 0) {
                                        for (int index = 0; index < remainingCards.length(); index++) {
                                            BindCardBean bindCardBean = new BindCardBean();
                                            JSONObject jsonObjectSon = remainingCards.getJSONObject(index);
                                            bindCardBean.personid = jsonObjectSon.optString("personid");
                                            bindCardBean.name = jsonObjectSon.optString("name");
                                            bindCardBean.card_num = jsonObjectSon.optInt("card_num");
                                            bindCardBeans.add(bindCardBean);
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                            // Runs after either branch, so on a status that is not "0" the popup
                            // opens over an empty list.
                            if (isshowpeople){
                                showBindCardPeople();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
    /**
     * @Description: 弹出可以绑卡的人的列表供选择
     */
    private void showBindCardPeople() {
        // Shows the current list; a pick fills the shown name, personID and the stored "personid"
        // together.
        new XPopup.Builder(this)
                .asCustom(new ChooseBindCardPeoplePopup(this, bindCardBeans, "", new ChooseBindCardPeoplePopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        bindCardBean = bindCardBeans.get(position);
                        tv_bind_card_person.setText(bindCardBean.name);
                        personID = bindCardBean.personid;
                        // Stored in preferences as well as in personID.
                        SpUtil.putString(BindCardActivity2.this, "personid",bindCardBean.personid);
                        Log.d("BIndCard",SpUtil.getString(BindCardActivity2.this, "personid", ""));
                    }

                    @Override
                    public void onDismiss() {
                    }
                }))
                .show();
    }

    /**
     * @Param name：绑卡人的姓名
     * @Description: 根据姓名查找绑卡人的id
     */
    private String findName(String name) {
        // The first entry whose name matches wins, so with duplicate names the earlier entry's id
        // is returned; no match returns "".
        for (BindCardBean bindCardBean : bindCardBeans) {
            if (bindCardBean.name.equals(name)) {
                return bindCardBean.personid;
            }
        }
        return "";
    }

    /**
     * @Param cardId:卡号   remark:备注     personId:绑定人的id
     * @Description: 绑卡
     */
    private void bindCard(String cardId, String remark, String personId) {
        personId = SpUtil.getString(this, "personid", "");
        String name = tv_bind_card_person.getText().toString();
        // With no shown name, nothing happens: no loading popup and no request.
        if (!TextUtils.isEmpty(name)) {
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在绑卡")
                    .show();
            // Refreshes the list, then, unless a person was picked, resolves the shown name to an
            // id 1000 ms later. If the refresh has not answered by then, the lookup runs on
            // whatever the list holds at that moment.
            findBindCardPeople(personData.getId());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A pick from the popup takes priority; otherwise the label is matched by
                    // name. For example, a name prefilled from the "card_person" extra and never
                    // re-picked is resolved through findName.
                    String personId = TextUtils.isEmpty(personID) ? findName(name) : personID;
                    bindCard2(cardId, remark, personId);
                }
            }, 1000);
        }
    }

    /**
     * @Param cardId:卡号   remark:备注     personId:绑定人的id
     * @Description: 绑卡
     */
    private void bindCard2(String cardId, String remark, String personId) {
        // Opens a loading popup only when none exists or the existing one is hidden, so the one
        // shown by bindCard is kept.
        if (mLoadingPopup != null) {
            if (!mLoadingPopup.isShow()) {
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                        .asLoading("正在绑卡")
                        .show();
            }
        } else {
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在绑卡")
                    .show();
        }
        if (cardId == null) return;
        // The same 10-or-16 rule as the debounce; a failing card dismisses the popup and sends
        // nothing.
        if (cardId.length() != 10 && cardId.length() != 16) {
            ToastUtils.show("请切换其他输入法读卡");
            if (mLoadingPopup != null)
                mLoadingPopup.dismiss();
            return;
        }
        // The same endpoint as checkCard; bind=true makes this the real binding, and it also
        // carries the person id and remark.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", UserInfo.groupId);
            jsonObject.put("cardid", cardId);
            jsonObject.put("personid", personId);
            jsonObject.put("remark", remark);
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
                        // The popup is dismissed on any response body before parsing; the screen
                        // closes only on status "0".
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if ("0".equals(jsonObject.optString("status"))) {
                                ToastUtils.show("绑卡成功");
                                finish();
                            } else
                                ToastUtils.show(jsonObject.optString("message"));
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * @Description: 向服务器校验卡号，不可用时清空输入
     */
    private void checkCard(String cardId, String status, String personId) {
        // Posts groupid, cardid and bind=false. A status other than "0" shows the server message
        // and empties the field; the clear re-fires the watcher, whose debounce then finds empty
        // text and stops.
        if (TextUtils.isEmpty(cardId)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", UserInfo.groupId);
            jsonObject.put("cardid", cardId);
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
                            if (!"0".equals(jsonObject.optString("status"))) {
                                ToastUtils.show(jsonObject.optString("message"));
                                et_cardnum.setText("");
                                et_cardnum.requestFocus();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * @Param event
     * @Description: 拦截回车键
     */
    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        event.getDeviceId();
        // Enter returns true here and never reaches super.superDispatchKeyEvent; every other key
        // goes on to it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return super.superDispatchKeyEvent(event);
    }

}
