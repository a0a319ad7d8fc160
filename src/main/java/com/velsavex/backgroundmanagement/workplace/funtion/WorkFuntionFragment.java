/*
 * Shows a menu fragment whose cards each open a separate workplace management screen. The
 * generated binder attaches one click handler to all six card views, and that handler picks the
 * screen to start from the id of the clicked view.
 */
package com.velsavex.backgroundmanagement.workplace.funtion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.company.funtion.entrance.CompanyEntranceActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.attendance.WorkAttendanceActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.department.WorkDepartmentActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.WorkEmployeeActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.reconigtion.WorkReconigtionActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.warning.WarningActivity;

public class WorkFuntionFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        // Inflated by the base fragment. It must contain all six ids listed in the click
        // annotation, or binding fails.
        return R.layout.fragment_workfuntion;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * All six bound views route through this single handler. Adding a card means adding its id
     * both here and as a case below.
     */
    @OnClick({R.id.cv_apartment, R.id.cv_entrance, R.id.cv_recognition,
            R.id.cv_attendance, R.id.cv_employee, R.id.ly_warning})
    public void OnClick(View view) {
        // Each id in the annotation has its own case. Any other id falls through and starts
        // nothing.
        switch (view.getId()) {
            case R.id.cv_attendance:
                startActivity(new Intent(getActivity(), WorkAttendanceActivity.class));
                break;
            case R.id.cv_employee:
                startActivity(new Intent(getActivity(), WorkEmployeeActivity.class));
                break;
            case R.id.cv_apartment:
                startActivity(new Intent(getActivity(), WorkDepartmentActivity.class));
                break;
            case R.id.cv_entrance:
                startActivity(new Intent(getActivity(), CompanyEntranceActivity.class));
                break;
            case R.id.cv_recognition:
                startActivity(new Intent(getActivity(), WorkReconigtionActivity.class));
                break;
            case R.id.ly_warning:
                startActivity(new Intent(getActivity(), WarningActivity.class));
                break;

        }
    }

    /**
     * create instance
     */
    public static WorkFuntionFragment newInstance(String from) {

        // The caller's value is kept in the arguments bundle under the key "from". Arguments
        // survive recreation of the fragment, which fields set by a constructor would not.
        WorkFuntionFragment fragment = new WorkFuntionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }


}
