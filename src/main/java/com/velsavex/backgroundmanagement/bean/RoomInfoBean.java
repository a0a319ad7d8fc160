package com.velsavex.backgroundmanagement.bean;

/**
 * A room of a building and its owner. owner_name is empty when the room has no owner.
 */
public class RoomInfoBean {

    /**
     * id : 12
     * name : 101
     * has_owner : true
     * owner_name : 张三
     * owner_id : 5f0d...
     */

    private String id;
    private String name;
    private boolean has_owner;
    private String owner_name;
    private String owner_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHas_owner(boolean has_owner) {
        this.has_owner = has_owner;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }
}
