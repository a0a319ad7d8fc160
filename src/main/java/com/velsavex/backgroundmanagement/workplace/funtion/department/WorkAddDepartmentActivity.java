/*
 * Collects one name in a text field and asks a presenter to create it under the email read from
 * preferences. A confirm click checks the field, opens a progress dialog and records the start
 * time; the presenter then calls addSucceess or getFail. Both callbacks turn that same dialog into
 * a result dialog no sooner than one second after the click, keep it for another second, then
 * close the activity. The list, edit and delete callbacks of the contract do nothing on this
 * screen.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department;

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

public class WorkAddDepartmentActivity extends BaseMVPActivity<WorkDealDepartmentPresenter> implements WorkDealDepartmentContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    /**
     * Created on each confirm click; the result callbacks reuse this instance instead of making a
     * new one, so they rely on onClick having run first.
     */
    private SweetAlertDialog sweetAlertDialog;
    private String email;
    private String departmentName;
    /**
     * Time of the latest confirm click in milliseconds, the base for the minimum dialog time.
     */
    private long curtime;
    /**
     * Wait before the result dialog appears, recomputed by each result callback.
     */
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
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the field holds text; INVISIBLE keeps the icon's
                // space, so the row does not shift.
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
        tvTitle.setText("添加班组");
        tvType.setText("班组名称");
        etInfo.setHint("请输入班组名称");
        // An empty string stands in when no email is saved, and it is sent as is.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");

    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                // Only an empty string is rejected; a name made only of spaces passes and is sent
                // unchanged.
                departmentName = etInfo.getText().toString();
                if (departmentName.isEmpty()) {
                    ToastUtils.show("输入的班组名称不能空");
                    return;
                }
                sweetAlertDialog = new SweetAlertDialog(WorkAddDepartmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitleText("正在添加").show();
                // Taken just before the request, so the delay in the callbacks is measured from
                // here.
                curtime = System.currentTimeMillis();
                mPresenter.addDepartment(email, departmentName);
                break;
        }
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and builds a new presenter for this screen, so it shares no state
        // with the list screen's presenter.
        mPresenter = new WorkDealDepartmentPresenter();
    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {

    }


    @Override
    public void editSucceess() {

    }

    @Override
    public void getFail(String code) {

        // keep the progress dialog visible for at least one second
        delaytime = 0L;
        // Example: a reply 300 ms after the click gives 1000 - 300 = 700 ms of wait; a reply after
        // 1500 ms gives 0 and the dialog changes at once.
        if (System.currentTimeMillis() - curtime < 1000L) {
            delaytime = 1000L - (System.currentTimeMillis() - curtime);
        }
        // The dialog update is posted to a Handler on the current thread's looper; the message
        // text is a string resource chosen from the numeric code.
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(code))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // The error dialog stays for one second, then the dialog and the screen both close, so
            // the user leaves this screen even when the add failed.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000L);

        }, delaytime);

    }

    @Override
    public void addSucceess() {

        // keep the progress dialog visible for at least one second
        delaytime = 0L;
        if (System.currentTimeMillis() - curtime < 1000L) {
            delaytime = 1000L - (System.currentTimeMillis() - curtime);
        }
        // Same timing as the failure path, so a fast success still shows the progress dialog for
        // about one second.
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            // The success dialog stays for one second before the screen closes; the list screen
            // fetches again in its onResume.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000L);

        }, delaytime);


    }

    @Override
    public void deleteFail(String message) {

    }

    @Override
    public void deleteSuccess(int position) {

    }
}
