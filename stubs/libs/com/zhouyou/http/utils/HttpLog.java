// Stand-in for RxEasyHttp's HttpLog: logs through android.util.Log.
package com.zhouyou.http.utils;

import android.util.Log;

public final class HttpLog {
    private static final String TAG = "RxEasyHttp";

    private HttpLog() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
