/*
 * Shows the community management home dashboard: counts of people, faces, devices, visitors,
 * buildings, relations and parking, plus a line chart of recognitions over a chosen number of
 * days. On each resume it reads the stored permission and sub-account id, then either fires every
 * presenter request or shows a no-permission panel. Each request answers asynchronously through
 * one View callback, and that callback writes only its own TextViews, so the callbacks may arrive
 * in any order. The email chosen on resume is kept in a field and reused by pull-to-refresh and by
 * the 7/30-day toggle.
 */
package com.velsavex.backgroundmanagement.community.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.PlatformCount;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPFragment;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.LineChartManager;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CommunityHomeFragmnent extends BaseMVPFragment<CommunityHomePresenter> implements CommunityHomeContract.View {

    /**
     * Assigned only in the loading branches of onResume; the refresh listener and the day toggle
     * reuse whatever value the last such load stored.
     */
    private String email;
    private TextView tvRoomCount;
    private TextView tvEmployeeCount;
    private TextView tvApartmentCount;
    private TextView tvEntranceCount;
    private TextView tvOndeviceCount;
    private TextView tvHasregistersCount;
    private TextView tvNoregisterCount;
    private TextView tvPropertiesCount;
    private TextView tvUnpropertiesCount;
    private TextView tvVisitorCount;
    private TextView tvFamily;
    private TextView tvFriend;
    private TextView tvCamera;
    private TextView tvTenant;
    private TextView tvSeven;
    private TextView tvThirty;
    private TextView tvVisitorIndate;
    private TextView tvVisitorOutdate;
    private TextView tvOffdeviceCount;
    private SmartRefreshLayout refresh;
    private RelativeLayout rl_no_permission;
    private LineChart lcLineChart;
    /**
     * Wraps lcLineChart and is built in initView, so it exists before getRecognitionSuccess can
     * use it.
     */
    private LineChartManager mLineChartManager;
    private static String TAG = "CommunityHomeFragmnent";
    /**
     * The recognition window passed to getRecognitionDays as a string, either "7" or "30"; it
     * starts at "7" to match the initially highlighted tab.
     */
    private String days = "7";
    PlatformCount platformCount;

    private TextView tvHomeOwner;
    private TextView tvHomeResident;
    private TextView tvHomeFamilies;
    private TextView tvHomeFriends;
    private TextView tvHomeRenter;
    private TextView tvHomeChildren;
    private TextView tvHomeProprietor;
    private TextView tvHomeProprietorFace;
    private TextView tvHomeBuilds;
    private TextView tvHomeTotalRooms;
    private TextView tvHomeAudit;
    private TextView tvHomeUserFace;//人脸人数
    private TextView tv_garage;//车位
    private TextView tv_stable_parking;//固泊车位
    private TextView tv_parking;//停车位
    private TextView tv_temp_parking;//临时停车位
    private TextView tv_car_num;//登记入库车辆
    private TextView tv_properties;//业主

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_home;
    }

    /**
     * Looks each widget up through the hosting activity's view hierarchy instead of the fragment's
     * own root view, so the fragment's layout must already be attached when this runs. It also has
     * to run before onResume, because every field it fills is used there or in a callback.
     */
    @Override
    protected void initView() {
        tvRoomCount = (TextView) getActivity().findViewById(R.id.tv_room_count);
        tvEmployeeCount = (TextView) getActivity().findViewById(R.id.tv_total_count);
        tvApartmentCount = (TextView) getActivity().findViewById(R.id.tv_late_count);
        tv_properties = (TextView) getActivity().findViewById(R.id.tv_properties);
        tvEntranceCount = (TextView) getActivity().findViewById(R.id.tv_entrance_count);
        tvOndeviceCount = (TextView) getActivity().findViewById(R.id.tv_ondevice_count);
        tvOffdeviceCount = (TextView) getActivity().findViewById(R.id.tv_offdevice_count);
        tvHasregistersCount = (TextView) getActivity().findViewById(R.id.tv_hasregisters_count);
        tvNoregisterCount = (TextView) getActivity().findViewById(R.id.tv_noregister_count);
        tvPropertiesCount = (TextView) getActivity().findViewById(R.id.tv_properties_count);
        tvUnpropertiesCount = (TextView) getActivity().findViewById(R.id.tv_unproperties_count);
        tvVisitorCount = (TextView) getActivity().findViewById(R.id.tv_visitor_count);
        tvFamily = (TextView) getActivity().findViewById(R.id.tv_family);
        tvFriend = (TextView) getActivity().findViewById(R.id.tv_friend);
        tvCamera = (TextView) getActivity().findViewById(R.id.tv_camera);
        tvTenant = (TextView) getActivity().findViewById(R.id.tv_tenant);
        tvVisitorIndate = (TextView) getActivity().findViewById(R.id.tv_visitor_indate);
        tvVisitorOutdate = (TextView) getActivity().findViewById(R.id.tv_visitor_outdate);
        tvSeven = (TextView) getActivity().findViewById(R.id.tv_seven);
        tvThirty = (TextView) getActivity().findViewById(R.id.tv_thirty);

        refresh = (SmartRefreshLayout) getActivity().findViewById(R.id.refresh);

        rl_no_permission = (RelativeLayout) getActivity().findViewById(R.id.rl_no_permission_home);

        lcLineChart = (LineChart) getActivity().findViewById(R.id.lc_lineChart);

        tvHomeOwner = (TextView) getActivity().findViewById(R.id.tv_home_owner);
        tvHomeResident = (TextView) getActivity().findViewById(R.id.tv_home_resident);
        tvHomeFamilies = (TextView) getActivity().findViewById(R.id.tv_home_families);
        tvHomeFriends = (TextView) getActivity().findViewById(R.id.tv_home_friends);
        tvHomeRenter = (TextView) getActivity().findViewById(R.id.tv_home_renter);
        tvHomeChildren = (TextView) getActivity().findViewById(R.id.tv_home_children);
        tvHomeProprietor = (TextView) getActivity().findViewById(R.id.tv_home_proprietor);
        tvHomeProprietorFace = (TextView) getActivity().findViewById(R.id.tv_home_proprietor_face);
        tvHomeBuilds = (TextView) getActivity().findViewById(R.id.tv_home_builds);
        tvHomeTotalRooms = (TextView) getActivity().findViewById(R.id.tv_home_total_rooms);
        tvHomeAudit = (TextView) getActivity().findViewById(R.id.tv_home_audit);
        tvHomeUserFace = (TextView) getActivity().findViewById(R.id.tv_home_user_face);
        tv_garage = (TextView) getActivity().findViewById(R.id.tv_garage);
        tv_parking = (TextView) getActivity().findViewById(R.id.tv_parking);
        tv_stable_parking = (TextView) getActivity().findViewById(R.id.tv_stable_parking);
        tv_temp_parking = (TextView) getActivity().findViewById(R.id.tv_temp_parking);
        tv_car_num = (TextView) getActivity().findViewById(R.id.tv_car_num);

        mLineChartManager = new LineChartManager(lcLineChart);
    }


    /**
     * Runs on every return to the foreground, so the dashboard data is requested again each time
     * the fragment becomes visible, not only on the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        String permission = SpUtil.getString(getActivity(), SharepreferenceString.PERMISSION, "");
        // A stored sub-account id of 0, the default when nothing is saved, takes the main-account
        // branch below, which performs no permission check.
        int subId = SpUtil.getInt(getActivity(), SharepreferenceString.SUBID, 0);
        Log.d("TAG", "CommunityHomeFragmnent ---permission : " + permission + "  subId : " + subId);
        // Sub-accounts must pass the "Data" permission check. Main accounts always show the
        // refresh layout and load everything.
        if (subId != 0 ) {
            // 子账号需要 Data 权限才能查看首页数据
            if (!TextUtils.isEmpty(permission) && permission.contains("Data")) {
                email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, "");
                // Loads the chart using the currently selected window, which is 7 days unless the
                // user already tapped the 30-day tab.
                mPresenter.getRecognitionDays(email, days);
                mPresenter.getUserCount(email, UserInfo.token);
                mPresenter.getAuditCount(email, UserInfo.token);
                mPresenter.getUserInfo(email,UserInfo.token);
                mPresenter.getRecognitionNow(email, UserInfo.token);
                mPresenter.getDevice(email, UserInfo.token);
                mPresenter.getVisitorOudated(email, UserInfo.token);
                mPresenter.getVisitorIndated(email, UserInfo.token);
                mPresenter.getGuest(email, UserInfo.token);
                mPresenter.getDepartment(email, UserInfo.token);
                mPresenter.getRelation(email);
                mPresenter.getCarCount(UserInfo.token,email,UserInfo.groupId);
            } else {
                // Swaps the refresh layout out for the no-permission panel. No requests are sent,
                // so no callbacks arrive to fill the views.
                rl_no_permission.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                Log.d("TAG", "CommunityHomeFragmnent ");
            }
        } else {
            // Makes the layout visible again in case an earlier resume under a sub-account without
            // permission had hidden it.
            refresh.setVisibility(View.VISIBLE);
            email = SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, "");
            mPresenter.getRecognitionDays(email, days);
            mPresenter.getUserCount(email, UserInfo.token);
            mPresenter.getAuditCount(email, UserInfo.token);
            mPresenter.getUserInfo(email,UserInfo.token);
            mPresenter.getRecognitionNow(email, UserInfo.token);
            mPresenter.getDevice(email, UserInfo.token);
            mPresenter.getVisitorOudated(email, UserInfo.token);
            mPresenter.getVisitorIndated(email, UserInfo.token);
            mPresenter.getGuest(email, UserInfo.token);
            mPresenter.getDepartment(email, UserInfo.token);
            mPresenter.getRelation(email);
            mPresenter.getCarCount(UserInfo.token,email,UserInfo.groupId);
        }
    }

    /**
     * Only the pull-to-refresh listener is set up here. The actual data load happens in onResume.
     */
    @Override
    protected void initData() {
        setRefresher();
    }

    /**
     * Builds a new CommunityHomePresenter whatever argument is passed, so the fragment always owns
     * its own presenter.
     */
    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new CommunityHomePresenter();
    }


    /**
     * Stores the "from" value in the fragment arguments, so it is kept if the system recreates the
     * fragment.
     */
    public static CommunityHomeFragmnent newInstance(String from) {
        CommunityHomeFragmnent fragment = new CommunityHomeFragmnent();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Wired through the generated binding class. It stores the chosen window, requests that
     * window's recognition data, and swaps the white-on-highlight and black-on-grey styling
     * between the two tabs so that exactly one looks selected.
     */
    @OnClick({R.id.tv_seven, R.id.tv_thirty})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_seven:
                days = "7";
                mPresenter.getRecognitionDays(email, days);
                tvSeven.setTextColor(getResources().getColor(R.color.white));
                tvThirty.setTextColor(getResources().getColor(R.color.black));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
            case R.id.tv_thirty:
                days = "30";
                mPresenter.getRecognitionDays(email, days);
                tvThirty.setTextColor(getResources().getColor(R.color.white));
                tvSeven.setTextColor(getResources().getColor(R.color.black));
                tvThirty.setBackground(getResources().getDrawable(R.drawable.border_shape_3d73dd));
                tvSeven.setBackground(getResources().getDrawable(R.drawable.border_shape_cbcbcb));
                break;
        }
    }

    /**
     * Fills the face and proprietor totals. Paired values are shown as "registered/unregistered",
     * so 120 registered and 30 unregistered display as "120/30".
     */
    @Override
    public void getUserCountSuccess(PlatformCount platformCount) {
        tvHomeUserFace.setText(platformCount.getRegisted() + "/" +platformCount.getUnregisted());
        tvEmployeeCount.setText(String.valueOf(platformCount.getTotal()));
        tvHomeProprietor.setText(String.valueOf(platformCount.getProperties()));
        tvPropertiesCount.setText(String.valueOf(platformCount.getRegisted_properties()));
        tvUnpropertiesCount.setText(String.valueOf(platformCount.getUnregisted_properties()));
        tvHomeProprietorFace.setText(platformCount.getRegisted_properties() + "/" + platformCount.getUnregisted_properties());
        tvHomeAudit.setText(String.valueOf(platformCount.getAudit()));
    }
    /**
     * Garage is turned into text by string concatenation, while the other four values are already
     * strings and are shown as given.
     */
    @Override
    public void getCarInfo(int garage, String tempParking, String parking,String stableParking,String carNum) {
        //车位
        tv_garage.setText(""+garage);
        //固泊车位
        tv_stable_parking.setText(stableParking);
        tv_parking.setText(parking);
        tv_temp_parking.setText(tempParking);
        tv_car_num.setText(carNum);
    }

    /**
     * Today's recognition count is shown in the view bound to tv_room_count.
     */
    @Override
    public void getRecognitionNowSuccess(int total) {
        tvRoomCount.setText(String.valueOf(total));
    }


    /**
     * Failures from any request are dropped here, so views whose request failed keep their
     * previous text.
     */
    @Override
    public void getError(String error) {
    }

    /**
     * The total argument is not displayed. The entrance count is computed as online plus offline,
     * so 8 online and 2 offline show "10".
     */
    @Override
    public void getDeviceSuccess(int total, int on, int off) {
        tvEntranceCount.setText(String.valueOf(on + off));
        tvOndeviceCount.setText(String.valueOf(on));
        tvOffdeviceCount.setText(String.valueOf(off));
    }

    /**
     * Intentionally leaves the view unchanged; outdated visitors are displayed through
     * getVisitorSuccess instead.
     */
    @Override
    public void getVisitorOudatedSuccess(int visitorOudated) {

    }


    /**
     * With 5 visitors in date and 3 outdated, the three views show 5, 8 and 3.
     */
    @Override
    public void getVisitorSuccess(int indate, int outdate) {
        tvVisitorIndate.setText(String.valueOf(indate));
        //访客的总和是五日内的和过期的总和
        tvVisitorCount.setText(String.valueOf(indate + outdate));
        tvVisitorOutdate.setText(String.valueOf(outdate));
    }


    /**
     * The guest count is received but not displayed anywhere on this screen.
     */
    @Override
    public void getGuestSuccess(int guest) {
    }

    @Override
    public void getDepartmentSucess(int builds, int rooms) {
        tvHomeBuilds.setText(String.valueOf(builds));
        tvHomeTotalRooms.setText(String.valueOf(rooms));
    }

    @Override
    public void getRelationSucess(int family, int friends, int camera, int renter) {
        tvFamily.setText(String.valueOf(family));
        tvFriend.setText(String.valueOf(friends));
        tvCamera.setText(String.valueOf(camera));
        tvTenant.setText(String.valueOf(renter));
    }


    /**
     * Sets the marker data first so that tapping a point can show details from the same list. The
     * chart is then redrawn with notifyDataSetChanged and invalidate. Any exception is swallowed,
     * which leaves the previous chart on screen.
     */
    @Override
    public void getRecognitionSuccess(List<RecognitionBean> recognitionBeans) {
        try {
            mLineChartManager.setMarkerView(getActivity(),recognitionBeans);
            mLineChartManager.showLineChart(recognitionBeans, "", App.getInstance().getResources().getColor(R.color.blue2));
            lcLineChart.notifyDataSetChanged();
            lcLineChart.invalidate();
        }catch (Exception e){
        }

    }


    /**
     * Fills the breakdown of residents by relation type from a separate PlatformCount result than
     * the one used in getUserCountSuccess.
     */
    @Override
    public void getUserTypePeopleSuccess(PlatformCount platformCount) {
        tvHomeOwner.setText(String.valueOf(platformCount.getOwner()));
        tvHomeChildren.setText(String.valueOf(platformCount.getChildren()));
        tvHomeFriends.setText(String.valueOf(platformCount.getFriends()));
        tvHomeFamilies.setText(String.valueOf(platformCount.getFamilies()));
        tvHomeResident.setText(String.valueOf(platformCount.getResidents()));
        tvHomeRenter.setText(String.valueOf(platformCount.getRenter()));

    }


    /**
     * Enables pull-down refresh and disables load-more, since the dashboard has no paged content.
     */
    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Repeats the onResume requests except the recognition chart, which keeps its
                // current data until the day toggle or the next resume reloads it.
                mPresenter.getUserCount(email, UserInfo.token);
                mPresenter.getAuditCount(email, UserInfo.token);
                mPresenter.getUserInfo(email, UserInfo.token);
                mPresenter.getRecognitionNow(email, UserInfo.token);
                mPresenter.getDevice(email, UserInfo.token);
                mPresenter.getVisitorOudated(email, UserInfo.token);
                mPresenter.getVisitorIndated(email, UserInfo.token);
                mPresenter.getGuest(email, UserInfo.token);
                mPresenter.getDepartment(email, UserInfo.token);
                mPresenter.getRelation(email);
                mPresenter.getCarCount(UserInfo.token,email,UserInfo.groupId);
                // Ends the refresh indicator after a fixed 2000 ms delay instead of waiting for
                // the responses, which may arrive before or after it closes.
                refreshLayout.finishRefresh(2000);
            }
        });
    }
}
