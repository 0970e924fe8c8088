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
      public int gestureInsetBottom;
      // Whether the bottom, left and right edges are padded by the window insets
      public boolean paddingBottomSystemWindowInsets;
      public boolean paddingLeftSystemWindowInsets;
      public boolean paddingRightSystemWindowInsets;
      public int insetBottom;
      public int insetTop;
      /**
       * Height kept clear at the bottom of the sheet: the larger of the bottom and gesture insets.
       */
      public int bottomClearance;

      // Refreshes what depends on the stored insets after they changed
      public void updateBottomClearance(boolean animate) {
         bottomClearance = Math.max(insetBottom, gestureInsetBottom);
      }
   }
}
