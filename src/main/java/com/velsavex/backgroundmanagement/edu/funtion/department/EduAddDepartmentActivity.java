/*
 * Screen for adding one department. The user types a name and confirms, and the presenter sends it
 * to the server while a progress dialog spins. The activity records the time of the tap, and the
 * presenter replies through addSucceess or getFail. Both callbacks turn the same dialog into a
 * success or error alert, then dismiss it and close the screen. The account email sent with the
 * request is read from shared preferences in initData. The other View callbacks are left empty
 * because this screen only adds.
 */
package com.velsavex.backgroundmanagement.edu.funtion.department;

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
import butterknife.ButterKnife;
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

public class EduAddDepartmentActivity extends BaseMVPActivity<EduDealDepartmentPresenter> implements EduDealDepartmentContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    /**
     * Created on each confirm and shared by both result callbacks, which change its alert type
     * instead of opening a second dialog.
     */
    private SweetAlertDialog sweetAlertDialog;
    private String departmentName;
    private String email;
    /**
     * curtime is the time of the last confirm tap; delaytime is how much longer the progress state
     * must stay, and it is recomputed in each result callback.
     */
    private long curtime;
    private long delaytime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    protected void initView() {
        // Shows ivClearName only while the field has text. It uses INVISIBLE rather than GONE, so
        // hiding it does not shift the surrounding layout.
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
        tvTitle.setText("添加群体");
        tvType.setText("群体名称");
        etInfo.setHint("请输入群体名称");
        // Falls back to an empty string when no email is stored, so the request is still built and
        // sent with an empty email field.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
    }


    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back explicitly starts the department screen again and then finishes this one,
                // rather than only finishing.
                startActivity(new Intent(EduAddDepartmentActivity.this, EduDepartmentActivity.class));
                finish();
                break;
            case R.id.tv_comfirm:
                departmentName = etInfo.getText().toString();
                // Only a completely empty field is rejected; a name made only of spaces passes the
                // check and is sent as typed.
                if (departmentName.isEmpty()) {
                    ToastUtils.show("输入的群体名称不能空");
                } else {
                    sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitleText("正在添加");
                    sweetAlertDialog.show();
                    // Taken just before the request goes out, so the callbacks can measure how
                    // long the progress dialog has been showing.
                    curtime = System.currentTimeMillis();
                    mPresenter.addDepartment(email, departmentName);
                }
                break;
        }
    }

    @Override
    public void getError(String error) {

    }

    @Override
    public void getFail(String errorStatus) {
        // keep the progress dialog visible for at least one second
        delaytime = 0;
        // Example: if the failure arrives 300 ms after the tap, delaytime becomes 700, so the
        // error shows about 1000 ms after the tap. A reply that takes 1000 ms or more leaves
        // delaytime at 0.
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            // errorStatus is parsed as an integer and mapped by StringUtils.getErrorString to a
            // string resource id. That text appears in the title after the prefix and again as the
            // body.
            sweetAlertDialog.setTitleText("添加失败:" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorStatus))))
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorStatus))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // The error alert stays for one second, then the dialog closes and the activity
            // finishes, so a failed add also leaves the screen.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void deleteSuccess(int position) {

    }

    @Override
    public void addSucceess() {
        // keep the progress dialog visible for at least one second
        delaytime = 0;
        // The same floor applies as in getFail: a success 200 ms after the tap waits 800 ms before
        // the dialog turns into the success alert.
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            // After one more second the dialog is dismissed and the screen closes without setting
            // a result.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);

        }, delaytime);
    }

    @Override
    public void editSucceess() {

    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new EduDealDepartmentPresenter();

    }


}
