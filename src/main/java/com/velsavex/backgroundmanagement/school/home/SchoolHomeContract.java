package com.velsavex.backgroundmanagement.school.home;

import com.velsavex.backgroundmanagement.common.base.BaseContract;

/**
 * Pairs the school home screen with its presenter; each success callback delivers the counts for
 * one dashboard panel.
 */
public class SchoolHomeContract {

    interface View extends BaseContract.BaseView {

        void getError(String status);

        void getStudentCountSuccess(int total);

        void getTeacherCountSuccess(int total);

        /**
         * total is the length of the device list; onlineCount plus offCount equals it.
         */
        void getDeviceSuccess(int total, int onlineCount, int offCount);

        /**
         * machine is false for the visitors invited by teachers and true for those registered at a
         * visitor machine, the two tabs of the visitor screen.
         */
        void getVisitorCountSuccess(boolean machine, int total);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getStudentCount(String groupId);

        void getTeacherCount(String groupId);

        void getDevice(String email);

        void getVisitorCount(String groupId, boolean machine);
    }
}
