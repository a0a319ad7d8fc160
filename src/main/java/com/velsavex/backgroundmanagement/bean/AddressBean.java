package com.velsavex.backgroundmanagement.bean;

import java.util.List;

/**
 * One province of the assets file province.json, read by Gson: {name, cityList:[{name, area:[district]}]}.
 * getPickerViewText gives the text the picker shows for the province; toString gives the same text.
 */
public class AddressBean {

    /**
     * name : 北京市
     * cityList : [{"name":"北京市","area":["东城区","西城区"]}]
     */

    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return getPickerViewText();
    }

    /**
     * A city and the names of its districts. area may be missing or empty.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
