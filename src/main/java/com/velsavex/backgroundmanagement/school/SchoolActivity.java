/*
 * Hosts the school role's main screen: four fragments stacked in one container under a bottom
 * TabLayout, with an update check running alongside. initData starts VersionCheck, adds all
 * fragments, registers the tab listener and then adds the tabs. Selecting a tab shows its fragment
 * and restyles every tab view, and upDate passes an id from the coupon popup back to VersionCheck.
 */
package com.velsavex.backgroundmanagement.school;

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

public class SchoolActivity extends BaseActivity implements OnPopCouponsClickListener {
    @BindView(R.id.bottom_tab)
    TabLayout mTabLayout;

    private View viewCover;

    /**
     * Starts at 0, so the initial add shows the first fragment.
     */
    private int curIndex;
    private Fragment[] mFragments;

    private RelativeLayout rl_community;
    private VersionCheck versionCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mTabLayout through SchoolActivity_ViewBinding; this runs after super.onCreate
        // returns, so the field is set only from this point on.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // versionCheck is created in initData, so this relies on initData having run first.
        versionCheck.stop();
    }

    @Override
    protected void initView() {
        viewCover = findViewById(R.id.view_home_cover);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);

    }

    @Override
    protected void initData() {
        versionCheck = new VersionCheck(this, rl_community, this, viewCover);
        versionCheck.getVersion();

        mFragments = MainTabSchool.getFragments("main");

        // All four fragments are added at once and only the one at curIndex stays visible; tab
        // switches then show and hide them rather than replace them.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, curIndex);
        if (mTabLayout != null) {
            // Registered before any tab exists: adding the first tab to an empty TabLayout selects
            // it, which fires onTabSelected and shows fragment 0.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showCurrentFragment(tab.getPosition());
                    // Restyles every tab. For example, selecting position 2 gives tab 2 the
                    // pressed icon, a visible title and the border background, while tabs 0, 1 and
                    // 3 get normal icons, hidden titles and background resource 0, which clears
                    // the background.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        View view = mTabLayout.getTabAt(i).getCustomView();
                        ImageView tabImage = view.findViewById(R.id.tab_content_image);
                        TextView tabText = view.findViewById(R.id.tab_content_text);
                        LinearLayout linearLayout = view.findViewById(R.id.ly_tab);
                        if (i == tab.getPosition()) {
                            tabImage.setImageResource(MainTabSchool.tabResPressed[i]);
                            tabText.setVisibility(View.VISIBLE);
                            linearLayout.setBackgroundResource(R.drawable.border_shape_tab_bg);
                        } else {
                            tabImage.setImageResource(MainTabSchool.tabResNormal[i]);
                            tabText.setVisibility(View.GONE);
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
            // The bound of 4 must match the length of MainTabSchool's arrays.
            for (int i = 0; i < 4; i++) {
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(MainTabSchool.getTabView(this, i)));
            }
        }

    }
    private void showCurrentFragment(int position) {
        curIndex = position;
        FragmentUtils.showHide(position, mFragments);
    }

    /**
     * Callback from the coupon popup listener; the chosen id is handed to
     * VersionCheck.downloadAPK.
     */
    @Override
    public void upDate(String couponsId) {
        versionCheck.downloadAPK(couponsId);
    }
}
