/*
 * Full-screen popup that pages through a list of work order pictures, starting at a given
 * position, and shows a "current/total" counter when there is more than one picture. The
 * constructor inflates the layout and hands the list to a PhotoAdapter, with this popup as its
 * photo click listener. A page change listener keeps the counter in step with the pager. Tapping a
 * photo or the root view dismisses the popup.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.PhotoAdapter;
import com.velsavex.backgroundmanagement.common.view.PhotoViewPager;
import com.velsavex.backgroundmanagement.community.bean.WorkOrderPic;
import com.velsavex.backgroundmanagement.listener.OnPhotoClickListener;

import java.util.List;

public class PopGoodPic extends PopupWindow implements OnPhotoClickListener {

    private static final String TAG = PopGoodPic.class.getSimpleName();

    public PopGoodPic(Context context, List<WorkOrderPic> multiList, int index) {

        //预览图片单击 退出预览页面
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pic_detail, null);
        PhotoViewPager vp_pic_detail = view.findViewById(R.id.view_photo);
        TextView tv_index = view.findViewById(R.id.txt_good_index);
        TextView tv_size = view.findViewById(R.id.txt_good_sum);

        // With a single picture the counter views keep their layout text; for index 2 of 5
        // pictures this shows "3/" and "5".
        if (multiList.size() > 1) {
            tv_index.setText((index + 1) + "/");
            tv_size.setText(String.valueOf(multiList.size()));
        }

        view.setOnClickListener((v) -> this.dismiss());

        // The adapter has to be set before setCurrentItem, because the pager ignores a page change
        // while it has no pages.
        vp_pic_detail.setAdapter(new PhotoAdapter(context, multiList, this));
        vp_pic_detail.setCurrentItem(index);

        vp_pic_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (multiList.size() > 1) {
                    tv_index.setText((position + 1) + "/");
                    tv_size.setText(String.valueOf(multiList.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus over the window beneath it.
        setFocusable(true);
    }

    @Override
    public void onPhotoClick() {
        dismiss();
    }
}
