package com.velsavex.backgroundmanagement.common.zxing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velsavex.backgroundmanagement.App;

import java.io.IOException;

/**
 * Decodes a QR code from an image picked from the media store.
 */
public class HtscCodeScanningUtil {

    //扫描二维码
    static Result scanImage(Uri uri){
        // Blocking I/O and decoding, so it runs on a background thread. Returns null when the
        // image cannot be loaded, holds no QR code, or fails checksum or format checks. Errors are
        // only printed.
        Result rawResult = null;
        try {
            Bitmap bitmap = getSmallerBitmap(MediaStore.Images.Media.getBitmap(App.getInstance().getContentResolver(), uri));
            if (null != bitmap) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width,height,pixels);
                BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));

                Reader reader = new QRCodeReader();
                try {
                     rawResult = reader.decode(bitmap1);
                } catch (NotFoundException | ChecksumException | FormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rawResult;
    }


    private static Bitmap getSmallerBitmap(Bitmap bitmap) {
        if(bitmap != null) {
            // size counts whole 160000-pixel units. For example, 1600x1200 = 1,920,000 gives size
            // 12 and a scale of 1/sqrt(12) ≈ 0.289, about 462x346 ≈ 160k pixels. Images under
            // 320000 pixels give size ≤ 1 and are returned unscaled.
            int size = bitmap.getWidth() * bitmap.getHeight() / 160000;
            if(size <= 1) {
                return bitmap;
            } else {
                Matrix matrix = new Matrix();
                matrix.postScale((float)(1.0D / Math.sqrt((double)size)), (float)(1.0D / Math.sqrt((double)size)));
                // Filtering smooths the downscaled image.
                Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                return result;
            }
        } else {
            return null;
        }
    }
}
