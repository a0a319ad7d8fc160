/*
 * Maps a usertype code string to the Chinese role label shown on the resident screens.
 */
package com.velsavex.backgroundmanagement.statics;

/**
 * Resident roles by their usertype code, as the resident screens label them.
 */
public class UserType {

    public static String getRoleText(String usertype) {
        // null, and any code not listed such as "1" or "25", give an empty label rather than an
        // error.
        if (usertype == null) {
            return "";
        }
        switch (usertype) {
            case "2":
                return "业主";
            case "3":
                return "家人";
            case "4":
                return "朋友";
            case "5":
                return "无手机";
            case "6":
                return "租客";
            case "15":
                return "租户";
            default:
                return "";
        }
    }
}
