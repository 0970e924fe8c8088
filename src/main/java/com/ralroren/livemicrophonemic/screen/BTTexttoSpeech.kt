/*
 * Speaks typed or file-loaded text with the platform text-to-speech engine, plays microphone audio
 * back live through an AudioTrack, and shows whether Bluetooth is on. onCreate hands the buttons
 * to outside listener objects, creates the engine with this activity as its init callback, starts
 * a background pass-through thread, and only then builds the recorder and the track. That thread
 * copies audio only while the volatile recording flag is true. When an utterance finishes, onDone
 * stops capture, cancels the timer and resets the counters and views. onActivityResult turns a
 * picked document Uri into a file path and loads that file's text into the input box.
 */
package com.ralroren.livemicrophonemic.screen

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.AdView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.MobileAds

import app.base.BaseActivity

import app.listeners.SpeechControlListener
import app.listeners.SwitchToggleListener
import app.listeners.TextToSpeechClickListener
import app.listeners.TextToSpeechInitListener
import app.listeners.TextToSpeechSwitchListener
import app.listeners.TextToSpeechVolumeSeekBarListener

import app.prefs.StatusPrefsHolder

import utils.PathUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import java.util.Timer

class BTTexttoSpeech : BaseActivity(), TextToSpeech.OnInitListener {

    var audioRecord: AudioRecord? = null
    var audioTrack: AudioTrack? = null
    @JvmField
    var audioManager: AudioManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Stays null when getExternalFilesDir returns null, because the !! throws before the
     * assignment and the catch swallows it.
     */
    var recordingDir: String? = null
    var timer: Timer? = null
    /**
     * seconds, minutes and hours are reset to zero together in onDone, matching the "00:00:00"
     * written to timeCountView there.
     */
    @JvmField
    var seconds = 0
    @JvmField
    var minutes = 0
    @JvmField
    var hours = 0

    @JvmField
    var speakerInput: EditText? = null
    var copyButton: ImageView? = null
    var attachButton: ImageView? = null
    var speakButton: ImageView? = null

    var speechRecognizer: SpeechRecognizer? = null

    @JvmField
    var adContainer: FrameLayout?=null
    @JvmField
    var adView: AdView?=null
    var adFree : Boolean=false

    /**
     * Created in onCreate and shut down in onDestroy; onInit dereferences it with !!, so it must
     * be assigned before the engine reports back.
     */
    var textToSpeech: TextToSpeech? = null
    @JvmField
    var timeCountView: TextView? = null
    var bluetoothStatusView: TextView? = null
    var echoNoiseSwitch: Switch? = null
    var highQualitySwitch: Switch? = null
    var micAnimation: LottieAnimationView? = null
    /**
     * onDone sets it back to 0 when an utterance finishes.
     */
    var speakState = 0
    @Volatile
    var recording = false

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Status bar colour is set only on Lollipop and later; older devices keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(com.ralroren.livemicrophonemic.R.color.bttexttospecch)
        }


        setContentView(com.ralroren.livemicrophonemic.R.layout.bttexttospeech)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(com.ralroren.livemicrophonemic.R.color.a7)
        }

        StatusPrefsHolder.init(this)
        // The "status" preference defaults to false, so ads are shown unless the flag has been
        // stored as true.
        adFree = StatusPrefsHolder.readbool("status", false)

        if (!adFree) {
            MobileAds.initialize(this, TextToSpeechInitListener.instance)
            adContainer = findViewById<FrameLayout>(com.ralroren.livemicrophonemic.R.id.ad_view_container)
            // post defers the banner setup until the container is attached, so it runs after the
            // layout has been inflated.
            adContainer!!.post(androidx.appcompat.widget.BannerLoadRunnable(this))
        }


        findViewById<ImageView>(com.ralroren.livemicrophonemic.R.id.back)?.setOnClickListener(TextToSpeechClickListener(this , 2))

        speakerInput = findViewById<EditText>(com.ralroren.livemicrophonemic.R.id.speaker)
        timeCountView = findViewById<TextView>(com.ralroren.livemicrophonemic.R.id.timeCountTV)
        bluetoothStatusView = findViewById<TextView>(com.ralroren.livemicrophonemic.R.id.txt_bluetooth_status)

        findViewById<SeekBar>(com.ralroren.livemicrophonemic.R.id.volume_option)?.setOnSeekBarChangeListener(TextToSpeechVolumeSeekBarListener(this))


        micAnimation = findViewById<LottieAnimationView>(com.ralroren.livemicrophonemic.R.id.mic_start)
        micAnimation?.setOnClickListener(SpeechControlListener(this , 2))


        copyButton = findViewById<ImageView>(com.ralroren.livemicrophonemic.R.id.copy)
        attachButton = findViewById<ImageView>(com.ralroren.livemicrophonemic.R.id.attach)
        speakButton = findViewById<ImageView>(com.ralroren.livemicrophonemic.R.id.speak)
        copyButton?.setOnClickListener(SpeechControlListener(this , 0))
        attachButton?.setOnClickListener(TextToSpeechClickListener(this , 0))
        speakButton?.setOnClickListener(SpeechControlListener(this , 1))

        // Passing this as the listener means onInit runs once the engine finishes binding;
        // speaking before that point has no language set.
        textToSpeech = TextToSpeech(this, this)
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {}
            override fun onError(utteranceId: String) {}
            // Puts the screen back to its idle state once speech ends, so the next run starts at
            // 00:00:00. timer must already be non-null here. The engine calls this on its own
            // thread, so the views are changed on the UI thread.
            override fun onDone(utteranceId: String) = runOnUiThread {

                micAnimation!!.loop(false)
                try {
                    // stop or pause can throw when the recorder or track was never created; the
                    // empty catch lets the reset below still run.
                    audioRecord!!.stop()
                    audioTrack!!.pause()
                    recording = false
                } catch (e: Exception) {
                }

                timer!!.cancel()
                seconds = 0
                minutes = 0
                hours = 0
                micAnimation!!.loop(false)
                micAnimation!!.isEnabled = true
                micAnimation!!.isClickable = true
                timeCountView!!.text = "00:00:00"
                speakState = 0

            }
        })


        findViewById<ImageView>(com.ralroren.livemicrophonemic.R.id.info)?.setOnClickListener(TextToSpeechClickListener(this ,1))

        // getDefaultAdapter returns null on devices without Bluetooth; updateBluetoothStatus
        // checks for that, but onResume uses !! and relies on its catch.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()



        try {
            // An example result is "<app external files dir>/Live Microphone", created with any
            // missing parent folders.
            recordingDir = getExternalFilesDir(null)!!.absolutePath + "/Live Microphone"
            val file = File(recordingDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            System.currentTimeMillis()
        } catch (e: Exception) {}


        try {
            // "audio" is the Context.AUDIO_SERVICE name; anything other than an AudioManager leads
            // to the throw below, so neither speakerphone nor the thread is set up.
            val systemService = getSystemService("audio")
            if (systemService is AudioManager) {
                audioManager = systemService
                audioManager!!.isSpeakerphoneOn = true
                // Passes microphone audio straight to the output while recording is on, until the
                // screen is destroyed; then it releases the recorder and the track.
                object : Thread() {
                    override fun run() {
                        // 1024 shorts are read per pass, and exactly the number returned by read
                        // is written, so a short read never plays stale samples.
                        val audioBuffer = ShortArray(1024)
                        try {
                            audioManager!!.setMode(3)
                            while (!isDestroyed) {
                                // The thread starts before audioRecord and audioTrack are built
                                // further down, so it may dereference them only once recording is
                                // true.
                                if (recording) {
                                    val read = audioRecord!!.read(audioBuffer, 0, 1024)
                                    audioTrack!!.write(audioBuffer, 0, read)
                                }
                            }
                            // These releases run only after the loop ends normally; an exception
                            // from read or write leaves through the catch instead.
                            audioRecord?.release()
                            audioTrack?.release()
                        } catch (e: Exception) {
                        }
                    }
                }.start()


            } else {
                // Caught by the outer catch, which leaves audioManager null.
                throw NullPointerException("null cannot be cast to non-null type android.media.AudioManager")
            }
        } catch (e: Exception) {
        }


        try {
            // The recorder and track share the same sample rate and encoding arguments, so samples
            // copied by the thread play back at the rate they were captured.
            val bufferSize = AudioRecord.getMinBufferSize(8000, 16, 2)
            audioRecord = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, 16, 2, bufferSize)
            AcousticEchoCanceler.isAvailable()
            audioTrack = AudioTrack(AudioManager.STREAM_MUSIC, 8000, 4, 2, AudioTrack.getMinBufferSize(8000, 4, 2), AudioTrack.MODE_STREAM)
            updateBluetoothStatus()
        } catch (e: Exception) {
        }

        try {
            // Runs even when creating the recorder or track threw above, so the Bluetooth status
            // is still shown in that case.
            updateBluetoothStatus()
        } catch (e: Exception) {
        }


        echoNoiseSwitch = findViewById<Switch>(com.ralroren.livemicrophonemic.R.id.echonoiseswitch)
        highQualitySwitch = findViewById<Switch>(com.ralroren.livemicrophonemic.R.id.highqualityswitch)
        echoNoiseSwitch?.setOnCheckedChangeListener(SwitchToggleListener(this))
        highQualitySwitch?.setOnCheckedChangeListener(TextToSpeechSwitchListener.instance)

    }




    /**
     * The engine is stopped before shutdown so any utterance still queued is dropped first. The
     * audio mode and speakerphone changes made in onCreate are then undone.
     */
    override fun onDestroy() {

        textToSpeech?.let {
            it.stop()
            it.shutdown()
        }

        speechRecognizer?.destroy()
        timer?.cancel()
        audioManager?.mode = AudioManager.MODE_NORMAL
        audioManager?.isSpeakerphoneOn = false

        super.onDestroy()
    }



    @JvmField
    val noiseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {
                    // Mutes the music stream, which is the one the playback track uses, and shows
                    // the system volume UI.
                    audioManager!!.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_SHOW_UI)
                    Toast.makeText(this@BTTexttoSpeech, "noise", Toast.LENGTH_SHORT).show()
                }
                Intent.ACTION_HEADSET_PLUG -> {
                    // A state extra of 1 means a headset was plugged in; unplugging sends 0, which
                    // shows no toast.
                    val state = intent.getIntExtra("state", 0)
                    if (state == 1) {
                        Toast.makeText(this@BTTexttoSpeech, "hahhahhha", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    /**
     * Only the success path sets a language. Missing or unsupported US English data is logged and
     * the engine is left as it is.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = textToSpeech!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("404", "Language is not available.")
            }
        } else {
            Log.e("404", "Could not initialize TextToSpeech.")
            // When setup fails, the user is sent to the engine's install-data screen instead.
            val installIntent = Intent()
            installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
            startActivity(installIntent)
        }
    }


    /**
     * Resolves the picked Uri to a file path by provider authority first, then by scheme, and
     * replaces the input text with the file's contents.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result for REQUEST_CODE is handled; others are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            data?.let {
                // The result intent must carry a data Uri; a null one throws here.
                val uri = it.data!!
                var path: String? = null
                if (DocumentsContract.isDocumentUri(this, uri)) {
                    if ("com.android.externalstorage.documents" == uri.authority) {
                        // A document id such as "primary:Docs/a.txt" splits into "primary" and
                        // "Docs/a.txt", giving "<external storage>/Docs/a.txt".
                        val split = DocumentsContract.getDocumentId(uri).split(":")
                        path = if (split[0].equals("primary", ignoreCase = true)) {
                            Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        } else {
                            // Non-primary volumes try each mount root in this order, and the first
                            // one where the file exists wins; if none match, path stays null.
                            PathUtils.fileIfExists("/storage/extSdCard", split[1])?.absolutePath
                                ?: PathUtils.fileIfExists("/storage/sdcard1", split[1])?.absolutePath
                                ?: PathUtils.fileIfExists("/storage/usbcard1", split[1])?.absolutePath
                                    ?: PathUtils.fileIfExists("/storage/sdcard0", split[1])?.absolutePath
                        }
                    } else if ("com.android.providers.downloads.documents" == uri.authority) {
                        var documentId = DocumentsContract.getDocumentId(uri)
                        // An id such as "raw:/storage/x.txt" already holds a path, so dropping the
                        // four-character prefix gives "/storage/x.txt".
                        if (documentId.startsWith("raw:")) {
                            path = documentId.substring(4)
                        } else {
                            // A numeric id like "42" becomes ".../public_downloads/42" and so on,
                            // and the first URI whose query returns a path is used.
                            val contentUris = arrayOf(
                                "content://downloads/public_downloads",
                                "content://downloads/my_downloads",
                                "content://downloads/all_downloads"
                            )
                            for (contentUri in contentUris) {
                                try {
                                    val contentUriPrefix = Uri.parse(contentUri)
                                    // A non-numeric id makes valueOf throw NumberFormatException;
                                    // the catch then moves on to the next prefix.
                                    val contentUriWithId = ContentUris.withAppendedId(contentUriPrefix, java.lang.Long.valueOf(documentId).toLong())
                                    val tempPath = PathUtils.queryPath(this, contentUriWithId, null, null)
                                    if (tempPath != null) {
                                        path = tempPath
                                        break
                                    }
                                } catch (ignored: Exception) {
                                }
                            }
                            // Falls back to the file name in the public Downloads folder
                            if (path == null) {
                                val name = PathUtils.queryColumn(this, uri, "_display_name", null, null)
                                if (name != null) {
                                    val tempFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)
                                    if (tempFile.exists()) {
                                        path = tempFile.absolutePath
                                    }
                                }
                            }
                        }
                    } else if ("com.android.providers.media.documents" == uri.authority) {
                        // An id such as "audio:17" selects the audio table and queries the row
                        // with _id = "17".
                        val split = DocumentsContract.getDocumentId(uri).split(":")
                        var contentUri: Uri? = null
                        when (split[0]) {
                            "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        path = PathUtils.queryPath(this, contentUri, "_id=?", arrayOf(split[1]))
                    }
                } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                    // For that photos authority the last path segment is taken as the path, with
                    // no query.
                    path = if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment else PathUtils.queryPath(this, uri, null, null)
                } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                    path = uri.path
                }
                // Nothing is read when no branch resolved a path.
                val file = File(path ?: return)
                val text = StringBuilder()
                try {
                    // A missing or unreadable file throws FileNotFoundException, an IOException,
                    // so the toast shows and the input stays unchanged.
                    val fileInputStream = FileReader(file)
                    val bufferedReader = BufferedReader(fileInputStream)
                    try {
                        while (true) {
                            // Each line gets a '\n', so the text always ends with one. An
                            // IOException leaves the input as it was.
                            val line = bufferedReader.readLine() ?: break
                            text.append(line)
                            text.append('\n')
                        }
                    } finally {
                        bufferedReader.close()
                    }
                } catch (e: IOException) {
                    Toast.makeText(this, "Could not read this file", Toast.LENGTH_SHORT).show()
                    return
                }
                val fileText = text.toString()
                speakerInput!!.setText(fileText)
            }
        }
    }

    /**
     * Shows ON or OFF and, when off, a long toast asking the user to connect a speaker. Nothing is
     * shown when the device has no adapter.
     */
    fun updateBluetoothStatus() {
        try {
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter!!.isEnabled) {
                    bluetoothStatusView!!.text = "Bluetooth is ON"
                }
                // The second check reads isEnabled again rather than using else, so the adapter
                // state is queried twice.
                if (!bluetoothAdapter!!.isEnabled) {
                    bluetoothStatusView!!.text = "Bluetooth is OFF"
                    Toast.makeText(this, "Please Turn On Bluetooth & Connect Bluetooth to Speaker", Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The banner is paused before super.onPause; in ad-free mode adView is never touched.
     */
    override fun onPause() {
        if (!adFree) {
            adView?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Only the ON text is refreshed here. With no adapter the !! throws, and the catch
            // then also skips resuming the ad.
            if (bluetoothAdapter!!.isEnabled) {
                bluetoothStatusView!!.text = "Bluetooth is ON"
            }
            if (!adFree) {
                adView?.resume()
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        const val  R : Int = 0
        /**
         * onActivityResult handles only results returned with this request code.
         */
        const val REQUEST_CODE = 1001
    }

}
