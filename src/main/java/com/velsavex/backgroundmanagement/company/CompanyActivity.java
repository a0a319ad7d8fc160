/*
 * Main screen that holds four tabbed fragments in one container. initData starts a version check,
 * adds the fragments from MainTabCompany and builds the bottom tabs. The tabs' selection listener
 * shows the matching fragment and swaps each tab's icon, label visibility and background. The
 * Platform passed in the launching Intent is kept in a public field that the fragments read. The
 * VersionCheck created in initData is used again by upDate and stopped in onDestroy, so both rely
 * on initData having run.
 */
package com.velsavex.backgroundmanagement.company;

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
import com.velsavex.backgroundmanagement.bean.Platform;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.listener.OnPopCouponsClickListener;
import com.velsavex.backgroundmanagement.util.VersionCheck;

/**
 * 主页
 */

public class CompanyActivity extends BaseActivity implements OnPopCouponsClickListener {

    @BindView(R.id.bottom_tab)
    TabLayout mTabLayout;
    /**
     * Index of the visible fragment; it stays 0 until a tab is selected, so the add call in
     * initData shows the first fragment.
     */
    private int curIndex;
    private Fragment[] mFragments;

    private VersionCheck versionCheck;

    private View viewCover;
    private RelativeLayout rl_community;
    /**
     * Null when the Intent carries no platform extra; CompanyFuntionFragment guards its reads with
     * exception handling.
     */
    public Platform mPlatform;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        viewCover = findViewById(R.id.view_home_cover);
        rl_community = findViewById(R.id.rl_community);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills mTabLayout from the bottom_tab view.
        ButterKnife.bind(this);
        mPlatform = (Platform) getIntent().getSerializableExtra("platform");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        versionCheck.stop();
    }

    @Override
    protected void initData() {
        versionCheck = new VersionCheck(CompanyActivity.this, rl_community, CompanyActivity.this, viewCover);
        versionCheck.getVersion();
        mFragments = MainTabCompany.getFragments("main");
        // All four fragments are added to fl_container at once, and only the one at curIndex is
        // left visible.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, curIndex);
        if (mTabLayout != null) {
            // The listener is attached before any tab exists, so TabLayout's automatic selection
            // of the first added tab reaches onTabSelected and styles that tab.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showCurrentFragment(tab.getPosition());
                    // Restyles every tab on each selection; index i reads the four-entry icon
                    // arrays, so more than four tabs would go out of bounds.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        TabLayout.Tab itemTab = mTabLayout.getTabAt(i);
                        View view = itemTab.getCustomView();
                        ImageView mImageView = (ImageView) view.findViewById(R.id.tab_content_image);
                        TextView mTextView = (TextView) view.findViewById(R.id.tab_content_text);
                        LinearLayout layoutTab = (LinearLayout) view.findViewById(R.id.ly_tab);
                        if (i == tab.getPosition()) {
                            mImageView.setImageResource(MainTabCompany.tabResPressed[i]);
                            mTextView.setVisibility(View.VISIBLE);
                            layoutTab.setBackgroundResource(R.drawable.border_shape_tab_bg);
                        } else {
                            mImageView.setImageResource(MainTabCompany.tabResNormal[i]);
                            mTextView.setVisibility(View.GONE);
                            // Resource id 0 removes the background.
                            layoutTab.setBackgroundResource(0);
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
            // Four tabs, matching the four fragments and the four icons and titles in
            // MainTabCompany.
            for (int i = 0; i < 4; i++) {
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(MainTabCompany.getTabView(this, i)));
            }
        }
    }

    private void showCurrentFragment(int index) {
        curIndex = index;
        FragmentUtils.showHide(index, mFragments);
    }

    @Override
    public void upDate(String url) {
        // Download request from the popup listener; it delegates to the VersionCheck built in
        // initData.
        versionCheck.downloadAPK(url);
    }
}
