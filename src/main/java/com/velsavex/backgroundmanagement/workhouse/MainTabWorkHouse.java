/*
 * Provides the icons and titles for a four-tab bottom bar and builds the four matching fragments;
 * index i means the same tab in every array and in the fragment array. getTabView inflates one
 * tab's custom view with its icon and title, and the activity swaps icons and visibility when a
 * tab is selected.
 */
package com.velsavex.backgroundmanagement.workhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.message.CommonMessageFragment;
import com.velsavex.backgroundmanagement.common.personal.CommonPersonalFragment;
import com.velsavex.backgroundmanagement.company.MainTabCompany;
import com.velsavex.backgroundmanagement.workhouse.funtion.WorkHouseFuntionFragment;
import com.velsavex.backgroundmanagement.workhouse.home.WorkHouseHomeFragment;

public class MainTabWorkHouse {

    /**
     * 底陪资源
     */
    public static final int tabResNormal[] = {R.drawable.tab_icon_home,
            R.drawable.tab_icon_fuction,
            R.drawable.tab_icon_message,
            R.drawable.tab_icon_me};

    public static final int tabResPressed[] = {R.drawable.tab_icon_home_select,
            R.drawable.tab_icon_fuction_select,
            R.drawable.tab_icon_message_select,
            R.drawable.tab_icon_me_select};
    /**
     * 底陪资源
     */
    private static final String tabTitle[] = {"概况", "功能", "通知", "我的"};

    /**
     * Returns new fragments on each call, all given the same role, in tab order: home, functions,
     * messages, personal.
     */
    public static Fragment[] getFragments(String role) {
        return new Fragment[]{WorkHouseHomeFragment.newInstance(role),
                WorkHouseFuntionFragment.newInstance(role),
                CommonMessageFragment.newInstance(role),
                CommonPersonalFragment.newInstance(role)};
    }

    /**
     * index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static View getTabView(Context context, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ImageView tabImageView = (ImageView) view.findViewById(R.id.tab_content_image);
        // The unselected icon comes from MainTabCompany.tabResNormal; selection later swaps in
        // this class's arrays.
        tabImageView.setImageResource(MainTabCompany.tabResNormal[index]);

        TextView tabTextView = (TextView) view.findViewById(R.id.tab_content_text);
        tabTextView.setText(tabTitle[index]);

        return view;
    }
}
