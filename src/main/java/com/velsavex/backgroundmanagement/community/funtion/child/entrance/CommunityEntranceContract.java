/*
 * Pairs the screen and presenter for community entrance devices: the presenter sends device,
 * binding and department-permission requests and reports results through these View callbacks.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.community.bean.DeviceDataBean;

import java.util.List;

public class CommunityEntranceContract {

  interface View extends BaseContract.BaseView {

    void getDepartmentSuccess(List<Department> department);

    void getEntranceSuccess(List<Device> devices);

    /**
     * Serves both permission changes: add is true after departmentId was added to the device and
     * false after it was removed.
     */
    void deletePermissionSuccess(String departmentId, boolean add);

    void bindSuccess();

    void editDeviceSuccess();

    void unbindSuccess();

    /**
     * CommunityEntrancePresenter sends unbind and edit failures to getFail and the other requests'
     * failures here.
     */
    void getError(String error);

    void getFail(String error);

  }

  interface Presenter extends BaseContract.BasePresenter<View> {

    void getEntrance(String email);

    void bindDevice(String email, String name, String passwd, String serialnum);

    void unbindDevice(String email, String serialnum);

    void getDepartment(String email);

    void editDevice(DeviceDataBean entrance, String email,String serialnum, String name, String visittime,
                    String access_ban, String welcomemessage, String type, boolean body_temp,boolean mask_recognition,boolean is_property_machine);

    void deletePermission(String email, String serialnum, String departmentId);

    void addPermission(String email, String serialnum, String departmentId);

  }
}
