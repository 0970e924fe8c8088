/*
 * Runs UI setup on the recordings activity. Kind 0 creates an AdView with the banner unit id and
 * makes it the only child of adContainer. It sizes the AdView as an anchored adaptive banner for
 * the current orientation, loads a request and attaches a BannerAdListener. Any other kind gives
 * recyclerView a vertical list and a new AllRecordingsAdapter over audioPaths. RecordingFolderTask
 * posts kind 1 after its scan finds paths.
 */
package app.listeners;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTAllRecording;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import app.recordings.AllRecordingsAdapter;

import util.NullChecks;

public final class ScreenSetupRunnable implements Runnable {
   /**
    * 0 builds the banner; every other value builds the list.
    */
   public final int kind;
   public final BTAllRecording screen;

   @Override
   public final void run() {
      switch(kind) {
         case 0: {
            BTAllRecording activity = this.screen;
            NullChecks.checkNotNullParameter(activity, "this$0");
            (activity.adView = new AdView(activity)).setAdUnitId(activity.getString(R.string.admobbanner));
            FrameLayout container = activity.adContainer;
            NullChecks.checkNotNull(container);
            // Clearing the container first keeps a single banner in it when this runs again.
            container.removeAllViews();
            FrameLayout container1 = activity.adContainer;
            NullChecks.checkNotNull(container1);
            container1.addView(activity.adView);
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // getMetrics fills metrics in place. density converts pixels to dp: for example, a
            // width of 1080 pixels at density 2.625 gives 411 dp after the int cast.
            defaultDisplay.getMetrics(metrics);
            float density = metrics.density;
            FrameLayout container2 = activity.adContainer;
            NullChecks.checkNotNull(container2);
            // The width is in pixels and is held as a float, so the division keeps fractions until
            // the int cast truncates them.
            float width = container2.getWidth();
            // Before layout the container has no width yet, so the screen width is used instead.
            AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) ((width == 0.0F ? metrics.widthPixels : width) / density));
            AdView adView = activity.adView;
            NullChecks.checkNotNull(adView);
            // The size is set before loadAd, since an AdView cannot load an ad without a size.
            adView.setAdSize(size);
            AdRequest.Builder builder = new AdRequest.Builder();
            // The request is built from a fresh builder with no extras.
            AdRequest request = new AdRequest(builder);
            AdView adView1 = activity.adView;
            NullChecks.checkNotNull(adView1);
            adView1.loadAd(request);
            AdView adView2 = activity.adView;
            NullChecks.checkNotNull(adView2);
            // BannerAdListener only null-checks load errors, so a failed load leaves the empty
            // AdView in the container.
            adView2.setAdListener(new BannerAdListener());
            return;
         }
         default: {
            BTAllRecording activity = this.screen;
            NullChecks.checkNotNullParameter(activity, "this$0");
            RecyclerView list = activity.recyclerView;
            NullChecks.checkNotNull(list);
            // A fixed size lets the list skip re-measuring itself when the adapter's contents
            // change.
            list.setHasFixedSize(true);
            RecyclerView list1 = activity.recyclerView;
            NullChecks.checkNotNull(list1);
            // Orientation 1 is vertical, and false keeps items in normal, non-reversed order.
            list1.setLayoutManager(new LinearLayoutManager(activity, 1, false));
            // The adapter gets the same audioPaths list the scan filled, and each run replaces any
            // earlier adapter.
            activity.adapter = new AllRecordingsAdapter(activity.audioPaths, activity);
            RecyclerView list2 = activity.recyclerView;
            NullChecks.checkNotNull(list2);
            list2.setAdapter(activity.adapter);
            return;
         }
      }
   }

   public ScreenSetupRunnable(BTAllRecording screen, int kind) {
      this.kind = kind;
      this.screen = screen;
   }
}
