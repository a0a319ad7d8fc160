/*
 * String keys under which the app stores values in SharedPreferences through SpUtil. The school
 * home and property audit screens read EMAIL and GROUPID from here to build their requests.
 */
package com.velsavex.backgroundmanagement.statics;

/**
 * Keys of the values kept in the app's SharedPreferences (see util.SpUtil).
 */
public class SharepreferenceString {
    public static final String USER = "USER";
    public static final String PASSWORD = "PASSWORD";
    public static final String ISLOGIN = "ISLOGIN";
    /**
     * Unlike the other keys, this value is lowercase, so it must stay as it is to keep reading
     * values already saved under it.
     */
    public static final String EMAIL = "email";
    /**
     * Read as the group id sent with the school dashboard requests and the property visitor audit.
     */
    public static final String GROUPID = "GROUPID";
    public static final String SUBID = "SUBID";
    public static final String ISDG = "ISDG";
    public static final String IS_RENTAL = "IS_RENTAL";
    public static final String ISZT = "ISZT";
    public static final String PERMISSION = "PERMISSION";
    public static final String BACKGROUND_ID = "BACKGROUND_ID";
    public static final String AUDIT_FAMILY = "AUDIT_FAMILY";
    public static final String AUDIT_FRIEND = "AUDIT_FRIEND";
    public static final String AUDIT_RENTER = "AUDIT_RENTER";
    public static final String AUDIT_PEOPLE_WITHOUT_PHONE = "AUDIT_PEOPLE_WITHOUT_PHONE";
}
