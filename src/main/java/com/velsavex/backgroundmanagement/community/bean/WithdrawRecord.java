/*
 * One withdrawal entry with the card used, the amount, the status and a remark, all as public
 * fields.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class WithdrawRecord {
    public int id;
    public String current_no;
    public String bank_card_id;
    public String bank_name;
    public String amount;
    public String status;
    public String created_at;
    public String remark;
}
