/*
 * Edits one profile field of the logged-in account (company name, phone number or avatar), chosen
 * by the integer "title" extra that initData reads into type. initData shapes the screen for that
 * type and fills it from the static UserInfo values. Tapping the avatar opens the album picker,
 * compresses the picked image and keeps it as Base64 in imgBase64. editInfo maps type to a server
 * field name and value and posts them as JSON together with the stored email. A zero status leads
 * to editSuccess, which copies the value back into UserInfo; editSuccess and editFail both finish
 * the activity, while a non-zero status in a successful response only shows the server message and
 * leaves the screen open.
 */
package com.velsavex.backgroundmanagement.community.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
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

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityEditPlatformInfoActivity extends BaseActivity {
    /**
     * Used only as the log tag when image compression fails.
     */
    private static String TAG = "EditPlatformInfoActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.ly_info)
    LinearLayout lyInfo;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.rv_header)
    RelativeLayout rvHeader;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;

    /**
     * Edit mode taken from the "title" extra in initData: 0 company name (also used for any
     * unknown value), 2 phone, 3 avatar.
     */
    private int type;
    private Disposable editDisposable;
    private String email;
    /**
     * Server field name set by editInfo and read again by editSuccess to pick which UserInfo entry
     * to overwrite.
     */
    private String field;
    private String info;
    private RequestOptions options;
    /**
     * Base64 of the last compressed picked image; stays null until a pick succeeds, and then
     * editInfo resends the current UserInfo.avater instead.
     */
    private String imgBase64;
    private Bitmap bitmap;
    private LoadingPopupView mLoadingPopup;
    /**
     * Added to every modify request built in editInfo.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Reached through the generated view binding, which sends all four clickable views here; the
     * view id picks the action.
     */
    @OnClick({R.id.profile_image, R.id.iv_clear_name, R.id.tv_comfirm, R.id.iv_back})
    public  void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_name:
                etInfo.setText("");
                break;
            case R.id.tv_comfirm:
                editInfo();
                break;
            case R.id.profile_image:

                // Camera capture is allowed and selection is capped at one file, but the result is
                // still a list, so each returned file is compressed and the last one to finish
                // sets imgBase64.
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                for (AlbumFile file : result) {
                                    initCompressorRxJava(file.getPath());
                                }
                            }
                        })
                        .start();
                break;
            case R.id.iv_back:
                // Going back opens a fresh list screen before finishing, so it is rebuilt from the
                // current UserInfo values.
                startActivity(new Intent(CommunityEditPlatformInfoActivity.this, CommunityMyPlatformActivity.class));
                finish();
                break;
        }
    }

    private void initCompressorRxJava(String path) {
        // Compression at quality 50 runs on the io scheduler and the result arrives on the main
        // thread, so imgBase64 and profileImage are touched on the UI thread. The preview loads
        // the picked path, while the Base64 to be uploaded comes from the compressed file.
        new Compressor(this)
                .setQuality(50)
                .compressToFileAsFlowable(new File(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        imgBase64 = ImageUtil.imageToBase64(file.getPath());
                        Glide.with(getApplication()).load(path).into(profileImage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        Log.e(TAG, "accept: 图片压缩失败");
                    }
                });
    }

    @Override
    protected void initView() {
        // Makes the picker draw its thumbnails through MediaLoader, and so through Glide.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build()
        );
    }

    @Override
    protected void initData() {
        // Placeholder shown while an avatar URL is loading.
        options = new RequestOptions().placeholder(R.drawable.profile_image);
        Intent intent = getIntent();
        // A missing extra gives 0, so the screen then edits the company name.
        type = intent.getIntExtra("title", 0);
        // Email from shared preferences, empty when none is saved; it is sent with every modify
        // request.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        switch (type) {
            case 0:
            default:
                // Company name is limited to 50 characters.
                InputFilter[] filters = {new InputFilter.LengthFilter(50)};
                etInfo.setFilters(filters);
                etInfo.setText(UserInfo.Companyname);
                break;
            case 1:
                break;
            case 2:
                tvTitle.setText("编辑手机号码");
                tvType.setText("联系电话：");
                etInfo.setText(UserInfo.phone);
                // Phone number is limited to 20 characters.
                InputFilter[] myfilter = {new InputFilter.LengthFilter(20)};
                etInfo.setFilters(myfilter);
                break;
            case 3:
                tvTitle.setText("编辑头像");
                lyInfo.setVisibility(View.GONE);
                rvHeader.setVisibility(View.VISIBLE);
                // The stored avatar is either a Base64 string, which is decoded directly, or
                // something Glide can load, such as a URL.
                if (ImageUtil.isBase64(UserInfo.avater)) {
                    bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
                    profileImage.setImageBitmap(bitmap);
                } else {
                    Glide.with(getApplication()).load(UserInfo.avater).apply(options).into(profileImage);
                }
                break;
        }
    }

    public void editInfo() {
        // Text fields are trimmed, and an empty result returns before the popup or the request is
        // started; the avatar case has no such check.
        switch (type) {
            case 0:
                field = "companyname";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                }
                break;
            case 1:
                break;
            case 2:
                field = "telephone";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                }
                break;
            case 3:
                field = "avatar";
                if (imgBase64 != null) {
                    info = imgBase64;
                } else {
                    info = UserInfo.avater;
                }
                break;
        }
        // The popup cannot be dismissed by touching outside, so it stays up until a response
        // callback closes it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asLoading("正在上传")
                .show();
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("field", field);
            object.put("value", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Authenticated with the bearer token held in UserInfo.token.
        editDisposable = EasyHttp.post("/facex/api/v1/account/modifyaccount")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_setting")
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // StringUtils turns the exception into a status code string for editFail.
                        String status = StringUtils.getErrorStatus(e);
                        editFail(status);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The status comes as a string and is parsed to int; for example "0"
                            // leads to editSuccess, while any other value shows the server message
                            // and keeps the screen open for another try.
                            int status = Integer.valueOf(obj.getString("status"));
                            if (status == 0) {
                                editSuccess();
                            }
                            else {
                                mLoadingPopup.dismiss();
                                String message = obj.optString("message");
                                ToastUtils.show(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Status 129 maps to a per-type empty-field message, and type 3 gets no message in that case;
     * any other code is turned into text by StringUtils. The activity finishes either way.
     */
    private void editFail(String status) {
        mLoadingPopup.dismiss();
        if (Integer.valueOf(status) == 129) {
            switch (type) {
                case 0:
                    ToastUtils.show("名称不能为空");
                    break;
                case 1:
                    ToastUtils.show("地址不能为空");
                    break;
                case 2:
                    ToastUtils.show("联系方式不能为空");
                    break;
            }
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
        }
        finish();
    }

    /**
     * The field strings match those set in editInfo, so exactly the edited UserInfo entry is
     * updated before the screen closes.
     */
    private void editSuccess() {
        if (field.equals("companyname"))
            UserInfo.Companyname = info;
        else if (field.equals("telephone"))
            UserInfo.phone = info;
        else if (field.equals("avatar"))
            UserInfo.avater = info;
        mLoadingPopup.dismiss();
        ToastUtils.show("修改成功");
        finish();
    }

    /**
     * Both picker callbacks go through Glide, using the context of the target view.
     */
    public class MediaLoader implements AlbumLoader {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
    }
}
