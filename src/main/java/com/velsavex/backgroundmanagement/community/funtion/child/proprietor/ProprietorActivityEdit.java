/*
 * Lets a user edit one resident record, received through the intent extra "employee", and send the
 * changes to the district service. initData fills the form and locks fields based on the record's
 * usertype and two stored flags. It then starts the building request, whose first response finds
 * the record's building id and prefetches that building's free rooms into roomList. The building,
 * room and type pickers write their choices straight into the form's text views. editEmployee
 * later reads those texts back, validates them, maps the type label to a code and posts the
 * update, and onDestroy disposes the stored request handles.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorEditBean;
import com.velsavex.backgroundmanagement.community.utils.PhoneUtils;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ProprietorActivityEdit extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.et_employee_car)
    EditText etEmployeeCar;
    @BindView(R.id.tv_employee_department)
    TextView tv_employee_department_edit;
    @BindView(R.id.ll_employee_department)
    RelativeLayout ll_enployee_department_edit;
    @BindView(R.id.tv_employee_title)
    TextView tv_employee_title_edit;
    @BindView(R.id.et_employee_name)
    EditText et_employee_name_edit;
    @BindView(R.id.tv_employee_phone)
    TextView tv_employee_phone_edit;
    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.ll_employee_time2)
    LinearLayout ll_employee_time2_edit;
    @BindView(R.id.tv_employee_time2)
    TextView tv_employee_time2_edit;
    @BindView(R.id.tv_employee_type)
    TextView tvEmployeeType;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rv_time)
    RelativeLayout rvTime;
    @BindView(R.id.iv_type_down)
    ImageView ivTypeDown;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.rl_employee_type)
    RelativeLayout rl_employee_type;
    @BindView(R.id.rl_room)
    RelativeLayout rl_room;

    /**
     * Stays null until the building request answers, and the building and room pickers do nothing
     * while it is null.
     */
    private DepartmentBean departmentBean;
    /**
     * Record under edit. It is read in initData, at submit, when picking a room and on the first
     * building response, so all those paths rely on initData having run first.
     */
    private ProprietorDataBean employee;
    private ProprietorEditBean addEmployeeBean;

    /**
     * department_id comes either from the first building response (by name match) or from a picker
     * choice, and is sent together with the name to getRoom.
     */
    private String department_name, department_id;

    /**
     * Shared by every arrow animation; each open or close of a picker replaces it with a new
     * instance.
     */
    private RotateAnimation rotate;

    /**
     * Code sent as "usertype" in the update body. Only editEmployee's label switch sets it,
     * because initData declares a local variable of the same name that shadows this field. If the
     * label matches none of the four cases, it keeps the value from an earlier submit, which is
     * null at first.
     */
    private String usertype;

    /**
     * Rebuilt each time the type picker opens; its four labels are exactly the ones editEmployee
     * maps back to codes.
     */
    private List<String> typeList;


    /**
     * Filled by getRoom and handed to the room picker as the same list object. It is cleared as
     * soon as a new room request starts, so the picker can show an empty or partial list until the
     * response has been parsed.
     */
    private final List<DistrictManagerDataBean> roomList = new ArrayList<>();


    @OnClick({R.id.iv_back, R.id.rl_room, R.id.tv_employee_submit, R.id.ll_employee_department, R.id.tv_employee_type, R.id.rl_employee_type, R.id.rv_time, R.id.iv_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_employee_department: {
                if (departmentBean != null) {
                    // The arrow turns from 0 to -180 degrees about its center over 200 ms and,
                    // because fillAfter is set, stays flipped while the popup is open; onDismiss
                    // plays -180 to 0 to turn it back.
                    rotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    rotate.setDuration(200);//设置动画持续周期
                    rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                    iv_down.setAnimation(rotate);
                    iv_down.startAnimation(rotate);
                    // The popup lists departmentDataBeans, the filtered list, so position indexes
                    // that list and not departmentBean.getData().
                    new XPopup.Builder(this)
                            .asCustom(new ChooseDepartmentDataPopup(this,
                                    departmentDataBeans, new ChooseDepartmentDataPopup.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    department_id = departmentDataBeans.get(position).getId();
                                    department_name = departmentDataBeans.get(position).getName();
                                    tv_employee_department_edit.setTextColor(Color.parseColor("#000000"));
                                    tv_employee_department_edit.setText(department_name);
                                    // The old room belongs to the previous building, so it is
                                    // cleared and getRoom refills roomList for the newly chosen
                                    // building.
                                    tv_employee_title_edit.setText("");
                                    getRoom(department_id, department_name);
                                }

                                @Override
                                public void onDismiss() {
                                    rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    LinearInterpolator lin = new LinearInterpolator();
                                    rotate.setInterpolator(lin);
                                    rotate.setDuration(200);//设置动画持续周期
                                    rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                                    iv_down.setAnimation(rotate);
                                    iv_down.startAnimation(rotate);
                                }
                            }))
                            .show();
                }
            }

            break;
            case R.id.rl_room: {
                // Only empty text is refused here. The initial text is the record's unitid, so the
                // placeholder text is checked later in editEmployee instead.
                if (TextUtils.isEmpty(tv_employee_department_edit.getText().toString())) {
                    ToastUtils.show("请选择楼房");
                    return;
                }
                if (departmentBean != null) {
                    new XPopup.Builder(this)
                            .asCustom(new ChooseRoomNumPopup(this,
                                    roomList, employee.getRoomname(), new ChooseRoomNumPopup.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    String nowDepatment = roomList.get(position).getRoomname();
                                    tv_employee_title_edit.setTextColor(Color.parseColor("#000000"));
                                    tv_employee_title_edit.setText(nowDepatment);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            }))
                            .show();
                }
            }
            break;
            case R.id.tv_employee_submit: {
                // initData shows usertype "6" records read-only, so submit only closes the screen.
                // It never reaches editEmployee, whose label switch has no case for the label
                // shown for that type.
                if (employee.getUsertype().equals("6")) {
                    finish();
                }
                else {
                    editEmployee();
                }
            }
            break;
            case R.id.rl_employee_type: {
                typeList = new ArrayList<>();
                typeList.add("业主");
                typeList.add("租户");
                typeList.add("家人");
                typeList.add("朋友");
                rotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(200);//设置动画持续周期
                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                ivTypeDown.setAnimation(rotate);
                ivTypeDown.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this,
                                typeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String string = typeList.get(position);
                                tvEmployeeType.setTextColor(Color.parseColor("#000000"));
                                tvEmployeeType.setText(string);

                            }

                            @Override
                            public void onDismiss() {
                                rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
                                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lin = new LinearInterpolator();
                                rotate.setInterpolator(lin);
                                rotate.setDuration(200);//设置动画持续周期
                                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                                ivTypeDown.setAnimation(rotate);
                                ivTypeDown.startAnimation(rotate);
                            }
                        }))
                        .show();
            }
            break;
            case R.id.rv_time:
                // editEmployee parses this view's text with the yyyy/MM/dd format, so the
                // past-date check only applies when the text ends up in that form.
                TimeUtils.showDatePickerDialog(this, 3, tv_employee_time2_edit, Calendar.getInstance()); // 时间选择器
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The intent must carry a serializable ProprietorDataBean under "employee"; without it,
        // employee is null and the getUsertype call below throws.
        employee = (ProprietorDataBean) getIntent().getSerializableExtra("employee");
        String usertype = employee.getUsertype();

        // Codes 2, 15, 3 and 4 map to the same four labels that the type picker offers and
        // editEmployee maps back. Code 6 gets its own label and a fully locked, greyed form. Any
        // other code leaves the type text as the layout sets it.
        switch (usertype) {
            case "2":
                tvEmployeeType.setText("业主");
                break;
            case "15":
                tvEmployeeType.setText("租户");
                break;
            case "3":
                tvEmployeeType.setText("家人");
                break;
            case "4":
                tvEmployeeType.setText("朋友");
                break;
            case "6":
                tvEmployeeType.setText("租客");
                etEmployeeCar.setEnabled(false);//设置文本内容为不可编辑
                et_employee_name_edit.setEnabled(false);
                tv_employee_phone_edit.setEnabled(false);
                tv_employee_title_edit.setEnabled(false);
                tv_employee_department_edit.setEnabled(false);
                tv_employee_time2_edit.setEnabled(false);
                tvEmployeeType.setEnabled(false);
                rl_room.setEnabled(false);
                rvTime.setEnabled(false);
                rl_employee_type.setEnabled(false);
                tvEmployeeType.setTextColor(0xff999999);
                et_employee_name_edit.setTextColor(0xff999999);
                tv_employee_phone_edit.setTextColor(0xff999999);
                tv_employee_department_edit.setTextColor(0xff999999);
                tv_employee_title_edit.setTextColor(0xff999999);
                tv_employee_time2_edit.setTextColor(0xff999999);
                break;

        }

        // Either flag locks car, type, phone, building and room. This block must run before the
        // IS_RENTAL block, which then re-enables building and room, so a user with that flag can
        // still move a resident between rooms but not change the other locked fields.
        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.ISDG, false) || SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            etEmployeeCar.setEnabled(false);//设置文本内容为不可编辑
            rl_employee_type.setEnabled(false);
            tv_employee_phone_edit.setEnabled(false);
            tv_employee_title_edit.setEnabled(false);
            tv_employee_title_edit.setEnabled(false);
            tv_employee_department_edit.setEnabled(false);
            rl_room.setEnabled(false);
            tvEmployeeType.setTextColor(0xff999999);
            tv_employee_phone_edit.setTextColor(0xff999999);
            tv_employee_department_edit.setTextColor(0xff999999);
            tv_employee_title_edit.setTextColor(0xff999999);
        }


        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            rl_room.setEnabled(true);
            tv_employee_title_edit.setEnabled(true);
            tv_employee_department_edit.setEnabled(true);
            tv_employee_department_edit.setTextColor(0xff000000);
            tv_employee_title_edit.setTextColor(0xff000000);
        }

        etEmployeeCar.setText(employee.getCars());
        et_employee_name_edit.setText(employee.getName());
        tv_employee_phone_edit.setText(employee.getPhone());
        tv_employee_title_edit.setText(employee.getRoomname());
        // unitid holds a building name, not an id; setDepartmentBean matches it against the
        // server's building names to find the id.
        tv_employee_department_edit.setText(employee.getUnitid());
        // Keeps the text before the first space and turns dashes into slashes, so "yyyy-MM-dd
        // HH:mm:ss" becomes "yyyy/MM/dd", the form sdf parses. endtime must contain a space: with
        // none, indexOf returns -1 and substring throws.
        tv_employee_time2_edit.setText(employee.getEndtime().substring(0, employee.getEndtime().indexOf(' ')).replace("-", "/"));


        Glide.with(this).load(employee.getPicurl()).into(img_head);

        // Runs asynchronously; departmentBean and departmentDataBeans stay null until the response
        // reaches setDepartmentBean.
        getDepartment(this);


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the unfiltered departmentBean.getData(), so it needs the building response
        // loaded and a position that counts every entry.
        String department_namee = departmentBean.getData().get(position).getName();
        tv_employee_department_edit.setText(department_namee);
    }

    /**
     * Makes the room prefetch in setDepartmentBean happen on the first building response only.
     */
    private boolean isFirst = true;

    public void setDepartmentBean(DepartmentBean departmentBean) {
        this.departmentBean = departmentBean;
        // The picker list is rebuilt from scratch on every call and drops any entry named "公共区域";
        // null data gives an empty list.
        departmentDataBeans = new ArrayList<>();
        if (departmentBean.getData() != null) {
            for (int i = 0; i < departmentBean.getData().size(); i++) {
                if (!departmentBean.getData().get(i).getName().equals("公共区域")) {
                    departmentDataBeans.add(departmentBean.getData().get(i));
                }
            }
        }
        // Only the first response looks up the record's building and prefetches its rooms. This is
        // skipped when unitid is "其它" or data is null, but isFirst is still cleared, so later
        // responses never retry it.
        if (isFirst) {
            if (departmentBean.getData() != null) {
                if (!employee.getUnitid().equals("其它")) {
                    // Scans the full list, including the excluded entry, and the last matching
                    // name wins. If no name matches, department_id keeps its earlier value (null
                    // on the first run), and getRoom is still called.
                    for (int i = 0; i < departmentBean.getData().size(); i++) {
                        if (departmentBean.getData().get(i).getName().equals(employee.getUnitid())) {
                            department_id = departmentBean.getData().get(i).getId();
                        }
                    }
                    getRoom(department_id, employee.getUnitid());
                }
            }
            isFirst = false;
        }

    }


    /**
     * Same yyyy/MM/dd form that initData writes into the end-time view.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.SIMPLIFIED_CHINESE);

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; the view fields are null
        // until this runs.
        ButterKnife.bind(this); //绑定ButterKnife
    }

    private Disposable mEditEmployeeDisposable;
    private LoadingPopupView mLoadingPopup;

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, building
     * placeholder, phone, type, room, end time for the 租户 label, then end date not in the past.
     * Only after all pass does it show the loading popup and post the update.
     */
    public void editEmployee() {
        if ( TextUtils.isEmpty(et_employee_name_edit.getText().toString().trim()) ) {
            ToastUtils.show("请输入住户名称");
            return;
        }
        // Compares against the exact placeholder text, so an empty building text passes this
        // check.
        if (tv_employee_department_edit.getText().toString().equals( "请选择居住楼" )) {
            ToastUtils.show("居住楼不能为空");
            return;
        }
        if ( PhoneUtils.isPhoneNumber( tv_employee_phone_edit.getText().toString() ) == false ) { // 判断手机号码不为空并合法
            ToastUtils.show ("请输入合法的手机号码");
            return; // return 是为了让用户修改
        }
        if (tvEmployeeType.getText().toString().isEmpty()) {
            ToastUtils.show ("请选择住户类型");
            return;
        }
        if (tv_employee_title_edit.getText().toString().isEmpty()) {
            ToastUtils.show ("请选择房间号");
            return;
        }
        // The end time is required only for the 租户 label; other types may submit with it empty,
        // and it is then sent as an empty string.
        if (tvEmployeeType.getText().toString().equals("租户")&&tv_employee_time2_edit.getText().toString().isEmpty()) {
            ToastUtils.show ("请选择居住时间");
            return;
        }

        if (!tv_employee_time2_edit.getText().toString().isEmpty()) {
            try {
                // sdf.parse returns midnight of the picked day, which is already before now even
                // when that day is today. The equality check against today's formatted date lets
                // today through. Example: picking today at any time after midnight makes before()
                // true, but the texts are equal, so it is accepted; picking yesterday makes
                // before() true and the texts differ, so it is rejected.
                if (sdf.parse(tv_employee_time2_edit.getText().toString()).before(new Date()) && !tv_employee_time2_edit.getText().toString().equals(sdf.format(new Date()))) {
                    ToastUtils.show ("居住到期时间不能在今天之前");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        switch (tvEmployeeType.getText().toString()) {
            case "业主":
                usertype = "2";
                break;
            case "租户":
                usertype = "15";
                break;
            case "家人":
                usertype = "3";
                break;
            case "朋友":
                usertype = "4";
                break;
        }

        // Shown before the request; both callbacks dismiss it, so it closes on success and on
        // error alike.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在修改");
        mLoadingPopup.show();

        JSONObject object = new JSONObject();
        try {
            object.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            object.put("phone", tv_employee_phone_edit.getText().toString());
            object.put("name", et_employee_name_edit.getText().toString());
            // Dashes are turned into slashes so the end time is sent in yyyy/MM/dd form even if
            // the view holds dashes.
            object.put("endtime", tv_employee_time2_edit.getText().toString().replace("-", "/"));
            object.put("roomname", tv_employee_title_edit.getText().toString());
            // The building's displayed name, not department_id, is sent as unitid.
            object.put("unitid", tv_employee_department_edit.getText().toString());
            object.put("usertype", usertype);
            object.put("id", employee.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyTokenInterceptor interceptor = new MyTokenInterceptor();
        mEditEmployeeDisposable = EasyHttp.post("/facex/api/v2/district/updatePersonV3")
                .headers("Authorization","Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(interceptor)
                .upJson(object.toString())
                .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        if (e.getCause() instanceof HttpException && (e.getCode() != 502 && e.getCode() != 404 || e.getCode() != 400)) {
                            HttpException httpException = (HttpException) e.getCause();
                            try {
                                // Reads the server's error body and shows its "message" field. Any
                                // failure reading or parsing it is only logged, so no toast
                                // appears in that case.
                                String json = httpException.response().errorBody().string();
                                ToastUtils.show(new JSONObject(json).getString("message"));
                            } catch (Exception jsonException) {
                                jsonException.printStackTrace();
                            }
                        } else {
                            ToastUtils.show("获取失败" + e.getCode() + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only status 0 counts as success, shows a toast and closes the
                            // screen. Status 405, status 143003 and any other value show the
                            // server's message and keep the form open for correction.
                            int status = json.getInt("status");
                            if (status == 405) {
                                ToastUtils.show(json.getString("message"));
                            } else if (status == 143003) {
                                ToastUtils.show(json.getString("message"));
                            } else if (status == 0) {
                                ToastUtils.show("修改成功");
                                finish();
                            } else {
                                ToastUtils.show(json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }) {
                });
    }

    /**
     * Filtered building list for the picker, built by setDepartmentBean; null until the first
     * building response.
     */
    private List<DepartmentDataBean> departmentDataBeans;
    /**
     * Shared by getDepartment and getRoom, so it holds whichever of the two requests started last,
     * and onDestroy disposes only that one.
     */
    private Disposable mGetDepartmentDisposable;

    /**
     * Requests the building list with the stored token, sending the stored email as a query
     * parameter; both values are read through the given context.
     */
    public void getDepartment(Context context) {
        MyTokenInterceptor interceptor = new MyTokenInterceptor();
        mGetDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization","Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(interceptor)
                .params("email", SpUtil.getString(context, "email", ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Stores the parsed result here, then setDepartmentBean stores it again
                        // and builds the picker list from it.
                        departmentBean = JsonUtils.fromJson(s, DepartmentBean.class);
                        setDepartmentBean(departmentBean);
                    }
                });
    }

    /**
     * Posts the building id, building name and stored group id, then fills roomList with the rooms
     * the server reports.
     */
    public void getRoom(String department_id, String department_name) {

        MyTokenInterceptor interceptor = new MyTokenInterceptor();
        JSONObject object = new JSONObject();
        try {
            object.put("department_id", department_id);
            object.put("department_name", department_name);
            object.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared before the request, so rooms from the previous building never mix with the new
        // ones while the response is pending.
        roomList.clear();
        mGetDepartmentDisposable = EasyHttp.post("/facex/api/v2/district/availableRooms")
                .headers("Authorization","Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(interceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Status arrives as a string and is parsed to an int; only 0 fills the
                            // list, and a missing "rooms" array leaves the list empty.
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                JSONObject json = object.getJSONObject("data");
                                JSONArray array = json.optJSONArray("rooms");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        DistrictManagerDataBean room = new DistrictManagerDataBean();
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        // Each room copies its occupancy count, resident limit and
                                        // name. A missing key throws JSONException, which ends the
                                        // loop and keeps the rooms added so far.
                                        room.setAlready_live_num(jsonObject.getInt("already_live_num"));
                                        room.setLimit_resident_num(jsonObject.getInt("limit_resident_num"));
                                        room.setRoomname(jsonObject.getString("roomname"));
                                        roomList.add(room);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    public void editSuccess() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_proprietor_edit;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending request callbacks from touching the views and popups of the
        // destroyed activity.
        if (mEditEmployeeDisposable != null) {
            mEditEmployeeDisposable.dispose();
        }
        if (mGetDepartmentDisposable != null) {
            mGetDepartmentDisposable.dispose();
        }
    }


}
