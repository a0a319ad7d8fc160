package com.velsavex.backgroundmanagement.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.message.CommonMessageFragment;
import com.velsavex.backgroundmanagement.community.funtion.CommunityFunctionFragment;
import com.velsavex.backgroundmanagement.community.home.CommunityHomeFragmnent;
import com.velsavex.backgroundmanagement.community.personal.CommunityPersonalFragment;

/**
 * Static configuration for the four bottom tabs. Every array and getFragments share the same
 * positions 0 to 3, so their order must match.
 */
public class MainTabCommunity {

    public static final int[] tabResNormal = new int[]{R.drawable.tab_icon_home, R.drawable.tab_icon_fuction,
            R.drawable.tab_icon_message, R.drawable.tab_icon_me};
    /**
     * Holds the same drawables as tabResNormal, and tabHasInfo matches tabResPressed. Tab icons
     * therefore look the same whatever the count.
     */
    public static final int[] tabHasInfoNormal = {R.drawable.tab_icon_home, R.drawable.tab_icon_fuction,
            R.drawable.tab_icon_message, R.drawable.tab_icon_me};
    public static final int[] tabResPressed = {R.drawable.tab_icon_home_select, R.drawable.tab_icon_fuction_select,
            R.drawable.tab_icon_message_select, R.drawable.tab_icon_me_select};
    public static final int[] tabHasInfo = {R.drawable.tab_icon_home_select, R.drawable.tab_icon_fuction_select,
            R.drawable.tab_icon_message_select, R.drawable.tab_icon_me_select};

    public static final String[] tabTitle = {"概况", "功能", "通知", "我的"};

    /**
     * Returns new fragment instances on each call, passing tabName to each.
     */
    public static Fragment[] getFragments(String tabName) {

        return new Fragment[]{
                CommunityHomeFragmnent.newInstance(tabName),
                CommunityFunctionFragment.newInstance(tabName),
                CommonMessageFragment.newInstance(tabName),
                CommunityPersonalFragment.newInstance(tabName)
        };
    }

    /**
     * position must be 0 to 3, matching the arrays above. The tab starts with its normal icon and
     * title.
     */
    public static View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ImageView tab_content_image = view.findViewById(R.id.tab_content_image);
        tab_content_image.setImageResource(tabResNormal[position]);
        TextView tab_content_text = (TextView) view.findViewById(R.id.tab_content_text);
        TextView tv_number = (TextView) view.findViewById(R.id.tab_number);
        tab_content_text.setText(tabTitle[position]);
        return view;
    }

}
