/*
 * Shows the devices bound to one floor of a unit and lets the user bind new ones or unbind
 * existing ones. Each onResume starts a pull-to-refresh, whose listener sends two requests at
 * once: getDeviceInfo fetches the bound devices into floorDeiveBeans and boundDistrict_Floor_Ids,
 * and getDevice fetches every device into deviceDataBeans. getDevice reads boundDistrict_Floor_Ids
 * when its own reply arrives, so its filter uses whatever the latest getDeviceInfo reply left
 * there. Binding starts from the confirm button and unbinding from a row's child click plus a
 * dialog. Both share mLoadingPopup and reload both lists on success.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.DistrictDeviceAdapter;
import com.velsavex.backgroundmanagement.bean.FloorDeiveBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDeviceDataPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeviceBean;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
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
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictDeviceActivity extends BaseActivity {
    /**
     * Declared but not used: the log calls below pass the literal "TAG".
     */
    private static String TAG = "DistrictDeviceActivity";
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    private RecyclerView rvEmployee;
    private SmartRefreshLayout srlEmployee;

    private String unit_id;
    private String floor_id;

    private FloorDeiveBean floorDeiveBean;
    private List<FloorDeiveBean> floorDeiveBeans;
    private DistrictDeviceAdapter districtDeviceAdapter;
    private Disposable getDeviceDisposable;
    private Disposable bindDisposable;
    private Disposable unbindDisposable;

    /**
     * Read from the intent but not used by any method here.
     */
    private boolean isCommonDoor;
    private DeviceBean deviceBean;
    private List<DeviceDataBean> deviceDataBeans;
    /**
     * Holds the floor_id of each bound device from the last getDeviceInfo success, duplicates
     * included. It is cleared and refilled on each status-0 reply.
     */
    private List<Integer> boundDistrict_Floor_Ids = new ArrayList<>();
    private Disposable mGetDeviceDisposable;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void initView() {
        rvEmployee = findViewById(R.id.rv_employee);
        srlEmployee = findViewById(R.id.srl_employee);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // unit_id and floor_id come from the launching intent. floor_id must be a decimal integer
        // string, because Integer.valueOf converts it for the request bodies.
        unit_id = intent.getStringExtra("unit_id");
        floor_id = intent.getStringExtra("floor_id");
        isCommonDoor = intent.getBooleanExtra("isCommonDoor", false);
        String name = intent.getStringExtra("name");
        // The title is the passed name with a fixed suffix; a missing extra shows as "null".
        tvDetail.setText(name + "-设备");

        setRefresher();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the OnRefreshListener from setRefresher, so both lists reload each
        // time the screen comes back to the front.
        srlEmployee.autoRefresh();
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_comfirm:
                // Binding needs a finished getDevice reply with at least one candidate; otherwise
                // only a toast is shown.
                if (deviceBean == null || deviceDataBeans == null || deviceDataBeans.size() <= 0) {
                    ToastUtils.show("暂无设备可绑定");
                    return;
                }
                new XPopup.Builder(this)
                        .asCustom(new ChooseDeviceDataPopup(this, deviceDataBeans, new ChooseDeviceDataPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The tapped position is looked up in the deviceDataBeans field as
                                // it stands at the moment of the tap.
                                bindDevice(deviceDataBeans.get(position));
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                            }
                        }))
                        .show();

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_device_detail;
    }

    private void setRefresher() {
        srlEmployee.setEnableRefresh(true);
        // Only pull-to-refresh is used; the two requests return complete lists with no paging.
        srlEmployee.setEnableLoadMore(false);
        srlEmployee.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDeviceInfo();
                getDevice(DistrictDeviceActivity.this);
            }
        });
    }

    /**
     * 获取设备
     */
    public void getDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The group id comes from shared preferences, defaulting to an empty string. This
            // request uses UserInfo.token and no token interceptor, unlike the three requests
            // below.
            jsonObject.put("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("unit_id", unit_id);
            jsonObject.put("floor_id", Integer.valueOf(floor_id));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDeviceDisposable = EasyHttp.post("/facex/api/v2/district/unit/devices")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // StringUtils.getErrorStatus turns the exception into a status string,
                        // which getFail converts back to an int for its message.
                        getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d("TAG", "DistrictDeviceActivity " + response);
                            JSONObject joResult = new JSONObject(response);
                            int status = joResult.getInt("status");
                            JSONObject joData = joResult.getJSONObject("data");
                            // Only status 0 replaces the list. Any other status, or a reply that
                            // does not parse, leaves the previous list and goes to getFail.
                            if (status == 0) {
                                JSONArray devices = joData.optJSONArray("devices");
                                floorDeiveBeans = new ArrayList<>();
                                boundDistrict_Floor_Ids.clear();
                                if (devices != null) {
                                    for (int i = 0; i < devices.length(); i++) {
                                        JSONObject temp = devices.getJSONObject(i);
                                        floorDeiveBean = new FloorDeiveBean();
                                        floorDeiveBean.setName(temp.optString("name"));
                                        floorDeiveBean.setType(temp.optString("type"));
                                        floorDeiveBean.setFloor_id(temp.optString("floor_id"));//for unbind
                                        floorDeiveBean.setSerial_num(temp.optString("serial_num"));//for unbind
                                        // Each entry's floor_id must be numeric, since parseInt
                                        // runs on it. If parseInt throws, the JSONException catch
                                        // does not handle it.
                                        boundDistrict_Floor_Ids.add(Integer.parseInt(temp.optString("floor_id")));
                                        floorDeiveBeans.add(floorDeiveBean);
                                    }
                                }
                                // The adapter is rebuilt only after the loop, so the list shows
                                // the new entries in one step.
                                getSuccess();
                            } else {
                                getFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getFail(StringUtils.getErrorStatus(com.zhouyou.http.exception.ApiException.handleException(e)));
                        }
                    }
                });
    }


    private void getSuccess() {
        // The refresh header closes 2000 ms after the call, not at once.
        srlEmployee.finishRefresh(2000);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on every success, so the row click listener and empty view are
        // set again each time.
        districtDeviceAdapter = new DistrictDeviceAdapter(R.layout.community_item_device_detail, floorDeiveBeans);
        rvEmployee.setAdapter(districtDeviceAdapter);
        districtDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                dialogShow(position);
            }
        });
        @SuppressLint("InflateParams") View emptyView = LayoutInflater.from(this).inflate(R.layout.nodata, null);
        // With zero devices, the adapter shows the nodata layout instead of an empty list.
        districtDeviceAdapter.setEmptyView(emptyView);
    }

    /**
     * errorStatus must be an integer string: either a status from getErrorStatus or a non-zero
     * server status.
     */
    private void getFail(String errorStatus) {
        srlEmployee.finishRefresh(2000);
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorStatus)));
    }

    /**
     * 获取设备
     */
    public void getDevice(Context context) {
        // The token here comes from shared preferences and also passes through tokenInterceptor,
        // and the email preference is sent as a query parameter.
        mGetDeviceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(tokenInterceptor)
                .params("email", SpUtil.getString(context, "email", ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // A failed request only shows the message. deviceDataBeans keeps its
                        // earlier value, which may still be null.
                        com.blankj.utilcode.util.ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.d("TAG", "DistrictDeviceActivity " + response);
                        try {
                            // Any exception from this point is printed and swallowed. If it
                            // happens before the new list is created, deviceDataBeans keeps its
                            // old value; if it happens inside the loop, the list is left partly
                            // filled.
                            deviceBean = JsonUtils.fromJson(response, DeviceBean.class);

                            if (deviceBean.getData() != null) {
                                deviceDataBeans = new ArrayList<>();
                                for (int i = 0; i < deviceBean.getData().size(); i++) {
                                    // only these device types can be bound; skip devices already bound to all current floors
                                    switch (deviceBean.getData().get(i).getType()) {
                                        case "4":
                                        case "5":
                                        case "6":
                                        case "7":
                                        case "16":
                                        case "17":
                                        case "19":
                                        case "20":
                                        case "21":
                                        case "22":
                                        case "27":
                                        case "29":
                                            // Here continue skips to the next device. For example,
                                            // bound ids [3, 3] and a device with
                                            // district_floor_ids [3, 5] give containsAll true, so
                                            // that device is skipped. A device whose ids are null,
                                            // or any device while nothing is bound, is added.
                                            if (boundDistrict_Floor_Ids.size() != 0 && deviceBean.getData().get(i).getDistrict_floor_ids() != null && deviceBean.getData().get(i).getDistrict_floor_ids().containsAll(boundDistrict_Floor_Ids)) {
                                                continue;
                                            }
                                            deviceDataBeans.add(deviceBean.getData().get(i));
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 绑定设备
     */
    public void bindDevice(DeviceDataBean deviceDataBean) {
        // The popup is stored in the field that unbind also uses, and bindFail and bindSuccess
        // dismiss it through that field.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("serialnum", deviceDataBean.getSerialnum());
            // The device is bound to this screen's floor_id and unit_id, not to values taken from
            // the chosen device.
            jsonObject.put("floorid", Integer.valueOf(floor_id));
            jsonObject.put("departmentid", unit_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindDisposable = EasyHttp.post("/facex/api/v2/copconfig/device/bind")
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // The popup is closed before the error is examined, so it closes even when
                        // no message follows.
                        DistrictDeviceActivity.this.bindFail();
                        if (e.getCause() instanceof retrofit2.HttpException) {
                            // A 502 or 404 ends without a toast. Errors whose cause is not an HTTP
                            // error also show nothing.
                            if (e.getCode() == 502 || e.getCode() == 404) {
                                return;
                            }
                            retrofit2.HttpException httpException = (retrofit2.HttpException) e.getCause();
                            try {
                                // The error body must be JSON with a message field. Its text is
                                // shown as is, and any read or parse failure is only printed.
                                String bodyString = httpException.response().errorBody().string();
                                JSONObject jsonObject1 = new JSONObject(bodyString);
                                if (jsonObject1.getString("message").equals("该设备已被绑定")) {
                                    ToastUtils.show("该设备已被绑定");
                                } else {
                                    ToastUtils.show(jsonObject1.getString("message"));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d("TAG", "DistrictDevice -> bind " + response);
                            JSONObject joResult = new JSONObject(response);
                            int status = joResult.optInt("status");
                            if (status == 0) {
                                bindSuccess();
                            } else {
                                // Non-zero statuses only close the popup here.
                                bindFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            bindFail();
                        }
                    }
                });
    }


    private void bindFail() {
        mLoadingPopup.dismiss();
    }

    private void bindSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("绑定成功");
        // Both lists reload, so the new device moves from the candidate list to the bound list.
        getDevice(this);
        getDeviceInfo();
    }


    /**
     * The body uses the row's own floor_id and serial number; unlike bind, it sends no department
     * id.
     */
    public void unbind(FloorDeiveBean floorDeiveBean) {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在解除绑定").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("serialnum", floorDeiveBean.getSerial_num());
            // The row's floor_id must be numeric. It comes from the same optString value that
            // getDeviceInfo parsed.
            jsonObject.put("floorid", Integer.valueOf(floorDeiveBean.getFloor_id()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unbindDisposable = EasyHttp.post("/facex/api/v2/copconfig/device/untie")
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // On a network error, as on a non-zero status, the popup closes and the
                        // mapped message is shown.
                        unbindFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject joResult = new JSONObject(response);

                            int code = joResult.optInt("status");
                            if (code == 0)
                                unbindSuccess();
                            else
                                unbindFail(String.valueOf(code));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            unbindFail(StringUtils.getErrorStatus(com.zhouyou.http.exception.ApiException.handleException(e)));
                        }
                    }
                });

    }

    private void unbindFail(String errorStatus) {
        mLoadingPopup.dismiss();
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorStatus)));
    }

    private void unbindSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("解绑成功");
        // Reloading both lists drops the unbound row and can put the device back among the bind
        // candidates.
        getDevice(this);
        getDeviceInfo();
    }

    public void dialogShow(int position) {
        // position indexes floorDeiveBeans, the list the current adapter was built from.
        final FloorDeiveBean bean = floorDeiveBeans.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_community_delete, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_comfirm);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText("解绑设备后无法使用，确定解绑设备？");
        builder.setView(view);

        AlertDialog dialog = builder.show();
        // A transparent window background leaves only the inflated layout visible behind the
        // dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancel only closes the dialog and sends no request.
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The position is resolved against floorDeiveBeans when the dialog opened, not when
            // confirm is tapped.
            unbind(bean);
        });
    }
}
