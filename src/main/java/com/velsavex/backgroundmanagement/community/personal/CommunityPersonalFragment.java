/*
 * Shows the community account's personal page and keeps it in step with the server. Each resume
 * fetches the platform profile, the latest-version record and the account balance, then fills the
 * name, avatar, voucher count and balance views. Taps open other screens, toggle a persisted
 * money-hiding flag, log out after a confirm dialog, or start an update check. The update path
 * runs in order: getVersion stores url and version, a confirm dialog calls dowaLoad, which saves
 * the APK into the app files directory while updating a progress notification built by
 * initNotifications, and installApk hands the file to the system installer. Requests are held as
 * disposables or tagged with the fragment so onDestroyView can cancel them.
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
import android.widget.ImageView;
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
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bankcard.BankCardActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill.PropertyBillActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw.WithdrawActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw.WithdrawRecordsActivity;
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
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

/**
 * Profile data is written into static UserInfo fields, which by Java semantics live for the whole
 * process rather than for this fragment.
 */
public class CommunityPersonalFragment extends BaseFragment {
    private static String TAG = "CompanyPersonalFragment";
    private TextView tvCompanyname;
    private CircleImageView profileImage;
    private RelativeLayout rvChoosePlatfrom;
    private RelativeLayout rvReset;
    private static final int GET_PLATFORM = 100;
    private RequestOptions options;
    private LogoutEvent logoutEvent;
    /**
     * One interceptor instance is attached to both EasyHttp requests, the profile request and the
     * version request.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private RelativeLayout rl_version;
    /**
     * Filled together with version by getVersionSuccess and null before the first version response
     * that carries data; the version row uses an empty or null url to mean no answer has arrived
     * yet.
     */
    private String url;
    private String version;
    /**
     * Notification id shared by notify and cancel, so each progress update replaces the same
     * notification instead of adding a new one.
     */
    private static final int NO_3 = 3;
    /**
     * Evaluated when the fragment is constructed, so App.getInstance() must already be set by
     * then.
     */
    public final String PHONT_PATH = App.getInstance().getFilesDir().getPath();

    /**
     * installApk rebuilds the path with the same literal name, so the two must stay equal or the
     * installer opens a file that does not exist.
     */
    public final String destfilename = "updateApp.apk";
    /**
     * builder and mNotifyMgr stay null until initNotifications runs from onResume; dowaLoad uses
     * both without a null check.
     */
    private Notification.Builder builder;
    private NotificationManager mNotifyMgr;
    private PendingIntent contentIntent;
    //android 8.0  需要手动创建渠道 ID
    public String NOTIFICATION_CHANNEL_ID = "notification_id";
    private Disposable infoDisposable;
    private Disposable getVersionDisposable;
    private String groupId;
    private TextView tv_new;
    /**
     * Set when the user taps the version row before any version data exists; the next version
     * response then gives visible feedback (a toast or the confirm dialog) and clears it, while
     * background checks stay silent.
     */
    private boolean isWaitForCheck = false;
    private TextView tv_account_money;
    private ImageView ivHide;
    /**
     * Persisted under the "hide_money" preference so the masked state survives restarts.
     */
    private boolean isHideMoney = false;
    /**
     * Last balance string from getBalance, null until that request succeeds; updateHideMoney
     * writes it back when the mask is removed.
     */
    private String balance;
    private TextView tv_background_name;
    private RelativeLayout rv_card_voucher;
    private TextView tv_card_voucher_num;
    private RelativeLayout rv_value_add;
    private String name, phone, address ,avater;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onDestroyView() {
        // Disposed only while still active, so the profile callback cannot touch views after they
        // are gone.
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
        }
        if (getVersionDisposable != null && !getVersionDisposable.isDisposed()) {
            getVersionDisposable.dispose();
        }
        // Cancels every OkGo request tagged with this fragment, which covers both the APK download
        // and the balance request.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    protected void initView() {

        // getView() is used, so initView must run after the fragment view exists or each lookup
        // throws.
        tvCompanyname =  getView().findViewById(R.id.tv_companyname);
        profileImage =  getView().findViewById(R.id.profile_image);
        rvReset =  getView().findViewById(R.id.rv_reset);
        rvChoosePlatfrom =  getView().findViewById(R.id.rv_choosePlatfrom);
        tv_new  = getView().findViewById(R.id.tv_new);
        rl_version =  getView().findViewById(R.id.rl_version);
        tv_account_money =  getView().findViewById(R.id.tv_account_money);
        ivHide =  getView().findViewById(R.id.iv_hide);
        tv_background_name =  getView().findViewById(R.id.tv_background_name);
        rv_card_voucher =  getView().findViewById(R.id.rv_card_voucher);
        tv_card_voucher_num =  getView().findViewById(R.id.tv_card_voucher_num);
        rv_value_add =  getView().findViewById(R.id.rv_value_add);

        // The placeholder shows while Glide loads the avatar and stays if the avatar URL cannot be
        // loaded.
        options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        // SUBID defaults to 0. A non-zero value shows the reset and version rows and hides the
        // platform chooser; 0 does the reverse, so for example a stored 5 leaves only reset and
        // version visible.
        int subid = SpUtil.getInt(getActivity(), SharepreferenceString.SUBID, 0);

        //如果有子账户
        if (subid != 0) {
            rvChoosePlatfrom.setVisibility(View.GONE);
            rvReset.setVisibility(View.VISIBLE);
            rl_version.setVisibility(View.VISIBLE);
        }

        // Only the hidden case touches the views here; when money is shown, the text keeps its
        // layout value until getBalance fills it.
        isHideMoney = SpUtil.getBoolean(App.getInstance(), "hide_money", false);
        if (isHideMoney) {
            tv_account_money.setText("****");
            ivHide.setImageResource(R.drawable.icon_hide_open_eye);
        }

        // Exact opposite of the non-zero block above, so exactly one visibility set applies
        // whatever SUBID holds.
        if (subid == 0) {
            rvChoosePlatfrom.setVisibility(View.VISIBLE);
            rl_version.setVisibility(View.GONE);
            rvReset.setVisibility(View.GONE);
        }
        // These two rows are shown for every account type, after the SUBID branches.
        rv_card_voucher.setVisibility(View.VISIBLE);
        rv_value_add.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so profile, version and balance are refetched each
        // time, and the notification builder is rebuilt before any download can begin.
        getPlatformInfo();
        getVersion();
        createFile();
        initNotifications();
        getBalance();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Inside a pager, becoming visible triggers a profile refresh in addition to the one from
        // onResume.
        if (isVisibleToUser) {
            getPlatformInfo();
        }
    }


    public static CommunityPersonalFragment newInstance(String name) {
        // The given name is stored under the "from" argument key.
        CommunityPersonalFragment fragment = new CommunityPersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.rv_platform, R.id.rv_choosePlatfrom, R.id.profile_image,
            R.id.tv_background_name, R.id.ly_loginout, R.id.rv_reset, R.id.rl_version,
            R.id.ll_background, R.id.tv_withdraw, R.id.tv_bank_card, R.id.tv_bill, R.id.rv_value_add,
            R.id.ll_draw_detail, R.id.rv_card_voucher, R.id.iv_hide})
    public void OnClick(View view) {
        // Dispatches on the id of the tapped view; several ids share one branch.
        switch (view.getId()) {
            case R.id.iv_hide:
                // Flips the flag, saves it first and then redraws, so the preference and the
                // screen always agree.
                isHideMoney = !isHideMoney;
                SpUtil.putBoolean(App.getInstance(), "hide_money", isHideMoney);
                updateHideMoney();
                break;
            case R.id.rv_value_add:
                startActivity(new Intent(getActivity(), ValueAddActivity.class));
                break;
            case R.id.rv_platform:
            // Row, header block, avatar and name all open the same platform screen.
            case R.id.ll_background:
            case R.id.profile_image:
            case R.id.tv_background_name:
                startActivity(new Intent(getActivity(), CommunityMyPlatformActivity.class));
                break;
            case R.id.rv_card_voucher:
                startActivity(new Intent(getActivity(), CardVoucherActivity.class));
                break;
            case R.id.rv_choosePlatfrom:
                startActivity(new Intent(getActivity(), SelectPlatformActivity.class));
                // The host activity is finished, so choosing a platform replaces this page rather
                // than stacking on top of it.
                getActivity().finish();
                break;
            case R.id.rv_reset:
                startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
                break;
            case R.id.ly_loginout:
                dialogShow();
                break;
            case R.id.rl_version:
                try {
                    // With a url known, a server version that differs from the installed one asks
                    // for confirmation and then downloads, while an equal one shows the
                    // latest-version toast. Example: installed 1.0 and server 1.2 leads to the
                    // dialog. With no url yet it shows the checking toast, sets isWaitForCheck and
                    // requests the version again, and the answer is handled by getVersionSuccess.
                    if (url != null && url.length() > 0) {
                        if (!version.equals(PhoneManagerUtil.getVersionName(getActivity()))) {
                            new XPopup.Builder(getActivity()).asConfirm("提示", "是否要检查更新",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            dowaLoad(url);
                                        }
                                    }).show();
                        } else {
                            ToastUtils.show("已经是最新版本");
                        }
                    } else {
                        ToastUtils.show("正在检查新版本");
                        isWaitForCheck = true;
                        getVersion();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_withdraw:
                startActivity(new Intent(getActivity(), WithdrawActivity.class));
                break;
            case R.id.ll_draw_detail:
                startActivity(new Intent(getActivity(), WithdrawRecordsActivity.class));
                break;
            case R.id.tv_bank_card:
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.tv_bill:
                startActivity(new Intent(getActivity(), PropertyBillActivity.class));
                break;
            default:
                break;
        }
    }

    //退出账队话框
    public void dialogShow() {
        // Uses a custom layout inside an AlertDialog; the window background is made transparent so
        // only the layout's own background shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View root = View.inflate(getContext(), R.layout.dailog_confrim, null);
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        TextView tv_comfrim = (TextView) root.findViewById(R.id.tv_comfirm);
        tv_comfrim.setTextColor(Color.BLACK);
        TextView tv_message = (TextView) root.findViewById(R.id.tv_message);
        tv_message.setText("是否确定退出？退出将无法看到对应的数据及通知。");
        builder.setView(root);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_cancel.setOnClickListener(view -> dialog.dismiss());
        // Confirming posts a LogoutEvent with message "logout" on the default EventBus, removes
        // the USER, PASSWORD and ISLOGIN preferences, opens the login screen and finishes the
        // host; other preferences such as "hide_money" are left untouched.
        tv_comfrim.setOnClickListener(view -> {
            dialog.dismiss();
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
     * Hidden shows the mask with the open-eye icon; shown restores the cached balance with the
     * other icon.
     */
    private void updateHideMoney() {
        if (isHideMoney) {
            tv_account_money.setText("****");
            ivHide.setImageResource(R.drawable.icon_hide_open_eye);
        } else {
            tv_account_money.setText(balance);
            ivHide.setImageResource(R.drawable.icon_hide_no);
        }
    }

    /**
     * 获取当前用户的平台信息
     */
    public void getPlatformInfo() {

        // The field named groupId holds the EMAIL preference, defaulting to an empty string, and
        // is sent as the "email" parameter.
        groupId = SpUtil.getString(getContext(), SharepreferenceString.EMAIL, "");
        Log.i(TAG, "getPlatformInfo: " + groupId);

        // Uses the bearer token from UserInfo.token, unlike getVersion, which reads the token
        // preference.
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
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Any status other than 0 leaves UserInfo and the views unchanged.
                            if (Integer.valueOf(object.getString("status")) == 0) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // optJSONObject gives null when account_address is absent, so the
                                // address part is optional while the other keys are required.
                                JSONObject addressObject = jsonObject.optJSONObject("account_address");
                                // getString and getInt throw JSONException for a missing key,
                                // which skips the rest of the block including getInfoSuccess;
                                // fields assigned before the missing key keep their new values.
                                UserInfo.Companyname = jsonObject.getString("companyname");
                                UserInfo.address = jsonObject.getString("companyaddress");
                                UserInfo.phone = jsonObject.getString("telephone");
                                UserInfo.avater = jsonObject.getString("avatar");

                                UserInfo.property_owner_name = jsonObject.getString("property_owner_name");
                                UserInfo.property_owner_card_id = jsonObject.getString("property_owner_card_id");
                                UserInfo.property_owner_card_type = jsonObject.getString("property_owner_card_type");

                                UserInfo.coupon_num = jsonObject.getInt("coupon_num");
                                tv_card_voucher_num.setText(""+UserInfo.coupon_num);

                                UserInfo.opendoor_price = jsonObject.getDouble("opendoor_price");
                                UserInfo.free_opendoor_num = jsonObject.getInt("free_opendoor_num");

                                // True only when owner name, card id and card type are all
                                // non-empty; for example name "A", card id "" and type "1" gives
                                // false.
                                if (UserInfo.property_owner_name.equals("")||UserInfo.property_owner_card_id.equals("")||UserInfo.property_owner_card_type.equals("")) {
                                    UserInfo.hasproperty_owner_name = false;
                                }else {
                                    UserInfo.hasproperty_owner_name = true;
                                }

                                if (addressObject != null) {
                                    UserInfo.province = addressObject.optString("province");
                                    UserInfo.city = addressObject.optString("city");
                                    UserInfo.district = addressObject.optString("district");
                                    UserInfo.longitude = addressObject.optString("longitude");
                                    UserInfo.latitude = addressObject.optString("latitude");
                                    UserInfo.detail_address = addressObject.optString("address");

                                    // The callback may arrive after the fragment is detached, so
                                    // the BACKGROUND_ID preference is written only while an
                                    // activity is attached; a missing "ID" key throws here.
                                    if (getActivity() != null) {
                                        SpUtil.putInt(getActivity(), SharepreferenceString.BACKGROUND_ID, addressObject.getInt("ID"));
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


    private void getInfoSuccess() {
        // Both updates are guarded by getContext() because this runs from a network callback that
        // may arrive after detach; the company name is prefixed with eight spaces.
        if (UserInfo.Companyname != null) {
            if(getContext()!=null){
                tv_background_name.setText("        "+UserInfo.Companyname);
            }
        }
        if(getContext()!=null){
            Glide.with(getContext()).load(UserInfo.avater).apply(options).into(profileImage);
        }

    }

    private void getInfoFail(String errorStatus) {
    }
    /**
     * 获取版本信息
     */
    public void getVersion() {
        // Sends the installed version name along with fixed app_type and platform values, with the
        // token read from the "token" preference.
        getVersionDisposable = EasyHttp.get("/facex/api/v1/apk/latest")
                .headers("Authorization", "Bearer " + SpUtil.getString(getActivity(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .params("app_type", "2")
                .params("platform", "1")
                .params("version", PhoneManagerUtil.getVersionName(getActivity()))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Status 0 with no data counts as already up to date; the toast
                            // appears only when the user asked for the check.
                            if (object.getInt("status") == 0) {
                                if (object.has("data")) {
                                    JSONObject jsonObject = object.getJSONObject("data");
                                    getVersionSuccess(jsonObject);
                                } else {
                                    if(isWaitForCheck){
                                        ToastUtils.show("已经是最新版本");
                                        isWaitForCheck = false;
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Errors are ignored, so url stays as it was and isWaitForCheck stays set,
                    // letting the next successful response answer a pending tap.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void getVersionSuccess(JSONObject object) {
        try {
            // Both values are stored before any check, so the version row can use them even when
            // has_new is false.
            version = object.getString("version_name");
            url = object.getString("apk_path");
            try {

                // A missing has_new counts as false, which hides the new-version mark.
                boolean has_new = object.optBoolean("has_new",false);
                if (has_new) {
                    // has_new with a version name equal to the installed one is still treated as
                    // up to date.
                    if (!version.equals(PhoneManagerUtil.getVersionName(getActivity()))) {
                        // Example: installed 1.0 and server 1.1 shows the new-version mark; the
                        // prompt follows only if the user is waiting and the "version" preference
                        // differs from 1.1.
                        tv_new.setVisibility(View.VISIBLE);
                        String newVersion = SpUtil.getString(getActivity(), "version", "");
                        // When the "version" preference already equals the server version, no
                        // dialog appears and isWaitForCheck stays set.
                        if (!newVersion.equals(version)) {
                            if(isWaitForCheck){
                                new XPopup.Builder(getActivity()).asConfirm("提示", "是否要检查更新",
                                        () -> dowaLoad(url)).show();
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
                }else {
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

    public void dowaLoad(String url) {
        // Tagged with the fragment so onDestroyView cancels it; FileCallback writes the body to
        // PHONT_PATH/destfilename.
        OkGo.<File>get(url).tag(this)
                .execute(new FileCallback(PHONT_PATH, destfilename) {  //文件下载时需要指定下载的文件目录和文件名
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "正在加载中");
                        // Posts the initial notification under NO_3; later updates reuse that id.
                        mNotifyMgr.notify(NO_3, builder.build());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        Log.i(TAG, "downloadProgress: " + progress.fraction);
                        // fraction runs from 0 to 1 and is scaled to a percent of 100, so 0.375
                        // becomes 37 after the int cast.
                        builder.setProgress(100, (int) (progress.fraction * 100), false);
                        mNotifyMgr.notify(NO_3, builder.build());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The progress notification is removed on failure, just as it is on
                        // success.
                        mNotifyMgr.cancel(NO_3);
                        ToastUtils.show("下载失败");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtils.show("下载成功");
                        mNotifyMgr.cancel(NO_3);
                        // Installs only when VersionCheck.isSignedLikeThisApp returns true for the
                        // downloaded file; otherwise the failure toast is shown and the file stays
                        // where it is.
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

    private void createFile() {
        // Creates the download directory if absent; the outcome is only logged and the download
        // goes ahead regardless.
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
     * 安装apk
     */
    public void installApk() {
        // Path built from the same directory and literal name that dowaLoad writes to.
        File apkFile = new File(PHONT_PATH, "updateApp.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 7.0 需要加上以下代码 authority 参数应和提供者声明时的 authority 一致
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider gives the installer a content URI, which needs read permission granted
            // through the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.velsavex.backgroundmanagement.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer reads the file itself, so it must be readable outside the app.
            apkFile.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    private void initNotifications() {
        // Rebuilt on every resume. On Android 8.0 and later a silent high-importance channel is
        // created before the builder is bound to it; on older versions sound is cleared from 5.0
        // onward and default lights are used.
        mNotifyMgr = (NotificationManager)
                getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent nfIntent = new Intent(getActivity(), WelcomeActivity.class);
        // Tapping the notification opens WelcomeActivity.
        contentIntent = PendingIntent.getActivity(getActivity(), 0, nfIntent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "APP_NAME", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(getActivity(), NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);//必须设置
            // Alert once, so the frequent progress updates do not re-alert the user.
            builder.setOnlyAlertOnce(true);
        } else {

            builder = new Notification.Builder(getActivity());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { // 5.0以上
                builder.setSound(null, null);
            }
            builder.setContentTitle("正在下载");
            builder.setSmallIcon(R.drawable.logo_face);//必须设置
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setOnlyAlertOnce(true);
        }
        builder.setContentIntent(contentIntent);
    }


    private void getBalance() {
        // Goes through OkGo with the full base URL and the GROUPID preference appended as a query
        // parameter, rather than through EasyHttp like the other two requests.
        GetRequest<String> getRequest = OkGo.get(App.BASE_URL + "/facex/api/v2/account/balance?groupid=" + SpUtil.getString(getContext(), SharepreferenceString.GROUPID, ""));
        // Tagged with the fragment so onDestroyView cancels it along with any download.
        getRequest.headers("Authorization", "Bearer " + UserInfo.token).tag(this);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("TAG", "LifePayment getBalance -> " + response.body());
                try {
                    JSONObject object = new JSONObject(response.body());
                    String status = object.optString("status");
                    String message = object.optString("message");

                    if ("0".equals(status)) {
                        JSONObject dataObject = object.getJSONObject("data");
                        balance = dataObject.optString("balance");
                        // success_count is read as an int and saved as a string; process_count is
                        // read and saved as a string.
                        int successCount = dataObject.optInt("success_count");
                        String processCount = dataObject.optString("process_count");

                        // Balance and withdraw counts are also written to preferences under fixed
                        // keys.
                        SpUtil.putString(App.getInstance(), "account_balance", balance);
                        SpUtil.putString(App.getInstance(), "withdraw_success_count", ""+successCount);
                        SpUtil.putString(App.getInstance(), "withdraw_process_count", processCount);

                        // The view updates only while money is shown; when masked, the value is
                        // just cached for updateHideMoney.
                        if (!isHideMoney) {
                            tv_account_money.setText(balance);
                        }
                    } else {
                        // A non-zero status shows the server message as a toast; parse exceptions
                        // are silently dropped.
                        ToastUtils.show(message);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
