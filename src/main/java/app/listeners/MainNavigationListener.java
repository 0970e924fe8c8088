package app.listeners;

import com.google.android.material.navigation.NavigationView;
import com.ralroren.livemicrophonemic.screen.BTMain;

public final class MainNavigationListener implements NavigationView.a_2 {
    public final BTMain main;

    public MainNavigationListener(BTMain bTMain) {
        this.main = bTMain;
    }
}
