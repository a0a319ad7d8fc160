/*
 * Main screen of the property role: a bottom TabLayout switches among the four fragments from
 * MainTabProperty, which share one container and are shown or hidden rather than replaced.
 * initData starts a version check, adds all fragments with the first visible, registers the
 * selection listener and then adds four custom tab views. On each selection the listener shows the
 * matching fragment and restyles every tab. Download URLs come back through upDate and go to the
 * same VersionCheck, which onDestroy stops.
 */
package com.velsavex.backgroundmanagement.property;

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

public class PropertyActivity extends BaseActivity implements OnPopCouponsClickListener {

    private RelativeLayout rl_community;
    @BindView(R.id.bottom_tab)
    TabLayout mTabLayout;

    private Fragment mFragments[];
    /**
     * Index of the visible fragment; it is 0 when the fragments are first added, so the first
     * tab's fragment shows first.
     */
    private int curIndex;
    private VersionCheck versionCheck;
    private View viewCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        versionCheck.stop();
    }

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
    protected void initData() {
        // The activity is passed in as well, and it implements OnPopCouponsClickListener, whose
        // upDate forwards URLs to this same VersionCheck.
        versionCheck = new VersionCheck(this, rl_community, this, viewCover);
        versionCheck.getVersion();
        mFragments = MainTabProperty.getFragments("main");
        // Adds all four fragments to fl_container at once and shows only the one at curIndex,
        // hiding the others.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, curIndex);
        // If the tab layout was not bound, no tabs are built and only the first fragment stays
        // visible.
        if (mTabLayout != null) {

            // The listener is registered before any tab exists, so when TabLayout auto-selects the
            // first added tab, this fires for position 0 and applies the selected style.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showCurrentFragment(tab.getPosition());

                    // Restyles every tab on each selection; during the initial auto-selection only
                    // one tab exists yet, so the loop runs once.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        View view = mTabLayout.getTabAt(i).getCustomView();
                        //拿到图标控件
                        ImageView icon = view.findViewById(R.id.tab_content_image);
                        //拿到文字控件
                        TextView text = view.findViewById(R.id.tab_content_text);
                        //拿到背景控件
                        LinearLayout img_bg = view.findViewById(R.id.ly_tab);
                        //通过位置控制切换
                        if (i == tab.getPosition()) {
                            // Selected tab: pressed icon, visible title and highlighted
                            // background.
                            icon.setImageResource(MainTabProperty.tabResPressed[i]);
                            text.setVisibility(View.VISIBLE);
                            img_bg.setBackgroundResource(R.drawable.border_shape_tab_bg);
                        } else {
                            icon.setImageResource(MainTabProperty.tabResNormal[i]);
                            text.setVisibility(View.GONE);
                            // A resource id of 0 removes the background of unselected tabs.
                            img_bg.setBackgroundResource(0);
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

            // The hard-coded count of 4 must match the fragment array and the MainTabProperty
            // arrays.
            for (int i = 0; i < 4; i++) {

                mTabLayout.addTab(mTabLayout.newTab().setCustomView(MainTabProperty.getTabView(this, i)));
            }
        }
    }

    /**
     * Records the position and shows the fragment at that index while hiding the rest, so each
     * fragment keeps its state between switches.
     */
    private void showCurrentFragment(int position) {
        curIndex = position;
        FragmentUtils.showHide(position, mFragments);
    }

    @Override
    public void upDate(String downUrl) {
        // Called with a URL through the OnPopCouponsClickListener interface and handed to the
        // version checker for download.
        versionCheck.downloadAPK(downUrl);
    }

}
