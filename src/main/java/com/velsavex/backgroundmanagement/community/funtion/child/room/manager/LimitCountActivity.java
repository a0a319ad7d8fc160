/*
 * Sets or clears a resident limit for each room in a list passed in through the Intent, sending
 * every room of a unit in one POST. initData sorts the rooms and marks each with -1 so none starts
 * with a value. It then hands the same list to a LimitAdapter, and residentLimit later reads the
 * limits back from those beans. The confirm button requires every room to have a limit, while the
 * close button, after a confirmation dialog, resets all rooms to -1 and sends that. A reply that
 * lists failed rooms flags them and keeps the screen open, and a reply with no failures closes it.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.manager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.LimitAdapter;
import com.velsavex.backgroundmanagement.bean.EditRoomDateBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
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

public class LimitCountActivity extends BaseActivity {
    private static String TAG = "LimitCountActivity";


    private RecyclerView rl_limit;
    private LimitAdapter mLimitAdapter;
    private List<EditRoomDateBean> editRoomDateBeans = new ArrayList<>();
    /**
     * Unit name taken from the launching Intent and sent as "unit_name" in each request.
     */
    private String unit_name = "";
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Disposable residentDisposable;
    /**
     * Cleared by any room that fails in the latest reply; reset to true before each request so the
     * result of an earlier attempt does not carry over.
     */
    private boolean isAllSuccess = true;


    // Orders rooms by their numeric room name
    Comparator<EditRoomDateBean> comparator = new Comparator<EditRoomDateBean>() {
        @Override
        public int compare(EditRoomDateBean o1, EditRoomDateBean o2) {
            if(o1.getOld_room_name() != o2.getOld_room_name()){
                // Same numeric ordering as the rename screen: names must parse as integers, and
                // "12" sorts before "101" because 12 - 101 is negative.
                return  Integer.valueOf(o1.getOld_room_name()) - Integer.valueOf(o2.getOld_room_name());
            }
            return -1;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.commnuity_activity_limit_count;
    }

    @Override
    protected void initView() {
        rl_limit = findViewById(R.id.rl_limit);
    }

    @Override
    protected void initData() {
        editRoomDateBeans = (List<EditRoomDateBean>)
                getIntent().getSerializableExtra("edit");
        unit_name = getIntent().getStringExtra("unit_name");
        Collections.sort(editRoomDateBeans, comparator);
        // Every room starts at -1, so any room left untouched in the list blocks the confirm
        // button.
        for(int i=0;i<editRoomDateBeans.size();i++){
            editRoomDateBeans.get(i).setLimit_resident_num(-1);
        }
        initAdapter();
    }

    @OnClick({R.id.iv_back, R.id.tv_limit_comfirm, R.id.tv_limint_close})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_limint_close) {
            // Clearing goes through a confirm dialog and calls residentLimit only when the user
            // accepts, while the confirm button sends at once.
            new XPopup.Builder(this).asConfirm("提示", "是否确认取消这些房间的人数限制", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    residentLimit("close");
                }
            }).show();
        } else if (id == R.id.tv_limit_comfirm) {
            residentLimit("set");
        }
    }

    public void initAdapter() {
        mLimitAdapter = new LimitAdapter(this, editRoomDateBeans);
        rl_limit.setLayoutManager(new LinearLayoutManager(LimitCountActivity.this, RecyclerView.VERTICAL, false));
        rl_limit.setAdapter(mLimitAdapter);
    }

    public void residentLimit(String status) {
       // The first room still at -1 stops the request with a toast that names that room.
       if(status.equals("set")){
               for(int i=0;i<editRoomDateBeans.size();i++){
                   if(editRoomDateBeans.get(i).getLimit_resident_num() == -1){
                       ToastUtils.show("("+editRoomDateBeans.get(i).getOld_room_name()+")房间限制的人数不能为空");
                       return;
                   }
               }
           }else{
               // -1 means no limit
               for(int i=0;i<editRoomDateBeans.size();i++){
                   editRoomDateBeans.get((i)).setLimit_resident_num(-1);
               }
          }
                isAllSuccess = true;
                JSONObject JSO = new JSONObject();
                try {
                    // The account email from shared preferences (empty when none is stored) and
                    // the unit name identify where the limits apply.
                    JSO.put("email", SpUtil.getString(LimitCountActivity.this.getApplication(), SharepreferenceString.EMAIL, ""));
                    JSO.put("unit_name",unit_name);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < editRoomDateBeans.size(); i++) {
                        JSONObject json =new JSONObject();
                        // Each entry sends the bean's floor number under "id", its old room name
                        // and its limit, which is -1 for every room when clearing.
                        json.put("id" , editRoomDateBeans.get(i).getFloor_no());
                        json.put("room_name" ,editRoomDateBeans.get(i).getOld_room_name());
                        json.put("limit_resident_num" ,editRoomDateBeans.get(i).getLimit_resident_num());
                        jsonArray.put(i, json);
                    }
                    JSO.put("data", jsonArray);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                residentDisposable = EasyHttp.post("/facex/api/v2/district/new_room/resident").addInterceptor(mti)
                        .headers("Authorization", "Bearer " + UserInfo.token).upJson(JSO.toString()).execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                // Any transport or HTTP error shows the same failure toast, and
                                // the beans keep their current limits.
                                ToastUtils.show("编辑失败");
                            }
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jso = new JSONObject(response);
                                    int status = jso.getInt("status");
                                    // Other statuses, and a "data" value that is not an array,
                                    // give no feedback and leave the screen as it is.
                                    if (status == 0) {
                                        Object json = new JSONTokener(jso.getString("data")).nextValue();
                                        if (json instanceof JSONArray && json!=null) {
                                            JSONArray jsonArray=(JSONArray)json;
                                            if(jsonArray != null){
                                                // Mark every room whose result is not "ok"
                                                for(int i=0;i<jsonArray.length();i++){
                                                    JSONObject jso1 = jsonArray.getJSONObject(i);
                                                    String message = jso1.getString("message");
                                                    if(!message.equals("ok")) {
                                                        for(int j=0;j<editRoomDateBeans.size();j++){
                                                            if(editRoomDateBeans.get(j).getOld_room_name().equals(jso1.getString("room_name"))){
                                                                editRoomDateBeans.get(j).setError(true);
                                                                editRoomDateBeans.get(j).setNeed_display(true);
                                                                // Failed rooms go back to -1, so a later confirm is
                                                                // refused until new limits are entered for them.
                                                                editRoomDateBeans.get(j).setLimit_resident_num(-1);
                                                                isAllSuccess = false;
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                            // For example, with data
                                            // [{"room_name":"101","message":"ok"},{"room_name":"102","message":"x"}],
                                            // room 102 is flagged and the list redraws; if every
                                            // message were "ok", the screen would close.
                                            if(isAllSuccess){
                                                ToastUtils.show("修改成功");
                                                finish();
                                            }else{
                                                mLimitAdapter.notifyDataSetChanged();
                                            }

                                        }
                                    }
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }

                            }
                        });

    }


}
