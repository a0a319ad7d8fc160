/*
 * Builds the personal settings page. On each start it fetches the account's company profile into
 * the shared UserInfo fields and shows the name and avatar, asks the server for the newest app
 * package, makes sure the download folder exists and prepares a progress notification. Tapping the
 * version row offers a known update, reports that the app is current, or starts a new check whose
 * outcome is reported through the isWaitForCheck flag. An accepted update is downloaded into the
 * app's files directory, shown as progress in a notification, and handed to the system installer
 * only if it is signed like this app. Logout posts a LogoutEvent, clears stored credentials and
 * opens the login screen.
 */
package com.velsavex.backgroundmanagement.common.personal;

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

public class CommonPersonalFragment extends BaseFragment {


    /**
     * Avatar load options; the placeholder shows until Glide has the image.
     */
    private RequestOptions options;
    private static final int GET_PLATFORM = 100;
    /**
     * One notification id for the whole download, so each progress update replaces the previous
     * notification and cancel removes it.
     */
    private static final int NO_3 = 3;
    private static String TAG = "CompanyPersonalFragment";
    private RelativeLayout rl_version;
    private NotificationManager mNotifyMgr;
    /**
     * Set together with url by getVersionSuccess; while url is null no check has delivered a
     * package yet, which OnClick uses to choose its branch.
     */
    private String version;
    private PendingIntent contentIntent;
    private String url;
    /**
     * Created by initNotifications from onStart; dowaLoad reads it, so a download can only start
     * after onStart has run.
     */
    private Notification.Builder builder;
    /**
     * Resolved when the fragment is constructed; createFile, the download and installApk all use
     * this same directory.
     */
    public final String PHONT_PATH = App.getInstance().getFilesDir().getPath();
    public final String destfilename = "updateApp.apk";
    public String NOTIFICATION_CHANNEL_ID = "notification_id";
    /**
     * Kept so onDestroyView can dispose requests still in flight.
     */
    private Disposable getVersionDisposable;
    private Disposable infoDisposable;
    private String name;
    private String groupId;
    private String address;
    private String phone;
    private String avater;
    private LogoutEvent logoutEvent;


    /**
     * Package-private so the binding class can assign it; unbind sets it back to null.
     */
    @BindView(R.id.rv_choosePlatfrom)
    RelativeLayout rvChoosePlatfrom;
    @BindView(R.id.rv_reset)
    RelativeLayout rvReset;
    private TextView tvCompanyname;
    private CircleImageView profileImage;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_no_community;
    }

    /**
     * One interceptor instance is shared by the profile and version requests.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private TextView tv_new;
    /**
     * True only while a check started from the version row is pending; onStart also calls
     * getVersion, and this flag keeps that automatic check from showing toasts or the update
     * dialog.
     */
    private boolean isWaitForCheck = false;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // These views are looked up directly instead of through the binding class, so unbind does
        // not clear them.
        tvCompanyname = getView().findViewById(R.id.tv_companyname);
        profileImage = getView().findViewById(R.id.profile_image);
        tv_new = getView().findViewById(R.id.tv_new);
        rl_version = getView().findViewById(R.id.rl_version);
        options = new RequestOptions()
                .placeholder(R.drawable.profile_image);

        // A nonzero SUBID hides the platform chooser and shows the reset and version rows; a
        // missing value reads as 0 and leaves the layout's default visibility.
        if (SpUtil.getInt(getActivity(), SharepreferenceString.SUBID, 0) != 0) {
            rvChoosePlatfrom.setVisibility(View.GONE);
            rvReset.setVisibility(View.VISIBLE);
            rl_version.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Puts the caller's value in the arguments under "from" so it is kept when the fragment is
     * recreated.
     */
    public static CommonPersonalFragment newInstance(String from) {

        Bundle args = new Bundle();
        args.putString("from", from);
        CommonPersonalFragment fragment = new CommonPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick({R.id.rv_choosePlatfrom, R.id.rv_reset, R.id.ly_loginout, R.id.rl_version, R.id.rv_platform})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rv_choosePlatfrom:
                startActivity(new Intent(getActivity(), SelectPlatformActivity.class));
                // The host activity is finished, so back from the platform picker does not return
                // here.
                getActivity().finish();
                break;
            case R.id.rv_platform: {
                Intent intent = new Intent(getActivity(), CommonMyPlatformActivity.class);
                intent.putExtra("personal", 1);
                startActivity(intent);
                break;
            }
            case R.id.rv_reset:
                startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
                break;
            case R.id.ly_loginout:
                dialogShow();

                break;
            case R.id.rl_version:
                try {
                    // Three cases: a known url whose version differs from the installed one asks
                    // to download, e.g. server "1.3.0" against installed "1.2.0"; a known url with
                    // an equal version says the app is current; no url yet sets the flag and asks
                    // the server again, leaving the reply to the callback.
                    if (url != null && url.length() > 0 && !version.equals(PhoneManagerUtil.getVersionName(getActivity()))) {
                        new XPopup.Builder(getActivity())
                                .asConfirm("提示", "是否要检查更新",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                dowaLoad(url);
                                            }
                                        })
                                .show();
                    } else if (url != null && url.length() > 0 ) {
                        ToastUtils.show("已经是最新版本");
                    } else {
                        ToastUtils.show("正在检查新版本");
                        // The flag must be set before the request so the callback knows to report
                        // its result.
                        isWaitForCheck = true;
                        getVersion();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }


    public void dialogShow() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.dailog_confrim, null);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView confirmTv = view.findViewById(R.id.tv_comfirm);
        confirmTv.setTextColor(Color.BLACK);
        TextView messageTv = view.findViewById(R.id.tv_message);
        messageTv.setText("是否确定退出？退出将无法看到对应的数据及通知。");

        dialog.setView(view);

        AlertDialog show = dialog.show();
        // A fully transparent window background, so only the inflated layout's own background is
        // visible.
        show.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        cancelTv.setOnClickListener(v -> {
            show.dismiss();
        });

        confirmTv.setOnClickListener(v -> {
            show.dismiss();

            // The event is posted first, so subscribers on the default bus receive it before the
            // stored user, password and login flag are removed and the login screen replaces this
            // activity.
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


    /**
     * Runs each time the fragment becomes visible, so the profile and version are fetched again
     * and the notification builder is rebuilt every time.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPlatformInfo();
        getVersion();
        createFile();
        initNotifications();

    }


    public void getPlatformInfo() {
        // The EMAIL preference is sent as the query value; an absent preference sends an empty
        // string.
        groupId = SpUtil.getString(getContext(), SharepreferenceString.EMAIL, "");
        Log.i(TAG, "getPlatformInfo: " + groupId);
        // The bearer token comes from UserInfo.token here, while getVersion reads it from
        // preferences.
        infoDisposable = EasyHttp.get("/facex/api/v1/account/corporation")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email", groupId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getInfoFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject data;
                        try {
                            JSONObject object = new JSONObject(s);
                            // Status arrives as a string and is converted; only 0 counts as
                            // success, any other value leaves UserInfo untouched.
                            if (Integer.valueOf(object.getString("status")) == 0) {

                                data = object.getJSONObject("data");
                                // A missing address object gives null and skips the address block,
                                // but a missing companyname, companyaddress, telephone or avatar
                                // throws, ending the update with earlier fields already written
                                // and getInfoSuccess not called.
                                JSONObject account_address = data.optJSONObject("account_address");//地址
                                UserInfo.Companyname = data.getString("companyname");//公司名
                                UserInfo.address = data.getString("companyaddress");//公司详细地址
                                UserInfo.phone = data.getString("telephone");//联系电话
                                UserInfo.avater = data.getString("avatar");//头像
                                if (account_address != null) {

                                    UserInfo.province = account_address.optString("province");//省份
                                    UserInfo.city = account_address.optString("city");//城市
                                    UserInfo.district = account_address.optString("district");//区县
                                    UserInfo.longitude = account_address.optString("longitude");//经度
                                    UserInfo.latitude = account_address.optString("latitude");//纬度
                                    UserInfo.detail_address = account_address.optString("address");//详细地址
                                    // The reply can arrive after the fragment has detached, when
                                    // getActivity returns null.
                                    if (getActivity() != null) {
                                        // A missing ID throws after the other address fields have
                                        // already been set.
                                        SpUtil.putInt(getActivity(), SharepreferenceString.BACKGROUND_ID, account_address.getInt("ID"));//地址ID
                                    }
                                }
                                getInfoSuccess();
                            }

                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();

                        }


                    }
                });

    }

    private void getInfoFail(String status) {
    }


    /**
     * Both steps check the context, since a detached fragment cannot update its views or start a
     * Glide request.
     */
    private void getInfoSuccess() {
        if (UserInfo.Companyname != null && getContext()!=null) {
            tvCompanyname.setText(UserInfo.Companyname);
        }
        if (getContext()!=null) {
            Glide.with(getContext()).load(UserInfo.avater).apply(options).into(profileImage);
        }

    }

    /**
     * Sends the installed version name; status 0 with a data object goes to getVersionSuccess,
     * while status 0 without data means nothing newer, reported only for a check the user started.
     */
    public void getVersion() {

        getVersionDisposable = EasyHttp.get("/facex/api/v1/apk/latest")
                .headers("Authorization", "Bearer " + SpUtil.getString(getActivity(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .params("app_type", "2")
                .params("platform", "1")
                .params("version", PhoneManagerUtil.getVersionName(getActivity()))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject object1;
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("status") == 0) {
                                if (object.has("data")) {
                                    object1 = object.getJSONObject("data");
                                    getVersionSuccess(object1);
                                }else {

                                    if(isWaitForCheck){
                                        ToastUtils.show("已经是最新版本");
                                        isWaitForCheck = false;

                                    }
                                }
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                });
    }

    /**
     * getString throws if a key is absent; version is assigned before url, so a missing apk_path
     * leaves the new version with the previous url.
     */
    private void getVersionSuccess(JSONObject object1) {
        try {
            version = object1.getString("version_name");
            url = object1.getString("apk_path");
            try {
                //有新版本且与当前版本不一致
                if (object1.optBoolean("has_new", false) && !version.equals(PhoneManagerUtil.getVersionName(getActivity()))) {
                    tv_new.setVisibility(View.VISIBLE);
                    // The dialog is skipped when the preference "version" already equals the
                    // server version; this class only reads that key.
                    if (!SpUtil.getString(getActivity(), "version", "").equals(version)) {
                        // An automatic check from onStart only shows the badge; only a check
                        // started from the version row opens the dialog.
                        if(isWaitForCheck){

                            new XPopup.Builder(getActivity())
                                    .asConfirm("提示", "是否要检查更新",
                                            () -> dowaLoad(url))
                                    .show();
                            isWaitForCheck = false;
                        }
                    }

                } else {
                    tv_new.setVisibility(View.GONE);
                    if(isWaitForCheck){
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

    /**
     * The request is tagged with this fragment so onDestroyView can cancel it through cancelTag.
     */
    public void dowaLoad(String downloadUrl) {
        OkGo.<File>get(downloadUrl).tag(this).execute(new FileCallback(PHONT_PATH, destfilename) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "正在加载中");


                // mNotifyMgr and builder come from initNotifications, called in onStart.
                mNotifyMgr.notify(NO_3, builder.build()); //发送通知
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                Log.i(TAG, "downloadProgress: " + progress.fraction);
                // fraction runs from 0 to 1 and is scaled to a 0 to 100 bar; e.g. 0.375 gives 37
                // after the cast truncates.
                builder.setProgress(100, (int) (100 * progress.fraction), false);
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
                // The file is installed only if its signature matches this app; otherwise the user
                // sees a failure toast and the file stays on disk.
                if (VersionCheck.isSignedLikeThisApp(getActivity(), response.body())) {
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

    /**
     * Only the mkdirs result is logged; a failed creation does not stop later downloads from being
     * attempted.
     */
    private void createFile() {
        File dirFile = new File(PHONT_PATH);
        Log.d("dirFile", dirFile + "");

        if (!dirFile.exists()) {
            boolean mkdirs = dirFile.mkdirs();
            if (!mkdirs) {
                Log.e(TAG, "文件夹创建失败");
            } else {
                Log.e(TAG, "文件夹创建成功");
            }
        }

    }

    public void installApk() {
        // Opens the fixed file name the download wrote, so each download replaces the previous
        // one.
        File dstFile = new File(PHONT_PATH, destfilename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0 及以上通过 FileProvider 提供文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider configured for this directory, or
            // getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.velsavex.backgroundmanagement.fileprovider", dstFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer reads the file itself, so it must be readable outside the app.
            dstFile.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(dstFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);

    }

    /**
     * Runs on every onStart; creating a channel with an existing id does not change that channel's
     * settings.
     */
    private void initNotifications() {

        mNotifyMgr = (NotificationManager)
                getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        //点击后的行为，这里是打开一个Activity，所以用了PendingIntent.getActivity
        contentIntent = PendingIntent.getActivity(getActivity(), 0,
                new Intent(getActivity(), WelcomeActivity.class), 0);


        //Android 8.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //IMPORTANCE_HIGH 参数代表通知的重要级别
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "APP_NAME", NotificationManager.IMPORTANCE_HIGH);
            // The channel has no sound, and setOnlyAlertOnce keeps repeated progress updates from
            // alerting again.
            channel.setSound(null, null);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            builder.setOnlyAlertOnce(true);
        }
        //Android 8.0 以下
        else {
            builder = new Notification.Builder(getActivity());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(null, null);
            }
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setOnlyAlertOnce(true);
        }
        // Tapping the notification opens WelcomeActivity.
        builder.setContentIntent(contentIntent);
    }

    @Override
    public void onDestroyView() {
        // Both requests are disposed and the tagged download cancelled before the view goes away,
        // so their callbacks do not touch released views.
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
        }
        if (getVersionDisposable != null && !getVersionDisposable.isDisposed()) {
            getVersionDisposable.dispose();
        }
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();

    }

}
