/*
 * Converts between screen units using the display metrics of the given Context: dp to and from
 * pixels, and any of six unit codes to pixels.
 */
package com.velsavex.backgroundmanagement.community.utils;

import android.content.Context;

public class DensityUtils {
    /**
     * dp转px
     */
    public static int dip2px(float dpVal, Context context) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5, not 4.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转dp
     */
    public static float px2dip(int pxVal, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Returns an unrounded float, so it is not an exact inverse of dip2px: 5px at density 1.5
        // gives about 3.33.
        return pxVal / scale;
    }

    /**
     * Codes start at 1, not at the 0 used by android.util.TypedValue, so only these constants
     * match the cases of applyDimension.
     */
    public static final int COMPLEX_UNIT_PX = 1;
    public static final int COMPLEX_UNIT_DIP = 2;
    public static final int COMPLEX_UNIT_SP = 3;
    public static final int COMPLEX_UNIT_PT = 4;
    public static final int COMPLEX_UNIT_IN = 5;
    public static final int COMPLEX_UNIT_MM = 6;

    /**
     * 将指定的数据类型的值转为 px。例如：17.5sp转为像素值
     * @param unit  数据类型，例如 COMPLEX_UNIT_PX
     * @param value  值，例如17.5
     * @param context
     * @return  返回float型的数值
     */
    public static float applyDimension(int unit, float value,
                                       Context context) {
        switch (unit) {
            case COMPLEX_UNIT_PX:
                return value;
            case COMPLEX_UNIT_DIP:
                return value * context.getResources().getDisplayMetrics().density;
            case COMPLEX_UNIT_SP:
                return value * context.getResources().getDisplayMetrics().scaledDensity;
            case COMPLEX_UNIT_PT:
                // A point is 1/72 inch, so 72pt maps to xdpi pixels; the IN and MM cases scale the
                // same horizontal dpi by 1 and by 1/25.4.
                return value * context.getResources().getDisplayMetrics().xdpi * (1.0f/72);
            case COMPLEX_UNIT_IN:
                return value * context.getResources().getDisplayMetrics().xdpi;
            case COMPLEX_UNIT_MM:
                return value * context.getResources().getDisplayMetrics().xdpi * (1.0f/25.4f);
        }
        // Any code outside 1 to 6 yields 0 rather than an error.
        return 0;
    }
}
