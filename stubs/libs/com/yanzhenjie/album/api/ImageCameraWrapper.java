// Stand-in for Album's ImageCameraWrapper: takes one photo with the system camera and reports its local path.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumResultFragment;

public class ImageCameraWrapper {

    private final Context context;
    private Action<String> result;

    public ImageCameraWrapper(Context context) {
        this.context = context;
    }

    public ImageCameraWrapper onResult(Action<String> result) {
        this.result = result;
        return this;
    }

    public void start() {
        AlbumResultFragment.start(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), paths -> {
            if (result != null && !paths.isEmpty()) result.onAction(paths.get(0));
        });
    }
}
