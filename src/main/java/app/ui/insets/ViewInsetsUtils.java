package app.ui.insets;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Helpers for views padded by window insets.
 */
public final class ViewInsetsUtils {
   /**
    * The owner of a view that BottomSheetInsetsListener pads by the window insets.
    */
   public interface InsetsCallback {
   }

   /**
    * The padding a view had before any insets; start and end follow the layout direction.
    */
   public static final class Padding {
      public final int start;
      public final int end;
      public final int bottom;

      public Padding(int start, int end, int bottom) {
         this.start = start;
         this.end = end;
         this.bottom = bottom;
      }
   }

   public static boolean isLayoutRtl(View view) {
      return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
   }
}
