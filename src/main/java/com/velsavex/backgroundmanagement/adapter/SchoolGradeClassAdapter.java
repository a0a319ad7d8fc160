/*
 * Binds ClassBean items into the class cards of a grade row, showing the name and the student
 * count and switching between the teacher's name and a set-teacher prompt.
 */
package com.velsavex.backgroundmanagement.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.ClassBean;

import java.util.List;

public class SchoolGradeClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public SchoolGradeClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        helper.setText(R.id.tv_grade_name,item.getName());
        helper.setText(R.id.tv_stu_total,"学生人数:" + item.getStudent_count());
        // An empty teacher name hides the teacher block and shows the prompt instead. The name
        // must be non-null, since its length is read directly.
        if(item.getTeacher_name().length()!=0){
            helper.setText(R.id.tv_tea,item.getTeacher_name());
            helper.setVisible(R.id.ly_tea ,true);
            helper.setVisible(R.id.tv_settea ,false);
        }else {
            helper.setVisible(R.id.ly_tea ,false);
            helper.setVisible(R.id.tv_settea ,true);
        }
        // Both taps go to the item-child listener that SchoolGradeAdapter installs, which switches
        // on these view ids.
        helper.addOnClickListener(R.id.iv_setting);
        helper.addOnClickListener(R.id.rv_settea);
    }
}
