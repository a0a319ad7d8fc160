/*
 * Lets a user add a room to a unit. On each resume it fetches the unit's floor numbers, a popup
 * lets the user pick one, and the confirm button checks the room name and the optional area fields
 * before posting them. The chosen floor is kept in floor_no, which starts at -100 to mean nothing
 * has been picked yet. The list filled by getDistrict is the same list the popup shows and reads
 * back by position. A loading popup covers the post and is dismissed when parsing fails, when the
 * server errors and when the post returns.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictManagerBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseRoomPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class AddRoomActivity extends BaseActivity {

    @BindView(R.id.et_room)
    EditText etRoom;
    @BindView(R.id.et_room_sum_area)
    EditText etRoomSumArea;
    @BindView(R.id.et_room_public_area)
    EditText etRoomPublicArea;

    private String room;
    private String publicArea;
    private String totalArea;
    private TextView tv_room;
    private List<DistrictManagerBean> districtManagerDataBeans;
    private DistrictManagerBean districtFloorBean;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;
    /**
     * -100 marks that no floor has been chosen; addRoom refuses to post while floor_no still holds
     * this value.
     */
    private int floor_no = -100;
    private Disposable mGetRoomDisosable;
    private Disposable addRoomDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tv_room = findViewById(R.id.tv_room);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the floor list is fetched again and replaced
        // whenever the screen returns to the foreground.
        getDistrict();
    }

    @OnClick({R.id.iv_back, R.id.rl_room, R.id.tv_comfirm})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_room) {
            // The popup is given the same list that getDistrict fills, so the position reported on
            // a click indexes straight into districtManagerDataBeans.
            new XPopup.Builder(this).asCustom(new ChooseRoomPopup(this, districtManagerDataBeans, new ChooseRoomPopup.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    tv_room.setText(String.valueOf(districtManagerDataBeans.get(position).getFloor_no()) + " 楼");
                    // Storing the floor here is what lets addRoom pass its floor check; the label
                    // set above is only for display.
                    floor_no = districtManagerDataBeans.get(position).getFloor_no();
                }

                @Override
                public void onDismiss() {

                }
            })).show();
        } else if (id == R.id.tv_comfirm) {
            addRoom();
        }
    }

    /**
     * Requests the floors of the unit named by the intent's unit_id extra, within the group id
     * stored in shared preferences, and sends the saved token as a Bearer header.
     */
    public void getDistrict() {
        mGetRoomDisosable = EasyHttp.get("/facex/api/v2/district/new_unit").addInterceptor(mti).headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("unit_id", getIntent().getStringExtra("unit_id"))
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing status reads as -1, so only an explicit 0 replaces the
                            // list.
                            int status = jsonObject.optInt("status", -1);
                            if (status == 0) {
                                JSONArray floor_info = jsonObject.getJSONObject("data").getJSONArray("floor_info");
                                // A fresh list is built on each response, so repeated resumes
                                // never pile up duplicate floors.
                                districtManagerDataBeans = new ArrayList<>();
                                if (floor_info != null) {
                                    // Walks the array from its end, but the sort below fixes the
                                    // final order: floors 3, 1, 2 are added as 2, 1, 3 and end as
                                    // 1, 2, 3.
                                    for (int i = floor_info.length() - 1; i >= 0; i--) {
                                        JSONObject floorObject = floor_info.getJSONObject(i);
                                        districtFloorBean = new DistrictManagerBean();
                                        districtFloorBean.setFloor_no(floorObject.optInt("floor_no"));
                                        districtManagerDataBeans.add(districtFloorBean);
                                    }
                                }
                                Collections.sort(districtManagerDataBeans, comparator);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the three inputs, requires a chosen floor and a non-empty room name, then parses the
     * optional areas and posts the room as JSON.
     */
    public void addRoom() {
        room = etRoom.getText().toString();
        totalArea = etRoomSumArea.getText().toString();
        publicArea = etRoomPublicArea.getText().toString();
        if (floor_no == -100) {
            ToastUtils.show("请选择楼层");
            return;
        }
        if (TextUtils.isEmpty(room)) {
            ToastUtils.show("请输入房间号");
            return;
        }
        // The loading popup is shown before the areas are parsed, which is why each parse failure
        // below has to dismiss it before returning.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加房间").show();
        // -1 stands for an area left blank; such an area is left out of the request body rather
        // than sent.
        double total_area = -1, shared_area = -1;
        if (!TextUtils.isEmpty(totalArea)) {
            try {
                total_area = Double.parseDouble(totalArea);
            } catch (Exception e) {
                mLoadingPopup.dismiss();
                ToastUtils.show("输入面积参数错误");
                return;
            }
        }
        if (!TextUtils.isEmpty(publicArea)) {
            try {
                shared_area = Double.parseDouble(publicArea);
            } catch (Exception e) {
                mLoadingPopup.dismiss();
                ToastUtils.show("输入公摊面积参数错误");
                return;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("unit_id", getIntent().getStringExtra("unit_id"));
            jsonObject.put("floor_no", floor_no);
            jsonObject.put("room_name", room);
            // Only areas the user typed are added, so with both fields blank the body carries just
            // the group, unit, floor and room name.
            if (shared_area != -1) {
                jsonObject.put("shared_area", shared_area);
            }
            if (total_area != -1) {
                jsonObject.put("total_area", total_area);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "AddRoom -> " + jsonObject.toString());
        // Posts the JSON body with the same interceptor and Bearer token used for the floor fetch.
        addRoomDisposable = EasyHttp.post("facex/api/v2/district/new_room/v2").addInterceptor(mti).headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        Log.d("TAG", "AddRoom error " + e.getDisplayMessage());
                        // `&&` binds tighter than `||`, so the error body is read when the cause
                        // is an HttpException whose code is neither 502 nor 404, or when the code
                        // is 400. A status of 120200 in that body is reported as a duplicate room
                        // name in the unit.
                        if (e.getCause() instanceof HttpException && e.getCode() != 502 && e.getCode() != 404 || e.getCode() == 400) {
                            HttpException httpException = (HttpException) e.getCause();
                            try {
                                String errorInfo = httpException.response().errorBody().string();
                                JSONObject jsonObject = new JSONObject(errorInfo);
                                String status = jsonObject.getString("status");
                                if (status.equals("120200")) {
                                    ToastUtils.show("小区单元房间名重复");
                                    return;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.d("TAG", "AddRoom success " + s);
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        Log.d("TAG", "AddRoom  " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 closes the screen; any other status leaves the form
                            // open with its inputs kept for another try.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.show("添加成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sorts floors in ascending number: floor 2 comes before floor 5 because 2 - 5 is negative.
     */
    Comparator<DistrictManagerBean> comparator = new Comparator<DistrictManagerBean>() {
        @Override
        public int compare(DistrictManagerBean object1, DistrictManagerBean object2) {
            if (object1.getFloor_no() != object2.getFloor_no()) {
                return object1.getFloor_no() - object2.getFloor_no();// 按楼层升序
            }
            return -1;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_addroom;
    }
}
