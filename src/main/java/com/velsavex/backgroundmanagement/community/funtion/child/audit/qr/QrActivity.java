/*
 * Loads two community join QR codes and lets the user save either one as a branded PNG. The app
 * code is either built from a fixed rental URL or fetched as a string from the server and rendered
 * locally, while the other code arrives as a Base64 image. Saving inflates an off-screen share
 * card, fills in the company name, avatar and chosen code, then posts it to CustomHandler with a
 * two-second delay. The handler draws the card into a bitmap and writes it to filePath, the field
 * shared between the request and the delayed write.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit.qr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class QrActivity extends BaseActivity {


    /**
     * Both bitmaps stay null until their request succeeds, and the save buttons refuse to run
     * while the matching one is null.
     */
    private Bitmap bitmapApp;
    private Bitmap bitmapWx;
    private ImageView imgWxCode;
    private ImageView imgAppCode;
    private LoadingPopupView mLoadingPopup;
    /**
     * Target file of the most recent save request, read later by CustomHandler.
     */
    private String filePath = "";
    private CustomHandler mHandler;

    /**
     * Save directory under the external storage root, created in onCreate if absent.
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + File.separator + "appfiles" + File.separator;
    /**
     * Pixel size of the saved card: width is forced to 860, and height is measured with 1300 as
     * its upper limit.
     */
    private final static int IMAGE_WIDTH = 860;
    private final static int IMAGE_HEIGHT = 1300;
    private final static String TAG = "QrActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The directory must exist before any save, because FileOutputStream does not create
        // parent folders.
        createFile();
        mHandler = new CustomHandler(this);
    }

    @OnClick({R.id.iv_back, R.id.txt_save_wx_code, R.id.txt_save_app_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_save_wx_code:
                if (bitmapWx == null) {
                    ToastUtils.show("请等待二维码加载完成");
                    return;
                }
                // The file name depends only on the company name and the code type, so saving
                // again overwrites the previous image.
                saveScreenImage(PHOTO_PATH + UserInfo.Companyname + "_wx" + ".png", "wx");
                break;
            case R.id.txt_save_app_code:
                if (bitmapApp == null) {
                    ToastUtils.show("请等待二维码加载完成");
                    return;
                }
                saveScreenImage(PHOTO_PATH + UserInfo.Companyname + "_app" + ".png", "app");
                break;
            default:
        }
    }

    @Override
    protected void initView() {
        imgWxCode = findViewById(R.id.img_wx_qr);
        imgAppCode = findViewById(R.id.img_app_qr);
    }

    @Override
    protected void initData() {
        // The two requests run independently and each fills its own bitmap and ImageView, so their
        // completion order doesn't matter.
        getWxQr();
        getQr();
    }

    private void createFile() {
        File file = new File(PHOTO_PATH);
        Log.d(TAG, "" + file);
        if (!file.exists()) {
            boolean isMkdir = file.mkdirs();
            // A failed mkdirs is only logged, and a later save then fails and shows the failure
            // toast.
            if (!isMkdir) {
                Log.e(TAG, "文件夹创建失败");
            } else {
                Log.e(TAG, "文件夹创建成功");
            }
        }
    }

    public void getQr() {
        //是租赁跳转另一个地址
        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            // Rental groups skip the server and encode a fixed URL carrying the stored group id.
            String code = "https://qr.example/facex/app/rentalTips?groupid=" + SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "") + "&type=rental_join";
            getQrSuccess(code);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = EasyHttp.post("/facex/api/v2/district/audit/info/qrcode/url");

        // Each call sends the group id as a JSON body with the bearer token from UserInfo.
        request.upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String errorCode = StringUtils.getErrorStatus(e);
                        getQrFail(errorCode);
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject result;
                        try {
                            result = new JSONObject(s);
                            int errorCode = Integer.parseInt(result.getString("status"));
                            // A non-zero status is dropped without a message, leaving bitmapApp
                            // null.
                            if (errorCode == 0) {
                                // optString yields an empty string when "data" is missing.
                                String code = result.optString("data");
                                getQrSuccess(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getQrFail(String errorCode) {
        // Both QR requests report errors here as a toast looked up from the numeric code.
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(errorCode)));
    }

    private void getQrSuccess(String code) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The side is 320 dp converted to pixels via density. At a density of 3 that is 960 px.
        bitmapApp = QRCodeUtil.createQRCode(code, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320f, dm));
        // The bitmap is kept in bitmapApp as well, so the save step can reuse it without another
        // request.
        Glide.with(getApplication()).load(bitmapApp).into(imgAppCode);
    }

    public void getWxQr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = EasyHttp.post("/facex/api/v2/district/audit/info/officialqrcode");

        request.upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String errorCode = StringUtils.getErrorStatus(e);
                        getQrFail(errorCode);
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject result;
                        try {
                            result = new JSONObject(s);
                            int errorCode = Integer.parseInt(result.getString("status"));
                            if (errorCode == 0) {
                                String code = result.optString("data");
                                getWxQrSuccess(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getWxQrSuccess(String base64) {
        // The server sends the image itself in Base64; if the bytes don't decode as an image,
        // BitmapFactory returns null and saving stays blocked.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        bitmapWx = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Glide.with(getApplication()).load(bitmapWx).into(imgWxCode);
    }

    private void saveScreenImage(String filePath, String type) {
        // The loading popup is built once and reused on later saves; isShow prevents showing it
        // twice.
        if (mLoadingPopup == null) {
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .asLoading("正在保存图片");
        }
        if (!mLoadingPopup.isShow()) {
            mLoadingPopup.show();
        }
        // Inflating with no parent gives a detached view that is never shown and exists only to be
        // drawn into a bitmap.
        View dialogView = getLayoutInflater().inflate(R.layout.view_share_code, null);
        dialogView.layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        TextView txtCodeTitle = dialogView.findViewById(R.id.txt_code_title);
        TextView txtCodeTip = dialogView.findViewById(R.id.txt_code_tip);
        TextView txtCodeName = dialogView.findViewById(R.id.txt_code_name);
        RelativeLayout layShareCode = dialogView.findViewById(R.id.lay_share_code);
        CircleImageView imgCodeUser = dialogView.findViewById(R.id.img_code_user);

        ImageView imgCode = dialogView.findViewById(R.id.img_share_code);

        txtCodeName.setText(UserInfo.Companyname);
        Log.d(TAG, "saveScreenImage: UserInfo.avater=" + UserInfo.avater);
        // The avatar and code images load asynchronously through Glide, which is why the snapshot
        // is delayed.
        Glide.with(this).load(new LoadImageUrl(UserInfo.avater)).into(imgCodeUser);
        switch (type) {
            case "wx":
                layShareCode.setBackgroundResource(R.mipmap.bg_share_wx_code);
                txtCodeTitle.setText("微信录入二维码");
                txtCodeTip.setText("请使用微信扫描以上二维码入住社区");
                Glide.with(this).load(bitmapWx).into(imgCode);
                break;
            case "app":
                layShareCode.setBackgroundResource(R.mipmap.bg_share_app_code);
                txtCodeTitle.setText("APP录入二维码");
                txtCodeTip.setText("请使用脸名APP扫描以上二维码入住社区");
                Glide.with(this).load(bitmapApp).into(imgCode);
                break;
            default:
                break;
        }
        // EXACTLY fixes the width at 860 px, and AT_MOST lets the height shrink to its content but
        // not exceed 1300 px.
        dialogView.measure(
                View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.AT_MOST)
        );
        // A second layout applies the measured size, so getWidth and getHeight are non-zero when
        // the handler draws.
        dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
        this.filePath = filePath;
        // Dropping any pending message means a quick second tap saves only the latest card, to the
        // latest filePath.
        mHandler.removeMessages(100);
        Message message = new Message();
        message.obj = dialogView;
        message.what = 100;
        // Two seconds gives Glide time to fill the card's images; any still loading at that moment
        // are missing from the saved image.
        mHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * Drawing-cache settings are applied and cleared around the draw, but the bitmap returned
     * comes from viewConversionBitmap's own canvas.
     */
    private Bitmap viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(ViewGroup.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.BLACK);

        Bitmap bitmap = viewConversionBitmap(view);
        view.destroyDrawingCache();
        return bitmap;
    }

    public Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        // A view that has not been laid out yields null, and the handler then writes no pixels.
        if (w <= 0 || h <= 0) {
            Log.e("shareView", "view's width or height are <= 0");
            return null;
        }
        // At the largest card size, 860 × 1300 ARGB_8888 pixels take 4 bytes each, about 4.47 MB.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Filling with white gives transparent parts of the card a white background in the PNG.
        canvas.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(canvas);

        return bmp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_qr;
    }

    private static class CustomHandler extends Handler {

        /**
         * A weak reference keeps the delayed message from holding the activity alive after it is
         * destroyed.
         */
        private final WeakReference<QrActivity> mTarget;

        private CustomHandler(QrActivity target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QrActivity target = mTarget.get();
            // If the activity is gone, the save is dropped without writing.
            if (target == null) {
                return;
            }
            // Messages are handled on the thread that created the handler, which is the UI thread
            // in onCreate, so drawing the view here is allowed.
            Bitmap bitmap = target.viewSaveToImage((View) msg.obj);
            //保存路径
            File file = new File(target.filePath);
            //获取文件输出流
            try (FileOutputStream outputStream = new FileOutputStream(file)) {

                // With a null bitmap the file is still created, but left empty.
                if (bitmap != null) {
                    //转换为png图像
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }

                ToastUtils.show("保存成功");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("保存失败");
            }
            // The popup is dismissed on both success and failure.
            target.mLoadingPopup.dismiss();
        }
    }
}
