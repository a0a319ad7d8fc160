/*
 * Collects a new student's details from a form, checks them, and asks DealStudentPresenter to
 * create the record. It shows a progress dialog, then a success or error dialog, and then closes.
 * initData reads the account email from shared preferences, records the current time as the start
 * time and requests departments. The department reply fills the list the category picker needs.
 * The confirm button runs dealStudentaInfo, whose request ends in addStudeentSuccess or getError.
 * Both keep the progress dialog visible for at least one second, then show the result for one
 * second before finishing the activity.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student.deal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.DepartmentPopAdapter;
import com.velsavex.backgroundmanagement.adapter.StudentGenerAdapter;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.StudentJson;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddStudentActivity extends BaseMVPActivity<DealStudentPresenter> implements DealStudentContract.View {
    private static String TAG = "AddStudentActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealstudent;
    }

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
    private ListView lv_popuwindow,lv_popuwindowGener;
    private PopupWindow popupWindow, popupWindowGener;
    /**
     * These are form values read on confirm. endtime holds the time initData ran and is sent as
     * the start time, not the end time.
     */
    private String email,name, gener, idCard, num, school, classX, category, dormotory, endtime;
    private StudentJson student;
    /**
     * This is the numeric gender code sent to the server, set from the picked gender label.
     */
    private int generId;
    private SimpleDateFormat simpleDateFormat;
    private List<Department> departments;
    private List<String> positionalTitlesList;
    private DepartmentPopAdapter departmentPopAdapter;
    private StudentGenerAdapter studentGenerAdapter;
    private RotateAnimation rotate;
    private SweetAlertDialog sweetAlertDialog;
    private LinearLayout ll_popuwindow,ll_popuwindowgener;
    /**
     * curtime is when the add request was sent. delaytime is how long a reply waits so the
     * progress dialog has shown for at least 1000 ms.
     */
    private long curtime,delaytime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
    }


    @OnClick({R.id.iv_back, R.id.rv_dealgener, R.id.rv_dealdormitory, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_dealgener:
                // The three labels are rebuilt on every tap, and the picked one is written into
                // tvGener. dealStudentaInfo later maps that label to generId.
                positionalTitlesList = new ArrayList<>();
                positionalTitlesList.add("男");
                positionalTitlesList.add("女");
                positionalTitlesList.add("未知");
                new XPopup.Builder(this).asCustom(new ChooseStringPopup(this,
                        positionalTitlesList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        tvGener.setText(positionalTitlesList.get(position));
                    }

                    @Override
                    public void onDismiss() {
                          }
                })).show();
                break;
            case R.id.rv_dealdormitory:
                // departments stays null until the department request has answered
                if (departments != null && departments.size() != 0) {
                    new XPopup.Builder(this).asCustom(new ChooseDepartmentPopup(this, departments,
                            new ChooseDepartmentPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The chosen department's name becomes the category text that
                            // dealStudentaInfo reads.
                            tvCategory.setText(departments.get(position).getName());
                        }

                        @Override
                        public void onDismiss() {
                          }
                    })).show();
                }
                break;
            case R.id.tv_comfirm:
                dealStudentaInfo();
                break;
        }
    }

    @Override
    protected void initData() {

        // The stored email is "" when none is saved. It is sent both for the department lookup and
        // as the student's email.
        email = SpUtil.getString(this.getApplication(), SharepreferenceString.EMAIL, "");
        // This uses the same pattern as the fixed end time set in dealStudentaInfo.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endtime = simpleDateFormat.format(new Date());
        // The answer arrives in getDepartmentSucess. Until then the category picker does nothing.
        mPresenter.getDepartment(email);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored, and a new DealStudentPresenter is always created.
        mPresenter = new DealStudentPresenter();
    }

    @Override
    public void addStudeentSuccess() {
        // If the reply came 300 ms after the request, delaytime is 700 ms. After 1500 ms it stays
        // 0, so the result shows at once.
        delaytime = 0;
        if(System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            // The result stays on screen for one second before the dialog closes and the activity
            // finishes.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void editStudentSuccess() {

    }

    @Override
    public void getError(String status) {
        delaytime = 0;
        if(System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            // status must be numeric text because it is parsed with Integer.valueOf. The title and
            // the content both show the message StringUtils.getErrorString maps it to.
            sweetAlertDialog.setTitleText("添加失败:" + getResources().getString(com.velsavex.backgroundmanagement.util.StringUtils.getErrorString(Integer.valueOf(status))))
                    .setContentText(getResources().getString(com.velsavex.backgroundmanagement.util.StringUtils.getErrorString(Integer.valueOf(status))))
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
    public void getFail(String status) {
        // A failure here only shows a toast, and the screen stays open.
        ToastUtils.show(com.velsavex.backgroundmanagement.util.StringUtils.getErrorString(Integer.valueOf(status)));
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // Only the reference is kept, and the category picker reads it when tapped.
        this.departments = departments;
    }


    /**
     * Checks run in order: name, ID card, category, student number, gender. The first empty one
     * shows a toast and stops before any dialog or request. School, class and dormitory may be
     * empty.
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
            ToastUtils.show("学号不能为空");
            return;
        }
        if (TextUtils.isEmpty(gener)) {
            ToastUtils.show("性别不能为空");
            return;
        }
        // "男" maps to 1, "女" to 0, and both "未知" and "请选择性别" map to 2. Any other text leaves
        // generId at its previous value, which is 0 on first use.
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
        student.setCardid(idCard);
        student.setName(name);
        student.setClassX(classX);
        student.setSchool(school);
        // When no department was picked, the category is sent as "其他" instead of the prompt text.
        student.setCategory(category.equals("请选择所属群体") ? "其他" : category);
        student.setEduid(num);
        student.setEmail(email);
        student.setGender(String.valueOf(generId));
        student.setUsertype("8");
        student.setDormitory(dormotory);
        // Every student gets the same far end time, and the start time is when the screen loaded.
        student.setEndtime("2038-01-01 00:00:00");
        student.setStarttime(endtime);
        // The dialog must exist before the request goes out, because both result callbacks change
        // and dismiss it.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在添加").show();
        // This is set just before the request so the one-second minimum is measured from
        // submission.
        curtime =  System.currentTimeMillis();
        mPresenter.addStudeent(student);
    }
}
