/*
 * Lets the user set the company address from a province, city and district, chosen either by a
 * device location fix or by a three-level picker, plus a detail line picked on a separate search
 * screen. initData starts location, loads the region lists from the province.json asset and
 * prefills the fields from UserInfo. A later location fix overwrites the three region fields.
 * Confirm joins the four texts and posts them as the companyaddress field to the modifyaccount
 * endpoint, and the screen closes after success or failure alike. The picker reads three parallel
 * lists that initJsonData must fill first.
 */
package com.velsavex.backgroundmanagement.workhouse.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.AddressBean;
import com.velsavex.backgroundmanagement.bean.LocationResult;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.listener.OnLocationResultListener;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.GetJsonDataUtil;
import com.velsavex.backgroundmanagement.util.LocationHelper;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//编辑平台地址
public class WorkHouseEditAddressActivity extends BaseActivity implements OnLocationResultListener {

    private static String TAG = "CommunityEditAddressActivity";
    private static final int ADDRESS = 100;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    /**
     * These hold the values of the latest editInfo call; editSuccess reads detail from here after
     * the request returns.
     */
    private String field;
    private String email;
    private String detail;
    private String province;
    private String city;
    private String district;
    private String address;
    private LoadingPopupView mLoadingPopup;
    private Disposable editDisposable;
    /**
     * Added to each modify request built in editInfo.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Parallel lists filled by initJsonData: entry i of options2Items holds the city names of
     * province i, and options3Items.get(i).get(j) holds the districts of city j in that province.
     */
    private ArrayList<AddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private LocationHelper locationHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_activity_editaddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // This activity is both the context and the listener, so location fixes arrive in
        // onLocationResult and replace whatever the region fields show.
        locationHelper = new LocationHelper(this, this);
        locationHelper.init();
        locationHelper.startLocation();
        initJsonData();
        // The fields are prefilled from the cached profile and keep these values until a fix
        // overwrites province, city and district; location never touches the detail text.
        tv_detail.setText(UserInfo.detail_address);
        tvProvince.setText(UserInfo.province);
        tvCity.setText(UserInfo.city);
        tvDistrict.setText(UserInfo.district);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used when opening WorkHouseSearchAddressActivity in onClick;
        // only a result code of 111 brings an address extra back into the detail field.
        if (requestCode == 222 && resultCode == 111) {
            String address = data.getStringExtra("address");
            tv_detail.setText(address);
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onLocationResult(LocationResult result) {
        tvProvince.setText(result.getProvince());
        tvCity.setText(result.getCity());
        tvDistrict.setText(result.getDistrict());
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.ll_address,R.id.tv_detail})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                editInfo();
                break;
            case R.id.tv_detail:
                intent=new Intent(this, WorkHouseSearchAddressActivity.class);
                // Passes the city shown at this moment, so an empty city field sends an empty
                // string.
                intent.putExtra("city",tvCity.getText().toString());
                startActivityForResult(intent,222);
                break;
            case R.id.ll_address:
                showPickerView();
                break;
        }
    }

    public void editInfo() {

        // All four parts are re-read from the screen on each confirm, so picker, location and
        // search results are all reflected.
        field = "companyaddress";
        detail = tv_detail.getText().toString().trim();
        province = tvProvince.getText().toString().trim();
        city = tvCity.getText().toString().trim();
        district = tvDistrict.getText().toString().trim();

        // If any of the four parts is empty, a toast is shown and no request is sent.
        if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(detail) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            // Plain concatenation with no separator: province A, city B, district C and detail D
            // give ABCD, which is sent both as value and as account_address.address.
            address = province + city + district + detail;
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading("正在上传").show();

            JSONObject jsonObject = new JSONObject();
            try {
                // The email comes from shared preferences and is an empty string when none is
                // stored.
                jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
                jsonObject.put("field", field);
                jsonObject.put("value", address);
                // Only the address key carries data; the other location keys, including longitude
                // and latitude, are sent as empty strings.
                JSONObject accountAddress = new JSONObject();
                accountAddress.put("province", "");
                accountAddress.put("city", "");
                accountAddress.put("city_code", "");
                accountAddress.put("district", "");
                accountAddress.put("street", "");
                accountAddress.put("street_number", "");
                accountAddress.put("address", address);
                accountAddress.put("simple_address", "");
                accountAddress.put("longitude", "");
                accountAddress.put("latitude", "");
                jsonObject.put("account_address", accountAddress);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("test", "editInfo");

            PostRequest stringPostRequest = EasyHttp.post("/facex/api/v1/account/modifyaccount")
                    .headers("Authorization", "Bearer " + UserInfo.token)
                    .headers("Referer", "https://api.example/facex/sc_setting").addInterceptor(mti)
                    .upJson(jsonObject.toString());

            // The Disposable is kept in editDisposable. onError and a parsed onSuccess both end in
            // editSuccess or editFail, which dismiss the loading popup shown above.
            editDisposable = stringPostRequest.execute(new SimpleCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                    editFail(StringUtils.getErrorStatus(e));
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        String status = object.getString("status");

                        // The server reports the outcome in a string status field; 0 means success
                        // and any other number is passed to editFail.
                        if (Integer.valueOf(status) == 0) {
                            editSuccess();
                        } else {
                            editFail(status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } else {
            ToastUtils.show("输入的信息不能为空");
        }


    }

    private void editFail(String status) {
        mLoadingPopup.dismiss();
        // Status 129 gets its own empty-address message, and other codes are turned into text by
        // StringUtils.getErrorString. The screen closes either way, so a retry needs it opened
        // again.
        if (Integer.valueOf(status) == 129) {
            ToastUtils.show("地址不能为空");
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
        }
        finish();
    }

    private void editSuccess() {
        mLoadingPopup.dismiss();
        // Only the detail part is stored, so the next opening shows it without the province, city
        // and district.
        UserInfo.detail_address = detail;
        ToastUtils.show("编辑成功");
        finish();
    }

    /**
     * 弹出三级联动菜单
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("城市选择");
        // The three indices select matching entries of the parallel lists, so
        // options3Items.get(a).get(b) must exist for every city b. initJsonData ensures this by
        // giving each city at least one district entry.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText();
                tvProvince.setText(tx);
                tx = options2Items.get(options1).get(option2);
                tvCity.setText(tx);
                tx = options3Items.get(options1).get(option2).get(options3);
                tvDistrict.setText(tx);
            }
        });
        // true links the wheels so the city and district columns follow the chosen province and
        // city.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        //false表示滚轮不循环
        pvOptions.setCyclic(false, false, false);

        pvOptions.show();

    }

    /**
     * 解析JSON文件数据
     */
    private void initJsonData() {
        //遍历assets里面所有的省

        GetJsonDataUtil DataUtil = new GetJsonDataUtil();

        //获取assets目录下的json文件数据
        String JsonData = DataUtil.getJson(this, "province.json");

        //解析数据
        ArrayList<AddressBean> jsonBean = parseData(JsonData);

        // options1Items is replaced, but options2Items and options3Items are appended to, so the
        // three stay aligned only while this runs once on empty lists.
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                //添加省下面的所有市或区
                options2Items_01.add(jsonBean.get(i).getCityList().get(j).getName());
                //如果无地区数据，建议添加空字符串，防止数据为null
                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                //遍历该省市所有的区
                if (jsonBean.get(i).getCityList().get(j).getArea() == null
                        || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    // A city with no districts gets a single empty string, so the third wheel
                    // still has one row and index 0 is valid in the select listener.
                    options3Items_01_01.add("");
                } else {
                    options3Items_01_01.addAll(jsonBean.get(i).getCityList().get(j).getArea());//添加该省所有地区数据
                }
                options3Items_01.add(options3Items_01_01);
            }
            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
        }
    }


    /**
     * 解析省市区json数据
     */
    public ArrayList<AddressBean> parseData(String json) {//Gson 解析
        // Gson maps each array element to an AddressBean. Any exception stops parsing and returns
        // the beans read so far, which is an empty list for unreadable JSON and leaves the picker
        // with no rows.
        ArrayList<AddressBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressBean addressBean = gson.fromJson(data.optJSONObject(i).toString(), AddressBean.class);
                detail.add(addressBean);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return detail;
    }
}
