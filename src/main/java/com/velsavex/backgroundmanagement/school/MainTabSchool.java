/*
 * Builds the school role's bottom tabs from parallel tables indexed by tab position: titles,
 * normal and selected icon resources, and one fragment per position. SchoolActivity fills its
 * container from getFragments and builds each tab with getTabView, then swaps between tabResNormal
 * and tabResPressed by the same index when a tab is selected.
 */
package com.velsavex.backgroundmanagement.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.message.CommonMessageFragment;
import com.velsavex.backgroundmanagement.common.personal.CommonPersonalFragment;
import com.velsavex.backgroundmanagement.community.MainTabCommunity;
import com.velsavex.backgroundmanagement.school.funtion.SchoolFuntionFragment;
import com.velsavex.backgroundmanagement.school.home.SchoolHomeFragment;

/**
 * Index i of tabTitle, both icon arrays and getFragments must describe the same tab; each table
 * holds four entries, so adding a tab means extending all of them together.
 */
public class MainTabSchool {
    /**
     * tab_btn_name
     */
    private static final String[] tabTitle = new String[]{
            "概况", "功能", "通知", "我的"
    };
    /**
     * tab_btn_image
     */
    public final static int[] tabResNormal = new int[]{
            R.drawable.tab_icon_home, R.drawable.tab_icon_fuction,
            R.drawable.tab_icon_message, R.drawable.tab_icon_me,
    };
    public final static int[] tabResPressed = new int[]{
            R.drawable.tab_icon_home_select, R.drawable.tab_icon_fuction_select,
            R.drawable.tab_icon_message_select, R.drawable.tab_icon_me_select
    };
    public static Fragment[] getFragments(String from) {
        // The array is sized by tabResNormal, four entries, which the four fixed assignments below
        // fill exactly; every fragment receives the same from string.
        Fragment[] fragments = new Fragment[tabResNormal.length];

        fragments[0] = SchoolHomeFragment.newInstance(from);
        fragments[1] = SchoolFuntionFragment.newInstance(from);
        fragments[2] = CommonMessageFragment.newInstance(from);
        fragments[3] = CommonPersonalFragment.newInstance(from);


        return fragments;
    }
    public static View getTabView(Context context, int idx) {

        // Inflated with no parent, so the root's XML layout params are not applied; an idx outside
        // 0 to 3 throws ArrayIndexOutOfBoundsException.
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ImageView tabImage = (ImageView) view.findViewById(R.id.tab_content_image);
        tabImage.setImageResource(MainTabCommunity.tabResNormal[idx]);
        TextView textView = (TextView) view.findViewById(R.id.tab_content_text);
        textView.setText(tabTitle[idx]);
        return view;
    }

}
