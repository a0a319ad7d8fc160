/*
 * Runs the account screen for a company login: each time the fragment starts it loads the account
 * profile, asks the server for the latest app version, makes sure the download folder exists and
 * rebuilds the download notification. Taps on the bound rows lead to logout, platform selection,
 * password reset, platform details or the version row. The update path shares url, version and
 * isWaitForCheck: getVersion fills url and version, the version row reads them, and dowaLoad
 * streams the APK into the files directory with a progress notification before installApk hands it
 * to the installer. mNotifyMgr and builder are only set by initNotifications, which must have run
 * before any download starts.
 */
package com.velsavex.backgroundmanagement.company.personal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.LogoutEvent;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.setting.ResetPasswordActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.PhoneManagerUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.util.VersionCheck;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyPersonalFragment extends BaseFragment {
    private static String TAG = "CompanyPersonalFragment";
    private LogoutEvent logoutEvent;
    private String name, phone, address, url, version, groupId;
    /**
     * Notification id shared by the notify calls and the cancel calls in dowaLoad, so each
     * progress update replaces one notification and cancelling removes that same one.
     */
    private static final int NO_3 = 3;
    /**
     * Evaluated when the fragment is constructed, so the App instance must already exist; dowaLoad
     * writes to this folder plus destfilename and installApk reads from the same pair, so both
     * must change together.
     */
    public final String PHONT_PATH = App.getInstance().getFilesDir().getPath();
    public final String destfilename = "updateApp.apk";
    private static final int GET_PLATFORM = 100;

    @BindView(R.id.rv_choosePlatfrom)
    RelativeLayout rvChoosePlatfrom;

    @BindView(R.id.rv_reset)
    RelativeLayout rvReset;

    /**
     * mNotifyMgr and builder stay null until initNotifications runs; the download callbacks
     * dereference them without checks.
     */
    private NotificationManager mNotifyMgr;
    private Notification.Builder builder;
    private PendingIntent contentIntent;
    private TextView tv_new;
    private RelativeLayout rl_version;
    private TextView tvCompanyname;
    private CircleImageView profileImage;
    private RequestOptions options;
    private String avater;
    public String NOTIFICATION_CHANNEL_ID = "notification_id";
    /**
     * True only while a check the user asked for is pending; response handlers show a toast or
     * prompt only when it is set, then reset it.
     */
    private boolean isWaitForCheck = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_no_community;
    }

    @Override
    protected void initData() {

    }

    /**
     * Disposes both EasyHttp requests so their callbacks do not run against views that no longer
     * exist.
     */
    @Override
    public void onDestroyView() {
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
        }
        if (getVersionDisposable != null && !getVersionDisposable.isDisposed()) {
            getVersionDisposable.dispose();
        }
        // Matches the tag(this) set in dowaLoad, so an APK download still in progress is cancelled
        // together with the view.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        // These views are looked up by hand, not by the binding class, so getView must already be
        // non-null when initView runs.
        tvCompanyname = getView().findViewById(R.id.tv_companyname);
        profileImage = getView().findViewById(R.id.profile_image);
        tv_new = getView().findViewById(R.id.tv_new);
        rl_version = getView().findViewById(R.id.rl_version);
        options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        // Only a non-zero stored SUBID changes visibility; for zero or a missing value the
        // visibilities from the layout stay as they are.
        if (SpUtil.getInt(getActivity(), SharepreferenceString.SUBID, 0) != 0){
            //子账号
            rvChoosePlatfrom.setVisibility(View.GONE);
            rvReset.setVisibility(View.VISIBLE);
            rl_version.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onStart runs each time the fragment becomes visible again, so the profile and version
     * requests repeat on every return and the notification builder is rebuilt.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPlatformInfo();
        getVersion();
        createFile();
        initNotifications();
    }
    public static CompanyPersonalFragment newInstance(String from) {
        CompanyPersonalFragment companyPersonalFragment = new CompanyPersonalFragment();
        Bundle args = new Bundle();
        args.putString("from", from);  //记载当前是从哪个fragment过去的
        companyPersonalFragment.setArguments(args);
        return companyPersonalFragment;
    }
    @OnClick({R.id.ly_loginout, R.id.rv_choosePlatfrom, R.id.rv_reset, R.id.rv_platform, R.id.rl_version})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ly_loginout: {
                dialogShow();
                break;
            }
            case R.id.rv_choosePlatfrom: {
                startActivity(new Intent(getActivity(), SelectPlatformActivity.class));
                // Finishing the host activity removes it from the back stack, so going back from
                // platform selection does not return here.
                getActivity().finish();
                break;
            }
            case R.id.rv_reset: {
                startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
                break;
            }
            case R.id.rv_platform: {
                Intent intent = new Intent(getActivity(), CompanyMyPlatformActivity.class);
                intent.putExtra("personal", 1);
                startActivity(intent);
                break;
            }
            // Three cases: url known and its version differs from the installed one, so confirm
            // and download; url known and the versions match, so report up to date; no url yet, so
            // set isWaitForCheck and refetch, letting the response decide. For example, a cached
            // version "1.2.0" with "1.1.0" installed takes the first branch.
            case R.id.rl_version: {
                try {
                    // version is never null here when url is non-empty, because getVersionSuccess
                    // assigns version before url; an empty apk_path counts as no version info.
                    if (url!=null && url.length()>0 && !version.equals(PhoneManagerUtil.getVersionName(getActivity()))) {
                        new XPopup.Builder(getActivity())
                                .asConfirm("提示", "是否要检查更新",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                    dowaLoad(url);
                                            }
                                        }).show();
                    }else if (url!=null && url.length()>0){
                        ToastUtils.show("已经是最新版本");
                    }else {
                        ToastUtils.show("正在检查新版本");
                        isWaitForCheck=true;
                        getVersion();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses a custom layout inside an AlertDialog; the transparent window background lets the
     * layout's own background show instead of the default dialog frame.
     */
    public void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view1 = View.inflate(getContext(), R.layout.dailog_confrim, null);
        TextView tvCancle = view1.findViewById(R.id.tv_cancel);
        TextView tvComfirm = view1.findViewById(R.id.tv_comfirm);
        tvComfirm.setTextColor(Color.BLACK);
        TextView tvMessage = view1.findViewById(R.id.tv_message);
        tvMessage.setText("是否确定退出？退出将无法看到对应的数据及通知。");
        builder.setView(view1);
        AlertDialog dialog1 = builder.show();
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvCancle.setOnClickListener(v -> {
            dialog1.dismiss();
        });
        // Posts the LogoutEvent before clearing the stored user, password and login flag, then
        // opens LoginActivity and finishes the host so back cannot return to the logged-in screen.
        tvComfirm.setOnClickListener(v -> {
            dialog1.dismiss();
            logoutEvent = new LogoutEvent();
            logoutEvent.setMessage("logout");
            EventBus.getDefault().post(logoutEvent);
            SpUtil.remove(getContext(), SharepreferenceString.USER);
            SpUtil.remove(getContext(), SharepreferenceString.PASSWORD);
            SpUtil.remove(getContext(), SharepreferenceString.ISLOGIN);
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        });
    }

    private Disposable infoDisposable;

    /**
     * One interceptor instance is shared by the profile and version requests.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    /**
     * Queries the account by the stored EMAIL value, sends UserInfo.token as the bearer token,
     * copies the reply into the static UserInfo fields, then refreshes the name and avatar.
     */
    public void getPlatformInfo() {
        groupId = SpUtil.getString(getContext(), SharepreferenceString.EMAIL, "");
        Log.i(TAG, "getPlatformInfo: " + groupId);
        infoDisposable = EasyHttp.get("/facex/api/v1/account/corporation").headers("Authorization", "Bearer " + UserInfo.token).addInterceptor(tokenInterceptor)
                .params("email", groupId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getInfoFail(StringUtils.getErrorStatus(e));
                    }
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status 0 updates UserInfo; any other status leaves the old
                            // values and the views untouched.
                            if (Integer.valueOf(object.getString("status")) == 0) {
                                JSONObject data = object.getJSONObject("data");
                                JSONObject address = data.optJSONObject("account_address");
                                // getString throws when any of these four keys is missing, which
                                // skips getInfoSuccess; the address block is optional and its
                                // optString calls give empty strings for missing keys.
                                UserInfo.Companyname = data.getString("companyname");
                                UserInfo.address = data.getString("companyaddress");
                                UserInfo.phone = data.getString("telephone");
                                UserInfo.avater = data.getString("avatar");
                                if (address != null) {
                                    UserInfo.province = address.optString("province");
                                    UserInfo.city = address.optString("city");
                                    UserInfo.district = address.optString("district");
                                    UserInfo.longitude = address.optString("longitude");
                                    UserInfo.latitude = address.optString("latitude");
                                    UserInfo.detail_address = address.optString("address");
                                }
                                getInfoSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getInfoSuccess() {
        // The reply can arrive after the fragment is detached, so a null context skips the view
        // updates.
        if (UserInfo.Companyname!=null && getContext()!=null){
            tvCompanyname.setText(UserInfo.Companyname);
        }
        if (getContext()!=null){
            // The placeholder from options shows while the avatar loads or when it cannot be
            // loaded.
            Glide.with(getContext()).load(UserInfo.avater).apply(options).into(profileImage);
        }
    }

    /**
     * Receives the error status text but takes no action on it.
     */
    private void getInfoFail(String status) {
    }

    private Disposable getVersionDisposable;

    /**
     * Sends the installed version name along with app_type 2 and platform 1; the bearer token here
     * is read from the "token" preference, not from UserInfo.
     */
    public void getVersion() {
        getVersionDisposable = EasyHttp.get("/facex/api/v1/apk/latest")
                .headers("Authorization", "Bearer " + SpUtil.getString(getActivity(), "token", "")).addInterceptor(tokenInterceptor)
                .params("app_type", "2")
                .params("platform", "1")
                .params("version", PhoneManagerUtil.getVersionName(getActivity()))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Shown on every failure, including the automatic check made from onStart.
                        ToastUtils.show("检查版本错误");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 0) {
                                // Status 0 with no data object means no newer build; only a check
                                // the user asked for reports this.
                                if (object.has("data")){
                                    JSONObject data = object.getJSONObject("data");
                                    getVersionSuccess(data);
                                }else  {
                                    if (isWaitForCheck){
                                        ToastUtils.show("已经是最新版本");
                                        isWaitForCheck=false;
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
     * Stores version and url even when there is no update, so a later tap on the version row can
     * decide without another request. For example, has_new true, server "2.0", installed "1.9",
     * stored "version" preference empty and isWaitForCheck true: the badge shows, the confirm
     * prompt opens and the flag is cleared.
     */
    private void getVersionSuccess(JSONObject data) {
        try {
            version = data.getString("version_name");
            url = data.getString("apk_path");
            try {
                // optBoolean with a false default treats a missing has_new as no update, whatever
                // the version text says.
                if (data.optBoolean("has_new",false )  && !version.equals(PhoneManagerUtil.getVersionName(getActivity()))) {
                    tv_new.setVisibility(View.VISIBLE);
                    if (!SpUtil.getString(getActivity(), "version", "").equals(version) && isWaitForCheck) {
                        new XPopup.Builder(getActivity())
                                .asConfirm("提示", "是否要检查更新",
                                        () -> dowaLoad(url)).show();
                        isWaitForCheck = false;
                    }
                } else {
                    tv_new.setVisibility(View.GONE);
                    if (isWaitForCheck) {
                        ToastUtils.show("已经是最新版本");
                        isWaitForCheck = false;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 下载文件
     * <p>文件下载</p>
     * [url ] 文件的URL地址
     */
    public void dowaLoad(String url) {
        // FileCallback writes the body to PHONT_PATH/destfilename, and the tag lets onDestroyView
        // cancel it; mNotifyMgr and builder must already be set.
        OkGo.<File>get(url).tag(this).execute(new FileCallback(PHONT_PATH, destfilename) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "正在加载中");
                mNotifyMgr.notify(NO_3, builder.build());
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                Log.i(TAG, "downloadProgress: " + progress.fraction);
                // fraction runs from 0 to 1 and is scaled against a maximum of 100, so 0.37 shows
                // as 37; setOnlyAlertOnce keeps these repeated updates silent.
                builder.setProgress(100, (int) (progress.fraction * 100), false);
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
                // The progress notification is removed first; the file is installed only if
                // VersionCheck finds it signed like the running app, and a mismatch is reported as
                // a failed download.
                mNotifyMgr.cancel(NO_3);
                //下载成功后进行自动安装
                if (VersionCheck.isSignedLikeThisApp(getActivity(), response.body())) {
                    // installApk rebuilds the path from the same PHONT_PATH and destfilename given
                    // to FileCallback instead of using response.body().
                    installApk();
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

    /***
     * 创建文件夹
     */
    private void createFile() {
        // Runs on each start before any download is possible; a failed mkdirs is only logged, and
        // the download will then fail on its own.
        File dirFile = new File(PHONT_PATH);
        Log.d("dirFile", dirFile + "");
        if (!dirFile.exists()) {           //如果不存在，那就建立这个文件夹
            boolean creadok = dirFile.mkdirs();
            if (!creadok) {
                Log.e(TAG, "文件夹创建失败");
                //文件夹创建不成功时调用
            } else {
                Log.e(TAG, "文件夹创建成功");
                //文件夹创建成功时调用
            }
        }
    }

    /**
     * 下载完成后自动安装apk
     */
    public void installApk() {
        File file = new File(PHONT_PATH, destfilename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the platform rejects file URIs handed to other apps, so a FileProvider
        // content URI with a read grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.velsavex.backgroundmanagement.fileprovider", file); //与清单文件中的域名保持一致
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer reads the file itself, so it must be readable outside the app.
            file.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Builds the download notification once per start and reuses the same builder for every
     * progress update; tapping it opens WelcomeActivity.
     */
    private void initNotifications() {
        String channelName = "APP_NAME";
        mNotifyMgr =
                (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        //PendingIntent是一个Android对Intent的描述，也就是Intent要执行动作的一个描述
        //我们在点击该Notification的时候需要响应的Intent的动作
        contentIntent = PendingIntent.getActivity(getActivity(), 0, new Intent(getActivity(), WelcomeActivity.class), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel; creating one with an existing id does
            // not change its sound or importance once the channel exists.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            builder.setOnlyAlertOnce(true);
        } else {
            builder = new Notification.Builder(getActivity());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(null, null);
            }
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            // Only the default light is requested, so the notification gets no default sound or
            // vibration.
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setOnlyAlertOnce(true); //  设置重复通知时用声音(true,不提示)
        }
        builder.setContentIntent(contentIntent);

    }

}
