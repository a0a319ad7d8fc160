// Stand-in for Album's ImageMultipleWrapper: picks up to selectCount images (system picker, optionally with the camera) and reports them as AlbumFiles.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumResultFragment;

import java.util.ArrayList;

public class ImageMultipleWrapper {

    private final Context context;
    private boolean camera = true;
    private int selectCount = Integer.MAX_VALUE;
    private Action<ArrayList<AlbumFile>> result;

    public ImageMultipleWrapper(Context context) {
        this.context = context;
    }

    /** Whether the camera is offered beside the picker. */
    public ImageMultipleWrapper camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public ImageMultipleWrapper selectCount(int count) {
        selectCount = count;
        return this;
    }

    public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public void start() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCount > 1);
        Intent intent = pick;
        if (camera) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        AlbumResultFragment.start(context, intent, paths -> {
            ArrayList<AlbumFile> files = new ArrayList<>();
            for (String path : paths) {
                // The system picker cannot cap how many images are chosen, so extra picks are
                // dropped here, where the library's album screen stops the user at selectCount.
                if (files.size() >= selectCount) break;
                files.add(new AlbumFile(path));
            }
            if (result != null) result.onAction(files);
        });
    }
}
