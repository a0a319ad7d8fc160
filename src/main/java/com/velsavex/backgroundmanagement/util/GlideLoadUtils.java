package com.velsavex.backgroundmanagement.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures with Glide, skipping screens that are already closing (Glide refuses a
 * destroyed Activity).
 */
public class GlideLoadUtils {
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    private GlideLoadUtils() {
    }

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Loads url into imageView, scaled to fit inside it with its aspect ratio kept; the view
     * adjusts its bounds to the picture.
     */
    public void glideLoadAdjustSize(Context context, String url, ImageView imageView) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(url).fitCenter().into(imageView);
    }
}
