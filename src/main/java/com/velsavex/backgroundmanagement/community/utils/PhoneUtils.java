package com.velsavex.backgroundmanagement.community.utils;

import com.velsavex.backgroundmanagement.util.StringUtils;

/**
 * Phone number checks of the community screens; the rule itself is StringUtils.isMobile.
 */
public class PhoneUtils {

    /**
     * True for a mainland mobile number (optional 0, 86 or 17951 prefix, then 11 digits starting
     * 13-19); false for null, blanks and anything else.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && StringUtils.isMobile(phone);
    }
}
