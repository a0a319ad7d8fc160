// Stand-in for Album's camera step: Album.camera(context).image().
package com.yanzhenjie.album.api;

import android.content.Context;

public class AlbumCamera {

    private final Context context;

    public AlbumCamera(Context context) {
        this.context = context;
    }

    public ImageCameraWrapper image() {
        return new ImageCameraWrapper(context);
    }
}
