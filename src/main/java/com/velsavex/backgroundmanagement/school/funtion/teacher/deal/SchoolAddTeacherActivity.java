/*
 * Screen for adding a staff member: it loads the group's office list on start, lets the user pick
 * an office from a popup, checks the form and asks the presenter to create the record. The email
 * and group id come from SpUtil preferences in initData. The group id drives the office request,
 * and the email is sent with the new record. Results come back through the contract's View
 * callbacks, which close the loading popup and either finish the screen or show a message chosen
 * by the returned status.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.OfficeBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseOfficePopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract View so SchoolDealTeacherPresenter can report back to it; of the
 * presenter's requests it calls only getOffice and addTeacher.
 */
public class SchoolAddTeacherActivity extends BaseMVPActivity<SchoolDealTeacherPresenter> implements SchoolDealTeacherContract.View {

    @BindView(R.id.et_tea_name)
    EditText etTeaName;
    @BindView(R.id.et_tea_phone)
    EditText etTeaPhone;
    @BindView(R.id.tv_office)
    TextView tvOffice;
    @BindView(R.id.et_post)
    EditText etPost;

    private LoadingPopupView mLoadingPopup;
    private String name;
    private String phone;
    private String office;
    private String post;
    private String email;
    private String groupid;
    /**
     * Sent as office_id. It stays at its default 0 until an item is picked in the office popup,
     * since only onItemClick assigns it.
     */
    private int office_id;
    /**
     * Starts empty and is replaced, not filled, by getOfficeSuccess. The popup is given whatever
     * list this field holds when it opens, so opening it before the office request returns hands
     * it the empty list.
     */
    private List<OfficeBean> officeBeanList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_deal_teacher;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onClick. The required-view lookups throw when an id
        // is absent, so the layout must already be in the window; the fields stay null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Missing preferences fall back to empty strings, which are then sent as they are.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        //获取科室数据
        mPresenter.getOffice(groupid);
    }

    /**
     * One handler for back, the office picker and confirm, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.ly_office, R.id.tv_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_office:
                new XPopup.Builder(this).asCustom(new ChooseOfficePopup(this, officeBeanList, new ChooseOfficePopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes the list handed to this popup. The name fills the
                        // text the office check reads, and the id is the value that gets sent.
                        tvOffice.setText(officeBeanList.get(position).getName());
                        office_id = officeBeanList.get(position).getId();
                    }

                    @Override
                    public void onDismiss() {

                    }
                })).show();
                break;
            case R.id.tv_comfirm:
                addTeacher();
                break;
        }
    }

    /**
     * Reads all four inputs and stops at the first empty required one, in the order name, phone,
     * office text, with a toast. Otherwise it shows a loading popup and starts the request. Post
     * may be empty. The office check reads the displayed text, not office_id.
     */
    public void addTeacher() {

        name = etTeaName.getText().toString();
        phone = etTeaPhone.getText().toString();
        office = tvOffice.getText().toString();
        post = etPost.getText().toString();


        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("输入的教工名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("输入手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(office)) {
            ToastUtils.show("请选择科室");
            return;
        }

        // Kept in a field so the success and fail callbacks can dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
        mPresenter.addTeacher(email, name, office_id, phone, post);

    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Assigns a new presenter to mPresenter, the object that initData and addTeacher call.
        mPresenter = new SchoolDealTeacherPresenter();
    }

    @Override
    public void dealTeacherSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("添加成功");
        finish();
    }

    @Override
    public void dealTeacherFail(String errorMsg) {

        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // errorMsg is parsed as an integer. For example, the presenter turns a body of
        // {"status":400} into "400", which picks the first message, and 131001 picks the second.
        // Any other value, such as "-1" for a missing status, gets the generic failure toast.
        if (Integer.valueOf(errorMsg) == 400){
            ToastUtils.show("该手机号码对应的教工已经存在");
            return;
        }
        if (Integer.valueOf(errorMsg) == 131001){
            ToastUtils.show("教工已存在");
            return;
        }
        ToastUtils.show("添加失败");
    }

    @Override
    public void getOfficeSuccess(List<OfficeBean> officeBean) {
        // Replaces the list reference; popups opened later, and their item clicks, read this new
        // list.
        officeBeanList = officeBean;

    }
}
