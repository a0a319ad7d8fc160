/*
 * Holds one card's details: its id, type, remark, attachment state and relationship data, plus
 * name fields, binding counts and a flag that marks the user's own account. Some fields are
 * private with accessors; others are package-private or public with no accessor, and can only be
 * reached directly.
 */
package com.velsavex.backgroundmanagement.bean;

public class UserCard {
    /**
     * Public and starts at 0. It has no accessor, so code updates it by direct field access.
     */
    public int attachCardNo = 0;    //绑定的亲情卡数量

    /**
     * attached : 0
     * remark : 进团
     * card_id : 0001
     * card_type : 0
     * attached_relationship : 11
     * attached_name : mmmm
     * personid : lsRlN
     */

    int attached; // 0 没有绑定关系  1母卡  2子卡
    private String remark;
    private String cardId;
    private int cardType; //0   亲情卡   1 对讲卡
    /**
     * attachedRelationship and attached_relationship are two separate fields with separate
     * accessors, so setting one does not change the other.
     */
    private String attachedRelationship;
    private String attachedName;
    private String attached_relationship;
    private String personid;

    /**
     * name and myselfName are package-private, and both are also reachable through accessors.
     */
    String name;
    String myselfName;  // 自己的名字

    /**
     * Package-private, starts at 0 and has no accessor, so only code in this package can read or
     * change it.
     */
    int attachRelativeCardNo = 0; //母卡需要看子卡数量  绿色
    private int bind_count; // 新增的绑定数量

    private boolean is_self; //true  自己的账号   false  别人的账号

    /**
     * The getter for the boolean is_self is named isIs_self, following the is prefix rule for
     * booleans.
     */
    public boolean isIs_self() {
        return is_self;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }

    public int getBind_count() {
        return bind_count;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public String getMyselfName() {
        return myselfName;
    }

    public void setMyselfName(String myselfName) {
        this.myselfName = myselfName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAttached() {
        return attached;
    }

    public void setAttached(int attached) {
        this.attached = attached;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getAttachedRelationship() {
        return attachedRelationship;
    }

    public void setAttachedRelationship(String attachedRelationship) {
        this.attachedRelationship = attachedRelationship;
    }

    public String getAttachedName() {
        return attachedName;
    }

    public void setAttachedName(String attachedName) {
        this.attachedName = attachedName;
    }

    public String getAttached_relationship() {
        return attached_relationship;
    }

    public void setAttached_relationship(String attached_relationship) {
        this.attached_relationship = attached_relationship;
    }

    public String getPersonid() {
        return personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }
}
