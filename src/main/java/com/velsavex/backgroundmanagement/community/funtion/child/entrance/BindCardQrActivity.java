/*
 * Shows two scannable codes for binding a card to the device passed in the intent, and exports
 * either one as a styled PNG. initData starts two requests: one returns image bytes in Base64 that
 * are decoded into bitmapWx, and the other returns a URL that QRCodeUtil renders into bitmapApp
 * (in rental mode the URL is built locally). A save click inflates an offscreen share layout,
 * stores the target path in filePath and posts the view to CustomHandler with a delay. The handler
 * draws the view to a bitmap, writes the file, asks the media scanner to index it and closes the
 * loading popup.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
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
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;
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

/**
 * 绑定智能卡-二维码
 */
public class BindCardQrActivity extends BaseActivity {
    private static final String TAG = "QrActivity";
    /**
     * This is the external storage root plus an app folder. Both saved files go here, named from
     * the company name plus _app or _wx, so each save of the same type overwrites the previous
     * file.
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + File.separator + "velsavex" + File.separator;
    private ImageView imgWxCode, imgAppCode;
    private TextView txtMac, txtName;
    private DeviceDataBean device;
    private Bitmap bitmapWx, bitmapApp;
    /**
     * Holds the target path of the pending save. saveScreenImage writes it and CustomHandler reads
     * it when the delayed message fires, so a second click before then changes where the file
     * goes.
     */
    private String filePath = "";
    private CustomHandler mHandler;

    /**
     * Fixed width and maximum height, in pixels, of the exported share image.
     */
    private static final int IMAGE_WIDTH = 860;
    private static final int IMAGE_HEIGHT = 1300;
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This runs on every creation. A folder that cannot be created is only logged; a later
        // save then fails inside the handler's catch and shows the failure toast.
        createFile();
        // The handler must exist before any save click, because saveScreenImage posts to it
        // unconditionally.
        mHandler = new CustomHandler(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // device comes from the intent extra read in initView. Without it these texts keep their
        // layout values, and both request methods return early.
        if (device != null) {
            txtMac.setText(device.getSerialnum());
            txtName.setText(device.getName());
        }
    }

    @OnClick({R.id.iv_back, R.id.txt_save_wx_code, R.id.txt_save_app_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_save_app_code:
                // The bitmaps are assigned only in the success callbacks. A click before a
                // response arrives, or after a failed request, therefore just shows a wait toast.
                if (bitmapApp == null) {
                    ToastUtils.show("请等待二维码加载完成");
                    return;
                }
                saveScreenImage(PHOTO_PATH + UserInfo.Companyname + "_app" + ".png", "app");
                break;
            case R.id.txt_save_wx_code:
                if (bitmapWx == null) {
                    ToastUtils.show("请等待二维码加载完成");
                    return;
                }
                saveScreenImage(PHOTO_PATH + UserInfo.Companyname + "_wx" + ".png", "wx");
                break;
        }
    }

    @Override
    protected void initView() {
        device = (DeviceDataBean) getIntent().getSerializableExtra("device");
        imgWxCode = findViewById(R.id.img_wx_qr);
        imgAppCode = findViewById(R.id.img_app_qr);
        txtMac = findViewById(R.id.txt_bind_card_mac);
        txtName = findViewById(R.id.txt_bind_card_name);
    }

    @Override
    protected void initData() {
        //官方二维码url
        getWxQr();
        // 二维码链接
        getQr();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_card_qr;
    }

    /**
     * 创建图片保存目录
     */
    private void createFile() {
        File dir = new File(PHOTO_PATH);
        Log.d(TAG, dir + "");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e(TAG, "文件夹创建失败");
            } else {
                Log.e(TAG, "文件夹创建成功");
            }
        }
    }

    /**
     * 获取二维码链接
     */
    public void getQr() {
        if (device == null) {
            return;
        }
        // With the rental flag set, the code URL is assembled locally from the stored group id and
        // the device serial, with no network call. Otherwise the server is asked for the URL.
        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            String url = "https://qr.example/facex/app/rentalTips?groupid=" + SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "") + "&serialnum=" + device.getSerialnum() + "&type=rental_bind_card";
            getQrSuccess(url);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PostRequest postRequest = EasyHttp.post("/facex/api/v2/district/audit/info/qrcode/url")
                    .upJson(jsonObject.toString())
                    .headers("Authorization", "Bearer " + UserInfo.token);
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    getQrFail(StringUtils.getErrorStatus(e));
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObjectRequest = new JSONObject(s);
                        // status arrives as a string and is parsed. Only 0 leads on; any other
                        // value leaves the code blank and shows no message.
                        int status = Integer.parseInt(jsonObjectRequest.getString("status"));
                        if (status == 0) {
                            String url = jsonObjectRequest.optString("data");
                            getQrSuccess(url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    private void getQrFail(String error) {
        // The status string from StringUtils is turned into an int code, and that code is mapped
        // to a user-facing message.
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(error)));
    }

    private void getQrSuccess(String url) {
        // Side length matches the exported share image width, the largest size the code is drawn at.
        bitmapApp = QRCodeUtil.createQRCode(url, IMAGE_WIDTH);
        Glide.with(getApplication()).load(bitmapApp).into(imgAppCode);
    }

    /**
     * 获取微信二维码url
     */
    public void getWxQr() {
        if (device == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("serialnum", device.getSerialnum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = EasyHttp.post("facex/api/v2/district/audit/info/officialqrcode")
                .upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                getQrFail(StringUtils.getErrorStatus(e));
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObjectRequest = new JSONObject(s);
                    int status = Integer.parseInt(jsonObjectRequest.getString("status"));
                    if (status == 0) {
                        String url = jsonObjectRequest.optString("data");
                        getWxQrSuccess(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getWxQrSuccess(String qr) {
        // Unlike the other request, data here holds the image bytes in Base64. They are decoded
        // straight into a bitmap instead of being rendered from a URL.
        byte[] decode = Base64.decode(qr, Base64.DEFAULT);
        bitmapWx = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        Glide.with(getApplication()).load(bitmapWx).into((imgWxCode));
    }


    /**
     * 保存图片
     *
     * @param filePath 储存路径
     */
    private void saveScreenImage(String filePath, String type) {
        // The popup is built once and reused. show is skipped while it is still visible from a
        // pending save, so repeated clicks do not open it again.
        if (mLoadingPopup == null) {
            mLoadingPopup = new XPopup.Builder(this).asLoading("正在保存图片");
        }
        if (!mLoadingPopup.isShow()) {
            mLoadingPopup.show();
        }
        // The layout is inflated with no parent and is never attached to the window, so it has to
        // be measured and laid out by hand before it can draw.
        View shareView = getLayoutInflater().inflate(R.layout.view_share_code, null);
        shareView.layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        TextView txtCodeTitle = shareView.findViewById(R.id.txt_code_title);
        TextView txtCodeTip = shareView.findViewById(R.id.txt_code_tip);
        TextView txtCodeName = shareView.findViewById(R.id.txt_code_name);
        RelativeLayout layShareCode = shareView.findViewById(R.id.lay_share_code);

        CircleImageView imgUser = shareView.findViewById(R.id.img_code_user);
        ImageView imgCode = shareView.findViewById(R.id.img_share_code);
        txtCodeName.setText(UserInfo.Companyname);
        Log.d(TAG, "saveScreenImage: UserInfo.avater=" + UserInfo.avater);
        // The avatar is loaded only when a value is set; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(UserInfo.avater)) {
            Glide.with(this).load(new LoadImageUrl(UserInfo.avater)).into(imgUser);
        }
        switch (type) {
            case "app":
                layShareCode.setBackgroundResource(R.mipmap.bg_share_app_code);
                txtCodeTitle.setText("APP录入二维码");
                txtCodeTip.setText("请使用脸名APP扫描以上二维码入住社区");
                Glide.with(this).load(bitmapApp).into(imgCode);
                break;
            case "wx":
                layShareCode.setBackgroundResource(R.mipmap.bg_share_wx_code);
                txtCodeTitle.setText("微信录入二维码");
                txtCodeTip.setText("请使用微信扫描以上二维码入住社区");
                Glide.with(this).load(bitmapWx).into(imgCode);
                break;
        }
        // Width is forced to exactly IMAGE_WIDTH, while height may shrink to fit the content up to
        // IMAGE_HEIGHT. For example, content needing 1100 px gives an 860x1100 image, and content
        // needing 1500 px is cut to 1300.
        shareView.measure(View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.AT_MOST));
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
        this.filePath = filePath;

        // Any earlier pending save is dropped, so only the latest click is written. The 2000 ms
        // delay gives the Glide loads into the detached view time to run before the view is drawn.
        mHandler.removeMessages(100);
        Message msg = new Message();
        msg.obj = shareView;
        msg.what = 100;
        mHandler.sendMessageDelayed(msg, 2000);
    }

    /**
     * 保存图
     *
     * @param view view
     * @return Bitmap
     */
    private Bitmap viewSaveToImage(View view) {
        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        // The returned bitmap comes from viewConversionBitmap drawing onto its own canvas; the
        // drawing cache set up here is torn down right after.
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.BLACK);
        Bitmap obmp = viewConversionBitmap(view);
        view.destroyDrawingCache();
        return obmp;
    }

    /**
     * 需要保存的图
     *
     * @param view view
     * @return Bitmap
     */
    public Bitmap viewConversionBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view that was never laid out has zero size. In that case null is returned and the
        // handler skips compress.
        if (w <= 0 || h <= 0) {
            Log.e("shareView", "view's width or height are <= 0");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        view.layout(0, 0, w, h);
        view.draw(c);

        return bitmap;
    }

    /**
     * 持有Activity弱引用的handler
     */
    private static class CustomHandler extends Handler {
        /**
         * The weak reference keeps a delayed message from holding a finished activity in memory.
         * If the activity has been collected, the message is dropped.
         */
        private final WeakReference<BindCardQrActivity> mTarget;

        private CustomHandler(BindCardQrActivity activity) {
            mTarget = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BindCardQrActivity target = mTarget.get();
            if (target == null)
                return;

            Bitmap bitmap = target.viewSaveToImage((View) msg.obj);
            File file = new File(target.filePath);
            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.close();
                // Asks the system media scanner to index the new file so other apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file.getAbsolutePath()));
                target.sendBroadcast(intent);
                ToastUtils.show("保存成功");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("保存失败");
            }
            // The popup is dismissed after both success and failure; saveScreenImage created it
            // before posting the message.
            target.mLoadingPopup.dismiss();
        }
    }
}
