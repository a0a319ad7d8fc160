/*
 * One payment bill row with audit timestamps, owner and room identifiers, and money amounts. Every
 * field is public and also has a getter and setter, so direct field access and the accessors read
 * and write the same storage. The amounts are strings, unlike the doubles in LifePaymentDetail.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class LifePaymentBill {
    /**
     * ID and the three *At fields keep their capitalised names in both the field and the accessor
     * names, for example getCreatedAt.
     */
    public int ID;
    public String CreatedAt;
    public String UpdatedAt;
    /**
     * DeletedAt is plain text, and this class attaches no meaning to null versus empty.
     */
    public String DeletedAt;
    /**
     * payment_id and room_id are ints that default to 0 when never set, which cannot be told apart
     * from a real id of 0.
     */
    public int payment_id;

    /**
     * group_id, person_id and unit_id are strings while room_id is an int, so these identifiers
     * need different handling when compared or looked up.
     */
    public String group_id;
    public String person_id;
    public String unit_id;
    public int room_id;
    public String room_name;
    /**
     * price, pay_price and unpay_price are text, and nothing here checks that pay_price plus
     * unpay_price equals price. Summing them requires parsing first; for example, "10.5" and "2"
     * must become 10.5 + 2 = 12.5.
     */
    public String price;
    public String pay_price;
    public String unpay_price;
    public String name;
    public String user_type;
    public String area;
    public String unit_price;
    public String generate_time;

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setUpdatedAt(String UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setDeletedAt(String DeletedAt) {
        this.DeletedAt = DeletedAt;
    }

    public String getDeletedAt() {
        return DeletedAt;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getPerson_id() {
        return person_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setUnpay_price(String unpay_price) {
        this.unpay_price = unpay_price;
    }

    public String getUnpay_price() {
        return unpay_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public String getGenerate_time() {
        return generate_time;
    }
}
