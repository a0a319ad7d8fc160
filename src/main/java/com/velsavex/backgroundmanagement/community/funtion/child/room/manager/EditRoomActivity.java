/*
 * Lets the user type a new number for each room in a list passed in through the Intent, then
 * submits all the renames in one PUT request. initData sorts the incoming rooms and shows them in
 * a RecyclerView. It also copies each edit from the adapter into the matching bean, and editRoom
 * later reads only those beans. On a successful reply the screen either closes or, if the server
 * returns a list of failed rooms, flags those rooms and redraws the list so they can be corrected.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.EditRoomAdapter;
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
import org.json.JSONTokener;

import retrofit2.HttpException;

public class EditRoomActivity extends BaseActivity {
    private static String TAG = "EditRoomActivity";

    /**
     * Interceptor added to each request this screen sends, alongside the bearer token header.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private RecyclerView rv_room;
    /**
     * Rooms being renamed. initData replaces this with the list from the "edit" extra, and the
     * adapter holds the same list, so flags set here appear after notifyDataSetChanged.
     */
    private List<EditRoomDateBean> editRoomDateBeans = new ArrayList<>();
    private EditRoomAdapter editRoomAdapter;
    private Disposable editDisposable;


    // Orders rooms by their numeric room name
    Comparator<EditRoomDateBean> comparator = new Comparator<EditRoomDateBean>() {
        @Override
        public int compare(EditRoomDateBean o1, EditRoomDateBean o2) {
            if(o1.getOld_room_name() != o2.getOld_room_name()){
                // Room names must parse as integers or Integer.valueOf throws during the sort; for
                // "101" and "203" this returns -102, putting 101 first.
                return  Integer.valueOf(o1.getOld_room_name()) - Integer.valueOf(o2.getOld_room_name());
            }
            return -1;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_editroom;
    }

    @Override
    protected void initView() {
        rv_room = findViewById(R.id.rv_room);
    }

    @Override
    protected void initData() {
        editRoomDateBeans = (List<EditRoomDateBean>)
                getIntent().getSerializableExtra("edit");
        // Without the extra, the method stops before the layout manager, adapter and edit listener
        // are set up.
        if(editRoomDateBeans ==null){
            return;
        }
        Collections.sort(editRoomDateBeans, comparator);
        rv_room.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        editRoomAdapter = new EditRoomAdapter(this, editRoomDateBeans);
        rv_room.setAdapter(editRoomAdapter);
        editRoomAdapter.setOnSubFillListener(new EditRoomAdapter.OnSubFillListener() {
            @Override
            public void onSubFill(int pos, String subString) {
                // pos indexes the sorted list, the same list the adapter was built from, so the
                // typed text lands on the bean shown in that row.
                editRoomDateBeans.get(pos).setNew_room_name(subString);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_comfirm) {
            editRoom();
        }
    }

    public void editRoom() {
        for(int i=0;i<editRoomDateBeans.size();i++){
            // Every room needs a new name; the first empty one shows a prompt and stops before any
            // request is built.
            if(TextUtils.isEmpty(editRoomDateBeans.get(i).getNew_room_name()) || editRoomDateBeans.get(i).getNew_room_name().equals("")){
                ToastUtils.show("请填写修改的房间号");
                return;
            }
        }
        // A JSONException while building leaves the body partly filled, and the request below is
        // still sent with it.
        JSONObject JSO = new JSONObject();
        try {
            // The group id comes from shared preferences and falls back to an empty string;
            // unit_id comes from the launching Intent.
            JSO.put("group_id", SpUtil.getString(EditRoomActivity.this.getApplication(), SharepreferenceString.GROUPID, ""));
            JSO.put("unit_id",getIntent().getStringExtra("unit_id"));
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < editRoomDateBeans.size(); i++) {
                JSONObject json =new JSONObject();
                json.put("floor_no" , editRoomDateBeans.get(i).getFloor_no());
                json.put("old_room_name" ,editRoomDateBeans.get(i).getOld_room_name());
                json.put("new_room_name" ,editRoomDateBeans.get(i).getNew_room_name());
                jsonArray.put(i, json);
            }
            JSO.put("room_lists", jsonArray);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        editDisposable = EasyHttp.put("/facex/api/v2/district/new_room/batch").addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token).upJson(JSO.toString()).execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // For HTTP errors other than 502 and 404, the server's error body is read
                        // as JSON and its "message" is shown; a failure to read or parse it is
                        // only printed. Every other error shows a generic message with the code
                        // appended.
                        if (e.getCause() instanceof HttpException && e.getCode() != 502 && e.getCode() != 404) {
                            HttpException httpException = (HttpException) e.getCause();
                            try {
                                String errorMsg = httpException.response().errorBody().string();
                                JSONObject errorJSO = new JSONObject(errorMsg);
                                ToastUtils.show(errorJSO.getString("message"));
                            } catch (Exception jsonException) {
                                jsonException.printStackTrace();
                            }
                        } else {
                            ToastUtils.show("获取失败" + e.getCode() + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jso = new JSONObject(response);
                            int status = jso.getInt("status");
                            // Replies with any other status are dropped without feedback.
                            if (status == 0) {
                                // An array in "data" lists the rooms that could not be renamed
                                Object json = new JSONTokener(jso.getString("data")).nextValue();
                                // JSONTokener yields a JSONArray only when the "data" text is an
                                // array. An object, string or other value takes the else branch
                                // and closes the screen. An empty array still takes this branch,
                                // so the list is redrawn with nothing flagged and the screen stays
                                // open.
                                if (json instanceof JSONArray && json!=null) {
                                    JSONArray jsonArray=(JSONArray)json;
                                    if(jsonArray != null){
                                        for(int i=0;i<jsonArray.length();i++){
                                            JSONObject jso1 = jsonArray.getJSONObject(i);
                                            String message = jso1.getString("err_code");
                                            // Only entries with err_code "120200" flag a room,
                                            // matched by old_room_name; for example
                                            // {"err_code":"120200","old_room_name":"101"} sets the
                                            // error flag on room 101, and entries with other codes
                                            // are skipped.
                                            if(message.equals("120200")){
                                                for(int j=0;j<editRoomDateBeans.size();j++){
                                                    if(editRoomDateBeans.get(j).getOld_room_name().equals(jso1.getString("old_room_name"))){
                                                        editRoomDateBeans.get(j).setError(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Redraws the list after the flags change; the screen stays
                                    // open for another attempt.
                                    editRoomAdapter.notifyDataSetChanged();
                                }else{
                                    ToastUtils.show("修改成功");
                                    finish();
                                }

                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }

                    }
                });
    }
}
