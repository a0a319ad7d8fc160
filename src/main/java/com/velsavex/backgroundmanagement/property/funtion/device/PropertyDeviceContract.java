/*
 * Declares both sides of the device screen. The view side holds the callbacks a presenter calls
 * with results or error text. The presenter side holds the requests it accepts, each keyed by the
 * user's email, a device serial number or a group id.
 */
package com.velsavex.backgroundmanagement.property.funtion.device;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.Device;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class PropertyDeviceContract {
    interface View extends BaseContract.BaseView {
        void getEntranceSuccess(List<Device> devices);

        /**
         * getError and getFail both take error text, and the presenter decides which one each
         * request reports through.
         */
        void getError(String result);

        void getFail(String result);

        void bindSuccess();

        void unbindSuccess();

        void getDepartmentSuccess(List<Department> departments);

        void editDeviceSuccess();

        void deletePermissionSuccess();

        void getCompanyInfoSuccess(List<PropertyCompanyInfoBean> propertyCompanyInfoBeans);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getEntrance(String email);

        void bindDevice(String userEmail, String deviceName, String deviceAuthNumber, String serialNumber);

        void unbindDevice(String userEmail, String serialNumber);

        void getDepartment(String userEmail);

        /**
         * Carries every edited setting of one device, together with the full list of group ids the
         * device should end up with.
         */
        void editDevice(Device device,String userEmail, String serialNumber,String deviceName, String deviceNetNumber, String passType, String whiteTips, String deviceAccessExp, String deviceMode, boolean isAutoConfirm, List<String> groupIds, boolean isFever, boolean isMask);

        void editPermission(String userEmail, String serialNumber, List<String> deleteGroupIds, List<String> addGroupIds);

        void getCompanyInfo(String groupId);
    }
}
