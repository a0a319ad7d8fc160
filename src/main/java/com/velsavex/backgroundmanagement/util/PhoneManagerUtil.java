package com.velsavex.backgroundmanagement.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app, as the version checks send and compare them.
 */
public class PhoneManagerUtil {

    /**
     * The installed versionName, e.g. "1.2.3"; "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
