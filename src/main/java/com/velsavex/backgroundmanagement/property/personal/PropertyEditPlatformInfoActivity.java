/*
 * Edits one account field picked by the int extra "title". 0 is the company name, which falls to
 * the default branch, 2 is the phone number and 3 is the avatar; 1 leaves the layout as it is.
 * initData fills the form from the static UserInfo values. A confirm click runs editInfo, which
 * updates UserInfo and then posts email, field and value as JSON to the modifyaccount endpoint
 * while a loading popup is shown. The reply status leads to editSuccess or editFail, and both
 * dismiss the popup and finish. For the avatar, a picked image is compressed off the main thread
 * and kept as base64 in imgBase64 for the next confirm.
 */
package com.velsavex.backgroundmanagement.property.personal;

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

public class PropertyEditPlatformInfoActivity extends BaseActivity {
    private final static String TAG = "EditPlatformInfoActivity";
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ly_info)
    LinearLayout lyInfo;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.rv_header)
    RelativeLayout rvHeader;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    /**
     * Value of the "title" extra, read once in initData; editInfo and editFail switch on it to
     * choose the field name and the messages.
     */
    private int type;
    private String info;
    /**
     * Read from shared preferences in initData, with an empty string when nothing is stored, and
     * sent as "email" in every edit request.
     */
    private String email;
    /**
     * Set by editInfo for types 0, 2 and 3 and sent as the "field" key of the request body.
     */
    private String field;
    /**
     * Interceptor added to the edit request alongside the bearer token header.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;
    private Disposable editDisposable;
    private Bitmap bitmap;
    /**
     * Stays null until a picked image finishes compressing; editInfo then sends it in place of the
     * current UserInfo.avater.
     */
    private String imgBase64;
    private RequestOptions options;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.profile_image})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back starts PropertyMyPlatformActivity before finishing, so that screen is
                // opened again rather than only returned to.
                startActivity(new Intent(this, PropertyMyPlatformActivity.class));
                finish();
                break;
            case R.id.tv_comfirm:
                editInfo();
                break;
            case R.id.profile_image:
                // selectCount(1) limits the pick to one file, so the loop below normally
                // compresses a single path; with more results each later compression would replace
                // imgBase64.
                Album.image(this) // 选择图片。
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                for (AlbumFile albumFile : result) {
                                    initCompressorRxJava(albumFile.getPath());
                                }
                            }
                        })
                        .start();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initView() {
        // Sets up the album picker with MediaLoader, so the picker's thumbnails are drawn through
        // Glide.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());
    }

    @Override
    protected void initData() {
        options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        // A missing extra gives 0, which reaches the default branch below and fills the input with
        // the company name.
        type = getIntent().getIntExtra("title", 0);
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        switch (type) {
            // Type 1 keeps the layout's own texts, because the address is edited in
            // PropertyEditAddressActivity instead.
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
                // The stored avatar may be an inline base64 image or a URL. Base64 is decoded
                // straight into a bitmap, and anything else is loaded by Glide with the
                // placeholder.
                if (ImageUtil.isBase64(UserInfo.avater)) {
                    bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
                    profileImage.setImageBitmap(bitmap);
                } else {
                    Glide.with(getApplication()).load(UserInfo.avater).apply(options).into(profileImage);
                }
                break;
            default:
                etInfo.setText(UserInfo.Companyname);
                break;
        }
    }

    /**
     * Picks the field and value for the current type, copies the value into UserInfo before the
     * request is sent, then posts it. For types 0 and 2 an empty trimmed input shows a toast and
     * returns before any request. For type 3 a null imgBase64 resends the current avatar
     * unchanged.
     */
    public void editInfo() {
        switch (type) {
            case 0:  //物业名称
                field = "companyname";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                } else {
                    UserInfo.Companyname = info;
                }
                break;
            case 1:  //物业地址
                break;
            case 2: //物业电话
                field = "telephone";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                } else {
                    UserInfo.phone = info;
                }
                break;
            case 3:
                field = "avatar";
                info = imgBase64;
                if (info == null) {
                    info = UserInfo.avater;
                } else {
                    UserInfo.avater = info;
                }
                break;
            default:
                break;
        }
        // dismissOnTouchOutside(false) keeps the popup up until editSuccess or editFail dismisses
        // it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading("正在上传").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("field", field);
            jsonObject.put("value", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries the bearer token from UserInfo, the interceptor mti and the JSON
        // body built above.
        editDisposable = EasyHttp.post("/facex/api/v1/account/modifyaccount")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_setting")
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The transport error is turned into a status string by
                        // StringUtils.getErrorStatus, which editFail parses back to an int.
                        editFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The status arrives as a string and is parsed to an int. 0 means
                            // success; any other value, for example 129, goes to editFail as its
                            // decimal text.
                            int status = Integer.valueOf(jsonObject.getString("status"));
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
     * Dismisses the popup, shows a message and finishes the screen for every status it gets.
     * Status 129 gets a message chosen by type for types 0, 1 and 2, and type 3 shows none. Every
     * other status is turned into text by StringUtils.getErrorString.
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
     * Dismisses the popup, confirms with a toast and closes the editor, so the caller's screen
     * shows the updated UserInfo again.
     */
    private void editSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        finish();
    }


    /**
     * Compresses the picked file at quality 50 on the io scheduler and handles the result on the
     * main thread, where imgBase64 and the preview are set. A failure is only logged, and
     * imgBase64 keeps its earlier value.
     */
    private void initCompressorRxJava(final String path) {
        File file = new File(path);
        new Compressor(this)
                .setQuality(50)
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // The base64 is built from the compressed file, the preview from the picked path.
                        imgBase64 = ImageUtil.imageToBase64(file.getAbsolutePath());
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
     * Loader the album picker uses for its images. Both overloads end in Glide loading a path or
     * URL into the given view, and the AlbumFile overload forwards its path.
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
