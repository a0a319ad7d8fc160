/*
 * Edits one account item, chosen by the int extra named title: 1 is the company address, 2 the
 * phone number, 3 the avatar, and any other value shows the company name. initData fills the text
 * field or the avatar from UserInfo. For the avatar, a picked image is compressed and kept as
 * Base64. Confirm validates the input, writes it into UserInfo and posts the field and value to
 * the modifyaccount endpoint. A status of 0 counts as success, and the screen finishes after
 * either outcome.
 */
package com.velsavex.backgroundmanagement.workhouse.personal;

import com.velsavex.backgroundmanagement.common.personal.CommonMyPlatformActivity;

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
import com.zhouyou.http.request.PostRequest;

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

//编辑平台信息界面
public class WorkHouseEditPlatformInfoActivity extends BaseActivity {


    private static String TAG = "EditPlatformInfoActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.ly_info)
    LinearLayout lyInfo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.rv_header)
    RelativeLayout rvHeader;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    /**
     * Set once in initData from the intent; editInfo and editFail branch on it, and it is 0 when
     * the extra is absent.
     */
    private int type;//区分是哪个编辑类型
    private String field;
    private String info;
    /**
     * Null until a picked image has been compressed; while it is null, editInfo sends the cached
     * avatar instead.
     */
    private String imgBase64;
    private Bitmap bitmap;


    private LoadingPopupView mLoadingPopup;
    private String email;
    private Disposable editDisposable;
    private RequestOptions options;
    /**
     * Attached to each modify request built in editInfo.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_activity_editpaltfrominfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.profile_image})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back reopens CommonMyPlatformActivity before this screen finishes.
                startActivity(new Intent(this, CommonMyPlatformActivity.class));
                finish();
                break;

            case R.id.tv_comfirm:
                Log.i(TAG, "OnClick");
                editInfo();
                break;
            case R.id.profile_image:
                // selectCount(1) limits the choice to one file, so the loop normally compresses a
                // single path. With more files, the last compression to finish would set
                // imgBase64.
                Album.image(this) // Image selection.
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


        }
    }

    /**
     * RxJava压缩
     */
    private void initCompressorRxJava(String path) {
        // The success callback encodes the compressed file and shows the original path.
        new Compressor(this)
                .setQuality(50)
                .compressToFileAsFlowable(new File(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // This runs on the main thread after compression ran on an io thread.
                        // Setting imgBase64 here is what lets editInfo for type 3 send the new
                        // picture.
                        imgBase64 = ImageUtil.imageToBase64(file.getPath());
                        Glide.with(getApplication()).load(path).into(profileImage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure imgBase64 keeps its previous value, so confirm still sends
                        // the earlier or cached avatar.
                        throwable.printStackTrace();
                        Log.e(TAG, "accept: 图片压缩失败");
                    }
                });
    }


    @Override
    protected void initView() {
        // Album draws its thumbnails through MediaLoader, so it must be initialized before the
        // picker is opened from OnClick.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build()
        );
    }

    @Override
    protected void initData() {
        options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        // The edit type is read under the key title.
        type = getIntent().getIntExtra("title", 0);
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        if(type==1)
        {
            tvTitle.setText("编辑地址");
            tvType.setText("公司地址：");
            etInfo.setText(UserInfo.address);
        }
        else if(type==2)
        {
            tvTitle.setText("编辑手机号码");
            tvType.setText("联系电话：");
            etInfo.setText(UserInfo.phone);
        }
        else if(type==3)
        {
            tvTitle.setText("编辑头像");
            lyInfo.setVisibility(View.GONE);
            rvHeader.setVisibility(View.VISIBLE);
            // UserInfo.avater may hold Base64 image data, which is decoded straight into a bitmap,
            // or anything else Glide can load, which is shown with the placeholder while it loads.
            if (ImageUtil.isBase64(UserInfo.avater)) {
                bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
                profileImage.setImageBitmap(bitmap);
            } else {
                Glide.with(getApplication()).load(UserInfo.avater).apply(options).into(profileImage);
            }

        }
        else
        {
            // Every value other than 1, 2 or 3, including the default 0, shows the company name.
            etInfo.setText(UserInfo.Companyname);
        }
    }

    public void editInfo() {
        JSONObject jsonObject;
        PostRequest stringPostRequest;

        // Only types 0 to 3 set field and info. For any other type no case matches, and both keep
        // whatever values they held before.
        switch (type) {
            case 0:
                field = "companyname";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                }
                // The cached value is set here, before the server answers, so it holds the new
                // text even if the request later fails.
                UserInfo.Companyname=info;

                break;
            case 1:
                field = "companyaddress";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                }
                UserInfo.address=info;
                break;
            case 2:
                field = "telephone";
                info = etInfo.getText().toString().trim();
                if (info.isEmpty()) {
                    ToastUtils.show("输入的信息不能为空");
                    return;
                }
                UserInfo.phone=info;
                break;
            case 3:
                field = "avatar";
                // With no new pick, the current avatar is sent again unchanged; this type has no
                // empty check.
                info = imgBase64;
                if (info == null) {
                    info = UserInfo.avater;
                } else {
                    UserInfo.avater = imgBase64;
                }
                break;
        }

        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading("正在上传").show();

        // Only email, field and value are sent, with no nested account_address object as on the
        // address screen.
        jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("field", field);
            jsonObject.put("value", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        stringPostRequest = EasyHttp.post("/facex/api/v1/account/modifyaccount")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Referer", "https://api.example/facex/sc_setting").addInterceptor(mti)
                .upJson(jsonObject.toString());

        // The Disposable is kept in editDisposable. onError and a parsed onSuccess both end in
        // editSuccess or editFail, which dismiss the loading popup.
        editDisposable = stringPostRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                editFail(StringUtils.getErrorStatus(e));
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");

                    // A string status of 0 means success, and any other number goes to editFail.
                    if (Integer.valueOf(status) == 0) {
                        editSuccess();
                    } else {
                        editFail(status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });




    }

    private void editFail(String status) {
        mLoadingPopup.dismiss();
        // Status 129 gives a type-specific empty-input message for types 0 to 2, and type 3 shows
        // no message. Other codes are mapped to text by StringUtils.getErrorString.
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
        // Finishing after a failure means a retry needs the screen opened again.
        finish();
    }

    private void editSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        finish();
    }

    /**
     * Album library callback: the AlbumFile overload passes the file path to the String overload,
     * which loads it with Glide into the given view.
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
