/*
 * Collects a new teacher's details from a form, checks them and sends them through
 * DealTeacherPresenter.addTeacher as a StudentJson. On start it asks the presenter for the
 * department list, which arrives in getDepartmentSucess and feeds the department picker. The
 * gender picker offers a fixed list. A progress dialog opens on submit. The presenter's success or
 * error callback turns it into a result dialog no sooner than one second after the submit. One
 * second later the dialog closes and the screen finishes.
 */
package com.velsavex.backgroundmanagement.edu.funtion.teacher.deal;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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

public class AddTeacherActivity extends BaseMVPActivity<DealTeacherPresenter> implements DealTeacherContract.View {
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
    private SimpleDateFormat simpleDateFormat;
    /**
     * endtime is the time formatted in initData and sent as the start time, email comes from
     * preferences, and errorMsg is filled in getError.
     */
    private String endtime, email, name, gener, category, num, dormotory, errorMsg;

    private String phone;
    /**
     * Stays null until getDepartmentSucess runs, and the department picker opens only once it
     * holds at least one entry.
     */
    private List<Department> departments;
    private List<String> positionalTitlesList;
    private SweetAlertDialog sweetAlertDialog;
    private StudentJson student;
    /**
     * Gender code sent as a string: 1, 0 or 2 according to the comment in dealStudentaInfo.
     */
    private int generId;
    /**
     * curtime is stamped on submit, and delaytime is the wait needed so that the progress dialog
     * shows for at least one second.
     */
    private long delaytime;
    private long curtime;


    /**
     * All four bound click targets land here and are told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.rv_dealdormitory, R.id.rv_dealgener, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_dealdormitory:
                // Before the department request has answered, or when it returned no rows, tapping
                // this row does nothing.
                if (departments != null && departments.size() != 0) {
                    new XPopup.Builder(this).asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The chosen name goes into tvCategory, which dealStudentaInfo later
                            // reads back as the category.
                            tvCategory.setText(departments.get(position).getName());
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })).show();
                }

                break;
            case R.id.rv_dealgener:
                // The list is rebuilt on each tap, and the listener reads positionalTitlesList
                // when clicked, so position indexes the same three entries shown.
                positionalTitlesList = new ArrayList<>();
                positionalTitlesList.add("男");
                positionalTitlesList.add("女");
                positionalTitlesList.add("未知");
                new XPopup.Builder(this).asCustom(new ChooseStringPopup(this, positionalTitlesList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The chosen label is written to tvGener, and dealStudentaInfo maps it to
                        // generId.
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
    protected void initData() {
        // An empty string is the default when no email is stored, and it is then used both as the
        // department query and as the user's email.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Captured once when the screen loads, so the start time sent is the screen-open time, not
        // the submit time.
        endtime = simpleDateFormat.format(new Date());
        // Asynchronous: the answer comes back through getDepartmentSucess, or getFail on a
        // transport error.
        mPresenter.getDepartment(email);
        positionalTitlesList = new ArrayList<>();
        positionalTitlesList.add("男");
        positionalTitlesList.add("女");
        positionalTitlesList.add("未知");

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealteacher;
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is ignored and a new DealTeacherPresenter is created in its place.
        mPresenter = new DealTeacherPresenter();
    }

    /**
     * Checks run in order and the first failure shows a toast and returns, before any dialog or
     * request. Name, a phone that passes StringUtils.isMobile, category, job number and gender are
     * all required, while dormitory may be empty.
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
        } else if (!StringUtils.isMobile(phone)) {
            ToastUtils.show("手机格式不合法");
            return;
        } else if (TextUtils.isEmpty(category)) {
            ToastUtils.show("请选择所属群体");
            return;
        } else if (num.isEmpty()) {
            ToastUtils.show("工号不能为空");
            return;
        } else if (TextUtils.isEmpty(gener)) {
            ToastUtils.show("性别不能为空");
            return;
        }
        // gender codes: 0 female, 1 male, 2 unknown
        switch (gener) {
            case "男":
                generId = 1;
                break;
            case "女":
                generId = 0;
                break;
            // The gender placeholder text is sent with the same code as an explicit unknown, 2.
            case "请选择性别":
                generId = 2;
                break;
            case "未知":
                generId = 2;
                break;
        }
        student.setPhone(phone);
        student.setName(name);
        // A category still showing the prompt text passes the empty check above and is sent as
        // "其他" instead. For example, an untouched picker gives "其他".
        student.setCategory(category.equals("请选择所属群体") ? "其他" : category);
        student.setEduid(num);
        student.setEmail(email);
        student.setGender(String.valueOf(generId));
        student.setUsertype("9");
        student.setDormitory(dormotory);
        // The end time is fixed, and the start time is the screen-open time held in endtime.
        student.setEndtime("2038-01-01 00:00:00");
        student.setStarttime(endtime);
        // Kept in a field so that addTeacherSuccess and getError can later turn this same dialog
        // into the result.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在添加").show();
        // Submit time, used by the callbacks to pad the progress dialog to one second.
        curtime = System.currentTimeMillis();
        mPresenter.addTeacher(student);
    }

    @Override
    public void getError(String status) {
        // Status 330 gets its own duplicate-number message. Any other status is mapped by
        // StringUtils.getErrorString to a string resource.
        if (Integer.valueOf(status) == 330)
            errorMsg = "工号重复";
        else
            errorMsg = getResources().getString(StringUtils.getErrorString(Integer.valueOf(status)));
        delaytime = 0;
        // Example: an answer after 300 ms gives delaytime 700, so the dialog changes at about 1000
        // ms. An answer after 1500 ms gives 0 and it changes at once.
        if (System.currentTimeMillis() - curtime < 1000)
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        new Handler().postDelayed(() -> {
            // The title carries the mapped text for the status and the body carries errorMsg. Both
            // listeners are cleared so the dialog's buttons do nothing.
            sweetAlertDialog.setTitleText("添加失败:" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(status))))
                    .setContentText(errorMsg)
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // After another second the dialog closes and the screen finishes, on failure just as
            // on success.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void getFail(String msg) {
        // Used by the department load, and it shows a toast of the resource mapped from the status
        // without touching any dialog.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(msg)));
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // Stored for the department picker in OnClick.
        this.departments = departments;
    }

    @Override
    public void addTeacherSuccess() {
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000)
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        // Same one-second minimum as in getError, worked out from curtime.
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加成功")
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
     * Left empty because this screen only adds teachers.
     */
    @Override
    public void editTeacherSuccess() {

    }
}
