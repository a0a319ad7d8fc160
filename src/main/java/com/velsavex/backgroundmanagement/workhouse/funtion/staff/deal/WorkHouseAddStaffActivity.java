/*
 * Presents a form for adding a staff member and sends it through the presenter. Data
 * initialisation asks the presenter for the department list. Two popups fill the department and
 * staff-type fields. The confirm tap validates the inputs, maps the chosen type label to a numeric
 * code and asks the presenter to post the record. The presenter answers through the View
 * callbacks: getDepartmentSuccess stores the list that the department popup reads on its next
 * opening, addSuccess and dealFail close the loading popup opened on confirm, and getFail only
 * shows a toast. Each field's arrow icon turns over when its popup opens and turns back when the
 * popup is dismissed.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion.staff.deal;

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

public class WorkHouseAddStaffActivity extends BaseMVPActivity<WorkHouseDealStaffPresenter> implements
        WorkHouseDealStaffContract.View {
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
    /**
     * These six strings are filled from the views only in the confirm branch of OnClick, just
     * before validation, so they hold nothing until the first confirm tap.
     */
    private String name;
    private String phone;
    private String apartment;
    private String post;
    private String email;
    private String endtime;
    /**
     * One animation field serves both arrows; every popup opening and every dismissal replaces it
     * with a new rotation.
     */
    private RotateAnimation rotate;
    /**
     * Stays null until getDepartmentSuccess runs, and afterwards refers to the presenter's list
     * rather than a copy of it.
     */
    private List<DepartmentDataBean> departmentDataBeans;
    private String type;
    private List<String> typeList;
    /**
     * Assigned only when confirm passes validation; addSuccess and dealFail dismiss it, so they
     * rely on a confirm having opened it first.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Holds one of "16" to "19", picked from the staff-type label in the confirm branch.
     */
    private String usertype;



    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_activity_dealstaff;

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity, so the view fields
        // are usable only after this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // The stored email defaults to an empty string; it is the key for the department query and
        // is also sent with the add request.
        email = SpUtil.getString(getApplication(),
                SharepreferenceString.EMAIL, "");
        // The request is asynchronous: the list arrives later through getDepartmentSuccess, or an
        // error arrives through getFail.
        mPresenter.getDepartment(email);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored; a new presenter is created on every call.
        mPresenter = new WorkHouseDealStaffPresenter();
    }

    /**
     * One handler serves five views and branches on the id of the view that was tapped.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_time,
            R.id.ly_editdepartment, R.id.ly_editstafftype})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ly_editdepartment:
                // Rotates the arrow from 0 to -180 degrees about its centre; setFillAfter keeps it
                // flipped until onDismiss plays the reverse turn.
                rotate = new RotateAnimation(0f, -180f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(200);// 设置动画持续周期
                rotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
                ivDown.setAnimation(rotate);
                ivDown.startAnimation(rotate);//执行动画
                // The popup receives departmentDataBeans as it is at tap time, which is null if
                // the department reply has not arrived yet.
                new XPopup.Builder(this)
                        .asCustom(new ChooseDepartmentDataPopup(this, departmentDataBeans, new ChooseDepartmentDataPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // position indexes the same list that was handed to the popup, so
                                // the chosen name is copied straight into the department field.
                                tvApartment.setText(departmentDataBeans.get(position).getName());
                                tvStafftype.setTextColor(Color.parseColor("#000000"));
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                // Plays the reverse turn, -180 back to 0 degrees, so the arrow
                                // points down again once the popup closes.
                                rotate = new RotateAnimation(-180.0F,0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                                LinearInterpolator lin = new LinearInterpolator();
                                rotate.setInterpolator(lin);
                                rotate.setDuration(200);// 设置动画持续周期
                                rotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
                                ivDown.setAnimation( rotate );
                                ivDown.startAnimation( rotate );//执行动画

                            }
                        })).show();
                break;
            case R.id.ly_editstafftype:
                // The list is rebuilt on every tap, and its order matches the label-to-code switch
                // in the confirm branch.
                typeList = new ArrayList<>();
                typeList.add("普通员工");
                typeList.add("技术员");
                typeList.add("管理员");
                typeList.add("超级管理员");
                rotate = new RotateAnimation(0f, -180f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin2 = new LinearInterpolator();
                rotate.setInterpolator(lin2);
                rotate.setDuration(200);// 设置动画持续周期
                rotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
                ivTypeDown.setAnimation(rotate);
                ivTypeDown.startAnimation(rotate);//执行动画
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, typeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // This local variable shadows the name field; only the label text
                                // is written to the view here.
                                String name = typeList.get(position);
                                tvStafftype.setTextColor(Color.parseColor("#000000"));
                                tvStafftype.setText(name);
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                rotate = new RotateAnimation(-180.0F,0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                                LinearInterpolator lin = new LinearInterpolator();
                                rotate.setInterpolator(lin);
                                rotate.setDuration(200);// 设置动画持续周期
                                rotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
                                ivTypeDown.setAnimation( rotate );
                                ivTypeDown.startAnimation( rotate );//执行动画

                            }
                        })).show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                // Every value is read fresh from the views on each confirm tap, so edits made
                // after a failed attempt are picked up.
                name = etName.getText().toString();
                apartment = tvApartment.getText().toString();
                endtime = tvTime.getText().toString();
                post = etPost.getText().toString();
                phone = etPhone.getText().toString();
                type = tvStafftype.getText().toString();
                // Checks run in order: name, then phone, then department (empty or still the
                // placeholder prompt). The first failure shows a toast and returns before any
                // request is sent. Post and end time are not checked here, because the presenter
                // fills defaults for them.
                if(name.isEmpty()){
                    ToastUtils.show("名字不能为空");
                    return;
                }else if(phone.isEmpty()){
                    ToastUtils.show("手机号码不能为空");
                    return;

                } else if(TextUtils.isEmpty(apartment) || apartment.equals("请选择部门")){
                    ToastUtils.show("请选择部门");
                    return;
                }
                // An empty type label stops the request with a toast.
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.show("请选择人员类型");
                    return;
                } else {
                    // Maps the label to the code sent to the server; for example, "技术员" sets
                    // usertype to "17".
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
                }
                // The loading popup is shown before the request so that both reply callbacks have
                // a popup to dismiss.
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                        .asLoading("正在添加")
                        .show();
                // The arguments follow the Contract's order, department before phone, which
                // differs from the order the fields were read in.
                mPresenter.addStaff(email,name,apartment,phone,post,endtime,usertype);
                break;
            case R.id.tv_time:
                Calendar ca = Calendar.getInstance();
                // tvTime is handed to the date picker along with the current calendar; confirm
                // later reads the end time back from tvTime's text.
                TimeUtils.showDatePickerDialog(this,tvTime, ca);
                break;
        }
    }


    @Override
    public void addSuccess() {
        // Closes the loading popup, confirms with a toast and leaves the screen.
        mLoadingPopup.dismiss();
        ToastUtils.show("添加成功");
        finish();
    }

    @Override
    public void editSuccess() {

    }
    @Override
    public void dealFail(String status) {
        // The status is not shown; every add failure gets the same toast.
        mLoadingPopup.dismiss();
        ToastUtils.show("添加失败");
    }

    @Override
    public void getFail(String status) {
        // The status string is parsed as an integer and mapped to a string resource by
        // StringUtils.getErrorString; a non-numeric status throws NumberFormatException here.
        ToastUtils.show("获取部门信息失败：" + getString(StringUtils.getErrorString(Integer.valueOf(status))));
    }

    @Override
    public void getDepartmentSuccess(List<DepartmentDataBean> departmentDataBeans) {
        // Stores the reference that the department popup reads the next time it is opened.
        this.departmentDataBeans = departmentDataBeans;
    }
}
