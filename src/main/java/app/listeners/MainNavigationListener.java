/*
 * Opens the settings or recordings screen for the matching drawer menu item, then closes the
 * drawer on the start edge.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTAllRecording;
import com.ralroren.livemicrophonemic.screen.BTMain;
import com.ralroren.livemicrophonemic.screen.BTSetting;

public final class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final BTMain main;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any other item opens nothing but still closes the drawer, and true is returned for every
        // item, handled or not.
        if (item.getItemId() == R.id.nav_setting) {
            this.main.startActivity(new Intent(this.main, BTSetting.class));
        } else if (item.getItemId() == R.id.nav_recordings) {
            this.main.startActivity(new Intent(this.main, BTAllRecording.class));
        }
        this.main.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public MainNavigationListener(BTMain bTMain) {
        this.main = bTMain;
    }
}
