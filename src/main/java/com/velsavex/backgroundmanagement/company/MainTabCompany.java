/*
 * Static tab definitions for CompanyActivity: parallel arrays of normal icons, selected icons and
 * titles, a factory for the four page fragments in the same order, and a builder for each tab's
 * custom view. Position i in every array and in the fragment array refers to the same page.
 */
package com.velsavex.backgroundmanagement.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.message.CommonMessageFragment;
import com.velsavex.backgroundmanagement.company.funtion.CompanyFuntionFragment;
import com.velsavex.backgroundmanagement.company.home.CompanyHomeFragmnent;
import com.velsavex.backgroundmanagement.company.personal.CompanyPersonalFragment;

public class MainTabCompany {

    public static final int[] tabResNormal = {
            R.drawable.tab_icon_home,
            R.drawable.tab_icon_fuction,
            R.drawable.tab_icon_message,
            R.drawable.tab_icon_me};

    public static final int[] tabResPressed = {
            R.drawable.tab_icon_home_select,
            R.drawable.tab_icon_fuction_select,
            R.drawable.tab_icon_message_select,
            R.drawable.tab_icon_me_select};

    private static final String[] tabTitle = {"概况", "功能", "通知", "我的"};

    public static Fragment[] getFragments(String fragment) {
        // Each fragment receives the same string, and the order here must match the icon and title
        // arrays.
        return new Fragment[]{
                CompanyHomeFragmnent.newInstance(fragment),
                CompanyFuntionFragment.newInstance(fragment),
                CommonMessageFragment.newInstance(fragment),
                CompanyPersonalFragment.newInstance(fragment)
        };
    }


    public static View getTabView(Context mContext, int index) {
        // Inflated without a parent, so the root layout parameters are not applied until TabLayout
        // attaches the view; index must be 0 to 3.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_tab_content, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.tab_content_image);
        mImageView.setImageResource(tabResNormal[index]);
        TextView mTextView = (TextView) view.findViewById(R.id.tab_content_text);
        mTextView.setText(tabTitle[index]);
        return view;
    }
}
