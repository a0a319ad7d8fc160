/*
 * Shows two visitor lists as swipeable pages, built as VisitorSchoolFragment with index 0 and 1,
 * with two text labels above them acting as tabs. The field type holds the index of the page
 * shown. select updates type and recolors the labels; it runs on every page change and once at
 * start. Tapping a label moves the pager to its page, which reaches select through the page
 * listener. Tapping the search field opens SearchVisitorActivity.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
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

public class MyVisitorSchoolActivity extends BaseActivity {

    @BindView(R.id.vp_visitor)
    ViewPager vp_visitor;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_teacher_invite)
    TextView tv_teacher_invite;
    @BindView(R.id.tv_visitor_machine)
    TextView tv_visitor_machine;
    @BindView(R.id.et_visitor_search_name)
    EditText et_visitor_search_name;

    List<Fragment> fragmentList = new ArrayList<>();
    private FragmentAdapter adapter;
    /**
     * Index of the page shown, 0 or 1, written only by select.
     */
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.school_my_activity_visitor;
    }

    @Override
    protected void initView() {
        fragmentList.add(VisitorSchoolFragment.newInstance(0));
        fragmentList.add(VisitorSchoolFragment.newInstance(1));
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp_visitor.setAdapter(adapter);
        // tabLayout follows the pager, while the two labels are colored separately by select.
        tabLayout.setupWithViewPager(vp_visitor);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        vp_visitor.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                select(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The page listener does not fire for the page shown at start, so page 0 is highlighted
        // here by hand.
        select(0);
        et_visitor_search_name.setOnClickListener(view -> {
            startActivity(new Intent(MyVisitorSchoolActivity.this, SearchVisitorActivity.class));
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_teacher_invite, R.id.tv_visitor_machine, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_teacher_invite:
                // Skipped when that page is already shown. Otherwise setCurrentItem fires
                // onPageSelected, which calls select.
                if (type != 0) {
                    vp_visitor.setCurrentItem(0, true);
                }
                break;
            case R.id.tv_visitor_machine:
                if (type != 1) {
                    vp_visitor.setCurrentItem(1, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets both labels to the base text color so that select then highlights only one.
     */
    private void unSelectAllBillDetail() {
        tv_teacher_invite.setTextColor(Color.parseColor("#222222"));
        tv_visitor_machine.setTextColor(Color.parseColor("#222222"));
    }

    private void select(int position) {
        type = position;
        unSelectAllBillDetail();
        switch (position) {
            case 0:
                tv_teacher_invite.setTextColor(Color.parseColor("#3D73DD"));
                break;
            case 1:
                tv_visitor_machine.setTextColor(Color.parseColor("#3D73DD"));
                break;
            // A position other than 0 or 1 leaves both labels unhighlighted, although type still
            // takes the value.
            default:
                break;
        }
    }
}
