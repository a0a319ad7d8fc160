/*
 * Edits four audit settings shown as checkboxes. initView checks the boxes from values stored in
 * shared preferences. Submit writes the boxes back as 1 or 0, turns the checked ones into type
 * codes, and posts them with the stored group id. The code list is rebuilt from the checkbox state
 * on every submit, and the screen closes only when the post succeeds. Preferences are saved before
 * the request, so they stay changed even if the post fails.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuditSettingsActivity extends BaseActivity {

    @BindView(R.id.cb_family)
    CheckBox cb_family;

    @BindView(R.id.cb_friend)
    CheckBox cb_friend;

    @BindView(R.id.cb_renter)
    CheckBox cb_renter;

    @BindView(R.id.cb_others_without_phone)
    CheckBox cb_others_without_phone;

    /**
     * Shared by every setAudit request from this screen.
     */
    MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Holds the type codes of the checked boxes for the next setAudit call, and is cleared and
     * refilled on each submit.
     */
    List<String> auditList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_auditsettings;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Only a stored 1 checks a box. A missing key reads as 0, so every box starts unchecked
        // the first time.
        cb_family.setChecked(SpUtil.getInt(getApplication(), SharepreferenceString.AUDIT_FAMILY,0) == 1);
        cb_friend.setChecked(SpUtil.getInt(getApplication(), SharepreferenceString.AUDIT_FRIEND,0) == 1);
        cb_renter.setChecked(SpUtil.getInt(getApplication(), SharepreferenceString.AUDIT_RENTER,0) == 1);
        cb_others_without_phone.setChecked(SpUtil.getInt(getApplication(), SharepreferenceString.AUDIT_PEOPLE_WITHOUT_PHONE,0) == 1);
    }


    @OnClick({
            R.id.tv_presentation,
            R.id.iv_back,
            R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_presentation:
                // Shows a long explanatory toast about what the checkboxes control; nothing is
                // saved.
                Toast.makeText(this,"勾选类型后业主添加人员时，需要经过后台审核才可入住(适用于管理严格的社区）",Toast.LENGTH_LONG).show();
                break;

            case R.id.tv_submit:
                // Stores 1 for checked and 0 for unchecked, the same encoding initView reads back.
                SpUtil.putInt(getApplication(), SharepreferenceString.AUDIT_FAMILY,cb_family.isChecked()?1:0);
                SpUtil.putInt(getApplication(), SharepreferenceString.AUDIT_FRIEND,cb_friend.isChecked()?1:0);
                SpUtil.putInt(getApplication(), SharepreferenceString.AUDIT_RENTER,cb_renter.isChecked()?1:0);
                SpUtil.putInt(getApplication(), SharepreferenceString.AUDIT_PEOPLE_WITHOUT_PHONE,cb_others_without_phone.isChecked()?1:0);

                // Clearing first keeps codes from an earlier submit out of the request when a box
                // has since been unchecked.
                auditList.clear();
                // Codes are added in a fixed order: family 3, friend 4, renter 6, then others
                // without a phone 5. For example, with family and renter checked the list is
                // ["3","6"].
                if (cb_family.isChecked()){
                    auditList.add("3");
                }
                if (cb_friend.isChecked()){
                    auditList.add("4");
                }
                if (cb_renter.isChecked()){
                    auditList.add("6");
                }
                if (cb_others_without_phone.isChecked()){
                    auditList.add("5");
                }

                // Runs after the preferences are written, so a failed request leaves the stored
                // boxes already updated.
                setAudit();

                break;

            default:
                break;
        }
    }

    /**
     * Builds a body of the form {"groupid": ..., "auditTypes": [codes]} from auditList and posts
     * it. With no box checked, auditTypes is sent as an empty array.
     */
    public void setAudit(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("groupid",SpUtil.getString(this,SharepreferenceString.GROUPID,""));

            JSONArray member = new JSONArray();
            for (int i = 0 ; i<auditList.size(); i++){
                member.put(auditList.get(i));
            }

            jsonObject.put("auditTypes",member);

        }catch (Exception e){

        }

        Log.d("TAG","setAudit  " +jsonObject.toString());
        // The bearer token here is read from shared preferences, while AuditPresenter uses
        // UserInfo.token.
        EasyHttp.post("/facex/api/v2/district/audit/types")
                .headers("Authorization","Bearer " + SpUtil.getString(getApplication(), "token", ""))
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the screen stays open with the boxes unchanged, so the user
                        // can submit again.
                        Toast.makeText(AuditSettingsActivity.this,"保存失败",Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.d("TAG","AuditSetting --> " + s);
                        Toast.makeText(AuditSettingsActivity.this,"保存成功",Toast.LENGTH_LONG).show();
                        // Closing happens only after a successful post.
                        finish();
                    }
                });
    }


}
