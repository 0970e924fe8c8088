/*
 * Drives the bottom-sheet insets listener with one fixed set of window insets. It checks the
 * padding given to a bare view and the values written into a Behavior, in both left-to-right and
 * right-to-left layout. A third test counts the requestApplyInsets calls made by the attach
 * listener across attach, detach and reattach.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import app.ui.insets.BottomSheetInsetsListener;
import app.ui.insets.InsetsRequestOnAttachListener;
import app.ui.insets.ViewInsetsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import panels.BehaviorInsetsCallback;

/** Job 28: sheet insets. */
@RunWith(RobolectricTestRunner.class)
public class InsetsTest {
    /**
     * System window insets are left 24, top 30, right 40 and bottom 48; the mandatory gesture
     * inset adds 60 at the bottom only.
     */
    private final WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
            .setSystemWindowInsets(Insets.of(24, 30, 40, 48))
            .setMandatorySystemGestureInsets(Insets.of(0, 0, 0, 60)).build();

    @Test
    public void sheetPaddedFromFirstPaddingPlusInsets() {
        // Without the RTL support flag in the application info, the RTL layout direction set later
        // would not take effect, and the last padding check would see left-to-right values.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(1, 2, 3, 4);
        BehaviorInsetsCallback.Behavior behavior = new BehaviorInsetsCallback.Behavior();
        behavior.paddingBottomSystemWindowInsets = behavior.paddingLeftSystemWindowInsets = behavior.paddingRightSystemWindowInsets = true;
        BottomSheetInsetsListener listener = new BottomSheetInsetsListener(
                new BehaviorInsetsCallback(behavior, true), new ViewInsetsUtils.Padding(16, 8, 10));

        // The listener returns the same insets object it was given. The second call must leave the
        // padding unchanged, so padding does not pile up across passes.
        assertSame(insets, listener.onApplyWindowInsets(view, insets));
        listener.onApplyWindowInsets(view, insets);
        // Each padded side is the inset plus the matching Padding value, not the view's own 1 2 3
        // 4: left 24+16=40, right 40+8=48, bottom 48+10=58. Top has no flag and keeps 2.
        assertEquals("40 2 48 58", padding(view));
        // The expected bottom clearance is 60, matching the gesture inset rather than the 48
        // system bottom inset.
        assertEquals("30 48 60 60", behavior.insetTop + " " + behavior.insetBottom + " " + behavior.gestureInsetBottom + " " + behavior.bottomClearance);

        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        listener.onApplyWindowInsets(view, insets);
        // In RTL the 16 and 8 swap sides: left 24+8=32 and right 40+16=56, while bottom stays 58.
        assertEquals("32 2 56 58", padding(view));
    }

    @Test
    public void sidesWithTheirFlagOffKeepTheirPadding() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(1, 2, 3, 4);
        BehaviorInsetsCallback.Behavior behavior = new BehaviorInsetsCallback.Behavior();
        behavior.paddingLeftSystemWindowInsets = true;
        new BottomSheetInsetsListener(new BehaviorInsetsCallback(behavior, false),
                new ViewInsetsUtils.Padding(16, 8, 10)).onApplyWindowInsets(view, insets);
        assertEquals("40 2 3 4", padding(view));
        // With false as the callback's second argument, only insetTop gets a value and the three
        // bottom values stay 0.
        assertEquals("30 0 0 0", behavior.insetTop + " " + behavior.insetBottom + " " + behavior.gestureInsetBottom + " " + behavior.bottomClearance);
    }

    @Test
    public void insetsRequestedOnceWhenAttached() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int[] requests = {0};
        View view = new View(activity) {
            @Override
            public void requestApplyInsets() {
                requests[0]++;
                super.requestApplyInsets();
            }
        };
        view.addOnAttachStateChangeListener(new InsetsRequestOnAttachListener());
        assertEquals(0, requests[0]);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        // Only the first attach triggers a request, so detaching and reattaching must leave the
        // count at 1.
        assertEquals(1, requests[0]);
        content.removeView(view);
        content.addView(view);
        assertEquals(1, requests[0]);
    }

    private static String padding(View view) {
        return view.getPaddingLeft() + " " + view.getPaddingTop() + " " + view.getPaddingRight() + " "
                + view.getPaddingBottom();
    }
}
