/*
 * Checks the server for a newer app version, offers it in a popup, downloads the APK with a
 * progress notification and installs it only when the file matches this app's package name and
 * signing certificates. The constructor prepares the download folder and the notification builder.
 * getVersion posts the request, and a qualifying reply reaches showVersionDialog, which posts
 * SHOW_POP so the handler shows the popup and records the version. The listener passed in goes to
 * PopUpdate; the host's upDate then calls downloadAPK, whose success callback runs installApk.
 * stop cancels the request, the popup and any pending SHOW_POP.
 */
package com.velsavex.backgroundmanagement.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.listener.OnPopCouponsClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheck {
    private Context mContext;
    private View mView;
    private CustomHandler mHandler;
    private PopUpdate popUpdate;
    private OnPopCouponsClickListener mOnPopCouponsClickListener;
    //网络请求加拦截器
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    //最新的版本号
    private String version = "";
    /**
     * Kept so stop can dispose of an in-flight version request.
     */
    private Disposable getVerisonDisposable;
    /**
     * NO_3 is the notification id used by every notify and cancel of the download, so they all act
     * on one notification; SHOW_POP is the handler message code.
     */
    private static final int NO_3 = 3, SHOW_POP = 100;
    private View mViewCover;
    //文件路径
    private final String FILE_PATH = App.getInstance().getFilesDir().getPath();
    public final String apkFileName = "updateApp.apk";
    private NotificationManager mNotifyMgr;
    /**
     * One builder is reused: each progress update changes it and notifies again under NO_3, so the
     * single notification shows the latest progress.
     */
    private Notification.Builder builder;
    private static final String NOTIFICATION_CHANNEL_ID = "notification_id";


    @SuppressLint("WrongConstant")
    public VersionCheck(Context mContext,
                        View mView,
                        OnPopCouponsClickListener mOnPopCouponsClickListener,
                        View mViewCover) {
        this.mContext = mContext;
        this.mViewCover = mViewCover;
        this.mView = mView;
        this.mOnPopCouponsClickListener = mOnPopCouponsClickListener;
        // The folder and the notification builder are ready before any request or download can
        // start.
        createFile();
        initNotifications();
        mHandler = new CustomHandler(this);
    }

    public void stop() {
        if (getVerisonDisposable != null) {
            getVerisonDisposable.dispose();
        }
        if (popUpdate != null && popUpdate.isShowing()) {
            popUpdate.dismiss();
        }
        // Drops a queued SHOW_POP so the popup is not shown after the host has stopped.
        mHandler.removeMessages(SHOW_POP);
    }

    /**
     * 获取最新版本号
     */
    public void getVersion() {
        // Sends the saved token as a bearer header along with app_type 2, platform 1 and the
        // installed version name.
        getVerisonDisposable = EasyHttp.get("/facex/api/v1/apk/latest")
                .headers("Authorization", "Bearer " + SpUtil.getString(App.getInstance(), "token", ""))
                .addInterceptor(mti)
                .params("app_type", "2")
                .params("platform", "1")
                .params("version", PhoneManagerUtil.getVersionName(mContext))
                .execute(new SimpleCallBack<String>() {
                    // Failures are ignored, so no popup appears and nothing is stored.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            // getInt throws JSONException when status is missing, which the outer
                            // catch swallows.
                            if (object.getInt("status") == 0) {
                                if (object.has("data")) {
                                    JSONObject jsonObject = object.getJSONObject("data");
                                    version = jsonObject.getString("version_name");
                                    try {
                                        if (jsonObject.optBoolean("has_new", false)) {
                                            // The "version" preference holds the last version
                                            // already offered, so it is not offered twice: stored
                                            // "1.2.0" and server "1.2.0" shows nothing, server
                                            // "1.3.0" shows the dialog.
                                            if (!SpUtil.getString(App.getInstance(), "version", "").equals(version)) showVersionDialog(jsonObject);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param jsonObject 显示版本信息对话框
     */
    public void showVersionDialog(JSONObject jsonObject) {
        // Only one popup at a time; a call while one is showing does nothing.
        if (popUpdate != null && popUpdate.isShowing()) {
            return;
        }
        popUpdate = new PopUpdate(App.getInstance(), jsonObject, mOnPopCouponsClickListener);
        popUpdate.setOutsideTouchable(true);
        popUpdate.setTouchable(true);
        // A background drawable lets outside touches dismiss the window on older platform
        // versions.
        popUpdate.setBackgroundDrawable(new BitmapDrawable());
        mViewCover.setVisibility(View.VISIBLE);
        // The handler shows the popup and then saves the version, so the version counts as offered
        // only once the popup is actually shown.
        mHandler.sendEmptyMessage(SHOW_POP);
        // Clearing popUpdate on dismiss lets a later showVersionDialog build a fresh popup.
        popUpdate.setOnDismissListener(() -> {
            mViewCover.setVisibility(View.GONE);
            popUpdate = null;
        });
    }


    /**
     * 创建文件
     */
    private void createFile() {
        File fileDir = new File(FILE_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    /**
     * 安装apk文件
     */
    public void installApk() {
        File file = new File(FILE_PATH, apkFileName);
        // A missing file, wrong package or different signatures deletes the download and reports
        // failure instead of installing.
        if (!isSignedLikeThisApp(mContext, file)) {
            file.delete();
            ToastUtils.show("下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 file URIs cannot be passed to other apps, so a FileProvider content URI
        // is used; the authority must match the app's FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(App.getInstance(), "com.velsavex.backgroundmanagement.fileprovider", file);//这里用自己App的包名地址.fileprovider
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer reads the file itself, so it must be readable outside the app.
            file.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Starts the system installer through the context given to the constructor.
        mContext.startActivity(intent);
    }

    /**
     * 校验apk的包名与签名是否与当前应用一致
     */
    public static boolean isSignedLikeThisApp(Context context, File file) {
        // A null context or a path that is not a regular file is rejected at once.
        if (context == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // Parses the archive without installing it, asking for its signing certificates.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] installedSigs = installedInfo.signatures;
            // An archive with no signatures is rejected rather than treated as matching.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // Compares as sets, ignoring order and duplicates: archive {A,B} matches installed
            // {B,A}, but {A} does not match {A,B}.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void initNotifications() {
        mNotifyMgr = ((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
        Intent intent = new Intent(App.getInstance(), WelcomeActivity.class);
        //pendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance(), 0, intent, 0);
        // On Android 8.0+ notifications need a channel; its sound is turned off so frequent
        // progress updates stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "APP_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            builder = new Notification.Builder(App.getInstance(), NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
        } else {
            builder = new Notification.Builder(App.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(null, null);
            }
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        // Repeated notify calls for the same id update the notification without sounding or
        // vibrating again.
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(pendingIntent);
    }

    public void downloadAPK(String url) {
        // The file is saved as FILE_PATH/apkFileName, the same path installApk reads.
        OkGo.<File>get(url).execute(new FileCallback(FILE_PATH, apkFileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // Shows the download notification as soon as the request starts.
                mNotifyMgr.notify(NO_3, builder.build());
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                //设置进度,最大值，当前进度，是否不明确进度
                builder.setProgress(100, (int) (progress.fraction * 100), false);
                //发起通知
                mNotifyMgr.notify(NO_3, builder.build());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Removes the progress notification so it does not stay stuck on a failed
                // download.
                mNotifyMgr.cancel(NO_3);
                ToastUtils.show("下载失败");
            }

            @Override
            public void onSuccess(Response<File> response) {
                ToastUtils.show("下载成功");
                mNotifyMgr.cancel(NO_3);
                // The notification is cancelled first, then the downloaded file is checked and
                // handed to the installer.
                installApk();
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Holds its target through a weak reference so a queued message does not keep VersionCheck
     * alive; it runs on the looper of the thread that built VersionCheck.
     */
    private static class CustomHandler extends Handler {
        private final WeakReference<VersionCheck> mTarget;

        private CustomHandler(VersionCheck obj) {
            mTarget = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VersionCheck obj = mTarget.get();
            if (obj == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_POP:
                    // Shows the popup centred over the anchor view given to the constructor.
                    obj.popUpdate.showAtLocation(obj.mView, Gravity.CENTER, 0, 0);
                    // Records the offered version so getVersion skips it next time.
                    SpUtil.putString(App.getInstance(), "version", obj.version);
                    break;
            }
        }
    }

}
