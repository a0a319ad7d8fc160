package com.velsavex.backgroundmanagement.community.funtion.child.visitor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.FragmentAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Community visitor screen opened from the functions tile. Three pages of VisitorCommunityFragment:
 * 0 visitors invited by owners, 1 visitors invited by the property, 2 visitor-machine records. The
 * header texts act as tab buttons, as in the school's MyVisitorSchoolActivity.
 */
public class MyVisitorCommunityActivity extends BaseActivity {

    @BindView(R.id.vp_visitor)
    ViewPager vp_visitor;
    @BindView(R.id.tv_owner_invite)
    TextView tv_owner_invite;
    @BindView(R.id.tv_property_invite)
    TextView tv_property_invite;
    @BindView(R.id.tv_visitor_machine)
    TextView tv_visitor_machine;

    List<Fragment> fragmentList = new ArrayList<>();
    private FragmentAdapter adapter;
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.community_my_activity_visitor;
    }

    @Override
    protected void initView() {
        // The order fixes the page indices, which are also the fragments' type arguments.
        fragmentList.add(VisitorCommunityFragment.newInstance(0));
        fragmentList.add(VisitorCommunityFragment.newInstance(1));
        fragmentList.add(VisitorCommunityFragment.newInstance(2));
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp_visitor.setAdapter(adapter);
        vp_visitor.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                select(i);
            }
        });
        // The listener does not run for the starting page, so page 0 is marked here.
        select(0);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_owner_invite, R.id.tv_property_invite, R.id.tv_visitor_machine, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_owner_invite:
                if (type != 0) {
                    vp_visitor.setCurrentItem(0, true);
                }
                break;
            case R.id.tv_property_invite:
                if (type != 1) {
                    vp_visitor.setCurrentItem(1, true);
                }
                break;
            case R.id.tv_visitor_machine:
                if (type != 2) {
                    vp_visitor.setCurrentItem(2, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * type records the current page; its header is drawn in the selected colour.
     */
    private void select(int position) {
        type = position;
        tv_owner_invite.setTextColor(Color.parseColor(position == 0 ? "#3D73DD" : "#222222"));
        tv_property_invite.setTextColor(Color.parseColor(position == 1 ? "#3D73DD" : "#222222"));
        tv_visitor_machine.setTextColor(Color.parseColor(position == 2 ? "#3D73DD" : "#222222"));
    }
}
