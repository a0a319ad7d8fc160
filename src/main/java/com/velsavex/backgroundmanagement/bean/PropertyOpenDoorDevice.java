/*
 * Door device record whose fields are public and also exposed through getters and setters. Both
 * routes read and write the same state.
 */
package com.velsavex.backgroundmanagement.bean;

public class PropertyOpenDoorDevice {

    /**
     * device_name : 设备1
     * serialnum : 445863
     * device_type : 门禁
     * has_permission : false
     */


    public String device_name;
    public String serialnum;
    public String device_type;
    /**
     * Defaults to false, so a device counts as having no permission until it is set.
     */
    public boolean has_permission;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * The boolean getter uses the is prefix, isHas_permission, following the JavaBean rule for
     * boolean properties.
     */
    public boolean isHas_permission() {
        return has_permission;
    }

    public void setHas_permission(boolean has_permission) {
        this.has_permission = has_permission;
    }
}
