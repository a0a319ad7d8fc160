/*
 * Screen for adding a logistics staff record. It loads the department list on start, lets the user
 * pick a category from those departments and a gender from three fixed options, validates the
 * typed fields and sends a StudentJson to DealLogisticsPresenter.addLogistics. While the request
 * runs a progress dialog is shown. The result callbacks turn that same dialog into a success or
 * error dialog once at least one second has passed since sending, then dismiss it and close the
 * screen one second later. The pickers only change on-screen text, which dealStudentaInfo reads
 * back when confirm is tapped.
 */
package com.velsavex.backgroundmanagement.edu.funtion.logistics.deal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.StudentJson;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddLogisticsActivity extends BaseMVPActivity<DealLogisticsPresenter> implements DealLogisticsContract.View {


    @BindView(R.id.iv_down2)
    ImageView ivDown2;
    @BindView(R.id.tv_gener)
    TextView tvGener;
    @BindView(R.id.rv_dealgener)
    RelativeLayout rvDealgener;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.rv_dealdormitory)
    RelativeLayout rvDealdormitory;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_dormitory)
    EditText etDormitory;
    @BindView(R.id.tv_category)
    TextView tvCategory;

    private String name, phone, num, email, dormotory;
    private StudentJson student;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * curtime is the moment addLogistics was called; delaytime is how much longer the progress
     * dialog stays before the result is shown.
     */
    private long curtime, delaytime;
    private String errorMsg;
    private String gener;
    private int generId;
    private String category;
    /**
     * Holds the time the screen opened, formatted as yyyy-MM-dd HH:mm:ss, which becomes the
     * record's starttime despite the name.
     */
    private String endtime;
    private SimpleDateFormat simpleDateFormat;
    private List<String> positionalTitlesList;
    /**
     * Stays null until getDepartmentSucess runs, which the category picker checks.
     */
    private List<Department> departments;

    @OnClick({R.id.iv_back, R.id.rv_dealdormitory, R.id.rv_dealgener, R.id.tv_comfirm})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rv_dealdormitory:
                // departments are only set once the presenter has loaded them
                if (departments != null && departments.size() != 0) {
                    XPopup.Builder builder = new XPopup.Builder(this);
                    builder.asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The chosen department's name is only written to tvCategory;
                            // dealStudentaInfo later reads it back from that text.
                            tvCategory.setText(departments.get(position).getName());
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })).show();
                }

                break;
            case R.id.rv_dealgener:
                // The option list is rebuilt on each tap, and the item listener indexes into this
                // same list, so positions 0, 1 and 2 give the three options shown.
                positionalTitlesList = new ArrayList<>();
                positionalTitlesList.add("男");
                positionalTitlesList.add("女");
                positionalTitlesList.add("未知");
                XPopup.Builder builder = new XPopup.Builder(this);
                builder.asCustom(new ChooseStringPopup(this, positionalTitlesList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        tvGener.setText(positionalTitlesList.get(position));
                    }

                    @Override
                    public void onDismiss() {

                    }
                })).show();
                break;
            case R.id.tv_comfirm:
                dealStudentaInfo();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealteacher;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("添加后勤");
        // Email from shared preferences, or "" if none is stored; it is used both for the
        // department request and as the new record's email.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endtime = simpleDateFormat.format(new Date());

        mPresenter.getDepartment(email);
        positionalTitlesList = new ArrayList<>();
        positionalTitlesList.add("男");
        positionalTitlesList.add("女");
        positionalTitlesList.add("未知");
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is ignored; a new DealLogisticsPresenter is always created.
        this.mPresenter = new DealLogisticsPresenter();
    }


    /**
     * Reads all inputs and stops at the first failing check with a toast, in the order name, phone
     * format, category, work number, gender. It then maps the gender text to a code, fills the
     * StudentJson and shows the progress dialog before sending. Dormitory has no check and may be
     * empty.
     */
    public void dealStudentaInfo() {
        student = new StudentJson();
        name = etName.getText().toString().trim();
        gener = tvGener.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        num = etNum.getText().toString().trim();
        category = tvCategory.getText().toString().trim();
        dormotory = etDormitory.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.show("姓名不能为空");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.show("手机格式不合法");
            return;
        }
        if (TextUtils.isEmpty(category)) {
            ToastUtils.show("请选择所属群体");
            return;
        }
        if (num.isEmpty()) {
            ToastUtils.show("工号不能为空");
            return;
        }
        if (TextUtils.isEmpty(gener)) {
            ToastUtils.show("性别不能为空");
            return;
        }
        // The male option gives 1, female gives 0, and both the unknown option and the
        // please-choose text give 2. Any other text keeps generId as it was from an earlier
        // confirm, or 0 the first time.
        switch (gener) {
            case "男":
                generId = 1;
                break;
            case "女":
                generId = 0;
                break;
            case "未知":
                generId = 2;
                break;
            case "请选择性别":
                generId = 2;
                break;
        }
        student.setPhone(phone);
        student.setName(name);
        // The please-choose text is not empty, so it passes the check above and is stored as "其他"
        // instead.
        student.setCategory(category.equals("请选择所属群体") ? "其他" : category);
        student.setEduid(num);
        student.setEmail(email);
        student.setGender(String.valueOf(generId));
        student.setUsertype("10");
        student.setDormitory(dormotory);
        // Every record gets the same fixed end time; the start time is the screen-open time from
        // initData.
        student.setEndtime("2038-01-01 00:00:00");
        student.setStarttime(endtime);

        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在添加").show();
        // Recorded just before sending so the result callbacks can measure the elapsed time.
        curtime = System.currentTimeMillis();
        mPresenter.addLogistics(student);
    }

    @Override
    public void getError(String errorCode) {
        if (Integer.valueOf(errorCode) == 330) {
            errorMsg = "工号重复";
        } else {
            errorMsg = getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode)));

        }
        delaytime = 0;
        // Keeps the progress dialog up for at least 1000 ms: a reply after 300 ms gives delaytime
        // 700, and one after 1500 ms gives 0.
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        Handler handlerError = new Handler();
        handlerError.postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加失败:" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode)))).setContentText(errorMsg)
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // Shows the error for a second, then dismisses the dialog and closes the screen, so a
            // failed add also leaves the screen.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);

    }

    @Override
    public void getFail(String errorCode) {
        // Passes the resource id from StringUtils.getErrorString straight to ToastUtils.show, with
        // no change to the dialog.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    @Override
    public void getDepartmentSucess(List<Department> departmentList) {
        // Stored as given; the category picker reads it on each tap.
        departments = departmentList;
    }

    @Override
    public void addLogisticsSuccess() {
        // Uses the same minimum-display timing as getError, then shows the success dialog for one
        // second before closing.
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        Handler handlerSuccess = new Handler();
        handlerSuccess.postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加成功").setConfirmText("OK")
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

    @Override
    public void editLogisticsSuccess() {

    }
}
