/*
 * Runs a screen where the user enters a join code and a remark, attaches up to ten photos and
 * submits an application for the group id saved in preferences. Each picked photo is compressed on
 * an IO thread, Base64-encoded and uploaded. The server's image ID is stored in imageIdMap under
 * the photo's local path, and the path is appended to imgPath, which backs a three-column grid.
 * Deleting a photo sends its ID to the server and drops the path from both collections only after
 * the server confirms. Submitting posts the group id, code, remark and the IDs of the photos
 * uploaded so far.
 */
package com.velsavex.backgroundmanagement.company.personal.apply;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.ApplyImageAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.property.funtion.company.audits.CompanyBigimgActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyApplyActivity extends BaseActivity {
    /**
     * Filled in by CompanyApplyActivity_ViewBinding when ButterKnife.bind runs in onCreate; null
     * before that and after unbind.
     */
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_remake)
    EditText etRemake;
    @BindView(R.id.rv_addimg)
    RelativeLayout rvAddimg;

    /**
     * One interceptor instance is shared by the upload, delete and submit requests.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private ApplyImageAdapter applyImageAdapter;

    /**
     * Holds only the most recent encoded image and is overwritten by each compression result.
     */
    private String imgBase64;
    /**
     * Ordered local paths of photos the server has accepted. The grid adapter is given this list,
     * so a grid position is also an index into it.
     */
    private List<String> imgPath = new ArrayList<>();
    /**
     * Maps each accepted local path to the image ID returned by the upload, used for deletes and
     * for the submitted image_ids array.
     */
    private HashMap<String, Integer> imageIdMap = new HashMap<>();
    private RecyclerView rv_img;
    private LoadingPopupView mLoadingPopup;
    private String remark;
    private String join_code;
    private String groupid;
    /**
     * Each field keeps only the latest request of its kind, so onDestroy can cancel at most one
     * pending request per kind.
     */
    private Disposable upImgDisposable;
    private Disposable applyDisposable;
    private Disposable removeDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending, so its callback does not run after the screen has
        // finished.
        EasyHttp.cancelSubscription(upImgDisposable);
        EasyHttp.cancelSubscription(applyDisposable);
        EasyHttp.cancelSubscription(removeDisposable);
    }

    @Override
    protected void initView() {
        rv_img = findViewById(R.id.rv_img);
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no group id was saved, and that value is sent as-is
        // in every request body.
        groupid = SpUtil.getString(getApplication()
                , SharepreferenceString.GROUPID, "");

        // Album must be configured before the add tile opens the picker; MediaLoader supplies the
        // thumbnails through Glide.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());
    }

    @OnClick({R.id.iv_back, R.id.rv_addimg, R.id.tv_pass})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_addimg:
                // At ten accepted photos the picker is not opened; upImg also hides the add tile
                // at that count.
                if (imgPath.size() == 10) {
                    ToastUtils.show("最多只能上传10张图");
                } else {
                    Album.image(this) // Image selection.
                            .multipleChoice()
                            .camera(true)
                            .selectCount(1)
                            .onResult(new Action<ArrayList<AlbumFile>>() {
                                @Override
                                public void onAction(ArrayList<AlbumFile> result) {
                                    for (AlbumFile albumFile : result
                                    ) {
                                        String path = albumFile.getPath();
                                        // Each picked file is compressed and uploaded on its own;
                                        // the original path, not the compressed file, becomes the
                                        // key and the grid entry.
                                        initCompressorRxJava(path);
                                    }
                                }
                            })
                            .start();
                }
                break;
            case R.id.tv_pass:
                apply();
                break;


        }
    }


    private void initCompressorRxJava(final String path) {
        // Compresses at quality 30 on an IO thread and hands the file back on the main thread. A
        // compression error is only printed, so that photo is never uploaded or shown.
        new Compressor(this)
                .setQuality(30)
                .compressToFileAsFlowable(new File(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        imgBase64 = ImageUtil.imageToBase64(file.getPath());
                        upImg(imgBase64, path);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();

                    }
                });
    }

    /**
     * Builds a new adapter and layout manager on each call; upImg calls it after every accepted
     * upload, so the grid always wraps the current imgPath list.
     */
    public void initAdapter() {
        applyImageAdapter = new ApplyImageAdapter(R.layout.property_item_img, imgPath);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CompanyApplyActivity.this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_img.setLayoutManager(gridLayoutManager);
        rv_img.setAdapter(applyImageAdapter);
        applyImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // When the grid is full, the add tile is shown again right away, before
                        // the server answers the delete.
                        if (imgPath.size() == 10) {
                            if (rvAddimg.getVisibility() == View.GONE) {
                                rvAddimg.setVisibility(View.VISIBLE);
                            }
                        }
                        // Looks up the server ID through the tapped photo's path and turns it into
                        // text for the delete URL.
                        removeImg(imageIdMap.get(imgPath.get(position)) + "", position);
                        break;

                    case R.id.iv_data:
                        Intent intent = new Intent(CompanyApplyActivity.this, CompanyBigimgActivity.class);
                        // Passes the local path to the full-size viewer, animating from the tapped
                        // view as the shared element "sharedView".
                        intent.putExtra("pic", imgPath.get(position));
                        startActivity(intent
                                , ActivityOptions.makeSceneTransitionAnimation(CompanyApplyActivity.this, view, "sharedView").toBundle());
                        break;
                }
            }
        });
    }


    /**
     * Requires a non-empty join code, while the remark may be empty. The loading popup is
     * dismissed by both outcomes of the request.
     */
    public void apply() {
        join_code = etCode.getText().toString();
        remark = etRemake.getText().toString();
        if (TextUtils.isEmpty(join_code)) {
            ToastUtils.show("脸名专属码不能为空");
            return;
        }
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在提交").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupid);
            jsonObject.put("join_code", join_code);
            jsonObject.put("remark", remark);
            JSONArray jsonArray = new JSONArray();
            // The IDs follow HashMap iteration order, not upload order; i always equals the next
            // free index, so each put appends. For example, IDs 5 and 9 may go out as [5,9] or
            // [9,5].
            int i = 0;
            for (HashMap.Entry<String, Integer> entry : imageIdMap.entrySet()) {
                jsonArray.put(i, entry.getValue());
                i++;
            }
            jsonObject.put("image_ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a response with status 0 shows success and closes the screen; any other status just
        // dismisses the popup, leaving the form as it was.
        applyDisposable = EasyHttp.post("/facex/api/v1/property/join/applies")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        ToastUtils.show("提交失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject object = new JSONObject(s);
                            // A missing or non-numeric status makes getInt throw; the exception is
                            // caught and only printed.
                            if (object.getInt("status") == 0) {
                                ToastUtils.show("提交成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the group id and the Base64 image. On status 0 the returned data.ID is stored before
     * the path is added, so every path in the grid already has an ID to delete with.
     */
    public void upImg(String imgBase64, String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupid);
            jsonObject.put("imagebase64", imgBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        upImgDisposable = EasyHttp.post("/facex/api/v1/property/join/images")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("上传图片失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject res = new JSONObject(s);
                            if (res.getInt("status") == 0) {
                                ToastUtils.show("上传成功");
                                JSONObject data = res.getJSONObject("data");
                                imageIdMap.put(path, data.getInt("ID"));
                                imgPath.add(path);
                                // For example, nine photos already accepted plus this one makes
                                // ten, so the add tile is hidden until a delete.
                                if (imgPath.size() == 10) {
                                    rvAddimg.setVisibility(View.GONE);
                                }
                                initAdapter();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the path at the tapped position now, while position is still valid. The image ID goes
     * in the URL and the group id in the body.
     */
    public void removeImg(String image_id, int position) {
        final String removedPath = imgPath.get(position);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        removeDisposable = EasyHttp.delete("/facex/api/v1/property/join/image/" + image_id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("删除图片失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject res = new JSONObject(s);
                            if (res.getInt("status") == 0) {
                                ToastUtils.show("删除成功");
                                // The path was taken when the delete was requested, so later
                                // removals do not shift which image is removed.
                                imageIdMap.remove(removedPath);
                                imgPath.remove(removedPath);
                                // Hands the adapter the same list after removal so the grid
                                // redraws without the deleted photo.
                                applyImageAdapter.setNewData(imgPath);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Loads picker thumbnails with Glide; the AlbumFile overload just forwards the file's path to
     * the String overload.
     */
    public class MediaLoader implements AlbumLoader {

        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }


    }
}
