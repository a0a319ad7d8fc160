/*
 * Moves data from input to request. initData reads the platform type from the intent and the login
 * name from preferences. The address row opens PlatformAddressActivity for a result that fills
 * province, city, district and the shown address. The image opens Album and turns the chosen file
 * into Base64. addPlatform validates the input, shows a loading popup and posts a JSON body with a
 * bearer token; addSucess stores the reply's group id and email and moves on. platformDisposable
 * is kept so that onDestroy can cancel a request still in flight.
 */
package com.velsavex.backgroundmanagement.common.login.paltform;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.workplace.paltform.WorkplacPlatformSucessActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Add-platform form for every type except "construct" (which has its own form with project and
 * subcontractor, WorkplacPlatformInfoActivity). It collects the name, address, service phone and an
 * optional image and posts them to the same regBack endpoint; on success it stores the returned
 * group id and email and opens the shared success screen.
 */
public class PlatformInfoActivity extends BaseActivity {
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    /**
     * Set by addPlatform and read again by addSucess to record the new platform's name in
     * UserInfo.
     */
    private String name;
    /**
     * The "platform" extra from PlatformTypeActivity: district, edu, enterprise, warehouse, school
     * or property. It is sent as the type and handed on to the success screen.
     */
    private String type;
    /**
     * Null until an image is picked; each later pick replaces it.
     */
    private String imgBase64;
    private String loginname;
    /**
     * province, city and district stay null until an address result arrives. tvAddress is a
     * TextView, so the address can only change through that result, which supplies the region at
     * the same time.
     */
    private String province;
    private String city;
    private String district;
    private Disposable platformDisposable;
    private LoadingPopupView mLoadingPopup;
    /**
     * One interceptor instance is reused for every request sent from this screen.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platforminfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the subscription keeps the request's callbacks from running after the screen
        // is gone.
        EasyHttp.cancelSubscription(platformDisposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used for PlatformAddressActivity, which answers 111 with the
        // combined address and its province, city and district.
        if (requestCode == 222 && resultCode == 111) {
            // data is read only inside this check; result code 111 always arrives with the Intent
            // built by the address screen.
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            tvAddress.setText(data.getStringExtra("address"));
        }
    }

    @Override
    protected void initView() {
        // Configures Album with the Glide-backed loader each time the screen is created, before
        // any picker can open.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());
        // Non-empty text shows the clear icon and right-aligns the field, as in the construct form.
        etName.addTextChangedListener(new ClearWatcher(etName, ivClearName));
        etPhone.addTextChangedListener(new ClearWatcher(etPhone, ivClearPhone));
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("platform");
        // Falls back to an empty string when no user name is saved, and that empty string is then
        // sent as loginname.
        loginname = SpUtil.getString(getApplication(), SharepreferenceString.USER, "");
    }

    @OnClick({R.id.profile_image, R.id.iv_clear_name, R.id.iv_back, R.id.ly_address,
            R.id.iv_clear_phone, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_name:
                // Clearing the text fires ClearWatcher, which hides the icon and left-aligns the
                // field.
                etName.getText().clear();
                break;
            case R.id.iv_clear_phone:
                etPhone.getText().clear();
                break;
            case R.id.tv_comfirm:
                addPlatform();
                break;
            case R.id.ly_address:
                // 222 pairs with the request code checked in onActivityResult.
                startActivityForResult(new Intent(this, PlatformAddressActivity.class), 222);
                break;
            case R.id.profile_image:
                // selectCount(1) limits the choice to one file. The loop still walks the whole
                // list, so the last file's Base64 and preview would be the ones kept.
                Album.image(this)
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                for (AlbumFile albumFile : result) {
                                    // The Base64 text and the preview come from the same path, so
                                    // the image shown is the image sent.
                                    imgBase64 = ImageUtil.imageToBase64(albumFile.getPath());
                                    Glide.with(getApplication()).load(albumFile.getPath())
                                            .into(profileImage);
                                }
                            }
                        })
                        .start();
                break;
        }
    }

    /**
     * /添加平台
     */
    public void addPlatform() {
        name = etName.getText().toString().trim();
        String address = tvAddress.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one toast appears: an empty
        // name is reported even when the phone is also invalid.
        if (name.isEmpty()) {
            ToastUtils.show("平台名称不能为空");
            return;
        } else if (address.isEmpty()) {
            ToastUtils.show("平台地址不能为空");
            return;
        } else if (!StringUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        // The error path and a non-zero status dismiss this popup in the callbacks below; a
        // success dismisses it in addSucess.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
        // Same body as the construct form, without project_name and subcontractor. A null value
        // (type, image, region) leaves its key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("type", type);
            jsonObject.put("service_tel", phone);
            jsonObject.put("addr", address);
            jsonObject.put("img_base64", imgBase64);
            jsonObject.put("loginname", loginname);
            JSONObject object = new JSONObject();
            object.put("province", province);
            object.put("city", city);
            // Values with no input on this form are sent as empty strings, not left out.
            object.put("city_code", "");
            object.put("district", district);
            object.put("street", "");
            object.put("street_number", "");
            // The address text is sent twice: as addr at the top level and as address inside
            // account_address.
            object.put("address", address);
            object.put("simple_address", "");
            object.put("longitude", "");
            object.put("latitude", "");
            jsonObject.put("account_address", object);
        } catch (JSONException e) {
            // A failure while building the body is only logged, and whatever was filled in up to
            // that point is still posted.
            e.printStackTrace();
        }

        // The bearer header uses UserInfo.token as it is at the moment the request is built.
        platformDisposable = EasyHttp.post("/facex/api/v3/platform/regBack")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (null != mLoadingPopup) {
                            mLoadingPopup.dismiss();
                        }
                        // The error's status text is parsed as an int and mapped to a message by
                        // StringUtils.getErrorString.
                        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(StringUtils.getErrorStatus(e))));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // status arrives as text and is parsed. "0" counts as success; any
                            // other number only closes the popup and shows no message.
                            if (Integer.parseInt(object.getString("status")) == 0) {
                                // Both keys must be present; getString throws JSONException for a
                                // missing key, and the catch below only logs it.
                                addSucess(object.getString("email"), object.getString("groupid"));
                            } else if (null != mLoadingPopup) {
                                mLoadingPopup.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * /成功添加
     */
    private void addSucess(String email, String groupid) {
        if (null != mLoadingPopup) {
            mLoadingPopup.dismiss();
        }
        // The name is kept in memory only, while the group id and email are also written to
        // preferences.
        UserInfo.Companyname = name;
        SpUtil.putString(getApplication(), SharepreferenceString.GROUPID, groupid);
        SpUtil.putString(getApplication(), SharepreferenceString.EMAIL, email);

        Intent intent = new Intent(this, WorkplacPlatformSucessActivity.class);
        // The key "Platfromtype" must match the key the success screen reads.
        intent.putExtra("Platfromtype", type);
        startActivity(intent);
        // Finishing removes the form from the back stack, so pressing back on the success screen
        // does not return to it.
        finish();
    }

    /**
     * Shows the clear icon for non-empty text and aligns the field right; empty text hides the icon
     * (keeping its space) and aligns left.
     */
    private static class ClearWatcher implements TextWatcher {
        private final EditText editText;
        private final ImageView clearView;

        ClearWatcher(EditText editText, ImageView clearView) {
            this.editText = editText;
            this.clearView = clearView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing one character shows the icon and right-aligns the field, and
            // deleting it reverses both changes.
            if (s.length() > 0) {
                clearView.setVisibility(View.VISIBLE);
                editText.setGravity(Gravity.RIGHT);
            } else {
                clearView.setVisibility(View.INVISIBLE);
                editText.setGravity(Gravity.LEFT);
            }
        }
    }

    /**
     * Loads Album thumbnails through Glide.
     */
    public class MediaLoader implements AlbumLoader {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            // Album items are passed on to the URL overload with the file's path.
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            // Each load is tied to the ImageView's own context.
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
    }
}
