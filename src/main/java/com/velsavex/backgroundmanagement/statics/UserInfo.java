package com.velsavex.backgroundmanagement.statics;

import com.velsavex.backgroundmanagement.bean.Platform;

/**
 * The signed-in account and its current platform, shared by every screen while the app runs.
 */
public class UserInfo {
    public static String token = "";
    public static String pageType = "";
    public static String subId = "";
    public static String groupId = "";
    public static int root_account_id = -1;
    public static Platform currentPlatform;

    // The current platform's profile.
    public static String Companyname = "";
    public static String avater = "";
    public static String phone = "";
    public static String address = "";
    public static String province = "";
    public static String city = "";
    public static String district = "";
    public static String longitude = "";
    public static String latitude = "";
    public static String detail_address = "";
    public static String join_code = "";

    // The property owner registered for a community platform.
    public static boolean hasproperty_owner_name = false;
    public static String property_owner_name = "";
    public static String property_owner_card_type = "";
    public static String property_owner_card_id = "";

    // Open-door coupons of a community platform.
    public static int coupon_num = 0;
    public static int free_opendoor_num = 0;
    public static double opendoor_price = 0;

    // The device serial number the QR scanner read last.
    public static String serialnum = "";
}
