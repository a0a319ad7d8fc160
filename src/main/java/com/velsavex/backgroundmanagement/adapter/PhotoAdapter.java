/*
 * Pages through work-order photos, one view per page, and passes taps to an optional listener.
 * Each page builds two image views but adds only one to the container. GIFs go into a plain
 * ImageView through GlideLoadUtils; every other URL is downloaded to a file by Glide and shown in
 * a zoomable SubsamplingScaleImageView. The view returned from instantiateItem is also the page
 * key that isViewFromObject and destroyItem work with.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velsavex.backgroundmanagement.community.bean.WorkOrderPic;
import com.velsavex.backgroundmanagement.listener.OnPhotoClickListener;
import com.velsavex.backgroundmanagement.util.GlideLoadUtils;
import com.velsavex.backgroundmanagement.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends PagerAdapter {
    private static final String TAG = "PhotoAdapter";
    private Context mContext;
    private List<String> mPhotoUrl;
    private OnPhotoClickListener mListener;

    public PhotoAdapter(Context context, List<WorkOrderPic> list, OnPhotoClickListener listener) {
        mContext = context;
        mListener = listener;
        // Only the URLs are kept, in a new list, so later changes to the passed list do not reach
        // the pager.
        mPhotoUrl = new ArrayList<>();
        for (WorkOrderPic slide : list) {
            mPhotoUrl.add(slide.picurl);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String photoUrl = mPhotoUrl.get(position);
        final SubsamplingScaleImageView imageLong = new SubsamplingScaleImageView(mContext);
        final ImageView imageShort = new ImageView(mContext);

        // gif 图片用普通的 ImageView 显示，其他图片用可缩放的 SubsamplingScaleImageView 显示
        if (photoUrl.endsWith("gif") || photoUrl.endsWith("GIF")) {
            // gif 图片：显示 imageShort，隐藏 imageLong
            imageLong.setVisibility(View.GONE);
            imageShort.setVisibility(View.VISIBLE);
            // gif 图片交给 GlideLoadUtils 按尺寸加载到 imageShort
            GlideLoadUtils.getInstance().glideLoadAdjustSize(mContext, photoUrl, imageShort);
            container.addView(imageShort, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageShort.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPhotoClick();
                }
            });
            return imageShort;
        } else {
            imageLong.setVisibility(View.VISIBLE);
            imageShort.setVisibility(View.GONE);

            int maxScale = 100;
            imageLong.setMaxScale(maxScale);
            // The image is downloaded as a file rather than decoded, because
            // SubsamplingScaleImageView loads it from a path. DiskCacheStrategy.ALL keeps the file
            // on disk for later pages.
            Glide.with(mContext)
                    .load(mPhotoUrl.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            float scale = ImageUtil.getImageScale(mContext, resource.getAbsolutePath(), 0);
                            // Starts at the scale ImageUtil computes for this file, with the
                            // state's centre point at source (0,0) and orientation 0.
                            imageLong.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(scale, new PointF(0, 0), 0));
                            imageLong.setZoomEnabled(true);
                        }
                    });
            container.addView(imageLong, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageLong.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPhotoClick();
                }
            });
            return imageLong;
        }
    }

    @Override
    public int getCount() {
        return mPhotoUrl == null ? 0 : mPhotoUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so an identity comparison is enough.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Clears Glide requests tied to the removed view after it leaves the container.
        Glide.with(mContext).clear(view);
    }
}
