/*
 * Plain public fields for a coupon's count, start and end dates as text, and an int status.
 */
package com.velsavex.backgroundmanagement.bean;

public class Coupon {

    /**
     * num : 3
     * start_time : 2021-01-15
     * end_time : 2021-01-20
     * status : 6
     */

    public int num;
    public String start_time;
    public String end_time;
    public int status;

}
