/*
 * Shows the details of one audit record whose id arrives as the "id" intent extra. initData starts
 * two independent GET requests that carry the bearer token and the stored group id. One returns
 * the record fields, which are parsed into an Audits object and rendered by getInfoSuccess. The
 * other returns proof image URLs, which getSuccess shows in a horizontal list. Both Disposables
 * are kept so that onDestroy can cancel whichever requests are still running.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Audits;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.statics.UserType;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HasAuditActivity extends BaseActivity {


    @BindView(R.id.cv_head)
    CircleImageView cvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_audittime)
    TextView tvAudittime;
    @BindView(R.id.rv_prove)
    RelativeLayout rvProve;
    /**
     * Created only when at least one proof URL arrives.
     */
    private proveAdapter mProveAdapter;
    @BindView(R.id.rl_prove)
    RecyclerView rlProve;
    @BindView(R.id.tv_usertype)
    TextView tvUsertype;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.rv_endtime)
    RelativeLayout rvEndtime;
    @BindView(R.id.lay_has_add_people)
    RelativeLayout layAddPeople;
    @BindView(R.id.txt_add_people)
    TextView txtAddName;

    private Audits audits;
    private String id;
    /**
     * One interceptor instance is shared by both requests.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private Disposable getInfoDisposable;
    /**
     * Replaced with a new list on each proves reply rather than cleared.
     */
    private List<String> picUrlList = new ArrayList<>();
    private Disposable getProveDisposable;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hasaudit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the back-icon click handler to this activity.
        ButterKnife.bind(HasAuditActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the requests keeps their callbacks from reaching views after the activity is
        // gone.
        if (getInfoDisposable != null)
            getInfoDisposable.dispose();
        if (getProveDisposable!=null){
            getProveDisposable.dispose();
        }
    }

    @Override
    protected void initData() {
        // Set by FailFragment's item click to the record id in string form.
        id = getIntent().getStringExtra("id");
        // The two requests finish in either order, and each one fills only its own views.
        getInfo(id);
        getProve();
    }

    public void getInfo(String id) {
        getInfoDisposable = EasyHttp.get("/facex/api/v2/district/audit/info")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", id)
                .params("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        getInfoFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // optInt gives 0 for a missing status, the same value that counts as
                            // success here.
                            int status = object.optInt("status");

                            if (status == 0) {
                                // getJSONObject throws JSONException if data is missing or is not
                                // an object, so that case goes to the catch below.
                                JSONObject jsonObject = object.getJSONObject("data");
                                if (jsonObject != null) {
                                    audits = new Audits();
                                    // Each field read with getString must be present or the whole
                                    // parse falls into the catch; fields read with optString fall
                                    // back to an empty string.
                                    audits.setId(jsonObject.optInt("id"));
                                    audits.setName(jsonObject.optString("name"));
                                    audits.setRoomname(jsonObject.getString("roomname"));
                                    audits.setAudit_status(jsonObject.getString("audit_status"));
                                    audits.setPhone(jsonObject.getString("phone"));
                                    audits.setUnitid(jsonObject.getString("unitid"));
                                    audits.setUsertype(jsonObject.getString("usertype"));
                                    audits.setCreated_at(jsonObject.getString("created_at"));
                                    audits.setPic_url(jsonObject.getString("pic_url"));
                                    audits.setAudited_at(jsonObject.optString("audited_at"));
                                    audits.setCardid(jsonObject.getString("cardid"));
                                    audits.setEndtime(jsonObject.optString("endtime"));
                                    audits.setRootName(jsonObject.optString("root_name"));
                                    audits.setRootPhone(jsonObject.optString("root_phone"));
                                }
                                getInfoSuccess(audits);

                            } else {
                                // Any other status is passed on as the code for the error-text
                                // lookup.
                                getInfoFail(String.valueOf(status));
                            }

                        } catch (JSONException e) {

                            // A parse error is only logged, so no toast is shown and the views
                            // stay empty.
                            e.printStackTrace();
                        }

                    }
                });


    }

    private void getInfoFail(String code) {

        // Integer.valueOf throws if the code is not numeric.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
    }

    private void getInfoSuccess(Audits audits) {
        // The added-by row is shown only when the user type equals "5", ignoring case.
        layAddPeople.setVisibility(audits.getUsertype().equalsIgnoreCase("5") ? View.VISIBLE : View.GONE);

        Glide.with(this).load(audits.getPic_url()).into(cvHead);
        tvName.setText(audits.getName());
        tvUnit.setText(audits.getUnitid() + " " + audits.getRoomname());
        tvPhone.setText(audits.getPhone());
        tvAudittime.setText(audits.getAudited_at());
        tvCreattime.setText(audits.getCreated_at());
        tvUsertype.setText(UserType.getRoleText(audits.getUsertype()));
        // The end-time row is shown only when the role text contains 租; otherwise it keeps its
        // layout visibility.
        if (UserType.getRoleText(audits.getUsertype()).contains("租")) {
            rvEndtime.setVisibility(View.VISIBLE);
            tvEndtime.setText(audits.getEndtime());
        }
        // audit_status must be numeric, and any value other than 1 or 2 leaves tvResult unchanged.
        int status = Integer.valueOf(audits.getAudit_status());
        switch (status) {
            case 1:
                tvResult.setText("审核成功");
                break;
            case 2:
                tvResult.setText("审核失败");
                break;
        }
        String cardId = audits.getCardid();
        // Keeps characters 0 to 3 and 12 to 15 with eight stars between them: "ABCDEFGHIJKLMNOPQR"
        // shows as "ABCD********MNOP", which also drops the last two characters, while ids shorter
        // than 16 characters are shown whole.
        if (cardId.length()>=16){
            tvIdcard.setText(cardId.substring(0, 4) + "********" + cardId.substring(12, 16));
        }else {
            tvIdcard.setText(cardId);
        }
        // The root fields were read with optString, so a missing name or phone shows as empty text
        // around the parentheses.
        txtAddName.setText(audits.getRootName()+"("+audits.getRootPhone()+")");

    }

    /**
     * Only the back icon is bound to this handler.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void getProve() {

        // Sends the id as district_audit_id, so initData must set id before it calls this method.
        getProveDisposable = EasyHttp.get("/facex/api/v2/district/audit/proves")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", SpUtil.getString(this, SharepreferenceString.GROUPID, ""))
                .params("district_audit_id", id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        ToastUtils.show("获取证明材料错误");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Unlike the info request, getInt here sends a missing status into the
                            // catch.
                            int status = object.getInt("status");
                            if (status == 0) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                // The new list for each reply becomes the adapter's backing data
                                // in getSuccess.
                                picUrlList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Log.i("test", "onSuccess: " + jsonObject.getString("pic_url"));
                                        // Every element must carry pic_url, or the loop stops in
                                        // the catch and none of the URLs are shown.
                                        picUrlList.add(jsonObject.getString("pic_url"));
                                    }
                                }
                                getSuccess(picUrlList);

                            } else {
                                ToastUtils.show("获取证明材料错误");
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getSuccess(List<String> urls) {
        // An empty reply leaves the proof section as the layout declares it.
        if (urls.size() == 0) {
            return;
        }
        rvProve.setVisibility(View.VISIBLE);
        rlProve.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is built for each reply instead of updating an existing one.
        mProveAdapter = new proveAdapter(R.layout.item_provesimg, urls);
        rlProve.setAdapter(mProveAdapter);

    }

    /**
     * Loads each URL string into the item's image view through Glide.
     */
    public class proveAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public proveAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.cv_prove);
            // Glide is tied to the activity, so image loads follow its lifecycle.
            Glide.with(HasAuditActivity.this).load(item).into(imageView);

        }


    }
}
