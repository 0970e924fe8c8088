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
