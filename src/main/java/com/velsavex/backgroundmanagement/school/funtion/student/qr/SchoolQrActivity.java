/*
 * Fetches two QR codes when the screen starts, shows them, and saves either one as a share card in
 * PNG form. One code arrives as Base64 image bytes and is decoded. The other arrives as text and
 * is drawn locally into a bitmap. A save tap builds an off-screen card with a background, title,
 * tip, company name, avatar and the chosen code. After a 2-second delay, CustomHandler draws that
 * card and writes it to the path held in filePath. Saving is refused until the matching bitmap has
 * been set.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.qr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.LoadImageUrl;
import com.velsavex.backgroundmanagement.util.QRCodeUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示并保存二维码
 */
public class SchoolQrActivity extends BaseActivity {

    private final static String TAG = "QrActivity";

    /**
     * The trailing separator lets a file name be appended directly, as OnClick does.
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + File.separator + "velsavex" + File.separator;

    /**
     * The card is measured exactly this wide, and at most IMAGE_HEIGHT tall.
     */
    private static final int IMAGE_WIDTH = 860;
    private static final int IMAGE_HEIGHT = 1300;

    private ImageView imgWxCode, imgAppCode;

    /**
     * Set by saveScreenImage and read by CustomHandler when the delayed message fires; a newer
     * save replaces both this path and the pending message.
     */
    private String filePath = "";
    /**
     * Created in onCreate and used by every save request.
     */
    private CustomHandler mHandler;
    private LoadingPopupView mLoadingPopup;
    /**
     * These stay null until the matching request succeeds and decoding gives a bitmap; OnClick
     * checks them before saving.
     */
    private Bitmap bitmapWx, bitmapApp;

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_qr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding installs the click listeners that route taps to OnClick.
        ButterKnife.bind(this);
        // The save directory is prepared here, before any save can write into it.
        createFile();
        mHandler = new CustomHandler(this);
    }

    @Override
    protected void initView() {
        imgWxCode = findViewById(R.id.img_wx_qr);
        imgAppCode = findViewById(R.id.img_app_qr);
    }

    @Override
    protected void initData() {
        // The two requests run independently, so either bitmap may be set first.
        getWxQr();
        getQr();
    }

    @OnClick({R.id.iv_back, R.id.txt_save_wx_code, R.id.txt_save_app_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.txt_save_wx_code: {
                if (bitmapWx == null) {
                    ToastUtils.show("请等待二维码加载完成");
                    return;
                }
                // The name depends only on the company name and type, so a second save of the same
                // type overwrites the earlier file.
                saveScreenImage(PHOTO_PATH + UserInfo.Companyname + "_wx.png", "wx");
                break;
            }
            case R.id.txt_save_app_code: {
                if (bitmapApp == null) {
                    ToastUtils.show("请等待二维码加载完成");
                    return;
                }
                saveScreenImage(PHOTO_PATH + UserInfo.Companyname + "_app.png", "app");
                break;
            }
            default:
                break;
        }

    }

    /**
     * 创建截图本地文件的文件目录
     */
    private void createFile() {
        File file = new File(PHOTO_PATH);
        Log.d(TAG, file + "");
        // If mkdirs fails, this is only logged; a later write then throws inside CustomHandler,
        // which shows the failure toast.
        if (!file.exists()) {
            boolean isMkdir = file.mkdirs();
            if (!isMkdir) {
                Log.e(TAG, "文件夹创建失败");
            } else {
                Log.e(TAG, "文件夹创建成功");
            }
        }
    }


    /**
     * 从服务器获取二维码
     */
    public void getQr() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body holds only the group id read from shared preferences.
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post("/facex/api/v1/school/miniPro/qrcode/url")
                .upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // getQrFail turns this status string back into an integer to pick the
                        // message shown.
                        getQrFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A non-zero status is ignored with no toast, so bitmapApp stays null
                            // and saving stays blocked.
                            int status = Integer.parseInt(jsonObject.getString("status"));
                            if (status == 0) {
                                String qrCode = jsonObject.optString("data");
                                getQrSuccess(qrCode);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getQrFail(String errorCode) {
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(errorCode)));
    }

    private void getQrSuccess(String qrCode) {
        // The server returns the text to encode, and the bitmap is drawn locally. 320 dp is
        // converted with the screen's density: at a density of 3 that is 960 px per side.
        bitmapApp = QRCodeUtil.createQRCode(qrCode, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics()));
        Glide.with(getApplication()).load(bitmapApp).into(imgAppCode);
    }

    /**
     * 从服务器获取二维码
     */
    public void getWxQr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This request has the same body and header as getQr, but its data field holds an encoded
        // image rather than text.
        EasyHttp.post("/facex/api/v2/district/audit/info/officialqrcode")
                .upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getQrFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = Integer.parseInt(jsonObject.getString("status"));
                            if (status == 0) {
                                String data = jsonObject.optString("data");
                                getWxQrSuccess(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getWxQrSuccess(String data) {
        byte[] decode = Base64.decode(data, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image; bitmapWx then stays null
        // and the wx save keeps asking the user to wait.
        bitmapWx = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        Glide.with(getApplication()).load(bitmapWx).into(imgWxCode);
    }

    /**
     * 保存到本地
     */
    private void saveScreenImage(String filePath, String type) {
        // The popup is built once and reused, and it is only shown if it is not already showing,
        // so repeated taps do not stack dialogs.
        if (mLoadingPopup == null) {
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在保存图片");
        }
        if(!mLoadingPopup.isShow()){
            mLoadingPopup.show();
        }
        // The view has no parent and is never attached to a window, so it is measured and laid out
        // by hand below before it is drawn.
        View codeView = getLayoutInflater().inflate(R.layout.view_share_code, null);
        codeView.layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        TextView title = codeView.findViewById(R.id.txt_code_title);
        TextView tip = codeView.findViewById(R.id.txt_code_tip);
        TextView name = codeView.findViewById(R.id.txt_code_name);
        RelativeLayout ryBack = codeView.findViewById(R.id.lay_share_code);
        CircleImageView userImage = codeView.findViewById(R.id.img_code_user);
        ImageView qrImg = codeView.findViewById(R.id.img_share_code);

        name.setText(UserInfo.Companyname);
        Log.d(TAG, "saveScreenImage: UserInfo.avater=" + UserInfo.avater);
        // Without an avatar URL, the layout's own image stays in place.
        if (!TextUtils.isEmpty(UserInfo.avater)) {
            Glide.with(this).load(new LoadImageUrl(UserInfo.avater)).into(userImage);
        }
        // OnClick passes only "wx" or "app"; any other value would leave the layout's default
        // texts and an empty code image.
        switch (type) {
            case "wx": {
                ryBack.setBackgroundResource(R.mipmap.bg_share_wx_code);
                title.setText("微信录入二维码");
                tip.setText("请使用微信扫描以上二维码入住学校");
                // Glide loads asynchronously, which is why the drawing is delayed instead of done
                // here.
                Glide.with(this).load(bitmapWx).into(qrImg);
                break;
            }
            case "app": {
                ryBack.setBackgroundResource(R.mipmap.bg_share_app_code);
                title.setText("APP录入二维码");
                tip.setText("请使用脸名APP扫描以上二维码入住学校");
                Glide.with(this).load(bitmapApp).into(qrImg);
                break;
            }
        }

        // For example, the width is forced to 860 px while the height is whatever the content
        // needs up to 1300. The layout call then gives viewConversionBitmap the non-zero size it
        // checks for.
        codeView.measure(View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.AT_MOST));
        codeView.layout(0, 0, codeView.getMeasuredWidth(), codeView.getMeasuredHeight());
        this.filePath = filePath;
        // 延迟保存，等待图片加载到视图中
        mHandler.removeMessages(100);
        Message message = new Message();
        message.obj = codeView;
        message.what = 100;
        mHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * The handler holds the activity through a weak reference, so a pending message does not keep
     * a closed screen reachable. If the activity is gone, the message is dropped. It is created in
     * onCreate, so it runs on that thread's looper.
     */
    private static class CustomHandler extends Handler {

        private final WeakReference<SchoolQrActivity> mTarget;

        private CustomHandler(SchoolQrActivity activity) {
            mTarget = new WeakReference<SchoolQrActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SchoolQrActivity activity = mTarget.get();
            if (activity == null)
                return;
            // If the card has no size, the bitmap is null: the file is still opened (created or
            // emptied) but nothing is written, and the success toast still shows.
            Bitmap bitmap = activity.viewSaveToImage((View) msg.obj);
            File file = new File(activity.filePath);
            // Try-with-resources closes the stream on every path. Any exception shows the failure
            // toast, and the popup is dismissed in both cases.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                if (bitmap != null) {
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                ToastUtils.show("保存成功");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("保存失败");
            }
            activity.mLoadingPopup.dismiss();
        }


    }


    private Bitmap viewSaveToImage(View view) {
        // These drawing-cache settings apply only while viewConversionBitmap draws, and the cache
        // is destroyed right after.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.BLACK);
        Bitmap bitmap = viewConversionBitmap(view);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 将view转为bitmap
     *
     * @param view 需要转换的view
     * @return bitmap
     */
    public Bitmap viewConversionBitmap(View view) {
        // These are the sizes from the manual layout, for example 860 wide by the measured height.
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            Log.e("shareView", "view's width or height are <= 0");
            return null;
        }
        // At 4 bytes per pixel, an 860 x 1300 card takes 4,472,000 bytes.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // White fills any part of the card that its background leaves transparent.
        c.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(c);
        return b;
    }


}
