/*
 * Configures a group with one of two house types and a code, and sends that configuration to the
 * server. Tapping a row selects its type: the image toggles act as a two-way radio choice stored
 * in houseType. Save opens a confirmation dialog, and confirming posts group id, house type and
 * code as JSON with the user's bearer token. A delayed Handler message serves as a 30-second
 * timeout. Both network callbacks cancel that message, and onDestroy clears and nulls the Handler.
 */
package com.velsavex.backgroundmanagement.community.funtion.child;

import com.velsavex.backgroundmanagement.App;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DgSettingActivity extends BaseActivity {

  @BindView(R.id.cb_dg_community)
  ImageView cb_dg_community;
  @BindView(R.id.cb_dg_renter)
  ImageView cb_dg_renter;
  @BindView(R.id.et_code)
  EditText et_code;
  /**
   * Holds 1 for the community row and 2 for the renter row, and is sent unchanged as house_type.
   */
  int houseType = 1;
  private LoadingPopupView mLoadingPopup;

  /**
   * Every message it receives is treated as the request timeout: it shows a toast and closes the
   * loading popup if one exists.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ToastUtils.show("服务器超时请重试");
      if (mLoadingPopup != null) {
        mLoadingPopup.dismiss();
      }
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_dg_settings;
  }

  @Override
  protected void initData() {
    // The flag key has the group id appended, so the flag is recorded separately for each group.
    SpUtil.putBoolean(this, "has_gone_in_dg_setting" + UserInfo.groupId, true);
    // Starts with the community type selected, which matches the default houseType of 1.
    unCheckAll();
    houseType = 1;
    cb_dg_community.setImageResource(R.drawable.sel_check);
  }

  @Override
  protected void initView() {

  }

  /**
   * 全部取消选择按钮的选择状态
   */
  private void unCheckAll() {
    // Callers reset both images and then set one, so exactly one option ever looks checked.
    cb_dg_community.setImageResource(R.drawable.sel_nor);
    cb_dg_renter.setImageResource(R.drawable.sel_nor);
  }

  @OnClick({R.id.iv_back, R.id.tv_save, R.id.ll_dg_community, R.id.ll_dg_renter})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.ll_dg_community:
        unCheckAll();
        houseType = 1;
        cb_dg_community.setImageResource(R.drawable.sel_check);
        break;
      case R.id.ll_dg_renter:
        unCheckAll();
        houseType = 2;
        cb_dg_renter.setImageResource(R.drawable.sel_check);
        break;
      case R.id.tv_save:
        saveDialogShow();
        break;

      default:
        break;
    }
  }

  public void saveDialogShow() {
    // The code is read when the dialog opens, and this captured value is the one posted on
    // confirm.
    final String code = et_code.getText().toString();
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    View view = View.inflate(this, R.layout.dialog_dg_save_setting, null); //自定义布局
    TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
    TextView tv_cancel = view.findViewById(R.id.tv_cancel);
    TextView tv_message = view.findViewById(R.id.tv_message);
    builder.setView(view);

    final AlertDialog alertDialog = builder.show();
    // A transparent window background lets the custom layout's own shape show instead of the
    // default dialog frame.
    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Back presses and outside taps do not close the dialog, so it can only end through the
    // confirm or cancel button.
    alertDialog.setCancelable(false);

    tv_comfirm.setOnClickListener((v) -> {
      //保存业务逻辑
      alertDialog.dismiss();
      generateBuilding(code);
    });

    tv_cancel.setOnClickListener((v) -> {
      //取消业务逻辑
      alertDialog.dismiss();
    });
  }

  public void generateBuilding(final String code) {
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("groupid", UserInfo.groupId);
      jsonObject.put("house_type", houseType);
      jsonObject.put("code", code);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Kept in a field so the timeout handler and both callbacks can dismiss it.
    mLoadingPopup = (LoadingPopupView) new XPopup.Builder(DgSettingActivity.this)
        .asLoading("正在请求")
        .show();
    // Schedules message 0 after 30,000 ms; the removeMessages(0) calls in the callbacks cancel it
    // when a response arrives first.
    mHandler.sendEmptyMessageDelayed(0, 1000 * 30);
    PostRequest<String> stringPostRequest = OkGo.<String>post(App.BASE_URL + "/facex/api/v1/dginfo/v2/generate_dg").
        headers("Authorization", "Bearer " + UserInfo.token).upJson(jsonObject.toString());
    stringPostRequest.execute(new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        // the handler is cleared in onDestroy, the response may arrive later
        if (mHandler != null) {
          mHandler.removeMessages(0);
        }
        try {
          // Everything from here on sits inside a catch that ignores all exceptions, so a body
          // that cannot be parsed gives no toast.
          mLoadingPopup.dismiss();

          JSONObject responeJson = new JSONObject(response.body());
          String status = responeJson.optString("status");
          // optString returns an empty string when status is missing, so that case falls through
          // to the message toast.
          if ("0".equals(status)) {
            ToastUtils.show("配置成功");
            finish();
          } else {
            ToastUtils.show(responeJson.optString("message"));
          }
        } catch (Exception ignored) {
        }
      }

      @Override
      public void onError(Response<String> response) {
        // Any error reported by OkGo is shown to the user as a timeout, whatever its actual cause.
        super.onError(response);
        if (mHandler != null) {
          mHandler.removeMessages(0);
        }
        if (mLoadingPopup != null) {
          mLoadingPopup.dismiss();
        }
        ToastUtils.show("请求超时");
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the pending timeout before the Handler is nulled, so the timeout code cannot touch a
    // destroyed screen; later callbacks see null and skip the Handler.
    mHandler.removeCallbacksAndMessages(null);
    mHandler.removeMessages(0);
    mHandler = null;
  }
}
