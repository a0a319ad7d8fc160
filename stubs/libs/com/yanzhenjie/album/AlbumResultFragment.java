// Part of the Album stand-in: a headless fragment that starts a picker/camera intent and turns its result into local file paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AlbumResultFragment extends Fragment {

    /** Gets the picked files' paths. */
    public interface Callback {
        void onPaths(List<String> paths);
    }

    private static final String TAG = "album-result";
    private static final int REQUEST = 0x0A1B;
    private static Callback pending;

    /** Starts the intent from the context if it is an Activity; the callback gets the result. */
    public static void start(Context context, Intent intent, Callback callback) {
        pending = callback;
        if (!(context instanceof Activity)) return;
        FragmentManager manager = ((Activity) context).getFragmentManager();
        AlbumResultFragment fragment = new AlbumResultFragment();
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        try {
            fragment.startActivityForResult(intent, REQUEST);
        } catch (ActivityNotFoundException e) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Hands these paths to the request started last (what a user's pick would do), once. */
    public static void deliver(List<String> paths) {
        Callback callback = pending;
        pending = null;
        if (callback != null) callback.onPaths(paths);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST) return;
        Activity activity = getActivity();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // A cancelled pick reports nothing here, while the library's wrappers can report it
        // through onCancel.
        if (resultCode != Activity.RESULT_OK || data == null || activity == null) return;
        List<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) addCopy(activity, clip.getItemAt(i).getUri(), paths);
        } else if (data.getData() != null) {
            addCopy(activity, data.getData(), paths);
        } else {
            Bundle extras = data.getExtras();
            Object photo = extras == null ? null : extras.get("data");
            if (photo instanceof Bitmap) {
                File file = newCacheFile(activity);
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    paths.add(file.getAbsolutePath());
                } catch (IOException ignored) {
                }
            }
        }
        if (!paths.isEmpty()) deliver(paths);
    }

    private static void addCopy(Context context, Uri uri, List<String> paths) {
        if (uri == null) return;
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        File file = newCacheFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            paths.add(file.getAbsolutePath());
        } catch (IOException | SecurityException ignored) {
        }
    }

    private static File newCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), "album");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + ".jpg");
    }
}
