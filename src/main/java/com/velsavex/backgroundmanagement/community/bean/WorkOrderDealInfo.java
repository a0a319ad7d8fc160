/*
 * One handling step on a work order: its status, time and dealer, with a name and a phone.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class WorkOrderDealInfo {
    public int ID;
    public int workid;
    public int status;
    public String dealtime;
    public int dealer;
    public String name;
    public String phone;
}
