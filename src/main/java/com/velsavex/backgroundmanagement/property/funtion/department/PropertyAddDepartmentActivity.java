/*
 * Lets the user type a department name and send it, with the email read from shared preferences,
 * through the presenter's addDepartment. A progress dialog appears on confirm. addSucceess or
 * getFail later turn that same dialog into a success or error state, keep it for one second and
 * close the screen. curtime and delaytime keep the progress state on screen for at least one
 * second before the result shows. The other callbacks of the shared view contract do nothing here.
 */
package com.velsavex.backgroundmanagement.property.funtion.department;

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

public class PropertyAddDepartmentActivity extends BaseMVPActivity<PropertyDealDepartmentPresenter>
    implements PropertyDealDepartmentContract.View {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_type)
  TextView tvType;
  @BindView(R.id.et_info)
  EditText etInfo;
  @BindView(R.id.iv_clear_name)
  ImageView ivClearName;

  private String departmentName;
  private String email;  //用户的邮箱账号
  private SweetAlertDialog sweetAlertDialog;
  /**
   * Time in milliseconds when the add request was sent; both result callbacks measure the elapsed
   * time from it.
   */
  private long curtime;
  /**
   * Remaining wait before the result is shown, recomputed by each result callback.
   */
  private long delaytime;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_editpaltfrominfo;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields and routes clicks on iv_back and tv_comfirm to onClick.
    ButterKnife.bind(this);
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
        // The clear icon shows only while the field holds text. INVISIBLE keeps its layout space,
        // so the field does not shift when the icon toggles.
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
    // If no email is stored, the "" default is what addDepartment later sends.
    email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
  }

  @OnClick({R.id.iv_back, R.id.tv_comfirm})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_comfirm:
        departmentName = etInfo.getText().toString();
        // Only an empty field is rejected. The text is not trimmed, so a name made only of spaces
        // is sent.
        if (departmentName.isEmpty()) {
          ToastUtils.show("输入的部门名称不能空");
          return;
        }
        // Kept in a field because the result callbacks reuse this dialog rather than opening a new
        // one.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在添加")
            .show();
        // Taken just before the request so the callbacks can tell how long the progress state has
        // shown.
        curtime = System.currentTimeMillis();
        mPresenter.addDepartment(email, departmentName);
        break;
    }
  }

  @Override
  public void getFail(String erroCode) {
    delaytime = 0;
    // If the reply comes 300 ms after confirm, delaytime is 700, so the result appears 1000 ms
    // after confirm. A reply after 1500 ms gets delaytime 0 and shows at once.
    if ((System.currentTimeMillis() - curtime) < 1000) {
      delaytime = 1000 - (System.currentTimeMillis() - curtime);
    } else {
      delaytime = 0;
    }
    new Handler().postDelayed(() -> {
      // erroCode is parsed with Integer.valueOf and mapped by StringUtils.getErrorString to a
      // string resource, which supplies the dialog's message.
      sweetAlertDialog.setTitleText("添加失败")
          .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(erroCode))))
          .showCancelButton(false)
          .setCancelClickListener(null)
          .setConfirmClickListener(null)
          .changeAlertType(SweetAlertDialog.ERROR_TYPE);
      // After another second the dialog closes and the activity finishes, so a failed add also
      // leaves the screen.
      new Handler().postDelayed(() -> {
        sweetAlertDialog.dismiss();
        finish();
      }, 1000);
    }, delaytime);

  }

  @Override
  public void getDepartmentSucess(List<Department> departments) {

  }

  @Override
  public void deleteSuccess(int position) {

  }

  @Override
  public void deleteFail(String erroCode) {

  }

  @Override
  public void addSucceess() {
    // Same at-least-one-second timing as getFail, measured from the same curtime.
    delaytime = 0;
    if ((System.currentTimeMillis() - curtime) < 1000) {
      delaytime = 1000 - (System.currentTimeMillis() - curtime);
    } else {
      delaytime = 0;
    }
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
  public void editSucceess() {

  }

  @Override
  public void setPresenter(BaseContract.BasePresenter presenter) {
    // The argument is ignored; a new PropertyDealDepartmentPresenter is created each time.
    this.mPresenter = new PropertyDealDepartmentPresenter();
  }
}
