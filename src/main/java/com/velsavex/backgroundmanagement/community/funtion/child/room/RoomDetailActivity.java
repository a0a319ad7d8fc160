/*
 * Lists the rooms on one floor of a unit and lets the user add rooms, delete rooms and open a
 * room's owner. initData reads unit_id, floor_no and name from the Intent, and onResume starts a
 * refresh. The refresh listener fetches every room name in the unit into roomList and this floor's
 * rooms into roomInfoBeanList; the adapter, deleteRoom and addRoom all read these two lists.
 * Adding a room checks the name against roomList, posts it, then fetches the floor again, while
 * deleting sends the row's id and removes the row locally. Tapping a row opens the owner editor
 * when an owner name is present, otherwise the add-owner screen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.RoomInfoBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddProprietorActivity;
import com.velsavex.backgroundmanagement.community.bean.ProprietorBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.community.funtion.child.proprietor.ProprietorActivityEdit;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomDetailActivity extends BaseActivity {
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    /**
     * These two views are looked up in initView rather than bound, so they stay null until
     * initView runs.
     */
    private SwipeMenuRecyclerView rvEmployee;
    private SmartRefreshLayout srlEmployee;
    private RoomInfoAdapter roomInfoAdapter;
    private static String TAG = "AddRoomActivityV3";
    /**
     * deleteDisposale also receives the handle of the add request in addRoom.
     */
    private Disposable getRoomDisposable, deleteDisposale, getAllRoomDisposable;
    /**
     * One interceptor instance is added to every request this screen sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private String unit_id;
    /**
     * Holds the 1-based floor: the Intent extra plus one. This value goes into the title and into
     * every floor request.
     */
    private int floor_no;
    /**
     * Replaced on each successful getRoom. The adapter is built over this same list object, so
     * removals made in deleteSuccess appear after notifyDataSetChanged.
     */
    private List<RoomInfoBean> roomInfoBeanList;
    private RoomInfoBean roomInfoBean;
    /**
     * Shown by addRoom and deleteRoom and dismissed on every success, failure and parse-error path
     * of those requests.
     */
    private LoadingPopupView mLoadingPopup;
    private String room_names,name;
    /**
     * Holds all room names in the unit, across floors. It stays null until getAllRoom succeeds,
     * and while it is null addRoom skips its duplicate check.
     */
    private List<String> roomList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tvDetail and wires the back and confirm clicks through
        // RoomDetailActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers the refresh listener, so the list is reloaded every time the screen comes back,
        // for example after an owner is added on another screen.
        srlEmployee.autoRefresh();

    }

    @Override
    protected void initView() {
        rvEmployee = findViewById(R.id.rv_employee);
        srlEmployee = findViewById(R.id.srl_employee);
    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        unit_id = it.getStringExtra("unit_id");
        // For example, a floor_no extra of 2 becomes 3, and a missing extra becomes 1.
        floor_no = it.getIntExtra("floor_no", 0)+1;
        name = it.getStringExtra("name");
        // For example, name "B" with floor 3 gives "B-3" followed by the floor suffix.
        tvDetail.setText(name+"-"+floor_no+"楼");
        setRefresher();
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                addDialog();
                break;
        }
    }

    private void setRefresher() {
        // Only pull-to-refresh is enabled, because one response carries the whole floor and there
        // are no pages to load.
        srlEmployee.setEnableRefresh(true);
        srlEmployee.setEnableLoadMore(false);
        srlEmployee.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Both requests run at the same time. Only getRoom's outcome closes the refresh
                // indicator; getAllRoom only updates roomList.
                getAllRoom();
                getRoom();

            }
        });
    }

    public void getRoom() {
        // GET on new_room, filtered by the stored group id, unit_id and floor_no.
        getRoomDisposable = EasyHttp.get("/facex/api/v2/district/new_room")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("unit_id", unit_id)
                .params("floor_no",String.valueOf(floor_no))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // getFial turns the error status string into an int to look up its
                        // message.
                        getFial(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // "data" is read before the status, so a response without "data"
                            // throws here and ends in the catch branch even when the status is not
                            // 0.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            int status = jsonObject.getInt("status");
                            // Only status 0 rebuilds the list. Any other status leaves the current
                            // list as it is, closes the refresh indicator and shows a message.
                            if (status == 0) {
                                JSONArray array = jsonObject1.getJSONArray("room_info");
                                roomInfoBeanList = new ArrayList<>();
                                if (array != null)
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        roomInfoBean = new RoomInfoBean();
                                        // The owner fields use opt reads and default to false or
                                        // "" when absent, which the adapter treats as no owner. id
                                        // and name are required, and one missing value fails the
                                        // whole refresh.
                                        roomInfoBean.setHas_owner(object.optBoolean("has_owner"));
                                        roomInfoBean.setId(object.getString("id"));
                                        roomInfoBean.setName(object.getString("name"));
                                        roomInfoBean.setOwner_name(object.optString("owner_name"));
                                        roomInfoBean.setOwner_id(object.optString("owner_id"));
                                        roomInfoBeanList.add(roomInfoBean);
                                    }
                                getRoomInfoSuccess(roomInfoBeanList);
                            } else {
                                srlEmployee.finishRefresh(false);
                                ToastUtils.show("获取房间失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            srlEmployee.finishRefresh(false);
                            ToastUtils.show("获取房间失败");
                        }
                    }
                });

    }

    private void getRoomInfoSuccess(List<RoomInfoBean> roomInfoList) {
        // Closes the refresh indicator after a 2000 ms delay.
        srlEmployee.finishRefresh(2000);
        // A new adapter is created on every fetch, over the freshly built list.
        roomInfoAdapter = new RoomInfoAdapter(R.layout.community_item_room_detail_swipe,roomInfoList);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvEmployee.setAdapter(roomInfoAdapter);
        // Shown by the adapter when the floor has no rooms.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_addroom, null);
        roomInfoAdapter.setEmptyView(emptyView);
    }

    private void getFial(String error_status) {
        srlEmployee.finishRefresh(2000);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error_status)));

    }

    /**
     * Looks up the first 10 residents matching the owner's name and opens the editor for the one
     * whose id equals the room's owner_id. If no match is on that first page, nothing happens.
     */
    private void editOwner(RoomInfoBean room) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The email is read from preferences with a default of a single space.
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, " "));
            jsonObject.put("pageno", 1);
            jsonObject.put("pagesize", 10);
            jsonObject.put("name", room.getOwner_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post("facex/api/v2/district/queryDistrictPersonByPage")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        ProprietorBean proprietorBean = JsonUtils.fromJson(s, ProprietorBean.class);
                        for (ProprietorDataBean owner : proprietorBean.getData()) {
                            // owner_id comes from optString, so it is a string here even when the
                            // server omitted it.
                            if (room.getOwner_id().equals(owner.getId())) {
                                Intent it = new Intent(RoomDetailActivity.this, ProprietorActivityEdit.class);
                                it.putExtra("employee", owner);
                                startActivity(it);
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * Binds each RoomInfoBean into a swipe row and wires that row's delete button and tap action.
     */
    public class RoomInfoAdapter extends BaseQuickAdapter<RoomInfoBean, BaseViewHolder>{
        public RoomInfoAdapter(int layoutResId, List<RoomInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomInfoBean item) {
            helper.setText(R.id.tv_room_count, item.getName());
            // An empty owner_name means the room has no owner; it decides both the label colour
            // and what a tap opens.
            if (!item.getOwner_name().isEmpty()){
                helper.setText(R.id.tv_name,"业主："+item.getOwner_name());
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.gray5));
            }else {
                helper.setText(R.id.tv_name,"暂无业主");
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.red));
            }

            TextView btDeleteView = helper.getView(R.id.btDelete);
            SwipeHorizontalMenuLayout smlLayout = helper.getView(R.id.sml);
            btDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it still points at the right row after earlier removals.
                    deleteRoom(helper.getAdapterPosition());
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!item.getOwner_name().isEmpty()){
                        // The owner's screen is the resident editor, which takes the whole record:
                        // it is looked up by the owner's name and picked by owner_id.
                        editOwner(roomInfoBeanList.get(helper.getAdapterPosition()));

                    }else {
                        Intent it = new Intent(RoomDetailActivity.this, AddProprietorActivity.class);
                        // The add-owner screen receives the room's name as department_id and the
                        // unit name as department_name.
                        it.putExtra("department_id",roomInfoBeanList.get(helper.getAdapterPosition()).getName());
                        it.putExtra("department_name",name);
                        startActivity(it);
                    }

                }
            });

        }

        /**
         * Only delegates to the base class.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

        }

    }

    /**
     * Deletes the room at the given list position and shows a loading popup while the request
     * runs.
     */
    public void deleteRoom(int position){
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(RoomDetailActivity.this).asLoading("正在删除").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id",SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("unit_id",unit_id);
            jsonObject.put("floor_no",floor_no);
            JSONArray array = new JSONArray();
            // The room id string is parsed to an integer and sent as a one-element array; for
            // example "105" becomes [105].
            array.put(0,Integer.valueOf(roomInfoBeanList.get(position).getId()));
            jsonObject.put("room_ids",array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // DELETE with a JSON body, on the same path that getRoom reads and addRoom posts to.
        deleteDisposale = EasyHttp.delete("/facex/api/v2/district/new_room")
                .addInterceptor(mti)
                .headers("Authorization","Bearer "+ UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        deleteFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt returns 0 when "status" is absent, so a body without a status
                            // counts as success.
                            int status = jsonObject.optInt("status");
                            if (status == 0)
                                deleteSuccess(position);
                            else {
                                mLoadingPopup.dismiss();
                                ToastUtils.show("删除失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoadingPopup.dismiss();
                            ToastUtils.show("删除失败");
                        }
                    }
                });
    }

    /**
     * Removes the row locally instead of fetching again, so the position must still match
     * roomInfoBeanList. roomList is left unchanged.
     */
    private void deleteSuccess(int position) {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        roomInfoBeanList.remove(position);
        roomInfoAdapter.notifyDataSetChanged();
        rvEmployee.reset();
    }

    private void deleteFail(String error_status) {
        mLoadingPopup.dismiss();
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error_status)));
    }

    public void addRoom(String name){
        // Exact string match against every room in the unit, so a name such as "101" that exists
        // on another floor is also refused.
        if (roomList != null && roomList.contains(name)){
            ToastUtils.show("一个单元房间号不能重复或者其他楼层已存在");
            return;
        }
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(RoomDetailActivity.this).asLoading("正在添加").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id",SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("unit_id",unit_id);
            jsonObject.put("floor_no",floor_no);
            JSONArray array = new JSONArray();
            // The server takes a list of names; this screen always sends exactly one.
            array.put(0,name);
            jsonObject.put("room_names",array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST on new_room; the request handle goes into deleteDisposale.
        deleteDisposale = EasyHttp.post("/facex/api/v2/district/new_room")
                .addInterceptor(mti)
                .headers("Authorization","Bearer "+ UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        addFail(StringUtils.getErrorStatus(e));


                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // As in deleteRoom, a missing status is read as 0 and counts as
                            // success.
                            int status = jsonObject.optInt("status");
                            if (status == 0)
                                addRoomSuccess();
                            else {
                                mLoadingPopup.dismiss();
                                ToastUtils.show("添加失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoadingPopup.dismiss();
                            ToastUtils.show("添加失败");
                        }
                    }
                });
    }

    private void addFail(String error_status) {
        mLoadingPopup.dismiss();
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error_status)));
    }


    private void addRoomSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("添加成功");
        // Only the floor list is fetched again, so roomList does not learn the new name until the
        // next full refresh.
        getRoom();
    }



    /**
     * Shows a dialog for entering one room name and sends it to addRoom on confirm.
     */
    public void addDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View room = View.inflate(this,R.layout.dialog_add_room,null);
        TextView tvComfirm = room.findViewById(R.id.tv_comfirm);
        EditText et_room = room.findViewById(R.id.et_room);
        builder.setView(room);
        final AlertDialog dialog = builder.show();
        // A transparent window background lets the dialog layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                room_names = et_room.getText().toString();
                // Only empty input is rejected; the text is passed on unchanged otherwise.
                if (TextUtils.isEmpty(room_names)){
                    ToastUtils.show("房间名不能为空");
                    return;
                }
                dialog.dismiss();
                addRoom(room_names);
            }
        });


        }

    /**
     * Fetches every room name in the unit from new_unit. addRoom uses the result to reject
     * duplicates across all floors.
     */
    public void getAllRoom(){
        getAllRoomDisposable = EasyHttp.get("/facex/api/v2/district/new_unit")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("unit_id",unit_id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On error roomList keeps its previous value, which may still be null.
                        ToastUtils.show("获取全部房间号失败");
                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.optInt("status");
                            if (status ==0){
                                // optJSONArray returns null when "all_rooms" is missing, and
                                // roomList is then left as an empty list.
                                JSONArray array = jsonObject.getJSONObject("data").optJSONArray("all_rooms");
                                roomList = new ArrayList<>();
                               if (array !=null)
                                   for (int i =0;i<array.length();i++){
                                       roomList.add(array.optString(i));
                                   }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        // Layout used for this screen.
        return R.layout.community_activity_add_room;
    }
}
