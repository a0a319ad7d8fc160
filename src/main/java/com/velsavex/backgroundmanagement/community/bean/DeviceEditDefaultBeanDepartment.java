/*
 * Holds a device's default department, building, floors and sides. Outside code reaches each field
 * only through its getter and setter pair, and each field stays null until its setter is called.
 */
package com.velsavex.backgroundmanagement.community.bean;

import java.util.List;

/**
 * The nested "departments" object of DeviceEditDefaultBean, after its sample:
 * {"department":"Software","building":"13B","floor":["3","4"],"side":["east","west"]}.
 */
public class DeviceEditDefaultBeanDepartment {

    private String department;
    private String building;
    /**
     * Floors are Strings, as in the sample ["3","4"], not numbers.
     */
    private List<String> floor;
    private List<String> side;

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getBuilding() {
        return building;
    }

    public void setFloor(List<String> floor) {
        this.floor = floor;
    }

    public List<String> getFloor() {
        return floor;
    }

    public void setSide(List<String> side) {
        this.side = side;
    }

    public List<String> getSide() {
        return side;
    }
}
