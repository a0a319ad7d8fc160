/*
 * Shows the account's name, address, phone and avatar from the static UserInfo values and opens an
 * editor for each row. The name, phone and avatar rows start EditPlatformInfoActivity with "title"
 * 0, 2 or 3, which that screen uses to choose the field. The address row starts
 * EditAddressActivity with the address text shown on screen. The display is filled in onResume,
 * not initData, so values an editor wrote into UserInfo appear on return.
 */
package com.velsavex.backgroundmanagement.workplace.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyPlatformActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    /**
     * Holds the decoded bitmap when the avatar is stored as Base64; it is replaced on every
     * onResume that decodes.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypaltform;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
    }


    @OnClick({R.id.iv_back, R.id.rv_name, R.id.rv_address, R.id.rv_phone,R.id.rv_header})
    public void OnClick(View view) {
        // One intent serves the three rows that open the editor; the back and address branches do
        // not use it.
        Intent intent = new Intent(this, EditPlatformInfoActivity.class);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_name:
                intent.putExtra("title",0);
                startActivity(intent);
                break;
            case R.id.rv_address:
                Intent intent2 = new Intent(this, EditAddressActivity.class);
                // The address editor receives the text on screen, which onResume filled from
                // UserInfo.detail_address.
                intent2.putExtra("address",tvAddress.getText().toString());
                startActivity(intent2);
                break;
            case R.id.rv_phone:
                intent.putExtra("title",2);
                startActivity(intent);
                break;
            case R.id.rv_header:
                intent.putExtra("title",3);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh placeholder option is built on each resume and used only in the Glide branch.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        tvName.setText(UserInfo.Companyname);
        tvAddress.setText(UserInfo.detail_address);
        tvPhone.setText(UserInfo.phone);
        // Same split as the editor: a Base64 avatar is decoded directly, and anything else goes to
        // Glide.
        if (ImageUtil.isBase64(UserInfo.avater)){
            bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
            profileImage.setImageBitmap(bitmap);
        }else {
            Glide.with(getApplication()).load(UserInfo.avater).apply(options).into(profileImage);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
