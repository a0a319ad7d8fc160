/*
 * Screen for editing an existing staff record; it shares its layout and its presenter with the add
 * screen. initData loads the office list and relabels the title and confirm button. It then fills
 * the form from the TeacherBean passed in the intent under "teacherBean" and locks the phone
 * field. Confirming checks the form the same way as the add screen and sends a PUT through
 * editTeacher with the record's id. Success closes the screen, and any failure shows one generic
 * message whatever status comes back.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher.deal;

import android.content.Intent;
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
import com.velsavex.backgroundmanagement.bean.TeacherBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseOfficePopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

public class SchoolEditTeacherActivity extends BaseMVPActivity<SchoolDealTeacherPresenter> implements SchoolDealTeacherContract.View {
    @BindView(R.id.et_tea_name)
    EditText etTeaName;
    @BindView(R.id.et_tea_phone)
    EditText etTeaPhone;
    @BindView(R.id.tv_office)
    TextView tvOffice;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;


    private LoadingPopupView mLoadingPopup;

    private String name;
    private String phone;
    private String office;
    private String post;
    private String email;
    private String groupid;
    /**
     * The record being edited, taken from the launching intent; its id chooses which record the
     * update targets.
     */
    private TeacherBean teacherBean;
    private Intent teacherIntent;
    /**
     * Seeded from the record, so confirming without picking an office keeps the current one; a
     * pick from the popup overwrites it.
     */
    private int office_id;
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
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        // Started before the form is filled; the list arrives later through getOfficeSuccess.
        mPresenter.getOffice(groupid);
        // The layout is shared with the add screen, so the title and button text are replaced
        // here.
        tvTitle.setText("编辑教工");
        tvComfirm.setText("确定编辑");

        teacherIntent = getIntent();
        teacherBean = (TeacherBean) teacherIntent.getSerializableExtra("teacherBean");
        // Without the extra, the form stays blank and office_id stays 0.
        if (teacherBean == null) {
            return;
        }
        tvOffice.setText(teacherBean.getOffice());
        etTeaPhone.setText(teacherBean.getPhone());
        // The phone can't be changed here, but its current value is still sent in the body.
        etTeaPhone.setEnabled(false);
        etTeaName.setText(teacherBean.getName());
        etPost.setText(teacherBean.getOccupation());
        // Converted with Integer.valueOf; this is the office id sent unless another office is
        // picked.
        office_id = Integer.valueOf(teacherBean.getOffice_id());

    }

    @OnClick({R.id.iv_back, R.id.ly_office, R.id.tv_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_office:
                // The popup receives the current list; until getOfficeSuccess runs, that is the
                // initial empty list.
                new XPopup.Builder(this).asCustom(new ChooseOfficePopup(this, officeBeanList, new ChooseOfficePopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        tvOffice.setText(officeBeanList.get(position).getName());
                        office_id = officeBeanList.get(position).getId();
                    }

                    @Override
                    public void onDismiss() {

                    }
                })).show();
                break;
            case R.id.tv_comfirm:
                editTeachcer();
                break;
        }
    }

    /**
     * Runs the same checks in the same order as the add screen (name, phone, office text), then
     * passes the record id from teacherBean along with the form values.
     */
    public void editTeachcer() {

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

        // Stored so the result callbacks can dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑").show();
        mPresenter.editTeacher(email, name, office_id, phone, post, teacherBean.getId());

    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Assigns a new presenter to mPresenter, the object that initData and editTeachcer call.
        mPresenter = new SchoolDealTeacherPresenter();
    }

    @Override
    public void dealTeacherSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // Closes the screen first, then shows the success toast.
        finish();
        ToastUtils.show("编辑成功");
    }

    @Override
    public void dealTeacherFail(String errorMsg) {

        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // errorMsg is not read, so every failure shows the same text.
        ToastUtils.show("编辑失败");
    }

    @Override
    public void getOfficeSuccess(List<OfficeBean> officeBeans) {
        // Replaces the reference; popups opened afterwards, and their item clicks, read this list.
        officeBeanList = officeBeans;

    }
}
