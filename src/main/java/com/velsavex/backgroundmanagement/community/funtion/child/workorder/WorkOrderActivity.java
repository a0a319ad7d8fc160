/*
 * Screen listing work orders in four pages (all, waiting, processing, complete), each a
 * WorkOrderFragment created with index 0 to 3. The pages sit in a ViewPager tied to a TabLayout
 * and to four custom header labels. The field type mirrors the current page: select recolours the
 * labels and is called from the page change listener and during setup, while most header clicks
 * only move the pager and leave select to that listener. Each resume fetches the waiting and
 * processing counts from the server and shows them as badges.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.FragmentAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkOrderActivity extends BaseActivity {
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_wait_deal)
    TextView tv_wait_deal;
    @BindView(R.id.tv_processing)
    TextView tv_processing;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.vp_service_order)
    ViewPager vp_service_order;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Index of the highlighted page, 0 to 3; onClick compares against it to ignore taps on the
     * page already shown.
     */
    private int type;
    List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.tv_service_wait_order_count)
    TextView tv_service_wait_order_count;
    @BindView(R.id.tv_service_processing_order_count)
    TextView tv_service_processing_order_count;
    private FragmentAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order;
    }

    @Override
    protected void initView() {
        //设置fragment
        fragmentList.add(WorkOrderFragment.newInstance(0));
        fragmentList.add(WorkOrderFragment.newInstance(1));
        fragmentList.add(WorkOrderFragment.newInstance(2));
        fragmentList.add(WorkOrderFragment.newInstance(3));
        adapter = new FragmentAdapter(getSupportFragmentManager(),
                fragmentList);
        vp_service_order.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp_service_order);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        vp_service_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page change listener does not fire for the initial page, so the first label is
        // highlighted here.
        select(0);
    }

    private void unSelectAllWorkOrder(){
        tv_all.setTextColor(Color.parseColor("#999999"));
        tv_processing.setTextColor(Color.parseColor("#999999"));
        tv_wait_deal.setTextColor(Color.parseColor("#999999"));
        tv_complete.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Resets all four labels to grey, then colours one blue; any index other than 0, 1 or 2 falls
     * into the last branch and highlights complete.
     */
    private void select(int index){
        type = index;
        unSelectAllWorkOrder();
        if(type == 0) {
            tv_all.setTextColor(Color.parseColor("#3D73DD"));
        } else if(type == 1) {
            tv_wait_deal.setTextColor(Color.parseColor("#3D73DD"));
        } else if(type == 2) {
            tv_processing.setTextColor(Color.parseColor("#3D73DD"));
        } else {
            tv_complete.setTextColor(Color.parseColor("#3D73DD"));
        }

    }

    @OnClick({R.id.iv_back, R.id.ly_all, R.id.ly_wait_deal, R.id.ly_processing, R.id.ly_complete, R.id.tv_service_order_settings})
    public void onClick(View view){
        int id = view.getId();
        if(id == R.id.iv_back) {
            finish();
        } else if(id == R.id.ly_all) {
            // Returning early on the current page avoids a redundant scroll.
            if(type == 0) {
                return;
            }
            vp_service_order.setCurrentItem(0,true);
            select(0);
        } else if(id == R.id.ly_wait_deal) {
            if(type == 1) {
                return;
            }
            // select runs from onPageSelected once the pager changes page, which also updates
            // type.
            vp_service_order.setCurrentItem(1,true);
        } else if(id == R.id.ly_processing) {
            if(type == 2) {
                return;
            }
            vp_service_order.setCurrentItem(2,true);
        } else if(id == R.id.ly_complete) {
            if(type == 3) {
                return;
            }
            vp_service_order.setCurrentItem(3,true);
        } else if(id == R.id.tv_service_order_settings) { //跳转至设置页面
            startActivity(new Intent(WorkOrderActivity.this,WorkOrderSettingActivity.class));
        }
    }

    @Override
    protected void initData() {

    }

    //申请工单消息数量
    private void getWorkOrderCount(){
        // Sends the user's group and a bearer token. Success needs status "0" as a string, and the
        // pending_num and dealing_num fields of data drive the waiting and processing badges.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/work/list/count")
        .params("groupid", UserInfo.groupId)
        .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if("0".equals(object.optString("status"))) {

                                JSONObject object1 = object.optJSONObject("data");
                                // optInt yields 0 for a missing key, which hides that badge; a
                                // missing data object throws instead, and the catch leaves both
                                // badges as they were.
                                int wait_count = object1.optInt("pending_num");
                                int processing_count = object1.optInt("dealing_num");
                                if(wait_count == 0) {
                                    tv_service_wait_order_count.setVisibility(View.GONE);
                                } else {
                                    tv_service_wait_order_count.setVisibility(View.VISIBLE);
                                    // Counts above 99 are overwritten with "99+", so 150 shows
                                    // "99+" while 99 shows "99".
                                    tv_service_wait_order_count.setText(wait_count + "");
                                    if(wait_count > 99) {
                                        tv_service_wait_order_count.setText("99+");
                                    }
                                }
                                if(processing_count == 0) {
                                    tv_service_processing_order_count.setVisibility(View.GONE);

                                } else {
                                    tv_service_processing_order_count.setVisibility(View.VISIBLE);
                                    tv_service_processing_order_count.setText(processing_count + "");
                                    if(processing_count > 99) {
                                        tv_service_processing_order_count.setText("99+");
                                    }
                                }

                            } else {
                                // A status other than "0" shows the server message as a toast and
                                // leaves the badges unchanged.
                                ToastUtils.show(object.optString("message"));
                            }
                        } catch (Exception e) {
                        }

                    }
                });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData refreshes the badges each time the screen returns
        // to the foreground, for example after the settings screen closes.
        getWorkOrderCount();
    }
}
