/*
 * Serializable item contract that exposes a display name through getName.
 */
package com.velsavex.backgroundmanagement.datepicker.entity;

import java.io.Serializable;

public interface WheelItem extends Serializable {

    String getName();
}
