/*
 * Lets the user edit an existing staff record: initData fills the form from the WorkHouseStaff
 * passed in the intent and asks the presenter for the department list, and OnClick handles the
 * back, date, department, staff-type and confirm views. The presenter answers through the View
 * callbacks: getDepartmentSuccess stores the departments that the department popup later lists,
 * and editSuccess or dealFail end the save. Staff type moves between numeric codes "16" to "19"
 * and four display labels, in both directions. The confirm path validates the form, shows a
 * loading popup, and sends the edit.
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
import com.velsavex.backgroundmanagement.bean.WorkHouseStaff;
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

public class WorkHouseEditActivity extends BaseMVPActivity<WorkHouseDealStaffPresenter> implements WorkHouseDealStaffContract.View {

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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Account email read from shared preferences in initData; it is passed both to the department
     * request and to every edit request.
     */
    private String email;
    private String name;
    private String post;
    private String phone;
    private String endtime;
    /**
     * Display label of the staff type; initData sets it from the code and confirm reads it back
     * from the text view.
     */
    private String type;
    /**
     * Numeric type code sent to the server. It starts as the staff record's own code, and confirm
     * replaces it only when the shown label matches one of the four known labels.
     */
    private String usertype;
    private String apartment;
    private List<String> typeList;
    /**
     * Department list delivered by getDepartmentSuccess; the department popup shows whatever list
     * was stored last.
     */
    private List<DepartmentDataBean> departmentDataBeans;
    private LoadingPopupView mLoadingPopup;
    private WorkHouseStaff workHouseStaff;
    /**
     * One animation field shared by both arrow icons; each popup open and close builds a new
     * rotation and stores it here.
     */
    private RotateAnimation rotate;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Creates WorkHouseEditActivity_ViewBinding, which fills the @BindView fields and wires
        // the @OnClick handler.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑人员");
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getDepartment(email);
        // The caller must put a WorkHouseStaff under the key "workHouseStaff"; every field shown
        // below is read from it.
        workHouseStaff = (WorkHouseStaff) getIntent().getSerializableExtra("workHouseStaff");
        etName.setText(workHouseStaff.getName());
        etPhone.setText(workHouseStaff.getPhoneNum());
        // The phone number is shown but cannot be edited, so confirm always sends the number the
        // record came with.
        etPhone.setEnabled(false);
        etPost.setText(workHouseStaff.getTitle());
        tvTime.setText(workHouseStaff.getEndtime());
        usertype = workHouseStaff.getUsertype();
        tvApartment.setText(workHouseStaff.getApartment());
        tvComfirm.setText("确定编辑");
        // Maps the stored code to its label in order: "16" gives the first label, up to "19" for
        // the fourth. Any other code leaves type unchanged.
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
                default:
                    break;
        }
        tvStafftype.setText(type);

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and always creates a fresh WorkHouseDealStaffPresenter.
        mPresenter = new WorkHouseDealStaffPresenter();
    }

    @OnClick({R.id.iv_back, R.id.ly_editdepartment, R.id.ly_editstafftype, R.id.tv_comfirm,R.id.tv_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time:
                TimeUtils.showDatePickerDialog(this,tvTime, Calendar.getInstance());
                break;
            case R.id.ly_editdepartment: {
                // Turns the arrow from 0 to -180 degrees around its centre. The turn keeps its end
                // angle, so the arrow stays flipped while the popup is open.
                rotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //设置动画插值器
                LinearInterpolator interpolator = new LinearInterpolator();
                rotate.setInterpolator(interpolator);
                //设置动画时长
                rotate.setDuration(200);
                //设置动画结束后，保持动画结束状态
                rotate.setFillAfter(true);
                ivDown.setAnimation(rotate);
                ivDown.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseDepartmentDataPopup(this, departmentDataBeans, new ChooseDepartmentDataPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Only the department name is shown; confirm later sends this name
                                // text, not any id.
                                tvApartment.setText(departmentDataBeans.get(position).getName());
                                tvStafftype.setTextColor(Color.parseColor("#000000"));
                            }

                            @Override
                            public void onDismiss() {
                                // Plays the reverse turn, -180 back to 0, so the arrow returns to
                                // its rest angle when the popup closes.
                                System.out.println("onDismiss");
                                //设置旋转角度
                                rotate = new RotateAnimation(-180f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                //设置动画插值器
                                LinearInterpolator interpolator = new LinearInterpolator();
                                rotate.setInterpolator(interpolator);
                                //设置动画时长
                                rotate.setDuration(200);
                                //设置动画结束后，保持动画结束状态
                                rotate.setFillAfter(true);
                                ivDown.setAnimation(rotate);
                                ivDown.startAnimation(rotate);
                            }
                        }))
                        .show();
                break;
            }
            case R.id.ly_editstafftype: {
                // The list is rebuilt on each click. Its order must match the label-to-code switch
                // in the confirm branch: position 2, for example, shows the third label, which
                // confirm turns into "18".
                typeList = new ArrayList<>();
                typeList.add("普通员工");
                typeList.add("技术员");
                typeList.add("管理员");
                typeList.add("超级管理员");
                rotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //设置动画插值器
                LinearInterpolator interpolator = new LinearInterpolator();
                rotate.setInterpolator(interpolator);
                //设置动画时长
                rotate.setDuration(200);
                //设置动画结束后，保持动画结束状态
                rotate.setFillAfter(true);
                ivTypeDown.setAnimation(rotate);
                ivTypeDown.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, typeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // This local shadows the type field; only the text view changes
                                // here, and confirm reads the label back from it.
                                String type = typeList.get(position);
                                tvStafftype.setTextColor(Color.parseColor("#000000"));
                                tvStafftype.setText(type);
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                //设置旋转角度
                                rotate = new RotateAnimation(-180f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                //设置动画插值器
                                LinearInterpolator interpolator = new LinearInterpolator();
                                rotate.setInterpolator(interpolator);
                                //设置动画时长
                                rotate.setDuration(200);
                                //设置动画结束后，保持动画结束状态
                                rotate.setFillAfter(true);
                                ivTypeDown.setAnimation(rotate);
                                ivTypeDown.startAnimation(rotate);
                            }
                        }))
                        .show();
                break;
            }
            case R.id.tv_comfirm:
                // Every value is read from the views at click time, so edits made after initData
                // are included.
                name = etName.getText().toString();
                apartment = tvApartment.getText().toString();
                endtime = tvTime.getText().toString();
                post = etPost.getText().toString();
                phone = etPhone.getText().toString();
                type = tvStafftype.getText().toString();

                // The checks run in order (name, phone, department, type), and the first failure
                // shows a message and stops before any request is sent.
                if (name.isEmpty()) {
                    ToastUtils.show("名字不能为空");
                    return;
                }
                if (phone.isEmpty()) {
                    ToastUtils.show("手机号码不能为空");
                    return;
                }
                // A department counts as unchosen when the text is empty or still equals the
                // placeholder prompt.
                if (!TextUtils.isEmpty(apartment)) {
                    if (apartment.equals("请选择部门")) {
                        ToastUtils.show("请选择部门");
                        return;
                    }
                } else {
                    ToastUtils.show("请选择部门");
                    return;
                }

                if (TextUtils.isEmpty(type)) {
                    ToastUtils.show("请选择人员类型");
                    return;
                }
                // Converts the chosen label back to its code, the reverse of the switch in
                // initData. An unknown label keeps the previous usertype.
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
                    default:
                        break;
                }
                // The loading popup is kept in a field so that editSuccess or dealFail can dismiss
                // it when the presenter replies.
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑").show();
                // Identifies the record by the person id taken from the passed-in staff object,
                // not by the phone number.
                mPresenter.editStaff( email, name, apartment, phone, post, endtime, workHouseStaff.getPersonid(), usertype);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDepartmentSuccess(List<DepartmentDataBean> departmentDataBeans) {
        this.departmentDataBeans = departmentDataBeans;
    }

    @Override
    public void getFail(String message) {
        // Reports only that loading departments failed; the passed message is not shown.
        ToastUtils.show("获取部门信息失败");
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void editSuccess() {
        // On success the activity closes, so the caller sees the screen it came from.
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        finish();
    }

    @Override
    public void dealFail(String message) {
        // On failure the form stays open with its values, so the user can retry confirm.
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑失败");
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the add-staff flow, which is why initData overrides the title
        // and button text.
        return R.layout.workhouse_activity_dealstaff;
    }


}
