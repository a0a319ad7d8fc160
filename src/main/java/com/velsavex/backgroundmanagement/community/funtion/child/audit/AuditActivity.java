/*
 * Shows the Wait, Success and Fail fragments as pages 0, 1 and 2 of a ViewPager, with a TabLayout
 * and header layouts that switch between them. Other header icons close the screen or open the QR
 * and settings screens. onCreate binds the view fields through ButterKnife, and initView relies on
 * them when it builds the fragment list and the adapter. OnClick uses the same page indexes as the
 * list order in initView, so the two must change together.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.FragmentAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.audit.qr.QrActivity;

import java.util.ArrayList;
import java.util.List;

public class AuditActivity extends BaseActivity{

    /**
     * Serves the fragments in mFragmentList order; setupWithViewPager takes the tab titles from
     * this adapter.
     */
    private FragmentAdapter mFragmentAdapter;

    @BindView(R.id.ly_wait)
    LinearLayout lyWait;
    @BindView(R.id.ly_success)
    LinearLayout lySuccess;
    @BindView(R.id.ly_fail)
    LinearLayout lyFail;
    @BindView(R.id.vp_audit)
    ViewPager vpAudit;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private WaitFragment waitFragment;
    private SuccessFragment successFragment;
    private FailFragment failFragment;
    /**
     * The order of this list sets the page indexes: 0 is Wait, 1 is Success and 2 is Fail.
     * OnClick's setCurrentItem values depend on that order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields. Without it, vpAudit, tabLayout and the header layouts stay
        // null, and any use of them throws NullPointerException.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {

        // The layout must contain every id bound on this class, or binding throws.
        return R.layout.community_activity_audittenement;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        successFragment = new SuccessFragment();
        failFragment = new FailFragment();
        waitFragment = new WaitFragment();
        mFragmentList.add(waitFragment);
        mFragmentList.add(successFragment);
        mFragmentList.add(failFragment);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        vpAudit.setAdapter(mFragmentAdapter);
        // Creates one tab per adapter page, so the tabs always match the same three fragments.
        tabLayout.setupWithViewPager(vpAudit);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Three pages can have at most two neighbours, so a limit of 3 keeps all three fragments
        // alive while swiping instead of destroying and rebuilding them.
        vpAudit.setOffscreenPageLimit(3);
        vpAudit.setCurrentItem(0);
        vpAudit.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({
            R.id.ly_wait,
            R.id.ly_success,
            R.id.ly_fail,
            R.id.iv_back,
            R.id.iv_qr,
            R.id.iv_setting})
    public void OnClick(View v){
        // The three ly_* layouts jump to pages 0, 1 and 2 with smooth scrolling. iv_back closes
        // this screen, and iv_qr and iv_setting open QrActivity and AuditSettingsActivity on top
        // of it.
        switch (v.getId()){
            case R.id.ly_wait:
                vpAudit.setCurrentItem(0, true);
                break;
            case R.id.ly_success:
                vpAudit.setCurrentItem(1, true);
                break;
            case R.id.ly_fail:
                vpAudit.setCurrentItem(2,true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qr:
                startActivity(new Intent(AuditActivity.this,QrActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(AuditActivity.this,AuditSettingsActivity.class));
                break;

        }
    }

}
