/*
 * Screen for editing an existing employee: it fills the form from the CompanyEmployee passed in
 * the intent, asks the presenter for the department list, and lets the user pick a department, a
 * staff type and an end date. On confirm it checks the fields, maps the staff-type label back to a
 * numeric code and sends the edit through the presenter. The presenter answers through the View
 * callbacks at the end of the class. The email read in initData is used both to load departments
 * and to submit the edit, and the loading popup is created before the request and dismissed by
 * either result callback.
 */
package com.velsavex.backgroundmanagement.property.funtion.employee.deal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentDataPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.community.bean.DepartmentDataBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PropertyEditEmployeeActivity extends
        BaseMVPActivity<PropertyEmployeePresenter> implements PropertyEmployeeContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_apartment)
    TextView tvApartment;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.ly_editdepartment)
    LinearLayout lyEditdepartment;
    @BindView(R.id.tv_stafftype)
    TextView tvStafftype;
    @BindView(R.id.iv_type_down)
    ImageView ivTypeDown;
    @BindView(R.id.ly_editstafftype)
    LinearLayout lyEditstafftype;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    /**
     * Snapshot of the form, read from the views only when confirm is pressed; type also holds the
     * label derived from the stored code in initData.
     */
    private String name;
    private String phone;
    private String apartment;
    private String post;
    private String endtime;
    private String type;
    private String email;
    private List<String> typeList;
    /**
     * Numeric staff-type code: taken from the employee on load and recomputed from the chosen
     * label on confirm.
     */
    private String usertype;
    /**
     * Filled asynchronously by getDepartmentSuccess; the department popup receives this list and
     * its click position indexes into it.
     */
    private List<DepartmentDataBean> departmentDataBeans;
    /**
     * Shared by both arrow icons; every open and close builds a fresh animation into this field.
     */
    private RotateAnimation rotate;
    /**
     * Shown just before editStaff so that editSuccess or dealFail can dismiss it.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Record being edited; kept so confirm can send its person id.
     */
    private CompanyEmployee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_activity_dealstaff;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑人员");
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // Department request; the result arrives in getDepartmentSuccess or getFail, so the list
        // may still be unset when the screen first shows.
        mPresenter.getDepartment(email);
        // The "property" extra is cast to CompanyEmployee and read at once by the lines below.
        employee = (CompanyEmployee) getIntent().getSerializableExtra("property");
        etName.setText(employee.getName());
        etPhone.setText(employee.getPhoneNum());
        // The phone field is locked, so confirm sends the stored number unchanged.
        etPhone.setEnabled(false);
        etPost.setText(employee.getTitle());
        tvTime.setText(employee.getEndtime());
        usertype = employee.getUsertype();
        tvApartment.setText(employee.getApartment());
        tvComfirm.setText("确定编辑");
        // Turns the stored code into its label, e.g. "18" gives the third label. A code outside 16
        // to 19 matches no case and leaves type as it was.
        switch (usertype) {
            case "16":
                type = "普通员工";
                break;
            case "17":
                type = "技术员";
                break;
            case "18":
                type = "管理员";
                break;
            case "19":
                type = "超级管理员";
                break;
        }
        tvStafftype.setText(type);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and always creates its own presenter.
        mPresenter = new PropertyEmployeePresenter();
    }

    /**
     * One handler for the back icon, confirm button, date field and both drop-down rows.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_time, R.id.ly_editdepartment, R.id.ly_editstafftype})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_editdepartment:
                // Flips the arrow from 0 to -180 degrees about its centre. fillAfter keeps it
                // flipped until onDismiss turns it back.
                rotate = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lirt = new LinearInterpolator();
                rotate.setInterpolator(lirt);
                rotate.setDuration(200);// 设置动画持续周期
                rotate.setFillAfter(true);
                ivDown.setAnimation(rotate);
                ivDown.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseDepartmentDataPopup(this, departmentDataBeans, new ChooseDepartmentDataPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                tvApartment.setText(departmentDataBeans.get(position).getName());
                                tvStafftype.setTextColor(Color.parseColor("#000000"));
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                // Rotates the arrow from -180 back to 0 so it matches the closed
                                // popup.
                                rotate = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lirt = new LinearInterpolator();
                                rotate.setInterpolator(lirt);
                                rotate.setDuration(200);// 设置动画持续周期
                                rotate.setFillAfter(true);
                                ivDown.setAnimation(rotate);
                                ivDown.startAnimation(rotate);
                            }
                        })).show();
                break;
            case R.id.ly_editstafftype:
                // Rebuilt on each click. The order must match the label-to-code switch in the
                // confirm branch, since the picked text is mapped back to a code there.
                typeList = new ArrayList<>();
                typeList.add("普通员工");
                typeList.add("技术员");
                typeList.add("管理员");
                typeList.add("超级管理员");

                rotate = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lir = new LinearInterpolator();
                rotate.setInterpolator(lir);
                rotate.setDuration(200);// 设置动画持续周期
                rotate.setFillAfter(true);
                ivTypeDown.setAnimation(rotate);
                ivTypeDown.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, typeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The chosen label goes into tvStafftype, which confirm reads back
                                // as the type.
                                String s=typeList.get(position);
                                tvStafftype.setTextColor(Color.parseColor("#000000"));
                                tvStafftype.setText(s);
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                rotate = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lirt = new LinearInterpolator();
                                rotate.setInterpolator(lirt);
                                rotate.setDuration(200);// 设置动画持续周期
                                rotate.setFillAfter(true);
                                ivTypeDown.setAnimation(rotate);
                                ivTypeDown.startAnimation(rotate);
                            }
                        })).show();
                break;
            case R.id.tv_time:
                // The picker writes the chosen date into tvTime, and confirm reads that text as
                // the end time.
                TimeUtils.showDatePickerDialog(this, tvTime, Calendar.getInstance());
                break;
            case R.id.tv_comfirm:
                // All values are read fresh from the views, so edits made through the popups and
                // the picker are included.
                name = etName.getText().toString();
                apartment = tvApartment.getText().toString();
                endtime = tvTime.getText().toString();
                post = etPost.getText().toString();
                phone = etPhone.getText().toString();
                type = tvStafftype.getText().toString();
                // Checks run in order and the first failure shows a toast and returns, so no
                // request or loading popup is made.
                if (name.isEmpty()) {
                    ToastUtils.show("名字不能为空");
                    return;
                }
                if (phone.isEmpty()) {
                    ToastUtils.show("手机号码不能为空");
                    return;
                }
                // A department text equal to this prompt means no department was picked.
                if (TextUtils.isEmpty(apartment) || apartment.equals("请选择部门")) {
                    ToastUtils.show("请选择部门");
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.show("请选择人员类型");
                    return;
                }
                // Label back to code, e.g. "技术员" gives "17". An unmatched label keeps the code
                // loaded from the employee.
                switch (type) {
                    case "普通员工":
                        usertype = "16";
                        break;
                    case "技术员":
                        usertype = "17";
                        break;
                    case "管理员":
                        usertype = "18";
                        break;
                    case "超级管理员":
                        usertype = "19";
                        break;
                }
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                        .asLoading("正在编辑")
                        .show();
                // The person id from the intent record identifies which employee the edit applies
                // to.
                mPresenter.editStaff(email, name, apartment, phone,  post, endtime, employee.getPersonid(), usertype);
                break;
        }
    }

    @Override
    public void editSuccess() {
        // Closes the loading popup and then the screen after the edit is accepted.
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        finish();
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void dealFail(String failMsg) {
        // The failure message is ignored; the user sees fixed text and the form stays open for
        // another try.
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑失败");
    }

    @Override
    public void getFail(String failMsg) {
        // On failure the department list stays unset.
        ToastUtils.show("获取部门信息失败");
    }

    @Override
    public void getDepartmentSuccess(List<DepartmentDataBean> departmentDataBeans) {
        // Stored for the department popup to show and index into.
        this.departmentDataBeans = departmentDataBeans;
    }
}
