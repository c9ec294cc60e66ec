/*
 * Callback that receives a web response with its URL and tag.
 */
package com.syreria.stories.web;

public interface WebResponseListner {
    void onResponseReceived(String response, String URL, String TAG);
}
