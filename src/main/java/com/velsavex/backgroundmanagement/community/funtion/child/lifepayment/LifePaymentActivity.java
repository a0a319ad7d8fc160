/*
 * Shows whether the property-fee payment service is on for the group saved in shared preferences,
 * and lets the user open, configure, inspect or close it. Each onResume calls autoRefresh, whose
 * listener set in initView runs getLifePaymentSettings. A reply with status "0" fills property,
 * property_cost, cost_day and noticeUserType, then toggles the panel through
 * updateLifePaymentStatus. The settings button forwards those last loaded values. Closing goes
 * through a confirmation dialog to cancelLifePayment, which posts open=false and then triggers
 * another refresh.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifePaymentActivity extends BaseActivity {

  @BindView(R.id.tv_life_payment_open_status)
  TextView tv_life_payment_open_status;
  @BindView(R.id.ll_opened)
  LinearLayout ll_opened;
  @BindView(R.id.tv_open_life_payment)
  TextView tv_open_life_payment;
  @BindView(R.id.rl_life_payment)
  RelativeLayout rl_life_payment;
  @BindView(R.id.srl_life_payment)
  SmartRefreshLayout srl_life_payment;

  /**
   * These fields are set only by a successful load, so before that the settings screen receives
   * 0.0 and 0. A reply lacking property_cost stores NaN, because optDouble defaults to NaN.
   */
  private double property_cost;
  private int cost_day;
  private boolean property;
  /**
   * Created once in initView and reused by every close request.
   */
  LoadingPopupView mLoadingPopup;

  /**
   * Cleared at the start of every successful reply, including one with a non-zero status, so it
   * never mixes entries from two loads.
   */
  List<String> noticeUserType = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_life_payment;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    mLoadingPopup = new XPopup.Builder(this).asLoading("正在加载");
    // This listener turns both the pull gesture and every autoRefresh() call into a network load.
    srl_life_payment.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        getLifePaymentSettings();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads each time the screen returns to the foreground, for example after the open or
    // settings screens finish. The panel then shows the server's current state.
    srl_life_payment.autoRefresh();
  }

  private void getLifePaymentSettings() {
    // The group id comes from shared preferences with an empty default, and the request is sent
    // even when it is empty. The token is read from the static UserInfo at call time.
    OkGo.<String>get(App.BASE_URL + "/facex/api/v3/propertyservice?groupid=" + SpUtil.getString(getApplication(),
        SharepreferenceString.GROUPID, ""))
        .headers("Authorization", "Bearer " + UserInfo.token)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            // The view binding's unbind nulls this field, so a reply that arrives after the
            // activity is gone must not touch it.
            if (null != srl_life_payment) {
              srl_life_payment.finishRefresh();
            }
            noticeUserType.clear();
            Log.d("TAG", "LifePayment -> " + response.body());
            try {
              JSONObject jsonObject = new JSONObject(response.body());
              String status = jsonObject.optString("status");
              String message = jsonObject.optString("message");
              if ("0".equals(status)) {
                // getJSONObject throws when data is missing. That case, like a body that isn't
                // JSON, ends in the catch below with no toast and the panel unchanged, but
                // noticeUserType has already been cleared.
                JSONObject data = jsonObject.getJSONObject("data");
                property = data.optBoolean("property");
                property_cost = data.optDouble("property_cost");
                cost_day = data.optInt("cost_day");
                JSONArray notice_user_types = data.optJSONArray("notice_user_types");
                if (notice_user_types != null && notice_user_types.length() > 0) {
                  for (int i = 0; i < notice_user_types.length(); i++) {
                    // getString coerces each entry, so numeric entries such as [1, 2] are stored
                    // as "1" and "2".
                    noticeUserType.add(notice_user_types.getString(i));
                  }
                }
                updateLifePaymentStatus(property);
              } else {
                ToastUtils.show(message);
              }
            } catch (Exception e) {
            }
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            if (null != srl_life_payment) {
              srl_life_payment.finishRefresh(false);
            }
            ToastUtils.show("加载失败");
          }
        });
  }

  /**
   * 根据物业缴费服务的开启状态来展示不同的界面
   */
  private void updateLifePaymentStatus(boolean property) {
    // The panel is revealed only once a status has been parsed. A failed first load leaves it as
    // the layout defines it.
    rl_life_payment.setVisibility(View.VISIBLE);
    // true shows "(使用中)" in blue with the opened controls and hides the open button. false shows
    // "(未开启)" in red and does the reverse, so exactly one of ll_opened and tv_open_life_payment is
    // visible.
    if (property) {
      tv_life_payment_open_status.setText("(使用中)");
      tv_life_payment_open_status.setTextColor(Color.parseColor("#326AFF"));
      ll_opened.setVisibility(View.VISIBLE);
      tv_open_life_payment.setVisibility(View.GONE);
    } else {
      tv_life_payment_open_status.setText("(未开启)");
      tv_life_payment_open_status.setTextColor(Color.parseColor("#EC4D4D"));
      ll_opened.setVisibility(View.GONE);
      tv_open_life_payment.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_open_life_payment, R.id.tv_payment_setting,
      R.id.tv_payment_close, R.id.tv_life_payment_detail})
  public void OnClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.tv_life_payment_detail:
        startActivity(new Intent(LifePaymentActivity.this, LifePaymentDetailActivity.class));
        break;
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_open_life_payment:
        startActivity(new Intent(LifePaymentActivity.this, OpenLifePaymentActivity.class));
        break;
      case R.id.tv_payment_setting:
        intent = new Intent(LifePaymentActivity.this, LifePaymentSettingsActivity.class);
        intent.putExtra("property_cost", property_cost);
        intent.putExtra("cost_day", cost_day);
        // ArrayList is already Serializable; the cast only selects the putExtra(String,
        // Serializable) overload.
        intent.putExtra("notice_user_type", (Serializable) noticeUserType);
        startActivity(intent);
        break;
      case R.id.tv_payment_close:
        closeDialogShow();
        break;
    }
  }

  private void cancelLifePayment() {
    mLoadingPopup.show();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
      jsonObject.put("open", false);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    OkGo.<String>post(App.BASE_URL + "/facex/api/v3/propertyservice")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .upJson(jsonObject.toString())
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            Log.d("TAG", "LifePayment -> " + response.body());
            // Dismissed before parsing so the popup closes even when the body cannot be read.
            mLoadingPopup.dismiss();
            try {
              JSONObject jsonObject = new JSONObject(response.body());
              String status = jsonObject.optString("status");
              String message = jsonObject.optString("message");
              if ("0".equals(status)) {
                ToastUtils.show("已关闭物业缴费");
                // A successful close only triggers a reload. The panel then follows whatever
                // property value the server returns, not a change made here.
                srl_life_payment.autoRefresh();
              } else {
                ToastUtils.show(message);
              }
            } catch (Exception e) {
            }
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            mLoadingPopup.dismiss();
            ToastUtils.show("关闭失败");
          }
        });
  }

  /**
   * 关闭物业缴费功能的弹窗
   */
  public void closeDialogShow() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = View.inflate(this, R.layout.dailog_confrim, null);
    TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
    TextView tv_cancel = view.findViewById(R.id.tv_cancel);
    TextView tv_message = view.findViewById(R.id.tv_message);
    tv_comfirm.setText("确定关闭");
    // The warning that closing clears the data is built from HTML so that phrase shows in bold
    // red.
    tv_message.setText(Html.fromHtml("确定关闭物业服务费缴纳功能？关闭后将<font color=\"#ff0000\"><b>清空数据</b></font>不再使用，请仔细确定。"));
    builder.setView(view);
    AlertDialog dialog = builder.show();
    // The transparent window background lets the inflated layout's own shape show.
    // setCancelable(false) means only the two buttons close the dialog.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCancelable(false);

    // Confirm starts the close request and then dismisses the dialog. The outcome is reported by
    // toast, not in this dialog.
    tv_comfirm.setOnClickListener(v -> {
      //关闭物业缴费
      cancelLifePayment();
      dialog.dismiss();

    });
    tv_cancel.setOnClickListener(v -> {
      //取消
      dialog.dismiss();

    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps a popup from a pending close request from staying attached to a
    // finished activity.
    if (mLoadingPopup != null && mLoadingPopup.isShow()) {
      mLoadingPopup.dismiss();
    }
  }
}
