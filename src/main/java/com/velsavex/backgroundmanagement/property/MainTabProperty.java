/*
 * Defines the four bottom tabs of the property screen. getFragments builds one fragment per tab
 * and getTabView inflates each tab's icon-and-title view, both indexed by the same position from 0
 * to 3. PropertyActivity adds fragments and tab views in this order and swaps the icon arrays by
 * that same index on selection, so titles, icons and fragments must stay aligned.
 */
package com.velsavex.backgroundmanagement.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.message.CommonMessageFragment;
import com.velsavex.backgroundmanagement.community.MainTabCommunity;
import com.velsavex.backgroundmanagement.property.funtion.PropertyFuntionFragment;
import com.velsavex.backgroundmanagement.property.home.PropertyHomeFragment;
import com.velsavex.backgroundmanagement.property.personal.PropertyPersonalFragment;

public class MainTabProperty {

    /**
     * Tab titles in tab order; index i labels the tab whose fragment is fragments[i] in
     * getFragments.
     */
    private static final String[] tabTitle = {"概况", "功能", "通知", "我的"};
    public static final int[] tabResNormal = new int[]{R.drawable.tab_icon_home,R.drawable.tab_icon_fuction, R.drawable.tab_icon_message,R.drawable.tab_icon_me};
    public static final int[] tabResPressed = new int[]{R.drawable.tab_icon_home_select,R.drawable.tab_icon_fuction_select, R.drawable.tab_icon_message_select,R.drawable.tab_icon_me_select};

    /**
     * Each call creates new fragment instances, all given the same from string as their argument;
     * array order fixes which fragment each tab position shows.
     */
    public static Fragment[] getFragments(String from) {
        Fragment fragments[] = new Fragment[4];
        fragments[0] = PropertyHomeFragment.newInstance(from);//首页
        fragments[1] = PropertyFuntionFragment.newInstance(from);//功能
        fragments[2] = CommonMessageFragment.newInstance(from);//通知
        fragments[3] = PropertyPersonalFragment.newInstance(from);//个人
        return fragments;
    }

    /**
     * position must be 0 to 3, or the array lookups throw ArrayIndexOutOfBoundsException; the tab
     * starts with its title visible, and the selection listener in PropertyActivity later hides or
     * shows it.
     */
    public static View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ImageView tabImg = view.findViewById(R.id.tab_content_image);
        tabImg.setImageResource(MainTabCommunity.tabResNormal[position]);
        TextView textView = view.findViewById(R.id.tab_content_text);
        textView.setText(tabTitle[position]);
        return view;
    }
}
