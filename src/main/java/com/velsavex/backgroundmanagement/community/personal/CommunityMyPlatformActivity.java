/*
 * Shows the account's company name, address, phone number and avatar from the static UserInfo
 * values, and opens an editor for each of them. The screen is refilled in onResume, so values that
 * CommunityEditPlatformInfoActivity writes into UserInfo appear when the user comes back. When the
 * saved SUBID preference is 0, the transfer-background row is shown and onResume also fetches the
 * current transfer record into event. Tapping that row opens the result screen with event, or the
 * request screen when no record is held.
 */
package com.velsavex.backgroundmanagement.community.personal;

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

public class  CommunityMyPlatformActivity extends BaseActivity {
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

    private Bitmap bitmap;
    LoadingPopupView mLoadingPopup;
    /**
     * Transfer record from the latest fetch. It is null before any record is parsed, when the
     * record has no ID, or when parsing throws; a null value makes the transfer row open
     * TransferBackgroundActivity.
     */
    TransferEvent event;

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
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        tvName.setText(UserInfo.Companyname);
        tvAddress.setText(UserInfo.detail_address);
        tvPhone.setText(UserInfo.phone);
        // Same rule as the editor: a Base64 avatar is decoded directly, and anything else goes to
        // Glide with the placeholder.
        if (ImageUtil.isBase64(UserInfo.avater)) {
            bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
            profileImage.setImageBitmap(bitmap);
        } else {
            Glide.with(getApplication()).load(UserInfo.avater).apply(options).into(profileImage);
        }
        // A non-zero SUBID hides the transfer row and skips the fetch.
        if(SpUtil.getInt(this, SharepreferenceString.SUBID,0)!=0){
            rv_transfer_background.setVisibility(View.GONE);
        }else {
            rv_transfer_background.setVisibility(View.VISIBLE);
            // Runs on every resume, so returning from a transfer screen refreshes event.
            getCurrentTransferResult();
        }
    }

    private void getCurrentTransferResult() {
        // The loading popup is closed by the response callbacks.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在加载")
                .show();
        // Queries the transfer record for UserInfo.groupId, authenticated with the bearer token.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/account/transfer_group/info")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", UserInfo.groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json =new JSONObject(response.body()) ;
                            // The status is compared as a string, and only "0" is read as success.
                            String status = json.optString("status");
                            mLoadingPopup.dismiss();
                                if ("0".equals(status)) {

                                    JSONObject jsonObject = json.optJSONObject("data");
                                    event = new TransferEvent();
                                    // An ID of -1, which optInt returns when the ID is absent,
                                    // means no record; for example a data object with only
                                    // "account" sets event back to null. A missing data object
                                    // makes jsonObject null, and the exception that follows is
                                    // caught below, which also clears event.
                                    event.ID = jsonObject.optInt("ID", -1);
                                    event.account = jsonObject.optString("account");
                                    event.CreatedAt = jsonObject.optString("CreatedAt");
                                    if(event.ID==-1){
                                        event = null;
                                        return;
                                    }
                                } else {
                                    // On a non-zero status the server message is shown and event
                                    // keeps its previous value.
                                    String message = json.optString("message");
                                    ToastUtils.show(message);
                                    return;
                                }
                        } catch (Exception e) {
                            event = null;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadingPopup.dismiss();
                        ToastUtils.show("服务器开小差");

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_myplaform;
    }


    @OnClick({R.id.iv_back, R.id.rv_name, R.id.rv_address, R.id.rv_phone, R.id.rv_header, R.id.rl_property_id, R.id.rl_property_type, R.id.rl_property_name,
            R.id.rv_transfer_background})
    public  void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_header:
                Intent intent0 = new Intent(CommunityMyPlatformActivity.this, CommunityEditPlatformInfoActivity.class);
                // The "title" extras 3, 0 and 2 select the editor's avatar, name and phone modes.
                intent0.putExtra("title", 3);
                startActivity(intent0);
                break;
            case R.id.rv_name:
                Intent intent1 = new Intent(CommunityMyPlatformActivity.this, CommunityEditPlatformInfoActivity.class);
                intent1.putExtra("title", 0);
                startActivity(intent1);
                break;
            case R.id.rv_address:
                // The address uses its own editor, which is given the text currently shown.
                Intent intent2 = new Intent(CommunityMyPlatformActivity.this, CommunityEditAddressActivity.class);
                intent2.putExtra("address", tvAddress.getText().toString());
                startActivity(intent2);
                break;
            case R.id.rv_phone:
                Intent intent3 = new Intent(CommunityMyPlatformActivity.this, CommunityEditPlatformInfoActivity.class);
                intent3.putExtra("title", 2);
                startActivity(intent3);
                break;
            case R.id.rv_transfer_background:
                if(event==null){
                    startActivity(new Intent(this, TransferBackgroundActivity.class));
                }else {
                    // Passes the fetched record to the result screen as the "transfer_result"
                    // extra.
                    startActivity(new Intent(this, TransferBackgroundResultActivity.class).putExtra("transfer_result", event));
                }
                break;
        }
    }
}
