/*
 * Runs a screen that plays the microphone through the speaker and records it to a file, while
 * showing Bluetooth state, a running clock and optional banner ads. onCreate builds an AudioRecord
 * and AudioTrack pair and starts a background thread that copies samples from one to the other
 * whenever the volatile passThroughActive flag is true; onPause and onDestroy clear that flag.
 * File recording uses a separate MediaRecorder: startRecording configures and starts it along with
 * a one-second timer, and stopRecording stops and releases it so the next start builds a fresh
 * recorder and file. Click, switch and seek-bar events go to listener classes that are handed this
 * activity.
 */
package com.ralroren.livemicrophonemic.screen

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.BannerLoadRunnable
import androidx.emoji2.text.ScreenRunnable

import com.google.android.gms.ads.AdView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.MobileAds
import com.ralroren.livemicrophonemic.R

import app.base.BaseActivity

import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import app.listeners.MicToggleListener
import app.listeners.MicrophoneClickListener
import app.listeners.MicrophoneInitListener
import app.listeners.MicrophoneSwitchListener
import app.listeners.RecordToggleListener
import app.listeners.SwitchToggleListener
import app.listeners.VolumeSeekBarListener

import app.prefs.StatusPrefsHolder

class BTMicrophone : BaseActivity() {
    /**
     * Read by the copy thread only while passThroughActive is true, so it must exist before the
     * flag is set; it stays null if construction in onCreate throws.
     */
    @JvmField
    var audioRecord: AudioRecord? = null
    @JvmField
    var audioTrack: AudioTrack? = null
    @JvmField
    var audioManager: AudioManager? = null
    var echoNoiseSwitch: Switch? = null
    @JvmField
    var audioRecordSwitch: Switch? = null
    var highQualitySwitch: Switch? = null
    @JvmField
    var micStartButton: LottieAnimationView? = null
    /**
     * Null between recordings: stopRecording releases and clears it, and startRecording creates a
     * new one when it finds null.
     */
    var mediaRecorder: MediaRecorder? = null
    /**
     * Always set together with a new recorder, so each recorder writes to its own timestamped .3gp
     * file inside recordingDirectory.
     */
    var outputFilePath: String? = null
    var recordingDirectory: String? = null
    @JvmField
    var readyToRecord = false
    @JvmField
    var elapsedTimer: Timer? = null
    @JvmField
    var elapsedSeconds = 0
    @JvmField
    var elapsedMinutes = 0
    @JvmField
    var elapsedHours = 0

    @JvmField
    @Volatile
    var passThroughActive = false
    /**
     * The copy thread checks the flag, not the audio objects, so the AudioRecord and AudioTrack
     * built earlier in this method must exist before anything sets passThroughActive.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This branch and the next run only on API 21 and later, where these Window colour setters
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = this.resources.getColor(R.color.btmicrophone)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.a4))
        }
        setContentView(R.layout.btmicrophone)
        try {
            // getExternalFilesDir returns null when external storage is unavailable; the !! then
            // throws, and the catch leaves mediaRecorder and outputFilePath null.
            recordingDirectory =
                getExternalFilesDir(null)!!.absolutePath + "/Live Microphone"
            val directory = File(recordingDirectory)
            // mkdirs also creates missing parents; its result isn't checked, so a failure surfaces
            // later, when prepare in startRecording throws IOException and that call returns.
            if (!directory.exists()) {
                directory.mkdirs()
            }
            mediaRecorder = MediaRecorder()
            // The first recording's file name; startRecording picks a new one for each later
            // recording.
            outputFilePath = "$recordingDirectory/recording${System.currentTimeMillis()}.3gp"
        } catch (e: Exception) {
            Log.e("moreau", "$e")
        }
        micStartButton = findViewById<LottieAnimationView>(R.id.mic_start)

        // Used by noiseReceiver to mute the music stream; mode and speakerphone go through
        // speakerAudioManager, fetched from the audio service further down.
        audioManager = getSystemService("audio") as AudioManager
        // getDefaultAdapter returns null on a device without Bluetooth; checkBluetoothStatus then
        // does nothing, and the !! in onResume throws into its catch.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val volumeSeekBar = findViewById<SeekBar>(R.id.volume_option)
        volumeSeekBar?.setOnSeekBarChangeListener(VolumeSeekBarListener(this))
        val baseRelativeLayout = findViewById<RelativeLayout>(R.id.layout44)

        // The info icon uses the same listener class with 1 in place of DEFAULT_VALUE.
        baseRelativeLayout.setOnClickListener(
            MicrophoneClickListener(this, DEFAULT_VALUE)
        )
        // init runs with this context before the read; a stored true under "status" disables ads,
        // which skips this block and leaves adViewContainer and adView null.
        StatusPrefsHolder.init(this)
        this.adsDisabled = StatusPrefsHolder.readbool("status", false)
        if (!adsDisabled) {
            MobileAds.initialize(
                this,
                MicrophoneInitListener()
            )
            adViewContainer = findViewById<FrameLayout?>(R.id.ad_view_container)
            // View.post runs BannerLoadRunnable on the UI thread after onCreate returns and the
            // container is attached.
            adViewContainer!!.post(BannerLoadRunnable(this))
        }
        val infoIcon = findViewById<ImageView?>(R.id.info)
        infoIcon?.setOnClickListener(MicrophoneClickListener(this, 1))
        bluetoothStatusView = findViewById<TextView?>(R.id.txt_bluetooth_status)
        try {
            try {
                // The buffer is the minimum the platform reports for the same rate, channel and
                // encoding values given to the constructor; unsupported values make
                // getMinBufferSize return a negative error code, and the constructor then throws
                // into the inner catch.
                val bufferSize: Int = AudioRecord.getMinBufferSize(8000, 16, 2)
                audioRecord = AudioRecord(
                    7,
                    8000,
                    16,
                    2,
                    bufferSize
                )
                AcousticEchoCanceler.isAvailable()
                val bufferSiz: Int = AudioTrack.getMinBufferSize(8000, 4, 2)
                // Sized by the matching AudioTrack.getMinBufferSize call; the copy thread feeds it
                // with write.
                audioTrack = AudioTrack(
                    3, 8000, 4, 2, bufferSiz,
                    1
                )
            } catch (e: Exception) {
                Log.e("moreau", "TobiasLind")
            }
            // The inner catch absorbs audio setup errors, so the Bluetooth label and toast still
            // appear when the audio objects fail.
            checkBluetoothStatus()
        } catch (e: Exception) {
            Log.e("Moreau", "$e")
        }

        val backNav = findViewById<ImageView?>(R.id.back)
        backNav?.setOnClickListener(RecordToggleListener(this, 1))
        speakerAnimation = findViewById<LottieAnimationView?>(R.id.speaker)
        timeCountView = findViewById<TextView?>(R.id.timeCountTV)
        try {
            speakerAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            // Speakerphone stays on for the life of the screen; onDestroy turns it off and
            // restores MODE_NORMAL.
            speakerAudioManager!!.isSpeakerphoneOn = true
            // Copies microphone input straight to the output while pass-through is active
            val audioThread: Thread =
                object : Thread() {
                    override fun run() {
                        try {
                            val audioBuffer = ShortArray(1024)
                            // The mode is set on the copy thread itself, once, before its loop
                            // begins.
                            speakerAudioManager!!.mode = 3
                            // The loop ends when the activity is destroyed. Any exception, such as
                            // a null audioRecord when the flag turns on, ends the thread earlier,
                            // and pass-through can't restart for this activity instance.
                            while (!this@BTMicrophone.isDestroyed) {
                                if (passThroughActive) {
                                    // read blocks until samples arrive and returns how many shorts
                                    // it read, up to 1024, and write sends exactly that count to
                                    // the track.
                                    val bytesRead =
                                        audioRecord!!.read(
                                            audioBuffer,
                                            0, audioBuffer.size
                                        )
                                    audioTrack!!.write(
                                        audioBuffer,
                                        0, bytesRead
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("moreau", "$e")
                        }
                    }
                }
            audioThread.start()
        } catch (e: Exception) {
            Log.e("moreau", "$e")
        }
        echoNoiseSwitch = findViewById<Switch?>(R.id.echonoiseswitch)
        audioRecordSwitch = findViewById<Switch?>(R.id.audiorecordswitch)
        highQualitySwitch = findViewById<Switch?>(R.id.highqualityswitch)
        echoNoiseSwitch?.setOnCheckedChangeListener(MicToggleListener(this))
        audioRecordSwitch?.setOnCheckedChangeListener(SwitchToggleListener(this))
        highQualitySwitch?.setOnCheckedChangeListener(MicrophoneSwitchListener())

        // The back arrow uses the same RecordToggleListener class with 1 instead of DEFAULT_VALUE.
        micStartButton?.setOnClickListener(
            RecordToggleListener(this, DEFAULT_VALUE)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag first keeps the copy thread from starting another read before the
        // objects below are stopped and released.
        passThroughActive = false
        try {
            // The empty catch absorbs a null audioRecord or one that was never initialised.
            audioRecord!!.stop()
        } catch (e: Exception) {
        }
        if (!this.adsDisabled) {
            if (adView != null) {
                adView!!.destroy()
            }
        }
        // Null when no recording has started; cancelling keeps the timer from posting to the view
        // after destruction.
        elapsedTimer?.cancel()
        speakerAudioManager?.mode = AudioManager.MODE_NORMAL
        speakerAudioManager?.isSpeakerphoneOn = false
        // Any exception in this block skips the steps after it.
        try {
            audioRecord!!.stop()
            audioTrack!!.pause()
            passThroughActive = false
            audioRecord!!.release()
            audioTrack!!.release()
        } catch (e: Exception) {
        }
    }

    @JvmField
    var liveState: Int = 0

    @JvmField
    var recordState = 0
    var speakerAudioManager: AudioManager? = null
    @JvmField
    var speakerAnimation: LottieAnimationView? = null
    @JvmField
    var timeCountView: TextView? = null
    var bluetoothAdapter: BluetoothAdapter? = null
    var bluetoothStatusView: TextView? = null
    @JvmField
    var adViewContainer: FrameLayout? = null
    @JvmField
    var adView: AdView? = null
    var adsDisabled: Boolean = false

    /**
     * The TimerTask runs on the Timer's own daemon thread, which can't touch views, so each tick
     * posts a ScreenRunnable to the UI thread: first after 1000 ms, then every 1000 ms. Each call
     * makes a new Timer and replaces elapsedTimer.
     */
    fun startTimer() {
        try {
            elapsedTimer = Timer("hello", true)
            elapsedTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    timeCountView!!.post(
                        ScreenRunnable(this@BTMicrophone)
                    )
                }
            }, 1000L, 1000L)
        } catch (e: Exception) {
        }
    }

    /**
     * Stops pass-through whenever the screen leaves the foreground; onResume doesn't restart it.
     */
    override fun onPause() {
        passThroughActive = false
        try {
            audioRecord!!.stop()
        } catch (e: Exception) {
        }
        if (!this.adsDisabled && adView != null) adView!!.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // A null bluetoothAdapter makes the !! below throw, and the catch leaves the label
            // unchanged.
            if (!this.adsDisabled && adView != null) adView!!.resume()
            // The label follows the adapter, which may have changed while the screen was away.
            if (bluetoothAdapter!!.isEnabled) {
                bluetoothStatusView!!.text = "Bluetooth is ON"
            } else {
                bluetoothStatusView!!.text = "Bluetooth is OFF"
            }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("WrongConstant")
    fun startRecording() {
        // stopRecording releases mediaRecorder and sets it to null, so a later recording gets a
        // new recorder and a new file name.
        try {
            if (mediaRecorder == null) {
                mediaRecorder = MediaRecorder()
                outputFilePath = "$recordingDirectory/recording${System.currentTimeMillis()}.3gp"
            }
            // MediaRecorder requires this order: source, then output format, then encoder and
            // file, then prepare and start. If a recording is already running, the recorder isn't
            // null, setAudioSource throws IllegalStateException, and the outer catch ends the call
            // silently.
            mediaRecorder!!.setAudioSource(1)
            mediaRecorder!!.setOutputFormat(1)
            mediaRecorder!!.setAudioEncoder(3)
            mediaRecorder!!.setOutputFile(outputFilePath)
            // A failure in prepare or start ends the call: no timer and no toast.
            try {
                mediaRecorder!!.prepare()
                mediaRecorder!!.start()
                startTimer()
            } catch (e: IllegalStateException) {
                return
            } catch (e: IOException) {
                return
            }
            Toast.makeText(
                getApplicationContext(), "Recording started...",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing when no recorder exists. MediaRecorder.stop throws a RuntimeException when no
     * valid audio was captured; the inner catch then logs it and skips the release, the null
     * reset, the label reset and the toast.
     */
    fun stopRecording() {
        try {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder!!.stop()
                    mediaRecorder!!.release()
                    mediaRecorder = null
                    timeCountView!!.text = "00:00:00"
                    Toast.makeText(
                        applicationContext, "Audio saved successfully",
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: RuntimeException) {
                    Log.e("moreau", "$e" + "TobiasLind")
                }
            }
        } catch (e: Exception) {
            Log.e("moreau", "$e" + "TobiasLind")
        }
    }

    /**
     * isEnabled is read twice, so normally exactly one branch runs, and only the OFF branch shows
     * the toast; a null adapter leaves the label as laid out.
     */
    fun checkBluetoothStatus() {
        try {
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter!!.isEnabled) {
                    bluetoothStatusView!!.text = "Bluetooth is ON"
                }
                if (!bluetoothAdapter!!.isEnabled) {
                    bluetoothStatusView!!.text = "Bluetooth is OFF"
                    Toast.makeText(
                        this,
                        "Please Turn On Bluetooth & Connect Bluetooth to Speaker",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * For AUDIO_BECOMING_NOISY it mutes the music stream with the volume UI shown; for
     * HEADSET_PLUG it reacts only when the "state" extra is 1, which defaults to 0 when absent.
     */
    @JvmField
    val noiseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "android.media.AUDIO_BECOMING_NOISY") {
                audioManager!!.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    AudioManager.FLAG_SHOW_UI
                )
                Toast.makeText(this@BTMicrophone, "noise", Toast.LENGTH_SHORT)
                    .show()
            } else if (intent.action == "android.intent.action.HEADSET_PLUG") {
                val state = intent.getIntExtra("state", 0)
                if (state == 1) {
                    Toast.makeText(
                        this@BTMicrophone, "hahhahhha",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    companion object {
        /**
         * Passed to the click and toggle listeners in place of a literal 0.
         */
        const val DEFAULT_VALUE = 0
    }
}
