package com.velsavex.backgroundmanagement;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.zhouyou.http.EasyHttp;

/**
 * The application: sets up the HTTP clients, the toast and other utilities for every screen.
 */
public class App extends Application {

    /**
     * The backend every request goes to. It is one setting, the system property "app.baseUrl",
     * which points at this machine by default.
     */
    public static String BASE_URL = System.getProperty("app.baseUrl", "http://127.0.0.1:8080");

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        // What the utility library's own manifest provider does at start: ActivityUtils starts
        // screens from this application's activities.
        Utils.init(this);
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(BASE_URL);
    }
}
