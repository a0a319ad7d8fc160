/*
 * Defines how the property company screens talk to their presenter: the presenter loads paged
 * audit or company info lists filtered by group and company name, or deletes a company. It answers
 * through the view's success or failure callbacks, and deleteSuccess gets back the pos given to
 * deleteCompany.
 */
package com.velsavex.backgroundmanagement.property.funtion.company;

import com.velsavex.backgroundmanagement.bean.PropertyCompanyBean;
import com.velsavex.backgroundmanagement.bean.PropertyCompanyInfoBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class PropertyAduitContract {
    interface View extends BaseContract.BaseView {
        void getComanyAudtiesSuccess(int total, List<PropertyCompanyBean> companyBeans);
        void getCompanyInfoSuccess(int total,List<PropertyCompanyInfoBean> companyInfoBeans);
        void getFail(String info);
        void deleteSuccess(int pos);
        void deleteFail(String info);
    }
    interface Presenter extends BaseContract.BasePresenter<PropertyAduitContract.View> {
        void getCompanyAudite(String groupid,String pageno,String company_name,String status);
        void getCompanyInfo(String groupid,String pageno,String company_name,String status);
        void deleteCompany(String groupid,String groupid_del,int pos);
    }
}
