/*
 * Hosts the education section as a bottom-tab screen whose four fragments from MainTabEdu share
 * one container, with one visible at a time. initData starts a VersionCheck lookup, adds the
 * fragments, registers the tab listener and then builds four custom tabs. Each selection swaps the
 * shown fragment and restyles every tab. upDate, reached through OnPopCouponsClickListener, sends
 * a URL to the same VersionCheck, which onDestroy stops.
 */
package com.velsavex.backgroundmanagement.edu;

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

public class EduActivity extends BaseActivity implements OnPopCouponsClickListener {
    @BindView(R.id.bottom_tab)
    TabLayout mTabLayout;
    /**
     * Position of the shown fragment; it starts at 0, so FragmentUtils.add shows the home fragment
     * first.
     */
    private int curIndex;
    private View viewCover;
    private RelativeLayout rl_community;
    private VersionCheck versionCheck;
    private Fragment[] mFragments;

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
        // Relies on initData having already created versionCheck.
        versionCheck.stop();
    }

    @Override
    protected void initView() {
        viewCover = findViewById(R.id.view_home_cover);
        rl_community = findViewById(R.id.rl_community);
    }

    @Override
    protected void initData() {
        versionCheck = new VersionCheck(this, rl_community, this, viewCover);
        versionCheck.getVersion();
        // Positions 0 to 3 here line up with the tab index used by the listener and with
        // MainTabEdu's icon arrays.
        mFragments = MainTabEdu.getFragments("main");
        //Fragment入栈
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, curIndex);
        //监听标签改变
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Registered before any tab exists, so the automatic selection of the first added tab
            // already arrives here and shows fragment 0.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中时
                showCurrentFragment(tab.getPosition());
                // Every tab is restyled, not just the old and new one: the selected tab gets the
                // pressed icon, a visible title and the background, and the others get the normal
                // icon, a hidden title and a cleared background.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    //遍历出所有的实例视图,判断哪个是选中的，对应处理
                    View view = mTabLayout.getTabAt(i).getCustomView();
                    ImageView imageView = view.findViewById(R.id.tab_content_image);
                    TextView textView = view.findViewById(R.id.tab_content_text);
                    LinearLayout linearLayout = view.findViewById(R.id.ly_tab);
                    //设置图片跟文字变化
                    if (i == tab.getPosition()) {
                        imageView.setImageResource(MainTabEdu.tabResPressed[i]);
                        textView.setVisibility(View.VISIBLE);
                        linearLayout.setBackgroundResource(R.drawable.border_shape_tab_bg);
                    } else {
                        imageView.setImageResource(MainTabEdu.tabResNormal[i]);
                        textView.setVisibility(View.GONE);
                        linearLayout.setBackgroundResource(0);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Four tabs match the four fragments and the array entries in MainTabEdu; a higher count
        // would index past them.
        for (int i = 0; i < 4; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(MainTabEdu.getTabView(this, i)));
        }
    }

    private void showCurrentFragment(int position) {
        this.curIndex = position;
        // Shows mFragments[position] and hides the others.
        FragmentUtils.showHide(position, mFragments);
    }


    @Override
    public void upDate(String url) {
        versionCheck.downloadAPK(url);
    }
}
