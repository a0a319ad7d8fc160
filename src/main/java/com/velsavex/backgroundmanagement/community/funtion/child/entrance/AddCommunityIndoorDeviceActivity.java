/*
 * Screen for adding an indoor device: the user enters serial number, password and name, picks a
 * room from a popup, and submits. initData loads the group's district list, and the entries
 * without is_common fill mDistrictList, the list object handed to the room popup. The chosen room
 * is stored in inDoorDeviceRoom, either from the popup or from a result with request code 11.
 * addDevice requires that room before it posts the device with the stored token. A serial number
 * can also come from a ZXing scan or from the static UserInfo.serialnum, which the next activity
 * result consumes and clears.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.bean.InDoorDeviceRoom;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseBuildingAndRoomPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.zxing.CustomCaptureActivity;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCommunityIndoorDeviceActivity extends BaseActivity {
    /**
     * Districts flagged is_common, split off by getDistrictSuccess.
     */
    private List<DistrictBean> mCommonList = new ArrayList<>();
    /**
     * Districts not flagged is_common. This list is cleared and refilled in place and never
     * reassigned, so the reference passed to the popup stays the current list.
     */
    private List<DistrictBean> mDistrictList = new ArrayList<>();
    /**
     * Created by addDevice just before the request. addSuccess and addFailed dismiss it, so they
     * rely on addDevice having run first.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Filled by typing, by a scan, or from UserInfo.serialnum in onActivityResult.
     */
    @BindView(R.id.et_device_serialnum)
    EditText etDeviceSerialNum;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    /**
     * Starts true. A tap while true masks the password and sets this to false; a tap while false
     * shows the text and sets it back to true.
     */
    private boolean isHide = true;
    @BindView(R.id.et_device_password)
    EditText et_device_password;
    @BindView(R.id.et_device_name)
    EditText et_device_name;
    /**
     * Shows the chosen room's text. It is also clickable and opens the room popup, and addDevice
     * requires it to be non-empty.
     */
    @BindView(R.id.et_room_no)
    TextView etRoomNo;
    private String access_ban;
    private String serialnum;
    private String name;
    private String password;
    private String roomNo;
    private String property_owner_name;
    private String property_owner_card_type;
    private String property_owner_card_id;
    private String permission;

    /**
     * Shared by both requests in this class.
     */
    MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * The latest parsed district list, replaced on each successful getDistrict with status 0.
     */
    private List<DistrictBean> mDistrictBeanList;
    /**
     * Text from the popup's right-hand list when flag is 1, mirrored into etRoomNo.
     */
    String roomInfo;
    /**
     * Room chosen through the popup or through request code 11. Its room_id goes into the request
     * body, and addDevice refuses to submit while this is null.
     */
    private InDoorDeviceRoom inDoorDeviceRoom;


    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_addindoordevice;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Until this request returns, mDistrictList is empty, so a popup opened earlier starts
        // with no districts.
        getDistrict();
    }

    /**
     * One handler for all six bound ids, dispatched by view id. et_room_no and rl_go_to_editindoor
     * share the popup branch.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.iv_hide, R.id.iv_qr, R.id.et_room_no, R.id.rl_go_to_editindoor})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qr:
                // Starts a ZXing scan with a custom capture screen. The result comes back through
                // onActivityResult and IntentIntegrator.parseActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(AddCommunityIndoorDeviceActivity.this);
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator.initiateScan();
                break;
            case R.id.iv_hide:
                if (isHide) {
                    ivHide.setImageResource(R.mipmap.icon_eyes_hide);
                    et_device_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHide = false;
                } else {
                    ivHide.setImageResource(R.mipmap.icon_eyes);
                    et_device_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHide = true;
                }
                break;
            case R.id.tv_submit:
                addDevice();
                break;
            case R.id.et_room_no:
            case R.id.rl_go_to_editindoor:
                // Only onRoomClick, and onRightItemClick with flag 1, change state; the other
                // callbacks do nothing.
                ChooseBuildingAndRoomPopup popup = new ChooseBuildingAndRoomPopup(this, new ChooseBuildingAndRoomPopup.OnItemClickListener() {
                    @Override
                    public void onBuildingClick(DistrictBean districtBean) {

                    }

                    @Override
                    public void onRoomClick(InDoorDeviceRoom inDoorDeviceRoom) {
                        //房间id
                        AddCommunityIndoorDeviceActivity.this.inDoorDeviceRoom = inDoorDeviceRoom;
                    }

                    @Override
                    public void onLeftItemClick(String entrance_id, int flag) {
                    }

                    @Override
                    public void onRightItemClick(String entrance_name, int flag) {
                        // Any other flag value leaves the room text unchanged.
                        if (flag == 1) {
                            roomInfo = entrance_name;
                            etRoomNo.setText(roomInfo);
                        }
                    }
                }, mDistrictList);
                new XPopup.Builder(this).asCustom(popup).show();
                break;
        }
    }

    /**
     * 添加室内机的方法
     */
    private void addDevice() {
        // Reads and trims all four inputs, then checks them in this order: serial, password, name,
        // room text. The first empty one shows a toast and stops, so a tap shows at most one
        // message.
        serialnum = etDeviceSerialNum.getText().toString().trim();
        password = et_device_password.getText().toString().trim();
        name = et_device_name.getText().toString().trim();
        roomNo = etRoomNo.getText().toString().trim();

        if (TextUtils.isEmpty(serialnum)) {
            ToastUtils.show("请输入门禁序列号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入门禁名称");
            return;
        }
        if (TextUtils.isEmpty(roomNo)) {
            ToastUtils.show("请输入房间名");
            return;
        }

        // The room text alone is not enough. A room object from the popup or from request code 11
        // must also be present, because only it carries room_id.
        if (inDoorDeviceRoom == null) {
            Toast.makeText(this, "房间id号为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("TAG", "AddCommunityIndoor " + inDoorDeviceRoom.toString());

        // From here on, the only exits are the network callbacks, and each of them dismisses this
        // popup.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
        JSONObject object = new JSONObject();
        // A JSONException is only logged, so the request still goes out with whatever keys were
        // put before the failure.
        try {
            // The account email comes from shared preferences and defaults to an empty string.
            object.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            object.put("name", name);
            object.put("serialnum", serialnum);
            object.put("access_ban", access_ban);
            object.put("passwd", password);
            object.put("room_id", inDoorDeviceRoom.room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Authorization uses the token stored under the preference key "token", while getDistrict
        // uses UserInfo.token. CallBackProxy unwraps the BaseResult2 response before the
        // SimpleCallBack receives it.
        EasyHttp.post("/facex/api/v2/copconfig/device/")
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // StringUtils.getErrorStatus turns the exception into the status code
                        // string that addFailed parses.
                        addFailed(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        addSuccess();
                    }
                }) {
                });
    }

    /**
     * Closes the loading popup, leaves the screen, then shows the success toast.
     */
    public void addSuccess() {
        mLoadingPopup.dismiss();
        finish();
        ToastUtils.show("添加成功");
    }

    public void addFailed(String code) {
        mLoadingPopup.dismiss();
        // Code 120202 shows a duplicate-name message and 100442 an unknown-serial message. Any
        // other code falls back to StringUtils.getErrorString.
        if (Integer.valueOf(code) == 120202)
            ToastUtils.show("设备名字重复");
        else if (Integer.valueOf(code) == 100442)
            ToastUtils.show("该序列码不存在");
        else
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
    }

    /**
     * Three sources are checked in order: a room result on request code 11, then a pending serial
     * in UserInfo.serialnum, then a ZXing scan result. Only the first one that applies is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early so a room result is never treated as a scan.
        if (requestCode == 11 && data != null) {
            //接受结果
            inDoorDeviceRoom = (InDoorDeviceRoom) data.getSerializableExtra("in_door_device_room");
            Log.d("TAG", "AddCommunityIndoor " + inDoorDeviceRoom.toString());
            String detail_room = data.getStringExtra("room_detail");
            etRoomNo.setText(detail_room);
            return;
        }

        // UserInfo.serialnum is static state set outside this class. Both branches clear it after
        // use, so a pending serial is applied only once.
        if (!UserInfo.serialnum.isEmpty()) {
            if (StringUtils.isHTMl(UserInfo.serialnum) && UserInfo.serialnum.contains("=")) {
                // Keeps the text after the first "=". For example, "abc=123" gives mac "abc" and
                // serial "123".
                String mac = UserInfo.serialnum.substring(0, UserInfo.serialnum.indexOf("="));
                String serial = UserInfo.serialnum.substring(mac.length() + 1, UserInfo.serialnum.length());
                Log.i("test", "onActivityResult: " + serial);
                UserInfo.serialnum = "";
                etDeviceSerialNum.setText(serial);
            } else {
                etDeviceSerialNum.setText(UserInfo.serialnum);
                UserInfo.serialnum = "";
            }
        } else {
            // parseActivityResult returns null when the request code is not ZXing's, and then the
            // result is passed to the superclass.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                //处理扫描结果
                if (result.getContents() == null) {
                    // Null content means the user cancelled the scan.
                    ToastUtils.show("取消扫描");
                } else {
                    // Same split as above, on the first "=": for "a=b=c", mac is "a" and the field
                    // gets "b=c".
                    if (StringUtils.isHTMl(result.getContents()) && result.getContents().contains("=")) {
                        String mac = result.getContents().substring(0, result.getContents().indexOf("="));
                        String serial = result.getContents().substring(mac.length() + 1, result.getContents().length());
                        Log.i("test", "onActivityResult: " + serial);
                        etDeviceSerialNum.setText(serial);
                    } else
                        etDeviceSerialNum.setText(result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    //获取区域列表
    public void getDistrict() {
        // Requests all units for the stored group id with q_detail "0". On error it shows the
        // mapped message. On success, only status 0 builds a list; any other status, or a JSON
        // parse error, leaves the lists unchanged.
        EasyHttp.get("/facex/api/v2/district/new_unit/all")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("q_detail", "0")
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(StringUtils.getErrorStatus(e))));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The default of -1 makes a missing status count as failure.
                            int status = object.optInt("status", -1);
                            if (status == 0) {
                                JSONArray dataArray = object.getJSONArray("data");
                                mDistrictBeanList = new ArrayList<>();
                                if (dataArray != null) {
                                    // Each item becomes an unselected DistrictBean with name,
                                    // is_common and unit_id. A missing key gives an empty string
                                    // from optString and false from optBoolean.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        DistrictBean districtBean = new DistrictBean();
                                        JSONObject object1 = dataArray.getJSONObject(i);
                                        districtBean.setName(object1.optString("name"));
                                        districtBean.setIs_common(object1.optBoolean("is_common"));
                                        districtBean.setUnit_id(object1.optString("unit_id"));
                                        districtBean.setSelected(false);
                                        mDistrictBeanList.add(districtBean);
                                    }
                                }
                                getDistrictSuccess(mDistrictBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Splits the list by is_common into mCommonList and mDistrictList, emptying both first so a
     * repeated load does not duplicate entries. For three items flagged true, false, false,
     * mCommonList gets one and mDistrictList gets two.
     */
    private void getDistrictSuccess(List<DistrictBean> districtBeanList) {
        if (mCommonList.size() != 0) {
            mCommonList.clear();
        }
        if (mDistrictList.size() != 0) {
            mDistrictList.clear();
        }
        for (int i = 0; i < districtBeanList.size(); i++) {
            if (districtBeanList.get(i).isIs_common())
                mCommonList.add(districtBeanList.get(i));
            else
                mDistrictList.add(districtBeanList.get(i));
        }
    }
}
