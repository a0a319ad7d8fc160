/*
 * Lets the user enter a bank card's account number, bank, branch and holder name, choose a
 * province and a city from server lists, and post the card. initData loads the province list.
 * Tapping the province field opens a picker over that list. Tapping the city field fetches that
 * province's cities and opens a second picker once they arrive. Picks are kept as ids in
 * provinceId and cityId, where -1 means none, and a province pick clears the city so the pair
 * stays consistent. Submitting is refused until every text field is filled and a city is chosen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bankcard;

import com.velsavex.backgroundmanagement.App;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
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

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.et_add_bank_card_account)
    EditText et_add_bank_card_account;
    @BindView(R.id.et_add_bank_card_bank)
    EditText et_add_bank_card_bank;
    @BindView(R.id.et_add_bank_card_branch)
    EditText et_add_bank_card_branch;
    @BindView(R.id.et_add_bank_card_name)
    EditText et_add_bank_card_name;
    @BindView(R.id.et_add_bank_card_province)
    EditText et_add_bank_card_province;
    @BindView(R.id.et_add_bank_card_city)
    EditText et_add_bank_card_city;
    /**
     * Created anew on each submit and dismissed by the post's callbacks or by onDestroy; it is
     * null until the first submit, which is why onDestroy checks it.
     */
    LoadingPopupView mLoadingPopup;

    /**
     * Server id of the picked province; it is -1 until a province is chosen in the picker, and
     * getCities refuses to run while it is -1.
     */
    int provinceId = -1;
    /**
     * Server id of the picked city; it is -1 until a city is chosen and is reset to -1 whenever a
     * new province is picked, so addBankCard can block a post that has no city.
     */
    int cityId = -1;

    /**
     * Province names and ids are parallel lists filled in the same loop, so index i in one matches
     * index i in the other, and the picker's position is used in both.
     */
    List<String> provinceList = new ArrayList<>();
    List<Integer> provinceIdList = new ArrayList<>();
    /**
     * The city names and ids are parallel in the same way and hold only the latest province's
     * response, since both are cleared before each refill.
     */
    List<String> cities = new ArrayList<>();
    List<Integer> cityIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getAllProvinces();
    }

    /**
     * The row and the edit text for province, and likewise for city, route to the same action, so
     * a tap anywhere on either row does the same thing.
     */
    @OnClick({R.id.iv_back, R.id.tv_add_bank_card_submit, R.id.et_add_bank_card_province, R.id.et_add_bank_card_city,
            R.id.rl_choose_province, R.id.rl_choose_city})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_bank_card_submit:
                addBankCard();
                break;

            case R.id.rl_choose_province:
            case R.id.et_add_bank_card_province:
                showProvinces();
                break;

            case R.id.rl_choose_city:
            case R.id.et_add_bank_card_city:

                // The city list is fetched again on every tap rather than cached, using the
                // province id chosen at the time of the tap.
                getCities(provinceId);
                break;
        }
    }

    /**
     * 获取所有的省份
     */
    private void getAllProvinces() {
        // Runs once, from initData, and appends names and ids without clearing, so the picker
        // shows whatever has arrived by the time the user taps. A status other than "0" shows the
        // server message, and a body that cannot be parsed leaves the lists unchanged.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/renter/pos/provinces")
                .headers("Authorization", "Bearer " + UserInfo.token)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "AddBankCard getAllProvinces -> " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        provinceList.add(object.optString("name"));
                                        provinceIdList.add(object.optInt("province_id"));
                                    }
                                }
                            } else {
                                ToastUtils.show(message);
                            }


                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * 获取某个省份的所有城市
     */
    private void getCities(int provinceId) {
        // Without a province there is no id to query, so the user is prompted and no request goes
        // out.
        if (provinceId == -1) {
            ToastUtils.show("请选择省份");
            return;
        }
        // The province id goes in the query string; for provinceId 12 the path ends in
        // cities?province_id=12.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/renter/pos/cities?province_id=" + provinceId)
                .headers("Authorization", "Bearer " + UserInfo.token)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("TAG", "AddBankCard getAllProvinces -> " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if ("0".equals(status)) {
                                // drop the cities of an earlier request before filling in the new ones
                                cities.clear();
                                cityIds.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // The picker opens only when the response has at least one city;
                                // an empty array leaves both lists cleared and shows nothing.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        cities.add(object.optString("name"));
                                        cityIds.add(object.optInt("id"));
                                    }
                                    showCities();
                                }
                            } else {
                                ToastUtils.show(message);
                            }


                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 添加银行卡
     */
    private void addBankCard() {
        // The text is read as typed, so a field holding only spaces counts as filled for the check
        // below.
        String accountNumber = et_add_bank_card_account.getText().toString();
        String bankName = et_add_bank_card_bank.getText().toString();
        String accountName = et_add_bank_card_name.getText().toString();
        String bankBranch = et_add_bank_card_branch.getText().toString();

        // All four text fields must be non-empty before the city is checked; a missing field gives
        // the general prompt in the else branch instead.
        if (!TextUtils.isEmpty(accountNumber) && !TextUtils.isEmpty(bankName)
                && !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(bankBranch)) {
            if (cityId == -1) {
                ToastUtils.show("请选择城市");
                return;
            }

            // The loading popup is dismissed when the post succeeds or fails, or in onDestroy if the
            // screen closes first.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在加载");
            mLoadingPopup.show();

            JSONObject jsonObject = new JSONObject();

            try {
                // The group id comes from shared preferences with an empty-string default, and the
                // city is sent by its id, not its name; the province itself is not sent.
                jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
                jsonObject.put("bank_card_id", accountNumber);
                jsonObject.put("bank_name", bankName);
                jsonObject.put("name", accountName);
                jsonObject.put("sub_bank_name", bankBranch);
                jsonObject.put("city_id", cityId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("TAG", "BankCard addBankCard post -> " + jsonObject.toString());
            // The body is sent as JSON with the bearer token from UserInfo; on status "0" the
            // screen finishes, returning to the list screen, whose onResume refreshes the cards.
            OkGo.<String>post(App.BASE_URL + "/facex/api/v2/fbankcard")
                    .headers("Authorization", "Bearer " + UserInfo.token)
                    .upJson(jsonObject.toString())

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            mLoadingPopup.dismiss();
                            Log.d("TAG", "BankCard addBankCard -> " + response.body());
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                String status = jsonObject.optString("status");
                                String message = jsonObject.optString("message");
                                if ("0".equals(status)) {

                                    ToastUtils.show("添加成功");
                                    finish();
                                } else {
                                    ToastUtils.show(message);
                                }


                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mLoadingPopup.dismiss();
                        }
                    });
        } else {
            ToastUtils.show("请完善信息");
        }
    }

    /**
     * Shows the names loaded so far by getAllProvinces; a picked position indexes both parallel
     * lists, e.g. position 3 sets provinceId to provinceIdList[3] and the field text to
     * provinceList[3].
     */
    private void showProvinces() {
        new XPopup.Builder(this)
                .asCustom(new ChooseStringPopup(this, provinceList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        provinceId = provinceIdList.get(position);
                        et_add_bank_card_province.setText(provinceList.get(position));
                        // A city of the province picked before no longer applies.
                        cityId = -1;
                        et_add_bank_card_city.setText("");
                    }

                    @Override
                    public void onDismiss() {

                    }
                }))
                .show();
    }

    /**
     * Called from getCities only after a non-empty refill, so a picked position indexes the
     * entries that were just loaded into cities and cityIds.
     */
    private void showCities() {
        new XPopup.Builder(this)
                .asCustom(new ChooseStringPopup(this, cities, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        cityId = cityIds.get(position);
                        et_add_bank_card_city.setText(cities.get(position));
                    }

                    @Override
                    public void onDismiss() {

                    }
                }))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingPopup != null && mLoadingPopup.isShow()) {
            mLoadingPopup.dismiss();
        }
    }
}
