/*
 * Lists the notices for the stored email in a pull-to-refresh list, shows a notice's content on
 * tap and deletes it after confirmation on long press. Each onResume triggers autoRefresh, whose
 * listener asks the presenter for messages; getMessageSuccess rebuilds the adapter and getNull
 * shows the empty image. A delete shows a progress dialog and records curtime, and the delete
 * callbacks keep it up at least one second, show the result, and refresh again. The messages list
 * is shared by the refresh listener and both dialogs, which index into it by adapter position.
 */
package com.velsavex.backgroundmanagement.edu.funtion.message;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.MessageAdapter;
import com.velsavex.backgroundmanagement.bean.Message;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 校园公告查看删除界面
 */
public class MessageActivity extends BaseMVPActivity<MessagePresenter> implements MessageContract.View {

    private RecyclerView rvEmployee;
    private SmartRefreshLayout refresh;
    private MessageAdapter messageAdapter;
    /**
     * Latest list from getMessageSuccess; null before the first load, and adapter positions index
     * into it.
     */
    private List<Message> messages;
    private String email;
    private ImageView ivNodata;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Time the delete progress dialog appeared, used to keep it on screen for at least one second.
     */
    private long curtime;
    private long delaytime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the back and add click handlers are bound this way; the other views are looked up
        // in initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, including back from AddMessageActivity, so a
        // newly added notice appears.
        refresh.autoRefresh();
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        ivNodata = findViewById(R.id.iv_nodata);
        rvEmployee = findViewById(R.id.rv_employee);
    }

    @Override
    protected void initData() {
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");

        // setRefresher uses refresh, so initView must have assigned it before this runs.
        setRefresher();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new MessagePresenter();
    }

    @Override
    public void getMessageSuccess(List<Message> messages) {
        this.messages = messages;
        // The refresh indicator finishes after a 2000 ms delay.
        refresh.finishRefresh(2000);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // An empty list clears the rows of an earlier load and returns before any adapter is set.
        if (this.messages.size() == 0) {
            rvEmployee.setAdapter(null);
            return;
        }
        // A new adapter is made for each load, so both click listeners are attached to it every
        // time.
        messageAdapter = new MessageAdapter(this, this.messages);
        rvEmployee.setAdapter(messageAdapter);
        messageAdapter.setItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                messageDialog(position);
            }
        });
        messageAdapter.setLongClickListener(new MessageAdapter.OnLongClickListener() {
            @Override
            public boolean onLongClick(int position) {
                dialogShow(position);
                return true;
            }
        });
    }

    @Override
    public void getNull() {
        refresh.finishRefresh(2000);
        // The image stays until the next refresh hides it.
        ivNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void addMessageSuccess() {

    }

    @Override
    public void deleteMessageSuccess() {
        // Same one-second floor as the add screen: a reply 250 ms after curtime gives delaytime
        // 750.
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }

        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("删除成功").setConfirmText("OK").showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                // autoRefresh reloads the list so the deleted notice disappears.
                refresh.autoRefresh();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void getError(String code) {
        // Reports the mapped code as a toast only; no dialog is involved.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
    }

    @Override
    public void getFail(String code) {
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }

        new Handler().postDelayed(() -> {
            // In this screen a failed delete turns the progress dialog into an error dialog with
            // the mapped text, then reloads the list a second later.
            sweetAlertDialog.setTitleText("删除失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(code))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                refresh.autoRefresh();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void getMessageTypeSuccess(List<String> types) {

    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(MessageActivity.this, AddMessageActivity.class));
                break;
            default:

        }
    }

    private void setRefresher() {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The empty image is hidden at the start of each refresh and shown again by
                // getNull.
                ivNodata.setVisibility(View.GONE);
                mPresenter.getMessage(email);
                // On the first load messages is null and only the presenter's callback ends the
                // refresh; after that the adapter is fed again from the list in messages and the
                // indicator stops at once.
                if (messages == null) {
                    return;
                }
                if (messages.size() != 0) {
                    messageAdapter.refresh(messages);
                    refreshlayout.finishRefresh();
                }

            }
        });
    }

    /**
     * Shows the full content of the tapped notice in a custom dialog that its confirm text closes.
     */
    public void messageDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_info, null);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        TextView tvConfirm = view.findViewById(R.id.tv_comfirm);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // A colour of 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tvInfo.setText(messages.get(position).getContent());
        tvConfirm.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Asks for confirmation before deleting the long-pressed notice; the notice is taken from
     * messages before the dialog opens.
     */
    public void dialogShow(int position) {
        final Message message = messages.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.setTitleText("正在删除").show();
            // curtime is taken as the progress dialog appears and is the start point for the
            // one-second padding in deleteMessageSuccess and getFail.
            curtime = System.currentTimeMillis();
            // The id comes from the notice read at the long press and is sent together with the
            // email.
            mPresenter.deleteMessage(message.getId(), email);
        });
    }
}
