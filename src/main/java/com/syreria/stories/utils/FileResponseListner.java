/*
 * Callback that receives a downloaded file's bytes together with its name.
 */
package com.syreria.stories.utils;

public interface FileResponseListner {
    void onFileDownload(byte[] bytes, String fileName);
}
