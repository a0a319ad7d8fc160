/*
 * Main screen for the workhouse role: a fragment container with a four-tab bottom bar.
 * BaseActivity sets the layout from getLayoutId and calls initView, then initData. initData starts
 * the version check, adds all four fragments, attaches the tab listener and then adds the tabs.
 * Choosing a tab shows its fragment and restyles every tab; the popup's upDate call starts the APK
 * download, and onDestroy stops the version check.
 */
package com.velsavex.backgroundmanagement.workhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FragmentUtils;
import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.listener.OnPopCouponsClickListener;
import com.velsavex.backgroundmanagement.util.VersionCheck;

/**
 * 主页管理
 */
public class WorkHouseMainActivity extends BaseActivity implements OnPopCouponsClickListener {
    @BindView(R.id.bottom_tab)
    TabLayout mTabLayout;
    private Fragment[] mFragments;
    /**
     * 处于第0个选项卡
     */
    private int curIndex;
    private View viewCover;
    private RelativeLayout rl_community;
    private VersionCheck versionCheck;


    /**
     * BaseActivity.onCreate binds the views before it calls initView and initData, so mTabLayout
     * is already set in initData; this binds them a second time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        viewCover = findViewById(R.id.view_home_cover);
        rl_community = findViewById(R.id.rl_community);
        // The cover stays hidden until VersionCheck shows its update popup.
        viewCover.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the version request, closes the popup and drops any queued show message.
        versionCheck.stop();
    }

    @Override
    protected void initData() {
        // rl_community anchors the popup, this activity gets its upDate callback, and viewCover
        // dims the screen behind it.
        versionCheck = new VersionCheck(this, rl_community, this, viewCover);
        versionCheck.getVersion();
        mFragments = MainTabWorkHouse.getFragments("main");
        // Adds every fragment to the container and shows only the one at curIndex.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, curIndex);
        if (mTabLayout != null) {
            // The listener is attached before any tab exists, so adding the first tab, which
            // TabLayout selects automatically, already gives tab 0 its selected style.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showCurrentFragment(tab.getPosition());
                    // Restyles every tab on each selection: the chosen one gets the pressed icon,
                    // visible title and background; the rest get the normal icon and no title.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        View tabView = mTabLayout.getTabAt(i).getCustomView();
                        ImageView tabImageView = (ImageView) tabView.findViewById(R.id.tab_content_image);
                        TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_content_text);
                        LinearLayout linearLayout = tabView.findViewById(R.id.ly_tab);
                        if (i == tab.getPosition()) {
                            tabImageView.setImageResource(MainTabWorkHouse.tabResPressed[i]);
                            tabTextView.setVisibility(View.VISIBLE);
                            linearLayout.setBackgroundResource(R.drawable.border_shape_tab_bg);
                        } else {
                            tabImageView.setImageResource(MainTabWorkHouse.tabResNormal[i]);
                            tabTextView.setVisibility(View.GONE);
                            // Resource id 0 removes the background.
                            linearLayout.setBackgroundResource(0);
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
            // The count 4 must match the icon, title and fragment arrays.
            for (int i = 0; i < 4; i++) {
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(MainTabWorkHouse.getTabView(this, i)));
            }
        }
    }


    /**
     * 显示当前选择的Fragment
     */
    private void showCurrentFragment(int index) {
        this.curIndex = index;
        // Shows the fragment at index and hides the others without recreating them.
        FragmentUtils.showHide(index, mFragments);
    }

    @Override
    public void upDate(String url) {
        versionCheck.downloadAPK(url);
    }

}
