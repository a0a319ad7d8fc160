/*
 * Pairs the requests the entrance screens send to their presenter with the callbacks the view
 * receives in reply. Both activities here implement View and call these requests on
 * EduEntrancePresenter.
 */
package com.velsavex.backgroundmanagement.edu.funtion.entrance;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class EduEntranceContract {
    interface View extends BaseContract.BaseView {

        /**
         * Both activities parse errorCode as an integer before looking up its message.
         */
        void getError(String errorCode);

        void bindSuccess();

        void unbindSuccess();

        void getEntranceSuccess(List<Device> devices);

        void editDeviceSuccess();

        void getDepartmentSucess(List<Department> departments);

        void deltePermissonSuccess();

        void delteunBindFail(String errorCode);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void bindDevice(String email, String address, String password, String serialnum);

        void unbindDevice(String email,String serialnum);

        void getEntrance(String email);

        /**
         * EduEntranceActivity passes the edited name, the device's stored visit time and welcome
         * message, and an empty descripe.
         */
        void editDevice(String email,String serialnum,String name,String time, String descripe,String word);

        void getDepartment(String email);

        void addPermisson(String email,String serialnum,String id);

        void deltePermisson(String email,String deviceSerial,String departmentId);

    }
}
