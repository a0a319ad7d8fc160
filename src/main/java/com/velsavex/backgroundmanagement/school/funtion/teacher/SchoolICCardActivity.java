/*
 * Shows the IC cards bound to one student or teacher handed in through the launching Intent, and
 * lets the user unbind a card or change its remark. initView sets up the list adapter over the
 * shared cardList, reads which kind of person was passed, then calls getICCardList to load cards.
 * The unbind and remark dialogs each send one request and, when the server answers status "0",
 * call getICCardList again so cardList is rebuilt from the server. Each request carries the saved
 * email and a bearer token from UserInfo.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher;

import com.velsavex.backgroundmanagement.App;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CardListSchoolAdapter;
import com.velsavex.backgroundmanagement.bean.StudentBean;
import com.velsavex.backgroundmanagement.bean.TeacherBean;
import com.velsavex.backgroundmanagement.bean.UserCard;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolICCardActivity extends BaseActivity {

    private RecyclerView listCard;
    private CardListSchoolAdapter mAdapter;
    private StudentBean studentBean;
    private TeacherBean teacherBean;
    /**
     * Set once in initView from the Intent; it picks which bean is read, which endpoint is
     * queried, and whether the response data is parsed as one object or as an array.
     */
    private boolean is_student;
    /**
     * The adapter holds this same list, so any change to it must be followed by
     * notifyDataSetChanged; it is cleared and refilled on each load.
     */
    private final List<UserCard> cardList = new ArrayList<>();
    private final List<UserCard> deleteCardList = new ArrayList<>();

    @Override
    protected void initView() {
        listCard = findViewById(R.id.list_card);
        mAdapter = new CardListSchoolAdapter(R.layout.item_community_card, cardList);
        listCard.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listCard.setAdapter(mAdapter);

        // A click on the delete view of a row opens the unbind confirmation; a click on any other
        // child view opens the remark editor for that row's card.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.txt_card_delete) {
                    //解绑卡
                    dialogShow(position);
                } else {
                    //编辑
                    showEditRemarkDialog(cardList.get(position));
                }
            }
        });

        // Only the bean that matches this flag is read, and the other stays null; getICCardList
        // reads the id from the matching bean.
        is_student = getIntent().getBooleanExtra("is_student", false);
        if (is_student) {
            studentBean = (StudentBean) getIntent().getSerializableExtra("studentBean");
        } else {
            teacherBean = (TeacherBean) getIntent().getSerializableExtra("teacherBean");
        }
        // Runs after the Intent values are read, because the request needs is_student and the bean
        // id.
        getICCardList();
    }

    /**
     * 获取所选学生或老师的IC卡列表
     */
    private void getICCardList() {
        // The student endpoint returns a single card object in data, while the teacher endpoint
        // returns an array of cards.
        String path = App.BASE_URL + (is_student ? "/facex/api/v2/user/cardbag/school/students"
                : "/facex/api/v2/user/cardbag/school/teachers");
        OkGo.<String>get(path)
                .params("id", is_student ? String.valueOf(studentBean.getId()) : String.valueOf(teacherBean.getId()))
                .params("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""))
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Clearing before parsing means a non-"0" status or a parse error
                            // leaves an empty list instead of the previous cards.
                            cardList.clear();
                            JSONObject responseBody = new JSONObject(response.body());
                            String status = responseBody.optString("status");
                            // Only status "0" counts as success; any other value shows the
                            // server's message and leaves the list empty.
                            if ("0".equals(status)) {
                                if (is_student) {
                                    UserCard userCard = new UserCard();//添加学生信息
                                    // If data is missing, optJSONObject returns null and the next
                                    // line throws, which drops into the catch below with an empty
                                    // list.
                                    JSONObject data = responseBody.optJSONObject("data");
                                    userCard.setName(data.optString("name"));
                                    userCard.setPersonid(data.optString("personid"));
                                    userCard.setCardId(data.optString("card_id"));
                                    userCard.setRemark(data.optString("remark"));
                                    userCard.setIs_self(data.optBoolean("is_self"));
                                    userCard.setBind_count(data.optInt("bind_count"));
                                    // A card with bind_count 0 is dropped; for example a student
                                    // card with bind_count 0 leaves the list empty, so the empty
                                    // view is shown.
                                    if (userCard.getBind_count() != 0) {
                                        //只有卡绑定过人才展示
                                        cardList.add(userCard);
                                    }
                                } else {
                                    // optJSONArray returns null when data is missing or is not an
                                    // array, and the null check then leaves the list empty.
                                    JSONArray data = responseBody.optJSONArray("data");
                                    if (data != null && data.length() > 0) {
                                        for (int i = 0; i < data.length(); i++) {
                                            UserCard userCard = new UserCard();//添加老师信息
                                            JSONObject object = data.getJSONObject(i);
                                            userCard.setPersonid(object.optString("personid"));
                                            userCard.setCardId(object.optString("card_id"));
                                            userCard.setName(object.optString("name"));
                                            userCard.setIs_self(object.optBoolean("is_self"));
                                            userCard.setBind_count(object.optInt("bind_count"));
                                            userCard.setRemark(object.optString("remark"));
                                            if (userCard.getBind_count() != 0) {
                                                //只有卡绑定过人才展示
                                                cardList.add(userCard);
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(responseBody.optString("message"));
                            }
                            mAdapter.notifyDataSetChanged();
                            // The empty view only appears while cardList has no items, so it is
                            // set on every load, whether or not cards came back.
                            mAdapter.setEmptyView(LayoutInflater.from(SchoolICCardActivity.this).inflate(R.layout.no_ic_card_data_layout,null));
                        } catch (Exception e) {
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(LayoutInflater.from(SchoolICCardActivity.this).inflate(R.layout.no_ic_card_data_layout,null));
                        }

                    }
                });
    }

    /**
     * Asks for confirmation before unbinding the card at position i; nothing is sent unless the
     * confirm button is pressed.
     */
    public void dialogShow(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = View.inflate(this, R.layout.dailog_confrim, null);
        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView confrim = dialogView.findViewById(R.id.tv_comfirm);
        confrim.setTextColor(Color.BLACK);
        confrim.setText("确定解绑");
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        tvMessage.setText("确定解绑此卡？解绑后无法使用。");//解绑此卡
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.show();
        Window window = alertDialog.getWindow();
        // A transparent window background lets the custom layout draw its own look instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        confrim.setOnClickListener(v -> {
            alertDialog.dismiss();
            // The card is looked up by position when confirm is pressed, not when the dialog
            // opens.
            unbindCard(cardList.get(i).getCardId());
        });

    }

    /**
     * Sends a DELETE for the card id with the email in a JSON body; on status "0" it shows a
     * success toast and reloads the list, and on any other status it shows the server's message.
     */
    private void unbindCard(String cardId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>delete(App.BASE_URL + "/facex/api/v2/user/cardbag/school/" + cardId)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject responseBody = new JSONObject(response.body());
                            String status = responseBody.optString("status");
                            if ("0".equals(status)) {
                                ToastUtils.show("解绑成功");
                                getICCardList();
                            } else {
                                ToastUtils.show(responseBody.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_card_edit;
    }

    @Override
    protected void initData() {

    }



    /**
     * The generated SchoolICCardActivity_ViewBinding forwards debounced back-button clicks to this
     * method, which closes the screen.
     */
    @OnClick(R.id.iv_card_edit_back)
    public void onClick(View view) {
        if (view.getId()==R.id.iv_card_edit_back){
            finish();
        }
    }

    /**
     * On status "0" the list is reloaded.
     */
    private void modifyCardRemark(String personid, String cardID, String remark) {
        // The body carries personid, cardid, remark and the saved email, all taken from the caller
        // and preferences.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("personid", personid);
            jsonObject.put("cardid", cardID);
            jsonObject.put("remark", remark);
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call uses the v3 district endpoint, unlike the v2 cardbag endpoints above, and sets
        // the JSON content type header itself.
        OkGo.<String>put(App.BASE_URL + "/facex/api/v3/district/card/u_remark")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Logs the response object before parsing, which helps trace server
                        // replies while testing.
                        Log.d("SchoolICCard","response " +response.toString());
                        try {

                            JSONObject responseBody = new JSONObject(response.body());
                            String status = responseBody.optString("status");
                            if ("0".equals(status)) {
                                ToastUtils.show("修改成功");
                                getICCardList();
                            } else {
                                ToastUtils.show(responseBody.optString("message"));

                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * Opens a remark editor for one card; it cannot be dismissed by tapping outside, so only its
     * confirm or cancel buttons close it.
     */
    private void showEditRemarkDialog(UserCard userCard) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mBottomView = View.inflate(this, R.layout.dialog_bind_card, null);
        TextView tvConfirm = mBottomView.findViewById(R.id.txt_confirm_bind_card);
        TextView tvCancel = mBottomView.findViewById(R.id.txt_cancel_bind_card);
        EditText etRemark = mBottomView.findViewById(R.id.et_remark);
        builder.setView(mBottomView);
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        tvConfirm.setOnClickListener(v -> {
            String strRemark = etRemark.getText().toString();
            // An empty field keeps the dialog open and shows a prompt; text made only of spaces is
            // not empty to TextUtils.isEmpty, so it passes and is sent.
            if (TextUtils.isEmpty(strRemark)) {
                ToastUtils.show("请输入内容");
                return;
            }
            dialog.dismiss();
            // The UserCard was captured when the dialog opened, so a reload of cardList in the
            // meantime does not change which card is edited.
            modifyCardRemark(userCard.getPersonid(), userCard.getCardId(), strRemark);
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
    }

}
