/*
 * Public-field record for a door device, with a click flag that starts false.
 */
package com.velsavex.backgroundmanagement.bean;

public class OpenDoorDevice {
    public String serialnum;//序列号
    public String deviceName;//设备名称
    public String groupid;//群组ID
    public boolean isClickOpen = false;
}
