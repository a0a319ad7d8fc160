/*
 * Edits which people of a department get pre-warnings. initData reads the group id and email and
 * the Department from the intent, then runs two GETs in a chain. getPreWarn loads the ids already
 * chosen into departmentList and starts addList from them; on success getPre loads the
 * department's people into preMap and preList. getPreSuccess then builds the list adapter and
 * keeps addList in step with its checkboxes. Confirm sends addList through setWarn. addList is the
 * shared selection state: the first load, the item listener and the select-all box write it, and
 * setWarn reads it.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.WorkPlaceWarnSettingAdapter;
import com.velsavex.backgroundmanagement.bean.Department;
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

public class WorkPlaceSettingActivity extends BaseActivity {

    private String group_id;
    private String email;
    private Department department;
    /**
     * One token interceptor instance added to all three requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Intent warnIntent;
    private static String TAG = "WorkPlaceSettingActivity";
    /**
     * Person id to display name, filled by getPre.
     */
    private HashMap<String, String> preMap = new HashMap<>();
    private RecyclerView rv_pre;
    private WorkPlaceWarnSettingAdapter workPlaceWarnSettingAdapter;
    private CheckBox cb_all_select;
    /**
     * Ids already set for pre-warning, from getPreWarn; given to the adapter together with
     * preList.
     */
    private List<String> departmentList = new ArrayList<>();
    /**
     * Person ids in server order; the item listener indexes it with adapter positions, so its
     * order must match the adapter's rows.
     */
    private List<String> preList = new ArrayList<>();
    /**
     * Ids that setWarn will send.
     */
    private List<String> addList = new ArrayList<>();
    private Disposable getPreWarnDisposable;
    private Disposable setPreWarnDisposable;
    private Disposable getPreDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.workplace_activity_department_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasyHttp.cancelSubscription(getPreWarnDisposable);
    }

    @Override
    protected void initView() {
        rv_pre = findViewById(R.id.rv_pre);
        cb_all_select = findViewById(R.id.cb_all_select);

    }

    @Override
    protected void initData() {
        group_id = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID,"");
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL,"");

        warnIntent = getIntent();
        department = (Department) warnIntent.getSerializableExtra("department");
        // The intent must carry a "department" extra; its id is used here and again in setWarn.
        getPreWarn(group_id,department.getId());
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.cb_all_select})
    public void OnClick(View view){
        int id = view.getId();
        if(id == R.id.iv_back){
            finish();
        }else if (id == R.id.tv_comfirm){
            setWarn(group_id,department.getId());
        }else if(id == R.id.cb_all_select){
            // Nothing to select until getPreSuccess has built the adapter.
            if (workPlaceWarnSettingAdapter == null) {
                cb_all_select.setChecked(false);
                return;
            }
            // Select-all makes addList every id in preList, and clearing it empties addList.
            if (cb_all_select.isChecked()) {
                workPlaceWarnSettingAdapter.selectAll();
                addList.clear();
                addList.addAll(preList);
            } else {
                workPlaceWarnSettingAdapter.unSelectAll();
                addList.clear();
            }

        }
    }
    /*
    * 获取预警人员的名单*/
    public void getPreWarn(String group_id,String department_id) {

        getPreWarnDisposable = EasyHttp.get("/facex/api/v2/construct/dep/preWarn")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", group_id)
                .params("department_id", department_id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("获取信息失败");
                    }

                    @Override
                    public void onSuccess(String response) {

                            try {
                                JSONObject responseJson = new JSONObject(response);
                                int status = responseJson.getInt("status");
                                // On any other status nothing is shown and getPre never runs, so
                                // the list and its adapter are never built.
                                if (status == 0) {
                                    JSONObject dataJson = responseJson.getJSONObject("data");
                                    JSONArray personArray = dataJson.getJSONArray("person_ids");
                                    if (personArray != null) {
                                        for (int i = 0; i < personArray.length(); i++) {
                                            departmentList.add(personArray.getString(i));
                                        }
                                        // addList starts as a copy of the current selection.
                                        // Example: person_ids ["a","b"] makes both departmentList
                                        // and addList [a,b], so confirming without changes sends
                                        // the same two ids back.
                                        addList.addAll(departmentList);
                                    }
                                    // The second request starts only after the first has parsed,
                                    // which ensures departmentList is filled before the adapter is
                                    // built.
                                    getPreWarnSuccess();
                                }
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }

                    }
                });

    }
    private void getPreWarnSuccess(){
        getPre(email,department.getName());
    }

    public void getPre(String email,String department) {

        getPreDisposable = EasyHttp.get("/facex/api/v1/user/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", email)
                .params("department",department)
                .params("pageno", "1") //当前页
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("获取班组人员失败");
                    }

                    @Override
                    public void onSuccess(String response) {

                            try {
                                JSONObject responseJson = new JSONObject(response);
                                int status = responseJson.getInt("status");
                                if (status == 0) {
                                    JSONArray jsonArray = responseJson.getJSONArray("data");
                                    if (jsonArray != null) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            // A repeated personid replaces its name in preMap but
                                            // is added to preList a second time.
                                            preMap.put(jsonObject.getString("personid"),jsonObject.getString("name"));
                                            preList.add(jsonObject.getString("personid"));
                                        }
                                    }
                                    getPreSuccess(preMap);
                                }

                            }catch ( JSONException e ){
                                e.printStackTrace();
                            }
                    }
                });

    }
    private void getPreSuccess(HashMap<String, String> map){
        //设置布局管理器
        rv_pre.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        workPlaceWarnSettingAdapter = new WorkPlaceWarnSettingAdapter(this,map,departmentList,preList);
        // Stable ids let RecyclerView keep item identity across updates; the adapter must supply
        // getItemId for this to take effect.
        workPlaceWarnSettingAdapter.setHasStableIds(true);
        rv_pre.setAdapter(workPlaceWarnSettingAdapter);
        // Select-all is enabled only now; the null check in OnClick covers any click made before
        // this point.
        cb_all_select.setEnabled(true);

        workPlaceWarnSettingAdapter.setCheckItemClickListener(new WorkPlaceWarnSettingAdapter.OnCheckItemClickListener() {
            @Override
            public void onItemClick(int position,boolean isChecked) {
                if(isChecked){
                    addList.add(preList.get(position));
                }else {
                    // Stepping j back after each removal removes every copy. Example: addList
                    // [a,b,a], unchecking a removes index 0, rechecks index 0 (b), then removes
                    // the a at index 1, leaving [b].
                    for (int j = 0;j<addList.size();j++){
                        if (addList.get(j).equals(preList.get(position))){
                            addList.remove(j);
                            j--;
                        }
                    }
                }
            }
        });
    }
    public void setWarn(String group_id,String department_id) {
        //将预警人员列表转换为Json格式
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id",group_id);
            jsonObject.put("department_id",department_id);
            // When addList is empty, the person_ids key is left out of the body, which is then
            // just group_id and department_id.
            if(addList.size()!= 0){
                JSONArray pre = new JSONArray();
                for (int y = 0;y<addList.size();y++){
                    pre.put(y,addList.get(y));
                }
                jsonObject.put("person_ids",pre);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // PUT to the same path getPreWarn reads, with the JSON built above as the body.
        setPreWarnDisposable = EasyHttp.put("/facex/api/v2/construct/dep/preWarn")
                .headers("Authorization","Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("设置失败");
                    }

                    @Override
                    public void onSuccess(String data) {

                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                int status = jsonObject.getInt("status");
                                // Only status 0 shows success and closes the page; other statuses
                                // leave it open with no message.
                                if(status == 0){
                                    ToastUtils.show("设置成功");
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                    }
                });

    }
}
