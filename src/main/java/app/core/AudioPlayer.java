/*
 * Plays a FLAC file by decoding it on a background DecodeThread and streaming the PCM into an
 * AudioTrack, while a Timer-driven ProgressTask advances a smoothed progress value. setDataSource
 * stops any earlier thread, resets the shared volatile fields and starts a new thread. play, pause
 * and stop change flags and then interrupt that thread so it notices. The thread and the timer
 * task post numbered messages through obtainMessage to a PlayerHandler, which adjusts the timer
 * and forwards progress, buffering, error and completion to the Listener. Nothing reaches the
 * listener until setListener or attachCallback has made the handler and setDataSource has enabled
 * notifications.
 */
package app.core;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.liulishuo.chipstone.utilities.MediaController;
import com.liulishuo.engzo.jni.FLACStreamDecoder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Timer;

public class AudioPlayer implements Player {
    private FLACStreamDecoder decoder;
    private AudioTrack audioTrack;
    private DecodeThread decodeThread;
    private ProgressTask progressTask;
    private Timer timer;
    private PlayerHandler handler;
    private String mFilePath;
    private boolean notifyEnabled = false;
    /**
     * Loop condition of the decode thread; stop and setDataSource clear it, and setDataSource sets
     * it again for the new file.
     */
    public volatile boolean mShouldRun;
    /**
     * Pending seek target in milliseconds; the decode loop acts only on values above 0 and writes
     * -1 back once it has seeked.
     */
    private volatile long seekPositionMs = -1;
    private volatile long positionMs = 0;
    /**
     * Estimated length; 0 means not yet estimated, so the next decoded chunk computes it.
     */
    private int durationSec = 0;
    /**
     * Chunks written to the track so far; ProgressTask steers progress toward ten times this
     * count.
     */
    private int bufferCount = 0;
    /**
     * Period of the progress timer: 25 on each restart, then changed through message 1.
     */
    private long updateIntervalMs = 25L;
    /**
     * Smoothed value sent as buffering updates; the decode thread zeroes it and only ProgressTask
     * advances it.
     */
    private int progress = 0;
    protected Listener callback;
    /**
     * Set by the decode thread after teardown; once it is true, ProgressTask stops advancing and
     * getPlayStatus reports completion.
     */
    private boolean playbackCompleted = false;
    private volatile boolean paused;

    @Override
    public void pause()
    {
        // The flag is set before the interrupt so that the woken decode loop takes its paused
        // branch and parks in the long sleep instead of decoding.
        paused = true;
        stopTimers();
        try
        {
            if (decodeThread != null) {
                decodeThread.interrupt();
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void play()
    {
        // stopTimers comes first because it cancels and nulls both timer objects, and startTimers
        // only builds new ones when the fields are null; a cancelled Timer or TimerTask cannot be
        // scheduled again.
        stopTimers();
        startTimers();
        updateIntervalMs = 25L;
        timer.schedule(progressTask, 0L, updateIntervalMs);
        paused = false;
        try
        {
            if (decodeThread != null) {
                // Wakes a decode thread parked in its paused sleep so it sees paused is false and
                // resumes reading.
                decodeThread.interrupt();
            }
        }
        catch (Exception e)
        {
        }
    }

    public MediaController.PlayStatus getPlayStatus()
    {
        // Order matters: after the stream ends mShouldRun is still true, so the completed check
        // must come before it or a finished file would read as Started; a paused player reports
        // Paused even when completed.
        if (paused) {
            return MediaController.PlayStatus.Paused;
        }
        if (playbackCompleted) {
            return MediaController.PlayStatus.PlaybackCompleted;
        }
        if (mShouldRun) {
            return MediaController.PlayStatus.Started;
        }
        return MediaController.PlayStatus.Stopped;
    }

    @Override
    public void setDataSource(String filePath, boolean notifyEnabled)
    {
        stopTimers();
        try
        {
            if (decodeThread != null)
            {
                // The earlier file's thread ends silently before the new one takes the fields.
                mShouldRun = false;
                this.notifyEnabled = false;
                decodeThread.interrupt();
                // join blocks the caller until the old thread has finished its teardown, because
                // the new thread reuses the same decoder and audioTrack fields.
                decodeThread.join();
                decodeThread = null;
            }
        }
        catch (Exception e)
        {
        }
        try
        {
            // Every shared field is written before start(), so the new thread sees the new path
            // and flags; seekPositionMs -1 means no seek, and durationSec 0 forces a fresh
            // estimate.
            decodeThread = new DecodeThread();
            mFilePath = filePath;
            durationSec = 0;
            seekPositionMs = -1L;
            positionMs = 0L;
            this.notifyEnabled = notifyEnabled;
            mShouldRun = true;
            paused = false;
            decodeThread.start();
        }
        catch (Exception e) {}
    }

    @Override
    public void stop()
    {
        stopTimers();
        // Clearing mShouldRun ends the decode loop after its current chunk, and the interrupt cuts
        // short a paused sleep; the thread is not joined, so its teardown and completion message
        // follow on that thread afterwards.
        mShouldRun = false;
        try
        {
            if (decodeThread != null)
            {
                decodeThread.interrupt();
            }
        }
        catch (Exception e)
        {
            return;
        }
        finally
        {
            decodeThread = null;
        }
    }

    public String getUrl() {
        return mFilePath;
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void setListener(Listener callback) {
        this.callback = callback;
        if (handler != null) {
            handler = null;
        }
        // Handler() with no looper argument binds to the calling thread's Looper, so callbacks run
        // on the thread that called this.
        handler = new PlayerHandler(this);
    }

    /**
     * Same effect as setListener.
     */
    public void attachCallback(Listener listener) {
        callback = listener;
        if (handler != null) {
            handler = null;
        }
        handler = new PlayerHandler(this);
    }

    /**
     * Any count other than 1 or 2 throws, and the decode thread releases its decoder and reports
     * that as error 3.
     */
    private int toChannelMask(int channels) {
        switch (channels) {
            case 1:
                return AudioFormat.CHANNEL_CONFIGURATION_MONO;
            case 2:
                return AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            default:
                throw new IllegalArgumentException("Only supporting one or two channels!");
        }
    }

    /**
     * As with toChannelMask, any other depth throws and the decode thread reports error 3.
     */
    private int toEncoding(int bps) {
        switch (bps) {
            case 8:
                return AudioFormat.ENCODING_PCM_8BIT;
            case 16:
                return AudioFormat.ENCODING_PCM_16BIT;
            default:
                throw new IllegalArgumentException("Only supporting 8 or 16 bit samples!");
        }
    }

    // Messages are only delivered when a handler exists and notifications were requested
    private void obtainMessage(int what, Object obj) {
        if ((handler == null) || (!notifyEnabled)) {
            return;
        }
        handler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * Cancels and forgets both timer objects so the next startTimers builds new ones; fields
     * already null are skipped.
     */
    private void stopTimers() {
        if (progressTask != null) {
            synchronized (progressTask) {
                progressTask.cancel();
                progressTask = null;
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimers() {
        if (progressTask == null) {
            progressTask = new ProgressTask();
        }
        if (timer == null) {
            timer = new Timer();
        }
    }

    /**
     * One instance per setDataSource; its run opens the decoder and feeds the track until the
     * stream ends or mShouldRun is cleared, then releases both and reports.
     */
    class DecodeThread extends Thread
    {
        DecodeThread()
        {
        }

        /** Releases a decoder that a failed start or run left open. */
        private void releaseDecoder() {
            if (decoder != null) {
                try { decoder.release(); } catch (IOException ignored) {}
                decoder = null;
            }
        }

        @Override
        public void run() {
            long markTime = 0;
            boolean hasEstimatedDuration = false;
            int sampleRate;
            int channelMask;
            int encoding;
            try {
                // Any failure before the track exists, such as a missing file or an unsupported
                // channel count or bit depth, ends in this catch as error 3.
                if (!new File(mFilePath).exists()) {
                    throw new IOException("file not found");
                }
                decoder = new FLACStreamDecoder(mFilePath);
                sampleRate = decoder.sampleRate();
                channelMask = toChannelMask(decoder.channels());
                encoding = toEncoding(decoder.bitsPerSample());
            } catch (Exception e) {
                Log.e("Player", "Error: " + e);
                releaseDecoder();
                obtainMessage(3, e);
                return;
            }
            int decoderMinBuf = decoder.minBufferSize();
            int systemMinBuf = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding);
            // The larger minimum serves as both track buffer and read size; for example, 7104 from
            // the system against 4608 from the decoder gives 7104.
            int bufSize = Math.max(systemMinBuf, decoderMinBuf);
            progress = 0;
            try {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, encoding, bufSize, AudioTrack.MODE_STREAM);
                audioTrack.play();
                ByteBuffer buffer = ByteBuffer.allocateDirect(bufSize);
                byte[] pcmBuffer = new byte[bufSize];
                int bytesRead;
                bufferCount = 0;
                playbackCompleted = false;
                while (mShouldRun) {
                    try
                    {
                        if (!paused)
                        {
                            // The volatile is read once into a local; seekTo takes a sample index,
                            // so 2500 ms at 44100 Hz gives 2.5 × 44100 = 110250.
                            long seekPos = seekPositionMs;
                            if (seekPos > 0L)
                            {
                                decoder.seekTo((int)(seekPos / 1000.0F * sampleRate));
                                seekPositionMs = -1L;
                            }
                            // A read of 0 or fewer bytes breaks out of the loop, which leads to
                            // the normal teardown and completion message.
                            bytesRead = decoder.read(buffer, bufSize);
                            if (bytesRead > 0)
                            {
                                ((Buffer) buffer).rewind();
                                buffer.get(pcmBuffer, 0, bytesRead);
                                audioTrack.write(pcmBuffer, 0, bytesRead);
                                // Converts the sample position to milliseconds; for example, 22050
                                // samples at 44100 Hz gives 500.
                                positionMs = ((long)(decoder.position() * 1000.0F / sampleRate));
                                // Estimate the total length from the first decoded chunk
                                if (durationSec == 0)
                                {
                                    // Traced: 2646000 total samples, 16 bits and positionMs 100
                                    // give 2646000 / 16 / 100 = 1653; a result of 0 leaves the
                                    // estimate pending for the next chunk.
                                    durationSec = ((int)(decoder.totalSamples() / decoder.bitsPerSample() / positionMs));
                                    // Below 300 the value sent is (d − 1) × 10 + 1, so 120 gives
                                    // 1191, and message 0 restarts the progress timer; otherwise d
                                    // − 1 is sent, so 400 gives 399, and the estimate flag stays
                                    // false.
                                    if (durationSec < 300)
                                    {
                                        hasEstimatedDuration = true; obtainMessage(2, Integer.valueOf(Math.max(0, (durationSec - 1) * 10 + 1)));
                                        obtainMessage(0, "");
                                    }
                                    else
                                    {
                                        obtainMessage(2, Integer.valueOf(Math.max(0, durationSec - 1)));
                                    }
                                }
                                bufferCount += 1;
                                // Without the flag, each chunk's count goes straight out as a
                                // buffering update; with it, chunks 2 and 3 time one chunk and
                                // later chunks send nothing here.
                                if (!hasEstimatedDuration)
                                {
                                    obtainMessage(5, Integer.valueOf(bufferCount));
                                }
                                else if (bufferCount == 2)
                                {
                                    markTime = System.currentTimeMillis();
                                }
                                else if (bufferCount == 3)
                                {
                                    // Adapt the progress timer period to the measured decoding speed
                                    long elapsed = (System.currentTimeMillis() - markTime) / 10L;
                                    // For example, 600 ms between the two marks gives 600 / 10 − 2
                                    // = 58 ms; the floor keeps the period at least 1.
                                    obtainMessage(1, Long.valueOf(Math.max(1L, elapsed - 2L)));
                                }
                            }
                            else
                            {
                                break;
                            }
                        }
                        else {
                            // While paused, the thread sleeps up to 600000 ms; play or stop
                            // interrupt it, the exception is swallowed and the loop rereads its
                            // flags.
                            this.sleep(600000L); }
                    }
                    catch (InterruptedException e) {}
                }
                // Reached both when the stream ends and when mShouldRun was cleared, so stop also
                // releases the track and decoder here.
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
                decoder.release();
                decoder = null;
                // An interrupt left by play, pause or stop is cleared, so completion is reported;
                // only one arriving during these sleeps goes to the outer catch as error 3.
                interrupted();
                sleep(120L);
                // From here getPlayStatus reports PlaybackCompleted, 40 ms before message 4 goes
                // out.
                playbackCompleted = true;
                sleep(40L);
                obtainMessage(4, "");
                return;
            }
            catch (Exception e) {
                // Error path: the track is released only if it was created, the decoder goes
                // through releaseDecoder, then error 3 is posted.
                if (audioTrack != null) {
                    audioTrack.release();
                    audioTrack = null;
                }
                releaseDecoder();
                obtainMessage(3, e); }
        }
    }

    /**
     * Runs on the timer thread every updateIntervalMs and moves progress toward ten times
     * bufferCount.
     */
    class ProgressTask extends SettablePeriodTask {
        ProgressTask() {
        }

        @Override
        public void run() {
            if (playbackCompleted) {
                return;
            }
            // Traced with bufferCount 5, so target 50: progress 40 is more than 8 behind, so it
            // steps by 2 to 42 and asks for a period 1 ms shorter, floored at 15; progress 55
            // steps by 1; progress 61 is more than 10 ahead and stays.
            int targetProgress = bufferCount * 10;
            if (progress > targetProgress + 10) {
                return;
            }
            if (targetProgress - progress > 8) {
                progress += 2;
                obtainMessage(1, Long.valueOf(Math.max(15L, updateIntervalMs - 1L)));
            } else {
                progress += 1;
            }
            obtainMessage(5, Integer.valueOf(progress));
        }
    }

    static class PlayerHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep the player reachable; once it is
         * cleared, the resulting exception is caught and logged.
         */
        WeakReference<AudioPlayer> owner;

        PlayerHandler(AudioPlayer parent) {
            owner = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                AudioPlayer player = owner.get();
                // Codes: 0 restarts the timer at 25 ms, 1 sets a new period, 2 sends onProgress, 3
                // and 4 stop the timers before onError or onCompleted, and 5 sends
                // onBufferingUpdate.
                switch (msg.what) {
                    case 0:
                        player.stopTimers();
                        player.startTimers();
                        player.updateIntervalMs = 25L;
                        player.timer.schedule(player.progressTask, 0L, player.updateIntervalMs);
                        break;
                    case 1:
                        // Applied only while a progress task exists, so a period arriving after
                        // stopTimers is dropped.
                        if (player.progressTask != null) {
                            player.updateIntervalMs = ((Long) msg.obj).longValue();
                            player.progressTask.setPeriod(player.updateIntervalMs);
                        }
                        break;
                    case 2:
                        if (player.callback != null) {
                            player.callback.onProgress(((Integer) msg.obj).intValue());
                        }
                        break;
                    case 3:
                        player.stopTimers();
                        if (player.callback != null) {
                            player.callback.onError((Exception) msg.obj);
                        }
                        break;
                    case 4:
                        player.stopTimers();
                        if (player.callback != null) {
                            player.callback.onCompleted();
                        }
                        break;
                    case 5:
                        if (player.callback != null) {
                            player.callback.onBufferingUpdate(((Integer) msg.obj).intValue());
                        }
                        break;
                }
            } catch (Exception e) {
                Log.e("PlayHandler", e.getMessage());
            }
        }
    }
}
