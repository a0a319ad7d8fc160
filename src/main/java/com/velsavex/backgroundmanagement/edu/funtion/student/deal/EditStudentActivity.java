/*
 * Edits an existing student. initData fills the form from the Student passed in the Intent under
 * "student" and asks the presenter for the departments of the saved email. The category and gender
 * rows open popups that write the chosen value into their TextViews. The confirm button reads
 * every field, validates it, builds a StudentJson and calls editStudent with the stored id. A
 * progress dialog covers the request and turns into a result dialog that stays up at least one
 * second after submission; the dialog then closes a second later and the activity finishes.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student.deal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Student;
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

public class EditStudentActivity extends BaseMVPActivity<DealStudentPresenter> implements DealStudentContract.View {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_class)
    EditText etClass;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.et_dormitory)
    EditText etDormitory;
    @BindView(R.id.rv_dealgener)
    RelativeLayout rvDealgener;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.rv_dealdormitory)
    RelativeLayout rvDealdormitory;
    @BindView(R.id.tv_gener)
    TextView tvGener;
    @BindView(R.id.iv_down2)
    ImageView ivDown2;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Stays null until getDepartmentSucess runs; the category popup is not offered while it is
     * null or empty.
     */
    private List<Department> departments;//部门列表
    private RotateAnimation rotate;
    private String category;
    private String gener;
    private String name;
    private String classX;
    private String school;
    private String idCard;
    private String num;
    private String email;
    /**
     * Time the edit request was sent; getError and editStudentSuccess measure the progress
     * dialog's minimum display time from it.
     */
    private long curtime;
    private long delaytime;
    private StudentJson student;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Formatted when initData runs and sent as the student's start time.
     */
    private String endtime;
    /**
     * Taken from the passed Student; it stays null when no student extra is present.
     */
    private String id;
    private Student studentInfo;
    private String dormotory;
    /**
     * Not reset between submissions, so a gender text matching none of the switch labels keeps the
     * previous value (0 initially).
     */
    private int generId;
    private List<String> positionalTitlesList;
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Dispatches the four bound clicks by view id.
     */
    @OnClick({R.id.iv_back, R.id.rv_dealdormitory, R.id.tv_comfirm, R.id.rv_dealgener})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_dealdormitory://选择所属群体
                // Until the department list has loaded, tapping the category row does nothing.
                if (departments != null && departments.size() != 0)
                    new XPopup.Builder(this).asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Only the name is written here; dealStudentaInfo reads the category
                            // back from this TextView on confirm.
                            tvCategory.setText(departments.get(position).getName());
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })).show();
                break;
            case R.id.rv_dealgener://修改性别
                // Rebuilt on each open. Positions 0, 1 and 2 hold the three labels that
                // dealStudentaInfo maps to gender ids 1, 0 and 2.
                positionalTitlesList = new ArrayList<>();
                positionalTitlesList.add("男");
                positionalTitlesList.add("女");
                positionalTitlesList.add("未知");
                new XPopup.Builder(this).asCustom(new ChooseStringPopup(this, positionalTitlesList, new ChooseStringPopup.OnItemClickListener() {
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

    /**
     * The department request is sent before the student extra is checked, so it runs even when the
     * form stays empty.
     */
    @Override
    protected void initData() {
        tvTitle.setText("编辑学生");
        tvComfirm.setText("确定编辑");
        email = SpUtil.getString(this.getApplication(), SharepreferenceString.EMAIL, "");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endtime = simpleDateFormat.format(new Date());
        mPresenter.getDepartment(email);


        positionalTitlesList = new ArrayList<>();
        positionalTitlesList.add("男");
        positionalTitlesList.add("女");
        positionalTitlesList.add("未知");

        studentInfo = (Student) getIntent().getSerializableExtra("student");
        // Without a student extra, the form keeps its layout defaults and id stays null.
        if (studentInfo == null)
            return;
        id = studentInfo.getId();

        etName.setText(studentInfo.getName());
        etClass.setText(studentInfo.getClassX());
        etDormitory.setText(studentInfo.getDormitory());
        // A non-empty card id is shown and locked against editing. An empty one leaves the field
        // editable.
        if (!studentInfo.getCardid().isEmpty()) {
            etIdcard.setEnabled(false);
            etIdcard.setText(studentInfo.getCardid());
        }
        etNum.setText(studentInfo.getEduid());
        etSchool.setText(studentInfo.getSchool());
        tvCategory.setText(studentInfo.getCategory());
        if (!studentInfo.getGender().isEmpty()) {
            // Server codes "1", "0" and "2" map to the three labels, which is the reverse of the
            // mapping in dealStudentaInfo. Any other code leaves the gender text as laid out.
            switch (studentInfo.getGender()) {
                case "1":
                    tvGener.setText("男");
                    break;
                case "0":
                    tvGener.setText("女");
                    break;
                case "2":
                    tvGener.setText("未知");

            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealstudent;
    }

    /**
     * Ignores its argument and creates this screen's own presenter.
     */
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new DealStudentPresenter();
    }

    /**
     * Keeps the progress dialog visible for at least 1000 ms after submission. For example, a
     * failure after 300 ms gives delaytime 700, while one after 1500 ms gives 0. The dialog then
     * shows the message resource that StringUtils.getErrorString picks for the numeric status,
     * closes after another second, and the screen finishes.
     */
    @Override
    public void getError(String status) {

        delaytime = 0;
        if ((System.currentTimeMillis() - curtime) < 1000)
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("编辑失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(status))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);

    }

    /**
     * Called only for department-load failures; it shows a toast and leaves the screen open.
     */
    @Override
    public void getFail(String status) {
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));

    }

    /**
     * Required by the shared contract; this screen only ever calls editStudent.
     */
    @Override
    public void addStudeentSuccess() {

    }

    @Override
    public void getDepartmentSucess(List<Department> department) {
        this.departments = department;
    }

    /**
     * Checks name, id card, category and number in that order, and the first empty one shows a
     * toast and stops without a request. Class, school and dormitory may be empty.
     */
    public void dealStudentaInfo() {
        student = new StudentJson();
        name = etName.getText().toString().trim();
        gener = tvGener.getText().toString().trim();
        idCard = etIdcard.getText().toString().trim();
        num = etNum.getText().toString().trim();
        school = etSchool.getText().toString().trim();
        classX = etClass.getText().toString().trim();
        category = tvCategory.getText().toString().trim();
        dormotory = etDormitory.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.show("姓名不能为空");
            return;
        }

        if (idCard.isEmpty()) {
            ToastUtils.show("身份证格式不合法");
            return;
        }

        if (TextUtils.isEmpty(category)) {
            ToastUtils.show("请选择所属群体");
            return;
        }

        if (num.isEmpty()) {
            ToastUtils.show("序号不能为空");
            return;
        }

        // The gender text becomes an id; for example, "女" gives 0, and the "请选择性别" placeholder is
        // treated like "未知" and gives 2.
        switch (gener) {
            case "男":
                generId = 1;
                break;
            case "女":
                generId = 0;
                break;
            case "未知":
            case "请选择性别":
                generId = 2;
                break;
        }

        student.setCardid(idCard);
        student.setName(name);
        student.setClassX(classX);
        student.setSchool(school);
        // If the category still shows its placeholder, the fixed value "其他" is sent instead.
        student.setCategory(category.equals("请选择所属群体") ? "其他" : category);
        student.setEduid(num);
        student.setEmail(email);
        student.setGender(String.valueOf(generId));
        // Every submission sends user type "8" and the fixed end time below.
        student.setUsertype("8");
        student.setDormitory(dormotory);
        student.setEndtime("2038-01-01 00:00:00");
        student.setStarttime(endtime);

        // Created before the request so the result callbacks can reuse it. They assume it already
        // exists.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在编辑").show();
        // Recorded after the dialog is shown and before the request starts, so the minimum display
        // time counts from submission.
        curtime = System.currentTimeMillis();
        mPresenter.editStudent(student, id);
    }

    /**
     * Uses the same timing as getError: success is shown at least 1000 ms after submission, then
     * the dialog closes a second later and the screen finishes.
     */
    @Override
    public void editStudentSuccess() {
        delaytime = 0;
        if ((System.currentTimeMillis() - curtime) < 1000)
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("编辑成功")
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

}
