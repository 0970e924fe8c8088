/*
 * Lists audio found on the device: onCreate colours the system bars, reads the shared "status"
 * flag into adsRemoved and, only when it is false, initialises Mobile Ads and posts a
 * BannerLoadRunnable onto the ad container. It then hooks the back button, looks up the
 * RecyclerView and starts a FileScanTask that is given this activity. Because adView is not
 * assigned in this file, each lifecycle method checks both adsRemoved and null before using it.
 * collectAudioFiles recursively appends mp3, wav and 3gp paths to audioPaths, which only ever
 * grows.
 */
package com.ralroren.livemicrophonemic.screen;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.BannerLoadRunnable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.ralroren.livemicrophonemic.R;

import app.base.BaseActivity;

import util.NullChecks;

import app.recordings.AudioAdapter;

import app.listeners.FileScanTask;
import app.listeners.PlayDeviceAdInitListener;

import app.handlers.ClickHandler;

import app.prefs.StatusPrefsHolder;

import java.io.File;
import java.util.ArrayList;


public final class BTPlayDevice
        extends BaseActivity {
    public static final int defaultValue;
    /**
     * Read once in onCreate; when true, the ad container is never touched and adView calls are
     * skipped.
     */
    public boolean adsRemoved;
    public FrameLayout adContainer;
    public AdView adView;
    public RecyclerView recyclerView;
    public AudioAdapter adapter;
    /**
     * Shared result list that collectAudioFiles appends to without clearing or removing
     * duplicates.
     */
    public ArrayList<String> audioPaths = new ArrayList<String>();
    public File folder;

    static {
        defaultValue = 0;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs API 21; drawing system bar backgrounds and clearing translucency are what let the
        // status bar colour show.
        if (Build.VERSION.SDK_INT >= 21)

        {
            Window win =getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setStatusBarColor(this.getResources().getColor(R.color.btplaydeivce));
        }
        setContentView(R.layout.btplaydevice);
        // The navigation bar colour is also limited to API 21 and up.
        if (Build.VERSION.SDK_INT >= 21)
        {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.a6));
        }
        StatusPrefsHolder.init(this);
        Boolean b = StatusPrefsHolder.readbool("status", false);
        NullChecks.checkNotNullValue(b, "readbool(\"status\", false)");
        boolean b2 = b.booleanValue();
        adsRemoved = b2;
        if (b2) {}
        else
        {

            MobileAds.initialize(this, PlayDeviceAdInitListener.INSTANCE);
            adContainer = findViewById(R.id.ad_view_container);
            NullChecks.checkNotNull(adContainer);

            // post runs the banner runnable on the UI thread after onCreate has returned.
            adContainer.post(new BannerLoadRunnable(this));
        }
        ImageView imageView = findViewById(R.id.back);
        // The back view is optional in the layout, so a missing one gets no listener.
        if (imageView != null) {
            imageView.setOnClickListener(new ClickHandler(this));
        }
        recyclerView = findViewById(R.id.recyclerView);
        FileScanTask fileScanTask = new FileScanTask(this);
        // The task is created with this activity after recyclerView has been assigned.
        fileScanTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!adsRemoved) {
            if (adView != null) {
                adView.destroy();
            }
        }
    }

    @Override
    public void onPause() {
        // pause() runs before super.onPause, resume() after super.onResume and destroy() after super.onDestroy.
        if (!adsRemoved) {
            if (adView != null) {
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adsRemoved) {
            if (adView != null) {
                adView.resume();
            }
        }
    }

    // Recursively adds the paths of mp3, wav and 3gp files below the given folder
    public final void collectAudioFiles(File file) {
        // An exception anywhere ends only this call, keeping the paths already added; an enclosing
        // call moves on to its next entry.
        try {
            // A null result, from a plain file or a folder that can't be read, adds nothing.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                // Holds the last valid index: an empty listing gives -1 and skips the loop, and
                // two entries give 1, visiting 0 and 1 before returning.
                int length = listFiles.length - 1;
                if (0 <= length) {
                    int i = 0;
                    while (true) {
                        // Recursing right away puts a subfolder's files ahead of the siblings that
                        // follow it.
                        if (listFiles[i].isDirectory()) {
                            NullChecks.checkNotNullValue(listFiles[i], "FileList[i]");
                            collectAudioFiles(listFiles[i]);
                        }
                        else {
                                String name = listFiles[i].getName();
                                NullChecks.checkNotNullValue(name, "FileList[i].name");
                                // Matching is case-sensitive on the file name, so "b.wav" is added
                                // and "B.WAV" is not.
                                if (!name.endsWith("mp3")) {
                                    String name2 = listFiles[i].getName();
                                    NullChecks.checkNotNullValue(name2, "FileList[i].name");
                                    if (!name2.endsWith("wav")) {
                                        String name3 = listFiles[i].getName();
                                        NullChecks.checkNotNullValue(name3, "FileList[i].name");
                                        if (name3.endsWith("3gp")) {
                                            audioPaths.add(listFiles[i].getPath());
                                        }
                                    }
                                    else {
                                        audioPaths.add(listFiles[i].getPath());
                                    }
                                }
                                else {
                                    audioPaths.add(listFiles[i].getPath());
                                }
                            }
                        // Returning at the last index ends the walk of this folder.
                        if (i == length) {
                            return;
                        }
                        i++;
                    }
                }
            }
        }
        catch (Exception e) {

        }
    }

}
