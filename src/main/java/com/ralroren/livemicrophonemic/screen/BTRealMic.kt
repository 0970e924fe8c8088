/*
 * Runs a live pass-through screen that plays the microphone through the speaker, with Bluetooth
 * status, a clock, and optional banner and interstitial ads. Unlike BTMicrophone it writes no
 * file: startRecording starts the AudioRecord and AudioTrack and then sets the volatile
 * passThroughActive flag, and stopRecording stops them and clears it. A background thread started
 * in onCreate copies samples from record to track while the flag is set and exits when the
 * activity is destroyed. Every click listener here is a RealMicClickListener with a different
 * integer per view, and onDestroy stops audio before releasing it.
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

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.ralroren.livemicrophonemic.R

import app.base.BaseActivity

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.util.Timer
import java.util.TimerTask

import app.listeners.RealMicClickListener
import app.listeners.RealMicInitListener
import app.listeners.RealMicTimerRunnable
import app.listeners.RealMicToggleListener
import app.listeners.SwitchToggleListener
import app.listeners.VolumeSeekListener

import app.prefs.StatusPrefsHolder

class BTRealMic : BaseActivity() {
    /**
     * Created in onCreate after the copy thread starts; the thread only uses it once
     * passThroughActive is true, and startRecording sets that flag after starting this recorder.
     */
    var audioRecord: AudioRecord? = null
    var audioTrack: AudioTrack? = null
    @JvmField
    var audioManager: AudioManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null

    @JvmField
    var elapsedSeconds = 0

    @JvmField
    var elapsedMinutes = 0

    @JvmField
    var elapsedHours = 0
    @JvmField
    var adViewContainer: FrameLayout? = null
    @JvmField
    var adView: AdView? = null
    /**
     * Set by onAdLoaded and reset to null by onAdFailedToLoad; stays null when ads are disabled.
     */
    @JvmField
    var loadedInterstitial: InterstitialAd? = null
    @JvmField
    var adsDisabled: Boolean = false
    @JvmField
    var speakerAnimation: LottieAnimationView? = null
    @JvmField
    var timeCountView: TextView? = null

    @JvmField
    var elapsedTimer: Timer? = null

    var bluetoothStatusView: TextView? = null
    /**
     * AUDIO_BECOMING_NOISY mutes the music stream and then falls through to the toast.
     * HEADSET_PLUG with "state" 1 only shows the toast. Every other intent, or a plug event whose
     * state isn't 1 (a missing extra counts as 0), returns at once.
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
            } else if (intent.action != "android.intent.action.HEADSET_PLUG"
                || intent.getIntExtra("state", 0) != 1
            ) {
                return
            }
            Toast.makeText(
                this@BTRealMic, "noise",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    var echoNoiseSwitch: Switch? = null
    var highQualitySwitch: Switch? = null

    @JvmField
    var micStartButton: LottieAnimationView? = null

    @JvmField
    var liveState = 0

    /**
     * Unlike BTMicrophone, the copy thread starts before the AudioRecord and AudioTrack exist;
     * this works because the thread waits on passThroughActive, which only startRecording sets,
     * after both objects exist.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = this.resources.getColor(R.color.btrealmic)
        }
        setContentView(R.layout.btrealmic)
        audioManager = getSystemService("audio") as AudioManager
        val infoIcon = findViewById<RelativeLayout>(R.id.layout22)
        infoIcon.setOnClickListener(RealMicClickListener(this, 0))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.a5))
        }

        StatusPrefsHolder.init(this)
        this.adsDisabled = StatusPrefsHolder.readbool("status", false)
        if (!adsDisabled) {
            MobileAds.initialize(this, RealMicInitListener())
            adViewContainer = findViewById<FrameLayout?>(R.id.ad_view_container)
            // Posted once here with ZERO_VALUE; startTimer posts the same runnable class with 1 on
            // every tick.
            adViewContainer!!.post(RealMicTimerRunnable(this, ZERO_VALUE))
        }
        if (!adsDisabled) {
            // The load is asynchronous, so loadedInterstitial stays null until the callback fires
            // and goes back to null if loading fails.
            val adRequest: AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this, this.getResources().getString((R.string.admobintrestial)),
                adRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        loadedInterstitial = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        loadedInterstitial = interstitialAd
                    }
                })
        }
        val infoIcon1 = findViewById<ImageView?>(R.id.info)
        infoIcon1?.setOnClickListener(RealMicClickListener(this, 1))
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        try {
            // Speakerphone is turned on before any audio runs; onDestroy turns it off and restores
            // MODE_NORMAL.
            audioManager!!.isSpeakerphoneOn = true
            // Copies microphone input straight to the output while pass-through is active
            val audioThread: Thread =
                object : Thread() {
                    override fun run() {
                        try {
                            val audioBuffer = ShortArray(1024)
                            // The mode is set on the copy thread itself, once, before its loop
                            // begins.
                            audioManager!!.mode = 3
                            // The loop ends when the activity is destroyed. Any exception, such as
                            // a null audioRecord, returns earlier and ends pass-through for the
                            // life of the activity.
                            while (!this@BTRealMic.isDestroyed) {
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
                            // Any exception ends the thread silently, without logging.
                            return
                        }
                    }
                }
            audioThread.start()
        } catch (e: Exception) {
            Log.e("Pavel", "$e")
        }
        try {
            // If this block fails, audioRecord or audioTrack stays null; startRecording's !! then
            // throws into its empty catch before the flag is set, so pass-through never turns on.
            val bufferSize: Int = AudioRecord.getMinBufferSize(8000, 16, 2)
            audioRecord = AudioRecord(7, 8000, 16, 2, bufferSize)
            AcousticEchoCanceler.isAvailable()
            val bufferSiz: Int = AudioTrack.getMinBufferSize(8000, 4, 2)
            audioTrack = AudioTrack(
                3, 8000, 4, 2, bufferSiz,
                1
            )
        } catch (e: Exception) {
        }
        bluetoothStatusView = findViewById<TextView?>(R.id.txt_bluetooth_status)
        try {
            // Runs after bluetoothStatusView is found, because checkBluetoothStatus writes to it.
            checkBluetoothStatus()
        } catch (e: Exception) {
            Log.e("Henrik", "$e")
        }

        val backNav = findViewById<ImageView?>(R.id.back)
        backNav?.setOnClickListener(RealMicClickListener(this, 3))
        speakerAnimation = findViewById<LottieAnimationView?>(R.id.speaker)
        speakerAnimation?.playAnimation()
        // Called after playAnimation, this turns off looping, so the speaker animation plays only
        // once.
        speakerAnimation?.loop(false)
        timeCountView = findViewById<TextView?>(R.id.timeCountTV)
        val volumeSeekBar = findViewById<SeekBar?>(R.id.volume_option)
        volumeSeekBar?.setOnSeekBarChangeListener(VolumeSeekListener(this))

        micStartButton = findViewById<LottieAnimationView?>(R.id.mic_start)
        micStartButton?.setOnClickListener(RealMicClickListener(this, 2))

        /* switches started */
        echoNoiseSwitch =
            findViewById<Switch?>(R.id.echonoiseswitch)
        highQualitySwitch =
            findViewById<Switch?>(R.id.highqualityswitch)

        // The same SwitchToggleListener class serves BTMicrophone's audio-record switch.
        echoNoiseSwitch?.setOnCheckedChangeListener(SwitchToggleListener(this))
        highQualitySwitch?.setOnCheckedChangeListener(RealMicToggleListener())
    }

    @JvmField
    @Volatile
    var passThroughActive = false

    /**
     * A daemon Timer posts RealMicTimerRunnable with 1 to the UI thread, first after 1000 ms and
     * then every 1000 ms, because the task's own thread can't touch views. Each call replaces
     * elapsedTimer with a new Timer.
     */
    fun startTimer() {
        try {
            elapsedTimer = Timer("hello", true)
            elapsedTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    timeCountView!!.post(RealMicTimerRunnable(this@BTRealMic, 1))
                }
            }, 1000L, 1000L)
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        // stopRecording runs before the releases, so the recorder and track are stopped and the
        // flag is cleared before their native resources are freed; each ?. makes a release a no-op
        // when that object was never created.
        if (!adsDisabled && adView != null) adView!!.destroy()
        stopRecording()
        elapsedTimer?.cancel()
        audioRecord?.release()
        audioTrack?.release()
        audioManager?.mode = AudioManager.MODE_NORMAL
        audioManager?.isSpeakerphoneOn = false
        super.onDestroy()
    }

    /**
     * Audio is not stopped here. Pass-through keeps running until stopRecording is called or the
     * screen is destroyed.
     */
    override fun onPause() {
        if (!adsDisabled && adView != null) adView!!.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            if (!adsDisabled && adView != null) adView!!.resume()
            // The label follows the adapter, which may have changed while the screen was away.
            if (bluetoothAdapter!!.isEnabled) {
                bluetoothStatusView!!.text = "Bluetooth is ON"
            } else {
                bluetoothStatusView!!.text = "Bluetooth is OFF"
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The recorder and track start before the flag is set, so the copy thread's first read finds a
     * running recorder; a null object, or a failed start or play, leaves the flag false.
     */
    fun startRecording() {
        try {
            audioRecord!!.startRecording()
            audioTrack!!.play()
            passThroughActive = true
        } catch (e: Exception) {
        }
    }

    /**
     * The recorder is stopped and the track paused before the flag is cleared; an exception from
     * either call skips the flag change.
     */
    fun stopRecording() {
        try {
            audioRecord!!.stop()
            audioTrack!!.pause()
            passThroughActive = false
        } catch (e: Exception) {
        }
    }

    /**
     * Same logic as in BTMicrophone: only the OFF state shows the toast, and a null adapter leaves
     * the label as laid out.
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
                        this, "Please Turn On Bluetooth & Connect Bluetooth to Speaker",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Passed as the argument of the one-off RealMicTimerRunnable posted from onCreate.
         */
        const val ZERO_VALUE = 0
    }

    object ClockTask {
        const val INIT_MARKER = 0
    }
}
