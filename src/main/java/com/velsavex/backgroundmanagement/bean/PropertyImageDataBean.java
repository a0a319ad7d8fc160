/*
 * Mutable holder of one image record: its own int id, an int id of the application it belongs to,
 * and the picture URL.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * 物业公司资质bean
 * */
public class PropertyImageDataBean {

    /**
     * ID : 3
     * property_join_apply_id : 11
     */

    private int ID;
    private int property_join_apply_id;
    /**
     * pic_url has no sample in the block above and stays null until it is set.
     */
    private String pic_url;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getProperty_join_apply_id() {
        return property_join_apply_id;
    }

    public void setProperty_join_apply_id(int property_join_apply_id) {
        this.property_join_apply_id = property_join_apply_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
