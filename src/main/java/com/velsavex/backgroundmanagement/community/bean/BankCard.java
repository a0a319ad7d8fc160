/*
 * Bare record of a bank card: a numeric id plus the bank name and the card id as text, all public
 * fields.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class BankCard {
    public int id;
    public String bank_name;
    public String bank_card_id;
}
