/*
 * Screen for adding a new person or editing an existing one, as either a worker or a manager, with
 * the two kinds filling different halves of the same form. initView finds the views, fills the
 * fixed pick lists and, in edit mode, preloads the form from the CompanyEmployee passed in the
 * intent. initData asks the presenter for the team list, which comes back through getDepartment.
 * Each picker row opens a popup that sets the shown label and, for most lists, a numeric code
 * field. The confirm button checks the labels, sends the codes to the presenter and shows a
 * progress dialog that the success or error callbacks then close.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee.deal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * zt-添加人员
 */
public class AddWorkerZtActivity extends BaseMVPActivity<DealEmployeePresenter>
        implements DealEmployeeContract.View, AdapterView.OnItemClickListener {
    private static final String TAG = "AddWorkerZtActivity";
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Time in milliseconds when the progress dialog was shown; the success callbacks measure from
     * it to hold the spinner for at least one second.
     */
    private long currentTime;
    /**
     * Extra wait before the success state is shown, worked out in editSuccess and addSuccess;
     * stays 0 when the request took a second or more.
     */
    private long delayTime;
    /**
     * Read once from the intent in initView; it decides both the preloaded form and whether
     * confirm sends an edit or an add request.
     */
    private boolean isEdit = false;
    private String email;
    private CompanyEmployee mCompanyEmployee;
    /**
     * Teams from the presenter, refilled in place by getDepartment; the team picker opens only
     * once this holds at least one entry.
     */
    private final List<Department> departments = new ArrayList<>();

    private final List<String> addTypeList = new ArrayList<>();  //添加人员类型
    private final List<String> workerTypeList = new ArrayList<>();  //工种列表
    private final List<String> politicsList = new ArrayList<>();  //政治面貌列表
    private final List<String> departmentList = new ArrayList<>();  //管理人员部门列表
    private final List<String> jobList = new ArrayList<>();  //职务列表
    private final List<String> managerTypeList = new ArrayList<>();  //管理人员类型列表
    private final List<String> chooseList = new ArrayList<>();   //是、否

    private TextView txtTitle;
    private EditText edtName;
    private EditText edtPhone;
    private EditText edtWorkerUnit;
    private EditText edtManagerUnit;
    private EditText edtContractPerson;
    private TextView txtTeam;
    private TextView txtAddType;
    private TextView txtWorkerType;
    private TextView txtSpecial;
    private TextView txtManagerPolitics;
    private TextView txtManagerDepartment;
    private TextView txtManagerJob;
    private TextView txtManagerType;
    private TextView txtIsContract;
    private TextView txtAddConfirm;
    private LinearLayout layTeam;
    private LinearLayout layAddType;
    private LinearLayout layWorkerType;
    private LinearLayout laySpecial;
    private LinearLayout layManagerPolitics;
    private LinearLayout layManagerDepartment;
    private LinearLayout layManagerJob;
    private LinearLayout layManagerType;
    private LinearLayout layIsContract;
    private LinearLayout layAddWorker;
    private LinearLayout layAddManager;

    /**
     * Codes sent to the presenter, each -1 until a pick or a preloaded value sets it. addTypeCode
     * is 0 for worker and 2 for manager, matching the usertype strings checked in edit mode; the
     * others are list position plus one.
     */
    private int addTypeCode = -1;
    private int workerTypeCode = -1;
    private int politicsCode = -1;
    private int departmentCode = -1;
    private int jobCode = -1;
    private int managerTypeCode = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_worker_zt;
    }

    @Override
    protected void initView() {
        // Both intent extras are read before anything else, because the edit branch below needs
        // mCompanyEmployee; when is_edit is true that extra must be present, or the calls on it
        // throw.
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        mCompanyEmployee = (CompanyEmployee) getIntent().getSerializableExtra("companyEmployee");
        txtTitle = findViewById(R.id.txt_add_worker_title);
        edtName = findViewById(R.id.edt_add_zt_name);
        edtPhone = findViewById(R.id.edt_add_zt_phone);
        edtWorkerUnit = findViewById(R.id.edt_worker_unit);
        edtManagerUnit = findViewById(R.id.edt_manager_unit);
        edtContractPerson = findViewById(R.id.edt_manager_contract_person);
        txtTeam = findViewById(R.id.txt_add_zt_team);
        txtAddType = findViewById(R.id.txt_add_zt_type);
        txtWorkerType = findViewById(R.id.txt_worker_type);
        txtSpecial = findViewById(R.id.txt_special_worker);
        txtManagerPolitics = findViewById(R.id.txt_politics);
        txtManagerDepartment = findViewById(R.id.txt_manager_department);
        txtManagerJob = findViewById(R.id.txt_manager_job);
        txtManagerType = findViewById(R.id.txt_manager_type);
        txtIsContract = findViewById(R.id.txt_manager_contract);
        txtAddConfirm = findViewById(R.id.txt_add_zt_confirm);
        layTeam = findViewById(R.id.lay_add_zt_team);
        layAddType = findViewById(R.id.lay_add_zt_type);
        layWorkerType = findViewById(R.id.lay_worker_type);
        laySpecial = findViewById(R.id.lay_special_worker);
        layManagerPolitics = findViewById(R.id.lay_manager_politics);
        layManagerDepartment = findViewById(R.id.lay_manager_department);
        layManagerJob = findViewById(R.id.lay_manager_job);
        layManagerType = findViewById(R.id.lay_manager_type);
        layIsContract = findViewById(R.id.lay_manager_contract);
        layAddWorker = findViewById(R.id.lay_add_worker_zt);
        layAddManager = findViewById(R.id.lay_add_manager_zt);

        // Each list is cleared before filling so that a second initView call doesn't double the
        // entries. Picker positions index straight into these lists, so the order of entries fixes
        // the codes sent, e.g. the first worker type gives code 1.
        addTypeList.clear();
        addTypeList.add("工人");
        addTypeList.add("管理人员");

        workerTypeList.clear();
        workerTypeList.add("普工");
        workerTypeList.add("装载机驾驶员");
        workerTypeList.add("接卸操作工");
        workerTypeList.add("机动车驾驶员");
        workerTypeList.add("电工");
        workerTypeList.add("焊工");
        workerTypeList.add("架工");
        workerTypeList.add("机械维修工");
        workerTypeList.add("钢筋工");
        workerTypeList.add("木工");
        workerTypeList.add("砼工");
        workerTypeList.add("盾构司机");
        workerTypeList.add("管片拼装收");
        workerTypeList.add("螺栓工");
        workerTypeList.add("双梁工");
        workerTypeList.add("门吊司机");
        workerTypeList.add("拌浆工");
        workerTypeList.add("单梁工");

        politicsList.clear();
        politicsList.add("中国共产党党员");
        politicsList.add("中国共青团团员");
        politicsList.add("其他党派党员");
        politicsList.add("群众");

        departmentList.clear();
        departmentList.add("项目部班子");
        departmentList.add("工程部");
        departmentList.add("安质部");
        departmentList.add("物机部");
        departmentList.add("工经部");
        departmentList.add("财务部");
        departmentList.add("试验室");
        departmentList.add("办公室");
        departmentList.add("服务组");
        departmentList.add("建立团队");

        jobList.clear();
        jobList.add("项目经理");
        jobList.add("项目书记");
        jobList.add("安全总监");
        jobList.add("总工程师");
        jobList.add("副经理");
        jobList.add("测量员");
        jobList.add("技术员");
        jobList.add("办公室");
        jobList.add("采购员");
        jobList.add("会计");
        jobList.add("出纳");
        jobList.add("试验室质检员");
        jobList.add("资料员");
        jobList.add("普通管理员");
        jobList.add("门卫");
        jobList.add("保安");
        jobList.add("司机");
        jobList.add("保洁员");
        jobList.add("项目监理总监");
        jobList.add("项目监理总代");
        jobList.add("项目监理");


        managerTypeList.clear();
        managerTypeList.add("正式员工");
        managerTypeList.add("外派");

        chooseList.clear();
        chooseList.add("是");
        chooseList.add("否");
        // Edit mode loads the stored values into the form. Each code field is set only when the
        // stored value passes StringUtils.isNumber, and its label is set in the same step, so a
        // non-numeric value leaves both the label empty and the code at -1.
        if (isEdit) {
            //修改则默认
            txtTitle.setText("编辑人员");
            edtName.setText(mCompanyEmployee.getName());
            edtPhone.setText(mCompanyEmployee.getPhoneNum());
            txtTeam.setText(mCompanyEmployee.getTeamName());

            // The phone can't be changed and the type row is disabled, so an edited person keeps
            // the type it was saved with.
            edtPhone.setEnabled(false);
            layAddType.setEnabled(false);
            txtAddConfirm.setText("确认修改");
            // usertype "0" opens the worker half and "2" the manager half; any other value leaves
            // both halves as the layout defines them and addTypeCode at -1.
            if (mCompanyEmployee.getUsertype().equalsIgnoreCase("0")) {
                //修改工人，则管理人员的布局隐藏
                layAddWorker.setVisibility(View.VISIBLE);
                layAddManager.setVisibility(View.GONE);
                addTypeCode = 0;
                txtAddType.setText("工人");
                if (StringUtils.isNumber(mCompanyEmployee.getWorkType())) {
                    // The stored work type is taken as the code unchanged, the same numbering the
                    // picker makes with position plus one.
                    workerTypeCode = Integer.parseInt(mCompanyEmployee.getWorkType());
                    txtWorkerType.setText(StringUtils.getZtWorkerType(mCompanyEmployee.getWorkType()));
                }
                // The yes/no labels are rebuilt from booleans here; confirm turns them back into
                // booleans by comparing with "是".
                txtSpecial.setText(mCompanyEmployee.isSpecialWork() ? "是" : "否");
                edtWorkerUnit.setText(mCompanyEmployee.getGroup());

            } else if (mCompanyEmployee.getUsertype().equalsIgnoreCase("2")) {
                //修改管理人员，则工人的布局隐藏
                layAddWorker.setVisibility(View.GONE);
                layAddManager.setVisibility(View.VISIBLE);
                addTypeCode = 2;
                txtAddType.setText("管理人员");
                edtManagerUnit.setText(mCompanyEmployee.getGroup());
                // The yes/no label comes from isDefaultUser, while the contact name field is
                // filled from getDefaultUser.
                txtIsContract.setText(mCompanyEmployee.isDefaultUser() ? "是" : "否");
                edtContractPerson.setText(mCompanyEmployee.getDefaultUser());
                if (StringUtils.isNumber(mCompanyEmployee.getPolitic())) {
                    politicsCode = Integer.parseInt(mCompanyEmployee.getPolitic());
                    txtManagerPolitics.setText(StringUtils.getZtPolitics(mCompanyEmployee.getPolitic()));
                }
                if (StringUtils.isNumber(mCompanyEmployee.getApartment())) {
                    departmentCode = Integer.parseInt(mCompanyEmployee.getApartment());
                    txtManagerDepartment.setText(StringUtils.getZtDepartment(mCompanyEmployee.getApartment()));
                }
                if (StringUtils.isNumber(mCompanyEmployee.getTitle())) {
                    jobCode = Integer.parseInt(mCompanyEmployee.getTitle());
                    txtManagerJob.setText(StringUtils.getZtTitle(mCompanyEmployee.getTitle()));
                }
                if (StringUtils.isNumber(mCompanyEmployee.getStaffType())) {
                    managerTypeCode = Integer.parseInt(mCompanyEmployee.getStaffType());
                    // Staff type "1" shows the first manager type label and any other number shows
                    // the second, matching the picker's position plus one, so 1 and 2 round-trip.
                    txtManagerType.setText(mCompanyEmployee.getStaffType().equalsIgnoreCase("1") ? "正式员工" : "外派");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife is used only to bind the @OnClick method below; every field is looked up by
        // hand in initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The stored email falls back to an empty string and is reused for the department request
        // and for every add or edit call.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // The reply arrives later through getDepartment; until it does, the team row does nothing
        // when tapped.
        mPresenter.getDepartment(email);
    }

    @OnClick({R.id.img_add_zt_back, R.id.txt_add_zt_confirm, R.id.lay_add_zt_team, R.id.lay_add_zt_type,
            R.id.lay_worker_type, R.id.lay_special_worker, R.id.lay_manager_politics,
            R.id.lay_manager_department, R.id.lay_manager_job, R.id.lay_manager_type, R.id.lay_manager_contract})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_zt_back:
                finish();
                break;

            case R.id.lay_add_zt_type:
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(AddWorkerZtActivity.this, addTypeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtAddType.setText(addTypeList.get(position));
                                // Position 0 (worker) gives code 0 and position 1 (manager) gives
                                // code 2, the same values as the usertype strings read in edit
                                // mode.
                                addTypeCode = position * 2;
                                switch (position) {
                                    case 0:
                                        //选中工人，隐藏管理人员
                                        layAddWorker.setVisibility(View.VISIBLE);
                                        layAddManager.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        //选中管理人员，隐藏工人
                                        layAddWorker.setVisibility(View.GONE);
                                        layAddManager.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            case R.id.lay_add_zt_team:
                // With no teams loaded yet, tapping the row shows nothing.
                if (departments.size() > 0) {
                    new XPopup.Builder(this)
                            .asCustom(new ChooseDepartmentPopup(AddWorkerZtActivity.this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Only the team name is kept, in the label; confirm sends that
                                    // text as the team, and no team id is stored.
                                    txtTeam.setText(departments.get(position).getName());
                                }

                                @Override
                                public void onDismiss() {

                                }
                            })).show();
                }
                break;
            case R.id.lay_worker_type:
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(AddWorkerZtActivity.this, workerTypeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtWorkerType.setText(workerTypeList.get(position));
                                // Position plus one, so picking the third entry gives
                                // workerTypeCode 3; the same rule holds for the political,
                                // department, job and manager type pickers below.
                                workerTypeCode = position + 1;
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            case R.id.lay_special_worker:
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(AddWorkerZtActivity.this, chooseList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The special-work answer lives only in this label; no code field
                                // is set for it.
                                txtSpecial.setText(chooseList.get(position));
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            case R.id.lay_manager_politics:
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(AddWorkerZtActivity.this, politicsList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtManagerPolitics.setText(politicsList.get(position));
                                politicsCode = position + 1;
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            case R.id.lay_manager_department:
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(AddWorkerZtActivity.this, departmentList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtManagerDepartment.setText(departmentList.get(position));
                                departmentCode = position + 1;
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            case R.id.lay_manager_job:
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(AddWorkerZtActivity.this, jobList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtManagerJob.setText(jobList.get(position));
                                jobCode = position + 1;
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            case R.id.lay_manager_contract:
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(AddWorkerZtActivity.this, chooseList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The contract answer is kept only as this yes/no label and turned
                                // into a boolean on confirm.
                                txtIsContract.setText(chooseList.get(position));
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            case R.id.lay_manager_type:
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(AddWorkerZtActivity.this, managerTypeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtManagerType.setText(managerTypeList.get(position));
                                // The first manager type gives 1 and the second gives 2, the same
                                // values the edit path reads from getStaffType.
                                managerTypeCode = position + 1;
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
            case R.id.txt_add_zt_confirm:
                // Validation reads the shown labels rather than the code fields; because each
                // label and its code are always set together, a non-empty label means its code is
                // no longer -1.
                String name = edtName.getText().toString();
                String phone = edtPhone.getText().toString();
                String team = txtTeam.getText().toString();
                String addType = txtAddType.getText().toString();
                // Empty text in any common field stops here with a toast; no request is sent and
                // no dialog is shown.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(team) || TextUtils.isEmpty(addType)) {
                    ToastUtils.show("请输入完整信息");
                    return;
                }
                // The branch compares the type label with the exact strings in addTypeList, so
                // those entries and these case labels must stay the same.
                switch (addType) {
                    case "工人":
                        String workerType = txtWorkerType.getText().toString();
                        String workerUnit = edtWorkerUnit.getText().toString();
                        String special = txtSpecial.getText().toString();
                        // Only the worker fields are checked here; whatever is in the hidden
                        // manager half is ignored.
                        if (TextUtils.isEmpty(workerType) || TextUtils.isEmpty(workerUnit) || TextUtils.isEmpty(special)) {
                            ToastUtils.show("请输入完整信息");
                            return;
                        }
                        // Edits are keyed by the stored person id and send no phone, since the
                        // phone field is locked in edit mode; adds send the phone.
                        if (isEdit) {
                            //修改
                            mPresenter.editEmployeeZtWorker(mCompanyEmployee.getPersonid(), name, email, workerUnit, team, workerTypeCode, special.equalsIgnoreCase("是"));
                        } else {
                            //添加
                            mPresenter.addEmployeeZtWorker(name, phone, email, workerUnit, team, workerTypeCode, special.equalsIgnoreCase("是"));
                        }
                        break;
                    case "管理人员":
                        String managerUnit = edtManagerUnit.getText().toString();
                        String politics = txtManagerPolitics.getText().toString();
                        String department = txtManagerDepartment.getText().toString();
                        String job = txtManagerJob.getText().toString();
                        String isContract = txtIsContract.getText().toString();
                        String contractPerson = edtContractPerson.getText().toString();
                        String managerType = txtManagerType.getText().toString();
                        // All seven manager fields are required, including the contact person,
                        // even when the contract answer is "否".
                        if (TextUtils.isEmpty(managerUnit) || TextUtils.isEmpty(politics) || TextUtils.isEmpty(department) || TextUtils.isEmpty(job)
                                || TextUtils.isEmpty(isContract) || TextUtils.isEmpty(contractPerson) || TextUtils.isEmpty(managerType)) {
                            ToastUtils.show("请输入完整信息");
                            return;
                        }
                        // Both calls pass the same values in the same order except for the first
                        // argument, which is the person id when editing and the phone when adding.
                        if (isEdit) {
                            //修改
                            mPresenter.editEmployeeZtManager(mCompanyEmployee.getPersonid(), name, departmentCode, jobCode,
                                    email, managerUnit, team, politicsCode, managerTypeCode, isContract.equalsIgnoreCase("是"), contractPerson);
                        } else {
                            //添加
                            mPresenter.addEmployeeZtManager(name, phone, departmentCode, jobCode,
                                    email, managerUnit, team, politicsCode, managerTypeCode, isContract.equalsIgnoreCase("是"), contractPerson);
                        }
                        break;
                }
                // The dialog is created after the request call has returned, and the callbacks
                // below assume it exists by then.
                sweetAlertDialog = new SweetAlertDialog(AddWorkerZtActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitleText("正在添加").show();
                // This timestamp is the start of the one-second minimum spinner time used by
                // editSuccess and addSuccess.
                currentTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void editSuccess() {
        // Keeps the spinner visible for at least one second. E.g. if the reply comes 300 ms after
        // currentTime, delayTime is 1000 - 300 = 700; a reply after 1000 ms or more keeps
        // delayTime at 0.
        delayTime = 0;
        long l = System.currentTimeMillis() - currentTime;
        if (l < 1000) delayTime = 1000 - (System.currentTimeMillis() - currentTime);
        // After the delay the same dialog switches to the success state with its buttons and
        // listeners cleared, stays for one more second, then is dismissed and the screen closes.
        new Handler().postDelayed(() -> {
            sweetAlertDialog
                    .setTitleText("修改成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delayTime);
    }

    @Override
    public void addSuccess() {
        // Same timing as editSuccess: at least one second of spinner, then one second of the
        // success message, then the screen finishes.
        delayTime = 0;
        long l = System.currentTimeMillis() - currentTime;
        if (l < 1000) delayTime = 1000 - (System.currentTimeMillis() - currentTime);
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
        }, delayTime);
    }

    @Override
    public void getError(String message) {
        // A numeric message is mapped to a text through StringUtils.getErrorString; any exception
        // in the try, such as parseInt rejecting a non-numeric message, shows the raw message
        // after a prefix instead.
        try {
            sweetAlertDialog.dismiss();
            ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(message)));
        } catch (Exception e) {
            ToastUtils.show("添加失败：" + message);
        }
    }

    @Override
    public void getFail(String message) {
        // Same handling as getError with a different prefix; either way the screen stays open so
        // the form can be sent again.
        try {
            sweetAlertDialog.dismiss();
            ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(message)));
        } catch (Exception e) {
            ToastUtils.show("请求失败：" + message);
        }
    }

    @Override
    public void getDepartment(List<Department> departments) {
        // The list is refilled in place because the team picker holds this same final list
        // instance.
        this.departments.clear();
        this.departments.addAll(departments);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The presenter passed in is not used; a new DealEmployeePresenter is assigned to
        // mPresenter instead.
        mPresenter = new DealEmployeePresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
