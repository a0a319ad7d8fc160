/*
 * Lists the relatives of a resident, keeping only entries whose usertype is "5", and lets a long
 * press delete one of them. initData reads the "properietor" extra, sets up pull-to-refresh,
 * builds the adapter over mMemberBean and fetches through getMenmeberInfo; onRefresh clears the
 * list and fetches again. A long press opens a one-entry menu and then a confirm popup, after
 * which deleteMember posts the member's phone, usertype and id and, on status 0, removes that bean
 * from mMemberBean. mMemberBean is shared with MemberAdapter and is changed in place. The back
 * button reaches OnClick through MemberActivity_ViewBinding.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.MemberAdapter;
import com.velsavex.backgroundmanagement.bean.MemberBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.ProprietorDataBean;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员管理
 */

public class MemberActivity extends BaseActivity implements OnRefreshListener {

    private RecyclerView rv_member;
    private SmartRefreshLayout sl_member;
    /**
     * A single interceptor instance is added to both the fetch and the delete request.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Handle of the member fetch; onDestroy disposes it.
     */
    private Disposable mGetProprietorDisposable;
    private Disposable mDeleteMemberDisposable;
    /**
     * The adapter's data list: fetches clear and refill it, and a successful delete removes one
     * bean from it.
     */
    private List<MemberBean> mMemberBean = new ArrayList<>();
    private MemberAdapter mMemberAdapter;
    /**
     * Its phone, roomname and unitid choose whose relatives are fetched, and its unitid and
     * roomname are copied into every member.
     */
    private ProprietorDataBean mProprietorDataBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a fetch still in flight, so its callback does not touch the views of a
        // destroyed activity.
        if (mGetProprietorDisposable != null) mGetProprietorDisposable.dispose();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_member;
    }

    @Override
    protected void initView() {
        sl_member = (SmartRefreshLayout) findViewById(R.id.sl_member);
        rv_member = (RecyclerView) findViewById(R.id.rv_member);
    }

    @Override
    protected void initData() {
        mProprietorDataBean = (ProprietorDataBean) getIntent().getSerializableExtra("properietor");
        //刷新功能
        sl_member.setOnRefreshListener(this);
        // The adapter has to exist before getMenmeberInfo runs, because it calls
        // notifyDataSetChanged on the adapter right away.
        initAdapter();
        getMenmeberInfo();
    }

    private void initAdapter() {
        mMemberAdapter = new MemberAdapter(R.layout.community_item_member, mMemberBean);
        rv_member.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_member.setAdapter(mMemberAdapter);

        mMemberAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is captured here rather than the position, because the list may be
                // refilled before the user confirms.
                final MemberBean member = mMemberBean.get(position);

                new XPopup.Builder(MemberActivity.this)
                        .atView(view)  // 依附于所点击的View
                        .asAttachList(new String[]{"删除"},
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position1, String text) {
                                        new XPopup.Builder(MemberActivity.this)
                                                .asConfirm("提示", "是否要删除该人员",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                // The bean's position is looked up again at confirm
                                                                // time; -1 means it is no longer in the list and
                                                                // nothing is sent.
                                                                int index = mMemberBean.indexOf(member);
                                                                if (index >= 0) deleteMember(index);
                                                            }
                                                        })
                                                .show();
                                    }
                                })
                        .show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        //没数据时设置缺省页面
        View view = LayoutInflater.from(this).inflate(R.layout.nodata, null);
        mMemberAdapter.setEmptyView(view);
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        // Only iv_back is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //获取成员
    public void getMenmeberInfo() {

        if (mMemberBean != null) mMemberBean.clear();
        // Clearing and notifying first empties the visible list while the request runs.
        mMemberAdapter.notifyDataSetChanged();

        JSONObject mGetProprietorJsonobject = new JSONObject();
        try {
            // The body holds the stored email and the resident's phone, roomname and unitid; the
            // token is read from SpUtil.
            mGetProprietorJsonobject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            mGetProprietorJsonobject.put("phone", mProprietorDataBean.getPhone());
            mGetProprietorJsonobject.put("roomname", mProprietorDataBean.getRoomname());
            mGetProprietorJsonobject.put("unitid", mProprietorDataBean.getUnitid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept so that onDestroy can cancel this request.
        mGetProprietorDisposable = EasyHttp
                .post("/facex/api/v2/district/ownerAllRelative")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .upJson(mGetProprietorJsonobject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        //结束刷新
                        sl_member.finishRefresh();
                        // The list stays empty, because it was cleared before the request was
                        // sent.
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {

                        try {

                            JSONObject mGetProprietorJsonobject = new JSONObject(s);
                            // A missing status makes getInt throw, which jumps through the catch
                            // to the finally block with nothing added.
                            if (mGetProprietorJsonobject.getInt("status") == 0) {
                                JSONArray jsonArray = mGetProprietorJsonobject.getJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Only usertype "5" entries become members. The getString
                                        // and getInt calls throw on a missing field, which stops
                                        // parsing at that entry while the members added before it
                                        // stay in the list.
                                        if (jsonObject.getString("usertype").equals("5")) {
                                            MemberBean mMbuMember = new MemberBean();
                                            mMbuMember.setId(jsonObject.optString("id"));
                                            mMbuMember.setName(jsonObject.getString("name"));
                                            mMbuMember.setUniq_id(jsonObject.getInt("uniq_id"));
                                            mMbuMember.setPersonid(jsonObject.getString("personid"));
                                            mMbuMember.setUsertype(jsonObject.getString("usertype"));
                                            mMbuMember.setStarttime(jsonObject.getString("starttime"));
                                            mMbuMember.setEndtime(jsonObject.getString("endtime"));
                                            mMbuMember.setPhone(jsonObject.getString("phone"));
                                            mMbuMember.setPicurl(jsonObject.getString("picurl"));
                                            mMbuMember.setIsvip(jsonObject.getString("isvip"));
                                            mMbuMember.setUnitid(mProprietorDataBean.getUnitid());
                                            mMbuMember.setRoomname(mProprietorDataBean.getRoomname());
                                            mMemberBean.add(mMbuMember);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Ends the refresh and shows whatever was parsed.
                            getMenmeberInfoSuccess();
                        }
                    }
                });
    }

    /**
     * 获取成员成功
     */
    private void getMenmeberInfoSuccess() {
        //结束刷新
        sl_member.finishRefresh();
        // Hands the adapter the same mMemberBean list it already holds and redraws it.
        mMemberAdapter.setNewData(mMemberBean);
    }

    /**
     * 删除人员
     */
    private void deleteMember(int position) {
        // The member is identified by phone, usertype and id. position indexes mMemberBean as it
        // stands when the deletion is confirmed.
        final MemberBean member = mMemberBean.get(position);
        JSONObject mDeleteMemberJsobject = new JSONObject();
        try {
            mDeleteMemberJsobject.put("email", SpUtil.getString(getApplication(), "email", ""));
            mDeleteMemberJsobject.put("phone", mMemberBean.get(position).getPhone());
            mDeleteMemberJsobject.put("usertype", mMemberBean.get(position).getUsertype());
            mDeleteMemberJsobject.put("id", mMemberBean.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDeleteMemberDisposable = EasyHttp
                .post("/facex/api/v2/district/deleteDistrictPerson")
                .addInterceptor(mti)
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .upJson(mDeleteMemberJsobject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any transport or API error shows a fixed toast and leaves the list
                        // unchanged.
                        com.hjq.toast.ToastUtils.show("删除失败");
                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject mDeleteMemberJof = new JSONObject(s);
                            // Only status 0 removes the bean; any other status shows nothing and
                            // the member stays listed.
                            if (mDeleteMemberJof.getInt("status") == 0) {
                                com.hjq.toast.ToastUtils.show("删除成功");
                                //通知刷新列表
                                mMemberBean.remove(member);
                                mMemberAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mMemberBean != null) mMemberBean.clear();
        getMenmeberInfo();
    }
}
