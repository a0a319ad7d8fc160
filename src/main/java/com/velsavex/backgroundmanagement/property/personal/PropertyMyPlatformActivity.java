/*
 * Shows the account's company name, address, phone, avatar and join code from the static UserInfo
 * values. It refreshes them in onResume, so edits made in the editor screens appear on return.
 * Name, phone and avatar rows open PropertyEditPlatformInfoActivity with a "title" extra of 0, 2
 * or 3, and the address row opens PropertyEditAddressActivity. When the SUBID preference is 0 the
 * transfer row is shown and getCurrentTransferResult loads any pending transfer into event.
 * Clicking that row opens the result screen with event, or the transfer request screen when event
 * is null.
 */
package com.velsavex.backgroundmanagement.property.personal;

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

public class PropertyMyPlatformActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rv_transfer_background)
    RelativeLayout rv_transfer_background;
    private Bitmap bitmap;
    /**
     * Stays null until a reply with status "0" and a data ID other than -1 arrives; it is reset to
     * null when the ID is missing or parsing throws.
     */
    TransferEvent event;
    LoadingPopupView mLoadingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything is filled here instead of in initData, so values changed by an editor
        // activity are shown each time this screen comes back.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        tvName.setText(UserInfo.Companyname);
        tvAddress.setText(UserInfo.detail_address);
        tvPhone.setText(UserInfo.phone);
        // The avatar may be inline base64 or a URL; base64 is decoded directly, and anything else
        // goes through Glide with the placeholder.
        if (ImageUtil.isBase64(UserInfo.avater)) {
            bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
            profileImage.setImageBitmap(bitmap);
        } else {
            Glide.with(getApplication()).load(UserInfo.avater).apply(options).into(profileImage);
        }
        // An empty join code leaves the layout's own text in tvCode.
        if (!UserInfo.join_code.equals(""))
          tvCode.setText(UserInfo.join_code);
        // A nonzero SUBID hides the transfer row and skips the transfer request; with 0 the row is
        // shown and the pending transfer is fetched again on every resume.
        if (SpUtil.getInt(this, SharepreferenceString.SUBID, 0) != 0) {
          rv_transfer_background.setVisibility(View.GONE);
        } else {
          rv_transfer_background.setVisibility(View.VISIBLE);
          getCurrentTransferResult();
        }
    }

  /**
   * GETs the transfer info for UserInfo.groupId with the bearer token while a loading popup is
   * shown, and stores what it finds in event for the transfer row's click.
   */
  private void getCurrentTransferResult() {
    mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).
            asLoading("正在加载").show();
    OkGo.<String>get(App.BASE_URL + "/facex/api/v1/account/transfer_group/info")
            .headers("Authorization", "Bearer " + UserInfo.token)
            .params("groupid", UserInfo.groupId)
            .execute(new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {
                try {
                  JSONObject jsonObject = new JSONObject(response.body());
                  String status = jsonObject.optString("status");
                  mLoadingPopup.dismiss();
                  if ("0".equals(status)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    event = new TransferEvent();
                    // optInt gives -1 when data has no ID, and that case clears event below, so
                    // the click opens the transfer request screen.
                    event.ID = data.optInt("ID", -1);
                    event.account = data.optString("account");
                    event.CreatedAt = data.optString("CreatedAt");
                    if (event.ID == -1)
                      event = null;
                  } else {
                    // A status other than "0" shows the server's message and leaves event as it
                    // was.
                    ToastUtils.show(jsonObject.optString("message"));
                  }
                } catch (Exception e) {
                  event = null;
                }

              }

              @Override
              public void onError(Response<String> response) {
                super.onError(response);
                // A failed request only dismisses the popup; event keeps its earlier value.
                mLoadingPopup.dismiss();
              }
            });
  }

  @OnClick({R.id.iv_back, R.id.rv_name, R.id.rv_address, R.id.rv_phone, R.id.rv_header, R.id.rv_transfer_background})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_name:
                Intent intentName = new Intent(this, PropertyEditPlatformInfoActivity.class);
                intentName.putExtra("title", 0);
                startActivity(intentName);
                break;
            case R.id.rv_address:
                Intent intentAddress = new Intent(this, PropertyEditAddressActivity.class);
                intentAddress.putExtra("address", tvAddress.getText().toString());
                startActivity(intentAddress);
                break;
            case R.id.rv_phone:
                Intent intentPhone = new Intent(this, PropertyEditPlatformInfoActivity.class);
                intentPhone.putExtra("title", 2);
                startActivity(intentPhone);
                break;
            case R.id.rv_header:
                Intent intentHeader = new Intent(this, PropertyEditPlatformInfoActivity.class);
                intentHeader.putExtra("title", 3);
                startActivity(intentHeader);
                break;
            case R.id.rv_transfer_background:
              // With no pending transfer the user is sent to start one; otherwise the loaded event
              // is passed along as the "transfer_result" extra.
              if (event == null)
                startActivity(new Intent(this, TransferBackgroundActivity.class));
              else
                startActivity(new Intent(this, TransferBackgroundResultActivity.class).putExtra("transfer_result", event));

              break;
            default:
                break;
        }
    }
}
