/*
 * Edits an indoor device or, when no device is passed in, lets the user pick a room and hands it
 * back to the caller. initData fills the form from the launch intent, reads the account email and
 * starts getDistrict, whose result is sorted into mDistrictList for the building-and-room popup.
 * Choices in that popup write into dataBean, inDoorDeviceRoom and roomInfo, which the submit
 * button later reads. With a device, submit sends a PUT through updateDevice; without one, it
 * returns the choice with result code 12. Unbinding goes through a dialog whose confirm button
 * unlocks after a five-second countdown and then calls unbindDevice.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.bean.InDoorDeviceRoom;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseBuildingAndRoomPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
import com.velsavex.backgroundmanagement.community.bean.DoorBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityEditIndoorDeviceActivity extends BaseActivity {


    @BindView(R.id.et_device_name)
    EditText et_device_name;
    @BindView(R.id.et_room_no)
    EditText etRoomNo;
    /**
     * Set only when the intent carries a "devices" extra; whether it is null decides between edit
     * mode (update and unbind) and room-picking mode (return a result).
     */
    private DeviceDataBean dataBean;
    /**
     * Rebuilt from scratch on every successful getDistrict response, then split by
     * getDistrictSuccess.
     */
    private List<DistrictBean> mDistrictBeanList;
    /**
     * Holds the units whose is_common flag is true; it is cleared and refilled together with
     * mDistrictList.
     */
    private List<DistrictBean> mCommonList = new ArrayList<>();
    /**
     * Units whose is_common is false. The popup receives this same list object, so it shows
     * whatever getDistrict has loaded by the time the popup opens, and it is empty before the
     * first response.
     */
    private List<DistrictBean> mDistrictList = new ArrayList<>();
    private List<InDoorDeviceRoom> inDoorDeviceRooms;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private String deviceName;
    /**
     * Last room chosen in the popup; it stays null if the user never taps a room, and then submit
     * keeps the door's current room id.
     */
    InDoorDeviceRoom inDoorDeviceRoom;
    LoadingPopupView mLoadingPopup;
    /**
     * Set only by onRightItemClick at position 1; in room-picking mode, submit refuses to return
     * while it is null.
     */
    String roomInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_editindoordevice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    /**
     * Account email read from preferences in initData, defaulting to empty, and later sent with
     * the unbind request.
     */
    String email;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Name passed by the caller; a device's own name overrides it below when both are present.
        String display_name = intent.getStringExtra("device_name");
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        if (display_name != null) {
            et_device_name.setText(display_name);
        }
        dataBean = (DeviceDataBean) intent.getSerializableExtra("devices");
        if (dataBean != null) {
            et_device_name.setText(dataBean.getName());
            Log.d("TAG", "initData  f " + dataBean.getDoors().get(0).getFloor_name() + " r " + dataBean.getDoors().get(0).getRoom_name() + "  " + dataBean.toString());
            if (etRoomNo != null && dataBean.getDoors() != null && dataBean.getDoors() != null) {
                // The room field shows the floor and room names joined with no separator, e.g.
                // floor "3" and room "02" give "302"; only the first door is used.
                etRoomNo.setText(dataBean.getDoors().get(0).getFloor_name() + dataBean.getDoors().get(0).getRoom_name());
            }
        }
        // Loaded on every launch so the room popup has units to list.
        getDistrict();

    }


    /**
     * The room field and its surrounding row both open the same popup, so tapping either one picks
     * a room.
     */
    @OnClick({R.id.iv_back, R.id.tv_unbind, R.id.tv_submit, R.id.et_room_no, R.id.rl_edit_indoordevice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_room_no:
            case R.id.rl_edit_indoordevice:
                // The listener's callbacks feed the fields that submit reads: roomInfo for the
                // returned text, and inDoorDeviceRoom plus dataBean's first door for the room id.
                new XPopup.Builder(this).asCustom(new ChooseBuildingAndRoomPopup(this, new ChooseBuildingAndRoomPopup.OnItemClickListener() {
                    @Override
                    public void onLeftItemClick(String leftPart, int position) {

                    }

                    @Override
                    public void onRightItemClick(String rightPart, int position) {
                        // Only the callback at position 1 is taken as the room text; other
                        // positions leave roomInfo and the field unchanged.
                        if (position == 1) {
                            roomInfo = rightPart;
                            etRoomNo.setText(roomInfo);
                        }
                    }

                    @Override
                    public void onRoomClick(InDoorDeviceRoom inDoorDeviceRoom) {
                        CommunityEditIndoorDeviceActivity.this.inDoorDeviceRoom = inDoorDeviceRoom;
                        // In edit mode the chosen room is written straight into the device's first
                        // door, so updateDevice sends it without further copying.
                        if (dataBean != null) {
                            dataBean.getDoors().get(0).setRoom_name(inDoorDeviceRoom.roomname);
                            dataBean.getDoors().get(0).setRoom_id(inDoorDeviceRoom.room_id);
                        }
                    }

                    @Override
                    public void onBuildingClick(DistrictBean districtBean) {

                    }
                }, mDistrictList, dataBean)).show();

                break;
            case R.id.tv_submit:
                // Edit mode: the device goes to the server, and the screen closes only when the
                // server reports success.
                if (dataBean != null) {
                    Log.d("TAG", "EditRoom 编辑" + (inDoorDeviceRoom == null));
                    // When no room was picked, the door keeps the room id it arrived with.
                    if (inDoorDeviceRoom != null) {
                        dataBean.getDoors().get(0).setRoom_id(inDoorDeviceRoom.room_id);
                    }
                    updateDevice();
                } else {
                    // Room-picking mode needs the popup's room text; without it a toast is shown
                    // and the screen stays open.
                    if (roomInfo == null) {
                        Toast.makeText(CommunityEditIndoorDeviceActivity.this, "房间信息为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("in_door_device_room", inDoorDeviceRoom);
                    intent.putExtra("room_detail", roomInfo);
                    // Result code 12 carries the picked room object, which may be null, and its
                    // text under "room_detail".
                    setResult(12, intent);
                    finish();
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_unbind:
                // Unbinding needs a serial number, so it is offered only when a device was passed
                // in.
                if (dataBean != null) {
                    dialogShow();
                }
                break;

        }

    }




    /**
     * Fetches all units of the stored group with q_detail set to "0"; the bearer header uses the
     * current UserInfo.token.
     */
    public void getDistrict() {
        EasyHttp.get("/facex/api/v2/district/new_unit/all")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("q_detail", "0")
                .execute(new SimpleCallBack<String>() {


                    @Override
                    public void onError(ApiException e) {
                        // StringUtils turns the failure into a status number and then into the
                        // message shown.
                        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(StringUtils.getErrorStatus(e))));
                    }


                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing or non-numeric status reads as -1, so, like any non-zero
                            // status, it leaves the lists untouched and shows nothing.
                            int code = jsonObject.optInt("status", -1);
                            if (code == 0) {
                                // A missing or non-array "data" key throws JSONException, which
                                // the catch below handles, leaving the lists as they were.
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                mDistrictBeanList = new ArrayList<>();
                                if (dataArray != null) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        DistrictBean districtBean = new DistrictBean();
                                        JSONObject json = dataArray.getJSONObject(i);

                                        districtBean.setName(json.optString("name"));
                                        districtBean.setIs_common(json.optBoolean("is_common"));
                                        districtBean.setUnit_id(json.optString("unit_id"));

                                        // Every unit starts unselected.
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
     * Both lists are cleared before refilling, so a repeated fetch never duplicates units; e.g.
     * two common and three other units give sizes 2 and 3.
     */
    private void getDistrictSuccess(List<DistrictBean> districtBeanList) {
        if (mCommonList.size() != 0) {
            mCommonList.clear();
        }
        if (mDistrictList.size() != 0) {
            mDistrictList.clear();
        }
        for (int j = 0; j < districtBeanList.size(); j++) {
            if (districtBeanList.get(j).isIs_common()) {
                mCommonList.add(districtBeanList.get(j));
            } else {
                mDistrictList.add(districtBeanList.get(j));
            }
        }
    }


    /**
     * Sends the first door's room id, the device serial number, the stored group id and the name
     * typed in the field as a JSON body in a PUT.
     */
    private void updateDevice() {
        deviceName = et_device_name.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id", dataBean.getDoors().get(0).getRoom_id());
            jsonObject.put("serialnum", dataBean.getSerialnum());
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("name", deviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "updateDevice -> " + jsonObject.toString());
        EasyHttp.put("/facex/api/v2/copconfig/device/indoor_machine")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {


                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged, and the screen stays open.
                        Log.d("TAG", "onError " + e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String mResult) {
                        Log.d("TAG", "onSuccess " + mResult);
                        try {
                            JSONObject resultJson = new JSONObject(mResult);
                            // optString turns a numeric status into text, so both 0 and "0" match
                            // the check below.
                            String result = resultJson.optString("status");
                            if ("0".equals(result)) {
                                ToastUtils.show("编辑成功");
                                finish();
                            } else {
                                ToastUtils.show(resultJson.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The confirm button stays disabled for about five seconds, and only a press after that starts
     * the unbind.
     */
    public void dialogShow() {


        //创建alertDialog的builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置提示框的布局
        View view = View.inflate(this, R.layout.dialog_unbind_device, null);
        //获取布局中的控件
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView tv_comfirm = view.findViewById(R.id.btn_confirm);
        //设置 提示框的布局
        builder.setView(view);
        //显示提示框
        final AlertDialog show = builder.show();
        // A transparent window background leaves only the inflated layout visible.
        show.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnCancel.setOnClickListener(v -> show.dismiss());
        // Ticks every second for five seconds and shows whole seconds left, e.g. 4999 ms left
        // shows 4. The button is greyed and disabled until onFinish restores the dark colour and
        // enables it.
        CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                tv_comfirm.setText("确定解绑(" + millisUntilFinished / 1000 + ")");
                tv_comfirm.setTextColor(Color.parseColor("#999999"));
                tv_comfirm.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv_comfirm.setText("确定解绑");
                tv_comfirm.setEnabled(true);
                tv_comfirm.setTextColor(Color.parseColor("#222222"));

            }
        };
        countDownTimer.start();
        tv_comfirm.setOnClickListener(v -> {
            show.dismiss();
            // Kept in a field so both request callbacks can close it.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在解绑")
                    .show();
            // Uses the email read in initData and the serial number of the passed-in device.
            unbindDevice(email, dataBean.getSerialnum());
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
            }
        });

    }

    /**
     * Sends a DELETE with a JSON body holding the email and serial number. The screen is closed
     * only when status is 0.
     */
    public void unbindDevice(String email, String serialnum) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("serialnum", serialnum);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.delete("/facex/api/v2/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_device")
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The spinner is closed before the toast, so it never stays up after a
                        // request error.
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(StringUtils.getErrorStatus(e))));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString followed by Integer.valueOf accepts a numeric 0 or the
                            // text "0"; any other number counts as a failure, and the server's
                            // message is shown.
                            int code = Integer.valueOf(jsonObject.getString("status"));
                            if (code == 0) {
                                if (mLoadingPopup != null) {
                                    mLoadingPopup.dismiss();
                                }
                                ToastUtils.show("解绑成功");
                                finish();
                            } else {
                                if (mLoadingPopup != null) {
                                    mLoadingPopup.dismiss();
                                }
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
