/*
 * Shows room records handed over by intent in a vertical list and submits their area data to the
 * server. initData reads the "edit" list and the "unit_name" extra, sorts the list by old room
 * name read as an integer, and passes it to RoomSettingsAdapter. The confirm click calls
 * areaSetting("set"). That method turns editRoomDateBeans into a JSON body along with the stored
 * group id and email, POSTs it with the bearer token, and closes the screen only when the reply
 * carries the success message.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.RoomSettingsAdapter;
import com.velsavex.backgroundmanagement.bean.EditRoomDateBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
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

public class RoomSettingsActivity extends BaseActivity {

    /**
     * Filled by RoomSettingsActivity_ViewBinding, so rc_area_setting must exist in the layout
     * returned by getLayoutId.
     */
    @BindView(R.id.rc_area_setting)
    RecyclerView rcAreaSettings;
    /**
     * Replaced in initData by the list from the "edit" extra; areaSetting builds one JSON entry
     * per element.
     */
    private List<EditRoomDateBean> editRoomDateBeans = new ArrayList<>();
    private RoomSettingsAdapter mRoomSettingsAdapter;
    /**
     * Set from the "unit_name" extra, which yields null when the extra is absent.
     */
    private String unit_name = "";
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private Disposable residentDisposable;
    private boolean isAllSuccess = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

        // The extra must be present, because a null list would make the sort below throw.
        editRoomDateBeans = (List<EditRoomDateBean>) getIntent().getSerializableExtra("edit");
        unit_name = getIntent().getStringExtra("unit_name");
        // Sorting runs before the adapter is built, so rooms are displayed in ascending numeric
        // order.
        Collections.sort(editRoomDateBeans, comparator);
        initAdapter();
    }

    private void initAdapter() {
        mRoomSettingsAdapter = new RoomSettingsAdapter(RoomSettingsActivity.this, editRoomDateBeans);
        rcAreaSettings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcAreaSettings.setAdapter(mRoomSettingsAdapter);
    }


    /**
     * Orders rooms by old room name read as an integer: for "102" and "98" it returns 102 - 98 =
     * 4, so "98" comes first. Names are compared by reference before parsing. A name that is not a
     * plain integer makes Integer.valueOf throw NumberFormatException out of Collections.sort.
     */
    Comparator<EditRoomDateBean> comparator=new Comparator<EditRoomDateBean>() {
        @Override
        public int compare(EditRoomDateBean o1, EditRoomDateBean o2) {
            if (o1.getOld_room_name() != o2.getOld_room_name()) {
                int value1= Integer.valueOf(o1.getOld_room_name());
                int value2=Integer.valueOf(o2.getOld_room_name());
                return value1 - value2;
            } else {
                return -1;
            }
        }

    };
    /**
     * Both ids are wired by the generated binding through debouncing listeners, and the confirm
     * button is the only path here into areaSetting.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                areaSetting("set");
                break;
        }
    }


    /**
     * Any type other than "set" first sets every room's resident limit to -1. The confirm button
     * passes "set", so that loop is skipped on this path.
     */
    public void areaSetting(String type) {
        if (!type.equals("set")) {
            for (int i = 0; i < editRoomDateBeans.size(); i++) {
                editRoomDateBeans.get(i).setLimit_resident_num(-1);
            }
        }
        isAllSuccess = true;

        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray data = new JSONArray();
            // Group id and email come from shared preferences and fall back to an empty string
            // when nothing is stored.
            jsonObject.put("groupid", SpUtil.getString(RoomSettingsActivity.this, SharepreferenceString.GROUPID, ""));
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            jsonObject.put("unit_name",unit_name);
            // One entry per room, at the same index as in the sorted list; each room's floor
            // number is sent under "id".
            for (int i = 0; i < editRoomDateBeans.size(); i++) {
                JSONObject roomData = new JSONObject();
                roomData.put("total_area", editRoomDateBeans.get(i).getArea());
                roomData.put("id", editRoomDateBeans.get(i).getFloor_no());
                roomData.put("shared_area", editRoomDateBeans.get(i).getPublic_area());
                data.put(i, (roomData));
            }
            jsonObject.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The POST carries both the token interceptor and an explicit Bearer header built from
        // UserInfo.token; the returned Disposable is kept in residentDisposable.
        residentDisposable = EasyHttp.post("/facex/api/v2/district/new_room/area")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On transport or API failure a failure toast is shown, the error's
                        // display message is logged, and the screen stays open.
                        ToastUtils.show("编辑失败");
                        Log.e("TAG", "RoomSetting " + e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success is decided by the exact text of the "message" field, not by
                            // a status code. Any other message is shown as a toast and the screen
                            // stays open. A reply that is not JSON is only printed.
                            if (jsonObject.optString("message").equals("成功")) {
                                ToastUtils.show("修改成功");
                                finish();
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.commnuity_activity_room_settings;
    }
}
