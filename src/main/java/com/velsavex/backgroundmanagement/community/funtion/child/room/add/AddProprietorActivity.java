/*
 * Shows a form for adding a resident to a room, with the room and building passed in by the
 * launching Intent, then validates the input and posts it as JSON to the server. initData fills
 * the preset fields and starts a department lookup whose result later feeds onItemClick. A submit
 * click runs addEmployee(), which builds a ProprietorAddBean, starts the request and opens a
 * progress dialog. The request callbacks call addSuccess or addFailed, which share curtime and
 * delaytime to keep the dialog up for at least one second before they change it.
 * dispatchTouchEvent separately hides the keyboard when a touch lands outside the focused text
 * field.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.community.bean.DepartmentBean;
import com.velsavex.backgroundmanagement.community.bean.ErrorBean;
import com.velsavex.backgroundmanagement.community.bean.ProprietorAddBean;
import com.velsavex.backgroundmanagement.community.utils.PhoneUtils;
import com.velsavex.backgroundmanagement.community.utils.TimeUtils2;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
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

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class AddProprietorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    
    @BindView(R.id.et_employee_name)
    EditText et_employee_name;
    @BindView(R.id.et_employee_phone)
    EditText et_employee_phone;
    @BindView(R.id.et_employee_car)
    EditText et_employee_car;
    @BindView(R.id.tv_employee_title)
    TextView tv_employee_title;
    @BindView(R.id.ll_employee_department)
    RelativeLayout ll_employee_department;
    @BindView(R.id.ll_employee_time)
    LinearLayout ll_employee_time;
    @BindView(R.id.ll_employee_time2)
    RelativeLayout ll_employee_time2;
    @BindView(R.id.tv_employee_department)
    TextView tv_employee_department;
    @BindView(R.id.tv_employee_time)
    TextView tv_employee_time;
    @BindView(R.id.tv_employee_time2)
    TextView tv_employee_time2;
    @BindView(R.id.tv_add)
    LinearLayout tv_add;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_type_down)
    ImageView iv_type_down;
    @BindView(R.id.iv_room_down)
    ImageView iv_room_down;
    @BindView(R.id.tv_employee_type)
    TextView tv_employee_type;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rv_time)
    RelativeLayout rvTime;
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;

    private Disposable mGetDepartmentDisposable;
    private Disposable mAddEmployeeDisposable;
    private Disposable mGetRoomDisopsable;
    private DepartmentBean departmentBean;
    private PopupWindow popupWindow;
    private ProprietorAddBean addEmployeeBean;
    private SweetAlertDialog sweetAlertDialog;
    private String department_id;
    private String department_name;

    /**
     * Click handler bound through the generated view binding, which routes every listed id here
     * with debouncing; the cases below pick the action per id.
     */
    @OnClick({R.id.iv_back, R.id.ll_employee_department, R.id.ll_employee_time, R.id.tv_add, R.id.tv_employee_submit, R.id.ll_employee_type, R.id.ll_employee_time2,R.id.ll_room})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_employee_time:
                // Each date row opens a picker that writes the chosen date into its own TextView,
                // which addEmployee reads back later.
                TimeUtils2.showDatePickerDialog(this, 3,tv_employee_time, Calendar.getInstance());
                break;
            case R.id.ll_employee_time2:
                TimeUtils2.showDatePickerDialog(this, 3,tv_employee_time2, Calendar.getInstance());
                break;
            // Both the add row and the submit button lead to the same validation and request path.
            case R.id.tv_add:
                addEmployee();
                break;
            case R.id.tv_employee_submit:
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
        // The department list loads in the background; onItemClick reads from its result, so a
        // selection is only possible after this request succeeds.
        getDepartment(this);
        Intent intent=getIntent();
        department_id=intent.getStringExtra("department_id");
        department_name=intent.getStringExtra("department_name");
        tv_employee_title.setText(department_id);
        tv_employee_department.setText(department_name);
        tv_employee_type.setText("业主");

        iv_room_down.setVisibility(View.GONE);
        iv_down.setVisibility(View.GONE);
        iv_type_down.setVisibility(View.GONE);
        rlCar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {


    }


    /**
     * Validates the form in order and stops at the first failure with a toast, so at most one
     * message shows per click. Only when every check passes does it fill the shared bean, start
     * the request and show the progress dialog.
     */
    private void addEmployee() {
        if (TextUtils.isEmpty(et_employee_name.getText().toString().trim())) {
            ToastUtils.show("请输入住户名称");
            return;
        }

        if (TextUtils.isEmpty(tv_employee_department.getText().toString())) {
            ToastUtils.show("居住楼不能为空");
            return;
        }
        // PhoneUtils decides what counts as a valid number; the untrimmed text is checked and
        // later sent as is.
        if (!PhoneUtils.isPhoneNumber(et_employee_phone.getText().toString())) {
            ToastUtils.show("请输入合法的手机号码");
            return;
        }
        if (TextUtils.isEmpty(tv_employee_title.getText().toString().trim())) {
            ToastUtils.show("请输入房间号");
            return;
        }
        if (TextUtils.isEmpty(tv_employee_type.getText().toString().trim())) {
            ToastUtils.show("请选择住户类型");
            return;
        }
        // The bean is created once and reused, so each retry overwrites every field it sends.
        if (addEmployeeBean == null) {
            addEmployeeBean = new ProprietorAddBean();
        }

        addEmployeeBean.setCars(et_employee_car.getText().toString());
        // The displayed type text maps to a server code: the owner label gives "2" and any other
        // text gives "15".
        addEmployeeBean.setUsertype(tv_employee_type.getText().toString().equals("业主") ? "2" : "15");
        addEmployeeBean.setEmail(SpUtil.getString(this, "email",""));
        // A building field still showing its select placeholder is sent as a fixed fallback unit
        // instead of the placeholder text.
        addEmployeeBean.setUnitid(tv_employee_department.getText().toString().equals("请选择部门") ?"其它" :tv_employee_department.getText().toString() );
        addEmployeeBean.setName(et_employee_name.getText().toString());
        addEmployeeBean.setPhone(et_employee_phone.getText().toString());
        List<String> list = new ArrayList<>();
        // The single room number is wrapped in a list because the bean takes a list of room names.
        list.add(tv_employee_title.getText().toString());
        addEmployeeBean.setRoomnames(list);


        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();

        // Builds today's date at midnight, since the Date constructor takes years counted from
        // 1900. Subtracting 1900 from the calendar year cancels that offset, and the result is
        // formatted as yyyy/MM/dd.
        String str = formatter.format(new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        // A start field still showing its placeholder falls back to today; a picked date is sent
        // unchanged.
        addEmployeeBean.setStarttime(tv_employee_time.getText().toString().equals("起始时间") ? str : tv_employee_time.getText().toString());
        // A field still showing its "终止时间" placeholder is sent as a fixed far end date.
        addEmployeeBean.setEndtime(tv_employee_time2.getText().toString().equals("终止时间") ? "2038/01/02" : tv_employee_time2.getText().toString().replace("-", "/"));


        // Starts the network request; its result arrives through addSuccess or addFailed, which
        // both use the dialog created next.
        addEmployee(this, addEmployeeBean);
        sweetAlertDialog = new SweetAlertDialog(AddProprietorActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在添加");
        sweetAlertDialog.show();


        // Submit time against which addSuccess and addFailed measure their one-second minimum
        // dialog time.
        curtime = System.currentTimeMillis();

    }

    /**
     * Delays the success state so the progress dialog stays up at least 1000 ms from submit. A
     * response after 300 ms gives delaytime 700, while one after 1500 ms gives 0. The success
     * state then stays for another 1000 ms before the dialog closes and the activity finishes.
     */
    public void addSuccess() {
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }

        new Handler().postDelayed(() -> {
            sweetAlertDialog
                    .setTitleText("添加成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);


    }

    /**
     * Uses the same one-second minimum as addSuccess, but switches the dialog to the error state
     * with the server message and keeps the activity open. The user can therefore correct the form
     * and submit again, which creates a new dialog.
     */
    public void addFailed(String message) {
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }


        new Handler().postDelayed(() -> {
            sweetAlertDialog
                    .setTitleText("添加失败")//添加失败
                    .setContentText(message)
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }, delaytime);
        System.out.println(delaytime);


    }

    /**
     * Shared timing state: curtime is set on submit, and delaytime is recomputed by each result
     * callback before it posts the dialog change.
     */
    long curtime;
    long delaytime;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("onItemClick: " + position);
        String content = departmentBean.getData().get(position).getName();
        tv_employee_department.setTextColor(Color.parseColor("#000000"));
        tv_employee_department.setText(content);
        popupWindow.dismiss();

    }

    public void setDepartmentBean(DepartmentBean departmentBean) {
        this.departmentBean = departmentBean;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            boolean isShoudHide = isShouldHideInput(v, ev);

            Log.v("hideInputResult", "zzz-->>" + isShoudHide);

            if (isShoudHide) {

                // isShouldHideInput returns true only for a non-null EditText, so v is never null
                // here.
                v.clearFocus();

                InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);

                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }

        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the view is an EditText and the touch's raw coordinates fall outside
     * its rectangle. The rectangle is taken from getLocationInWindow plus the view's size, and the
     * comparisons are strict, so a touch exactly on an edge counts as outside. For example, left
     * 40 and width 200 give right 240: rawX 100 is inside (false), while rawX 240 is outside
     * (true).
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {


        if (view != null && (view instanceof EditText)) {


            int[] leftTop = {0, 0};

            view.getLocationInWindow(leftTop);


            int left = leftTop[0];
            int top = leftTop[1];

            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);

            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());

            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {

                return false;

            } else {
                return true;
            }

        }

        // Non-text views and a null focus never hide the keyboard.
        return false;
    }

    /**
     * 添加住户
     *
     * @param context
     * @param bean
     */
    public void addEmployee(Context context, ProprietorAddBean bean) {
        // Sends the bean as JSON with the stored token as a bearer header. The disposable is kept
        // so onDestroy can cancel a pending request.
        MyTokenInterceptor myTokenInterceptor = new MyTokenInterceptor();
        mAddEmployeeDisposable = EasyHttp.post("/facex/api/v2/district/adduser")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(myTokenInterceptor)
                .upJson(JsonUtils.toJson(bean))
                .execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Only HTTP error responses get a message from the server body. Other
                        // failures report the exception's own message.
                        if (e.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) e.getCause();
                            ResponseBody responseBody = httpException.response().errorBody();
                            try {
                                ErrorBean errorBean = JsonUtils.fromJson(responseBody.string(), ErrorBean.class);
                                // Status "243" gets a fixed message; any other status shows the
                                // server's own message, or the exception's when the body is unreadable.
                                if (errorBean != null && "243".equals(errorBean.getStatus())){
                                    addFailed("该房间已被占用");
                                }else {
                                    addFailed(errorBean != null ? errorBean.getMessage() : e.getMessage());
                                }
                            } catch (IOException e1) {
                                // If reading the error body fails, the exception's own message is
                                // reported.
                                e1.printStackTrace();
                                addFailed(e.getMessage());
                            }
                        } else {
                            addFailed(e.getMessage());
                        }
                    }

                    // Any successful response counts as added; the response body is not inspected.
                    @Override
                    public void onSuccess(String response) {
                        addSuccess();
                    }
                }) {
                });

    }


    /**
     * 根据邮箱获取部门
     *
     * @param context
     */
    public void getDepartment(Context context) {
        // Queries departments for the email saved in preferences and stores the parsed list for
        // onItemClick. On failure only a toast is shown and the list stays null.
        MyTokenInterceptor myTokenInterceptor = new MyTokenInterceptor();
        mGetDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/department/")
                .headers("Authorization", "Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(myTokenInterceptor)
                .params("email", SpUtil.getString(context, "email", ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        departmentBean = JsonUtils.fromJson(response, DepartmentBean.class);
                        setDepartmentBean(departmentBean);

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
