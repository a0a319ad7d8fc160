/*
 * Collects a new staff member's details from a form, validates them and submits them through the
 * presenter, with a loading popup shown until the presenter reports back. initData reads the
 * stored email and requests the department list, and getDepartmentSuccess keeps that list for the
 * department picker. One click handler serves every tappable view. The confirm branch reads the
 * fields, checks the required ones, maps the type label to a numeric code and calls addStaff.
 * addSuccess or dealFail then dismiss the popup, so it must already exist when they run. Both
 * pickers rotate an arrow icon while open and turn it back on dismissal.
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
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentDataPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.community.bean.DepartmentDataBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PropertyAddEmployeeActivity extends BaseMVPActivity<PropertyEmployeePresenter>
        implements PropertyEmployeeContract.View{



    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.ly_editdepartment)
    LinearLayout lyEditdepartment;
    @BindView(R.id.tv_apartment)
    TextView tvApartment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.tv_stafftype)
    TextView tvStafftype;
    @BindView(R.id.ly_editstafftype)
    LinearLayout lyEditstafftype;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_type_down)
    ImageView ivTypeDown;
    /**
     * Form values read from the views on each confirm tap, replacing the previous values.
     */
    private String apartment, name, endtime, post, phone, type;
    /**
     * Account email from shared preferences, or an empty string if none is stored; it is sent with
     * both the department request and addStaff.
     */
    private String email;
    /**
     * Shared by both pickers; every open and every dismissal replaces it with a new animation.
     */
    private RotateAnimation rotate;
    private List<String> typeList;
    /**
     * Numeric code for the chosen staff type, set in the confirm branch just before addStaff.
     */
    private String usertype;
    /**
     * Department list from the presenter; the picker shows it and reads a name by the clicked
     * position, so positions must match list indices.
     */
    private List<DepartmentDataBean> departmentDataBeans;
    /**
     * Created in the confirm branch; addSuccess and dealFail dismiss it, which relies on confirm
     * having run first.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ButterKnife finds the views in the window, so the layout must already be set when this
        // runs.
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
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // The reply comes back through getDepartmentSuccess or getFail.
        mPresenter.getDepartment(email);
    }


    @Override
    public void addSuccess() {
        // On success the popup closes, a success toast shows and the screen finishes.
        mLoadingPopup.dismiss();
        ToastUtils.show("添加成功");
        finish();
    }

    @Override
    public void editSuccess() {

    }

    @Override
    public void dealFail(String msg) {
        // Shows a fixed failure toast; msg is not displayed.
        mLoadingPopup.dismiss();
        ToastUtils.show("添加失败");
    }

    @Override
    public void getFail(String msg) {
        // msg is parsed as an integer error code, which StringUtils turns into a string resource
        // id for the toast text.
        ToastUtils.show("获取部门信息失败：" + getString(StringUtils.getErrorString(Integer.valueOf(msg))));
    }

    @Override
    public void getDepartmentSuccess(List<DepartmentDataBean> departmentData) {
        this.departmentDataBeans = departmentData;
    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the passed presenter and creates a new PropertyEmployeePresenter.
        mPresenter = new PropertyEmployeePresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_time
            , R.id.ly_editdepartment, R.id.ly_editstafftype})
    public void OnClick(View view) {
        // Branches on the clicked view's id; only the five ids in the annotation reach here.
        switch (view.getId()) {
            case R.id.tv_comfirm:
                name = etName.getText().toString();
                apartment = tvApartment.getText().toString();
                endtime = tvTime.getText().toString();
                post = etPost.getText().toString();
                phone = etPhone.getText().toString();
                type = tvStafftype.getText().toString();
                // Checks run in the order name, phone, department, type. The first that fails
                // shows its toast, and break leaves without submitting. For example, empty name
                // and empty phone give only the name message.
                if (name.isEmpty()) {
                    ToastUtils.show("名字不能为空");
                    break;
                } else if (phone.isEmpty()) {
                    ToastUtils.show("手机号码不能为空");
                    break;
                }
                // The department counts as unset when it is empty or still shows the prompt text.
                if (TextUtils.isEmpty(apartment) || apartment.equals("请选择部门")) {
                    ToastUtils.show("请选择部门");
                    break;
                }
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.show("请选择人员类型");
                    break;
                }

                // Maps the four labels offered by the type picker to the codes 16 to 19; for
                // example, "技术员" gives "17".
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

                // The popup is shown before the request so the result callbacks have something to
                // dismiss.
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                        .asLoading("正在添加")
                        .show();

                // post and endtime are sent as read, even when empty, since only name, phone,
                // department and type are checked.
                mPresenter.addStaff(email, name, apartment, phone, post, endtime, usertype); //添加工作人员

                break;
            case R.id.tv_time:
                // The date picker gets tvTime and the current date as its start.
                TimeUtils.showDatePickerDialog(this, tvTime, Calendar.getInstance());
                break;
            case R.id.ly_editdepartment:
                // Turns the arrow from 0 to -180 degrees around its centre in 200 ms; fillAfter
                // keeps it turned until onDismiss rotates it back.
                rotate = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator li = new LinearInterpolator();
                rotate.setInterpolator(li);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                ivDown.setAnimation(rotate);
                ivDown.startAnimation(rotate);
                new XPopup.Builder(this).asCustom(
                        new ChooseDepartmentDataPopup(this, departmentDataBeans,
                                new ChooseDepartmentDataPopup.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The chosen department's name is taken from
                                        // departmentDataBeans at the clicked position.
                                        tvApartment.setText(departmentDataBeans.get(position).getName());
                                        tvStafftype.setTextColor(Color.parseColor("#000000"));

                                    }

                                    @Override
                                    public void onDismiss() {
                                        System.out.println("onDismiss");
                                        // Rotates the arrow back from -180 to 0 degrees when the
                                        // picker closes.
                                        rotate = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
                                        LinearInterpolator li = new LinearInterpolator();
                                        rotate.setInterpolator(li);
                                        rotate.setDuration(200);
                                        rotate.setFillAfter(true);
                                        ivDown.setAnimation(rotate);
                                        ivDown.startAnimation(rotate);
                                    }
                                })
                ).show();
                break;
            case R.id.ly_editstafftype:
                // The list is rebuilt on every open; its labels must match the cases in the
                // confirm branch's switch.
                typeList = new ArrayList<>();
                typeList.add("普通员工");
                typeList.add("技术员");
                typeList.add("管理员");
                typeList.add("超级管理员");
                rotate = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator li0 = new LinearInterpolator();
                rotate.setInterpolator(li0);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                ivTypeDown.setAnimation(rotate);
                ivTypeDown.startAnimation(rotate);
                new XPopup.Builder(this).asCustom(
                        new ChooseStringPopup(this, typeList,
                                new ChooseStringPopup.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // This local type hides the field of the same name; the
                                        // confirm branch later reads the label back from
                                        // tvStafftype.
                                        String type = typeList.get(position);
                                        tvStafftype.setTextColor(Color.parseColor("#000000"));
                                        tvStafftype.setText(type);
                                    }

                                    @Override
                                    public void onDismiss() {
                                        System.out.println("onDismiss");
                                        // Turns the type arrow back to 0 degrees, mirroring the
                                        // department picker.
                                        rotate = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
                                        LinearInterpolator li = new LinearInterpolator();
                                        rotate.setInterpolator(li);
                                        rotate.setDuration(200);
                                        rotate.setFillAfter(true);
                                        ivTypeDown.setAnimation(rotate);
                                        ivTypeDown.startAnimation(rotate);
                                    }
                                })
                ).show();
                break;
            case R.id.iv_back:
                // Closes the screen without saving anything.
                finish();
                break;
        }
    }

}
