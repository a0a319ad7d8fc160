/*
 * Mutable set of platform-wide counts, each a private int with a JavaBean getter and setter and no
 * logic. No method derives one count from another, so totals and their parts stay consistent only
 * if callers set them that way.
 */
package com.velsavex.backgroundmanagement.bean;

public class PlatformCount {
    /**
     * Every count defaults to 0. An object whose setters were never called therefore reads 0 for
     * each count, which cannot be told apart from a real zero.
     */
    private int audit;
    private int owner;
    private int families;
    private int friends;
    private int children;
    private int renter;
    private int residents;
    private int properties;
    /**
     * Accessor names keep the underscores, as in getRegisted_properties, so bean-based tools see
     * properties named exactly as the fields.
     */
    private int registed_properties;
    private int unregisted_properties;
    private int registed;
    /**
     * total is stored on its own and is not computed from registed and unregisted.
     */
    private int total;
    private int unregisted;

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getFamilies() {
        return families;
    }

    public void setFamilies(int families) {
        this.families = families;
    }

    public int getFriends() {
        return friends;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getRenter() {
        return renter;
    }

    public void setRenter(int renter) {
        this.renter = renter;
    }

    public int getResidents() {
        return residents;
    }

    public void setResidents(int residents) {
        this.residents = residents;
    }

    public int getProperties() {
        return properties;
    }

    public void setProperties(int properties) {
        this.properties = properties;
    }

    public int getRegisted_properties() {
        return registed_properties;
    }

    public void setRegisted_properties(int registed_properties) {
        this.registed_properties = registed_properties;
    }

    public int getUnregisted_properties() {
        return unregisted_properties;
    }

    public void setUnregisted_properties(int unregisted_properties) {
        this.unregisted_properties = unregisted_properties;
    }

    public int getRegisted() {
        return registed;
    }

    public void setRegisted(int registed) {
        this.registed = registed;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUnregisted() {
        return unregisted;
    }

    public void setUnregisted(int unregisted) {
        this.unregisted = unregisted;
    }
}
