/*
 * Lets the user edit one account field (company name, phone number or avatar), chosen by the
 * integer "title" extra, and sends it to the account-modify endpoint. initData reads the extra
 * into type and fills the form from the static UserInfo values. Tapping the avatar opens the Album
 * picker; the picked image is compressed and kept as Base64 in imgBase64. Confirm runs editInfo,
 * which checks the input for that type, writes the new value into UserInfo, shows a loading popup
 * and posts email, field and value as JSON. The response goes to editSuccess or editFail, and both
 * dismiss the popup and close the activity.
 */
package com.velsavex.backgroundmanagement.workplace.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

public class EditPlatformInfoActivity extends BaseActivity {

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
     * Field selector taken from the "title" extra: 0 and any unlisted value mean company name, 2
     * phone, 3 avatar; 1 has its own empty branches in initData and editInfo.
     */
    private int type;
    /**
     * Read from shared preferences in initData, with "" as the default, and sent as the "email"
     * key of every edit request.
     */
    private String email;
    private LoadingPopupView mLoadingPopup;
    private String info;
    private Disposable editDisposable;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private String field;
    private Bitmap bitmap;
    /**
     * Stays null until a picked image finishes compressing; while it is null, editInfo for type 3
     * resends the current UserInfo.avater.
     */
    private String imgBase64;
    private RequestOptions options;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    protected void initView() {
        // Album draws its picker thumbnails through MediaLoader (Glide), so it is configured here,
        // before any avatar click can open the picker.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        // A missing extra yields 0, which the switch below handles like company name through the
        // shared case 0/default branch.
        type = getIntent().getIntExtra("title", 0);
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");

        switch (type) {
            case 1:
                break;
            case 2:
                tvTitle.setText("编辑手机号码");
                tvType.setText("联系电话：");
                etInfo.setText(UserInfo.phone);
                break;
            case 3:
                tvTitle.setText("编辑头像");
                lyInfo.setVisibility(View.GONE);
                rvHeader.setVisibility(View.VISIBLE);
                // The stored avatar is either a Base64 image, which is decoded to a bitmap, or a
                // location Glide can load, which shows the placeholder until it arrives.
                if (ImageUtil.isBase64(UserInfo.avater)) {
                    bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
                    profileImage.setImageBitmap(bitmap);
                } else {
                    Glide.with(getApplication()).load(UserInfo.avater).apply(options).into(profileImage);
                }
                break;
            case 0:
            default:
                etInfo.setText(UserInfo.Companyname);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.profile_image, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back reopens the overview screen and then closes this one, instead of only
                // finishing.
                startActivity(new Intent(this, MyPlatformActivity.class));
                finish();
                break;
            case R.id.tv_comfirm:
                editInfo();
                break;
            case R.id.profile_image:
                // selectCount(1) limits the pick to one image, so the result loop normally runs
                // once; if several compressions ran, each would overwrite imgBase64 and the last
                // to finish would be used.
                Album.image(EditPlatformInfoActivity.this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {

                                for (AlbumFile path : result) {
                                    initCompressorRxJava(path.getPath());
                                }
                            }
                        })
                        .start();
                break;
        }
    }

    /**
     * Compression runs on the IO scheduler and the result arrives on the main thread, because the
     * callback writes to profileImage. The Base64 kept for upload is built from the compressed file.
     */
    private void initCompressorRxJava(String path) {
        // Quality 50 is the compression setting for the picked image.
        new Compressor(this).setQuality(50).compressToFileAsFlowable(new File(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {

                        imgBase64 = ImageUtil.imageToBase64(file.getPath());
                        // The preview loads the original file path, while the Base64 to upload
                        // comes from the compressed file.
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

    /**
     * Each type sets field and info; an empty or invalid value shows a toast and returns before
     * the popup or request. The new value is written into UserInfo before the request is sent, and
     * the server's answer only decides which toast appears.
     */
    public void editInfo() {
        switch (type) {
            case 0:
                field = "companyname";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                } else {
                    UserInfo.Companyname = info;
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
                // The length test runs first, so a 10-digit entry is rejected without calling
                // isMobile; exactly 11 characters that also pass StringUtils.isMobile are
                // accepted.
                if (info.length() == 11 && StringUtils.isMobile(info)) {
                    UserInfo.phone = info;
                } else {
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }
                break;
            case 3:
                field = "avatar";
                info = imgBase64;
                if (info == null) {
                    info = UserInfo.avater;
                } else {
                    UserInfo.avater = imgBase64;
                }
                break;
        }
        // Touches outside cannot dismiss the popup, so it stays up until editSuccess or editFail
        // dismisses it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(EditPlatformInfoActivity.this)
                .dismissOnTouchOutside(false)
                .asLoading("正在上传");
        mLoadingPopup.show();
        JSONObject params = new JSONObject();

        // A JSONException from put is only printed, and the request is still sent with whatever
        // keys were added.
        try {
            params.put("email", email);
            params.put("field", field);
            params.put("value", info);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Bearer token comes from UserInfo.token, and the mti interceptor is added to this
        // request.
        editDisposable = EasyHttp.post("/facex/api/v1/account/modifyaccount")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://admin.example/facex/sc_setting")
                .addInterceptor(mti)
                .upJson(params.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String errorStatus = StringUtils.getErrorStatus(e);
                        editFail(errorStatus);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            // status arrives as a string and is parsed to an int; 0 means success,
                            // and any other value goes back to text for editFail, so "129" becomes
                            // editFail("129").
                            int status = Integer.valueOf(result.getString("status"));
                            if (status == 0) {
                                editSuccess();
                            } else {
                                editFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * errorStatus is parsed as an integer. Code 129 gives an empty-field message for types 1, 0
     * and 2 and no message for type 3; any other code is turned into text by
     * StringUtils.getErrorString. The activity closes in every case.
     */
    private void editFail(String errorStatus) {
        mLoadingPopup.dismiss();
        if (Integer.valueOf(errorStatus) == 129) {
            switch (type) {
                case 1:
                    ToastUtils.show("地址不能为空");
                    break;
                case 0:
                    ToastUtils.show("名称不能为空");
                    break;
                case 2:
                    ToastUtils.show("联系方式不能为空");
                    break;
            }

        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorStatus)));
        }
        finish();
    }

    private void editSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        finish();
    }

    /**
     * Both overloads end in Glide loading the path or URL into the given view; the AlbumFile
     * overload just passes on its path.
     */
    public class MediaLoader implements AlbumLoader {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
