/*
 * Shows the signed-in account's company name and avatar, and offers logout, password reset, the
 * platform screens and an in-app update. Each onStart fetches the company profile into the static
 * UserInfo fields and asks the server for the latest APK, then prepares the download folder and
 * the progress notification builder. A tap on the version row does one of three things: it
 * confirms and starts dowaLoad, it reports that the app is current, or it sets isWaitForCheck and
 * queries again so the answer is shown when the reply arrives. A finished download reaches
 * installApk only after the signature check passes, and onDestroyView disposes both requests and
 * cancels downloads tagged with this fragment.
 */
package com.velsavex.backgroundmanagement.community.personal;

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
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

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

public class PersonalFragment extends BaseFragment {

    private static String TAG = "PersonalFragment";


    private TextView tvCompanyname;
    private CircleImageView profileImage;

    private RelativeLayout rvReset;
    private RelativeLayout rvChoosePlatfrom;

    /**
     * This is the app's private files directory; dowaLoad writes the APK here under destfilename
     * and installApk reads it from the same place, so the two must stay in agreement.
     */
    public final String PHONT_PATH = App.getInstance().getFilesDir().getPath();

    public final String destfilename = "updateApp.apk";

    private TextView tv_new;

    private RelativeLayout rl_version;

    private LogoutEvent logoutEvent;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * These handles for the two EasyHttp requests are kept so that onDestroyView can dispose them
     * before their callbacks touch views that no longer exist.
     */
    private Disposable getVersionDisposable, infoDisposable;

    /**
     * version and url are filled by getVersionSuccess and stay null until the first latest-APK
     * reply that carries data; the version branch of OnClick decides what to do by checking
     * whether url is non-empty.
     */
    private String groupId, version, url;
    private String address, phone, avater, name;
    private RequestOptions options;

    private static final int GET_PLATFORM = 100;


    /**
     * This flag is set when the user taps the version row before any version data exists. It makes
     * the next version reply answer with a toast or a dialog instead of only updating the badge,
     * and it is cleared once that answer is shown.
     */
    private boolean isWaitForCheck = false;

    @Override
    public void onDestroyView() {
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
        }
        if (getVersionDisposable != null && !getVersionDisposable.isDisposed()) {
            getVersionDisposable.dispose();
        }
        // Cancels any APK download tagged with this fragment in dowaLoad, so its progress and
        // install callbacks do not outlive the view.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {

        tvCompanyname = (TextView) getView().findViewById(R.id.tv_companyname);
        profileImage = (CircleImageView) getView().findViewById(R.id.profile_image);
        rvReset = (RelativeLayout) getView().findViewById(R.id.rv_reset);
        rvChoosePlatfrom = (RelativeLayout) getView().findViewById(R.id.rv_choosePlatfrom);
        tv_new = (TextView) getView().findViewById(R.id.tv_new);
        rl_version = (RelativeLayout) getView().findViewById(R.id.rl_version);

        // Glide shows this placeholder avatar until UserInfo.avater loads in getInfoSuccess.
        options = new RequestOptions()
                .placeholder(R.drawable.profile_image);

        // A nonzero SUBID (the default is 0 when the key is absent) hides the choose-platform row
        // and shows the reset and version rows; with 0 the visibility set in the layout is kept.
        if (SpUtil.getInt(getActivity(), SharepreferenceString.SUBID, 0) != 0) {

            rvChoosePlatfrom.setVisibility(View.GONE);
            rvReset.setVisibility(View.VISIBLE);
            rl_version.setVisibility(View.VISIBLE);


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_no_community;
    }



    public static PersonalFragment newInstance(String from) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle arguments = new Bundle();
        arguments.putString("from", from);
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * This runs on every start, so returning to the screen refetches the profile and the version
     * and rebuilds the notification builder. initNotifications must have run before a download
     * starts, because the callbacks in dowaLoad use mNotifyMgr and builder.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPlatformInfo();
        getVersion();
        createFile();
        initNotifications();
    }


    /**
     * PersonalFragment_ViewBinding routes all five views here through debounced listeners, and
     * view.getId() picks the branch.
     */
    @OnClick({R.id.ly_loginout, R.id.rv_choosePlatfrom, R.id.rv_platform, R.id.rv_reset, R.id.rl_version})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ly_loginout:

                // Subscribers receive the logout event first. Then the stored user, password and
                // login flag are removed, the company name is cleared, and LoginActivity replaces
                // this activity.
                logoutEvent = new LogoutEvent();
                logoutEvent.setMessage("logout");
                EventBus.getDefault().post(logoutEvent);

                //退出登录

                SpUtil.remove(getActivity(), SharepreferenceString.USER);
                SpUtil.remove(getActivity(), SharepreferenceString.PASSWORD);
                SpUtil.remove(getActivity(), SharepreferenceString.ISLOGIN);
                UserInfo.Companyname = "";
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();

                break;

            case R.id.rv_reset://重置密码
                startActivity(new Intent(getActivity(), ResetPasswordActivity.class));

                break;

            case R.id.rv_choosePlatfrom://跳到选择平台界面
                startActivity(new Intent(getActivity(), SelectPlatformActivity.class));
                // Finishing the host activity means the Back button cannot return here from
                // platform selection.
                getActivity().finish();
                break;

            case R.id.rv_platform://跳到我的平台界面
                startActivity(new Intent(getActivity(), CommunityMyPlatformActivity.class));
                break;

            case R.id.rl_version://检查新版本

                try {
                    // An update is offered only when a download URL is known and the server's
                    // version_name differs from the installed version name. For example, with
                    // 1.2.0 installed, a server value of 1.3.0 opens the confirm dialog, while
                    // 1.2.0 gives the up-to-date toast.
                    if (url != null && url.length() > 0 && (!version.equals(PhoneManagerUtil.getVersionName(getActivity())))) {
                        new XPopup.Builder(getActivity()).asConfirm("提示", "是否要检查更新", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dowaLoad(url);
                            }
                        }).show();

                    } else {
                        if (url != null && url.length() > 0) {
                            ToastUtils.show("已经是最新版本");
                        }else {
                            // There is no version data yet, so the wait is flagged and the query
                            // repeated; the reply to getVersion then shows the result.
                            ToastUtils.show("正在检查新版本");
                            isWaitForCheck = true;
                            getVersion();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    //退出登录的弹窗可能使用
    public void dialogShow() {
        // Builds a confirm dialog from dailog_confrim with a transparent window background.
        // Confirming runs the same logout steps as the ly_loginout click, except that
        // UserInfo.Companyname is left as it is.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View view1 = View.inflate(getContext(), R.layout.dailog_confrim, null);
        TextView tv_cancle = (TextView) view1.findViewById(R.id.tv_cancel);
        TextView tv_confrim = (TextView) view1.findViewById(R.id.tv_comfirm);

        tv_confrim.setTextColor(Color.BLACK);
        TextView tv_message = (TextView) view1.findViewById(R.id.tv_message);
        tv_message.setText("是否确定退出？退出将无法看到对应的数据及通知。");
        builder.setView(view1);
        final AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_cancle.setOnClickListener(v -> dialog.dismiss());
        tv_confrim.setOnClickListener(v -> {
            dialog.dismiss();
            //退出登录，清除各种登录信息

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
     * The stored EMAIL value goes out as the email query parameter, and the in-memory
     * UserInfo.token is sent as the bearer token.
     */
    public void getPlatformInfo() {
        groupId = SpUtil.getString(getContext(), SharepreferenceString.EMAIL, "");
        Log.i(TAG, "getPlatformInfo: " + groupId);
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
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            // status is read as a string and parsed to an int; only 0 updates
                            // UserInfo.
                            if (Integer.valueOf(jsonObject.getString("status")) == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject address = data.optJSONObject("account_address");
                                // getString throws if any of these keys is missing, and that skips
                                // the rest of this branch, including getInfoSuccess. The
                                // account_address object, by contrast, is optional and read with
                                // optJSONObject.
                                UserInfo.Companyname = data.getString("companyname");
                                UserInfo.address = data.getString("companyaddress");
                                UserInfo.phone = data.getString("telephone");
                                UserInfo.avater = data.getString("avatar");
                                UserInfo.property_owner_name = data.getString("property_owner_name");
                                UserInfo.property_owner_card_id = data.getString("property_owner_card_id");
                                UserInfo.property_owner_card_type = data.getString("property_owner_card_type");
                                // The owner counts as present only when name, card id and card
                                // type are all non-empty; an empty card type alone, for example,
                                // makes the flag false.
                                if (!UserInfo.property_owner_name.equals("") && !UserInfo.property_owner_card_id.equals("") && !UserInfo.property_owner_card_type.equals("")) {
                                    UserInfo.hasproperty_owner_name = true;
                                } else {
                                    UserInfo.hasproperty_owner_name = false;
                                }
                                if (address != null) {
                                    UserInfo.province = address.optString("province");
                                    UserInfo.city = address.optString("city");
                                    UserInfo.district = address.optString("district");
                                    UserInfo.longitude = address.optString("longitude");
                                    UserInfo.latitude = address.optString("latitude");
                                    UserInfo.detail_address = address.optString("address");
                                    // The reply can arrive after the fragment has detached, so the
                                    // BACKGROUND_ID write only happens while an activity is
                                    // attached; getInt throws if ID is absent.
                                    if (getActivity() != null) {
                                        SpUtil.putInt(getActivity(), SharepreferenceString.BACKGROUND_ID, address.getInt("ID"));
                                    }
                                }

                                getInfoSuccess();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    //失败

    private void getInfoFail(String errorMsg) {

    }

    //得到小区信息
    private void getInfoSuccess() {

        // getContext() returns null once the fragment is detached, so the view updates are skipped
        // in that case.
        if ((UserInfo.Companyname != null) && (getContext() != null)) {
            tvCompanyname.setText(UserInfo.Companyname);
        }
        if (getContext() != null){
            Glide.with(getContext()).load(UserInfo.avater).apply(options).into(profileImage);
        }
    }

    //从服务器中拿版本信息，然后与application的版本进行比较
    public void getVersion() {

        // Sends the installed version name with app_type 2 and platform 1; the token here comes
        // from the "token" preference, not from UserInfo.token.
        getVersionDisposable = EasyHttp.get("/facex/api/v1/apk/latest")
                .headers("Authorization", "Bearer " + SpUtil.getString(getActivity(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .params("app_type", "2")
                .params("platform", "1")
                .params("version", PhoneManagerUtil.getVersionName(getActivity()))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        //请求失败
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A status-0 reply without data means nothing newer is available, and
                            // the toast appears only when the user is waiting on a manual check.
                            if (jsonObject.getInt("status") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    //成功之后的操作在此
                                    getVersionSuccess(data);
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

    //得到版本信息的提示版本更新
    private void getVersionSuccess(JSONObject data) {
        try {
            // The server version and path are stored even when has_new is false, so a later tap on
            // the version row compares against them.
            version = data.getString("version_name");
            url = data.getString("apk_path");
            try {
                // The badge shows only when has_new is true and the version name differs from the
                // installed one; has_new defaults to false when it is absent.
                if (data.optBoolean("has_new", false) && (!version.equals(PhoneManagerUtil.getVersionName(getActivity())))){
                    tv_new.setVisibility(View.VISIBLE);
                    // The dialog pops up only during a manual check, and only when the server
                    // version differs from the stored "version" preference; an automatic check
                    // just shows the badge.
                    if ((!SpUtil.getString(getActivity(), "version", "").equals(version)) && isWaitForCheck) {
                        new XPopup.Builder(getActivity()).asConfirm("提示", "是否要检查更新", () -> dowaLoad(url)).show();
                        isWaitForCheck = false;
                    }
                } else {
                    tv_new.setVisibility(View.GONE);
                    //提示不需要更新
                    if (isWaitForCheck) {
                        ToastUtils.show("已经是最新版本");
                        isWaitForCheck = false;
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * initNotifications sets these up and the callbacks in dowaLoad share them; NO_3 is the
     * notification id under which progress is posted and cancelled.
     */
    private NotificationManager mNotifyMgr;
    private Notification.Builder builder;
    private PendingIntent contentIntent;
    private static final int NO_3 = 3;


    //点击更新的时候调用的实际下载方法
    public void dowaLoad(final String url) {
        OkGo.get(url).tag(this)
                .execute(new FileCallback(PHONT_PATH, destfilename) {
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
                        // fraction runs from 0 to 1, so 0.42 becomes step 42 of a 100-step bar.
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
                        mNotifyMgr.cancel(NO_3);
                        // The file is installed only when VersionCheck.isSignedLikeThisApp accepts
                        // it; otherwise the failure toast follows the success toast.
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
     * Makes sure PHONT_PATH exists before a download writes into it; a failed mkdirs is only
     * logged.
     */
    private void createFile() {
        //创建文件夹
        File dirFile = new File(PHONT_PATH);
        Log.d("dirFile", "" + dirFile);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                Log.e(TAG, "文件夹创建失败");
            } else {
                Log.e(TAG, "文件夹创建成功");
            }
        }
    }




    /**
     * On Android 7.0 and later the file is handed to the installer as a content URI from the app's
     * FileProvider authority, with read permission granted; older versions get a plain file URI.
     */
    public void installApk() {
        File file = new File(PHONT_PATH, destfilename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.velsavex.backgroundmanagement.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer reads the file itself, so it must be readable outside the app.
            file.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    public String NOTIFICATION_CHANNEL_ID = "notification_id";

    /**
     * Android 8.0 and later need a channel before posting, and this one is created silent with
     * high importance. setOnlyAlertOnce stops the repeated progress calls to notify from alerting
     * each time.
     */
    private void initNotifications() {
        mNotifyMgr = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the download notification opens WelcomeActivity.
        contentIntent = PendingIntent.getActivity(getActivity(), 0, new Intent(getActivity(), WelcomeActivity.class), 0);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "APP_NAME", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(null, null);
            if (null != mNotifyMgr) {
                mNotifyMgr.createNotificationChannel(mChannel);
            }
            builder = new Notification.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            builder.setOnlyAlertOnce(true);
        } else {
            // The builder without a channel is used before Android 8.0; the two-argument setSound
            // exists only from API 21, hence the inner check.
            builder = new Notification.Builder(getActivity());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSound(null, null);
            }
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setOnlyAlertOnce(true);
        }
        builder.setContentIntent(contentIntent);
    }

}
