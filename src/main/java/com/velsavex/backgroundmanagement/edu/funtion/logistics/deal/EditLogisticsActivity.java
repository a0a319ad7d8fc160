/*
 * Screen that edits an existing logistics staff record. initData fills the form from an Edu passed
 * in the intent under "student" and starts the department fetch. Taps open pickers for gender and
 * department, and confirm validates the form, builds a StudentJson and calls editLogistics. A
 * SweetAlert progress dialog is shown while the request runs. The success and error callbacks keep
 * it on screen for at least one second after sending, switch it to a result state, then after one
 * more second dismiss it and close the activity.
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

public class EditLogisticsActivity extends BaseMVPActivity<DealLogisticsPresenter> implements DealLogisticsContract.View {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.rv_dealgener)
    RelativeLayout rvDealgener;
    @BindView(R.id.tv_gener)
    TextView tvGener;
    @BindView(R.id.iv_down2)
    ImageView ivDown2;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.rv_dealdormitory)
    RelativeLayout rvDealdormitory;
    @BindView(R.id.et_dormitory)
    EditText etDormitory;
    /**
     * Labels offered by the gender picker; the list is rebuilt on every gender tap.
     */
    private List<String> positionalTitlesList;
    private SimpleDateFormat simpleDateFormat;
    /**
     * curtime is set when the edit is sent; delaytime is recomputed in each result callback from
     * it.
     */
    private long delaytime;
    /**
     * Gender code sent to the server: 1, 0 or 2 for the three picker labels; as an int field it
     * starts at 0.
     */
    private int generId;
    private String name,gener,phone,num,category,dormotory;
    /**
     * Record id taken from the intent and appended to the PUT path; it stays null when no record
     * was passed.
     */
    private String id;
    /**
     * Read from shared preferences with an empty default; it is used both as the department filter
     * and in the payload.
     */
    private String email;
    private Edu eduInfo;
    private SweetAlertDialog sweetAlertDialog;
    private StudentJson student;
    private List<Department> departments;
    private long curtime;
    /**
     * Holds the time initData ran, formatted as yyyy-MM-dd HH:mm:ss, and is sent as the record's
     * start time.
     */
    private String endtime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dealteacher;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑后勤");
        tvComfirm.setText("确定编辑");
        email=SpUtil.getString(getApplication(), SharepreferenceString.EMAIL,"");
        simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endtime=simpleDateFormat.format(new Date());
        // Started early so the department picker usually has data by the time it is tapped.
        mPresenter.getDepartment(email);
        positionalTitlesList = new ArrayList<>();
        positionalTitlesList.add("男");
        positionalTitlesList.add("女");
        positionalTitlesList.add("未知");

        // Without this extra the form stays empty and id stays null.
        eduInfo = (Edu) getIntent().getSerializableExtra("student");
        if (null!=eduInfo){
            id=eduInfo.getId();
            etName.setText(eduInfo.getName());
            etPhone.setText(eduInfo.getPhone());
            // The phone field is locked, so the phone from the passed record is sent back as it
            // was.
            etPhone.setEnabled(false);
            etDormitory.setText(eduInfo.getDormitory());
            etNum.setText(eduInfo.getEduid());
            tvCategory.setText(eduInfo.getCategory());
            // Gender codes "0", "1" and "2" map to the female, male and unknown labels; any other
            // code leaves the label from the layout.
            if (!eduInfo.getGender().isEmpty()){
                switch (eduInfo.getGender()){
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

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.iv_back, R.id.rv_dealgener,R.id.rv_dealdormitory, R.id.tv_comfirm})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_dealdormitory:
                // departments stays null until the department list has loaded
                if (departments != null && departments.size()!=0){
                    new XPopup.Builder(this).asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Only the chosen department's name is kept; it becomes the category
                            // sent on confirm.
                            tvCategory.setText(departments.get(position).getName());

                        }

                        @Override
                        public void onDismiss() {

                        }
                    })).show();
                }

                break;
            case R.id.rv_dealgener:

                positionalTitlesList=new ArrayList<>();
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
     * Checks name, then phone format (StringUtils.isMobile), then category, then number; the first
     * failure shows a toast and returns without sending anything.
     */
    public void dealStudentaInfo() {

        student= new StudentJson();
        //初始化数据
        name = etName.getText().toString().trim();
        gener = tvGener.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        num = etNum.getText().toString().trim();
        category = tvCategory.getText().toString().trim();
        dormotory=etDormitory.getText().toString().trim();

        //数据校验
        if (name.isEmpty()) {
            ToastUtils.show("姓名不能为空");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.show("手机格式不合法");
            return;
        }
        if (TextUtils.isEmpty(category)){
            ToastUtils.show("请选择所属群体");
            return;
        }
        if (num.isEmpty()) {
            ToastUtils.show("序号不能为空");
            return;
        }


        // The placeholder label counts as unknown (2). A label outside these cases leaves generId
        // at its previous value.
        switch (gener) {
            case "请选择性别":
            case "未知":
                generId = 2;
                break;
            case "男":
                generId = 1;
                break;
            case "女":
                generId = 0;
                break;

        }
        student.setPhone(phone);
        student.setName(name);
        // The placeholder text passes the emptiness check above, so it is replaced here with a
        // fixed fallback category.
        if (category.equals("请选择所属群体")){
            student.setCategory("其他");
        }else {
            student.setCategory(category);
        }

        student.setEduid(num);
        student.setEmail(email);
        student.setGender(String.valueOf(generId));
        // User type and end time are fixed values; the start time is the moment the screen was
        // opened.
        student.setUsertype("10");
        student.setDormitory(dormotory);
        student.setEndtime("2038-01-01 00:00:00");
        student.setStarttime(endtime);

        sweetAlertDialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在编辑").show();
        // Marks when the dialog appeared, for the one-second minimum display in the callbacks.
        curtime=System.currentTimeMillis();

        // A null id, when no record was passed, is concatenated into the path as "null".
        mPresenter.editLogistics(student, id);

    }

    @Override
    public void getError(String error) {
        delaytime=0L;
        if (System.currentTimeMillis()-curtime<1000){
            delaytime= 1000-(System.currentTimeMillis()-curtime);
        }
        new Handler().postDelayed(()->{
                    sweetAlertDialog.setTitleText("编辑失败")
                            .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(error))))
                            .showCancelButton(false)
                            .setCancelClickListener(null)
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    new Handler().postDelayed(()->{
                        sweetAlertDialog.dismiss();
                        finish();
                    },1000);

                },delaytime);
    }

    @Override
    public void getFail(String error) {
        // Used only for the department lookup: it shows a toast and leaves the screen open.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
    }

    @Override
    public void addLogisticsSuccess() {

    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {
        // Stores the list for the department picker.
        this.departments=departments;
    }

    @Override
    public void editLogisticsSuccess() {
        delaytime=0L;
        if (System.currentTimeMillis()-curtime<1000){
            delaytime= 1000-(System.currentTimeMillis()-curtime);
        }
        new Handler().postDelayed(()->{
            sweetAlertDialog.setTitleText("编辑成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(()->{
                sweetAlertDialog.dismiss();
                finish();
            },1000);

        },delaytime);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored; a new DealLogisticsPresenter is created each time.
        mPresenter=new DealLogisticsPresenter();
    }

}
