/*
 * Edits one employee's access, covering which door devices they may open and three flags:
 * long-term, temporary and visitor reception. initData reads the employee from the intent and
 * starts two independent requests. One loads the flags into the three toggle layouts. The other
 * loads the device list and builds the adapter, seeded with the employee's permission map.
 * Toggling devices records serial numbers in addList and cancelList. Confirm first posts those
 * device changes and, only when that returns status 0, posts the flags; the screen closes after
 * the flag request succeeds.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CompnayGrantAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyGrantActivity extends BaseActivity {
    private LinearLayout layLong;
    private LinearLayout layTemporary;
    private RecyclerView rv_grant;
    private LinearLayout layChooseAll;
    private static String TAG = "CompanyGrantActivity";
    /**
     * Handles of the screen's requests, each overwritten when its request is started again.
     */
    private Disposable getAddressDisposable, openDoorDisposable, getPermissionDisposable, setSMSDisposable, guestPermission;
    /**
     * Raw "permission" value from the server; only exactly "1" selects the long-term toggle.
     */
    private String permissions;
    /**
     * Raw "permission_short" value; only exactly "1" selects the temporary toggle.
     */
    private String permission_short;
    private boolean permissionVip;
    private CompnayGrantAdapter compnayGrantAdapter;
    private CompanyEmployee employeeDataBean;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Device serial numbers in server order; adapter positions index into this list.
     */
    private List<String> departments = new ArrayList<>();
    /**
     * 设备物理地址和设备名称的键值对
     */
    private HashMap<String, String> devices = new HashMap<>();
    /**
     * 加入到授权列表中的设备物理地址
     */
    private List<String> addList = new ArrayList<>();
    /**
     * 加入到取消授权列表中的设备物理地址
     **/
    private List<String> cancelList = new ArrayList<>();
    /**
     * Number of devices currently treated as granted; choose-all is shown selected when it equals
     * departments.size().
     */
    private int permisiion_count = 0;
    private LinearLayout layPermissionEmpty;
    private LinearLayout layVip;
    private LinearLayout layCompanyVip;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_grant;
    }

    @Override
    protected void initView() {
        layTemporary = findViewById(R.id.lay_temporary);
        layLong = findViewById(R.id.lay_long);
        layVip = findViewById(R.id.lay_invite_vip);
        rv_grant = findViewById(R.id.rv_grant);
        layChooseAll = findViewById(R.id.lay_choose_all);
        layPermissionEmpty = findViewById(R.id.lay_permission_empty);
        layCompanyVip = findViewById(R.id.lay_company_vip);
        // The extra only controls whether the visitor section is visible; layVip is still loaded
        // and sent on save either way.
        boolean receive = getIntent().getBooleanExtra("receive_visitor", false);
        layCompanyVip.setVisibility(receive ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The employee extra must be present, because its person id is read on the next line.
        employeeDataBean = (CompanyEmployee) getIntent().getSerializableExtra("employee");
        // Both requests run concurrently and neither waits for the other; each one updates its own
        // part of the screen.
        getPermission(employeeDataBean.getPersonid());
        getAddress();
    }

    @OnClick({R.id.iv_back, R.id.lay_temporary, R.id.lay_long, R.id.lay_choose_all, R.id.tv_comfirm, R.id.lay_invite_vip})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_temporary:
                // Toggles change only local selection state; the values are read when
                // setPermission builds its request.
                layTemporary.setSelected(!layTemporary.isSelected());
                break;
            case R.id.lay_long:
                layLong.setSelected(!layLong.isSelected());
                break;
            case R.id.lay_choose_all:
                // Choose-all does nothing while the empty-state layout is visible or before the
                // device list has arrived.
                if (layPermissionEmpty.getVisibility() == View.VISIBLE || compnayGrantAdapter == null)
                    return;
                // Selecting appends every serial to addList without deduplication and empties
                // cancelList. Unselecting does the reverse, so after either action one list holds
                // all devices and the other is empty.
                layChooseAll.setSelected(!layChooseAll.isSelected());
                if (layChooseAll.isSelected()) {
                    compnayGrantAdapter.selectAll();
                    addList.addAll(departments);
                    cancelList.clear();
                } else {
                    compnayGrantAdapter.unSelectAll();
                    cancelList.addAll(departments);
                    addList.clear();
                }
                break;
            case R.id.tv_comfirm:
                // Only the device request starts here; the flag request follows from its success
                // callback.
                setOpenDoor();

                break;
            case R.id.lay_invite_vip:
                layVip.setSelected(!layVip.isSelected());
                break;
        }
    }

    /**
     * 获取当前员工的权限：短期、长期权限
     *
     * @param personid :员工id
     */
    public void getPermission(String personid) {
        // The groupid comes from shared preferences with an empty default.
        getPermissionDisposable = EasyHttp.get("/facex/api/v2/enterprise/invite")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("personid", personid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the toggles keep their unselected default state.
                        ToastUtils.show("获取权限失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (Integer.parseInt(status) == 0) {
                                // optString yields "" when a field is absent, which
                                // getPermissionSuccess treats as not selected.
                                permissions = jsonObject.optString("permission");
                                permission_short = jsonObject.optString("permission_short");
                                permissionVip = jsonObject.optBoolean("open_receive_visitor");
                                getPermissionSuccess();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getPermissionSuccess() {
        // equals("1") is the only test, so values like "true" or "2" leave the toggle unselected.
        layTemporary.setSelected(permission_short.equals("1"));
        layLong.setSelected(permissions.equals("1"));
        layVip.setSelected(permissionVip);
    }

    /**
     * 获取门禁地址
     */
    public void getAddress() {
        getAddressDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (Integer.parseInt(status) == 0) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject items = jsonArray.getJSONObject(i);
                                        // The same serial is stored in order in departments and as
                                        // a key in devices mapped to its display name. getString
                                        // throws when serialnum or name is missing, which ends
                                        // parsing at that entry.
                                        departments.add(items.optString("serialnum"));
                                        devices.put(items.getString("serialnum"), items.getString("name"));
                                    }
                                    // The adapter is only built when a data array exists;
                                    // otherwise it stays null, and choose-all keeps returning
                                    // early.
                                    getAddressSuccess();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });

    }

    private void getAddressSuccess() {
        // The count is reset because it is rebuilt from the employee's permission map each time
        // the list arrives.
        permisiion_count = 0;
        for (int i = 0; i < departments.size(); i++) {
            if (employeeDataBean.getPermission() != null && employeeDataBean.getPermission().containsKey(departments.get(i))) {
                // A device counts as granted when its map value is "0". For example, devices
                // [A,B,C] with {A:"0",B:"1"} give a count of 1.
                if (employeeDataBean.getPermission().get(departments.get(i)).equals("0")) {
                    permisiion_count++;
                }
            }
        }
        // The size check keeps choose-all unselected for an empty list, where the count 0 would
        // otherwise equal the size 0.
        layChooseAll.setSelected(permisiion_count == departments.size() && departments.size() > 0);
        // The adapter receives the name map, the ordered serials and the employee's permission map
        // to draw each row's initial state.
        compnayGrantAdapter = new CompnayGrantAdapter(this, devices, departments, employeeDataBean.getPermission());
        compnayGrantAdapter.setHasStableIds(true);
        rv_grant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_grant.setAdapter(compnayGrantAdapter);
        compnayGrantAdapter.setCheckItemClickListener(new CompnayGrantAdapter.OnCheckItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isGrant) {
                if (isGrant) {
                    // A grant appends to addList and drops every occurrence from cancelList.
                    while (cancelList.remove(departments.get(position))) {
                    }
                    addList.add(departments.get(position));
                    permisiion_count += 1;
                    // Choose-all turns on once every device has been granted one by one, e.g.
                    // count 3 of 3.
                    layChooseAll.setSelected(permisiion_count == departments.size());
                } else {
                    // Every matching entry is removed; i-- re-checks index i, because remove
                    // shifts the next element into that slot.
                    for (int i = 0; i < addList.size(); i++) {
                        String physicalAddress = addList.get(i);
                        if (physicalAddress.equals(departments.get(position))) {
                            addList.remove(i);
                            i--;
                        }
                    }
                    permisiion_count -= 1;
                    cancelList.add(departments.get(position));
                    // Any uncheck means not all devices are granted, so choose-all is cleared
                    // without consulting the count.
                    layChooseAll.setSelected(false);
                }
            }
        });
        // With no devices the empty-state layout is shown, which also makes the choose-all click
        // return early.
        if (departments.size() <= 0) {
            layPermissionEmpty.setVisibility(View.VISIBLE);
            rv_grant.setVisibility(View.GONE);
        } else {
            layPermissionEmpty.setVisibility(View.GONE);
            rv_grant.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置员工长期短期权限
     */
    public void setPermission() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            // The two duration flags are sent as the strings "1" or "0", while the visitor flag is
            // sent as a JSON boolean.
            jsonObject.put("permission", String.valueOf(layLong.isSelected() ? 1 : 0));
            jsonObject.put("permission_short", String.valueOf(layTemporary.isSelected() ? 1 : 0));
            jsonObject.put("open_receive_visitor", layVip.isSelected());
            jsonObject.put("personid", employeeDataBean.getPersonid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This posts to the same endpoint that getPermission reads with GET, using the current
        // toggle states.
        guestPermission = EasyHttp.post("/facex/api/v2/enterprise/invite")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failure is only logged, and the screen stays open with its current
                        // selections.
                        Log.i(TAG, "onSuccess: 设置访客权限失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (Integer.parseInt(status) == 0) {
                                Log.i(TAG, "onSuccess: 设置访客权限成功");
                                // Only a status of 0 shows the saved toast and closes the screen,
                                // which completes the save started by setOpenDoor.
                                ToastUtils.show("保存成功");
                                finish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置授权
     */
    public void setOpenDoor() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            // Each list is added to the body only when non-empty; with no changes the body holds
            // just groupid and personid.
            if (addList.size() != 0) {
                JSONArray authArray = new JSONArray();
                for (int i = 0; i < addList.size(); i++) {
                    // Entries are put by index, so the array keeps addList's order and any
                    // duplicates in it.
                    authArray.put(i, addList.get(i));
                }
                jsonObject.put("enable_serialnums", authArray);
            }
            if (cancelList.size() != 0) {
                JSONArray cancelArray = new JSONArray();
                for (int i = 0; i < cancelList.size(); i++) {
                    cancelArray.put(i, cancelList.get(i));
                }
                jsonObject.put("disable_serialnums", cancelArray);
            }
            jsonObject.put("personid", employeeDataBean.getPersonid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The device grant changes are posted before the flags; the flags are sent only if this
        // request succeeds.
        openDoorDisposable = EasyHttp.post("/facex/api/v2/kaytioncloud/permission")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only a log line is written and setPermission is never
                        // reached, so the flags are not saved.
                        Log.i(TAG, "onSuccess: 设置一键开门权限失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (Integer.parseInt(status) == 0) {
                                // The flag request is chained here so the two saves happen in
                                // order, and the screen closes only after both succeed.
                                setPermission();
                                Log.i(TAG, "onSuccess: 设置一键开门权限成功");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
