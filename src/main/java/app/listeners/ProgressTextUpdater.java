/*
 * Runnable that sets BTMain's batteryLevelText to percent followed by "%": 42 becomes "42%", and a
 * null value shows "null%".
 */
package app.listeners;

import com.ralroren.livemicrophonemic.screen.BTMain;

public final class ProgressTextUpdater implements Runnable {
    public final BTMain activity;
    public final Integer percent;

    @Override
    public final void run() {
        this.activity.batteryLevelText.setText(this.percent + "%");
    }

    public ProgressTextUpdater(BTMain bTMain, Integer num) {
        this.activity = bTMain;
        this.percent = num;
    }
}
