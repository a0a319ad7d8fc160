/*
 * Plain public-field record of a maintenance detail, with no methods and no serialization marker.
 */
package com.velsavex.backgroundmanagement.bean;

public class MaintenanceDetail {


    /**
     * ID : 23
     * create_time : 2020-08-17 17:57:37
     * device_num : 5
     * groupid : 1597658449551
     * price : 13.11
     * all_price : 655.5
     * years : 1
     */

    public int ID;
    public String CompanyName;
    public String create_time;
    public int device_num;
    public String groupid;
    public double price;
    public double all_price;
    /**
     * The year count is named years here but year in MaintenanceBean.
     */
    public int years;
}
