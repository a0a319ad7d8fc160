/*
 * Grid of company function entries shown as a CompanyActivity tab; each click opens the matching
 * screen. The VIP entry's visibility and the flag passed to the employee screen both come from the
 * host activity's Platform. That Platform is read with broad exception catching, so a missing
 * platform or a different host hides the VIP entry or ignores the employee click.
 */
package com.velsavex.backgroundmanagement.company.funtion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.company.CompanyActivity;
import com.velsavex.backgroundmanagement.company.funtion.attendance.CompanyAttendanceActivity;
import com.velsavex.backgroundmanagement.company.funtion.department.DepartmentActivity;
import com.velsavex.backgroundmanagement.company.funtion.employee.CompanyEmployeeActivity;
import com.velsavex.backgroundmanagement.company.funtion.entrance.CompanyEntranceActivity;
import com.velsavex.backgroundmanagement.company.funtion.reconigtion.CompanyReconigtionActivity;
import com.velsavex.backgroundmanagement.company.funtion.visitor.CompanyVisitorActivity;
import com.velsavex.backgroundmanagement.company.funtion.visitor.VipListActivity;

public class CompanyFuntionFragment extends BaseFragment {
        /**
         * Filled by the generated binding; the same view is also one of the click targets.
         */
        @BindView(R.id.lay_company_vip)
        LinearLayout layVip;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        try {
            // Throws a cast exception if the fragment is hosted elsewhere, or a null pointer if
            // the activity got no platform; either case hides the entry.
            layVip.setVisibility(((CompanyActivity)getActivity()).mPlatform.isOpenReceiveVisitor()?View.VISIBLE:View.GONE);
        }catch (Exception e){
            layVip.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.lay_company_vip,R.id.cv_employee, R.id.cv_visitor,R.id.cv_guest, R.id.cv_recognition, R.id.cv_attendance, R.id.cv_entrance, R.id.cv_apartment})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.lay_company_vip:
                startActivity(new Intent(getActivity(), VipListActivity.class));
                break;
            case R.id.cv_employee:
                try {
                    // Passes whether receiving visitors is open as the receive_visitor extra.
                    startActivity(new Intent(getActivity(), CompanyEmployeeActivity.class).putExtra("receive_visitor",((CompanyActivity)getActivity()).mPlatform.isOpenReceiveVisitor()));
                }catch (Exception e){
                    // platform info unavailable: stay on this page
                }
                break;
            // The guest and visitor entries fall through to the same screen.
            case R.id.cv_guest:
            case R.id.cv_visitor:
                startActivity(new Intent(getActivity(), CompanyVisitorActivity.class));
                break;
            case R.id.cv_recognition:
                startActivity(new Intent(getActivity(), CompanyReconigtionActivity.class));
                break;
            case R.id.cv_attendance:
                startActivity(new Intent(getActivity(), CompanyAttendanceActivity.class));
                break;

            case R.id.cv_entrance:
                startActivity(new Intent(getActivity(), CompanyEntranceActivity.class));
                break;

            case R.id.cv_apartment:
                startActivity(new Intent(getActivity(), DepartmentActivity.class));
                break;
        }
    }

    /**
     * Arguments go in a Bundle so the from value survives when the framework re-creates the
     * fragment.
     */
    public static CompanyFuntionFragment newInstance(String fragment) {
        CompanyFuntionFragment companyFuntionFragment = new CompanyFuntionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", fragment);
        companyFuntionFragment.setArguments(bundle);
        return companyFuntionFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.company_fragment_funtion;
    }


}
