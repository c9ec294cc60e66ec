/*
 * Keeps the first Application instance in a static field; getApplication returns null until
 * onCreate has run.
 */
package com.syreria.stories.utils;

import android.app.Application;

public class EducationApp extends Application {
    public static EducationApp schoolApp = null;
    @Override
    public void onCreate() {
        super.onCreate();
        if (schoolApp == null)
            schoolApp = this;
    }
    public static EducationApp getApplication() {
        return schoolApp;
    }
}
