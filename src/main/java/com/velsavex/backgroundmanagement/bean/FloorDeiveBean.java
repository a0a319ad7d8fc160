package com.velsavex.backgroundmanagement.bean;

/**
 * A device bound to a floor. floor_id and serial_num are what an unbind request sends back.
 */
public class FloorDeiveBean {

    /**
     * name : 东门
     * type : 4
     * floor_id : 12
     * serial_num : 1111111111111111
     */

    private String name;
    private String type;
    private String floor_id;
    private String serial_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }
}
