package audio;

/**
 * Holds the callback through which BluetoothStateReceiver reports the headset's state.
 */
public final class AudioController {

    public interface Callback {
        void onStateChanged(boolean connected);

        void onProgress(Integer percent);

        void onShowingChanged(boolean showing);
    }
}
