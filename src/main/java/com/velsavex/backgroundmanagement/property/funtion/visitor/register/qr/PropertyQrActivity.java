/*
 * Shows a visitor QR code for the user's group and lets the user save it to storage as a PNG.
 * onCreate binds the views and makes the output folder. initData loads the avatar and company name
 * and calls getQr, which posts the stored group id with the bearer token. A status-0 reply hands
 * its data string to getQrSuccess, which stores it and loads it into ivQr. Tapping the download
 * text is refused while data is empty; otherwise the QR container is drawn into a PNG at
 * PHONT_PATH plus destfilename, added to the media store and passed to the media scanner.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:访客二维码
 */
public class PropertyQrActivity extends BaseActivity {
    private static String TAG = "QrActivity";

    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    /**
     * Layout holding the QR; saveScreenImage draws exactly this view, at its current size, into
     * the saved PNG.
     */
    @BindView(R.id.ly_qr)
    LinearLayout lyQr;
    /**
     * Download text; OnClick hides it while the PNG is drawn, and saveScreenImage makes it visible
     * again on the success path and in both catch blocks.
     */
    @BindView(R.id.tv_dowaload)
    TextView tvDowaload;
    private RequestOptions options;
    private RequestOptions headoptions;
    /**
     * Handle of the request started by getQr, kept so onDestroy can cancel it; each getQr call
     * overwrites it.
     */
    private Disposable qrDisposable;
    /**
     * QR data from the last status-0 reply, empty until one arrives; OnClick treats empty as not
     * loaded. optString never returns null, so data.equals cannot throw.
     */
    private String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires OnClick through PropertyQrActivity_ViewBinding,
        // which looks the views up in the window's decor view.
        ButterKnife.bind(this);
        // Makes sure PHONT_PATH exists before a save or download writes into it.
        createFile();
    }

    @Override
    protected void onDestroy() {
        // Cancels a QR request still in flight, so its callback cannot load images into the views
        // of a destroyed activity.
        if (qrDisposable != null && !qrDisposable.isDisposed()) {
            qrDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_qr;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initData() {
        // headoptions crops to a circle for ivHead; options only sets the loader placeholder and
        // is reused for the QR image in getQrSuccess.
        headoptions = new RequestOptions()
                .placeholder(R.drawable.icon_loader)
                .circleCrop();
        options = new RequestOptions()
                .placeholder(R.drawable.icon_loader);
        Glide.with(this)
                .load(UserInfo.avater)
                .apply(options)
                .into(profileImage);
        tvUser.setText(UserInfo.Companyname);
        // Until this request succeeds, data stays empty and saving is refused.
        getQr();
    }

    @OnClick({R.id.iv_back, R.id.tv_dowaload})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_dowaload:
                // Empty data means no status-0 reply has been handled yet, so there is no QR to
                // save and the user is asked to reload.
                if (data.equals("")) {
                    ToastUtils.show("请重新加载二维码");
                } else {
                    // Hidden before drawing so the button is not in the saved image.
                    // saveScreenImage shows it again after the PNG is written, or after a failed
                    // write.
                    tvDowaload.setVisibility(View.GONE);
                    saveScreenImage(lyQr, PHONT_PATH + destfilename);
                }
                break;
        }
    }

    /**
     * Fetches url with OkGo straight into PHONT_PATH under destfilename, the same file
     * saveScreenImage writes, and reports the result with a toast.
     */
    public void dowaLoad(String url) {
        OkGo.get(url)
                .execute(new FileCallback(PHONT_PATH, destfilename) {


                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "正在加载中");

                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        ToastUtils.show("下载失败");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        //文件下载成功的回调
                        ToastUtils.show("下载成功");
                    }

                    @Override
                    public void onFinish() {
                        //无论成功或失败都会回调
                        super.onFinish();
                        Log.e(TAG, "结束");
                    }
                });
    }

    /**
     * Math.random() runs once when the activity object is constructed, so repeated saves on one
     * screen overwrite one file while a new instance writes to a new name. The leading slash makes
     * PHONT_PATH + destfilename a path inside the folder.
     */
    public final String destfilename = "/qr?key=" + Math.random() + ".png";

    /**
     * mkdirs also creates missing parent folders; a failure is only logged, and a later write into
     * the folder would then fail in saveScreenImage's inner catch.
     */
    private void createFile() {
        File dirFile = new File(PHONT_PATH);
        Log.d("dirFile", dirFile + "");

        if (!dirFile.exists()) {

            boolean isSuccess = dirFile.mkdirs();

            if (!isSuccess) {
                Log.e(TAG, "文件夹创建失败");
            } else {
                Log.e(TAG, "文件夹创建成功");
            }
        }
    }


    /**
     * Reads the group id from shared preferences, empty when unset, and sends it as the JSON body
     * {"groupid": ...}.
     */
    public void getQr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        qrDisposable = EasyHttp.post("/facex/api/v1/property/visitor/qrcode")
                .upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // StringUtils.getErrorStatus turns the exception into a status string,
                        // which getQrFail maps to a message.
                        getQrFail(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;

                        try {
                            jsonObject = new JSONObject(s);
                            int status;
                            // status arrives as a string such as "0" and is parsed to int; only 0
                            // counts as success, and any other value leaves data and the screen
                            // unchanged with no message.
                            status = Integer.valueOf(jsonObject.getString("status"));
                            if (status == 0) {
                                // This local shadows the field; getQrSuccess is what stores the
                                // value in this.data.
                                String data = jsonObject.optString("data");
                                getQrSuccess(data);
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing status key ends here and is only
                            // logged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getQrFail(String status) {
        // status must be a decimal integer string; its number selects the text returned by
        // StringUtils.getErrorString.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }

    private void getQrSuccess(String data) {
        // Stored before loading, so saving is allowed as soon as the reply is handled, even while
        // Glide is still fetching the image.
        this.data = data;
        // Glide treats the data string as the image source; the application context ties this load
        // to the application rather than to the activity.
        Glide.with(getApplication())
                .load(data)
                .apply(options)
                .into(ivQr);

        // The head image is set only when an avatar is known; otherwise ivHead keeps what the
        // layout gives it.
        if (UserInfo.avater != null)
            Glide.with(this)
                    .load(UserInfo.avater)
                    .apply(headoptions)
                    .into(ivHead);
    }

    /**
     * Renders v at its current size. A view not yet laid out has width or height 0, so
     * createBitmap throws, and the outer catch reports it.
     */
    private void saveScreenImage(View v, String path) {
        // Points at the same place as path when called from OnClick, which passes PHONT_PATH +
        // destfilename; it is used only to give the media store an absolute path.
        File file = new File(PHONT_PATH, destfilename);
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            // Draws v and its children as they look right now, which is why OnClick hides
            // tvDowaload first.
            v.draw(canvas);
            FileOutputStream fos = null;
            try {
                // Opening the stream throws FileNotFoundException when the folder is missing or
                // not writable; the inner catch handles that.
                fos = new FileOutputStream(path);
                // PNG is lossless and ignores the quality argument, so 100 does not change the
                // output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                ToastUtils.show("保存成功");
                tvDowaload.setVisibility(View.VISIBLE);
                //保存图片后发送广播通知更新数据库
                try {
                    // Adds a copy to the system image store titled destfilename; if the file
                    // cannot be read here it is only logged, and the success toast has already
                    // been shown.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), destfilename, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            } catch (FileNotFoundException e) {
                // Only a failed file open reaches here; the button is restored so the user can
                // retry.
                e.printStackTrace();
                ToastUtils.show("保存失败");
                tvDowaload.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Everything else, including a failed bitmap or canvas step, ends here, and the button
            // is restored as well.
            e.printStackTrace();
            ToastUtils.show("保存失败");
            tvDowaload.setVisibility(View.VISIBLE);
        }
    }


    /**
     * External storage root plus a fixed folder name, computed once when the class loads;
     * createFile makes the folder.
     */
    public static final String PHONT_PATH = Environment.getExternalStorageDirectory().getPath() + "/kaytionqr";

}
