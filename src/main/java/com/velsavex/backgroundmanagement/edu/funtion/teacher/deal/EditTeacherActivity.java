/*
 * Edits one staff record: initData fills the form from an Edu passed in the "student" extra, and
 * asks the presenter for the department list using the email stored in preferences. OnClick lets
 * the user pick a gender from a fixed list and a category from the loaded departments. On confirm,
 * dealStudentaInfo validates the form, builds a StudentJson, shows a progress dialog and calls
 * editTeacher with the record id. The presenter answers through editTeacherSuccess or getError,
 * which reuse that dialog and the request time in curtime, then close the activity.
 */
package com.velsavex.backgroundmanagement.edu.funtion.teacher.deal;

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
import com.velsavex.backgroundmanagement.bean.Edu;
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

/**
 * 处理老师信息类
 */
public class EditTeacherActivity extends BaseMVPActivity<DealTeacherPresenter> implements DealTeacherContract.View {


    /**
     * The view fields are filled by ButterKnife.bind from the views with these ids, and are
     * cleared again on unbind.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_num)
    EditText etNum;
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
     * Rebuilt on each confirm, so an earlier, failed attempt leaves nothing behind.
     */
    private StudentJson student;
    /**
     * Snapshot of the trimmed form values, taken at confirm before validation.
     */
    private String name;
    private String gener;
    private String phone;
    private String num;
    private String category;
    private String dormotory;
    /**
     * Read from preferences in initData, with "" as the default. It is used both to load
     * departments and in the submitted record.
     */
    private String email;
    /**
     * Holds the time initData ran and is sent as the start time, while the end time is a fixed
     * constant.
     */
    private String endtime;
    /**
     * Gender code sent to the presenter: 1 for 男, 0 for 女, 2 for 未知.
     */
    private int generId;

    /**
     * Stays null until getDepartmentSucess arrives, and the department popup stays closed until
     * then.
     */
    private List<Department> departments;
    private List<String> positionalTitlesList;

    private SimpleDateFormat simpleDateFormat;

    private SweetAlertDialog sweetAlertDialog;
    /**
     * Request start time, set just before editTeacher so the callbacks can measure how long the
     * request took.
     */
    private long curtime;
    /**
     * How long a callback waits so that the progress dialog stays up for at least one second.
     */
    private long delaytime;
    private Edu eduInfo;
    /**
     * Id of the record being edited, taken from the extra and passed to editTeacher. It stays null
     * when no extra was given.
     */
    private String id;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields and routes clicks of the four ids in OnClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑教工");
        tvComfirm.setText("确定编辑");
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // The pattern gives local time to the second, which is the form the start time is sent in.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endtime = simpleDateFormat.format(new Date());

        // The call is asynchronous, and the list arrives later in getDepartmentSucess.
        mPresenter.getDepartment(email);
        positionalTitlesList = new ArrayList<>();
        positionalTitlesList.add("男");
        positionalTitlesList.add("女");
        positionalTitlesList.add("未知");
        eduInfo = (Edu) getIntent().getSerializableExtra("student");

        // With no record, the form keeps its layout defaults and id stays null.
        if (eduInfo == null)
            return;


        id = eduInfo.getId();
        etName.setText(eduInfo.getName());
        etPhone.setText(eduInfo.getPhone());
        // The phone cannot be changed here, but dealStudentaInfo still validates it.
        etPhone.setEnabled(false);
        etDormitory.setText(eduInfo.getDormitory());
        etNum.setText(eduInfo.getEduid());
        tvCategory.setText(eduInfo.getCategory());

        // Maps the stored code "0"/"1"/"2" to its label. Any other code leaves the layout's
        // default text, which confirm then treats as described at the gender switch.
        if (!eduInfo.getGender().isEmpty()) {
            switch (eduInfo.getGender()) {
                case "0":
                    tvGener.setText("女");
                    break;
                case "1":
                    tvGener.setText("男");
                    break;
                case "2":
                    tvGener.setText("未知");
                    break;
            }

        }


    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealteacher;
    }

    @OnClick({R.id.rv_dealgener, R.id.iv_back, R.id.tv_comfirm, R.id.rv_dealdormitory})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rv_dealgener:
                // The list is rebuilt on each open, and the chosen label is turned back into a
                // code only at confirm.
                positionalTitlesList = new ArrayList<>();
                positionalTitlesList.add("男");
                positionalTitlesList.add("女");
                positionalTitlesList.add("未知");

                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, positionalTitlesList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The position indexes the same list that was shown, so the text
                                // is one of the three labels matched at confirm.
                                tvGener.setText(positionalTitlesList.get(position));
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                dealStudentaInfo();
                break;
            case R.id.rv_dealdormitory:
                // 部门列表尚未加载时不弹出
                if (departments == null || departments.size() == 0)
                    return;
                new XPopup.Builder(this)
                        .asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Only the department name is kept, and it is sent as the
                                // category.
                                tvCategory.setText(departments.get(position).getName());

                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
        }
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and creates its own presenter.
        mPresenter = new DealTeacherPresenter();
    }

    /**
     * Checks the form in order (name, phone format, category, number), and the first failure only
     * shows a toast, without a dialog or request. After that it maps the gender, fills the record
     * and sends it.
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
        // The category prompt text is not empty, so it passes here and is replaced by "其他" below.
        if (TextUtils.isEmpty(category)) {
            ToastUtils.show("请选择所属群体");
            return;
        }
        if (num.isEmpty()) {
            ToastUtils.show("序号不能为空");
            return;
        }

        // The prompt "请选择性别" counts as unknown. For example, "女" gives 0, which is sent as "0".
        switch (gener) {
            case "男":
                generId = 1;
                break;
            case "女":
                generId = 0;
                break;
            case "请选择性别":
            case "未知":
                generId = 2;
                break;
        }


        student.setPhone(phone);
        student.setName(name);
        student.setCategory(category.equals("请选择所属群体") ? "其他" : category);
        student.setEduid(num);
        student.setEmail(email);
        student.setGender(String.valueOf(generId));
        student.setUsertype("9");
        student.setDormitory(dormotory);
        // Every edit sets the same fixed end time, and the start time comes from endtime.
        student.setEndtime("2038-01-01 00:00:00");
        student.setStarttime(endtime);
        // The callbacks change this dialog to success or error in place instead of opening a new
        // one.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在编辑")
                .show();

        curtime = System.currentTimeMillis();
        mPresenter.editTeacher(student,id);
    }

    @Override
    public void addTeacherSuccess() {

    }

    @Override
    public void getError(String msg) {
        // If the reply came after 300 ms, this waits 700 ms; if it took a second or more, it waits
        // 0. The dialog then shows the error for one second, closes and finishes the activity.
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("编辑失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(msg))))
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

    @Override
    public void getFail(String message) {
        // Like getError, it reads the message as an integer code, but shows it only as a toast and
        // leaves the dialog and activity as they are.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(message)));
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // Storing the list enables the department popup in OnClick.
        this.departments = departments;
    }

    @Override
    public void editTeacherSuccess() {
        // Uses the same minimum-one-second timing as getError, then shows success for one second
        // and finishes.
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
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
