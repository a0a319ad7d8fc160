/*
 * Hosts the four work tabs and a version check. initView creates a VersionCheck with the community
 * layout, the cover view and this activity, then requests the version. upDate hands a download URL
 * back to it, and onDestroy stops it. initData adds all four fragments to the container with
 * curIndex showing. It then registers the tab listener before adding the custom tabs, so the
 * listener is already in place when the tab layout selects its first tab. Tab selection then
 * drives which fragment is shown and how every tab is styled.
 */
package com.velsavex.backgroundmanagement.workplace;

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

public class WorkActivity extends BaseActivity implements OnPopCouponsClickListener {
    @BindView(R.id.bottom_tab)
    TabLayout mTabLayout;
    private Fragment[] mFragments;
    /**
     * Index of the visible fragment. It starts at 0, so the first page is shown when the fragments
     * are added.
     */
    private int curIndex;
    private VersionCheck versionCheck;
    private RelativeLayout rl_community;
    private View viewCover;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // versionCheck is assigned in initView, so this assumes initView ran during creation.
        versionCheck.stop();
    }

    @Override
    protected void initView() {
        viewCover = findViewById(R.id.view_home_cover);
        rl_community = findViewById(R.id.rl_community);
        versionCheck = new VersionCheck(this, rl_community, this,viewCover);
        versionCheck.getVersion();

    }

    @Override
    protected void initData() {
        mFragments = MainTabWork.getFragments("main");
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, curIndex);
        // The null check skips all tab wiring when the tab layout is absent, leaving only the
        // first fragment visible.
        if (mTabLayout != null) {
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Switches the fragment, then restyles every tab. The selected tab gets the
                    // pressed icon, a visible title and the highlighted background. The others get
                    // the normal icon, a hidden title and no background; resource 0 clears it.
                    showCurrentFragment(tab.getPosition());
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        View view = mTabLayout.getTabAt(i).getCustomView();
                        ImageView tabImg = view.findViewById(R.id.tab_content_image);
                        TextView tabTxt = view.findViewById(R.id.tab_content_text);
                        LinearLayout linearLayout = view.findViewById(R.id.ly_tab);
                        if (i == tab.getPosition()) {
                            tabImg.setImageResource(MainTabWork.tabResPressed[i]);
                            tabTxt.setVisibility(View.VISIBLE);
                            linearLayout.setBackgroundResource(R.drawable.border_shape_tab_bg);
                        } else {
                            tabImg.setImageResource(MainTabWork.tabResNormal[i]);
                            tabTxt.setVisibility(View.GONE);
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

            // Four matches the array lengths in MainTabWork. Each tab's custom view carries the
            // ids the selection listener looks up.
            for (int i = 0; i < 4; i++) {
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(MainTabWork.getTabView(this, i)));
            }
        }
    }

    private void showCurrentFragment(int position) {
        // Records the position before showing it, so curIndex always names the fragment left
        // visible.
        curIndex = position;
        FragmentUtils.showHide(position, mFragments);
    }

    @Override
    public void upDate(String downloadUrl) {
        // Passes the URL received through the listener callback on to the same VersionCheck
        // instance.
        versionCheck.downloadAPK(downloadUrl);
    }
}
