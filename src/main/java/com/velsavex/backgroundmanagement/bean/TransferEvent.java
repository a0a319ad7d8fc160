/*
 * Serializable public-field record of a transfer between two root accounts, holding both account
 * ids, an account string, a company name, a creation time, a group and a status.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

public class TransferEvent implements Serializable {


    /**
     * ID : 26
     * root_account_id : 2
     * transfer_root_account_id : 3
     * account : 1111
     * CreatedAt : 2020-08-24 19:25:38
     * groupid : 1597968315483
     * backgroundType : 1
     * status : 0
     */

    public int ID;
    public String backgroundName;
    public int root_account_id;
    public int transfer_root_account_id;
    public String account;
    public String company_name;
    public String CreatedAt;
    public String groupid;
    /**
     * backgroundType is a String while status is an int, even though the sample shows digits for
     * both.
     */
    public String backgroundType;
    public int status;
}
