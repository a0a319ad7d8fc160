package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A school grade with its classes and its no-pass periods. selectedOr is the grade's tick and starts false.
 * Passed in the "gradeBean" extra, so the lists it holds are of Serializable beans.
 */
public class GradeBean implements Serializable {

    /**
     * id : 1
     * name : 初一
     * parent_access : true
     * classes : [...]
     */

    private int id;
    private String name;
    private boolean parent_access;
    private List<ClassBean> classes;
    private List<BanTimeDayBean> banTimeDayBeans;
    private List<BantTmeBoardingBean> bantTmeBoardingBeans;
    private boolean selectedOr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isParent_access() {
        return parent_access;
    }

    public void setParent_access(boolean parent_access) {
        this.parent_access = parent_access;
    }

    public List<ClassBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassBean> classes) {
        this.classes = classes;
    }

    public List<BanTimeDayBean> getBanTimeDayBeans() {
        return banTimeDayBeans;
    }

    public void setBanTimeDayBeans(List<BanTimeDayBean> banTimeDayBeans) {
        this.banTimeDayBeans = banTimeDayBeans;
    }

    public List<BantTmeBoardingBean> getBantTmeBoardingBeans() {
        return bantTmeBoardingBeans;
    }

    public void setBantTmeBoardingBeans(List<BantTmeBoardingBean> bantTmeBoardingBeans) {
        this.bantTmeBoardingBeans = bantTmeBoardingBeans;
    }

    public boolean isSelectedOr() {
        return selectedOr;
    }

    public void setSelectedOr(boolean selectedOr) {
        this.selectedOr = selectedOr;
    }

    /**
     * Flips the grade's tick only; the classes keep theirs.
     */
    public void toggle() {
        selectedOr = !selectedOr;
    }

    public int getChildCount() {
        return classes == null ? 0 : classes.size();
    }

    public ClassBean getChildItem(int position) {
        return classes.get(position);
    }
}
