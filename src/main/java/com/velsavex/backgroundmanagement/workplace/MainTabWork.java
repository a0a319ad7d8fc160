/*
 * Supplies the four bottom-tab pages and their tab views for the work screen. getFragments builds
 * one fragment per tab from the same option string. The icon and title arrays follow the same
 * index order, so index i in any of them refers to the same tab. getTabView builds a tab showing
 * its normal icon and title. WorkActivity later swaps in the pressed icon for the selected tab.
 */
package com.velsavex.backgroundmanagement.workplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.message.CommonMessageFragment;
import com.velsavex.backgroundmanagement.common.personal.CommonPersonalFragment;
import com.velsavex.backgroundmanagement.workplace.funtion.WorkFuntionFragment;
import com.velsavex.backgroundmanagement.workplace.home.WorkHomeFragmnent;

public class MainTabWork {

    /**
     * Public because the tab selection listener indexes these arrays by tab position to restyle
     * each tab.
     */
    public static final int[] tabResNormal = {
            R.drawable.tab_icon_home,
            R.drawable.tab_icon_fuction,
            R.drawable.tab_icon_message,
            R.drawable.tab_icon_me
    };

    public static final int[] tabResPressed = {
            R.drawable.tab_icon_home_select,
            R.drawable.tab_icon_fuction_select,
            R.drawable.tab_icon_message_select,
            R.drawable.tab_icon_me_select
    };

    private static final String[] tabTitle = {
            "概况",
            "功能",
            "通知",
            "我的"
    };

    /**
     * Returns a new array on each call, so each caller owns its own fragment instances.
     */
    public static Fragment[] getFragments(String option) {
        Fragment[] fragments = new Fragment[4];
        fragments[0] = WorkHomeFragmnent.newInstance(option);
        fragments[1] = WorkFuntionFragment.newInstance(option);
        fragments[2] = CommonMessageFragment.newInstance(option);
        fragments[3] = CommonPersonalFragment.newInstance(option);
        return fragments;
    }

    /**
     * pos must be 0 to 3, or the array lookups throw ArrayIndexOutOfBoundsException. The view is
     * inflated without a parent; the tab attaches it.
     */
    public static View getTabView(Context context, int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ImageView tabImg = view.findViewById(R.id.tab_content_image);
        tabImg.setImageResource(tabResNormal[pos]);
        TextView tabTxt = view.findViewById(R.id.tab_content_text);
        tabTxt.setText(tabTitle[pos]);
        return view;
    }
}
