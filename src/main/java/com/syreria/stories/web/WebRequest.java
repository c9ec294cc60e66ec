/*
 * Fetches a URL's whole body on a new thread and hands it to one of two listeners on the main
 * thread. Text callers get the body decoded as a String, and file callers get raw bytes plus the
 * tag, which they use as a file name.
 */
package com.syreria.stories.web;

import android.os.Handler;
import android.os.Looper;

import com.syreria.stories.utils.FileResponseListner;

import java.io.InputStream;
import java.net.URL;

public class WebRequest {
    public static void request(String url, String tag, WebResponseListner webListner, FileResponseListner fileListner) {
        // The Handler is bound to the main looper, so callbacks land there whatever thread calls
        // request.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            byte[] body = read(url);
            handler.post(() -> {
                if (webListner != null) {
                    // A non-null webListner wins and fileListner is then ignored; the body is
                    // decoded with the platform default charset.
                    webListner.onResponseReceived(body == null ? null : new String(body), url, tag);
                } else {
                    fileListner.onFileDownload(body, tag);
                }
            });
        }).start();
    }

    private static byte[] read(String url) {
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            // Any failure, including an HTTP error status that makes getInputStream throw, becomes
            // null.
            return null;
        }
    }
}
