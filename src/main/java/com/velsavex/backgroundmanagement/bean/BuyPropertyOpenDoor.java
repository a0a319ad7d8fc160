/*
 * Holds one person id in a public field, null until assigned.
 */
package com.velsavex.backgroundmanagement.bean;

public class BuyPropertyOpenDoor {
    public BuyPropertyOpenDoor() {
    }

    public String personid;
}
