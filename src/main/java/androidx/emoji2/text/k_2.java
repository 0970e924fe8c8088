package androidx.emoji2.text;

/**
 * Runnable that several screens post; what it does depends on the screen handed in.
 */
public final class k_2 implements Runnable {
    public final Object target;

    public k_2(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.target instanceof com.ralroren.livemicrophonemic.screen.BTMicrophone) {
            // One timer tick is one second: extraCount1-3 are seconds, minutes and hours.
            com.ralroren.livemicrophonemic.screen.BTMicrophone mic = (com.ralroren.livemicrophonemic.screen.BTMicrophone) this.target;
            if (++mic.extraCount1 == 60) {
                mic.extraCount1 = 0;
                mic.extraCount2++;
            }
            if (mic.extraCount2 == 60) {
                mic.extraCount2 = 0;
                mic.extraCount3++;
            }
            mic.timeCountView.setText(String.format("%02d : %02d : %02d", mic.extraCount3, mic.extraCount2, mic.extraCount1));
            return;
        }
        if (this.target instanceof com.ralroren.livemicrophonemic.screen.BTMain) {
            // The home screen's banner, kept in the adView its onPause/onResume/onDestroy reach.
            com.ralroren.livemicrophonemic.screen.BTMain main = (com.ralroren.livemicrophonemic.screen.BTMain) this.target;
            main.adView = androidx.appcompat.widget.e1_2.loadBanner(main, main.adContainer);
            return;
        }
        if (this.target instanceof com.ralroren.livemicrophonemic.screen.BTMediaPlayer) {
            com.ralroren.livemicrophonemic.screen.BTMediaPlayer player = (com.ralroren.livemicrophonemic.screen.BTMediaPlayer) this.target;
            player.interstitialAd = androidx.appcompat.widget.e1_2.loadBanner(player, player.adContainer);
            return;
        }
        if (this.target instanceof com.ralroren.livemicrophonemic.screen.BTSplash) {
            // The splash is over: BTMain opens and the splash closes.
            com.ralroren.livemicrophonemic.screen.BTSplash splash = (com.ralroren.livemicrophonemic.screen.BTSplash) this.target;
            splash.startActivity(new android.content.Intent(splash, com.ralroren.livemicrophonemic.screen.BTMain.class));
            splash.finish();
            return;
        }
        if (this.target instanceof com.ralroren.livemicrophonemic.screen.BTTexttoSpeech) {
            // One timer tick is one second: 60 seconds wrap into a minute, 60 minutes into an hour.
            com.ralroren.livemicrophonemic.screen.BTTexttoSpeech speech = (com.ralroren.livemicrophonemic.screen.BTTexttoSpeech) this.target;
            if (++speech.seconds == 60) {
                speech.seconds = 0;
                speech.minutes++;
            }
            if (speech.minutes == 60) {
                speech.minutes = 0;
                speech.hours++;
            }
            speech.timeCountView.setText(String.format("%02d : %02d : %02d", speech.hours, speech.minutes, speech.seconds));
            return;
        }
        if (this.target instanceof com.ralroren.livemicrophonemic.screen.BTAllRecording) {
            // No recordings: the empty state (icon and text) shows instead of the list.
            com.ralroren.livemicrophonemic.screen.BTAllRecording screen = (com.ralroren.livemicrophonemic.screen.BTAllRecording) this.target;
            screen.iconView.setVisibility(android.view.View.VISIBLE);
            screen.titleView.setVisibility(android.view.View.VISIBLE);
            screen.recyclerView.setVisibility(android.view.View.GONE);
            return;
        }
    }
}
