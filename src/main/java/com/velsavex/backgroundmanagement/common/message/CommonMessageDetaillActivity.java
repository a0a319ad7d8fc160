/*
 * Shows one notice, either from a MessageBean passed in the intent or by searching the paged
 * notices list for a message id. A bean with no picture URL is shown as HTML text. A bean with a
 * picture switches to a layout where Glide loads the stored picture and, if present, a camera
 * picture. With only an id and a group id, getNoticeById fetches pages of 50 notices of type 4,
 * and mHandler moves pageNo on and repeats the request until the id is found or the pages run out.
 * A match fills the text and calls update to mark it read on the server.
 */
package com.velsavex.backgroundmanagement.common.message;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.MessageBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonMessageDetaillActivity extends BaseActivity {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    private MessageBean messageBean;
    @BindView(R.id.iv_original)
    CircleImageView ivOriginal;
    @BindView(R.id.iv_now)
    CircleImageView ivNow;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ly_notice)
    LinearLayout lyNotice;
    @BindView(R.id.tv_now)
    TextView tvNow;
    /**
     * The notice count the server last reported; together with pageNo it decides whether another
     * page exists.
     */
    private int total;
    /**
     * 1-based page index sent as "pageno"; only mHandler increments it.
     */
    private int pageNo = 1;
    private String id;
    private int id1;
    private String group_id;
    private Disposable getMessageDisposable;
    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_message_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the iv_back click through
        // CommonMessageDetaillActivity_ViewBinding.
        ButterKnife.bind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets the page back to 1 on every resume; a fetch already scheduled in mHandler then goes
        // on from page 2.
        pageNo=1;
    }

    @Override
    protected void initView() {

    }
    @Override
    protected void initData() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        Intent intent = getIntent();
        // A "content" extra takes priority; the "id" and "groupid" extras are read only when it is
        // absent.
        messageBean = (MessageBean) intent.getSerializableExtra("content");
        if (messageBean == null) {
            //消息id
            id = intent.getStringExtra("id");
            //groupid
            group_id = intent.getStringExtra("groupid");
            try {
                // Integer.valueOf throws for a null or non-numeric id, and the empty catch then
                // skips the lookup, leaving the screen without content.
                id1= Integer.valueOf(id);
                //先通过分页的接口找到这个通知并更新其已读状态
                getNoticeById(id1,group_id);
            }catch(Exception e){

            }

        } else {

            // getPicurl() must not return null here, since equals is called on it; an empty string
            // selects the text-only layout.
            if (messageBean.getPicurl().equals("")) {
                tvMessage.setText(Html.fromHtml(messageBean.getContent()));
            } else {
                tvMessage.setVisibility(View.GONE);
                lyNotice.setVisibility(View.VISIBLE);
                tvContent.setText(messageBean.getContent());
                Glide.with(this).load(messageBean.getPicurl()).apply(options).into(ivOriginal);
                // An empty camera URL hides the second picture and its label.
                if (messageBean.getCamurl().equals("")) {
                    ivNow.setVisibility(View.GONE);
                    tvNow.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(messageBean.getCamurl()).apply(options).into(ivNow);
                }
            }
        }

    }

    private void getNoticeById(int id, String getgroupid) {
        String email = SpUtil.getString(getApplicationContext(), SharepreferenceString.EMAIL, "");
        // Sent through OkGo with the full base URL and the current token, while update uses
        // EasyHttp with a relative path.
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/copconfig/notices")
                .params("groupid", getgroupid)
                .params("notice_type", 4)
                .params("pageno", pageNo)
                .params("pagesize", 50)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject result = new JSONObject(response.body());
                            String status = result.optString("status");
                            // The status is compared as a string; optString turns a numeric 0 into
                            // "0", so either form passes.
                            if ("0".equals(status)) {
                                JSONObject data = result.optJSONObject("data");
                                // If "data" is missing, data is null, this line throws, and the
                                // catch below ends the lookup without any message.
                                total = data.optInt("total");
                                JSONArray results = data.optJSONArray("results");
                                boolean isFind =false;
                                if (results != null && results.length() > 0) {
                                    for (int i = 0; i < results.length(); i++) {
                                        JSONObject object = results.getJSONObject(i);
                                        // optInt gives 0 when "id" is missing, so such an entry
                                        // matches only when the requested id is 0.
                                        if(object.optInt("id")==id){
                                            tvMessage.setText(Html.fromHtml(object.optString("content")));
                                            isFind = true;
                                            //更新这个通知的状态为已读
                                            update(id,getgroupid);
                                            break;
                                        }
                                    }
                                }
                                // If the id is not on this page and total shows more pages, the next
                                // page is tried after 1000 ms through mHandler.
                                if(!isFind && pageNo * 50 < total){
                                    // With total 120, page 1 reaches 50 and page 2 reaches 100,
                                    // both below 120, so page 3 is requested; after it 150 is not
                                    // below 120 and the search stops.
                                    mHandler.sendEmptyMessageDelayed(0,1000);
                                }
                            } else {
                                ToastUtils.show(result.optString("message"));
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only calls the superclass handler; no further page is
                        // scheduled, so the search stops there.
                        super.onError(response);
                    }

                });
    }

    /**
     * A Handler made without a Looper uses the looper of the thread that creates the activity, so
     * each page fetch starts on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // pageNo is incremented before the request, so each message fetches the next page.
            pageNo++;
            getNoticeById(id1,group_id);

        }
    };

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a scheduled page fetch from running after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
    public void update(int id,String groupid) {
        // The body is {"groupid": groupid} and the notice id goes in the path, so id 42 gives
        // ".../notices/42".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.put("/facex/api/v1/copconfig/notices/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int status = jsonObject.getInt("status");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
    }
}
