/*
 * Form screen that adds a resident to a district through three web calls. On start it loads the
 * building list, which stays null until the reply arrives and gates the building and room pickers.
 * Picking a building clears the room list and asks the server for that building's available rooms,
 * which are appended into the shared roomList that backs the room picker. Submitting validates the
 * fields, copies them into a reusable ProprietorAddBean and posts it as JSON. A zero status in the
 * reply closes the screen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictManagerDataBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentDataPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseRoomNumPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.community.bean.DepartmentBean;
import com.velsavex.backgroundmanagement.community.bean.DepartmentDataBean;
import com.velsavex.backgroundmanagement.community.bean.ErrorBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorAddBean;
import com.velsavex.backgroundmanagement.community.utils.PhoneUtils;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * The AdapterView listener interface is served by onItemClick, which reads names from the filtered
 * building list by index.
 */
public class ProprietorActivityAdd extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.ll_employee_department)
    RelativeLayout ll_employee_department;
    @BindView(R.id.tv_employee_department)
    TextView tv_employee_department;
    @BindView(R.id.et_employee_name)
    EditText et_employee_name;
    @BindView(R.id.et_employee_phone)
    EditText et_employee_phone;
    @BindView(R.id.et_employee_car)
    EditText et_employee_car;
    @BindView(R.id.tv_add)
    LinearLayout tv_add;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_type_down)
    ImageView iv_type_down;
    @BindView(R.id.rv_time)
    RelativeLayout rvTime;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_room_down)
    ImageView iv_room_down;
    @BindView(R.id.ll_employee_time)
    LinearLayout ll_employee_time;

    @BindView(R.id.tv_employee_type)
    TextView tv_employee_type;
    @BindView(R.id.tv_employee_time)
    TextView tv_employee_time;
    @BindView(R.id.tv_employee_time2)
    TextView tv_employee_time2;
    @BindView(R.id.tv_employee_title)
    TextView tv_employee_title;

    /**
     * Holds the handle of the building request and is later overwritten by each room request, so
     * onDestroy disposes whichever of the two started last.
     */
    private Disposable mGetDepartmentDisposable;
    private Disposable mAddEmployeeDisposable;
    /**
     * Stays null until getDepartment succeeds; the building and room click cases do nothing while
     * it is null.
     */
    private DepartmentBean departmentBean;
    /**
     * One animation object shared by all three arrows; each open and each dismiss replaces it with
     * a fresh rotation.
     */
    private RotateAnimation rotate;
    private LoadingPopupView mLoadingPopup;
    /**
     * Created lazily on the first submit that passes validation and reused afterwards, so every
     * later submit overwrites all of its fields.
     */
    private ProprietorAddBean addEmployeeBean;
    private List<String> typeList;
    private String department_id;
    /**
     * Building list without the public-area entry; popup positions and onItemClick indexes refer
     * to this list, not to departmentBean's data.
     */
    private List<DepartmentDataBean> departmentDataBeans;
    private String department_name;
    /**
     * Filled by getRoom responses and handed by reference to the room popup. It is cleared each
     * time the building row is tapped so rooms of a previous building do not linger.
     */
    private List<DistrictManagerDataBean> roomList = new ArrayList<>();
    private Disposable mGetRoomDisopsable;


    /**
     * Single ButterKnife click handler; each case is keyed by the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.ll_employee_department, R.id.ll_employee_time, R.id.tv_employee_submit
            , R.id.tv_add, R.id.ll_employee_time2, R.id.ll_employee_type, R.id.ll_room})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_employee_department:
                // Cleared before the picker opens because getRoom only appends and never resets
                // the list itself.
                if (roomList.size() != 0)
                    roomList.clear();

                if (departmentBean != null) {
                    // Rotates the arrow from 0 to -180 degrees about its centre in 200 ms;
                    // fillAfter keeps it flipped until onDismiss plays the reverse turn.
                    rotate = new RotateAnimation(0, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator interpolator = new LinearInterpolator();
                    rotate.setInterpolator(interpolator);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    iv_down.setAnimation(rotate);
                    iv_down.startAnimation(rotate);
                    //弹出自定义pop
                    ChooseDepartmentDataPopup chooseDepartmentPopup = new ChooseDepartmentDataPopup(this, departmentDataBeans, new ChooseDepartmentDataPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Position is an index into departmentDataBeans, the same filtered
                            // list given to the popup, so id and name come from the same entry.
                            department_id = departmentDataBeans.get(position).getId();
                            department_name = departmentDataBeans.get(position).getName();
                            tv_employee_department.setTextColor(Color.parseColor("#000000"));
                            tv_employee_department.setText(department_name);
                            // The room shown belonged to the previous building, so it is blanked
                            // and must be picked again.
                            tv_employee_title.setText("");
                            // Rooms arrive asynchronously and are appended into roomList, which
                            // was emptied above.
                            getRoom(department_id, department_name);
                        }

                        @Override
                        public void onDismiss() {
                            rotate = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                            LinearInterpolator interpolator = new LinearInterpolator();
                            rotate.setInterpolator(interpolator);
                            rotate.setDuration(200L);
                            rotate.setFillAfter(true);
                            iv_down.setAnimation(rotate);
                            iv_down.startAnimation(rotate);
                        }
                    });

                    new XPopup.Builder(this)
                            .asCustom(chooseDepartmentPopup)
                            .show();
                }
                break;
            case R.id.ll_room:
                // Rooms depend on the building, so the room picker refuses to open until a
                // building name is shown.
                if (TextUtils.isEmpty(tv_employee_department.getText().toString())) {
                    ToastUtils.show("请选择楼房");
                    return;
                }
                if (departmentBean != null) {
                    rotate = new RotateAnimation(0, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator interpolator = new LinearInterpolator();
                    rotate.setInterpolator(interpolator);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    iv_room_down.setAnimation(rotate);
                    iv_room_down.startAnimation(rotate);
                    //弹出自定义pop

                    ChooseRoomNumPopup chooseRoomNumPopup = new ChooseRoomNumPopup(this, roomList,"", new ChooseRoomNumPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The room name becomes the displayed value; addEmployee later sends
                            // it as the single entry of roomnames.
                            String roomId = roomList.get(position).getRoomname();
                            tv_employee_title.setTextColor(Color.parseColor("#000000"));
                            tv_employee_title.setText(roomId);
                        }

                        @Override
                        public void onDismiss() {
                            rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f
                                    , Animation.RELATIVE_TO_SELF, 0.5f);
                            LinearInterpolator interpolator = new LinearInterpolator();
                            rotate.setInterpolator(interpolator);
                            rotate.setDuration(200);
                            rotate.setFillAfter(true);
                            iv_room_down.setAnimation(rotate);
                            iv_room_down.startAnimation(rotate);
                        }
                    });

                    new XPopup.Builder(this)
                            .asCustom(chooseRoomNumPopup)
                            .show();
                }
                break;
            case R.id.ll_employee_type:
                // Rebuilt on every open; these four labels must match the cases of the switch in
                // addEmployee, which turns each into a type code.
                typeList = new ArrayList<>();
                typeList.add("业主");
                typeList.add("租户");
                typeList.add("家人");
                typeList.add("朋友");
                rotate = new RotateAnimation(0, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator interpolator = new LinearInterpolator();
                rotate.setInterpolator(interpolator);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                iv_type_down.setAnimation(rotate);
                iv_type_down.startAnimation(rotate);
                //弹出自定义pop
                ChooseStringPopup chooseStringPopup = new ChooseStringPopup(this, typeList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String s = typeList.get(position);
                        tv_employee_type.setTextColor(Color.parseColor("#000000"));
                        tv_employee_type.setText(s);
                    }

                    @Override
                    public void onDismiss() {
                        rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f
                                , Animation.RELATIVE_TO_SELF, 0.5f);
                        LinearInterpolator interpolator = new LinearInterpolator();
                        rotate.setInterpolator(interpolator);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        iv_type_down.setAnimation(rotate);
                        iv_type_down.startAnimation(rotate);
                    }
                });

                new XPopup.Builder(this)
                        .asCustom(chooseStringPopup)
                        .show();
                break;
            case R.id.ll_employee_time:
                // The same picker call serves both date rows; the chosen date is written into the
                // given text view and read back from it on submit.
                TimeUtils.showDatePickerDialog(this, 3, tv_employee_time, Calendar.getInstance());
                break;
            case R.id.ll_employee_time2:
                TimeUtils.showDatePickerDialog(this, 3, tv_employee_time2, Calendar.getInstance());
                break;
            // Both submit views run the same validation and request.
            case R.id.tv_employee_submit:
                addEmployee();
                break;
            case R.id.tv_add:
                addEmployee();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_proprietor_add;
    }

    @Override
    protected void initData() {
        // Building data must be fetched before the building picker can open.
        getDepartment(this);
    }

    /**
     * Checks, in this order, name, building, phone format, room, type and, for tenants only, an
     * end date; the first failure shows a toast and stops. When all pass it fills the bean and
     * starts the request.
     */
    private void addEmployee() {
        if (TextUtils.isEmpty(et_employee_name.getText().toString().trim())) {
            ToastUtils.show("请输入住户名称");
            return;
        } else if (TextUtils.isEmpty(tv_employee_department.getText().toString())) {
            ToastUtils.show("居住楼不能为空");
            return;
        } else if (!PhoneUtils.isPhoneNumber(et_employee_phone.getText().toString())) {
            ToastUtils.show("请输入合法的手机号码");
            return;
        } else if (TextUtils.isEmpty(tv_employee_title.getText().toString().trim())) {
            ToastUtils.show("请输入房间号");
            return;
        } else if (TextUtils.isEmpty(tv_employee_type.getText().toString().trim())) {
            ToastUtils.show("请选择住户类型");
            return;
        } else if (tv_employee_type.getText().toString().equals("租户") && (tv_employee_time2.getText().toString().isEmpty() || tv_employee_time2.getText().toString().equals("终止时间"))) {
            ToastUtils.show("请选择居住时间");
            return;
        }

        if (addEmployeeBean == null) {
            addEmployeeBean = new ProprietorAddBean();
        }

        // Translates the chosen label into the code string the server expects, one code for each
        // of the four labels in typeList.
        switch (tv_employee_type.getText().toString()) {
            case "业主":
                addEmployeeBean.setUsertype("2");
                break;
            case "租户":
                addEmployeeBean.setUsertype("15");
                break;
            case "家人":
                addEmployeeBean.setUsertype("3");
                break;
            case "朋友":
                addEmployeeBean.setUsertype("4");
                break;
        }

        addEmployeeBean.setCars(et_employee_car.getText().toString());
        // The account email comes from shared preferences under "email", falling back to an empty
        // string.
        addEmployeeBean.setEmail(SpUtil.getString(this, "email", ""));
        // The department placeholder text is never sent; "其它" is sent in its place.
        addEmployeeBean.setUnitid(tv_employee_department.getText().toString().equals("请选择部门") ? "其它" : tv_employee_department.getText().toString());
        addEmployeeBean.setName(et_employee_name.getText().toString());
        addEmployeeBean.setPhone(et_employee_phone.getText().toString());
        // A local list that shadows the roomList field; the single chosen room is wrapped because
        // the bean takes a list.
        List<String> roomList = new ArrayList<>();
        roomList.add(tv_employee_title.getText().toString());
        addEmployeeBean.setRoomnames(roomList);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // The deprecated Date constructor counts years from 1900, hence the subtraction; months
        // are zero-based in both Calendar and Date, so the month passes through unchanged.
        Date date = new Date(Calendar.getInstance().get(Calendar.YEAR) - 1900, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        String today = sdf.format(date);
        // An untouched start field falls back to today's date in yyyy/MM/dd form.
        addEmployeeBean.setStarttime(tv_employee_time.getText().toString().equals("起始时间") ? today : tv_employee_time.getText().toString());
        // An untouched end field falls back to the fixed literal; a picked date has every "-"
        // replaced by "/", so "a-b-c" becomes "a/b/c", matching the start format.
        addEmployeeBean.setEndtime(tv_employee_time2.getText().toString().equals("终止时间") ? "2038/01/02" : tv_employee_time2.getText().toString().replace("-", "/"));
        addEmployee(this, addEmployeeBean);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        System.out.println("onItemClick: " + i);
        String s = departmentDataBeans.get(i).getName();
        tv_employee_department.setTextColor(Color.parseColor("#000000"));
        tv_employee_department.setText(s);
    }

    /**
     * Keeps the parsed reply and rebuilds departmentDataBeans from it, skipping any entry named
     * "公共区域". Null data leaves an empty list, so the picker opens with nothing to choose.
     */
    public void setDepartmentBean(DepartmentBean departmentBean) {
        this.departmentBean = departmentBean;

        departmentDataBeans = new ArrayList<>();
        if (departmentBean.getData() != null) {
            for (int i = 0; i < departmentBean.getData().size(); i++) {
                if (!departmentBean.getData().get(i).getName().equals("公共区域"))
                    departmentDataBeans.add(departmentBean.getData().get(i));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields and @OnClick handler stay unbound until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean isShouldHideKeyboard = isShouldHideInput(v, ev);
            Log.v("hideInputResult", "zzz-->>" + isShouldHideKeyboard);
            if (isShouldHideKeyboard) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * rectangle. Bounds are strict, so a touch exactly on an edge counts as outside. Example: left
     * 40 and width 200 give right 240; a rawX of 250 is outside, so the result is true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);
            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Shows a loading popup, then posts the bean as JSON with the stored bearer token. Every reply
     * path dismisses the popup first.
     */
    public void addEmployee(Context context, ProprietorAddBean addEmployeeBean) {

        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在添加")
                .show();
        MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
        // The trailing {} after the CallBackProxy constructor makes an anonymous subclass, which
        // records its generic type arguments in the class signature where they can be read at
        // runtime.
        mAddEmployeeDisposable = EasyHttp.post("/facex/api/v2/district/adduser")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(tokenInterceptor)
                .upJson(JsonUtils.toJson(addEmployeeBean))
                .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }

                        // Only HTTP errors get a message. The error body is parsed as ErrorBean
                        // and its numeric status is mapped by StringUtils.getErrorString to a
                        // string resource; other failures just close the loading popup.
                        if (e.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) e.getCause();
                            try {
                                ErrorBean errorBean = JsonUtils.fromJson(httpException.response().errorBody().string(), ErrorBean.class);
                                ToastUtils.show(getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorBean.getStatus()))));
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onSuccess(String o) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(o);
                            // Status 405 shows the server's own message, and 0 reports success and
                            // closes the form. Any other status only closes the loading popup and
                            // leaves the form open for another try.
                            int status = jsonObject.getInt("status");
                            if (status == 405) {
                                ToastUtils.show(jsonObject.getString("message"));
                            } else if (status == 0) {
                                ToastUtils.show("添加成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }){});
    }


    /**
     * Requests the building list for the stored email. The reply is parsed into DepartmentBean and
     * passed to setDepartmentBean, which unlocks the pickers; failures show the library's error
     * message.
     */
    public void getDepartment(Context context) {
        MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
        mGetDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " +
                        SpUtil.getString(context, "token", ""))
                .addInterceptor(tokenInterceptor)
                .params("email", SpUtil.getString(context, "email", ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        departmentBean = JsonUtils.fromJson(s, DepartmentBean.class);
                        setDepartmentBean(departmentBean);
                    }
                });
    }

    /**
     * Posts the building id, building name and stored group id, then turns each entry of
     * data.rooms into a DistrictManagerDataBean appended to roomList.
     */
    public void getRoom(String departmentId, String departmentName) {
        MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("department_id", departmentId);
            jsonObject.put("department_name", departmentName);
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mGetDepartmentDisposable = EasyHttp.post("/facex/api/v2/district/availableRooms")
                .headers("Authorization", "Bearer " +
                        SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The status is read as a string and converted, so a numeric string
                            // such as "0" counts as success.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // optJSONArray returns null when "rooms" is absent, in which case
                                // nothing is added.
                                JSONArray rooms = data.optJSONArray("rooms");
                                if (rooms != null) {
                                    for (int i = 0; i < rooms.length(); i++) {
                                        DistrictManagerDataBean roomNumBean = new DistrictManagerDataBean();
                                        JSONObject jsonObject1 = rooms.getJSONObject(i);
                                        // Each room needs all three keys; a missing one throws
                                        // JSONException, ending the loop while rooms added earlier
                                        // stay in the list.
                                        roomNumBean.setAlready_live_num(jsonObject1.getInt("already_live_num"));
                                        roomNumBean.setLimit_resident_num(jsonObject1.getInt("limit_resident_num"));
                                        roomNumBean.setRoomname(jsonObject1.getString("roomname"));
                                        roomList.add(roomNumBean);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetDepartmentDisposable != null) {
            mGetDepartmentDisposable.dispose();
        }
        if (mAddEmployeeDisposable != null) {
            mAddEmployeeDisposable.dispose();
        }

    }
}
