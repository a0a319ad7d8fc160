/*
 * Edits one company account attribute, chosen by the int extra "title": 2 edits the telephone, 3
 * the avatar, and 0 or any value other than 1, 2 or 3 fills the form with the company name.
 * initData fills the form from the static UserInfo values. The confirm button calls editInfo,
 * which checks the input, writes the new value into UserInfo and posts an email, field and value
 * JSON to the account-modify endpoint. For the avatar, a picked photo is compressed off the main
 * thread and held as base64 in imgBase64 until the user confirms. editSuccess and editFail both
 * dismiss the loading popup and close the screen.
 */
package com.velsavex.backgroundmanagement.company.personal;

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

public class CompanyEditPlatformInfoActivity extends BaseActivity {
    /**
     * Assigned in the static block at the end of the class.
     */
    private static String TAG;
    private MyTokenInterceptor tokenInterceptor;
    private Disposable editDisposable;
    private LoadingPopupView mLoadingPopup;
    /**
     * field and info form the request body. Both are set only inside editInfo.
     */
    private String field;
    private String info;
    private String email;
    /**
     * Base64 of the last compressed pick. It stays null until a photo is chosen, and in that case
     * editInfo resends the current avatar.
     */
    private String imgBase64;
    /**
     * Read from the "title" extra in initData. It selects both the form layout and the field that
     * editInfo sends.
     */
    private int type;
    private Bitmap bitmap;
    private RequestOptions options;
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

    public CompanyEditPlatformInfoActivity() {
        this.tokenInterceptor = new MyTokenInterceptor();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Configures the Album picker with MediaLoader, so its thumbnails load through Glide. This
        // must happen before the profile image is tapped.
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new MediaLoader()).setLocale(Locale.getDefault()).build());
    }

    @Override
    protected void initData() {
        // Placeholder shown while an avatar URL loads, or if it fails to load.
        this.options = new RequestOptions().placeholder(R.drawable.profile_image);
        this.type = this.getIntent().getIntExtra("title", 0);
        this.email = SpUtil.getString(this.getApplication(), SharepreferenceString.EMAIL, "");
        // For example, "title" 2 shows the phone layout prefilled with UserInfo.phone. A value of
        // 1 changes nothing here, so the layout's own texts remain.
        switch (this.type) {
            case 1: {
                break;
            }
            case 2: {
                this.tvTitle.setText("编辑手机号码");
                this.tvType.setText("联系电话：");
                this.etInfo.setText(UserInfo.phone);
                break;
            }
            case 3: {
                this.tvTitle.setText("编辑头像");
                this.lyInfo.setVisibility(View.GONE);
                this.rvHeader.setVisibility(View.VISIBLE);
                // UserInfo.avater can hold base64 image data or something Glide can load. Base64
                // is decoded directly; anything else goes to Glide with the placeholder.
                if (ImageUtil.isBase64(UserInfo.avater)) {
                    this.bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
                    this.profileImage.setImageBitmap(this.bitmap);
                    break;
                }
                Glide.with(this.getApplication()).load(UserInfo.avater).apply(this.options).into(this.profileImage);
                break;
            }
            default: {
                this.etInfo.setText(UserInfo.Companyname);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.profile_image})
    public void OnClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                // Back explicitly opens CompanyMyPlatformActivity before finishing, instead of
                // only finishing.
                this.startActivity(new Intent(this, CompanyMyPlatformActivity.class));
                this.finish();
                break;
            }
            case R.id.tv_comfirm: {
                this.editInfo();
                break;
            }
            case R.id.profile_image: {
                // selectCount(1) limits the multiple-choice picker to one image, and camera(true)
                // also allows taking a new photo.
                Album.image(this).multipleChoice().camera(true).selectCount(1).onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        for (AlbumFile file : result) {
                            CompanyEditPlatformInfoActivity.this.initCompressorRxJava(file.getPath());
                        }
                    }
                }).start();
                break;
            }
        }
    }

    private void initCompressorRxJava(final String path) {
        // Compression at quality 50 runs on the io scheduler, and results arrive on the main
        // thread, where profileImage can be updated.
        new Compressor(this).setQuality(50).compressToFileAsFlowable(new File(path)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(final File file) {
                // The upload data comes from the compressed file, while the preview below loads
                // the original path.
                CompanyEditPlatformInfoActivity.this.imgBase64 = ImageUtil.imageToBase64(file.getPath());
                Glide.with(CompanyEditPlatformInfoActivity.this.getApplication()).load(path).into(CompanyEditPlatformInfoActivity.this.profileImage);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) {
                throwable.printStackTrace();
                // On failure imgBase64 keeps its previous value, so confirming sends the earlier
                // pick or the current avatar.
                Log.e(CompanyEditPlatformInfoActivity.TAG, "accept: 图片压缩失败");
            }
        });
    }

    public void editInfo() {
        switch (this.type) {
            case 0: {
                this.field = "companyname";
                this.info = this.etInfo.getText().toString().trim();
                // Because of trim, input made only of spaces counts as empty, and nothing is sent.
                if (this.info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                }
                // The shared copy is written here, before the server replies.
                UserInfo.Companyname = this.info;
                break;
            }
            case 2: {
                this.field = "telephone";
                this.info = this.etInfo.getText().toString().trim();
                if (this.info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                }
                UserInfo.phone = this.info;
                break;
            }
            case 3: {
                this.field = "avatar";
                this.info = this.imgBase64;
                // Without a new pick, the existing avatar string is sent back, so confirming still
                // makes a request.
                if (this.info == null) {
                    this.info = UserInfo.avater;
                    break;
                }
                UserInfo.avater = this.imgBase64;
                break;
            }
        }
        // The popup cannot be dismissed by touching outside it, so it stays until editSuccess or
        // editFail dismisses it.
        this.mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading("正在上传").show();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", this.email);
            jsonObject.put("field", this.field);
            jsonObject.put("value", this.info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.editDisposable = EasyHttp.post("/facex/api/v1/account/modifyaccount").headers("Authorization", "Bearer " + UserInfo.token).headers("Referer", "https://platform.example/facex/sc_setting").addInterceptor(this.tokenInterceptor).upJson(jsonObject.toString()).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(final ApiException e) {
                // Errors become a status string through StringUtils.getErrorStatus, so editFail
                // parses them the same way as server statuses.
                CompanyEditPlatformInfoActivity.this.editFail(StringUtils.getErrorStatus(e));
            }

            @Override
            public void onSuccess(final String s) {
                try {
                    // Only a status of 0 leads to editSuccess; any other status goes to editFail.
                    final String status = new JSONObject(s).getString("status");
                    if (Integer.valueOf(status) == 0) {
                        CompanyEditPlatformInfoActivity.this.editSuccess();
                    } else {
                        CompanyEditPlatformInfoActivity.this.editFail(status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void editFail(final String e) {
        this.mLoadingPopup.dismiss();
        // Status 129 gets a message per type. For example, "129" with type 2 shows the
        // contact-empty toast, and type 3 shows no toast. Other codes are mapped through
        // StringUtils.getErrorString.
        if (Integer.valueOf(e) == 129) {
            switch (this.type) {
                case 0: {
                    ToastUtils.show("名称不能为空");
                    break;
                }
                case 1: {
                    ToastUtils.show("地址不能为空");
                    break;
                }
                case 2: {
                    ToastUtils.show("联系方式不能为空");
                    break;
                }
            }
        } else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(e)));
        }
        // Every failure closes the screen after the message is shown.
        this.finish();
    }

    private void editSuccess() {
        this.mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        this.finish();
    }

    static {
        // Log tag used by the compression failure handler.
        CompanyEditPlatformInfoActivity.TAG = "EditPlatformInfoActivity";
    }

    /**
     * Connects Album's image loading to Glide. The AlbumFile overload reuses the path overload.
     */
    public class MediaLoader implements AlbumLoader {
        @Override
        public void load(final ImageView imageView, final AlbumFile albumFile) {
            this.load(imageView, albumFile.getPath());
        }

        @Override
        public void load(final ImageView imageView, final String url) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
