/*
 * Pairs a serial number and an email with a departments object rather than a string. The example
 * above shows that object carrying a department name, a building, and lists of floors and sides.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class DeviceEditDefaultBean {
    
    /**
     * departments : {"department":"Software","building":"13B","floor":["3","4"],"side":["east","west"]}
     * serialnum : x11702250d
     */

    private DeviceEditDefaultBeanDepartment departments;
    /**
     * Email and serialnum are plain strings, null until set.
     */
    private String email;
    private String serialnum;

    public void setDepartments(DeviceEditDefaultBeanDepartment departments) {
        this.departments = departments;
    }

    public DeviceEditDefaultBeanDepartment getDepartments() {
        return departments;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getSerialnum() {
        return serialnum;
    }
}
