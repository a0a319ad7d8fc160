/*
 * Carries one person id as an event object; the field starts null.
 */
package com.velsavex.backgroundmanagement.bean;

public class BuyOpenDoorEvent {
    public BuyOpenDoorEvent() {
    }

    public String person_id;
}
