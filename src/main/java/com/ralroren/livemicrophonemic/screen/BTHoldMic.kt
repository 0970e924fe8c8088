/*
 * An Android screen that sends live microphone sound to the audio output, can record the
 * microphone to a 3GP file, and shows whether Bluetooth is on. onCreate sets up the views, the ads
 * and a recording folder. It starts a background thread that copies AudioRecord reads into
 * AudioTrack writes whenever isLooping is true, and builds that record and track pair at 8000 Hz,
 * mono, 16-bit. Listener objects receive this activity and work through its shared fields.
 * stopAudioLoop clears isLooping, startRecording and stopRecording manage the MediaRecorder and
 * the timer, and onDestroy releases the audio objects and restores normal audio mode.
 */
package com.ralroren.livemicrophonemic.screen

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.AdView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.MobileAds
import com.ralroren.livemicrophonemic.R

import app.base.BaseActivity

import app.listeners.DialogClickListener
import app.listeners.HoldMicClickListener
import app.listeners.HoldMicInitListener
import app.listeners.HoldMicTimerRunnable
import app.listeners.HoldMicToggleListener
import app.listeners.HoldMicTouchListener
import app.listeners.MicToggleListener
import app.listeners.SwitchToggleListener
import app.listeners.VolumeSeekBarListener2

import app.prefs.StatusPrefsHolder

import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class BTHoldMic : BaseActivity() {
    @JvmField
    var adContainer: FrameLayout? = null
    @JvmField
    var micStartButton: LottieAnimationView? = null
    @JvmField
    var audioManager: AudioManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null
    @JvmField
    var readyToRecord = false
    @JvmField
    var timer: Timer? = null
    @JvmField
    var timeCountText: TextView? = null
    var bluetoothStatusText: TextView? = null
    var echoNoiseSwitch: Switch? = null
    @JvmField
    var audioRecordSwitch: Switch? = null
    var highQualitySwitch: Switch? = null
    @JvmField
    var recordState = 0
    var adsRemoved = false
    @JvmField
    var adView: AdView? = null
    @JvmField
    @Volatile
    var isLooping: Boolean = false
    @JvmField
    var audioRecord: AudioRecord? = null
    @JvmField
    var audioTrack: AudioTrack? = null
    var recordingPath: String? = null
    var mediaRecorder: MediaRecorder? = null
    @JvmField
    var speakerAnimation: LottieAnimationView? = null
    var recordingDir: String? = null
    @JvmField
    var liveState = 0
    /**
     * Time counters shown in timeCountText; stopRecording resets the displayed text but leaves
     * these three values as they are.
     */
    @JvmField
    var elapsedSeconds = 0
    @JvmField
    var elapsedMinutes = 0
    @JvmField
    var elapsedHours = 0

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.btholdmic)
        // navigationBarColor and statusBarColor exist only from API 21 (LOLLIPOP), so both window
        // blocks are gated on that level.
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = this.resources.getColor(R.color.a8)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = this.resources.getColor(R.color.btholdmic)
        }

        // init must run before readbool; with the "status" key missing the default false is read,
        // so ads load unless that flag was saved as true.
        StatusPrefsHolder.init(this)
        adsRemoved = StatusPrefsHolder.readbool("status", false)
        if (!adsRemoved) {
            MobileAds.initialize(this@BTHoldMic, HoldMicInitListener.INSTANCE)
            adContainer = findViewById(R.id.ad_view_container)

            // post queues the runnable on the main thread, so it runs after onCreate finishes
            // rather than inside it.
            adContainer!!.post(HoldMicTimerRunnable(this, 0))
        }
        val backButton = findViewById<RelativeLayout>(R.id.layout5)
        // Both back controls use the same listener class, told apart only by the codes 0 and 1.
        backButton.setOnClickListener(HoldMicClickListener(this, 0))

        val infoButton = findViewById<ImageView>(R.id.info)
        infoButton?.setOnClickListener(DialogClickListener(this))

        val backButton2 = findViewById<ImageView>(R.id.back)
        backButton2?.setOnClickListener(HoldMicClickListener(this, 1))

        // Initialize views
        speakerAnimation = findViewById(R.id.speaker)
        timeCountText = findViewById(R.id.timeCountTV)
        bluetoothStatusText = findViewById(R.id.txt_bluetooth_status)
        val volumeSeekBar = findViewById<SeekBar?>(R.id.volume_option)
        if (volumeSeekBar != null) {
            volumeSeekBar.setOnSeekBarChangeListener(VolumeSeekBarListener2(this))
        }

        micStartButton = findViewById(R.id.mic_start)
        if (micStartButton != null) {
            micStartButton!!.setOnTouchListener(HoldMicTouchListener(this))
        }
        // getDefaultAdapter returns null on a device without Bluetooth; checkBluetoothStatus then
        // does nothing.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        try {
            // If any step in this block throws, for example getExternalFilesDir returning null,
            // the catch leaves recordingDir, mediaRecorder and recordingPath null.
            recordingDir = (getExternalFilesDir(null)!!.absolutePath + "/Live Microphone")
            val holdmic = File(recordingDir!!)
            if (!holdmic.exists()) {
                holdmic.mkdirs()
            }
            mediaRecorder = MediaRecorder()
            // The first recording's file name, e.g. ".../Live Microphone/recording12345.3gp" for a
            // millis value of 12345; startRecording picks a new one for each later recording.
            recordingPath = "$recordingDir/recording${System.currentTimeMillis()}.3gp"
        } catch (e: Exception) {
        }
        try {
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager!!.setSpeakerphoneOn(true)
            // Pumps microphone input straight to the output while looping is on
            object : Thread() {
                override fun run() {
                    try {
                        // 1024 shorts is 2048 bytes, which at 8000 samples per second is 1024 /
                        // 8000 = 0.128 s of audio per read.
                        val buffer = ShortArray(1024)
                        audioManager!!.setMode(AudioManager.MODE_IN_COMMUNICATION)
                        // The loop ends when the activity is destroyed.
                        while (!this@BTHoldMic.isDestroyed) {
                            if (isLooping) {
                                val bufferRead = audioRecord!!.read(buffer, 0, buffer.size)
                                // Only bufferRead samples are written, so a short read plays just
                                // the filled part of the buffer.
                                audioTrack!!.write(buffer, 0, bufferRead)
                            }
                        }
                    } catch (t: Exception) {
                    }
                }
            }.start()
        } catch (e: Exception) {
        }
        try {
            // getMinBufferSize returns a size in bytes for this rate and format, and it is passed
            // straight to the constructor as the capture buffer size.
            val minBuffer = AudioRecord.getMinBufferSize(
                8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )
            audioRecord =
                AudioRecord(7, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer)
            AcousticEchoCanceler.isAvailable()
            val minBufferSize = AudioTrack.getMinBufferSize(
                8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )
            // Playback uses the same rate, channel count and encoding as capture, so samples pass
            // from read to write with no conversion.
            audioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                AudioTrack.MODE_STREAM
            )
            checkBluetoothStatus()
        } catch (e: Exception) {
        }

        try {
            // Runs again outside the audio setup block, so the status text is still set when that
            // block throws before its own call; when setup succeeds, this is the second call.
            checkBluetoothStatus()
        } catch (e: Exception) {
        }
        echoNoiseSwitch = findViewById<Switch>(R.id.echonoiseswitch)
        audioRecordSwitch = findViewById<Switch>(R.id.audiorecordswitch)
        highQualitySwitch = findViewById<Switch>(R.id.highqualityswitch)

        // findViewById returns null when the layout has no such id, so each listener is attached
        // only to a switch that exists.
        if (echoNoiseSwitch != null) {
            echoNoiseSwitch!!.setOnCheckedChangeListener(SwitchToggleListener(this))
        }
        if (audioRecordSwitch != null) {
            audioRecordSwitch!!.setOnCheckedChangeListener(MicToggleListener(this))
        }
        if (highQualitySwitch != null) {
            highQualitySwitch!!.setOnCheckedChangeListener(HoldMicToggleListener.INSTANCE)
        }
    }

    /**
     * The two isEnabled checks are separate: the ON text needs no toast, while the OFF text also
     * shows a long toast asking the user to connect a speaker. A null adapter or a null text view
     * leaves everything unchanged.
     */
    fun checkBluetoothStatus() {
        try {
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter!!.isEnabled) {
                    bluetoothStatusText!!.setText("Bluetooth is ON")
                }
                if (!bluetoothAdapter!!.isEnabled()) {
                    bluetoothStatusText!!.setText("Bluetooth is OFF")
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

    fun startTimer() {
        try {
            // The second argument makes the timer thread a daemon. The task first runs after 1000
            // ms and then every 1000 ms.
            timer = Timer("hello", true)
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask.run executes on the timer thread, so the view update is posted to
                    // run on the main thread.
                    timeCountText!!.post(HoldMicTimerRunnable(this@BTHoldMic, 1))
                }
            }, 1000, 1000)
        } catch (e: Exception) {
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        if (!adsRemoved) {
            if (adView != null) adView!!.destroy()
        }
        // Clears isLooping and halts the record and track before they are released below.
        stopAudioLoop()
        timer?.cancel()
        audioRecord?.release()
        audioTrack?.release()
        // Undoes the communication mode and the speakerphone setting applied in onCreate.
        audioManager?.mode = AudioManager.MODE_NORMAL
        audioManager?.isSpeakerphoneOn = false
    }

    override fun onPause() {
        if (!adsRemoved) {
            if (adView != null) adView!!.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            if (!adsRemoved) {
                if (adView != null) adView!!.resume()
            }
            // There is no null check here: with no adapter the call throws, the catch swallows it,
            // and the text keeps its previous value.
            if (bluetoothAdapter!!.isEnabled) {
                bluetoothStatusText!!.setText("Bluetooth is ON")
            } else {
                bluetoothStatusText!!.setText("Bluetooth is OFF")
            }
        } catch (e: Exception) {
        }
    }


    /**
     * isLooping is cleared only after both calls return; if either throws, the catch leaves the
     * flag as it was.
     */
    fun stopAudioLoop() {
        try {
            audioRecord!!.stop()
            audioTrack!!.pause()
            isLooping = false
        } catch (e: Exception) {
        }
    }

    @SuppressLint("WrongConstant")
    fun startRecording() {
        try {
            // stopRecording releases mediaRecorder and sets it to null, so a later recording gets
            // a new recorder and a new file name.
            if (mediaRecorder == null) {
                mediaRecorder = MediaRecorder()
                recordingPath = "$recordingDir/recording${System.currentTimeMillis()}.3gp"
            }
            // MediaRecorder needs this order: audio source, then output format, then encoder and
            // output file, all before prepare.
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder!!.setOutputFile(recordingPath)


            try {
                mediaRecorder!!.prepare()
                mediaRecorder!!.start()
                // The timer starts only when start() returns without throwing; a failure ends the
                // call before the toast.
                startTimer()
            } catch (e: IllegalStateException) {
                return
            } catch (e: IOException) {
                return
            }
            // Reached only when prepare and start both succeed.
            Toast.makeText(this.getApplicationContext(), "Recording started...", Toast.LENGTH_SHORT)
                .show()
        } catch (e: Exception) {
        }
    }

    fun stopRecording() {
        try {
            if (mediaRecorder != null) {
                try {
                    // stop can throw a RuntimeException, for example when no audio was captured.
                    // The catch then skips release and the nulling, so mediaRecorder stays set.
                    mediaRecorder!!.stop()
                    mediaRecorder!!.release()

                    mediaRecorder = null
                    timeCountText!!.setText("00:00:00")

                    Toast.makeText(
                        this.getApplicationContext(),
                        "Audio saved successfully",
                        Toast.LENGTH_LONG
                    ).show()

                } catch (e: RuntimeException) {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Listens for ACTION_AUDIO_BECOMING_NOISY, which is sent when audio output is about to move
     * away from a headset, and reacts by muting the music stream with the system volume UI shown.
     */
    @JvmField
    val becomingNoisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                audioManager!!.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    AudioManager.FLAG_SHOW_UI
                )
            } else if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                val state = intent.getIntExtra("state", 0)
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
        const val ZERO_VALUE = 0
    }

    object ClockTask {
        const val INIT_MARKER = 0
    }
}
