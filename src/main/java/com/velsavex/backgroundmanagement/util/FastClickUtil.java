package com.velsavex.backgroundmanagement.util;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a fresh one, so a quick double tap sends a request only once.
 */
public class FastClickUtil {
    private static final long MIN_DELAY_MS = 1000;
    private static long lastClickTime = -1;

    /**
     * True when the previous accepted tap was less than a second ago; such a tap is not counted.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_DELAY_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
