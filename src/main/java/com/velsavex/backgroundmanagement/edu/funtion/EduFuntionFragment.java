/*
 * Shows a panel of eight tappable cards for the education side and turns each tap into the launch
 * of a separate screen. The fragment supplies its layout to BaseFragment through getLayoutId and
 * leaves initView and initData empty. The companion binding class routes clicks from the cards
 * into OnClick, which picks the destination activity by the tapped view's id.
 */
package com.velsavex.backgroundmanagement.edu.funtion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.company.funtion.entrance.CompanyEntranceActivity;
import com.velsavex.backgroundmanagement.edu.funtion.department.EduDepartmentActivity;
import com.velsavex.backgroundmanagement.edu.funtion.late.LateActivity;
import com.velsavex.backgroundmanagement.edu.funtion.logistics.LogisticsActivity;
import com.velsavex.backgroundmanagement.edu.funtion.message.MessageActivity;
import com.velsavex.backgroundmanagement.edu.funtion.reconigtion.EduReconigtionActivity;
import com.velsavex.backgroundmanagement.edu.funtion.student.StudentActivity;
import com.velsavex.backgroundmanagement.edu.funtion.teacher.TeacherActivity;

public class EduFuntionFragment extends BaseFragment {


    /**
     * Factory that stores the caller's label under the "from" key of the arguments Bundle, so the
     * value is kept with the fragment's arguments when Android recreates it.
     */
    public static EduFuntionFragment newInstance(String from) {
        EduFuntionFragment f = new EduFuntionFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edufuntion;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Each id listed here needs a matching case below: a listed id with no case does nothing on
     * tap, and a case whose id is missing here is never reached.
     */
    @OnClick({R.id.cv_student,R.id.cv_teacher, R.id.cv_recognition, R.id.cv_logistics, R.id.cv_late, R.id.cv_entrance, R.id.cv_apartment, R.id.cv_message})
    public void OnClick(View view) {
        // Each branch starts its screen with an explicit Intent built from the host activity, and
        // no branch finishes anything, so this fragment stays underneath the new screen.
        switch (view.getId()) {
            case R.id.cv_student:
                startActivity(new Intent(getActivity(), StudentActivity.class));
                break;
            case R.id.cv_teacher:
                startActivity(new Intent(getActivity(), TeacherActivity.class));
                break;
            case R.id.cv_recognition:
                startActivity(new Intent(getActivity(), EduReconigtionActivity.class));
                break;
            case R.id.cv_logistics:
                startActivity(new Intent(getActivity(), LogisticsActivity.class));
                break;
            case R.id.cv_late:
                startActivity(new Intent(getActivity(), LateActivity.class));
                break;
            // The entrance card opens CompanyEntranceActivity from the company package instead of
            // an activity under edu.
            case R.id.cv_entrance:
                startActivity(new Intent(getActivity(), CompanyEntranceActivity.class));
                break;
            // The cv_apartment card leads to EduDepartmentActivity, the same screen that
            // EduAddDepartmentActivity reopens on back.
            case R.id.cv_apartment:
                startActivity(new Intent(getActivity(), EduDepartmentActivity.class));
                break;
            case R.id.cv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;

        }
    }
}
