/*
 * Serializable summary of a payment with its amounts as doubles, so a value such as 0.1 + 0.2 is a
 * binary approximation.
 */
package com.velsavex.backgroundmanagement.community.bean;

import java.io.Serializable;

public class LifePaymentDetail implements Serializable {
    public String CreatedAt;
    public String room_name;
    public String unit_id;
    public double price;
    public double pay_price;
    public double unpay_price;

    public String companyName;
}
