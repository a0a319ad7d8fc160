/*
 * Form screen for adding one student: the user picks a grade, then a class of that grade, then a
 * student type, enters a name and an ID card number, and confirms. initData loads the grades for
 * the stored group id. Choosing a grade clears the class and asks the presenter for that grade's
 * classes. The presenter's callbacks replace gradeBeanList and classBeanList. addStu checks every
 * field, maps the type label to its request code and sends the add with the grade_id and class_id
 * saved from the popups. The result stays RESULT_CANCELED unless the presenter reports success.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.deal;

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
import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseClassPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseGradePopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SchoolAddStudentActivity extends BaseMVPActivity<SchoolDealStudentPresenter>
        implements SchoolDealStudentContract.View{

    @BindView(R.id.et_stu_name)
    EditText etStuName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.et_cardnum)
    EditText etCardnum;

    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * groupid comes from shared preferences in initData. The others are snapshots of the form
     * taken in addStu; grade is also read when the class row is clicked.
     */
    private String groupid, name, cardNum, grade, className;
    /**
     * Set in the popup callbacks and 0 until a choice is made. A new grade does not reset
     * class_id, so addStu depends on the cleared class text to force a fresh class choice.
     */
    private int grade_id, class_id;
    private List<GradeBean> gradeBeanList = new ArrayList<>();
    private List<ClassBean> classBeanList = new ArrayList<>();
    /**
     * Rebuilt with the three labels each time the type popup opens; they must match the cases of
     * addStu's switch.
     */
    private List<String> studentType = new ArrayList<>();
    /**
     * Request code for the student type, chosen in addStu from the label in tvType.
     */
    private String type;
    /**
     * Shown while an add is in flight and dismissed by either result callback.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so every exit other than a successful add returns RESULT_CANCELED to the
        // caller.
        setResult(RESULT_CANCELED);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A missing group id is read as an empty string and is still passed to the presenter.
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        mPresenter.getAllGrade(groupid);
        // This is the label addStu maps to "ordinary", so a student added without opening the type
        // popup is saved with that type.
        tvType.setText("普通学生");
    }

    @OnClick({R.id.iv_back, R.id.ly_grade, R.id.ly_class,
            R.id.tv_comfirm, R.id.ly_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_grade:
                new XPopup.Builder(this)
                        .asCustom(new ChooseGradePopup(this, gradeBeanList, new ChooseGradePopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Changing the grade empties the class text and list before the
                                // new grade's classes are requested, so a class of the old grade
                                // cannot remain chosen; the new list arrives later through
                                // getClassSuccess.
                                tvGrade.setText(gradeBeanList.get(position).getName());
                                grade_id = gradeBeanList.get(position).getId();
                                tvClass.setText("");
                                classBeanList = new ArrayList<>();
                                mPresenter.getAllClass(groupid, String.valueOf(gradeBeanList.get(position).getId()));
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
            case R.id.ly_class:
                // The class popup needs a grade first. It shows whatever list the latest
                // getClassSuccess delivered, and is empty until the chosen grade's list arrives.
                grade = tvGrade.getText().toString();
                if (TextUtils.isEmpty(grade)) {
                    ToastUtils.show("请先选择年级");
                    return;
                }
                new XPopup.Builder(this)
                        .asCustom(new ChooseClassPopup(this, classBeanList, new ChooseClassPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                tvClass.setText(classBeanList.get(position).getName());
                                class_id = classBeanList.get(position).getId();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
            case R.id.tv_comfirm:
                addStu();
                break;
            case R.id.ly_type:
                studentType = new ArrayList<>();
                studentType.add("住校生");
                studentType.add("走读生");
                studentType.add("普通学生");
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, studentType, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The choice is kept only as the label in tvType, and addStu turns
                                // it into a code.
                                String typeName = studentType.get(position);
                                tvType.setText(typeName);
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }))
                        .show();
        }
    }


    public void addStu() {
        // Checks run in form order, and the first failure shows one toast and stops. For example,
        // an empty name is reported even when the card number is also wrong.
        name = etStuName.getText().toString();
        cardNum = etCardnum.getText().toString();
        grade = tvGrade.getText().toString();
        className = tvClass.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("输入的学生名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.show("输入身份证不能为空");
            return;
        }
        // StringUtils.isCardNum decides which ID card format is accepted; once it passes, the
        // number is sent as typed.
        if(!StringUtils.isCardNum(cardNum)){
            ToastUtils.show("输入身份证格式不正确");
            return;
        }
        if (TextUtils.isEmpty(grade)) {
            ToastUtils.show("请选择年级");
            return;
        }
        if (TextUtils.isEmpty(className)) {
            ToastUtils.show("请选择班级");
            return;
        }
        if (TextUtils.isEmpty(tvType.getText().toString())) {
            ToastUtils.show("请选择学生类型");
            return;
        }
        String typeName = tvType.getText().toString();
        // The first popup label maps to "live", the second to "extern" and the third to
        // "ordinary".
        switch (typeName) {
            case "住校生":
                type = "live";
                break;
            case "走读生":
                type = "extern";
                break;
            case "普通学生":
                type = "ordinary";
                break;
        }
        // Kept in a field so that whichever result callback runs can dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
        mPresenter.addStu(groupid, grade_id, class_id, name, cardNum, type);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_deal_stu;
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The presenter is created here whatever argument is passed in.
        mPresenter = new SchoolDealStudentPresenter();
    }

    @Override
    public void getAllGradeSuccess(List<GradeBean> list) {
        // Replaces the list; a grade popup opened before this arrives is built on the earlier
        // list, which starts empty.
        this.gradeBeanList = list;
    }

    @Override
    public void getClassSuccess(List<ClassBean> list) {
        this.classBeanList = list;
    }

    @Override
    public void checkFaceResult(boolean isSuccess, String hint, File f, String url) {

    }

    @Override
    public void dealStuSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("添加成功");
        // RESULT_OK replaces the RESULT_CANCELED set in onCreate, so the caller can tell that a
        // student was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void dealFail(String status) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // status is parsed as an integer. Code 130004 gets its own toast, and every other code
        // gets the generic failure toast.
        int errorcode = Integer.valueOf(status);
        if(errorcode==130004){
            ToastUtils.show("学生已存在");
            return;
        }
        ToastUtils.show("添加失败");
    }
}
