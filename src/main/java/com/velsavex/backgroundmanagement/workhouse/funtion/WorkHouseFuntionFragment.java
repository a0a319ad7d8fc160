/*
 * Shows a set of five function cards and turns a tap on any of them into a launch of the matching
 * screen. BaseFragment inflates the layout named by getLayoutId, and the @OnClick binding delivers
 * taps, so OnClick only has to switch on the tapped view's id. newInstance stores the caller's tag
 * in the arguments bundle; initView and initData need no setup.
 */
package com.velsavex.backgroundmanagement.workhouse.funtion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.company.funtion.attendance.CompanyAttendanceActivity;
import com.velsavex.backgroundmanagement.company.funtion.department.DepartmentActivity;
import com.velsavex.backgroundmanagement.company.funtion.reconigtion.CompanyReconigtionActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.device.WorkHouseDeviceActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.staff.WorkHouseStaffActivity;

public class WorkHouseFuntionFragment extends BaseFragment {
    /**
     * This id list must match the switch cases below: an id missing here is never bound, and a
     * bound id without a case does nothing when tapped.
     */
    @OnClick({R.id.cv_employee, R.id.cv_recognition, R.id.cv_attendance, R.id.cv_entrance, R.id.cv_apartment})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cv_employee:
                startActivity(new Intent(getActivity(), WorkHouseStaffActivity.class));
                break;
            case R.id.cv_recognition:
                startActivity(new Intent(getActivity(), CompanyReconigtionActivity.class));
                break;
            case R.id.cv_attendance:
                startActivity(new Intent(getActivity(), CompanyAttendanceActivity.class));
                break;
            case R.id.cv_entrance:
                startActivity(new Intent(getActivity(), WorkHouseDeviceActivity.class));
                break;
            case R.id.cv_apartment:
                startActivity(new Intent(getActivity(), DepartmentActivity.class));
                break;


        }
    }

    /**
     * Arguments survive fragment re-creation, so the tag goes into the bundle under key "from"
     * rather than into a field; this class never reads it back.
     */
    public static WorkHouseFuntionFragment newInstance(String from) {
        WorkHouseFuntionFragment fragment = new WorkHouseFuntionFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.workhouse_fragment_funtion;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
