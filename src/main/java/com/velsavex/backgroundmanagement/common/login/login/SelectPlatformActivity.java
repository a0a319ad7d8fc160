/*
 * Shows the signed-in account's platforms in a pull-to-refresh list and opens the screen that
 * matches a tapped platform's type. On each resume it loads platforms either by user name or, when
 * a stored sub id is nonzero, by that sub id. Both requests refill the shared platforms and rental
 * lists and post GET_PLATFORM to CustomHandler, which redraws on the main thread. For main
 * accounts the resume path can first force a password change; it then checks for an app update
 * that downloads, verifies and installs an APK behind a progress notification, and probes for
 * pending maintenance work. Push alias registration starts in onCreate and retries through the
 * handler until it succeeds, and a privacy popup is offered one second after most resumes until
 * agreement is stored.
 */
package com.velsavex.backgroundmanagement.common.login.login;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PlatformAdapter;
import com.velsavex.backgroundmanagement.bean.LogoutEvent;
import com.velsavex.backgroundmanagement.bean.Platform;
import com.velsavex.backgroundmanagement.common.PopPrivacy;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseOpenDoorPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.maintenance.MaintenanceFeeActivity;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformTypeActivity;
import com.velsavex.backgroundmanagement.common.server.ServerActivity;
import com.velsavex.backgroundmanagement.common.setting.PlatformSettingActivity;
import com.velsavex.backgroundmanagement.community.CommunityMainActivity;
import com.velsavex.backgroundmanagement.company.CompanyActivity;
import com.velsavex.backgroundmanagement.edu.EduActivity;
import com.velsavex.backgroundmanagement.property.PropertyActivity;
import com.velsavex.backgroundmanagement.school.SchoolActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.PhoneManagerUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.util.VersionCheck;
import com.velsavex.backgroundmanagement.workhouse.WorkHouseMainActivity;
import com.velsavex.backgroundmanagement.workplace.WorkActivity;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also serves as the PopPrivacy link listener, so the privacy popup's links come back
 * through onClickLaw.
 */
public class SelectPlatformActivity extends BaseActivity implements PopPrivacy.OnClickLawListener {

    /**
     * Notification id shared by the download start, the progress updates and the cancel on success
     * or error, so they all act on one notification.
     */
    private static final int NO_3 = 3;
    /**
     * Message code posted once either platform request has parsed its list; CustomHandler answers
     * it by calling setData.
     */
    private static final int GET_PLATFORM = 100;
    /**
     * Created in initView; the push alias callback and onResume post codes 1001 and 1000 to it.
     */
    private CustomHandler mHandler;
    /**
     * Version name from the last update response; the optional dialog's cancel saves it under the
     * "version" preference so that version is not offered again.
     */
    private String version;
    private String url;
    /**
     * Download directory; installApk rebuilds the same path from this and destfilename, so both
     * must match what dowaLoad writes.
     */
    public final String PHONT_PATH = App.getInstance().getFilesDir().getPath();
    public final String destfilename = "updateApp.apk";
    private String name;
    private SmartRefreshLayout refresh;
    View ViewCover;
    private RecyclerView rv_platform;
    private LinearLayout ll_open_door, ll_pay_maintenance;
    /**
     * The adapter wraps this list itself; it is cleared and refilled in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<Platform> platforms = new ArrayList<>();
    private PlatformAdapter platformAdapter;
    private static String TAG = "SelectPlatformActivity";
    /**
     * Kept so onDestroy can cancel the in-flight version and platform requests; only the latest
     * platform request is held.
     */
    private Disposable getVersionDisposable,getPlatfromDisposable;
    private NotificationManager mNotifyMgr;
    /**
     * Built once in initNotifications and reused for every progress update of the download.
     */
    private Notification.Builder builder;
    private PendingIntent contentIntent;
    public String NOTIFICATION_CHANNEL_ID = "notification_id";
    /**
     * One interceptor instance is attached to every EasyHttp request in this screen.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    //出租平台
    private List<Platform> dgPlatForms = new ArrayList<>();
    /**
     * Gates the "already latest" toast when the server reports no new data; it is cleared after
     * that toast or after an update dialog is decided.
     */
    private boolean isWaitForCheck = false;
    /**
     * Re-read from preferences on every resume; zero means load platforms by user name, any other
     * value means load by sub id and skip the password and maintenance checks.
     */
    private int subId;
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press only ever shows the toast.
     */
    private long firstPressedTime;
    /**
     * Held so passwordDialogShow does not stack a second dialog while one is still showing.
     */
    private AlertDialog passwordDialog;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the toasted one leaves; presses at t=0 and t=1500 exit,
        // while t=0 and t=2500 show the toast twice and restart the window at 2500.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            super.onBackPressed();
        } else {
            ToastUtils.show("再按一次退出");
            firstPressedTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onClickLaw(int type) {
        // Type 0 opens ServerActivity with no extra; every other type passes the extra type=1.
        if (type == 0) {
            startActivity(new Intent(this, ServerActivity.class));
        } else {
            Intent intent = new Intent(this, ServerActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    PopPrivacy popPrivacy;
    /**
     * Shows the privacy popup centred on rl_main with the cover view behind it; a call while it is
     * already showing returns at once.
     */
    private void showPrivacyPop() {
        if(popPrivacy != null && popPrivacy.isShowing()){
            return;
        }
        if(popPrivacy == null){
            popPrivacy = new PopPrivacy(this,this);
        }
        // Outside touches are ignored, so the popup cannot be dismissed by tapping away from it.
        popPrivacy.setOutsideTouchable(false);
        popPrivacy.setTouchable(true);
        popPrivacy.setFocusable(false);
        ViewCover.setVisibility(View.VISIBLE);
        popPrivacy.setBackgroundDrawable(new BitmapDrawable());

        // 设置位置
        popPrivacy.showAtLocation((View) findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
        // On dismiss the cover is hidden and the reference cleared, so the next call builds a
        // fresh popup.
        popPrivacy.setOnDismissListener(() -> {
            ViewCover.setVisibility(View.GONE);
            popPrivacy = null;
        });
    }
    /**
     * Tag set for push registration holding the stored user name; CustomHandler reads it again
     * when it retries with message 1001.
     */
    HashSet<String> tag = new HashSet<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; it lets a LogoutEvent close this screen.
        EventBus.getDefault().register(this);
        // Cached once here; onResume and pull-to-refresh pass it to getPlatfrom.
        name = SpUtil.getString(getApplication(), SharepreferenceString.USER, "");
        getIntent();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(App.getInstance());
        // num is only written to the log next to the registration id.
        Random r = new Random();
        int num = r.nextInt(1000);
        tag.add(SpUtil.getString(getApplicationContext(), SharepreferenceString.USER,""));
        // Alias and single tag are both the stored user name; result 0 is logged as success, 6002
        // schedules a retry in 60 s through message 1001, and any other result retries in 10 s.
        JPushInterface.setAliasAndTags(App.getInstance(),SpUtil.getString(getApplicationContext(), SharepreferenceString.USER,""), tag, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.d(TAG, "jiguang  gotResult " + i + "  " + set);
                if (i == 0) {
                    Log.d(TAG, "jiguang  setAlias success ");
                } else if (i == 6002) {
                    mHandler.sendEmptyMessageDelayed(1001,60000);

                } else {
                    mHandler.sendEmptyMessageDelayed(1001,10000);
                }
            }
        });
        Log.d(TAG, "jiguang " + JPushInterface.getRegistrationID(this)+" num : "+num+"   user : "+SpUtil.getString(getApplicationContext(), SharepreferenceString.USER,""));

        // 清空上次的订单号
        SpUtil.putString(this, "order_no", "");
    }
    /**
     * Returns true only when a running process with this app's pid is named exactly the package
     * name; if the list has no such entry it returns false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a sub id changed on another screen picks the right endpoint
        // when the user returns.
        subId = SpUtil.getInt(getApplicationContext(), SharepreferenceString.SUBID, 0);
        if (subId == 0) {
            // Platforms load first; then, if the strength label from StringUtils.checkPassword for
            // the stored password contains neither 中 nor 强, the reset dialog opens and the method
            // returns.
            getPlatfrom(name, UserInfo.token);
            String password = SpUtil.getString(getApplication(), SharepreferenceString.PASSWORD, "");
            String checkPassword = StringUtils.checkPassword(password);
            if(!checkPassword.contains("中") && !checkPassword.contains("强")){
                // Returning here skips the version check, the privacy prompt and the maintenance
                // probe for this resume.
                passwordDialogShow();
                return;
            }
        } else {
            getPlatFromBySubId();
        }
        getVersion();
        // The privacy check runs one second later through message 1000.
        mHandler.sendEmptyMessageDelayed(1000,1000);
        if(subId == 0)
            getWorkPayment();
    }

    /**
     * Shows a reset-password dialog that blocks back and outside taps, so it only closes when
     * modifyPassword succeeds.
     */
    public void passwordDialogShow() {
        if (passwordDialog != null && passwordDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectPlatformActivity.this);
        View dialogView = View.inflate(SelectPlatformActivity.this, R.layout.dialog_reset_password, null);
        // The submit view of the layout is bound here; its listener below does the validation and
        // the request.
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_submit);
        EditText et_new_password = (EditText) dialogView.findViewById(R.id.et_new_password);
        // The keyboard is requested 900 ms later from a Timer thread, giving the dialog time to
        // show before input is asked for.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_new_password.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_new_password, 0);
            }
        }, 900);

        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        // Stored before the listeners are set, so a repeated call during this setup already sees a
        // showing dialog.
        passwordDialog = dialog;
        Window window = dialog.getWindow();

        dialog.setCanceledOnTouchOutside(false);
        // Consuming the back key keeps the dialog open until the password is changed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        // Transparent window background, so only the inflated layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Empty input and input rated below 中 or 强 each show a toast and keep the dialog open;
        // only input that passes both reaches the server.
        tv_cancel.setOnClickListener(v -> {
            String password = et_new_password.getText().toString();
            if(TextUtils.isEmpty(password)){
                ToastUtils.show("请输入登录密码");
                return;
            }
            String checkPassword = StringUtils.checkPassword(password);
            if(!checkPassword.contains("中") && !checkPassword.contains("强")){
                ToastUtils.show("请输入8-20位数字及英文密码");
                return;
            }
            modifyPassword(password, dialog);

        });
    }

    /**
     * Posts name, new_passwd and old_passwd as JSON; the old password is taken from preferences,
     * not typed in.
     */
    private void modifyPassword(String newPassword , AlertDialog dialog) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", SpUtil.getString(getApplication(), SharepreferenceString.USER, ""));
            object.put("new_passwd", newPassword);
            object.put("old_passwd", SpUtil.getString(getApplication(), SharepreferenceString.PASSWORD, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post("/facex/api/v3/raccount/modifypasswd")
                .headers("Authorization","Bearer " + UserInfo.token)
                .headers("Referer","https://server.example/facex/login")
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("修改失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The server sends status as a string, so it is converted before
                            // comparing with 0.
                            int status = Integer.valueOf(object.getString("status"));
                            // On status 0 the new password is stored, so the strength check in the
                            // next onResume passes and the dialog is not shown again; other
                            // statuses show the server message and leave the dialog open.
                            if(status == 0){
                                ToastUtils.show("重置成功");
                                dialog.dismiss();
                                SpUtil.putString(getApplicationContext(), SharepreferenceString.PASSWORD, newPassword);
                            }else {
                                ToastUtils.show(object.optString("message"));
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Clears the stored user, password and login flag, then opens LoginActivity and finishes this
     * screen, so the next entry starts with a fresh login.
     */
    private void resetSuccess() {
        ToastUtils.show("重置成功");
        SpUtil.remove(getApplication(), SharepreferenceString.USER);
        SpUtil.remove(getApplication(), SharepreferenceString.PASSWORD);
        SpUtil.remove(getApplication(), SharepreferenceString.ISLOGIN);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Loads platforms for the stored sub id; unlike getPlatfrom, each row also gets its Permission
     * string, which is saved when the row is tapped.
     */
    private void getPlatFromBySubId() {
        getPlatfromDisposable =  EasyHttp.get("/facex/api/v3/platform/regBack/sub")
                .headers("Authorization","Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("subId", String.valueOf(subId))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            int status = data.optInt("status", -1);
                            if (status == 0) {
                                // Both lists are cleared before filling, so a refresh replaces
                                // rows instead of appending duplicates.
                                platforms.clear();
                                dgPlatForms.clear();
                                // If data is missing or not an array both lists stay empty, and
                                // GET_PLATFORM is still posted so the list redraws empty.
                                if (data.optJSONArray("data") != null) {
                                    JSONArray array = data.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject dataObject = array.getJSONObject(i);
                                        Platform platform = new Platform();
                                        platform.setPlatformName(dataObject.optString("Name"));
                                        platform.setEmail(dataObject.optString("Email"));
                                        platform.setGroupID(dataObject.optString("GroupID"));
                                        platform.setType(dataObject.optString("Type"));
                                        platform.setSub(dataObject.optBoolean("IsSub"));
                                        platform.setGroupAddr(dataObject.optString("GroupAddr"));
                                        platform.setAvater(dataObject.optString("Avatar"));
                                        platform.setDg(dataObject.optBoolean("IsDg"));
                                        platform.setOpenReceiveVisitor(dataObject.optBoolean("OpenReceiveVisitor"));
                                        platform.setRental(dataObject.optBoolean("IsRental"));
                                        platform.setZt(dataObject.optBoolean("IsZhongTie"));
                                        platform.setPermission(dataObject.optString("Permission"));
                                        platforms.add(platform);
                                        // Rental platforms go into both lists; the rental list
                                        // drives the open-door entry and its popup.
                                        if (platform.isRental()) {
                                            dgPlatForms.add(platform);
                                        }
                                    }
                                }
                                mHandler.sendEmptyMessage(GET_PLATFORM);
                            } else {
                                // A nonzero status reaches getFail as its decimal string.
                                getFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The version and platform requests are cancelled and EventBus is released, so their
        // callbacks and logout events stop reaching this activity.
        if (getVersionDisposable != null) {
            getVersionDisposable.dispose();
        }
        EasyHttp.cancelSubscription(getPlatfromDisposable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platfrom;
    }

    @Override
    protected void initView() {
        // Created before anything else here, because the request callbacks and onResume post to
        // it.
        mHandler = new CustomHandler(this);
        refresh = findViewById(R.id.refresh);
        ViewCover = findViewById(R.id.view_home_cover);
        rv_platform = findViewById(R.id.rv_platform);
        ll_open_door = findViewById(R.id.ll_open_door);
        ll_pay_maintenance = findViewById(R.id.ll_pay_maintenance);
        rv_platform.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Passing the platforms list itself lets setData refresh the rows with
        // notifyDataSetChanged alone.
        platformAdapter = new PlatformAdapter(R.layout.item_platfrom, platforms);
        rv_platform.setAdapter(platformAdapter);


        // A tapped row's group id, email, flags and permission go to preferences and its name,
        // avatar, group id and object go to UserInfo before routing, so the next screen can read
        // them.
        platformAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SpUtil.putString(getApplication(), SharepreferenceString.GROUPID, platforms.get(position).getGroupID());
                UserInfo.Companyname = platforms.get(position).getPlatformName();
                UserInfo.avater = platforms.get(position).getAvater();
                SpUtil.putString(getApplication(), SharepreferenceString.EMAIL, platforms.get(position).getEmail());
                UserInfo.currentPlatform = platforms.get(position);
                UserInfo.groupId = platforms.get(position).getGroupID();
                SpUtil.putBoolean(getApplication(), SharepreferenceString.ISDG, platforms.get(position).isDg());
                SpUtil.putBoolean(getApplication(), SharepreferenceString.IS_RENTAL, platforms.get(position).isRental());
                SpUtil.putBoolean(getApplication(), SharepreferenceString.ISZT, platforms.get(position).isZt());
                SpUtil.putString(getApplication(), SharepreferenceString.PERMISSION, platforms.get(position).getPermission());
                // Routes on the server's Type string: district and renter both open
                // CommunityMainActivity, and an unlisted or empty type falls to CompanyActivity;
                // each screen gets the Platform as the serializable extra "platform".
                switch (platforms.get(position).getType()) {
                    case "property":
                        Intent intent2 = new Intent(SelectPlatformActivity.this, PropertyActivity.class);
                        intent2.putExtra("platform", (Serializable) platforms.get(position));
                        startActivity(intent2);
                        break;
                    case "construct":
                        Intent intent3 = new Intent(SelectPlatformActivity.this, WorkActivity.class);
                        intent3.putExtra("platform", (Serializable) platforms.get(position));
                        startActivity(intent3);
                        break;
                    case "warehouse":
                        Intent intent4 = new Intent(SelectPlatformActivity.this, WorkHouseMainActivity.class);
                        intent4.putExtra("platform", (Serializable) platforms.get(position));
                        startActivity(intent4);

                        break;
                    case "school":
                        Intent intent5 = new Intent(SelectPlatformActivity.this, SchoolActivity.class);
                        intent5.putExtra("platform", (Serializable) platforms.get(position));
                        startActivity(intent5);

                        break;
                    case "district":
                    case "renter":
                        Intent intent6 = new Intent(SelectPlatformActivity.this, CommunityMainActivity.class);
                        intent6.putExtra("platform", (Serializable) platforms.get(position));
                        startActivity(intent6);

                        break;
                    case "edu":
                        Intent intent7 = new Intent(SelectPlatformActivity.this, EduActivity.class);
                        intent7.putExtra("platform", (Serializable) platforms.get(position));
                        startActivity(intent7);
                        break;

                    default:
                        Intent intent1 = new Intent(SelectPlatformActivity.this, CompanyActivity.class);
                        intent1.putExtra("platform", (Serializable) platforms.get(position));
                        startActivity(intent1);
                        break;
                }
            }
        });

    }


    @Override
    protected void initData() {
        // Notifications are prepared here because dowaLoad relies on mNotifyMgr and builder.
        setRefresher();
        initNotifications();
    }

    private void setRefresher() {
        // Load-more is off because each request returns the whole list.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Pull-to-refresh repeats the endpoint choice of onResume: by name when subId is
                // 0, by sub id otherwise.
                if (subId == 0)
                    getPlatfrom(name, UserInfo.token);
                else {
                    getPlatFromBySubId();
                }
            }
        });
    }

    /**
     * Runs on the main thread via GET_PLATFORM; it ends the refresh spinner, redraws the list and
     * shows the open-door entry when at least one rental platform exists.
     */
    public void setData() {
        refresh.finishRefresh();
        platformAdapter.notifyDataSetChanged();
        if (dgPlatForms != null && dgPlatForms.size() > 0)
            ll_open_door.setVisibility(View.VISIBLE);
    }


    /**
     * ButterKnife binds this handler to the header and footer entries listed here.
     */
    @OnClick({R.id.iv_back, R.id.ly_addplatfrom, R.id.iv_platform, R.id.ll_open_door, R.id.ll_pay_maintenance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_addplatfrom:
                startActivity(new Intent(this, PlatformTypeActivity.class));
                break;
            case R.id.iv_back:
                // Leaving this screen by the back icon logs out: credentials and the login flag
                // are removed before LoginActivity opens.
                SpUtil.remove(getApplication(), SharepreferenceString.USER);
                SpUtil.remove(getApplication(), SharepreferenceString.PASSWORD);
                SpUtil.remove(getApplication(), SharepreferenceString.ISLOGIN);

                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.iv_platform:
                Intent intent = new Intent(this, PlatformSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_open_door:
                showOpenDoorPop();
                break;
            case R.id.ll_pay_maintenance:
                Intent payMainFeeintent = new Intent(this, MaintenanceFeeActivity.class);
                startActivity(payMainFeeintent);
                break;


        }
    }

    private void showOpenDoorPop() {

        // The popup receives the rental subset, not the full platform list.
        new XPopup.Builder(this)
                .asCustom(new ChooseOpenDoorPopup(this, dgPlatForms))
                .show();
    }

    /**
     * Loads the account's platforms by user name and fills the same two lists as
     * getPlatFromBySubId, except that Permission is not read.
     */
    public void getPlatfrom(String name, String token) {
        getPlatfromDisposable = EasyHttp.get("/facex/api/v3/platform/regBack?type=")
                .headers("Authorization","Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("name", name)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            int status = data.optInt("status", -1);
                            if (status == 0) {
                                platforms.clear();
                                dgPlatForms.clear();
                                if (data.optJSONArray("data") != null) {
                                    JSONArray array = data.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject dataObject = array.getJSONObject(i);
                                        Platform platform = new Platform();
                                        platform.setPlatformName(dataObject.optString("Name"));
                                        platform.setEmail(dataObject.optString("Email"));
                                        platform.setGroupID(dataObject.optString("GroupID"));
                                        platform.setType(dataObject.optString("Type"));
                                        platform.setSub(dataObject.optBoolean("IsSub"));
                                        platform.setGroupAddr(dataObject.optString("GroupAddr"));
                                        platform.setAvater(dataObject.optString("Avatar"));
                                        platform.setDg(dataObject.optBoolean("IsDg"));
                                        platform.setOpenReceiveVisitor(dataObject.optBoolean("OpenReceiveVisitor"));
                                        platform.setRental(dataObject.optBoolean("IsRental"));
                                        platform.setZt(dataObject.optBoolean("IsZhongTie"));
                                        platforms.add(platform);
                                        if (platform.isRental()) {
                                            dgPlatForms.add(platform);
                                        }
                                    }
                                }
                                mHandler.sendEmptyMessage(GET_PLATFORM);
                            } else {
                                getFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void getFail(String message) {
        // The spinner ends after a 2000 ms delay, then the message is shown after conversion with
        // Integer.valueOf, so callers must pass a numeric string.
        refresh.finishRefresh(2000);
        ToastUtils.show(Integer.valueOf(message));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LogoutEvent logoutEvent) {
        Log.i(TAG, "onGetMessage: " + logoutEvent.getMessage());
        // Only the exact message "logout" closes this screen; any other message is just logged.
        if (logoutEvent.getMessage().equals("logout")) {
            finish();

        }
    }

    /**
     * Asks the server for the latest APK given this app's version name; status 0 with a data
     * object goes to getVersionSuccess, and other statuses are ignored.
     */
    public void getVersion() {


        getVersionDisposable = EasyHttp.get("/facex/api/v1/apk/latest")
                .headers("Authorization","Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(tokenInterceptor)
                .params("app_type", "2")
                .params("platform", "1")
                .params("version", PhoneManagerUtil.getVersionName(this))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("检查版本错误");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    getVersionSuccess(data);
                                } else {
                                    // With no data object there is nothing newer; the toast
                                    // appears only when isWaitForCheck is set.
                                    if (isWaitForCheck) {
                                        ToastUtils.show("已经是最新版本");
                                        isWaitForCheck = false;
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
     * Reads version_name and apk_path, then shows an update dialog only when has_new is true, the
     * name differs from the installed one, and StringUtils.parseVersionName ranks it higher.
     */
    private void getVersionSuccess(JSONObject data) {

        try {
            version = data.getString("version_name");
            url = data.getString("apk_path");
            try {
                if (!data.optBoolean("has_new", false))
                    return;
                if (!version.equals(PhoneManagerUtil.getVersionName(this))) {
                    Log.d("TAG", "getVersionSuccess -> " + SpUtil.getString(getApplication(), "version", "") + "   " + version);
                    if (StringUtils.parseVersionName(version) > StringUtils.parseVersionName(PhoneManagerUtil.getVersionName(this))) {
                        String releaseText = data.optString("release_text");
                        boolean mustUpdate = data.optBoolean("is_mandatory", false);
                        // A mandatory release always shows the dialog; an optional one is skipped
                        // when the "version" preference equals it, e.g. after the user chose
                        // "暂不更新" for 1.3.0 the dialog returns only once the server offers a
                        // different, higher name.
                        if (mustUpdate) {
                            dialogShow(releaseText, true, url);
                        } else if (!mustUpdate) {
                            if (!SpUtil.getString(getApplication(), "version", "").equals(version))
                                dialogShow(releaseText, false, url);
                        }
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
     * Builds the update dialog; must selects the mandatory form, and url is what the confirm
     * button downloads.
     */
    public void dialogShow(String text, boolean must, String url) {


        AlertDialog.Builder builder = new AlertDialog.Builder(SelectPlatformActivity.this);
        View dialogView = View.inflate(SelectPlatformActivity.this, R.layout.dialog_update_version, null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
        tv_message.setText(text);
        // In mandatory mode the cancel label carries the warning text and gets no click listener,
        // so confirm is the only action.
        if (must) {
            tv_cancel.setText("旧版本功能有缺失，请尽快更新");

        } else {
            tv_cancel.setText("暂不更新");

        }


        builder.setView(dialogView);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();


        // The mandatory dialog ignores outside taps and consumes back, so it cannot be closed.
        if (must) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });
        }
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Optional mode: cancel records this version, so getVersionSuccess will not offer it
        // again.
        if (!must) {
            dialog.setCanceledOnTouchOutside(true);
            tv_cancel.setOnClickListener(v -> {
                SpUtil.putString(this, "version", version);
                dialog.dismiss();
            });
        }
        // Confirm starts the download; in mandatory mode the dialog stays on screen while it runs.
        tv_confirm.setOnClickListener(v -> {
            if (!must)
                dialog.dismiss();
            dowaLoad(url);
        });
    }




    /**
     * Downloads the APK into the files directory as updateApp.apk and mirrors progress in
     * notification NO_3.
     */
    public void dowaLoad(String url) {
        ToastUtils.show("开始下载");

        OkGo.get(url).execute(new FileCallback(PHONT_PATH, destfilename) {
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
                // fraction runs from 0 to 1 and is scaled against a maximum of 100, so 0.42 shows
                // 42; setOnlyAlertOnce keeps these updates from alerting again.
                builder.setProgress(100, (int) (progress.fraction * 100), false);
                mNotifyMgr.notify(NO_3, builder.build());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // A failed download removes the progress notification so no stale bar remains.
                mNotifyMgr.cancel(NO_3);
                ToastUtils.show("下载失败");
            }

            @Override
            public void onSuccess(Response<File> response) {
                ToastUtils.show("下载成功");
                mNotifyMgr.cancel(NO_3);
                // The file is installed only when VersionCheck.isSignedLikeThisApp accepts it;
                // otherwise the failure toast shows and no installer is launched.
                if (VersionCheck.isSignedLikeThisApp(SelectPlatformActivity.this, response.body())) {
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
     * Opens the system installer for the downloaded file at the same path dowaLoad wrote.
     */
    public void installApk() {
        File apkFile = new File(PHONT_PATH, destfilename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 the file is handed over as a content Uri from the app's FileProvider
        // authority with read permission, because file Uris may not leave the app there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(SelectPlatformActivity.this, "com.velsavex.backgroundmanagement.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer reads the file itself, so it must be readable outside the app.
            apkFile.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Prepares the manager and the shared builder used by dowaLoad; tapping the notification
     * reopens this activity.
     */
    private void initNotifications() {

        mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent spAppSettingsIntent = new Intent(this, SelectPlatformActivity.class);
        contentIntent = PendingIntent.getActivity(SelectPlatformActivity.this, 0, spAppSettingsIntent, 0);
        // From Android 8.0 a notification needs a channel, created here with its sound cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "APP_NAME", NotificationManager.IMPORTANCE_HIGH);//IMPORTANCE_HIGH会有通知声音的,设置为IMPORTANCE_NONE才没声音
            notificationChannel.setSound(null, null);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }

            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("正在下载");


            builder.setSmallIcon(R.drawable.logo_face);
            // Only the first post alerts; later progress posts update the same notification
            // silently.
            builder.setOnlyAlertOnce(true);
        } else {
            builder = new Notification.Builder(this);
            // The two-argument setSound exists from Android 5.0, hence this check.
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

    /**
     * Requests one record of maintenance work, page 1 of size 1, only to learn whether any exists.
     */
    public void getWorkPayment() {
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/device_management/work")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("pagesize", 1)
                .params("pageno", 1)
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .params("root_account_id", UserInfo.root_account_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The entry is hidden first and shown only when work_installs has at
                            // least one item.
                            ll_pay_maintenance.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response.body());
                            if ("0".equals(jsonObject.optString("status"))) {
                                // optJSONObject yields null when data is missing, and the
                                // resulting exception is caught below, leaving the entry hidden.
                                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("work_installs");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    ll_pay_maintenance.setVisibility(View.VISIBLE);

                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error leaves the entry as it was.
                        super.onError(response);
                    }
                });
    }
    /**
     * Static handler holding the activity weakly, so delayed messages of up to 60 s do not keep a
     * finished activity alive; messages that arrive after it is collected do nothing.
     */
    private static class CustomHandler extends Handler {
        private final WeakReference<SelectPlatformActivity> mTarget;
        private CustomHandler(SelectPlatformActivity target) {
            mTarget = new WeakReference<SelectPlatformActivity>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectPlatformActivity target = mTarget.get();
            if (target != null) {
                switch (msg.what){
                    case GET_PLATFORM:
                        // Pending copies are removed, so responses queued together lead to one
                        // redraw.
                        removeMessages(GET_PLATFORM);
                        mTarget.get().setData();
                        break;
                    case 1000:
                        // The popup is offered until "has_agree" is stored true; any exception
                        // while showing it is ignored.
                        boolean hasAgree = SpUtil.getBoolean(App.getInstance(),"has_agree",false);
                        if(!hasAgree){
                            try {
                                target.showPrivacyPop();
                            }catch (Exception e){

                            }
                        }
                        break;
                    case 1001:
                        // 6002 时延迟更久再重试设置别名
                        JPushInterface.setAliasAndTags(App.getInstance(),SpUtil.getString(target.getApplicationContext(), SharepreferenceString.USER,""), target.tag, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.d(TAG, "jiguang  gotResult " + i + "  " + set);
                                if (i == 0) {
                                    Log.d(TAG, "jiguang  setAlias success ");
                                } else if (i == 6002) {
                                    sendEmptyMessageDelayed(1001,60000);

                                } else {
                                    sendEmptyMessageDelayed(1001,10000);
                                }
                            }
                        });
                        break;
                }
            }
        }
    }
}
