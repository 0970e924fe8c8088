/*
 * Waits for a view to attach, then unregisters itself and requests insets once, when the view can
 * receive them.
 */
package app.ui.insets;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsRequestOnAttachListener implements View.OnAttachStateChangeListener {
   @Override
   public void onViewAttachedToWindow(View view) {
      view.removeOnAttachStateChangeListener(this);
      ViewCompat.requestApplyInsets(view);
   }

   @Override
   public void onViewDetachedFromWindow(View view) {
   }
}
