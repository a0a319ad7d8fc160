/*
 * Renames one department. The current name arrives in the "department" intent extra and prefills
 * the text field, and confirming sends the email, the old name and the new name to the presenter's
 * editDepartment. A progress dialog covers the request; editSucceess or getFail turns it into a
 * success or error dialog no sooner than one second after confirm, shows that for one more second,
 * then closes the screen. An empty name shows a toast and closes the screen without any request.
 * The list, delete and getError callbacks do nothing here.
 */
package com.velsavex.backgroundmanagement.edu.funtion.department;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;

import java.util.List;

public class EduEditDepartmentActivity extends BaseMVPActivity<EduDealDepartmentPresenter> implements EduDealDepartmentContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    private String email;
    /**
     * The original name, sent as the key of the department to rename; this class never changes it.
     */
    private String departmentName;
    private String newName;
    private SweetAlertDialog sweetAlertDialog;
    //两次延迟时间
    private long delaytime;
    //当前时间
    private long curtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    protected void initView() {
        etInfo.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the clear icon's layout space while the field is empty.
                if (s.toString().length() > 0) {
                    ivClearName.setVisibility(View.VISIBLE);
                } else {
                    ivClearName.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑部门");
        tvType.setText("部门名称");
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // If the extra is missing this is null, and setText(null) leaves the field empty.
        departmentName = getIntent().getStringExtra("department");
        etInfo.setText(departmentName);
    }


    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                //判断部门名称输入是否为空
                newName = etInfo.getText().toString();
                // Only a zero-length name is rejected; whitespace-only input is sent as it is.
                if (newName.isEmpty()) {
                    ToastUtils.show("输入的部门名称不能空");
                    // Closes without calling the presenter, so the name stays unchanged.
                    finish();
                    return;
                }
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitleText("正在编辑").show();
                // Start time for the one-second minimum applied in editSucceess and getFail.
                curtime = System.currentTimeMillis();
                mPresenter.editDepartment(email,departmentName,newName);
                break;
        }
    }

    @Override
    public void addSucceess() {

    }

    @Override
    public void getFail(String errorCode) {
        delaytime = 0;
        // Example: a failure after 400 ms gives delaytime 600, so the progress dialog stays up
        // 1000 ms in all. A reply after 1200 ms gives 0.
        if ((System.currentTimeMillis() - curtime) < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog
                    .setTitleText("编辑失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode))))
                    .showCancelButton(false)
                    .setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);

            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                // The screen closes after a failure too, which returns the user to the list
                // instead of letting them retry here.
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void editSucceess() {
        delaytime = 0;
        if ((System.currentTimeMillis() - curtime) < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog
                    .setTitleText("编辑成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                // Closing returns to EduDepartmentActivity, whose onResume reloads the list with
                // the new name.
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and assigns a new presenter.
        mPresenter=new EduDealDepartmentPresenter();
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {

    }

    @Override
    public void deleteSuccess(int position) {

    }

    @Override
    public void getError(String errorCode) {

    }
}
