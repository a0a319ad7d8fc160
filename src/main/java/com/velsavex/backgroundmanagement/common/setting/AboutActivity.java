/*
 * Shows the installed version, opens the two ServerActivity pages and runs an update flow.
 * getVersion asks the server for the latest APK, and getVersionSuccess stores version and url and
 * decides whether to mark tv_new, open dialogShow or only toast. dowaLoad saves the APK into the
 * app files directory while posting a progress notification, then installApk hands it to the
 * package installer. version, url and isWaitForCheck carry state from the check started in
 * initData to later taps on the version row. initNotifications must run before any download,
 * because the download callbacks use builder and mNotifyMgr.
 */
package com.velsavex.backgroundmanagement.common.setting;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.server.ServerActivity;
import com.velsavex.backgroundmanagement.util.PhoneManagerUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.util.VersionCheck;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {


    private static String TAG = "AboutActivity";
    /**
     * The APK path is fixed, so each download overwrites the last file, and installApk rebuilds
     * the same path rather than taking the downloaded file.
     */
    public final String destfilename = "updateApp.apk";
    public final String PHONT_PATH = App.getInstance().getFilesDir().getPath();

    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * version and url stay null until getVersionSuccess first succeeds, and OnClick reads a null
     * or empty url as "no result yet".
     */
    private String version;
    private String url;
    private Disposable getVersionDisposable;
    private TextView tv_new;
    //通知渠道ID
    public String NOTIFICATION_CHANNEL_ID = "notification_id";
    private Notification.Builder builder;
    private NotificationManager mNotifyMgr;
    private PendingIntent contentIntent;
    /**
     * One notification id is shared by the start, progress and cancel calls, so they all update or
     * remove the same notification.
     */
    private static final int NO_3 = 3;
    /**
     * True means the next result must be shown to the user as a dialog or toast, not only as the
     * tv_new mark.
     */
    private boolean isWaitForCheck = false;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_velsavex;
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_server,
            R.id.tv_law,
            R.id.rl_version
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_law:
                // Type 1 makes ServerActivity set its title and load the first page; tv_server
                // below sends no extra and so gets type 0.
                Intent intent = new Intent(this, ServerActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_server:
                startActivity(new Intent(this, ServerActivity.class));
                break;
            case R.id.rl_version:
                try {
                    // getVersionSuccess assigns version before url, so a non-null url means
                    // version is set too. Example: installed 1.0 and stored 1.1 takes the first
                    // branch; if the check from initData already set isWaitForCheck, that new
                    // response opens the dialog.
                    if ((url != null) && (url.length() > 0) && (!version.equals(PhoneManagerUtil.getVersionName(this)))) {
                        getVersion();
                    } else if ((url != null) && (url.length() > 0)) {
                        ToastUtils.show("已经是最新版本");
                    } else {
                        ToastUtils.show("正在检查新版本");
                        isWaitForCheck = true;
                        getVersion();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    protected void initView() {
        tv_new = (TextView) this.findViewById(R.id.tv_new);
    }

    @Override
    protected void initData() {
        try {
            // The label falls back to the layout's text if reading the installed version name
            // throws.
            tvVersion.setText("版本号 " + PhoneManagerUtil.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts with isWaitForCheck false, so this check by itself only marks tv_new or arms the
        // flag for the next tap.
        getVersion();
        createFile();
        // The result of getVersion comes back through a callback, and only a later download needs
        // builder and mNotifyMgr, which are set up here.
        initNotifications();
    }


    /**
     * In mandatory mode the cancel text becomes a warning with no click handler, and outside taps
     * and the back key cannot close the dialog. Otherwise cancel closes it and records the skipped
     * version.
     */
    public void dialogShow(String relaseText, boolean isMandatory, String apk_path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_update_version, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(relaseText);
        if (isMandatory)
            tv_cancel.setText("旧版本功能有缺失，请尽快更新");
        else
            tv_cancel.setText("暂不更新");
        builder.setView(view);
        // show() creates and displays the dialog in one step; its window is made transparent below
        // so only the custom layout's shape is visible.
        final AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (isMandatory) {//强制更新
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Returning true consumes the back key so it cannot dismiss a mandatory
                    // dialog; other keys pass through.
                    if (KeyEvent.KEYCODE_BACK == i) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isMandatory) {//不是强制更新
            dialog.setCanceledOnTouchOutside(true);
            tv_cancel.setOnClickListener(v -> {
                dialog.dismiss();
                // Saves the server version under the key "version" when the user declines this
                // update.
                SpUtil.putString(this, "version", version);
            });
        }

        //点击确定按钮执行下载
        tv_confirm.setOnClickListener(v -> {
            // A mandatory dialog stays open during the download, so the user cannot return to the
            // app until the update runs.
            if (!isMandatory)
                dialog.dismiss();
            dowaLoad(apk_path);
        });
    }


    public void dowaLoad(String url) {
        ToastUtils.show("开始下载");
        // OkGo writes the response to PHONT_PATH/destfilename and reports each stage through the
        // callbacks below.
        OkGo.get(url)
                .execute(new FileCallback(PHONT_PATH, destfilename) {



                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "正在加载中");
                        // The notification appears when the download starts, before any progress
                        // is known.
                        mNotifyMgr.notify(NO_3, builder.build());

                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        Log.i(TAG, "downloadProgress: " + progress.fraction);
                        // fraction runs from 0 to 1 and is scaled to 0–100, so 0.425 becomes 42;
                        // setOnlyAlertOnce keeps these repeated notify calls from alerting again.
                        builder.setProgress(100, (int) (progress.fraction * 100), false);
                        //NO_3是该通知的id
                        mNotifyMgr.notify(NO_3, builder.build());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        mNotifyMgr.cancel(NO_3);
                        ToastUtils.show("下载失败");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtils.show("下载成功");
                        mNotifyMgr.cancel(NO_3);
                        // The install starts only if VersionCheck.isSignedLikeThisApp accepts the
                        // downloaded file; otherwise the user sees the failure toast.
                        if (VersionCheck.isSignedLikeThisApp(AboutActivity.this, response.body())) {
                            installApk();//跳转安装
                        } else {
                            ToastUtils.show("下载失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e(TAG, "结束");

                    }
                });
    }

    /**
     * 确保应用私有目录存在，更新包下载到这里
     */
    private void createFile() {
        //创建一个绝对路径，先判断是否存在，不存在再创建
        File dirFile = new File(PHONT_PATH);
        Log.d("dirFile", dirFile + "");
        //如果该文件夹不存在，则创建该文件夹
        if (!dirFile.exists()) {
            //创建成功  true 失败 false
            if (!dirFile.mkdirs()) {
                Log.e(TAG, "文件夹创建失败");
            } else {
                Log.e(TAG, "文件夹创建成功");
            }
        }
    }

    /**
     * 安装应用
     */
    public void installApk() {
        File apkFile = new File(PHONT_PATH, destfilename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.velsavex.backgroundmanagement.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer reads the file itself, so it must be readable outside the app.
            apkFile.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void initNotifications() {
        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the download notification opens SelectPlatformActivity.
        contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SelectPlatformActivity.class), 0);
        // From Android 8.0 on a notification must belong to a channel; clearing the channel's
        // sound keeps progress updates silent there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "APP_NAME", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            builder.setOnlyAlertOnce(true);
        } else {
            // Before 8.0 there is no channel, so the sound is turned off on the builder itself,
            // where the API allows it.
            builder = new Notification.Builder(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(null, null);
            }
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setOnlyAlertOnce(true);
        }
        // Applies to both branches, so every download notification carries the same tap target.
        builder.setContentIntent(contentIntent);
    }

    public void getVersion() {
        // Sends the stored login token as a Bearer header along with app_type 2, platform 1 and
        // the installed version name.
        GetRequest getRequest = EasyHttp.get("/facex/api/v1/apk/latest")
                .headers("Authorization", "Bearer " + SpUtil.getString(this.getApplication(), "token", "")).addInterceptor(tokenInterceptor)
                .params("app_type", "2").params("platform", "1").params("version", PhoneManagerUtil.getVersionName(this));
        getVersionDisposable = getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show("检查版本错误");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Only status 0 is handled; any other status, and a body that fails to parse,
                    // are dropped with no message.
                    if (status == 0) {
                        // A response with no "data" object counts as up to date, and this is shown
                        // only when the user asked.
                        if (jsonObject.has("data")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            getVersionSuccess(jsonObject1);
                        } else if (isWaitForCheck) {
                            ToastUtils.show("已经是最新版本");
                            isWaitForCheck = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }

    private void getVersionSuccess(JSONObject jsonObject1) {
        try {
            // getString throws if a key is missing; if apk_path alone is absent, version is
            // already updated while url keeps its old value.
            version = jsonObject1.getString("version_name");
            url = jsonObject1.getString("apk_path");
            try {
                // has_new defaults to false, and the string check alone decides whether tv_new
                // shows, even for a server version that ranks lower.
                if (jsonObject1.optBoolean("has_new", false) && !version.equals(PhoneManagerUtil.getVersionName(AboutActivity.this))) {
                    tv_new.setVisibility(View.VISIBLE);
                    // The dialog also needs parseVersionName to rank the server version above the
                    // installed one; a lower or equal rank only shows the mark.
                    if (StringUtils.parseVersionName(version) > StringUtils.parseVersionName(PhoneManagerUtil.getVersionName(AboutActivity.this))) {
                        if (isWaitForCheck) {
                            dialogShow(jsonObject1.optString("release_text"), jsonObject1.optBoolean("is_mandatory"), url);
                            isWaitForCheck = false;
                        } else {
                            // The first background result arms the flag, so the next tap on the
                            // version row requests again and that response opens the dialog.
                            isWaitForCheck = true;
                        }
                    }
                } else {
                    tv_new.setVisibility(View.GONE);
                    if (isWaitForCheck) {
                        ToastUtils.show("已经是最新版本");
                        isWaitForCheck = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
