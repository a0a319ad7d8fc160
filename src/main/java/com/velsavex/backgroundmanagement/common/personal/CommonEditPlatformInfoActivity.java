/*
 * Edits one account field, chosen by the int extra named title: 2 is the phone number, 3 is the
 * avatar image and 0 is the company name. initData sets up the views for that type. editInfo
 * checks the input, copies it into UserInfo, and posts {email, field, value} to the v1
 * modifyaccount endpoint, and editSuccess or editFail then dismisses the loading popup and closes
 * the screen. For the avatar, tapping the image opens the album picker. The chosen file is
 * compressed off the main thread, and its Base64 text is kept in imgBase64 for the next confirm.
 */
package com.velsavex.backgroundmanagement.common.personal;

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

public class CommonEditPlatformInfoActivity extends BaseActivity {
    private static String TAG = "EditPlatformInfoActivity";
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
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_header)
    RelativeLayout rvHeader;
    /**
     * Selects the field being edited; it is read from the title extra and is 0 when that extra is
     * absent.
     */
    private int type;
    private String email;
    private String info;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private Disposable editDisposable;
    private LoadingPopupView mLoadingPopup;
    private String field;
    private RequestOptions options;
    /**
     * Base64 text of the latest compressed avatar. It stays null until a picked image finishes
     * compressing, and until then editInfo sends the current avatar.
     */
    private String imgBase64;
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Album is set up with MediaLoader so the picker draws its thumbnails through Glide. This
        // runs here, before any tap can open the picker.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());
    }

    @Override
    protected void initData() {
        options = new RequestOptions().placeholder(R.drawable.profile_image);
        // A missing title extra gives 0, which falls to the default branch and prefills the
        // company name.
        type = getIntent().getIntExtra("title", 0);
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        switch (type) {
            // Type 1 leaves the layout as it was inflated.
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
                //从本地加载用户头像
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

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.profile_image})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comfirm:
                editInfo();
                break;
            case R.id.iv_back:
                // Back starts CommonMyPlatformActivity and then finishes this screen.
                Intent intent = new Intent(CommonEditPlatformInfoActivity.this, CommonMyPlatformActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.profile_image:
                // multipleChoice is limited to one image by selectCount(1), and camera(true) also
                // offers taking a new photo. Each returned file is compressed in turn.
                Album.image(this)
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
                        }).start();
        }
    }

    private void initCompressorRxJava(String path) {
        // Compresses at quality 50 on the io scheduler and delivers the result on the main thread,
        // where imgBase64 and the preview are set. A compression error is only logged, so
        // imgBase64 keeps its previous value.
        new Compressor(CommonEditPlatformInfoActivity.this)
                .setQuality(50)
                .compressToFileAsFlowable(new File(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // The Base64 text is built from the compressed file; the preview shows the
                        // source path.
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

    public void editInfo() {
        switch (type) {
            // Company name: an empty trimmed value shows a toast and returns before any popup or
            // request.
            case 0:
                field = "companyname";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                }
                UserInfo.Companyname = info;
                break;
            case 3:
                field = "avatar";
                // If no image was picked, the current avatar is sent again unchanged. Otherwise
                // UserInfo.avater is replaced before the server replies.
                info = imgBase64;
                if (info == null) {
                    info = UserInfo.avater;
                } else {
                    UserInfo.avater = info;
                }
                break;
            case 2:
                field = "telephone";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                } else if (info.length() != 11) {
                    if (!StringUtils.isMobile(info)) {
                        ToastUtils.show("手机号码格式不正确");
                        return;
                    }
                }
                // UserInfo.phone changes here, before the request, so the value in memory is
                // updated even if the server later rejects it.
                UserInfo.phone = info;
                break;
        }
        // The popup is kept so editSuccess and editFail can dismiss it, and tapping outside can't
        // close it during the upload.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(CommonEditPlatformInfoActivity.this)
                .dismissOnTouchOutside(false).asLoading("正在上传").show();
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("field", field);
            object.put("value", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the address screen, this uses the v1 path and sends a Referer header along with
        // the bearer token and the token interceptor.
        editDisposable = EasyHttp.post("/facex/api/v1/account/modifyaccount")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://backend.example/facex/sc_setting")
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        editFail(StringUtils.getErrorStatus(e));
                    }
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // status is read as a string and parsed, so it may arrive as 0 or "0".
                            // A non-zero value is passed to editFail as text.
                            int status = Integer.valueOf(object.getString("status"));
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

    private void editFail(String status) {
        mLoadingPopup.dismiss();
        int errorStatus = Integer.valueOf(status);
        // Status 129 shows an empty-value message chosen by type; type 3 gets no message for it.
        // Other codes are mapped through StringUtils.getErrorString.
        if (errorStatus == 129) {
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
            int errorString = StringUtils.getErrorString(errorStatus);
            ToastUtils.show(errorString);
        }
        // The screen closes after a failure as well, so a retry means opening it again.
        finish();
    }

    private void editSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        finish();
    }

    /**
     * Adapts Glide to the Album picker's loader interface. The AlbumFile overload passes on the
     * file's path, and the String overload loads that path or URL into the given view using the
     * view's own context.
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
