/*
 * Holds the running Application and one settings object in static fields set by onCreate, so any
 * code can reach both; before onCreate runs, both getters return null.
 */
package org.schabi.newpipe;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * The application: holds the running instance and the app's settings, and sets up FileDownloader,
 * which tube/A_FileDownloader downloads with.
 */
public class App extends Application {
    private static App app;
    private static FreeMusic freeMusic;

    public static App getApp() {
        return app;
    }

    public static FreeMusic getFreeMusic() {
        return freeMusic;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        freeMusic = new FreeMusic();
        // FileDownloader needs this setup before its first download.
        FileDownloader.setup(this);
    }
}
