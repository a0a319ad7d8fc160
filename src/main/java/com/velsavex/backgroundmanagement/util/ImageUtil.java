package com.velsavex.backgroundmanagement.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Converts pictures to and from the Base64 text that the server takes for photos and avatars.
 * UserInfo.avater holds either such text or an image URL; isBase64 tells them apart.
 */
public class ImageUtil {
    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/]+={0,2}$");

    /**
     * The file's bytes as Base64 without line breaks; null when the file can't be read.
     */
    public static String imageToBase64(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return fileToBase64(new File(path));
    }

    public static String fileToBase64(File file) {
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True for Base64 text, with or without a "data:image/...;base64," prefix; false for null,
     * "" and URLs.
     */
    public static boolean isBase64(String str) {
        if (str == null) {
            return false;
        }
        String body = stripPrefix(str).replaceAll("\\s", "");
        return !body.isEmpty() && body.length() % 4 == 0 && BASE64.matcher(body).matches();
    }

    /**
     * The decoded picture; null when the text is not a picture.
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(stripPrefix(base64), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The scale at which the picture in the file fills the screen's width, for showing long
     * pictures. orientation is the picture's rotation in degrees (0, 90, 180 or 270); at 90 and
     * 270 its height is what spans the screen. 1 when the file's size can't be read.
     */
    public static float getImageScale(Context context, String path, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = (orientation == 90 || orientation == 270) ? options.outHeight : options.outWidth;
        if (width <= 0) {
            return 1f;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (float) screenWidth / width;
    }

    private static String stripPrefix(String str) {
        int comma = str.indexOf(',');
        if (str.startsWith("data:") && comma > 0) {
            return str.substring(comma + 1);
        }
        return str;
    }
}
