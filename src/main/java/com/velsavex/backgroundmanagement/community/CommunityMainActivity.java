package com.velsavex.backgroundmanagement.community;

import com.velsavex.backgroundmanagement.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.FragmentUtils;
import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.listener.OnPopCouponsClickListener;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.VersionCheck;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Community main screen. It has four bottom tabs backed by fragments, a badge for pending audits
 * on tab 1 and unread notices on tab 2, and a version check. Badges refresh on resume and on an
 * "update_message_count" broadcast.
 */
public class CommunityMainActivity extends BaseActivity implements OnPopCouponsClickListener {

    private static final String TAG = "CommunityMainActivity";
    private View viewCover;
    private RelativeLayout rl_community;
    private VersionCheck versionCheck;

    /**
     * Position of the visible fragment and selected tab, 0 to 3.
     */
    private int curIndex = 0;
    private Disposable infoDisposable;
    private Fragment[] mFragments;
    TabLayout mTabLayout;
    public int total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fragments and tabs are built lazily by getSuccess after the first successful getInfo.
        // Until then mFragments is null and the tab bar is empty.
        getInfo();

        getUnreadNotice();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update_message_count".equals(action)) {
                // Debounce: broadcasts that arrive within one second collapse into a single fetch.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //去获取未读数量
                    getUnreadNotice();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this); //绑定ButterKnife
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_message_count");
        // Registered here and unregistered in onDestroy; keep these two calls paired.
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        versionCheck.stop();
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
        }
        unregisterReceiver(mReceiver);
        // Drops any pending debounced fetch so nothing runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }


    @Override
    protected void initView() {
        viewCover = findViewById(R.id.view_home_cover);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        mTabLayout = (TabLayout) findViewById(R.id.bottom_tab);
    }


    @Override
    protected void initData() {
        versionCheck = new VersionCheck(this, rl_community, this, viewCover);
        versionCheck.getVersion();
    }

    private void showCurrentFragment(int index) {
        curIndex = index;
        FragmentUtils.showHide(index, mFragments);
    }

    public void getInfo() {
        // Only data.total is read, so the page size and page number do not affect the badge.
        String url = "/facex/api/v2/district/audit/info/all?pagesize=10";
        infoDisposable =
                EasyHttp.get(url)
                        .headers("Authorization", "Bearer " + UserInfo.token)
                        .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                        .params("pageno", "1")
                        .params("audit_status", "0")
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onSuccess(String s) {
                                try {
                                    // The response can arrive after the activity is destroyed;
                                    // views are not touched then.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Only status 0 is handled. Any other status or error leaves
                                    // the tabs as they are, and unbuilt if this is the first call.
                                    if (0 == jsonObject.optInt("status")) {
                                        JSONObject dataObject = jsonObject.getJSONObject("data");
                                        total = dataObject.getInt("total");

                                        getSuccess(total);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
    }

    public void getUnreadNotice() {
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/copconfig/notices")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("email", SpUtil.getString(this, SharepreferenceString.EMAIL,""))
                .params("groupid", UserInfo.groupId)
                .params("pageno", 1)
                .params("pagesize", 0)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                // optJSONObject may return null; the outer catch swallows the
                                // resulting exception.
                                final int unread = jsonObject.optJSONObject("data").optInt("unread");
                                // Runs on the UI thread after 150 ms. Any failure in setTabNumber,
                                // such as tab 2 not existing yet, is swallowed.
                                rl_community.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            setTabNumber(2, unread);
                                        } catch (Exception e) {

                                        }
                                    }
                                }, 150);
                            }

                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * The first call creates the fragments and the four tabs. Later calls only refresh tab 1's
     * icon, title visibility and badge from i.
     */
    private void getSuccess(final int i) {
        if (null != mFragments && mFragments.length > 0) {
            // Tab 1's custom view is touched only once all four tabs exist.
            if (mTabLayout != null && mTabLayout.getTabCount() >= 4) {
                Log.d(TAG, "getSuccess: " + i + "  " + mTabLayout.getTabCount());
                View customView = mTabLayout.getTabAt(1).getCustomView();
                ImageView tab_content_image = customView.findViewById(R.id.tab_content_image);
                TextView tab_content_text = customView.findViewById(R.id.tab_content_text);
                tab_content_text.setVisibility(curIndex == 1 ? View.VISIBLE : View.GONE);
                if (i > 0) {
                    tab_content_image.setImageResource(curIndex == 1 ?
                            MainTabCommunity.tabHasInfo[1] :
                            MainTabCommunity.tabHasInfoNormal[1]);
                } else {
                    tab_content_image.setImageResource(curIndex == 1 ?
                            MainTabCommunity.tabResPressed[1] :
                            MainTabCommunity.tabResNormal[1]);
                }
            }
            setTabNumber(1, i);
        } else { //主页加载
            mFragments = MainTabCommunity.getFragments("main");
            FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, curIndex);
            if (null != mTabLayout) {
                // The listener captures i from this building call. Icons chosen on later tab
                // selections follow that first count, not later values passed to getSuccess.
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        showCurrentFragment(tab.getPosition());
                        for (int j = 0; j < mTabLayout.getTabCount(); j++) {
                            View customView = mTabLayout.getTabAt(j).getCustomView();
                            ImageView tab_content_image = customView.findViewById(R.id.tab_content_image);
                            TextView tab_content_text = customView.findViewById(R.id.tab_content_text);
                            LinearLayout ly_tab = customView.findViewById(R.id.ly_tab);
                            if (j == tab.getPosition()) {
                                if (i > 0) {
                                    tab_content_image.setImageResource(MainTabCommunity.tabHasInfo[j]);
                                } else {
                                    tab_content_image.setImageResource(MainTabCommunity.tabResPressed[j]);
                                }
                                tab_content_text.setVisibility(View.VISIBLE);
                                ly_tab.setBackgroundResource(R.drawable.border_shape_tab_bg);
                            } else {
                                if (i > 0) {
                                    tab_content_image.setImageResource(MainTabCommunity.tabHasInfoNormal[j]);
                                } else {
                                    tab_content_image.setImageResource(MainTabCommunity.tabResNormal[j]);
                                }
                                tab_content_text.setVisibility(View.GONE);
                                // 0 clears the background of unselected tabs.
                                ly_tab.setBackgroundResource(0);
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                Log.i("test", "initData: " + i);
                // The listener is added before the tabs, so it also fires when TabLayout selects
                // the first added tab. That styles the initial tab.
                if (i == 0) {
                    for (int j = 0; j < 4; j++) {
                        mTabLayout.addTab(mTabLayout.newTab().setCustomView(MainTabCommunity.getTabView(this, j)));
                    }
                } else {
                    for (int k = 0; k < 4; k++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.home_tab_content, null);
                        ImageView iv = view.findViewById(R.id.tab_content_image);
                        iv.setImageResource(MainTabCommunity.tabHasInfoNormal[k]);
                        TextView textView = view.findViewById(R.id.tab_content_text);
                        textView.setText(MainTabCommunity.tabTitle[k]);
                        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
                    }
                }
            }
            setTabNumber(1, i);
        }
    }

    /**
     * tab must be an existing tab index; the call fails if the tabs are not built yet. Zero or
     * negative hides the badge, and counts above 99 show "99+".
     */
    public void setTabNumber(int tab, int number) {
        Log.d(TAG, "setTabNumber: " + number + "  position " + tab);
        View customView = mTabLayout.getTabAt(tab).getCustomView();
        TextView tv_number = customView.findViewById(R.id.tab_number);
        tv_number.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        if (number <= 99) {
            tv_number.setText(String.valueOf(number));
        } else {
            tv_number.setText("99+");
        }
    }

    @Override
    public void upDate(String u) {
        versionCheck.downloadAPK(u);
    }
}
