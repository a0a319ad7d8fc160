/*
 * Builds three parallel lists once in initJsonData. options1Items holds the provinces,
 * options2Items[i] holds the city names of province i, and options3Items[i][j] holds the districts
 * of city j in province i. The picker's three wheel indexes go straight into these lists. The
 * texts start from UserInfo's region, so confirm can succeed without the picker being opened,
 * provided those values and a detail are present.
 */
package com.velsavex.backgroundmanagement.common.login.paltform;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.AddressBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.GetJsonDataUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Address picker opened for a result (request code 222) by the add-platform form and the
 * edit-address screens. Province, city and district come from the three-level picker fed by
 * assets/province.json (as in WorkHouseEditAddressActivity), the street detail is typed in. Confirm
 * answers result code 111 with "address" (province + city + district + detail), "province", "city"
 * and "district"; back answers nothing, so callers keep their previous values.
 */
public class PlatformAddressActivity extends BaseActivity {

    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.et_detail)
    EditText etDetail;
    /**
     * Index i refers to the same province in all three lists. This list is replaced as a whole,
     * while the other two are appended to.
     */
    private ArrayList<AddressBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platformaddress;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The asset is read and parsed on the main thread during onCreate.
        initJsonData();
        // Starts from the region stored for the current platform; the picker replaces it.
        tvProvince.setText(UserInfo.province);
        // A null UserInfo value shows as empty text, and confirm then rejects it as empty.
        tvCity.setText(UserInfo.city);
        tvDistrict.setText(UserInfo.district);
    }

    @OnClick({R.id.iv_back, R.id.ll_address, R.id.tv_comfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_address:
                showPickerView();
                break;
            case R.id.tv_comfirm:
                comfirm();
                break;
        }
    }

    private void comfirm() {
        // Each value is trimmed, so whitespace-only input counts as empty.
        String province = tvProvince.getText().toString().trim();
        String city = tvCity.getText().toString().trim();
        String district = tvDistrict.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // All four values must be non-empty. The "" placeholder that initJsonData gives a city
        // without areas therefore blocks confirming until another district is picked.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)
                || TextUtils.isEmpty(detail)) {
            ToastUtils.show("输入的信息不能为空");
            return;
        }
        Intent data = new Intent();
        // The parts are joined with no separator: province "A", city "B", district "C" and detail
        // "12" give "ABC12".
        data.putExtra("address", province + city + district + detail);
        data.putExtra("province", province);
        data.putExtra("city", city);
        data.putExtra("district", district);
        // Callers test for 111 together with request code 222. The back button finishes without
        // setResult, so callers receive RESULT_CANCELED instead.
        setResult(111, data);
        finish();
    }

    /**
     * 弹出三级联动菜单
     */
    private void showPickerView() {
        // A new picker is built on every tap, and nothing here sets its initial selection from the
        // current texts.
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("城市选择");
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 picks the province, option2 a city within it, and options3 a district
                // within that city, matching how initJsonData nests the lists.
                tvProvince.setText(options1Items.get(options1).getPickerViewText());
                tvCity.setText(options2Items.get(options1).get(option2));
                tvDistrict.setText(options3Items.get(options1).get(option2).get(options3));
            }
        });
        // The final true asks the picker to link its wheels, so the city and district choices
        // follow the selected province and city.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        // No wheel wraps around from its last entry back to its first.
        pvOptions.setCyclic(false, false, false);
        pvOptions.show();
    }

    /**
     * 解析省市区json数据: fills the three parallel option lists once.
     */
    private void initJsonData() {
        String jsonData = new GetJsonDataUtil().getJson(this, "province.json");
        ArrayList<AddressBean> jsonBean = new ArrayList<>();
        try {
            // If parsing fails part-way, the catch keeps the provinces parsed before the failure,
            // possibly none, and the picker offers only those.
            JSONArray data = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                jsonBean.add(gson.fromJson(data.optJSONObject(i).toString(), AddressBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            // Example: a province with city X (areas a and b) and city Y (no areas) yields
            // options2Items[i] = [X, Y] and options3Items[i] = [[a, b], [""]].
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                cities.add(jsonBean.get(i).getCityList().get(j).getName());
                ArrayList<String> cityAreas = new ArrayList<>();
                // A city without areas gets one empty entry so district index 0 stays valid.
                if (jsonBean.get(i).getCityList().get(j).getArea() == null
                        || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreas.add("");
                } else {
                    cityAreas.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                }
                areas.add(cityAreas);
            }
            options2Items.add(cities);
            options3Items.add(areas);
        }
    }
}
