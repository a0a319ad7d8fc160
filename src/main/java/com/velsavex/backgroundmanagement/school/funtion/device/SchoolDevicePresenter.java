/*
 * Manages school devices from the admin side: it lists the devices bound to an account, binds,
 * unbinds and edits a device, changes which departments a device admits, and loads offices and
 * grades with their classes for selection screens. Each public method builds one EasyHttp request
 * that carries the bearer token from UserInfo and the shared token interceptor, parses the JSON
 * reply on success, and reports back to the attached view through a success method or a failure
 * string. Each request's Disposable is kept in its own field so that detachView can cancel calls
 * still in flight. Calling the same method again overwrites that field with the newer
 * subscription. Parsed results are held in fields that are rebuilt from scratch on each successful
 * reply.
 */
package com.velsavex.backgroundmanagement.school.funtion.device;

import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers calls from the view through the presenter contract and reports back through mView, which
 * BasePresenter holds. Callbacks call mView directly without a null check, so results should only
 * arrive while a view is attached.
 */
public class SchoolDevicePresenter extends BasePresenter<SchoolDeviceContract.View> implements SchoolDeviceContract.Presenter {
    private static String TAG = "CompangEntrancePresenter";
    /**
     * A single interceptor instance is added to every request this presenter builds.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Working lists for device parsing. The three id and department lists are replaced with new
     * instances for each device, so every Device keeps its own lists rather than sharing one.
     */
    private List<Device> devices;
    private Department department;
    private List<Department> departments;
    private List<String> departmentinfo;
    private List<Integer> stu_class_ids;
    private List<Integer> office_ids;
    /**
     * One subscription handle per request type. Each is set when its request starts and is
     * released in detachView.
     */
    private Disposable getEntranceDisposable;
    private Disposable bindDeviceDisposable;
    private Disposable unbindDevice;
    private Disposable getDepartmentDisposable;
    private Disposable editDisposable;
    private Disposable deleteDisposable;
    private Disposable addDisposable;


    private Disposable getAllClassDisposable;


    /**
     * Scratch state for the grade and class parse in getAllClass. It is replaced on every
     * successful reply.
     */
    private GradeBean gradeBean;
    private List<GradeBean> gradeBeanList;
    private List<ClassBean> classBeanList;
    private ClassBean classBean;

    /**
     * Loads the devices for the given email and hands the view a list of Device objects, or a
     * failure string.
     */
    @Override
    public void getEntrance(String email) {
        // Sends a GET request with the email as a query parameter. The reply is expected to have a
        // status field and a data array of device objects.
        getEntranceDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_device")
                .addInterceptor(mti)
                .params("email",email)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            Device device;
                            JSONObject jsonObject = new JSONObject(response);
                            // getString turns a numeric status into text, so both 0 and "0" parse
                            // here. A missing status lands in the catch; that and any status other
                            // than 0 go to getFail.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if(status == 0){
                                // A new list is made on each success, so a list already handed to
                                // the view is not changed by a later refresh.
                                devices = new ArrayList<>();
                                JSONArray devicesJSON = jsonObject.optJSONArray("data");
                                // A missing or non-array data field still counts as success and
                                // gives the view an empty list.
                                if(devicesJSON != null){
                                    for(int i =0 ;i <devicesJSON.length();i++){
                                        JSONObject deviceItem = devicesJSON.getJSONObject(i);
                                        device = new Device();
                                        // serialnum is read with getString, so a device without it
                                        // throws and the whole reply is reported through getFail.
                                        // The other fields fall back to the opt defaults, which
                                        // are an empty string or false.
                                        device.setSerialnum(deviceItem.getString("serialnum"));
                                        device.setAddress(deviceItem.optString("address"));
                                        device.setName(deviceItem.optString("name"));
                                        device.setAccess_ban(deviceItem.optString("access_ban"));
                                        device.setOnline(deviceItem.optBoolean("online"));
                                        device.setVisittime(deviceItem.optString("visittime"));
                                        device.setWelcomemessage(deviceItem.optString("welcomemessage"));
                                        device.setType(deviceItem.optString("type"));
                                        device.setStu_pass_limit_on(deviceItem.optBoolean("stu_pass_limit_on"));
                                        // The has check together with optJSONArray means that a
                                        // missing key, a null value or a value that isn't an array
                                        // all leave this device with an empty list.
                                        departmentinfo = new ArrayList<>();
                                        if(deviceItem.has("departments")){
                                            JSONArray infos = deviceItem.optJSONArray("departments");
                                            if(infos!=null){
                                                for (int j = 0; j< infos.length(); j++){
                                                    departmentinfo.add(infos.optString(j));
                                                }
                                            }
                                        }

                                        stu_class_ids = new ArrayList<>() ;
                                        if(deviceItem.has("stu_class_ids")){
                                            JSONArray infos = deviceItem.optJSONArray("stu_class_ids");
                                            if(infos!=null){
                                                for (int j = 0; j< infos.length(); j++){
                                                    // optInt gives 0 for an entry that can't be read as
                                                    // a number, so such ids arrive as 0 rather than
                                                    // failing the parse.
                                                    stu_class_ids.add(infos.optInt(j));
                                                }
                                            }
                                        }

                                        office_ids = new ArrayList<>() ;
                                        if (deviceItem.has("office_ids")){
                                            JSONArray infos =  deviceItem.optJSONArray("office_ids");
                                            if(infos!=null){
                                                for (int j = 0; j< infos.length(); j++){
                                                    office_ids.add(infos.optInt(j));
                                                }
                                            }
                                        }

                                        device.setDepartments(departmentinfo);
                                        device.setOffice_ids(office_ids);
                                        device.setStu_class_idsids(stu_class_ids);

                                        // body_temp and mask_recognition are read for every
                                        // device. editDevice only sends them back for one device
                                        // type.
                                        device.setBodyTemp(deviceItem.optBoolean("body_temp"));
                                        device.setMaskRecognition(deviceItem.optBoolean("mask_recognition"));
                                        device.setType(deviceItem.optString("type"));
                                        devices.add(device);
                                    }
                                }
                                // Example: {"status":0,"data":[{"serialnum":"A1","online":true}]}
                                // gives one Device with serialnum "A1", online true, empty name
                                // and address, and three empty id lists.
                                mView.getEntranceSuccess(devices);
                            } else {
                                // A non-zero status is passed on as its decimal text, so a status
                                // of 3 reaches the view as "3".
                                mView.getFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }

    /**
     * Binds a device to the account by serial number and password. The scope is fixed to "all".
     */
    @Override
    public void bindDevice(String email, String address, String devicePassword, String serialnum) {
        JSONObject bindParms = new JSONObject();

        try {
            bindParms.put("email",email);
            bindParms.put("address",address);
            bindParms.put("passwd",devicePassword);
            bindParms.put("scope","all");
            bindParms.put("serialnum",serialnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the bind parameters as a JSON body, with the same auth and referer headers used by
        // the other device calls.
        bindDeviceDisposable = EasyHttp.post("facex/api/v1/copconfig/device")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_device")
                .addInterceptor(mti)
                .upJson(bindParms.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // Only status 0 leads to a view callback. Any other status, and a
                            // reply that fails to parse, produces no call to the view.
                            if(Integer.valueOf(status) == 0){
                                mView.bindSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unbinds the device with this serial number from the account. This is the only call that
     * reports to the view through unbindSuccess and unbindFail.
     */
    @Override
    public void unbindDevice(String email, String serialnum) {
        JSONObject param = new JSONObject();
        try {
            param.put("email",email);
            param.put("serialnum",serialnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends a DELETE request to the v2 device path with a JSON body instead of query
        // parameters.
        unbindDevice = EasyHttp.delete("/facex/api/v2/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_device")
                .addInterceptor(mti)
                .upJson(param.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.unbindFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if(Integer.valueOf(status) == 0){
                                mView.unbindSuccess();
                            }else {
                                // The raw status string from the reply is passed through unchanged
                                // as the failure text.
                                mView.unbindFail(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures are converted to the same status text that network
                            // errors produce, so the view handles both in the same way.
                            mView.unbindFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });

    }

    /**
     * Fetches the offices of a school group for the department picker.
     */
    @Override
    public void getDepartment(String groupid) {
        // Paging is fixed at page 1 with 100 rows, so at most the first 100 offices are loaded.
        getDepartmentDisposable = EasyHttp.get("/facex/api/v1/school/offices")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid", groupid)
                .params("pagesize", "100")
                .params("pageno", "1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObjectTemp = new JSONObject(response);
                            int status = Integer.valueOf(jsonObjectTemp.getString("status"));
                            if(status == 0){
                                departments = new ArrayList<>();
                                JSONObject dataobj = jsonObjectTemp.optJSONObject("data");
                                // In this reply the list sits under data.results, not directly
                                // under data as in the device reply.
                                JSONArray jsonArray = dataobj.optJSONArray("results");
                                if(jsonArray!=null){
                                    for(int i = 0; i <jsonArray.length();i++){
                                        department = new Department();
                                        JSONObject department_info = jsonArray.getJSONObject(i);
                                        // name, department_id and id are each read with getString,
                                        // so a record missing any of them fails the whole parse.
                                        // The second setId runs last, so the stored id is the
                                        // record's "id" value.
                                        department.setName(department_info.getString("name"));
                                        department.setId(department_info.getString("department_id"));
                                        department.setId(department_info.getString("id"));
                                        departments.add(department);

                                    }
                                }
                                // The view is only called when the status is 0. Other statuses and
                                // parse errors end without a callback.
                                mView.getDepartmentSucess(departments);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 修改设备
     * */
    @Override
    public void editDevice(String email, String serialnum, String name, String visittime,
                           String address, String welcomemessage,
                           String access_ban,boolean stu_pass_limit_on,
                           List<Integer> office_ids, List<Integer> stu_class_ids,
                           boolean isBodytemp,boolean isMask,String deviceType) {

        // Builds the full device settings as one JSON body. The server receives every field on
        // each edit, not only the changed ones.
        JSONObject params = new JSONObject();
        try {
            params.put("email",email);
            params.put("serialnum",serialnum);
            params.put("name",name);
            params.put("visittime",visittime);
            params.put("scope","all");
            params.put("access_ban",access_ban);
            params.put("welcomemessage",welcomemessage);
            params.put("stu_pass_limit_on",stu_pass_limit_on);
            // The temperature and mask flags are only added when the device type is "27". For
            // other types these keys are left out of the body.
            if(deviceType.equalsIgnoreCase("27")){
                params.put("body_temp",isBodytemp);
                params.put("mask_recognition",isMask);
            }

            // A null or empty office list becomes an empty JSON array, so office_ids is still
            // sent, as [].
            JSONArray jsonArray = new JSONArray();
            if( office_ids != null && office_ids.size() != 0){
                for( int i = 0; i < office_ids.size(); i++){
                    // put(index, value) fills each position in order. Example: office_ids [4, 9]
                    // is sent as "office_ids":[4,9].
                    jsonArray.put(i,office_ids.get(i));
                }
            }

            JSONArray classJsonArray = new JSONArray();
            // Class ids follow the same rule as office ids: null or empty gives [].
            if( stu_class_ids != null && stu_class_ids.size() != 0){
                for( int i = 0; i < stu_class_ids.size(); i++){
                    classJsonArray.put(i,stu_class_ids.get(i));
                }
            }

            params.put("office_ids",jsonArray);
            params.put("stu_class_ids",classJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends a PUT request with the JSON body to the same device path that getEntrance reads.
        editDisposable = EasyHttp.put("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/co_device")
                .addInterceptor(mti)
                .upJson(params.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            // Status 0 calls editDeviceSuccess. Any other status goes to getFail
                            // as its decimal text, the same as in getEntrance.
                            if (status == 0){
                                mView.editDeviceSuccess();
                            }else {
                                mView.getFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.getFail(StringUtils.getErrorStatus(ApiException.handleException(e)));
                        }
                    }
                });
    }



    /**
     * Sends the department changes for a device as two lists, one to remove and one to add. Both
     * lists must be non-null, since size() is called on each without a check.
     */
    @Override
    public void editPermisson(String email, String serialnum,List<String> delete_departments,List<String> add_departments) {
        JSONObject params = new JSONObject();
        try {
            params.put("email",email);
            params.put("serialnum",serialnum);
            JSONArray deleteArray = new JSONArray();
            for (int i = 0; i < delete_departments.size(); i++){
                deleteArray.put(i,delete_departments.get(i));
            }
            JSONArray addArray = new JSONArray();
            for (int i = 0; i < add_departments.size(); i++){
                addArray.put(i,add_departments.get(i));
            }
            // The body is nested:
            // {"email":...,"serialnum":...,"departments":{"delete":[...],"add":[...]}}. Example:
            // delete ["d1"] and add [] gives "departments":{"delete":["d1"],"add":[]}.
            JSONObject departments = new JSONObject();
            departments.put("delete",deleteArray);
            departments.put("add",addArray);
            params.put("departments",departments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handle for this request is stored in deleteDisposable, so detachView cancels it
        // under that name.
        deleteDisposable = EasyHttp.post("/facex/api/v1/copconfig/device/default")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(params.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            // Only success is reported to the view. A non-zero status or a parse
                            // error gives no callback.
                            if(status == 0){
                                mView.deltePermissonSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads every grade of the group together with its classes, for picking the classes a device
     * admits.
     */
    @Override
    public void getAllClass(String groupid) {
        // with_classes=true asks for the classes nested inside each grade object.
        getAllClassDisposable = EasyHttp.get("/facex/api/v1/school/grades")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("groupid", groupid)
                .params("with_classes","true")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Unlike the other replies, the status here is read with optInt. A
                            // missing status counts as 0, and a numeric string is still accepted.
                            int status = jsonObject.optInt("status");
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            // Success needs both status 0 and a data array. Otherwise the view
                            // gets no callback at all.
                            if( jsonArray != null && status == 0){
                                gradeBeanList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++){
                                    JSONObject jsonObjectInfo = jsonArray.getJSONObject(i);
                                    gradeBean = new GradeBean();
                                    // A grade's name is required, while a missing id becomes 0.
                                    // For each class, name and id are required and department_id
                                    // defaults to an empty string.
                                    gradeBean.setName(jsonObjectInfo.getString("name"));
                                    gradeBean.setId(jsonObjectInfo.optInt("id"));
                                    JSONArray classArray = jsonObjectInfo.optJSONArray("classes");
                                    if(classArray != null ){
                                        // A new class list is made for each grade that has a
                                        // classes array, so grades don't share class lists.
                                        classBeanList = new ArrayList<>();
                                        for (int y = 0; y <classArray.length();y ++){
                                            JSONObject classObject = classArray.getJSONObject(y);
                                            classBean = new ClassBean();
                                            classBean.setDepartment_id(classObject.optString("department_id"));
                                            classBean.setName(classObject.getString("name"));
                                            classBean.setId(classObject.getInt("id"));
                                            classBeanList.add(classBean);
                                        }
                                    }
                                    gradeBean.setClasses(classBeanList);
                                    gradeBeanList.add(gradeBean);
                                }
                                // Example: data
                                // [{"name":"G1","id":2,"classes":[{"name":"C1","id":7}]}] gives
                                // one GradeBean with id 2 that holds one ClassBean with id 7 and
                                // an empty department_id.
                                mView.getAllClass(gradeBeanList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Detaches the view first and then cancels each stored request handle, so replies still in
     * flight are dropped instead of reaching a view that has gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        EasyHttp.cancelSubscription(getEntranceDisposable);
        EasyHttp.cancelSubscription(bindDeviceDisposable);
        EasyHttp.cancelSubscription(unbindDevice);
        EasyHttp.cancelSubscription(getDepartmentDisposable);
        EasyHttp.cancelSubscription(editDisposable);
        EasyHttp.cancelSubscription(deleteDisposable);
        EasyHttp.cancelSubscription(addDisposable);
        EasyHttp.cancelSubscription(getAllClassDisposable);
    }
}
