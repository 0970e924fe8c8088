/*
 * Applies window insets to a bottom sheet view. It records the top inset on the behavior. For each
 * side whose padding flag is set, it rebuilds padding from the initial padding plus the system
 * inset, swapping start and end in right-to-left layouts. With gesture insets enabled it stores
 * the mandatory gesture bottom inset, and either bottom flag calls updateBottomClearance(false).
 * Padding comes from the saved initial values on every pass, so repeated dispatches do not stack.
 */
package app.ui.insets;

import android.view.View;

import panels.BehaviorInsetsCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BottomSheetInsetsListener implements OnApplyWindowInsetsListener {
   public final ViewInsetsUtils.InsetsCallback sheet;
   public final ViewInsetsUtils.Padding initialPadding;

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      ViewInsetsUtils.InsetsCallback callback = sheet;
      ViewInsetsUtils.Padding padX = initialPadding;
      int start = padX.start;
      int end = padX.end;
      int bottom = padX.bottom;
      // The cast assumes the callback is a BehaviorInsetsCallback; any other implementation throws
      // ClassCastException here.
      BehaviorInsetsCallback bottomSheetBehaviour = (BehaviorInsetsCallback) callback;
      bottomSheetBehaviour.behavior.insetTop = insets.getSystemWindowInsetTop();
      boolean isLayoutRtl = ViewInsetsUtils.isLayoutRtl(view);
      int paddingBottom = view.getPaddingBottom();
      int paddingLeft = view.getPaddingLeft();
      int paddingRight = view.getPaddingRight();
      if(bottomSheetBehaviour.behavior.paddingBottomSystemWindowInsets) {
         bottomSheetBehaviour.behavior.insetBottom = insets.getSystemWindowInsetBottom();
         // Initial bottom padding 16 with a bottom inset of 48 gives padding 64.
         paddingBottom = bottom + bottomSheetBehaviour.behavior.insetBottom;
      }

      if(bottomSheetBehaviour.behavior.paddingLeftSystemWindowInsets) {
         // In right-to-left layout the left edge is the end, so end padding is used; in
         // left-to-right, start 8 plus a left inset of 24 gives 32.
         int horizontal = isLayoutRtl ? end : start;

         paddingLeft = horizontal + insets.getSystemWindowInsetLeft();
      }

      if(bottomSheetBehaviour.behavior.paddingRightSystemWindowInsets) {
         int horizontal = isLayoutRtl ? start : end;

         paddingRight = horizontal + insets.getSystemWindowInsetRight();
      }

      // Top padding is kept as it is, because the top inset is recorded on the behavior instead.
      view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
      if(bottomSheetBehaviour.gestureInsetsEnabled) {
         bottomSheetBehaviour.behavior.gestureInsetBottom = insets.getMandatorySystemGestureInsets().bottom;
      }

      if(bottomSheetBehaviour.behavior.paddingBottomSystemWindowInsets || bottomSheetBehaviour.gestureInsetsEnabled) {
         // Runs after padding and the gesture inset are stored, so the clearance update sees the
         // new values.
         bottomSheetBehaviour.behavior.updateBottomClearance(false);
      }

      // The insets are returned unconsumed, so child views still receive them.
      return insets;
   }

   public BottomSheetInsetsListener(ViewInsetsUtils.InsetsCallback sheet, ViewInsetsUtils.Padding initialPadding) {
      this.sheet = sheet;
      this.initialPadding = initialPadding;
   }
}
