/*
 * Holds one building's record for the choosers and for extras through plain accessors with no
 * checks. The top floor and the counts are text (floor_no, total_users, total_rooms), while
 * negative_floor_no is an int, so callers parse the first group and use the last directly. The
 * floor list and the selected tick are the state screens set and read back.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A building (unit) of a community with its floors, address and counts. is_common marks the common area.
 * selected is the building's tick in the choosers. Passed in extras alone and as a list, so it is Serializable.
 */
public class DistrictBean implements Serializable {

    /**
     * unit_id : 5f0d1c9e
     * name : 1栋
     * is_common : false
     * floor_no : 18
     * negative_floor_num : 2
     * total_users : 30
     * total_rooms : 72
     * province : 广东省
     * city : 深圳市
     * city_code : 340
     * district : 南山区
     * street : ...
     * street_number : ...
     * simple_address : ...
     * address : ...
     * longitude : 113.9
     * latitude : 22.5
     * door_info : [DistrictFloorBean]
     */

    private String unit_id;
    private String name;
    /**
     * False by default; read through isIs_common.
     */
    private boolean is_common;
    /**
     * Text such as "18"; Integer.parseInt is needed for a number and throws on null or non-digits.
     */
    private String floor_no;
    /**
     * An int, so an unset value and a value of 0 read the same.
     */
    private int negative_floor_no;
    /**
     * total_users and total_rooms are count text such as "30" and "72"; parse them before adding.
     */
    private String total_users;
    private String total_rooms;
    private String province;
    private String city;
    /**
     * Text such as "340", stored as given.
     */
    private String city_code;
    private String district;
    private String street;
    private String simple_address;
    private String street_number;
    private String address;
    /**
     * longitude and latitude are text such as "113.9"; Double.parseDouble is needed for
     * arithmetic.
     */
    private String longitude;
    private String latitude;
    /**
     * Starts false for a new instance; only setSelected changes it here.
     */
    private boolean selected;
    /**
     * Null until setDistrictFloorBeanList and held by reference. For the bean to go into an extra,
     * each element must itself be Serializable, or writing it throws NotSerializableException.
     */
    private List<DistrictFloorBean> districtFloorBeanList;

    /**
     * Text id such as "5f0d1c9e", not a number.
     */
    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIs_common() {
        return is_common;
    }

    public void setIs_common(boolean is_common) {
        this.is_common = is_common;
    }

    public String getFloor_no() {
        return floor_no;
    }

    public void setFloor_no(String floor_no) {
        this.floor_no = floor_no;
    }

    public int getNegative_floor_no() {
        return negative_floor_no;
    }

    public void setNegative_floor_no(int negative_floor_no) {
        this.negative_floor_no = negative_floor_no;
    }

    public String getTotal_users() {
        return total_users;
    }

    public void setTotal_users(String total_users) {
        this.total_users = total_users;
    }

    public String getTotal_rooms() {
        return total_rooms;
    }

    public void setTotal_rooms(String total_rooms) {
        this.total_rooms = total_rooms;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSimple_address(String simple_address) {
        this.simple_address = simple_address;
    }

    public void setStreet_number(String street_number) {
        this.street_number = street_number;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<DistrictFloorBean> getDistrictFloorBeanList() {
        return districtFloorBeanList;
    }

    public void setDistrictFloorBeanList(List<DistrictFloorBean> districtFloorBeanList) {
        this.districtFloorBeanList = districtFloorBeanList;
    }
}
