/*
 * Supplies the education screen's bottom-tab content: a fresh array of four fragments, the normal
 * and pressed icon arrays, and inflated tab views that carry an icon and a title. The arrays share
 * positions 0 to 3 (overview, function, notifications, me), so EduActivity can use one tab index
 * across all of them.
 */
package com.velsavex.backgroundmanagement.edu;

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
import com.velsavex.backgroundmanagement.edu.funtion.EduFuntionFragment;
import com.velsavex.backgroundmanagement.edu.home.EduHomeFragment;

public class MainTabEdu {

    //未选中Tab图标
    public static final int tabResNormal[] = {R.drawable.tab_icon_home, R.drawable.tab_icon_fuction,
            R.drawable.tab_icon_message, R.drawable.tab_icon_me};
    //选中Tab图标
    public static final int tabResPressed[] = {R.drawable.tab_icon_home_select, R.drawable.tab_icon_fuction_select,
            R.drawable.tab_icon_message_select, R.drawable.tab_icon_me_select};
    //Tab 标题
    private static final String tabTitle[] = {"概况", "功能", "通知", "我的"};

    public static Fragment[] getFragments(String tag) {
        // Creates new instances on every call, all built with the same tag.
        return new Fragment[]{EduHomeFragment.newInstance(tag), EduFuntionFragment.newInstance(tag), CommonMessageFragment.newInstance(tag), CommonPersonalFragment.newInstance(tag)};
    }

    // 当这里完成底部导航栏的显示
    public static View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ImageView tabImage = view.findViewById(R.id.tab_content_image);
        // The starting icon comes from MainTabCommunity's normal array, and EduActivity's listener
        // later sets MainTabEdu's arrays on selection. A position above 3 throws
        // ArrayIndexOutOfBoundsException at tabTitle.
        tabImage.setImageResource(MainTabCommunity.tabResNormal[position]);  //设置要显示的图片
        TextView tabText = view.findViewById(R.id.tab_content_text);
        tabText.setText(tabTitle[position]);    //设置要显示的文字
        return view;
    }
}
