/*
 * Hosts three BillFragment pages in a ViewPager, ordered as all, income and expense, so each page
 * position equals the bill_type it was built with. Three header TextViews track the current page.
 * select stores the position in type and highlights one header. It runs for a swipe through
 * onPageSelected and for a header tap through OnClick.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.FragmentAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//物业费账单

public class PropertyBillActivity extends BaseActivity {
    @BindView(R.id.vp_bills)
    ViewPager vp_bills;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_outcome)
    TextView tv_outcome;

    List<Fragment> fragmentList = new ArrayList<>();

    private FragmentAdapter adapter;
    /**
     * Current page index, 0 to 2, kept in step by select; OnClick compares taps against it.
     */
    int type;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initView() {
        fragmentList.add(BillFragment.newInstance(0));//全部
        fragmentList.add(BillFragment.newInstance(1));//收入
        fragmentList.add(BillFragment.newInstance(2));//支出

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp_bills.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp_bills);
        // Fixed mode shows all three tabs at once without scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        vp_bills.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the header colors in step when the user swipes between pages.
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the starting page, so the first header is highlighted
        // here.
        select(0);

    }

    @Override
    protected void initData() {

    }

    private void unSelectAllBillDetail() {
        // Resets all three headers to the unselected color before select highlights one.
        tv_all.setTextColor(Color.parseColor("#999999"));
        tv_income.setTextColor(Color.parseColor("#999999"));
        tv_outcome.setTextColor(Color.parseColor("#999999"));
    }

    private void select(int type) {
        this.type = type;
        unSelectAllBillDetail();
        // A value outside 0 to 2 is still stored in type but leaves every header unselected.
        if (type == 0) {
            tv_all.setTextColor(Color.parseColor("#3D73DD"));
        } else if (type == 1) {
            tv_income.setTextColor(Color.parseColor("#3D73DD"));
        } else if (type == 2) {
            tv_outcome.setTextColor(Color.parseColor("#3D73DD"));
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_income, R.id.tv_outcome})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                // Tapping the current header does nothing. Otherwise setCurrentItem also triggers
                // onPageSelected, so select runs twice with the same value and only repaints the
                // same colors.
                if (type != 0) {
                    vp_bills.setCurrentItem(0, true);
                    select(0);

                }
                break;
            case R.id.tv_income:
                if (type != 1) {
                    vp_bills.setCurrentItem(1, true);
                    select(1);

                }
                break;
            case R.id.tv_outcome:
                if (type != 2) {
                    vp_bills.setCurrentItem(2, true);
                    select(2);

                }
                break;
        }
    }
}
