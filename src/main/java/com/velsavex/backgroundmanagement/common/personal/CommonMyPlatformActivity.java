/*
 * Shows the platform's company name, address, phone and avatar from the static UserInfo each time
 * the screen resumes, and opens editor screens from its rows. When the stored sub id is 0, the
 * transfer row is shown and the current transfer record is requested from the server. The parsed
 * result is kept in event, which decides whether a tap on that row opens the transfer form or the
 * transfer result screen. Views and clicks are wired through ButterKnife annotations.
 */
package com.velsavex.backgroundmanagement.common.personal;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.TransferEvent;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.transfer.TransferBackgroundActivity;
import com.velsavex.backgroundmanagement.common.transfer.TransferBackgroundResultActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class CommonMyPlatformActivity extends BaseActivity {

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.profile_image)
  CircleImageView profileImage;
  @BindView(R.id.rv_transfer_background)
  RelativeLayout rv_transfer_background;

  /**
   * Decoded avatar, replaced on each resume when the avatar string is base64.
   */
  private Bitmap bitmap;
  LoadingPopupView mLoadingPopup;
  /**
   * Last fetched transfer record. It is null when no record exists, when parsing failed, or before
   * any reply has arrived; OnClick relies on that null.
   */
  TransferEvent event;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * The views are refilled on every resume, so changes made to UserInfo while another screen was
   * on top show up on return.
   */
  @Override
  protected void onResume() {
    super.onResume();
    RequestOptions options =
        new RequestOptions().placeholder(R.drawable.profile_image);
    tvName.setText(UserInfo.Companyname);
    tvAddress.setText(UserInfo.detail_address);
    tvPhone.setText(UserInfo.phone);
    // UserInfo.avater holds either base64 image data, which is decoded here, or a source Glide can
    // load. The placeholder shows while Glide loads.
    if (ImageUtil.isBase64(UserInfo.avater)) {
      bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
      profileImage.setImageBitmap(bitmap);

    } else {
      Glide.with(getApplication()).load(UserInfo.avater).apply(options).into(profileImage);
    }
    // A non-zero sub id hides the transfer row and skips the request, leaving event unchanged. A
    // value of 0, which is also the default when nothing is stored, shows the row and fetches the
    // record.
    int sub_id = SpUtil.getInt(CommonMyPlatformActivity.this, SharepreferenceString.SUBID, 0);
    if (sub_id != 0) {
      rv_transfer_background.setVisibility(View.GONE);
    } else {
      rv_transfer_background.setVisibility(View.VISIBLE);

      getCurrentTransferResult();
    }
  }

  /**
   * Requests the transfer record for UserInfo.groupId, authorized with the bearer token, and shows
   * a loading popup until a reply or an error arrives. Because it runs on every resume, event is
   * refreshed each time the screen returns.
   */
  private void getCurrentTransferResult() {
    mLoadingPopup =
        (LoadingPopupView) new XPopup.Builder(this)
            .asLoading("正在加载")
            .show();
    OkGo.<String>get(App.BASE_URL + "/facex/api/v1/account/transfer_group/info")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .params("groupid", UserInfo.groupId)
        .execute(
            new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {
                try {
                  JSONObject jsonObject = new JSONObject(response.body());
                  String code = jsonObject.optString("status");
                  mLoadingPopup.dismiss();
                  // Only status "0" counts as success. Any other status shows the server's message
                  // and leaves event as it was.
                  if ("0".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    event = new TransferEvent();
                    // A missing ID defaults to -1, which the check below treats as no record. For
                    // example, data {} yields a null event.
                    event.ID = data.optInt("ID", -1);
                    event.account = data.optString("account");
                    event.CreatedAt = data.optString("CreatedAt");
                    // An ID of -1 means there is no transfer record
                    if (event.ID == -1) {
                      event = null;
                    }
                  } else {
                    ToastUtils.show(jsonObject.optString("message"));
                  }
                } catch (Exception e) {
                  event = null;
                }
              }

              @Override
              public void onError(Response<String> response) {
                super.onError(response);
                // A network error only closes the popup, and event keeps its previous value.
                mLoadingPopup.dismiss();
              }
            });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mypaltform;
  }

  @Override
  protected void initData() {}

  @Override
  protected void initView() {}

  /**
   * All six ids listed here reach this one handler. An id missing from the annotation gets no
   * listener, even if a case handles it.
   */
  @OnClick({R.id.rv_transfer_background, R.id.rv_name, R.id.rv_phone, R.id.rv_address, R.id.iv_back, R.id.rv_header})
  public void OnClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.rv_phone:
        // rv_phone, rv_header and rv_name all open the same editor, differing only in the integer
        // "title" extra: 2, 3 and 0.
        intent = new Intent(this, CommonEditPlatformInfoActivity.class);
        intent.putExtra("title", 2);
        startActivity(intent);
        break;
      case R.id.rv_address:
        intent = new Intent(this, CommonEditAddressActivity.class);
        // The address editor receives the text currently shown, which matches
        // UserInfo.detail_address after onResume.
        intent.putExtra("address", tvAddress.getText().toString());
        startActivity(intent);
        break;
      case R.id.rv_header:
        intent = new Intent(this, CommonEditPlatformInfoActivity.class);
        intent.putExtra("title", 3);
        startActivity(intent);
        break;
      case R.id.rv_name:
        intent = new Intent(this, CommonEditPlatformInfoActivity.class);
        intent.putExtra("title", 0);
        startActivity(intent);
        break;

      case R.id.iv_back:
        finish();
        break;
      case R.id.rv_transfer_background:
        if (event == null) {
          startActivity(new Intent(this, TransferBackgroundActivity.class));
        } else {
          // The record is handed over as an extra, so TransferEvent must be a type that putExtra
          // accepts.
          startActivity(
              new Intent(this, TransferBackgroundResultActivity.class)
                  .putExtra("transfer_result", event));
        }
        break;

    }
  }
}
