/*
 * Moves a set of rooms, given by name through the "transfer" extra, to another floor of the same
 * unit. initData sorts the names numerically, shows them in a three-column grid and starts
 * getDistrict, whose callback later fills districtManagerDataBeans with the unit's floors in
 * ascending order. The rl_choose click opens a ChooseRoomPopup over that list, and picking an
 * entry writes the floor into tv_district and floor_no. Confirm calls transferRoom, which refuses
 * to run while tv_district is empty. It then PUTs the group id, unit id, target floor and room
 * names, and closes the screen when the reply status is 0.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.TransferRoomAdapter;
import com.velsavex.backgroundmanagement.bean.DistrictManagerBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseRoomPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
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

public class TransferRoomActivity extends BaseActivity {
    private static String TAG = "TransferRoomActivity";
    private RecyclerView rv_room;
    private TransferRoomAdapter transferRoomAdapter;
    /**
     * Hold the subscriptions of the floor request and the transfer request.
     */
    private Disposable mGetRoomDisosable, transferRoomDisposable;

    private List<String> roomname = new ArrayList<>();
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * Stays 0 until a floor is picked in the popup. transferRoom relies on the tv_district check,
     * not on this value, to tell whether a choice was made.
     */
    private int floor_no;//楼层
    /**
     * Null until getDistrict receives status 0 with floor data; the popup's item callback indexes
     * this list by position.
     */
    private List<DistrictManagerBean> districtManagerDataBeans;
    /**
     * Scratch reference reused for each floor built in getDistrict.
     */
    private DistrictManagerBean districtFloorBean;
    @BindView(R.id.tv_district)
    TextView tv_district;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds tv_district and the three click handlers through TransferRoomActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // rv_room has no @BindView annotation, so it is looked up directly.
        rv_room = findViewById(R.id.rv_room);

    }

    @Override
    protected void initData() {
        roomname = (List<String>) getIntent().getSerializableExtra("transfer");
        // The floor request is asynchronous: it returns at once and the floor list arrives later
        // in its callback, so the grid setup below does not wait for it.
        getDistrict();
        // The extra must be present, since a null list would make this sort throw; names are
        // ordered as integers before they reach the adapter.
        Collections.sort(roomname,roomComparator);
        transferRoomAdapter = new TransferRoomAdapter(R.layout.item_community_room, roomname);
        // Three rooms per row, laid out top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_room.setLayoutManager(gridLayoutManager);
        rv_room.setAdapter(transferRoomAdapter);
    }

    @OnClick({R.id.iv_back,R.id.tv_comfirm,R.id.rl_choose})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                transferRoom();
                break;
            case R.id.rl_choose:
                // The popup receives districtManagerDataBeans as it is at click time, so it holds
                // floors only once getDistrict has succeeded.
                new XPopup.Builder(this)
                        .asCustom(new ChooseRoomPopup(TransferRoomActivity.this, districtManagerDataBeans, new ChooseRoomPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A label such as "3 楼" makes tv_district non-empty, which unlocks
                                // transferRoom; floor_no keeps the bare number for the request.
                                tv_district.setText(String.valueOf(districtManagerDataBeans.get(position).getFloor_no()) + " 楼");
                                floor_no = districtManagerDataBeans.get(position).getFloor_no();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
        }
    }
/**
 * Same numeric ordering as for room names elsewhere: "12" against "9" gives 12 - 9 = 3, so "9"
 * sorts first. Strings are compared by reference before parsing, and a non-numeric name throws
 * NumberFormatException from the sort.
 */
Comparator<String> roomComparator=new Comparator<String>() {
    @Override
    public int compare(String o1, String o2) {
        if (o1 != o2) {
            int value1= Integer.valueOf(o1);
            int value2=Integer.valueOf(o2);
            return value1 - value2;
        } else {
            return -1;
        }
    }
};
    /**
     * Fetches the unit's floors, sending the stored group id and the "unit_id" extra as query
     * parameters.
     */
    public void getDistrict() {

        mGetRoomDisosable = EasyHttp.get("/facex/api/v2/district/new_unit")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("unit_id", getIntent().getStringExtra("unit_id"))
                .execute(new SimpleCallBack<String>() {
                    // Failures are ignored, leaving districtManagerDataBeans as it was.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing status reads as -1 and, like any non-zero status, leaves
                            // the floor list untouched.
                            int status = jsonObject.optInt("status", -1);
                            if (status == 0) {
                                // If data or floor_info is absent, getJSONArray throws before the
                                // list is replaced, and the exception is only printed.
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray floor_info = data.getJSONArray("floor_info");
                                districtManagerDataBeans = new ArrayList<>();
                                if (floor_info != null) {
                                    // Floors are read back to front, but the sort below sets the
                                    // final order: floors 3, 1, 2 are added as 2, 1, 3 and end up
                                    // 1, 2, 3.
                                    for (int i = floor_info.length() - 1; i >= 0; i--) {
                                        JSONObject floorinfo = floor_info.getJSONObject(i);
                                        districtFloorBean = new DistrictManagerBean();
                                        districtFloorBean.setFloor_no(floorinfo.optInt("floor_no"));
                                        districtManagerDataBeans.add(districtFloorBean);
                                    }
                                }
                                Collections.sort(districtManagerDataBeans,comparator);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Ascending by floor number: floor 5 against floor 2 returns 5 - 2 = 3, placing floor 2 first.
     */
    Comparator<DistrictManagerBean> comparator=new Comparator<DistrictManagerBean>() {
        @Override
        public int compare(DistrictManagerBean o1, DistrictManagerBean o2) {
            if (o1.getFloor_no() != o2.getFloor_no()) {
                return o1.getFloor_no() - o2.getFloor_no();
            } else {
                return -1;
            }
        }
    };
    /**
     * The label check is the only guard against submitting before a floor is chosen.
     */
    public void transferRoom() {
        if (tv_district.getText().toString().isEmpty()) {
            ToastUtils.show("请选择楼层");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("unit_id", getIntent().getStringExtra("unit_id"));
            // The floor number last picked in the popup.
            jsonObject.put("target_floor_no", floor_no);
            // Room names go out as strings in their sorted order.
            JSONArray roomnames = new JSONArray();
            for (int i = 0; i < roomname.size(); i++) {
                roomnames.put(i, String.valueOf(roomname.get(i)));
            }
            jsonObject.put("roomnames", roomnames);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        transferRoomDisposable = EasyHttp.put("/facex/api/v2/district/new_room/transfer")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any request failure shows a transfer-failure toast and keeps the screen
                        // open.
                        ToastUtils.show("转移失败");

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 shows the success toast and closes the screen, and
                            // other statuses give no feedback. A missing status throws
                            // JSONException, which is printed.
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                ToastUtils.show("转移成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }



                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_transferroom;
    }

}
