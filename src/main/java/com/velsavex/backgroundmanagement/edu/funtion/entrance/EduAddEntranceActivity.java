/*
 * Binds a new entrance device to the account. The user types or scans a serial number and enters a
 * key and an address. The confirm button then sends all three, with the stored email, to the
 * presenter's bindDevice. A progress dialog opened on confirm is later turned into a success or
 * failure dialog by bindSuccess or getError, and both then close the screen. Scanning goes through
 * IntentIntegrator with a custom capture screen, and onActivityResult puts the serial part of the
 * scanned "name=serial" text into the serial field.
 */
package com.velsavex.backgroundmanagement.edu.funtion.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.zxing.CustomCaptureActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;

import java.util.List;

public class EduAddEntranceActivity extends BaseMVPActivity<EduEntrancePresenter> implements EduEntranceContract.View {

    @BindView(R.id.et_serialnum)
    EditText etSerialnum;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_address)
    EditText etAddress;
    /**
     * email is loaded once in initData; the other three are read from the text fields on each
     * confirm tap.
     */
    private String email, serialnum, password, address;
    /**
     * Time the bind request was sent; bindSuccess and getError read it to keep the progress dialog
     * up for at least one second.
     */
    private long curtime;
    private long delaytime;
    /**
     * Created on each valid confirm tap; the result callbacks use it, so they rely on a confirm
     * having run first.
     */
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binddevice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // An empty string is the fallback when no email is stored, and it is passed to bindDevice
        // as it is.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");

    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The passed presenter is ignored; a new EduEntrancePresenter is made on each call.
        mPresenter = new EduEntrancePresenter();
    }

    @OnClick({R.id.iv_back, R.id.iv_qr,R.id.tv_comfirm})
    public  void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                password = etPassword.getText().toString();
                serialnum = etSerialnum.getText().toString();
                address = etAddress.getText().toString();
                // The checks stop at the first empty field, so only one toast shows, and text made
                // only of spaces counts as filled.
                if (serialnum.isEmpty()){
                    ToastUtils.show("设备序列号不能为空");
                }else  if (password.isEmpty()){
                    ToastUtils.show("密钥不能为空");
                }else  if (address.isEmpty()){
                    ToastUtils.show("地址不能空");
                }else {
                    sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitleText("正在绑定")
                            .show();
                    // Stamped just before the request, so the delay worked out in bindSuccess and
                    // getError counts from this moment.
                    curtime = System.currentTimeMillis();
                    mPresenter.bindDevice(email,address,password,serialnum);
                }

                break;
            case R.id.iv_qr:
                // The scan result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(this);
                //重新定义界面
                integrator.setCaptureActivity(CustomCaptureActivity.class);
                integrator.initiateScan();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty UserInfo.serialnum takes priority over the scan result in data. It is
        // cleared once read, so it applies to one result only, and text without "=" is dropped
        // with the field left unchanged.
        if (!UserInfo.serialnum.isEmpty()){
            //处理已保存的二维码内容（格式为 名称=序列号）
            if (!UserInfo.serialnum.contains("=")) {
                UserInfo.serialnum = "";
                return;
            }
            // Splits at the first "=": "Gate=AB12" gives title "Gate" and serial "AB12", and
            // "a=b=c" gives serial "b=c".
            String title = UserInfo.serialnum.substring(0, UserInfo.serialnum.indexOf("="));
            String qrSerialnum = UserInfo.serialnum.substring(title.length() + 1, UserInfo.serialnum.length());
            Log.i("test", "onActivityResult: " + qrSerialnum);
            UserInfo.serialnum ="";
            etSerialnum.setText(qrSerialnum);
        }else {
            //识别自带的扫描界面
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // A null result means the request was not a scan, so it goes to the superclass; a scan
            // with no contents or no "=" leaves the field as it was.
            if (result != null) {
                if (result.getContents() != null && result.getContents().contains("=")) {
                    String title = result.getContents().substring(0, result.getContents().indexOf("="));
                    String qrSerialnum = result.getContents().substring(title.length() + 1, result.getContents().length());
                    Log.i("test", "onActivityResult: " + qrSerialnum);
                    etSerialnum.setText(qrSerialnum);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
    @Override
    public void bindSuccess() {
        delaytime = 0;
        // Holds the progress dialog for at least 1000 ms: a reply after 300 ms waits another 700
        // ms, and one after 1500 ms shows at once.
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("绑定成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            // The success dialog stays for 1000 ms, then the screen closes.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }


    @Override
    public void getError(String errorCode) {
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            // errorCode must parse as an integer or Integer.valueOf throws. The value from
            // StringUtils.getErrorString is used as a string resource id for both the title and
            // the text.
            sweetAlertDialog.setTitleText("绑定失败:" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode))))
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            // The screen closes after a failure too, so retrying means opening it again.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }

    /**
     * The remaining callbacks belong to the shared contract and have nothing to do on this screen.
     */
    @Override
    public void unbindSuccess() {

    }

    @Override
    public void getEntranceSuccess(List<Device> devices) {

    }

    @Override
    public void editDeviceSuccess() {

    }

    @Override
    public void getDepartmentSucess(List<Department> departments) {

    }

    @Override
    public void deltePermissonSuccess() {

    }

    @Override
    public void delteunBindFail(String errorCode) {

    }
}
