/*
 * Fetches one page of invitation records for a record_id from the inviteRecords endpoint and lists
 * them in a bottom sheet, with the server's total count in the header. onCreate finds the views
 * and calls initData, which requests page 1. The layout manager, divider and adapter are only set
 * up in getInterViewSuccess, after a response with status 0 has been parsed into InterviewBean
 * objects. Until then, or when the status is not 0 or the JSON does not parse, the list has no
 * adapter and the header is unchanged. Dismissing the popup notifies the listener's onDismiss.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.InterviewBean;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseReconigtionPopup extends BottomPopupView {

    private RecyclerView rv_department;
    private TextView tv_amount;
    private InterviewAdapter interviewAdapter;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * A single interceptor instance that is attached to each request this popup sends.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Disposable getInterviewDisposable;
    private List<InterviewBean> interviewBeans = new ArrayList<>();
    /**
     * Sent as the pageno parameter. Only initData reads it, so the popup always requests page 1.
     */
    private int pageNo = 1;
    /**
     * The total record count reported by the server. It can be larger than the 50 rows fetched and
     * is shown in the header as received.
     */
    private int total;
    private String record_id;

    /**
     * record_id is sent as a query parameter. The listener must be non-null because dismiss calls
     * it.
     */
    public ChooseReconigtionPopup(@NonNull Context context, String record_id,OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        this.record_id = record_id;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_department = findViewById(R.id.rv_department);
        tv_amount = findViewById(R.id.tv_amount);
        // The request starts only after the views are found, because the success path writes to
        // rv_department and tv_amount.
        initData();
    }

    private void initData() {
        getInterview(String.valueOf(pageNo));
    }

    private void initAdapter() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_interview;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height at 660 in DensityUtils.COMPLEX_UNIT_MM, truncated to int.
        return (int) (DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 660, getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mOnItemClickListener.onDismiss();
    }

    public interface OnItemClickListener {
        void onDismiss();

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public class InterviewAdapter extends BaseQuickAdapter<InterviewBean, BaseViewHolder> {

        public InterviewAdapter(int layoutResId, @Nullable List<InterviewBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds the three parsed string fields of each record to their text views.
         */
        @Override
        protected void convert(BaseViewHolder helper, InterviewBean item) {
            helper.setText(R.id.tv_department, item.getDepartment());
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_interview, item.getIntervieweename());
        }
    }

    /**
     * Builds a GET with a Bearer token from UserInfo.token and the shared interceptor. It sends
     * the given page, a page size of 50, the group id stored under SharepreferenceString.GROUPID
     * (empty string if absent) and record_id. The callback parses the response body as JSON.
     */
    public void getInterview(String pageNo) {
        getInterviewDisposable = EasyHttp.get("/facex/api/v1/inviteRecords")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("pageno", pageNo)
                .params("pagesize", "50")
                .params("groupid", SpUtil.getString(mContext, SharepreferenceString.GROUPID, ""))
                .params("record_id", record_id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int status = jsonObject.getInt("status");
                            // Only status 0 is handled. Any other status leaves the list and the
                            // header as they were.
                            if (status == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                JSONArray array = object.getJSONArray("results");

                                // A fresh list replaces the field, so each response shows only its
                                // own page and does not append to an earlier one.
                                interviewBeans = new ArrayList<>();
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject s = array.getJSONObject(i);
                                        InterviewBean interviewBean = new InterviewBean();
                                        // Each result needs department, intervieweename and name
                                        // keys. getString throws JSONException when a key is
                                        // missing, which jumps to the catch below and skips
                                        // showing this page entirely.
                                        interviewBean.setDepartment(s.getString("department"));
                                        interviewBean.setIntervieweename(s.getString("intervieweename"));
                                        interviewBean.setName(s.getString("name"));
                                        interviewBeans.add(interviewBean);
                                    }
                                }
                                // total is read after the rows are built, so a missing total also
                                // aborts before anything is shown.
                                total = object.getInt("total");
                                getInterViewSuccess(interviewBeans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Sets up the layout manager, divider and adapter over the freshly parsed list, then writes
     * the header. For example, a total of 7 produces "访客身份（7条）".
     */
    private void getInterViewSuccess(List<InterviewBean> interviewBeans) {
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(divider);
        interviewAdapter = new InterviewAdapter(R.layout.company_item_interview, interviewBeans);
        rv_department.setAdapter(interviewAdapter);
        tv_amount.setText("访客身份（" + total + "条）");
        // Hands the adapter the same list it was just built with.
        interviewAdapter.setNewData(interviewBeans);
        View view = LayoutInflater.from(mContext).inflate(R.layout.nodata, null);
        // The inflated no-data view is what the adapter shows when the list is empty, for example
        // when results is an empty array.
        interviewAdapter.setEmptyView(view);

    }
}
