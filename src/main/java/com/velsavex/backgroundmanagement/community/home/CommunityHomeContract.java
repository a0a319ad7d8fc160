/*
 * Declares the two halves of the community home dashboard's MVP pairing. The presenter side issues
 * one request per statistic, keyed by the account email and usually a token. The view side
 * receives each result through a matching success callback, or a message through getError.
 */
package com.velsavex.backgroundmanagement.community.home;

import com.velsavex.backgroundmanagement.bean.PlatformCount;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

/**
 * Only a holder for the nested Presenter and View interfaces, which stay package-private so that
 * only this package implements them.
 */
public class CommunityHomeContract {
    interface Presenter extends BaseContract.BasePresenter<CommunityHomeContract.View> {
        //获取当日的人脸记录数
        void getRecognitionNow(String email, String token);
        //获取设备的在线/离线数
        void getDevice(String email, String token);
        //获取近期的过期的访客数
        void getVisitorOudated(String email, String token);
        //获取五日内的访客数
        void getVisitorIndated(String email, String token);
        /**
         * Its result arrives through View.getGuestSuccess.
         */
        void getGuest(String email, String token);
        //获取楼栋信息
        void getDepartment(String email, String token);
        //获取各类关系信息总和
        void getRelation(String email);
        //获取指定天数内的识别数据
        void getRecognitionDays(String email, String days);

        /**
         * Its result arrives through View.getUserCountSuccess as a PlatformCount.
         */
        void getUserCount(String email, String token);
        /**
         * Takes the token before the email, unlike the other requests, plus a sub id that the
         * fragment supplies from UserInfo.groupId.
         */
        void getCarCount(String token,String email, String subId);
    }

    interface View extends BaseContract.BaseView {
        //获取当日的记录数
        void getRecognitionNowSuccess(int total);
        //获取设备的在线/离线数
        void getDeviceSuccess(int total, int online, int offline);
        //获取最近的过期的访客数
        void getVisitorOudatedSuccess(int visitorOudated);
        //五日内的访客数量和过期的访客数量
        void getVisitorSuccess( int visitorIndated,int visitorOutdated);
        /**
         * The count of guests, reported separately from the in-date and outdated visitor totals.
         */
        void getGuestSuccess( int guest);
        //获取楼栋的数量
        void getDepartmentSucess(int builds, int rooms);
        //获取各类关系信息总和
        void getRelationSucess(int family, int friends, int camera, int renter);
        //获取指定天数内的识别数据
        void getRecognitionSuccess(List<RecognitionBean> recognitionBeans);
        //获取platformCount信息
        void getUserCountSuccess(PlatformCount platformCount);
        //获取platformCount信息
        void getUserTypePeopleSuccess(PlatformCount platformCount);

        /**
         * The single failure path shared by every request; it receives an error message string.
         */
        void getError(String err);

        /**
         * Garage arrives as an int while the other four parking figures arrive already formatted
         * as strings.
         */
        void getCarInfo(int garage, String tempParking, String parking, String stableParking, String carNum);
    }
}
