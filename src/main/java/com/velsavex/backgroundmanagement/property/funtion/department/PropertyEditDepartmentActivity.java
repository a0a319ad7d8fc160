/*
 * Renames one department: the name from the "department" extra prefills the input, and confirming
 * sends the account email, the old name and the typed name to the presenter while a progress
 * dialog is shown. editSucceess and getFail share curtime and delaytime so the progress dialog
 * stays up for at least one second before it turns into a success or error dialog, which closes
 * one second later. A clear icon is shown while the input holds text and hidden otherwise. Of the
 * shared contract's callbacks, only the edit and failure ones do anything here.
 */
package com.velsavex.backgroundmanagement.property.funtion.department;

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

public class PropertyEditDepartmentActivity extends BaseMVPActivity<PropertyDealDepartmentPresenter> implements PropertyDealDepartmentContract.View {
    private String email;
    /**
     * Kept as received so the presenter gets the old name even after the user changes the field.
     */
    private String departmentName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    private String newName;

    private SweetAlertDialog sweetAlertDialog;
    /**
     * curtime is the confirm time in ms; delaytime is the wait still needed before the result
     * dialog may appear.
     */
    private long curtime;
    private long delaytime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {
        // INVISIBLE rather than GONE keeps the icon's space, so the input does not change width as
        // text appears or is deleted.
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
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        departmentName = getIntent().getStringExtra("department");
        etInfo.setText(departmentName);
    }


    @OnClick({R.id.tv_comfirm,R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back starts the list screen and closes this one; the list reloads in its
                // onResume.
                Intent intent=new Intent(PropertyEditDepartmentActivity.this,PropertyDepartmentActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_comfirm:
                newName = etInfo.getText().toString();
                // Only an empty string is rejected; a name of spaces passes. On rejection the
                // screen closes without calling the presenter.
                if (newName.isEmpty())
                {
                    ToastUtils.show("输入的部门名称不能空");
                    finish();
                    return;
                }
                sweetAlertDialog = new SweetAlertDialog(PropertyEditDepartmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitleText("正在编辑")
                        .show();
                // Start time of the request, used by both result callbacks to pad the progress
                // dialog to one second.
                curtime = System.currentTimeMillis();
                mPresenter.editDepartment(email,departmentName,newName);

                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new PropertyDealDepartmentPresenter();
    }

    @Override
    public void getFail(String error) {
        delaytime = 0;
        // Example: a reply after 300 ms gives delaytime 1000 − 300 = 700, so the error shows 1000
        // ms after confirm; a reply after 1500 ms leaves delaytime 0 and shows it at once.
        if ((System.currentTimeMillis() - curtime) < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            // error is a numeric code as text, mapped by getErrorString to a string resource;
            // Integer.valueOf throws if the text is not a number.
            sweetAlertDialog.setTitleText("编辑失败")
                    .setContentText(getString(StringUtils.getErrorString(Integer.valueOf(error))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // The error dialog closes after one second, but the activity stays open so the user
            // can try again.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void editSucceess() {

        delaytime = 0;
        if ((System.currentTimeMillis() - curtime) < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        // Same one-second minimum as getFail, measured from curtime.
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("编辑成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                // On success the dialog closes and the activity finishes one second after the
                // success state appears.
                finish();
            }, 1000);
        }, delaytime);

    }

    /**
     * The list and delete callbacks belong to the list screen and are unused here.
     */
    @Override
    public void getDepartmentSucess(List<Department> departmentList) {

    }

    @Override
    public void deleteSuccess(int i) {

    }

    @Override
    public void deleteFail(String errorMeg) {

    }

    @Override
    public void addSucceess() {

    }
}
