/*
 * Lets the user pick a platform from a bottom sheet, loads that platform's door devices from the
 * server, and sends an open-door request when a device's open button is tapped. The platform list
 * layer is shown from the start; the device layer ll_dg_open_door is shown after a successful
 * fetch, and the back icon hides it again. getOpenDoorDevice refills the shared openDoorDeviceList
 * in place, and openDoorView refreshes its adapter. mHandler runs two delayed jobs: clearing a
 * row's isClickOpen flag after 3 seconds to block repeated taps, and hiding the result banner 2
 * seconds after an open request returns.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.OpenDoorDevice;
import com.velsavex.backgroundmanagement.bean.Platform;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseOpenDoorPopup extends BottomPopupView {
    Context mContext;
    private List<Platform> data;
    private RecyclerView rv_department;
    private RecyclerView rv_open_door;
    private ImageView tv_cancel;
    private StringAdapter stringAdapter;
    private LoadingPopupView mLoadingPopup;
    private OpenDoorAdapter openDoorAdapter;
    private OnItemClickListener mOnItemClickListener;
    private RelativeLayout ll_dg_open_door_community;
    private RelativeLayout ll_dg_open_door;
    /**
     * Final and shared with OpenDoorAdapter, so it is cleared and refilled in place rather than
     * replaced; a new list would not reach the adapter.
     */
    private final List<OpenDoorDevice> openDoorDeviceList = new ArrayList<>();
    private TextView tvTitle2;
    private ImageView tv_cancel2;
    private ImageView iv_back2;
    private LinearLayout ll_empty;
    private LinearLayout ll_open_door_success;
    private LinearLayout ll_open_door_fail;
    /**
     * Message codes handled by mHandler; the delay for each is chosen where the message is sent.
     */
    private final int DELAY_SET_FALSE = 101;
    private final int DISMISS_OPEN_DOOR_STATUS= 102;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the popup and its messages run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY_SET_FALSE:
                    // arg1 carries the adapter position captured when the open button was tapped.
                    int position = msg.arg1;
                    // the device list may have been reloaded since the message was posted
                    if (position < openDoorDeviceList.size()) {
                        openDoorDeviceList.get(position).isClickOpen = false;
                    }
                    // Refreshes every row, even when the guard skips the reset.
                    openDoorAdapter.notifyDataSetChanged();
                    break;
                case DISMISS_OPEN_DOOR_STATUS:
                    // Both banners are hidden, because this one message code serves success and
                    // failure alike.
                    ll_open_door_fail.setVisibility(View.GONE);
                    ll_open_door_success.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public ChooseOpenDoorPopup(@NonNull Context context, List<Platform> mPlatformEntityList) {
        super(context);
        this.mContext = context;
        this.data = mPlatformEntityList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending debounce and banner messages so none run after teardown; the field is then
        // set to null.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ll_dg_open_door_community = (RelativeLayout) findViewById(R.id.ll_dg_open_door_community);
        ll_dg_open_door = (RelativeLayout) findViewById(R.id.ll_dg_open_door);
        rv_department = (RecyclerView) findViewById(R.id.rv_department);
        tv_cancel = (ImageView) findViewById(R.id.iv_close);
        rv_open_door = findViewById(R.id.rv_open_door);
        tv_cancel2 = (ImageView) findViewById(R.id.iv_close2);
        iv_back2 = (ImageView) findViewById(R.id.iv_back2);
        tvTitle2 = findViewById(R.id.tv_title2);
        ll_empty = findViewById(R.id.ll_empty);
        ll_open_door_success = findViewById(R.id.ll_open_door_success);
        ll_open_door_fail = findViewById(R.id.ll_open_door_fail);
        initView();
    }

    private void initView() {
        // Starts on the platform list; the device layer keeps the visibility the layout gives it
        // until a fetch succeeds.
        ll_dg_open_door_community.setVisibility(VISIBLE);
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(decoration);
        // The device list gets no divider, unlike the platform list.
        rv_open_door.setLayoutManager(new LinearLayoutManager(mContext));
        // Builds both adapters, which must exist before the setAdapter calls below.
        initAdapter();
        rv_department.setAdapter(stringAdapter);
        rv_open_door.setAdapter(openDoorAdapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the device layer, returning to the platform list; openDoorDeviceList
                // keeps its contents until the next fetch clears it.
                ll_dg_open_door.setVisibility(GONE);
            }
        });
    }

    private void initAdapter() {
        stringAdapter = new StringAdapter(R.layout.dg_open_door_community_item, data);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data, the same list StringAdapter renders, so the tapped row
                // maps directly to its Platform.
                getOpenDoorDevice(data.get(position));
            }
        });
        openDoorAdapter = new OpenDoorAdapter(R.layout.dg_open_door_item, openDoorDeviceList);
        // Child clicks fire only for views registered with addOnClickListener in
        // OpenDoorAdapter.convert, that is the tv_dg_open_door button and not the whole row.
        openDoorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("TAG", "onItemChildClick : "+position+ "  isClickOpen : " + openDoorDeviceList.get(position).isClickOpen);
                // Debounce: a row whose flag is still set rejects the tap with a toast. Example: a
                // tap at 0 s sends the request and sets the flag; a tap at 1 s is refused; the
                // DELAY_SET_FALSE message at 3 s clears the flag and the next tap goes through.
                if (!openDoorDeviceList.get(position).isClickOpen) {
                    openDoor(openDoorDeviceList.get(position));
                    // The flag is set right after openDoor starts, and the reset message is queued
                    // with the tapped position in arg1 for handleMessage.
                    openDoorDeviceList.get(position).isClickOpen = true;
                    Message message = Message.obtain();
                    message.what = DELAY_SET_FALSE;
                    message.arg1 = position;
                    mHandler.sendMessageDelayed(message, 3000);
                    openDoorAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("重复点击太频繁啦~");
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dg_open_door_choose;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps this sheet at DensityUtils' conversion of 961 in COMPLEX_UNIT_MM units, taller than
        // the 661 used by the grade and office pickers.
        return (int) DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 961.0F, getContext());
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public class StringAdapter extends BaseQuickAdapter<Platform, BaseViewHolder> {

        public StringAdapter(int layoutResId, @Nullable List<Platform> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Platform platform) {
            // Only the platform name is bound; the group ID used for fetching is read from the
            // Platform at click time.
            holder.setText(R.id.tv_dg_open_door_community, platform.getPlatformName());
        }
    }

    public class OpenDoorAdapter extends BaseQuickAdapter<OpenDoorDevice, BaseViewHolder> {

        public OpenDoorAdapter(int layoutResId, @Nullable List<OpenDoorDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OpenDoorDevice openDoorDevice) {
            holder.setText(R.id.tv_dg_open_door_device, openDoorDevice.deviceName);
            // Registers the open button for child clicks; without this, the
            // OnItemChildClickListener set in initAdapter would never fire.
            holder.addOnClickListener(R.id.tv_dg_open_door);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onDismiss();
    }

    /**
     * 获取平台下的设备
     */
    private void getOpenDoorDevice(Platform platform) {
        // openid comes from the USER entry in shared preferences, with an empty string when it is
        // absent, groupid comes from the platform, and the token is sent as a Bearer Authorization
        // header.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/examplecloud/permission/openroot")
                .params("openid", SpUtil.getString(App.getInstance(), SharepreferenceString.USER, ""))
                .params("groupid", platform.getGroupID())
                .params("platform", "true")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // The list is cleared once the body parses as JSON, so a non-ok status
                            // or an empty data array leaves it empty and openDoorView then shows
                            // the empty view.
                            openDoorDeviceList.clear();
                            if (status.equals("0") && message.equals("ok")) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    // Only the first element of data is read; devices in any
                                    // further elements are ignored. A missing devices array makes
                                    // length() throw, which the catch below absorbs, leaving the
                                    // list empty.
                                    JSONArray devices = data.getJSONObject(0).optJSONArray("devices");
                                    for (int i = 0; i < devices.length(); i++) {
                                        OpenDoorDevice openDoorDevice = new OpenDoorDevice();
                                        JSONObject jsonObject1 = devices.getJSONObject(i);
                                        openDoorDevice.serialnum = jsonObject1.optString("serialnum");
                                        openDoorDevice.deviceName = jsonObject1.optString("name");
                                        // Each device keeps its platform's group ID because
                                        // openDoor sends it alongside the serial number.
                                        openDoorDevice.groupid = platform.getGroupID();
                                        openDoorDeviceList.add(openDoorDevice);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                        // Runs after the try whether or not parsing succeeded, so any devices
                        // added before an exception are still shown. Only onSuccess reaches here,
                        // so a failed request never opens the device layer.
                        openDoorView(platform);
                    }
                });

    }

    private void openDoorView(Platform platform) {
        ll_dg_open_door.setVisibility(VISIBLE);
        tvTitle2.setText(platform.getPlatformName());
        // Done before the size check, so the rows match the refilled list in both branches.
        openDoorAdapter.notifyDataSetChanged();
        // An empty list shows ll_empty and hides the RecyclerView; a non-empty list does the
        // reverse.
        if (openDoorDeviceList.size() == 0) {
            ll_empty.setVisibility(VISIBLE);
            rv_open_door.setVisibility(GONE);
        } else {
            ll_empty.setVisibility(GONE);
            rv_open_door.setVisibility(VISIBLE);
        }
    }

    private void openDoor(OpenDoorDevice openDoorDevice) {
        // The loading popup is built once and reused; isShow keeps it from being shown twice when
        // taps on different rows overlap.
        if (mLoadingPopup == null) {
            mLoadingPopup = new XPopup.Builder(getContext()).asLoading("正在开门");
        }
        if (!mLoadingPopup.isShow()) mLoadingPopup.show();
        // Body fields are the device's serialnum as deviceid, a fixed "open" message, its groupid,
        // and type "platform".
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("deviceid", openDoorDevice.serialnum);
            jsonParam.put("message", "open");
            jsonParam.put("groupid", openDoorDevice.groupid);
            jsonParam.put("type", "platform");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(App.BASE_URL + "/facex/api/v1/copconfig/device/open")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonParam.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // Success needs both status "0" and message "ok"; any other
                            // combination shows the failure banner. DISMISS_OPEN_DOOR_STATUS hides
                            // either banner 2000 ms later.
                            if (status.equals("0") && message.equals("ok")) {
                                ll_open_door_success.setVisibility(VISIBLE);
                                mHandler.sendEmptyMessageDelayed(DISMISS_OPEN_DOOR_STATUS,2000);
                            } else {
                                ll_open_door_fail.setVisibility(VISIBLE);
                                mHandler.sendEmptyMessageDelayed(DISMISS_OPEN_DOOR_STATUS,2000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network and HTTP errors also show the failure banner.
                        ll_open_door_fail.setVisibility(VISIBLE);
                        if (mHandler != null) mHandler.sendEmptyMessageDelayed(DISMISS_OPEN_DOOR_STATUS,2000);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and error alike, so the loading popup closes
                        // on every outcome.
                        if (mLoadingPopup != null) mLoadingPopup.dismiss();
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the loading popup if the sheet leaves the window while a request is in flight, so
        // it does not stay on screen.
        if (mLoadingPopup != null) mLoadingPopup.dismiss();
    }
}
