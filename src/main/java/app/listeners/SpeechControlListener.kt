/*
 * Handles clicks for the text-to-speech screen and picks its action by the mode fixed at
 * construction. Mode 0 copies plain clipboard text into the screen's input field. Mode 1 starts a
 * fresh speech recognizer whose results go to SpeechRecognitionListener. Any other mode toggles a
 * session of speaking, recording with playback, a running clock and an animation. All state is
 * kept on the BTTexttoSpeech instance: speakState, the recorder and track, the timer with its
 * second, minute and hour counters, and the animation. Separate listener instances built for the
 * same screen therefore act on the same state.
 */
package app.listeners

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech
import java.util.Locale
import java.util.Timer

class SpeechControlListener : View.OnClickListener {
    val `$context`: BTTexttoSpeech
    // 0: paste clipboard text, 1: start speech recognition, otherwise: toggle speaking and recording
    val `$v`: Int

    /**
     * Both fields are set only here. Every mode other than 0 and 1, for example 2, selects the
     * toggle branch.
     */
    constructor(btTexttoSpeech: BTTexttoSpeech, mode: Int) {
        `$v` = mode
        `$context` = btTexttoSpeech
    }

    override fun onClick(v1: View?) {

        when (`$v`) {
            0 -> {
                val clipboard = `$context`.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // Pastes only when a clip exists and its description lists plain text; otherwise
                // the click does nothing. Only the first item of the clip is used.
                if (clipboard.hasPrimaryClip() && clipboard.primaryClipDescription!!.hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN
                    )
                ) {
                    val item = clipboard.primaryClip!!.getItemAt(0)
                    val pasteData = item.text.toString()

                    // Replaces the field's content rather than appending to it. The toggle branch
                    // later speaks whatever this field holds.
                    `$context`.speakerInput!!.setText(pasteData)
                }
            }
            1 -> {
                // A new recognizer is created on every click, after the previous one is destroyed;
                // its results go to SpeechRecognitionListener.
                `$context`.speechRecognizer?.destroy()
                `$context`.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(`$context`);
                val intent: Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                );
                // Asks for the device's default locale as a language tag, for example en-US.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                `$context`.speechRecognizer?.startListening(intent);
                `$context`.speechRecognizer?.setRecognitionListener(SpeechRecognitionListener(`$context`))
            }
            else -> {
                try {
                    // speakState is the on/off switch: 0 means idle, so this click starts,
                    // any other value stops.
                    if (`$context`.speakState == 0) {
                        try {
                            val inputText = `$context`.speakerInput!!.text.toString()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // On API 21 and above the four-argument speak is used, with the
                                // string constant passed as the utterance id. QUEUE_FLUSH in both
                                // forms drops anything still queued or being spoken.
                                `$context`.textToSpeech!!.speak(
                                    inputText, TextToSpeech.QUEUE_FLUSH, null,
                                    TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED
                                )
                            } else {
                                `$context`.textToSpeech!!.speak(inputText, TextToSpeech.QUEUE_FLUSH, null)
                            }

                            try {
                                // Recording and playback start together, and recording is set to
                                // true only if both calls succeed. A failure here is caught, so
                                // the timer and animation still start.
                                `$context`.audioRecord!!.startRecording()
                                `$context`.audioTrack!!.play()
                                `$context`.recording = true
                            } catch (e: Exception) {
                            }

                            try {
                                // This is a daemon timer that runs TimerTextTask first after one
                                // second and then every second. A new Timer is made on each start
                                // because a cancelled java.util.Timer cannot be scheduled again.
                                `$context`.timer = Timer("hello", true)
                                `$context`.timer?.schedule(
                                    TimerTextTask(`$context`),
                                    1000,
                                    1000
                                )
                            } catch (e: Exception) {
                            }

                            `$context`.micAnimation?.playAnimation()
                            `$context`.micAnimation?.loop(true)
                            `$context`.micAnimation?.setSpeed(2f)
                        } catch (e: Exception) {
                            Log.e("morgan", e.toString())
                        }

                        // Set after the inner try, so the state flips to 1 even when a step above
                        // threw and was logged.
                        `$context`.speakState = 1
                    } else {
                        `$context`.micAnimation?.loop(false)
                        try {
                            `$context`.audioRecord!!.stop()
                            `$context`.audioTrack!!.pause()
                            `$context`.recording = false
                        } catch (e: Exception) {
                        }

                        // Cancelling stops TimerTextTask. The counters are zeroed so the next
                        // start counts from 00:00:00 again, matching the text set below.
                        `$context`.timer!!.cancel()
                        `$context`.seconds = 0
                        `$context`.minutes = 0
                        `$context`.hours = 0
                        `$context`.micAnimation?.loop(false)
                        `$context`.micAnimation?.setEnabled(true)
                        `$context`.micAnimation?.setClickable(true)
                        `$context`.timeCountView!!.text =
                            "00:00:00"
                        `$context`.speakState = 0
                        // Stops the current utterance last, after the UI and counters have been
                        // reset.
                        `$context`.textToSpeech!!.stop()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }


}
