/*
 * Plays one Ogg Opus file at a time through a shared instance. play first tells the previous
 * decoder thread to stop, then reads the whole file once to work out its length, then starts a new
 * Decoder that reads, decodes and writes packets to an AudioTrack. pause, resume and stop only
 * forward to the current decoder, which checks its paused and stopped flags under its own lock
 * before each packet.
 */
package app.opus;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import io.github.jaredmdobson.concentus.OpusDecoder;

import org.gagravarr.opus.OpusAudioData;
import org.gagravarr.opus.OpusFile;

import java.io.File;

/**
 * Plays an Ogg Opus file: its packets are read with OpusFile, decoded at 48 kHz and written to an
 * AudioTrack on a background thread. One instance is shared; playing a file stops the one before.
 */
public final class OpusPlayer {
    private static OpusPlayer instance;
    /**
     * Thread of the file played last; its PCM offset is the playback position.
     */
    public Decoder decoder;
    // Length of the file played last, in seconds
    private long duration;

    /**
     * Creates the one instance lazily; the method is synchronized so two first calls cannot build
     * two instances.
     */
    public static synchronized OpusPlayer getInstance() {
        if (instance == null) {
            instance = new OpusPlayer();
        }
        return instance;
    }

    public void play(String path) {
        // stop only sets the old thread's flag and does not wait for it; that thread ends at its
        // next packet check and releases its own track.
        stop();
        duration = 0;
        try {
            // The last granule position counts the samples of the whole stream, pre-skip included.
            OpusFile file = new OpusFile(new File(path));
            long granule = 0;
            OpusAudioData packet;
            while ((packet = file.getNextAudioPacket()) != null) {
                granule = packet.getGranulePosition();
            }
            // Pre-skip samples are not played, so they come off the total. For example, a last
            // granule of 96000 with no pre-skip gives 2 seconds. Integer division drops a partial
            // second, so 95999 gives 1, and a negative difference is clamped to 0.
            duration = Math.max(0, granule - file.getInfo().getPreSkip()) / 48000;
            file.close();
        } catch (Exception e) {
            Log.e("OpusPlayer", "Could not read " + path, e);
        }
        decoder = new Decoder(path);
        decoder.start();
    }

    public void stop() {
        if (decoder != null) {
            decoder.finish();
        }
    }

    public void pause() {
        if (decoder != null) {
            decoder.setPaused(true);
        }
    }

    public void resume() {
        if (decoder != null) {
            decoder.setPaused(false);
        }
    }

    public long getDuration() {
        return duration;
    }

    public static final class Decoder extends Thread {
        private final String path;
        private volatile long pcmOffset;
        private boolean paused;
        private boolean stopped;
        private AudioTrack track;

        Decoder(String path) {
            this.path = path;
        }

        // Samples per channel played so far, at 48 kHz
        public long getPcmOffset() {
            return pcmOffset;
        }

        /**
         * Pausing or resuming the track takes effect at once. The flag and notifyAll let the
         * decode loop stop or continue at its next packet boundary.
         */
        synchronized void setPaused(boolean paused) {
            this.paused = paused;
            if (track != null) {
                if (paused) {
                    track.pause();
                } else {
                    track.play();
                }
            }
            notifyAll();
        }

        synchronized void finish() {
            stopped = true;
            notifyAll();
        }

        @Override
        public void run() {
            try {
                OpusFile file = new OpusFile(new File(path));
                int channels = file.getInfo().getNumChannels();
                OpusDecoder opus = new OpusDecoder(48000, channels);
                int config = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                int size = AudioTrack.getMinBufferSize(48000, config, AudioFormat.ENCODING_PCM_16BIT);
                // The track is created and started under the lock, so setPaused sees either no
                // track or a started one.
                synchronized (this) {
                    track = new AudioTrack(AudioManager.STREAM_MUSIC, 48000, config,
                            AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
                    track.play();
                }
                // Room for the longest Opus frame, 120 ms, as 16-bit samples
                byte[] pcm = new byte[5760 * channels * 2];
                OpusAudioData packet;
                while ((packet = file.getNextAudioPacket()) != null) {
                    synchronized (this) {
                        // Waits until resumed or finished; finish also wakes this wait, so a
                        // paused decoder can still be stopped.
                        while (paused && !stopped) {
                            wait();
                        }
                        if (stopped) {
                            break;
                        }
                    }
                    byte[] data = packet.getData();
                    // decode returns samples per channel. With 960 mono samples (20 ms), 960 × 1 ×
                    // 2 = 1920 bytes are written.
                    int samples = opus.decode(data, 0, data.length, pcm, 0, 5760, false);
                    track.write(pcm, 0, samples * channels * 2);
                    pcmOffset += samples;
                }
                file.close();
            } catch (Exception e) {
                Log.e("OpusPlayer", "Could not play " + path, e);
            } finally {
                // Runs on every exit, whether normal, stopped or failed, so a created track is
                // stopped and released.
                synchronized (this) {
                    if (track != null) {
                        track.stop();
                        track.release();
                        track = null;
                    }
                }
            }
        }
    }
}
