/*
 * Listens to speech recognition for BTTexttoSpeech and uses speakerInput as both status line and
 * output. When speech begins it clears the field and shows a Listening... hint. On final results
 * it writes the first recognized string into the field. The other callbacks do nothing beyond null
 * checks on their arguments, so errors and partial results leave the field unchanged.
 */
package app.listeners;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.widget.EditText;

import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;

import util.NullChecks;

import java.util.ArrayList;

public final class SpeechRecognitionListener implements RecognitionListener {
    public final BTTexttoSpeech speech;

    public SpeechRecognitionListener(BTTexttoSpeech speech) {
        this.speech = speech;
    }

    @Override
    public void onBeginningOfSpeech() {
        EditText input = this.speech.speakerInput;
        NullChecks.checkNotNull(input);
        // The text is cleared before the hint is set, because an EditText shows its hint only
        // while it is empty.
        input.setText("");
        input = this.speech.speakerInput;
        NullChecks.checkNotNull(input);
        input.setHint("Listening...");
    }

    @Override
    public void onBufferReceived(byte[] bytes) {
        NullChecks.checkNotNullParameter(bytes, "bytes");
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int i) {
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        NullChecks.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        NullChecks.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        NullChecks.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public void onResults(Bundle bundle) {
        NullChecks.checkNotNullParameter(bundle, "bundle");
        // This key equals SpeechRecognizer.RESULTS_RECOGNITION, which holds the list of candidate
        // transcriptions.
        ArrayList arrayList = bundle.getStringArrayList("results_recognition");
        EditText input = this.speech.speakerInput;
        NullChecks.checkNotNull(input);
        NullChecks.checkNotNull(arrayList);
        // Only the first candidate is shown. An empty list makes get(0) throw
        // IndexOutOfBoundsException, and nothing here catches it.
        input.setText(((String)arrayList.get(0)));
    }

    @Override
    public void onRmsChanged(float f) {
    }
}
