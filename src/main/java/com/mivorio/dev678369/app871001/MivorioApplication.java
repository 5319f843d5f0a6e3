package com.mivorio.dev678369.app871001;

import android.app.Application;

/**
 * The manifest's application. getInstance gives the running instance to code that has no context
 * of its own, such as FileAssetProvider's error message.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
