package com.velsavex.backgroundmanagement.bean;

import java.util.List;

/**
 * A floor of a building with its rooms. selectedOr is the floor's tick and starts false; the children are the rooms.
 */
public class DistrictManagerBean {

    /**
     * id : 12
     * floor_no : 3
     * floor_name : 3层
     * rooms_count : 4
     * room_infos : [...]
     */

    private int id;
    private int floor_no;
    private String floor_name;
    private int rooms_count;
    private List<DistrictManagerDataBean> districtManagerDataBeans;
    private boolean selectedOr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloor_no() {
        return floor_no;
    }

    public void setFloor_no(int floor_no) {
        this.floor_no = floor_no;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public int getRooms_count() {
        return rooms_count;
    }

    public void setRooms_count(int rooms_count) {
        this.rooms_count = rooms_count;
    }

    public List<DistrictManagerDataBean> getDistrictManagerDataBeans() {
        return districtManagerDataBeans;
    }

    public void setDistrictManagerDataBeans(List<DistrictManagerDataBean> districtManagerDataBeans) {
        this.districtManagerDataBeans = districtManagerDataBeans;
    }

    public boolean isSelectedOr() {
        return selectedOr;
    }

    public void setSelectedOr(boolean selectedOr) {
        this.selectedOr = selectedOr;
    }

    /**
     * Flips the floor's tick only; the rooms keep theirs.
     */
    public void toggle() {
        selectedOr = !selectedOr;
    }

    public int getChildCount() {
        return districtManagerDataBeans == null ? 0 : districtManagerDataBeans.size();
    }

    public DistrictManagerDataBean getChildItem(int position) {
        return districtManagerDataBeans.get(position);
    }
}
