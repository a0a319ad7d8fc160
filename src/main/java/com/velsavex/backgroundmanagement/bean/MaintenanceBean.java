/*
 * Serializable record of a maintenance entry with public fields and no behaviour. Its fields
 * follow the sample keys in the block above, plus companyName.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

public class MaintenanceBean implements Serializable {

    /**
     * ID : 34
     * create_time : 2020-09-27 15:01:44
     * device_num : 13
     * end_time : 2021-11
     * groupid : 1601186711405
     * price : 1.01
     * work_id : work_0234986377
     * year : 21
     * all_price : 1299
     */

    public int ID;
    public String companyName;
    public String create_time;
    public int device_num;
    public String end_time;
    /**
     * groupid is a String even though the sample shows digits, so it is never treated as a number
     * here.
     */
    public String groupid;
    public double price;
    public String work_id;
    public int year;
    public double all_price;
}
