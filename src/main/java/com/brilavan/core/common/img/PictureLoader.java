/*
 * Downloads an image from a URL on a new thread, decodes it with BitmapFactory, and reports
 * success or failure through a listener that HandlerUtil runs on the main thread. Each call starts
 * its own thread and nothing is cached, so asking twice for one URL downloads it twice.
 */
package com.brilavan.core.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brilavan.core.common.utils.HandlerUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PictureLoader {
    private static PictureLoader instance;

    /**
     * Both callbacks run on the main thread and receive the URL that was asked for, so one
     * listener can tell calls apart.
     */
    public interface PictureBitmapListener {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFail(String url, String msg);
    }

    public static PictureLoader getInstance() {
        if (instance == null) {
            instance = new PictureLoader();
        }
        return instance;
    }

    /** Loads the picture off the main thread and answers on it. */
    public void getPictureBitmap(Context context, final String url, final PictureBitmapListener listener) {
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Stays the message when the stream opens but decodeStream returns null because
                // the bytes are not a decodable image.
                String error = "Not a picture";
                try {
                    InputStream input = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                } catch (IOException e) {
                    // Network failures and malformed URLs both land here, since
                    // MalformedURLException is an IOException; the exception's text becomes the
                    // failure message.
                    error = e.toString();
                }
                // Copied into finals so the main-thread Runnable can capture them.
                final Bitmap result = bitmap;
                final String msg = error;
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoadSuccess(url, result);
                        } else {
                            listener.onLoadFail(url, msg);
                        }
                    }
                });
            }
        }.start();
    }
}
