// Stand-in for the Album library's entry point: picks images with the system picker/camera instead of its own album screens.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.AlbumCamera;
import com.yanzhenjie.album.api.ImageChoice;

/**
 * start() on a wrapper launches the system picker (Intent.ACTION_GET_CONTENT, offered together with
 * the camera when camera(true)) or the camera (ACTION_IMAGE_CAPTURE) from the given Context when it
 * is an Activity, through a headless {@link AlbumResultFragment}. The result is copied to files in
 * the app's cache dir and handed to onResult as local paths; nothing is delivered if the user backs
 * out. Tests can stand in for the user with {@link AlbumResultFragment#deliver}, which hands the
 * given paths to the request started last.
 */
public final class Album {

    private static AlbumConfig albumConfig;

    private Album() {
    }

    public static void initialize(AlbumConfig config) {
        albumConfig = config;
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    public static AlbumCamera camera(Context context) {
        return new AlbumCamera(context);
    }
}
