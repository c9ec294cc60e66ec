/*
 * Callback for list row taps, carrying an action code and a path.
 */
package com.syreria.stories.utils;

public interface OnAdapterItemClick {
    void onItemClick(int status,String data);
}
