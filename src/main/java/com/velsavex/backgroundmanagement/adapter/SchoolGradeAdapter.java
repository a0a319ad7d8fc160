/*
 * Lists grades, each row holding a horizontal nested list of its classes built by
 * SchoolGradeClassAdapter, and runs the class delete flow. A tap on a class's settings icon opens
 * an edit/delete menu. Delete goes through dialogShow for confirmation, then deleteClass sends the
 * request, and deleteSuccess or deleteFail closes the loading popup that deleteClass opened. A
 * successful delete removes the class from the shared GradeBean list and redraws every row. The
 * edit and set-teacher taps start other activities with the chosen class.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.EditClassNameActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.SchoolSetTeacherActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolGradeAdapter extends RecyclerView.Adapter<SchoolGradeAdapter.ViewHolder> {
    private List<GradeBean> mDataList;
    private Context context;
    /**
     * Read only while a row binds, so it must be set before rows bind, or be followed by a
     * refresh, to take effect.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Reassigned on every bind, so it refers only to the nested adapter of the most recently bound
     * grade row.
     */
    private SchoolGradeClassAdapter schoolGradeClassAdapter;
    // Disposable of the delete request
    private Disposable deleteDisposable;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Opened by deleteClass and dismissed by deleteSuccess or deleteFail; each delete replaces it
     * with a new popup.
     */
    private LoadingPopupView mLoadingPopup;

    public SchoolGradeAdapter(Context context, List<GradeBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.school_item_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int positions) {
        holder.tv_grade.setText(mDataList.get(positions).getName());
        // The grade settings icon reports the grade position and the tapped view to the external
        // listener.
        if (mItemClickListener != null) {
            holder.iv_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(positions,view);
                }
            });
        }
        // A new nested adapter is built on each bind over the grade's own class list, so removing
        // a class from that list and then refreshing this adapter rebuilds the nested row.
        holder.rv_class.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        schoolGradeClassAdapter = new SchoolGradeClassAdapter(R.layout.school_item_class,mDataList.get(positions).getClasses());
        holder.rv_class.setAdapter(schoolGradeClassAdapter);

        schoolGradeClassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position is the class within the grade and positions is the grade row;
                // together they locate one ClassBean in mDataList.
                switch (view.getId()){
                    case R.id.iv_setting:
                        final String[] optionlist = { "编辑","删除" };
                        XPopup.Builder builder = new XPopup.Builder(context);
                        builder.atView(view).asAttachList(optionlist, new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int index, String text) {
                                        // The menu choice is matched by its label text, so these
                                        // comparisons must stay identical to the strings in
                                        // optionlist.
                                        if(text.equals("删除")){
                                            dialogShow(positions,position);
                                        }else if(text.equals("编辑")){
                                            Intent intent = new Intent(context, EditClassNameActivity.class);
                                            // The edit screen receives the selected ClassBean
                                            // under the key "classBean".
                                            intent.putExtra("classBean",(Serializable)mDataList.get(positions).getClasses().get(position));
                                            context.startActivity(intent);
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.rv_settea:
                        Intent intent = new Intent(context, SchoolSetTeacherActivity.class);
                        // The class id is sent as a string extra under "class_id".
                        intent.putExtra("class_id", String.valueOf(mDataList.get(positions).getClasses().get(position).getId()));
                        context.startActivity(intent);
                        break;
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.isEmpty() ? 0 : mDataList.size();
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_setting;
        TextView tv_grade;
        RecyclerView rv_class;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_setting = (ImageView) itemView.findViewById(R.id.iv_setting);
            tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            rv_class = (RecyclerView) itemView.findViewById(R.id.rv_class);

        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position, View view1);
    }

    /**
     * Deletes one class on the server. It opens a loading popup and sends a DELETE for the class
     * id, with the stored group id as the JSON body and the bearer token as a header, then reports
     * through deleteSuccess or deleteFail. gradePosition and classPosition are used only
     * afterwards, to remove the local entry.
     */
    public void deleteClass(final int gradePosition, final int classPosition, int class_id){
        //创建加载对话框
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(context)
                .asLoading("正在删除");
        mLoadingPopup.show();

        JSONObject jsonObject = new JSONObject();
        // If the put fails, the body is sent without groupid; SpUtil is given an empty string as
        // the default when no group id is stored.
        try {jsonObject.put("groupid", SpUtil.getString(context, SharepreferenceString.GROUPID,""));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        deleteDisposable = EasyHttp.delete("/facex/api/v1/school/class/" + class_id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        deleteFail();
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonobject = new JSONObject(s);
                            // Only a status of 0 in the response body counts as success; any other
                            // status takes the same failure path as a transport error.
                            if (jsonobject.getInt("status")==0){
                                deleteSuccess(gradePosition,classPosition);
                            } else {
                                deleteFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void deleteFail() {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除失败");
    }

    private void deleteSuccess(int gradePosition ,int classPosition) {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        // Removes by index, so the positions must still point at the class that was confirmed in
        // the dialog.
        mDataList.get(gradePosition).getClasses().remove(classPosition);
        // A full refresh rebinds every grade row and, with it, that grade's nested class list.
        notifyDataSetChanged();
    }

    /**
     * Asks for confirmation through a custom view. Both buttons dismiss the dialog, and only
     * confirm goes on to deleteClass.
     */
    public void dialogShow(final int gradePosition,final int classPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //先得到构造器
        View dialogView = View.inflate(context, R.layout.dialog_delete, null);
        TextView tv_cancel = dialogView.findViewById(R.id.btn_cancel);
        TextView tv_confirm = dialogView.findViewById(R.id.btn_confirm);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        //这行代码是去掉对话框白色背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The class id is read at the moment of confirming, from the same grade and class
            // positions that deleteSuccess later uses for the local removal.
            deleteClass(gradePosition,classPosition,mDataList.get(gradePosition).getClasses().get(classPosition).getId());
        });
    }
}
