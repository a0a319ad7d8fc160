/*
 * Shows the school role's function grid and opens one management screen per tapped card.
 * newInstance stores the from value in the arguments, and getLayoutId supplies the grid layout.
 * SchoolFuntionFragment_ViewBinding routes clicks on the eight annotated cards into OnClick.
 */
package com.velsavex.backgroundmanagement.school.funtion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.edu.funtion.message.MessageActivity;
import com.velsavex.backgroundmanagement.edu.funtion.reconigtion.EduReconigtionActivity;
import com.velsavex.backgroundmanagement.school.funtion.device.SchoolDeviceActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.GradeActivity;
import com.velsavex.backgroundmanagement.school.funtion.office.OfficeActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.SchoolStudentActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.SchoolTeacherActivity;
import com.velsavex.backgroundmanagement.school.funtion.visitor.MyVisitorSchoolActivity;

public class SchoolFuntionFragment extends BaseFragment {

    public static SchoolFuntionFragment newInstance(String from) {
        SchoolFuntionFragment fragment = new SchoolFuntionFragment();
        Bundle args = new Bundle();
        // This class never reads the from value back; initView and initData are empty.
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_fragment_funtion;
    }

    /**
     * 功能模块点击跳转
     */
    @OnClick({R.id.cv_student, R.id.cv_teacher, R.id.cv_message,
            R.id.cv_recognition, R.id.cv_entrance, R.id.cv_visitor, R.id.cv_class,
            R.id.cv_office
    })
    public void OnClick(View v) {
        // Each card id starts exactly one activity with a plain Intent and no extras; an id
        // outside the eight listed in the annotation falls to the default and does nothing.
        switch (v.getId()) {
            case R.id.cv_student://学生管理
                startActivity(new Intent(getActivity(), SchoolStudentActivity.class));
                break;
            case R.id.cv_teacher://教师管理
                startActivity(new Intent(getActivity(), SchoolTeacherActivity.class));
                break;
            // The message and recognition cards open activities from the edu package rather than
            // the school package.
            case R.id.cv_message://信息中心
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.cv_recognition://识别记录

                startActivity(new Intent(getActivity(), EduReconigtionActivity.class));

                break;

            // The card id is cv_entrance but the target is the device screen; the id must stay as
            // named in both the layout and the annotation.
            case R.id.cv_entrance://设备管理
                startActivity(new Intent(getActivity(), SchoolDeviceActivity.class));
                break;
            case R.id.cv_visitor://访客管理
                startActivity(new Intent(getActivity(), MyVisitorSchoolActivity.class));
                break;
            case R.id.cv_class://班级管理
                startActivity(new Intent(getActivity(), GradeActivity.class));
                break;
            case R.id.cv_office://部门管理
                startActivity(new Intent(getActivity(), OfficeActivity.class));
                break;
            default:
                break;
        }
    }
}
