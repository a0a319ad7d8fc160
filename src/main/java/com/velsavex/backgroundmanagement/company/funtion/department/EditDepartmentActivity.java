/*
 * Screen for renaming one department. initData fills the text field with the name passed in the
 * launching Intent under "department" and reads the stored email. The confirm click sends the old
 * and new names to DealDepartmentPresenter. While that request runs, a progress SweetAlertDialog
 * is shown. editSucceess and getFail then reuse that same dialog and the start time, both held in
 * fields, so they can only follow a confirm click. Each outcome keeps the dialog up for at least
 * one second, shows the result for one more second, then finishes the activity.
 */
package com.velsavex.backgroundmanagement.company.funtion.department;

import android.content.Intent;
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

public class EditDepartmentActivity extends BaseMVPActivity<DealDepartmentPresenter>
        implements DealDepartmentContract.View {
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_info)
    EditText etInfo;
    /**
     * Original name from the Intent, null if the extra is absent. It is sent as the key of the
     * department to rename and is not changed by typing in the field.
     */
    private String departmentName;
    private String email;
    private String newName;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Time in milliseconds when the edit request was sent. Both result callbacks measure elapsed
     * time from it.
     */
    private long curTime;
    /**
     * Wait before the result is shown, so the progress dialog stays up for at least one second.
     * Each callback recomputes it from zero.
     */
    private long delayTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Shows the clear icon only while the field holds text. INVISIBLE rather than GONE keeps
        // the icon's space in the layout.
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
        // Email saved in preferences, or an empty string if none is stored. It goes with the edit
        // request.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        departmentName = getIntent().getStringExtra("department");
        etInfo.setText(departmentName);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and creates this screen's own presenter.
        mPresenter = new DealDepartmentPresenter();
    }

    @OnClick({R.id.tv_comfirm, R.id.iv_back})
    public void onClick(View v) {
        int id = v.getId();
        // Back starts DepartmentActivity explicitly and then finishes this screen.
        if (id == R.id.iv_back) {
            Intent intent = new Intent(this, DepartmentActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.tv_comfirm) {
            newName = etInfo.getText().toString();
            // An empty name shows a toast and closes the screen without sending any request, so no
            // dialog is created.
            if (newName.isEmpty()) {
                ToastUtils.show("输入的部门名称不能空");
                finish();
                return;
            }
            sweetAlertDialog = new SweetAlertDialog(EditDepartmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.setTitleText("正在编辑").show();
            // Recorded just before the request is sent, so the callbacks can tell how long the
            // progress dialog has been showing.
            curTime = System.currentTimeMillis();
            mPresenter.editDepartment(email, departmentName, newName);
        }
    }

    /**
     * Left empty because this screen only issues edit requests.
     */
    @Override
    public void getDepartmentSucess(List<Department> departmentList) {

    }

    @Override
    public void getFail(String errorCode) {
        delayTime = 0;
        // Example: if the failure arrives 300 ms after sending, delayTime is 1000 - 300 = 700, so
        // the result appears at the one-second mark. At 1000 ms or later it stays 0.
        if (System.currentTimeMillis() - curTime < 1000) {
            delayTime =  1000 - (System.currentTimeMillis() - curTime);
        }
        new Handler().postDelayed(() -> {
            // Turns the existing progress dialog into the result dialog, with the message looked
            // up from the numeric code. Integer.valueOf throws NumberFormatException if errorCode
            // is not a number.
            sweetAlertDialog
                    .setTitleText("编辑失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            // The result stays on screen for one second before the dialog is dismissed and the
            // activity ends.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delayTime);
    }

    @Override
    public void deleteSuccess(int pos) {

    }

    @Override
    public void deleteFail(String errorCode) {

    }

    @Override
    public void addSucceess() {

    }

    @Override
    public void editSucceess() {
        // Same one-second minimum as in getFail, computed from curTime.
        delayTime = 0;
        if (System.currentTimeMillis() - curTime < 1000) {
            delayTime =  1000 - (System.currentTimeMillis() - curTime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog
                    .setTitleText("编辑成功")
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
}
