package com.velsavex.backgroundmanagement.bean;

/**
 * A located place as province, city and district names, handed to OnLocationResultListener.
 */
public class LocationResult {

    /**
     * province : 广东省
     * city : 深圳市
     * district : 南山区
     */

    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
