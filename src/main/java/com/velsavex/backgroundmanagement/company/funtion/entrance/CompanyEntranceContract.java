package com.velsavex.backgroundmanagement.company.funtion.entrance;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

/**
 * Contract between the company entrance screens (list and edit) and CompanyEntrancePresenter. Each
 * success callback answers one Presenter request; unbind and edit failures go to getFail, the
 * others to getError.
 */
public class CompanyEntranceContract {

    interface View extends BaseContract.BaseView {

        void getError(String errorCode);

        void getFail(String errorCode);

        void getEntranceSuccess(List<Device> devices);

        void getDepartmentSuccess(List<Department> departments);

        void bindSuccess();

        void unbindSuccess();

        void editDeviceSuccess();

        void deletePermissionSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getEntrance(String email);

        void getDepartment(String email);

        void unbindDevice(String email, String serialnum);

        /**
         * passType is accepted for the caller's argument order and not sent. body_temp and
         * mask_recognition are sent only for type "27" devices.
         */
        void editDevice(Device device, String email, String serialnum, String name, String visittime,
                        String passType, String welcomemessage, String access_ban,
                        boolean allowVisitor, boolean bodyTemp, boolean maskRecognition);

        void deletePermission(String email, String serialnum, List<String> departmentIds);

        void addPermission(String email, String serialnum, List<String> departmentIds);
    }
}
