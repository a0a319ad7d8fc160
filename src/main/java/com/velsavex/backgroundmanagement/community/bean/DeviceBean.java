package com.velsavex.backgroundmanagement.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the device list, also passed whole in the "device" extra, so it and its items are Serializable.
 */
public class DeviceBean implements Serializable {

    /**
     * total : 2
     * data : [{"serialnum":"...","name":"...","type":"4","online":true}]
     */

    private List<DeviceDataBean> data;

    public List<DeviceDataBean> getData() {
        return data;
    }
}
