/*
 * Runs the app's home screen: it shows the main layout, tracks whether a bonded audio-class
 * Bluetooth device exists, and routes taps on feature tiles to five other screens. onCreate first
 * reads the stored "status" flag, and that flag decides whether banner and interstitial ads are
 * set up at all; the same adsRemoved field then gates adView pause, resume and destroy.
 * loadBondedDevices fills foundAddresses and sets the status button text. The discovery receiver
 * rebuilds that list on each broadcast and compares discovered devices against it.
 * openSelectedScreen reads selectedScreenKey and a process-wide counter to decide whether an
 * interstitial is shown before the chosen screen starts.
 */
package com.ralroren.livemicrophonemic.screen

import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.drawerlayout.widget.DrawerLayout
import androidx.emoji2.text.ScreenRunnable

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.ralroren.livemicrophonemic.R

import app.listeners.AdsInitListener
import app.listeners.DialogClickListener
import app.listeners.DismissDialogListener
import app.listeners.DrawerClickListener
import app.listeners.MainNavigationListener
import app.listeners.MainVolumeCallback
import app.listeners.StoreLinkClickListener
import app.listeners.SwitchToggleListener
import app.listeners.UpgradeDialogClickListener

import app.prefs.StatusPrefsHolder
import receiver.BluetoothStateReceiver

/**
 * Most click handling is passed to listener objects built with this activity and a number, so the
 * work behind each tap lives in those classes rather than here.
 */
class BTMain : AppCompatActivity() {
    @JvmField
    var batteryLevelText: TextView? = null
    /**
     * Assigned twice in onCreate; the value held at destroy time is the one passed to
     * BluetoothStateReceiver.getInstance when unregistering.
     */
    var audioManager: AudioManager? = null
    var bluetoothSwitch: Switch? = null
    @JvmField
    var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Addresses of bonded devices whose class is in the audio/video list in loadBondedDevices. The
     * discovery receiver clears it before each reload, so it holds at most one entry per bonded
     * device at a time.
     */
    val foundAddresses = ArrayList<String>()
    /**
     * Snapshot of the adapter's bonded set taken on each loadBondedDevices call; it stays null
     * when there is no Bluetooth adapter.
     */
    var bondedDevices: Set<BluetoothDevice>? = null
    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var progressBar: ProgressBar
    /**
     * Its text is the only place the connection state is shown; loadBondedDevices and the
     * discovery receiver both overwrite it, and the last writer wins.
     */
    lateinit var connectionStatusButton: AppCompatButton
    var navView: View? = null
    var menuButton: ImageView? = null
    lateinit var drawerToggle: ActionBarDrawerToggle
    lateinit var closeDialog: Dialog
    /**
     * Read by openSelectedScreen: "a1" to "a5" each map to one screen, and any other value,
     * including null, opens nothing.
     */
    @JvmField
    var selectedScreenKey: String? = null

    /**
     * Holds at most one loaded interstitial. It is set by load callbacks and cleared on load
     * failure, on show and on failed show, so a non-null value means an ad ready to be shown once.
     */
    var interstitialAd: InterstitialAd? = null

    @JvmField
    var adView: AdView? = null
    @JvmField
    var adContainer: FrameLayout? = null

    /**
     * True when the stored "status" preference is set; when true, no ads are initialised or
     * loaded, and the adView lifecycle calls are skipped.
     */
    @JvmField
    var adsRemoved: Boolean = false
    @JvmField
    var isShowing: Boolean = false

    companion object {
        /**
         * Lives in the companion, so the count is shared by every BTMain instance and survives
         * activity recreation within the same process.
         */
        var adShowCount = 0
        @JvmField
        val DEFAULT_VALUE = 0
    }

    @SuppressLint("MissingPermission", "WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before any findViewById below, or those lookups return null.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.btmain)


        // navigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = resources.getColor(R.color.a3)
        }
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // The holder must be initialised before readbool, because the read depends on the context
        // passed here.
        StatusPrefsHolder.init(this@BTMain)
        adsRemoved = StatusPrefsHolder.readbool("status", false)

        // init admob ad
        if (!adsRemoved) {
            MobileAds.initialize(this, AdsInitListener.INSTANCE)
            adContainer =
                findViewById(R.id.ad_view_container)

            // post() defers the runnable until the container has been attached and laid out, so it
            // runs after onCreate returns.
            adContainer!!.post(ScreenRunnable(this))
        }

        if (!adsRemoved) {
            // Preloads an interstitial now, so that one can be ready by the third call to
            // openSelectedScreen.
            var adReq = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                resources.getString(R.string.admobintrestial),
                adReq,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ia: InterstitialAd) {
                        interstitialAd = ia
                    }
                })
        }



        // The subscribe dialog is built and shown on every onCreate, including recreation after
        // rotation, unless the user dismisses it.
        val dialog_ = Dialog(this)
        dialog_.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog_.setCancelable(true)
        dialog_.setContentView(R.layout.subscribedialog)
        val back = dialog_.findViewById<ImageView>(R.id.back)
        val close_ = dialog_.findViewById<ImageView>(R.id.close)
        val subscribe = dialog_.findViewById<AppCompatButton>(R.id.subcribe)
        back.setOnClickListener(DismissDialogListener(dialog_, 1))
        close_.setOnClickListener(DialogClickListener(dialog_, 0))
        subscribe.setOnClickListener(UpgradeDialogClickListener(this, dialog_))
        dialog_.show()


        val addblock = findViewById<ImageView>(R.id.addblock)
        addblock.setOnClickListener(StoreLinkClickListener(this, 5))
        // Both lookups use the same view id, so this second listener replaces the one set just
        // above.
        val addblock3 = findViewById<ImageView>(R.id.addblock)
        addblock3.setOnClickListener(DrawerClickListener(this, 8))

        batteryLevelText = findViewById(R.id.batterylevel)
        // connectionStatusButton is lateinit and loadBondedDevices writes to it, so it has to be
        // assigned before the call two lines below or the write throws
        // UninitializedPropertyAccessException.
        connectionStatusButton = findViewById(R.id.constatusBT)
        progressBar = findViewById(R.id.progress)
        // Returns null on devices without Bluetooth hardware; every later use checks for null or
        // relies on an earlier check.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        loadBondedDevices()
        val discoveryFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // Registered before startDiscovery so that no ACTION_FOUND or DISCOVERY_FINISHED broadcast
        // from this scan is missed; it is unregistered in onDestroy.
        registerReceiver(brRecev, discoveryFilter)
        // A null adapter yields false through the elvis operator, so discovery starts only when
        // hardware exists and is switched on.
        if (bluetoothAdapter?.isEnabled ?: false) {
            bluetoothAdapter!!.startDiscovery()
        }


        // Built once here and reused by onBackPressed, which only shows it; it cannot be dismissed
        // by touching outside, but the back key can cancel it.
        closeDialog = Dialog(this)
        closeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        closeDialog.setContentView(R.layout.closedialog)
        closeDialog.setCanceledOnTouchOutside(false)
        closeDialog.setCancelable(true)

        // Set close button click listener
        closeDialog.findViewById<ImageView>(R.id.close).setOnClickListener(
            StoreLinkClickListener(this@BTMain, 6)
        )

        // Set click listeners for the category layouts
        closeDialog.findViewById<RelativeLayout>(R.id.layout1)
            .setOnClickListener(DrawerClickListener(this@BTMain, 9))
        closeDialog.findViewById<RelativeLayout>(R.id.layout2).setOnClickListener(
            StoreLinkClickListener(this@BTMain, 7)
        )
        closeDialog.findViewById<RelativeLayout>(R.id.layout3).setOnClickListener(
            StoreLinkClickListener(this@BTMain, 0)
        )
        closeDialog.findViewById<RelativeLayout>(R.id.layout4)
            .setOnClickListener(DrawerClickListener(this@BTMain, 0))
        closeDialog.findViewById<RelativeLayout>(R.id.layout5).setOnClickListener(
            StoreLinkClickListener(this@BTMain, 1)
        )

        // Set click listeners for the rate, more and close buttons
        val rate = closeDialog.findViewById<Button>(R.id.rate)
        val more = closeDialog.findViewById<Button>(R.id.more)
        val closeb = closeDialog.findViewById<Button>(R.id.closeb)
        rate.setOnClickListener(DrawerClickListener(this@BTMain, 1))
        more.setOnClickListener(
            StoreLinkClickListener(this@BTMain, 2)
        )
        closeb.setOnClickListener(DrawerClickListener(this@BTMain, 2))

        // This second assignment is the instance later passed to
        // BluetoothStateReceiver.getInstance, both here and in onDestroy.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val filter = IntentFilter()
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        filter.addAction("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
        // For a sticky broadcast, registerReceiver returns the last matching intent. Its SCO state
        // extra is read with -1 as the fallback, and a null intent also gives -1.
        val batteryPercentage = registerReceiver(
            BluetoothStateReceiver.getInstance(audioManager),
            filter
        )?.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) ?: -1
        val volumeListener = MainVolumeCallback(this)
        // getInstance is called again with the same audioManager, so the listener is set on the
        // receiver registered above; onDestroy clears it.
        BluetoothStateReceiver.getInstance(audioManager)!!.listener = volumeListener

        bluetoothSwitch = findViewById(R.id.bluetooth_switch)
        // The switch mirrors the adapter: unchecked when there is no hardware or Bluetooth is off,
        // checked only when it is on.
        if (bluetoothAdapter == null) {
            bluetoothSwitch?.isChecked = false
            Toast.makeText(
                this@BTMain,
                "Bluetooth Hardware Not Available\nTry with different Mobile .",
                Toast.LENGTH_SHORT
            ).show()
        } else if (!(bluetoothAdapter?.isEnabled ?: false)) {
            bluetoothSwitch?.isChecked = false
        } else {
            bluetoothSwitch?.isChecked = true
        }

        // The listener is attached after the initial isChecked is set, so setting the starting
        // state does not fire it.
        bluetoothSwitch?.setOnCheckedChangeListener(SwitchToggleListener(this))

        connectionStatusButton.setOnClickListener(DrawerClickListener(this, 3))

        menuButton = findViewById(R.id.menu)
        navigationView = findViewById(R.id.navigation_view)
        drawerLayout = findViewById(R.id.drawer)

        navView = navigationView.inflateHeaderView(R.layout.btmenuheader)
        // The toggle ties the drawer's open and close events to the two string resources used for
        // accessibility announcements.
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close)

        val arrowDrawable = drawerToggle.drawerArrowDrawable
        var arrowColor = resources.getColor(R.color.white)
        // The arrow is repainted only when its current paint color differs from white;
        // invalidateSelf forces the redraw.
        if (arrowColor != arrowDrawable.paint.color) {
            arrowDrawable.paint.color = arrowColor
            arrowDrawable.invalidateSelf()
        }
        drawerLayout.addDrawerListener(drawerToggle)
        // syncState runs after the listener is added, so the arrow matches the drawer's current
        // open or closed state.
        drawerToggle.syncState()

        navigationView.setNavigationItemSelectedListener(MainNavigationListener(this))

        // Set click listener for menu button
        menuButton?.setOnClickListener(DrawerClickListener(this, 4))

        // Set click listener for microphone layout
        findViewById<RelativeLayout>(R.id.microphone)?.setOnClickListener(DrawerClickListener(this, 5))

        // Set click listener for real mic layout
        findViewById<RelativeLayout>(R.id.realmic)?.setOnClickListener(
            StoreLinkClickListener(this@BTMain, 3)
        )

        // Set click listener for playdevice layout
        findViewById<RelativeLayout>(R.id.playdevice)?.setOnClickListener(DrawerClickListener(this, 6))

        // Set click listener for texttospeak layout
        findViewById<RelativeLayout>(R.id.texttospeak)?.setOnClickListener(
            StoreLinkClickListener(this@BTMain, 4)
        )

        // Set click listener for holdspeak layout
        findViewById<RelativeLayout>(R.id.holdspeak)?.setOnClickListener(DrawerClickListener(this, 7))

    }


    /**
     * Decides whether to show an interstitial before opening the screen named by
     * selectedScreenKey. The counter is incremented before the test, so calls one and two open
     * directly and call three takes the ad branch. For example, count 2 becomes 3, and 3 > 2
     * holds. That branch either shows a loaded ad and defers the screen until the ad closes, or
     * requests an ad and opens the screen immediately. In both cases the counter resets to 0.
     */
    fun openSelectedScreen() {

        if (++adShowCount > 2) {
            if (interstitialAd != null) {
                // show() is called before the callback is assigned on the next lines, so the
                // screen only opens from the callback below.
                interstitialAd?.show(this)
                // Reset here, so the next two calls skip ads regardless of how this ad ends.
                adShowCount = 0
                interstitialAd!!.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        // Runs when the user closes the ad. It first requests a new ad for the
                        // next third call, then maps the key to a screen; an unknown key returns
                        // without starting anything.
                        override fun onAdDismissedFullScreenContent() {
                            var adReq = AdRequest.Builder().build()
                            InterstitialAd.load(
                                this@BTMain,
                                resources.getString(R.string.admobintrestial),
                                adReq,
                                object : InterstitialAdLoadCallback() {
                                    override fun onAdFailedToLoad(adError: LoadAdError) {
                                        interstitialAd = null
                                    }

                                    override fun onAdLoaded(ia: InterstitialAd) {
                                        interstitialAd = ia
                                    }
                                })

                            var intent = Intent()

                            if (this@BTMain.selectedScreenKey == "a1") {
                                intent =
                                    Intent(
                                        this@BTMain,
                                        BTMicrophone::class.java
                                    )
                            } else if (this@BTMain.selectedScreenKey == "a2") {
                                intent =
                                    Intent(
                                        this@BTMain,
                                        BTRealMic::class.java
                                    )
                            } else if (this@BTMain.selectedScreenKey == "a3") {
                                intent =
                                    Intent(
                                        this@BTMain,
                                        BTPlayDevice::class.java
                                    )
                            } else if (this@BTMain.selectedScreenKey == "a4") {
                                intent =
                                    Intent(
                                        this@BTMain,
                                        BTTexttoSpeech::class.java
                                    )
                            } else if (this@BTMain.selectedScreenKey == "a5") {
                                intent =
                                    Intent(
                                        this@BTMain,
                                        BTHoldMic::class.java
                                    )
                            } else {
                                return
                            }

                            startActivity(intent)
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Cleared as soon as the ad appears, so a later call cannot show the
                            // same ad object again; the replacement comes from the load in the
                            // dismiss handler.
                            interstitialAd = null
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Treated as closed: the ad is dropped and the screen opens.
                            interstitialAd = null
                            // Reuses the dismiss path, so a failed show still loads a new ad and
                            // opens the chosen screen.
                            onAdDismissedFullScreenContent()
                        }
                    }
            } else {

                // No ad was ready on the third call, so a new one is requested and the screen
                // opens without waiting for it.
                var adReq = AdRequest.Builder().build()
                InterstitialAd.load(
                    this,
                    resources.getString(R.string.admobintrestial),
                    adReq,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            interstitialAd = null
                        }

                        override fun onAdLoaded(ia: InterstitialAd) {
                            interstitialAd = ia
                        }
                    })

                // An unrecognised key matches no branch and opens nothing, but the counter below
                // is still reset.
                if (this.selectedScreenKey == "a1") {
                    val intent2 = Intent(this@BTMain, BTMicrophone::class.java)
                    startActivity(intent2)
                } else if (this.selectedScreenKey == "a2") {
                    val intent2 = Intent(this@BTMain, BTRealMic::class.java)
                    startActivity(intent2)
                } else if (this.selectedScreenKey == "a3") {
                    val intent2 = Intent(this@BTMain, BTPlayDevice::class.java)
                    startActivity(intent2)
                } else if (this.selectedScreenKey == "a4") {
                    val intent2 = Intent(this@BTMain, BTTexttoSpeech::class.java)
                    startActivity(intent2)
                } else if (this.selectedScreenKey == "a5") {
                    val intent2 = Intent(this@BTMain, BTHoldMic::class.java)
                    startActivity(intent2)
                }

                // Reset even when no ad was shown, so another two calls pass before an ad is tried
                // again.
                adShowCount = 0
            }
        } else {

            // Direct path for calls that have not reached the threshold; the key-to-screen mapping
            // is the same as in the ad branches.
            var intent = Intent()

            if (selectedScreenKey == "a1") {
                intent =
                    Intent(
                        this@BTMain,
                        BTMicrophone::class.java
                    )
            } else if (selectedScreenKey == "a2") {
                intent =
                    Intent(
                        this@BTMain,
                        BTRealMic::class.java
                    )
            } else if (selectedScreenKey == "a3") {
                intent =
                    Intent(
                        this@BTMain,
                        BTPlayDevice::class.java
                    )
            } else if (selectedScreenKey == "a4") {
                intent =
                    Intent(
                        this@BTMain,
                        BTTexttoSpeech::class.java
                    )
            } else if (selectedScreenKey == "a5") {
                intent =
                    Intent(
                        this@BTMain,
                        BTHoldMic::class.java
                    )
            } else {
                return
            }

            startActivity(intent)

        }
    }


    /**
     * Rebuilds foundAddresses from the bonded set and sets the status button text. It adds without
     * clearing, so callers must clear foundAddresses first or addresses repeat. With Bluetooth
     * off, or with an empty bonded set, it shows "Disconnected" and a toast. Otherwise the text
     * reflects the loop over bonded devices.
     */
    @SuppressLint("MissingPermission")
    fun loadBondedDevices() {
        // Without Bluetooth hardware there are no devices to list
        if (bluetoothAdapter == null) {
            return
        }
        // Read before the enabled check, so bondedDevices is refreshed even when Bluetooth is off.
        bondedDevices = bluetoothAdapter!!.bondedDevices
        if (!bluetoothAdapter!!.isEnabled) {
            connectionStatusButton.setText("Disconnected")
            Toast.makeText(
                applicationContext,
                "Bluetooth not On\nBefore Using App you Must on Bluetooth",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // An empty set skips the loop and falls through to the "Disconnected" message below; a
            // non-empty set returns after the loop.
            if (bondedDevices!!.size > 0) {
                for (device in bondedDevices!!) {
                    val deviceClass = device.bluetoothClass
                    // For devices in the bonded state, only the audio/video classes listed below
                    // count. A bonded device of any other class leaves the button text unchanged,
                    // so if no listed class is present the text keeps whatever it held before.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        if (deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED || deviceClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_VCR
                        ) {
                            // Each matching device adds its address and sets "Connected"; any
                            // later write in the same loop can overwrite that text.
                            this.foundAddresses.add(device.address)
                            connectionStatusButton.setText("Connected")
                        }
                    } else {
                        // Reached for devices in the set that are not in the bonded state; each
                        // one sets "Disconnected" and shows its own toast.
                        connectionStatusButton.setText("Disconnected")
                        Toast.makeText(
                            applicationContext,
                            "No Bluetooth Device Connected\nConnect Bluetooth Device.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                return
            }
            connectionStatusButton.setText("Disconnected")
            Toast.makeText(
                applicationContext,
                "No Bluetooth Device Connected\nConnect Bluetooth Device.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle handles the home/menu item first; only items it does not consume go to
        // the default handling.
        return if (drawerToggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Handles both actions registered in onCreate. Each broadcast clears and reloads
     * foundAddresses from bonded devices, which may also show toasts, then shows the progress bar.
     * A found device is compared with each stored address. DISCOVERY_FINISHED hides the progress
     * bar.
     */
    private val brRecev = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            // Clearing before the reload keeps loadBondedDevices from appending duplicate
            // addresses on repeated broadcasts.
            this@BTMain.foundAddresses.clear()
            this@BTMain.loadBondedDevices()
            val action = intent.action
            this@BTMain.progressBar.setVisibility(View.VISIBLE)
            if ("android.bluetooth.device.action.FOUND" == action) {
                val device =
                    intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)

                // index is the last valid position, so an empty list gives -1 and the found device
                // is ignored.
                var index = this@BTMain.foundAddresses.size - 1
                if (index >= 0) {
                    var i = 0
                    // Walks the list from position 0. With two stored addresses, index is 1: it
                    // compares position 0, sets "Disconnected", and continues with i = 1. It then
                    // compares position 1 and returns when i2 = 2 exceeds index. A match at any
                    // step cancels discovery and sets "Connected" instead.
                    while (true) {
                        val i2 = i + 1
                        Log.e("lena 2", device!!.address)
                        if (device.address == this@BTMain.foundAddresses[i]) {
                            Log.e("lena 3", this@BTMain.foundAddresses[0])
                            // Discovery stops once a discovered device matches a bonded
                            // audio-class address; the adapter is not null here, because discovery
                            // only starts when it exists.
                            this@BTMain.bluetoothAdapter!!.cancelDiscovery()
                            this@BTMain.connectionStatusButton.setText("Connected")
                            return
                        }
                        this@BTMain.connectionStatusButton.setText("Disconnected")
                        if (i2 > index) {
                            return
                        }
                        i = i2
                    }
                } else {
                    return
                }
            }
            // Each ACTION_FOUND path has already returned, so only DISCOVERY_FINISHED gets past
            // this check and hides the progress bar.
            if (!"android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                return
            }
            this@BTMain.progressBar.setVisibility(View.GONE)
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity directly; the close dialog's
        // buttons handle what happens next.
        this.closeDialog.show()
    }

    override fun onDestroy() {
        if (!adsRemoved) {
            if (adView != null) {
                adView!!.destroy()
            }
        }
        // Both receivers were registered in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so these pair with those
        // registrations.
        unregisterReceiver(brRecev)
        unregisterReceiver(BluetoothStateReceiver.getInstance(audioManager))
        // Clears the listener so the shared receiver instance no longer refers to this activity
        // after it is destroyed.
        BluetoothStateReceiver.getInstance(audioManager)!!.listener = null
        super.onDestroy()
    }

    override fun onPause() {
        // The banner is paused only when ads are enabled and a view exists; the null check covers
        // the case where adView was never set.
        if (!adsRemoved) {
            if (adView != null) {
                adView!!.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        // super.onResume runs first and the banner resumes after it, the reverse of the order used
        // in onPause.
        super.onResume()
        if (!adsRemoved) {
            if (adView != null) {
                adView!!.resume()
            }
        }
    }
}
