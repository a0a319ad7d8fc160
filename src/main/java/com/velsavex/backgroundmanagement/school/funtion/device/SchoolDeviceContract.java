/*
 * Defines the calls between the device screens and their presenter. Each presenter request takes
 * the account email, plus the device serial number or other fields it needs. The View receives
 * each result through a matching success callback, and failures go through getFail.
 */
package com.velsavex.backgroundmanagement.school.funtion.device;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class SchoolDeviceContract {

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Unlike the other requests, a failed unbind is reported through the View's unbindFail,
         * not getFail.
         */
        void unbindDevice(String email, String serialNum);
        void getEntrance(String email);


        void getDepartment(String email);


        void getAllClass(String email);

        /**
         * classUnitIds and depId are lists of ids for class units and departments. The values come
         * from the lists that the View receives in getAllClass and getDepartmentSucess.
         */
        void editDevice(String email,   String deviceUid,String deviceName, String serialNum, String address,
                        String bizType, String authType, boolean locked,
                        List<Integer> classUnitIds, List<Integer> depId,
                        boolean inDevice, boolean outDevice,String remark);

        void bindDevice(String email, String schoolId, String serialNum, String deviceName);


        /**
         * deleteCodes and addCodes are passed as two separate lists, so one call can remove some
         * codes and add others. Success is reported through deltePermissonSuccess.
         */
        void editPermisson(String email, String serialNum, List<String> deleteCodes, List<String> addCodes);
        }

     interface View extends BaseContract.BaseView {
        void getFail(String string);

        void getEntranceSuccess(List<Device> deviceList);

        void getDepartmentSucess(List<Department> departmentList);

        void getAllClass( List<GradeBean> gradeBeanList);

        void editDeviceSuccess();

        void bindSuccess();

        void unbindSuccess();
        void unbindFail(String result);

        void deltePermissonSuccess();
    }
}
