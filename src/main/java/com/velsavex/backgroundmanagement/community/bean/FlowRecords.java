package com.velsavex.backgroundmanagement.community.bean;

import java.io.Serializable;

/**
 * Every field is a String, so price and the payment_type codes 1 to 3 listed below arrive as text,
 * such as "1", not as numbers.
 */
public class FlowRecords implements Serializable {
    public String name;
    public String price;
    public String room_name;
//    room_name	String	否	房间名称(用来区分房间的编号，不唯一)
//    unit_name	String	否	物业业主
//    name	String	否	物业业主名字
//    transaction_date	String	否	交易时间
//    payment_type 支付方式 1-卡充值， 2-余额支付, 3微信
    public String payment_type;
    public String unit_name;
    public String transaction_date;
    public String out_trade_no;
}
