/*
 * Collects a department name and submits it through DealDepartmentPresenter, then reports the
 * result in a SweetAlert dialog before closing. The title, label and hint are set at runtime, and
 * initData reads the company email from shared preferences. A confirm tap records curtime, opens a
 * progress dialog and starts the request. The presenter then calls addSucceess or getFail. Both
 * keep the progress dialog up for at least one second since the tap, switch it to a result type,
 * and finish the activity one second later.
 */
package com.velsavex.backgroundmanagement.company.funtion.department;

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

public class AddDepartmentActivity extends BaseMVPActivity<DealDepartmentPresenter> implements DealDepartmentContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    private String departmentName;
    private String email;
    /**
     * Created on each valid confirm tap and then reused by the result callbacks. Those callbacks
     * rely on it existing, which holds because addDepartment is only called right after it is
     * created.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * curtime is the submit time in milliseconds. Each callback recomputes delaytime as the wait
     * still needed to reach one second after curtime.
     */
    private long curtime, delaytime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        // Shows the clear icon while the field has text. INVISIBLE rather than GONE keeps the
        // icon's space, so the row does not shift as text is typed or removed.
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    ivClearName.setVisibility(View.VISIBLE);
                } else {
                    ivClearName.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("添加部门");
        tvType.setText("部门名称");
        etInfo.setHint("请输入部门名称");
        // Falls back to an empty string when no email is stored, and the value is sent with the
        // request as it is.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                departmentName = etInfo.getText().toString();
                // Only a zero-length name is rejected here. A name made of spaces passes and is
                // sent unchanged.
                if (departmentName.isEmpty()) {
                    ToastUtils.show("输入的部门名称不能空");
                } else {
                    sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitleText("正在添加").show();
                    // Taken before the request starts so that either callback can measure how long
                    // the progress dialog has been showing.
                    curtime = System.currentTimeMillis();
                    mPresenter.addDepartment(email, departmentName);
                }
                break;
        }
    }

    @Override
    public void getFail(String errorCode) {
        delaytime = 0;
        // Example: a failure arriving 300 ms after the tap gives delaytime 700, so the error shows
        // about one second after the tap. A reply after 1500 ms gives 0 and shows at once.
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            // errorCode must be a numeric string. It is parsed with Integer.valueOf, and
            // StringUtils.getErrorString maps the number to a string resource id.
            sweetAlertDialog.setTitleText("添加失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // Leaves the result visible for one second, then closes the dialog and this screen.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void addSucceess() {
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        // Uses the same minimum-display timing as getFail, so even an instant success first shows
        // the spinner for a full second.
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // A new DealDepartmentPresenter is assigned to mPresenter here.
        mPresenter = new DealDepartmentPresenter();
    }

    /**
     * The list, edit and delete callbacks of the shared contract have no work here, because this
     * screen only ever calls addDepartment.
     */
    @Override
    public void getDepartmentSucess(List<Department> departments) {

    }

    @Override
    public void editSucceess() {

    }

    @Override
    public void deleteSuccess(int position) {

    }

    @Override
    public void deleteFail(String errorCode) {

    }

}
