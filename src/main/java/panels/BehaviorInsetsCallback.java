package panels;

import app.ui.insets.ViewInsetsUtils;

/**
 * A bottom sheet's behaviour as BottomSheetInsetsListener sees it: which edges take the window
 * insets and the insets last stored.
 */
public final class BehaviorInsetsCallback implements ViewInsetsUtils.InsetsCallback {
   public final Behavior behavior;
   /**
    * When set, the bottom gesture inset is stored in the behaviour as well.
    */
   public final boolean gestureInsetsEnabled;

   public BehaviorInsetsCallback(Behavior behavior, boolean gestureInsetsEnabled) {
      this.behavior = behavior;
      this.gestureInsetsEnabled = gestureInsetsEnabled;
   }

   public static final class Behavior {
      // Bottom gesture inset
      public int l;
      // Whether the bottom, left and right edges are padded by the window insets
      public boolean n;
      public boolean o;
      public boolean p;
      // Bottom and top window insets
      public int r;
      public int s;
      /**
       * Height kept clear at the bottom of the sheet: the larger of the bottom and gesture insets.
       */
      public int bottomClearance;

      // Refreshes what depends on the stored insets after they changed
      public void K(boolean animate) {
         bottomClearance = Math.max(r, l);
      }
   }
}
