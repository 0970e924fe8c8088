/*
 * Lists recordings: onCreate colours the system bars, reads the "status" flag into adsRemoved, and
 * sets up ads only when that flag is false. It then wires the back button, looks up the
 * RecyclerView and starts a RecordingFolderTask that is given this activity. adView is never
 * assigned in this file, so the lifecycle methods forward pause, resume and destroy to it only
 * when ads are on and something has set it. collectAudioFiles walks a folder tree and appends
 * matching paths to the shared audioPaths list, which it never clears.
 */
package com.ralroren.livemicrophonemic.screen;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.ralroren.livemicrophonemic.R;

import app.base.BaseActivity;

import util.NullChecks;

import app.recordings.AllRecordingsAdapter;

import app.listeners.AdInitListener;
import app.listeners.RecordingFolderTask;
import app.listeners.ScreenSetupRunnable;

import app.handlers.ClickHandler;

import app.prefs.StatusPrefsHolder;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;


public final class BTAllRecording
  extends BaseActivity
{
  public static final int defaultValue;
  /**
   * Copied from the "status" preference in onCreate; when true, all ad setup and every adView call
   * is skipped.
   */
  public boolean adsRemoved;
  public RecyclerView recyclerView;
  public AllRecordingsAdapter adapter;
  public FrameLayout adContainer;
  public AdView adView;
  public ImageView iconView;
  public TextView titleView;
  public File folder;

  /**
   * Grows with each collectAudioFiles call in the order listFiles returns entries; walking the
   * same tree twice adds each path twice.
   */
  public ArrayList<String> audioPaths = new ArrayList<String>();

  static {
    defaultValue = 0;
  }

  @Override
  @SuppressLint({"MissingPermission"})
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Status bar colouring needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set with
    // translucency cleared for setStatusBarColor to take effect.
    if (Build.VERSION.SDK_INT >= 21)
    {
      Window window = this.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(this.getResources().getColor(R.color.purple_200));
    }
    setContentView(R.layout.btallrecording);
    if (Build.VERSION.SDK_INT >= 21)
    {
      getWindow().setNavigationBarColor(getResources().getColor(R.color.a3));
    }
    StatusPrefsHolder.init(this);
    Boolean b = StatusPrefsHolder.readbool("status", false);
    NullChecks.checkNotNullValue(b, "readbool(\"status\", false)");
    boolean b2 = b.booleanValue();
    this.adsRemoved = b2;
    // The ad branch below runs only when the preference reads false.
    if (b2) {}
    else
    {
      MobileAds.initialize(this, AdInitListener.instance);
      adContainer = findViewById(R.id.ad_view_container);
      NullChecks.checkNotNull(adContainer);
      // View.post queues the runnable on the UI thread, so it runs after onCreate returns rather
      // than inside it.
      adContainer.post(new ScreenSetupRunnable(this, 0));
    }

    this.iconView = findViewById(R.id.icon);
    this.titleView = findViewById(R.id.txt);
    ImageView imageView = findViewById(R.id.back);
    // The layout may lack a back view, so the listener is attached only when one is found.
    if (imageView != null) {
      imageView.setOnClickListener(new ClickHandler(this));
    }
    recyclerView = findViewById(R.id.recyclerView);
    RecordingFolderTask recordingFolderTask = new RecordingFolderTask(this);
    // recyclerView is already looked up when the task is created with this activity.
    recordingFolderTask.execute();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (!adsRemoved)
    {
      if (adView != null)
      {
        adView.destroy();
      }
    }
  }

  @Override
  public void onPause()
  {
    // pause() runs before super.onPause, while resume() runs after super.onResume and destroy() after
    // super.onDestroy.
    if (!adsRemoved)
    {
      if (adView != null)
      {
        adView.pause();
      }
    }
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (!adsRemoved)
    {
      if (adView != null)
      {
        adView.resume();
      }
    }
  }

  // Recursively adds the paths of mp3, wav and 3gp files below the given folder
  public final void collectAudioFiles(File folder)
  {
    // Any exception ends only the current call: paths added so far stay in audioPaths, and a
    // caller higher in the recursion carries on with its next entry.
    try
    {

      // listFiles returns null for a non-directory or an unreadable folder, and then nothing is
      // added.
      File[] FileList = folder.listFiles();
      if (FileList != null)
      {
        // length is the last index, so an empty folder gives -1 and skips the loop; three entries
        // give 2, visiting i = 0, 1 and 2 before the break.
        int length = FileList.length - 1;
        if (0 <= length)
        {
          int i = 0;
          while (true)
          {
            // A subfolder is walked before the next sibling, so its files land in audioPaths ahead
            // of later entries.
            if ((FileList[i]).isDirectory())
            {
              NullChecks.checkNotNullValue(FileList[i], "FileList[i]");
              collectAudioFiles(FileList[i]);
            }
            else
            {
                String name = FileList[i].getName();
                NullChecks.checkNotNullValue(name, "FileList[i].name");
                // The suffix test is case-sensitive and on the bare name: "a.mp3" is added,
                // "A.MP3" is not.
                if (!name.endsWith("mp3"))
                {
                  String name2 = FileList[i].getName();
                  NullChecks.checkNotNullValue(name2, "FileList[i].name");
                  if (!name2.endsWith("wav"))
                  {
                    String name3 = FileList[i].getName();
                    NullChecks.checkNotNullValue(name3, "FileList[i].name");
                    if (name3.endsWith("3gp"))
                      audioPaths.add(FileList[i].getPath());
                  }
                  else
                  {
                    audioPaths.add(FileList[i].getPath());
                  }
                }
                else
                {
                  audioPaths.add(FileList[i].getPath());
                }
              }
            if (i == length)
              break;
            ++i;
          }
          return;
        }
      }
    }
    catch (Exception e)
    {}
  }

}
