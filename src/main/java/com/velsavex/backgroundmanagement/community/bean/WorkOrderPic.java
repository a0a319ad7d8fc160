/*
 * One picture attached to a work order; workid is a String here but an int in WorkOrderDealInfo.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class WorkOrderPic {
    public int ID;
    public int status;
    public String picurl;
    public String workid;
}
