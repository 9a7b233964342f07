package com.renralor.singleradio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.renralor.singleradio.MyApplication;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Unit conversion and image loading.
 */
public class Utils {

    /**
     * Converts density-independent pixels to screen pixels for the context's display, e.g. 4dp is
     * 8px at 320 dpi.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Downloads the image at url with the app's OkHttp client on a background thread and shows it
     * in imageView on the UI thread. A null or empty url loads nothing; a failed download or an
     * undecodable body is only logged and leaves the view as it was.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = MyApplication.client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    Timber.e("Image request failed: %s %d", url, response.code());
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                if (bitmap == null) {
                    Timber.e("Image could not be decoded: %s", url);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                Timber.e(e, "Image download failed: %s", url);
            }
        }).start();
    }
}
