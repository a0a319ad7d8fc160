/*
 * Lists pending account-transfer requests, queried with the current UserInfo root account id and
 * the stored email, and lets the user accept or reject each one. Every return to the foreground
 * triggers a pull-to-refresh, which resets pageNo to 1 and calls getTransferEvent. Scrolling to
 * the end asks the adapter for more pages of 20. getTransferEvent parses each returned group into
 * a TransferEvent and appends it to transferEventList, the list the adapter draws from. Tapping an
 * item's button opens a confirm dialog, and a confirmed choice posts to the accept or cancel
 * endpoint, then drops that item from the shared list.
 */
package com.velsavex.backgroundmanagement.common.transfer;

import com.velsavex.backgroundmanagement.App;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.TransferEventAdapter;
import com.velsavex.backgroundmanagement.bean.TransferEvent;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealTransferEventActivity extends BaseActivity {
    @BindView(R.id.rc_transfer_event)
    RecyclerView rc_transfer_event;
    @BindView(R.id.srl_transfer_event)
    SmartRefreshLayout srl_transfer_event;
    TransferEventAdapter adapter;
    /**
     * 1-based page number shared by the refresh listener, the load-more listener and the request
     * callbacks. It is changed before a request is sent and read again when the response arrives.
     */
    int pageNo = 1;
    /**
     * Item count reported by the last successful page response. The load-more check divides it by
     * the page size of 20, so the two values must change together.
     */
    private int total;
    /**
     * Backing list handed to the adapter by reference, so every change here is followed by a
     * notifyDataSetChanged call.
     */
    private List<TransferEvent> transferEventList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_transfer;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Pull-to-refresh always restarts from page 1. The success callback then clears the list
        // before adding the new page.
        srl_transfer_event.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getTransferEvent();
            }
        });
        adapter = new TransferEventAdapter(R.layout.item_transfer_event, transferEventList);
        rc_transfer_event.setLayoutManager(new LinearLayoutManager(this));
        rc_transfer_event.setAdapter(adapter);
        // Only the reject view is told apart by id. A click on any other child view registered by
        // the adapter opens the accept dialog.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_reject) {
                    dialogShowDenyToMyAccount(position);
                } else {
                    dialogShowTransferToMyAccount(position);
                }
            }
        });

        // Passing the RecyclerView as the last argument lets the adapter watch that view's
        // scrolling and call onLoadMoreRequested near the end of the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                          @Override
                                          public void onLoadMoreRequested() {

                                              rc_transfer_event.postDelayed(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      // This uses integer division. With total = 45,
                                                      // total/20 = 2, so at pageNo 1 and 2 one more page
                                                      // is requested each time (pages 2 and 3). At pageNo
                                                      // 3 the adapter is told no more data exists, after
                                                      // 20 + 20 + 5 items are shown.
                                                      if (pageNo > total/20) {
                                                          adapter.loadMoreEnd();
                                                      } else {
                                                          pageNo++;
                                                          getTransferEvent();

                                                      }
                                                  }
                                              }, 100);
                                          }
                                      }, rc_transfer_event);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh shows the refresh header and fires the OnRefreshListener. The list therefore
        // reloads from page 1 every time the screen comes to the foreground, including the first
        // time.
        srl_transfer_event.autoRefresh();
    }

    /**
     * Sends a GET for page pageNo with a bearer token and the stored email, which is an empty
     * string when none is saved. The callback reads pageNo again to decide between replacing and
     * appending.
     */
    private void getTransferEvent() {
        String url = App.BASE_URL + "/facex/api/v1/account/transfer_group/list";
        OkGo.<String>get(url).headers("Authorization", "Bearer " + UserInfo.token)
                .params("transfer_root_account_id", UserInfo.root_account_id)
                .params("email", SpUtil.getString(this, SharepreferenceString.EMAIL, ""))
                .params("pageno",pageNo)
                .params("pagesize", 20)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optString("status");
                    // Both indicators are stopped before the status check, so a refresh or
                    // load-more spinner ends even when the server reports an error.
                    if (srl_transfer_event!=null){
                        srl_transfer_event.finishRefresh();
                    }
                    adapter.loadMoreComplete();
                    // On page 1 the old rows are dropped first, so a refresh replaces the list
                    // while later pages append to it.
                    if (pageNo==1){
                        transferEventList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if ("0".equals(status)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        total = data.optInt("total");
                        JSONArray transfer_groups = data.optJSONArray("transfer_groups");
                        // A missing or empty transfer_groups array adds no rows, but it still
                        // falls through to the notify and empty-view steps below.
                        if (transfer_groups!=null&&transfer_groups.length()>0){
                            for (int i = 0; i < transfer_groups.length(); i++) {
                                JSONObject obj = transfer_groups.getJSONObject(i);
                                TransferEvent transferEvent = new TransferEvent();
                                transferEvent.ID = obj.optInt("ID");
                                transferEvent.groupid = obj.optString("groupid");
                                transferEvent.root_account_id = obj.optInt("root_account_id");
                                transferEvent.transfer_root_account_id = obj.optInt("transfer_root_account_id");
                                transferEvent.status = obj.optInt("status");
                                transferEvent.company_name = obj.optString("company_name");
                                // backgroundName repeats company_name, and backgroundType is
                                // worked out from groupid by StringUtils.getGroupType.
                                transferEvent.backgroundName = transferEvent.company_name;
                                transferEvent.backgroundType = StringUtils.getGroupType(transferEvent.groupid);
                                transferEventList.add(transferEvent);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view is set again after each successful load. The adapter
                        // shows it only when transferEventList holds no items.
                        View view = LayoutInflater.from(DealTransferEventActivity.this).inflate(R.layout.item_no_transfer_event, null);
                        adapter.setEmptyView(view);
                    } else {
                        // Any status other than "0" leaves total unchanged and shows the server's
                        // message. On page 1 the list has already been cleared above.
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (srl_transfer_event!=null){
                    srl_transfer_event.finishRefresh();
                }
                // A failed later page steps pageNo back, so the next load-more asks for the same
                // page again. A failed page-1 request leaves the current rows in place.
                if (pageNo>1){
                    pageNo--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        // Bound to the back arrow only, so this just closes the screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Confirmation dialog for accepting the request at this adapter position. The item is looked
     * up when the dialog opens, not when confirm is tapped.
     */
    public void dialogShowTransferToMyAccount(int position) {
        final TransferEvent event = transferEventList.get(position);
        //创建对话框
        AlertDialog.Builder dialog = new AlertDialog.Builder(DealTransferEventActivity.this);
        View view = View.inflate(DealTransferEventActivity.this, R.layout.dailog_confrim, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_comfirm);
        confirm.setTextColor(Color.parseColor("#007AFF"));
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText("确定同意转移到本帐号下吗？");
        dialog.setView(view);
        AlertDialog inDialog = dialog.show();
        // A zero-colour drawable makes the dialog window transparent, leaving only the inflated
        // layout's own background visible.
        inDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        cancel.setOnClickListener(v -> inDialog.dismiss());

        // The dialog closes before the request is sent. The result is reported later by a toast
        // from accept.
        confirm.setOnClickListener(v -> {
            inDialog.dismiss();
            accept(event.ID, event);
        });
    }

    /**
     * Uses the same layout and flow as the accept dialog, with a different prompt. Confirm sends
     * the event's ID to deny.
     */
    public void dialogShowDenyToMyAccount(int position) {
        final TransferEvent event = transferEventList.get(position);
        //创建对话框
        AlertDialog.Builder dialog = new AlertDialog.Builder(DealTransferEventActivity.this);
        View view = View.inflate(DealTransferEventActivity.this, R.layout.dailog_confrim, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_comfirm);
        confirm.setTextColor(Color.parseColor("#007AFF"));
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText("确定拒绝此转移要求吗？");
        dialog.setView(view);
        AlertDialog inDialog = dialog.show();
        inDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        cancel.setOnClickListener(v -> inDialog.dismiss());

        confirm.setOnClickListener(v -> {
            inDialog.dismiss();
            deny(event.ID, event);
        });
    }

    /**
     * Posts the request ID and stored email as a JSON body to the cancel endpoint. With no error
     * callback, a network failure changes nothing on screen.
     */
    private void deny(int id, TransferEvent event) {
        String url = App.BASE_URL + "/facex/api/v1/account/transfer_group/cancel";
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("email", SpUtil.getString(this, SharepreferenceString.EMAIL, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(params.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                // Status "0" is the success code, as in the list request.
                                ToastUtils.show("处理成功");
                                // The handled request itself is removed, wherever the list now
                                // holds it.
                                transferEventList.remove(event);
                                adapter.notifyDataSetChanged();
                                // The empty view is reattached so it appears if this removal left
                                // the list empty.
                                View view = LayoutInflater.from(DealTransferEventActivity.this).inflate(R.layout.item_no_transfer_event, null);
                                adapter.setEmptyView(view);
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Sends the same request shape as deny, to the accept endpoint. On success the handled item is
     * taken out of transferEventList and the rows are redrawn.
     */
    private void accept(int id, TransferEvent event) {
        String url = App.BASE_URL + "/facex/api/v1/account/transfer_group/accept";
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("email", SpUtil.getString(this, SharepreferenceString.EMAIL, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(url).headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(params.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optString("status");
                    if ("0".equals(status)) {
                        ToastUtils.show("处理成功");
                        transferEventList.remove(event);
                        adapter.notifyDataSetChanged();
                        View view = LayoutInflater.from(DealTransferEventActivity.this).inflate(R.layout.item_no_transfer_event, null);
                        adapter.setEmptyView(view);
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
