/*
 * Records 16 kHz mono 16-bit microphone audio on its own thread, passing each block both to a
 * speech scorer and to a FLAC encoder that writes mFilePath, and posting power levels and stop
 * events to mHandler. startRecord starts the thread, and run loops until mShouldRun goes false.
 * That happens through stopRecord, the MAX_LENGTH cap, or the endpointer when auto stop is on,
 * which only asks the handler to stop. The scorer's JSON report is then turned into a total and
 * per-word scores, so results are read after stopRecord's join returns. SetOnListener must come
 * first, since messages are dropped while mHandler is null.
 */
package com.liulishuo.engzo.scorer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.engzo.jni.FLACStreamEncoder;
import com.liulishuo.engzo.score.model.SentenceInfo;
import com.liulishuo.engzo.score.utilities.SentenceHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

import app.core.Callbacks;
import app.core.EngzoScorer;
import app.core.MediaTypes;
import app.core.OtherPreferences;
import app.core.ReportParser;
import app.core.ScorerHandler;

import org.json.JSONObject;
import org.json.JSONTokener;

public class FLACRecorder extends Thread implements Callbacks {

    private static final int SAMPLE_RATE = 16000;

    private static final int CHANNELS_STEREO = 2;

    private static final int CHANNELS_MONO = 1;

    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private static final int BITS_PER_SAMPLE = 16;

    private static final int MSG_STOP_REQUEST = 0;

    private static final int MSG_POWER = 1;

    private static final int MSG_STOP = 2;

    private static final float BASE = 200;

    /**
     * Full-scale level in dB: 10 * log10(32768) is about 45.15, used to scale power values and to
     * shift frame energies below zero.
     */
    private static final float BASE_MAX_POWER = (float)(10 * Math.log10(Short.MAX_VALUE + 1));

    /**
     * Milliseconds of wall time, checked only on the 50 ms power ticks, so a take can run slightly
     * past it.
     */
    public static int MAX_LENGTH = 30000; // 30s

    /**
     * Static, so it is computed on the first run that gets a valid size and reused by every later
     * instance.
     */
    private static int mBufSize = 0;

    private static String mVersion = "";

    private int mScore = 0;

    private String mSpokenText = "";

    public FloatListener mListener;

    public Date mStartDate;

    public Handler mHandler;

    long mStartTs = 0;

    private long mDuration = 0;

    private volatile boolean mShouldRun = false;

    private AudioRecord recorder = null;

    private int[] mWordScore;

    private int mWordCount;

    private boolean mAutoStop = false;

    private String mFilePath;

    private String mModeFilePath;

    private SentenceInfo mSentenceInfo;

    private String mReport;

    private final String TAG = "FLACRecorder";

    public FLACRecorder(String spokenText, String filePath, String modelPath) {

        mFilePath = filePath;
        mSpokenText = spokenText;
        mModeFilePath = modelPath;
    }

    public static String getVersion() {

        if (TextUtils.isEmpty(mVersion)) {
            mVersion = EngzoScorer.getInstance().getVersion();
        }
        return mVersion;
    }

    public String getFilePath() { return mFilePath; }

    public boolean isRecording() { return mShouldRun; }

    /**
     * A Thread starts once, so a second call on the same instance throws inside start and the
     * empty catch swallows it.
     */
    public void startRecord() {

        try {
            mStartTs = 0;
            mDuration = 0;
            mStartDate = null;
            mSentenceInfo = null;
            // Set before the thread starts, so a stopRecord right after this is not overwritten.
            mShouldRun = true;
            start();
        } catch (Exception e) {

        }
    }

    public Date getStart() {
        return mStartDate;
    }

    /**
     * While a take runs, mDuration is still 0 and the elapsed time is computed live; after run's
     * finally it returns the fixed value.
     */
    public long getDuration() {

        if (mDuration == 0 && mStartTs > 0) {
            return System.currentTimeMillis() - mStartTs;
        }
        return mDuration;
    }

    /**
     * With no recorder yet, or already released, run will not post the stop itself, so MSG_STOP is
     * sent here. The join then waits for run to finish, and a thread never started returns at
     * once.
     */
    public void stopRecord() {

        try {
            mShouldRun = false;

            if (recorder == null) {

                obtainMessage(MSG_STOP, null);
            }
        } catch (Exception e) {

        }

        try {
            join();
        } catch (InterruptedException e) {
        }
    }

    public void cancelRecord() {
    }

    /**
     * Reusing an existing handler drops any queued stop requests left from the endpointer of an
     * earlier take.
     */
    public void SetOnListener(FloatListener listener) {
        mListener = listener;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_STOP_REQUEST, null);
        }
        else {
            mHandler = new ScorerHandler(this);
        }
    }

    public int getScore() {
        return mScore;
    }

    public int[] getWordScores() {
        return mWordScore;
    }

    public int getWordScore(int index) {

        // Indices at or past the word count give 0, and so does any index while there are no word
        // scores (during recording, or after a failed take).
        return mWordScore != null && index < mWordCount ? mWordScore[index] : 0;
    }

    public String getOrginalText() {
        return mSpokenText;
    }

    /**
     * The report is parsed once, on first use, and the result is cached.
     */
    public SentenceInfo getSentenceInfo() {

        if (mSentenceInfo == null && !TextUtils.isEmpty(mReport)) {
            mSentenceInfo = ReportParser.parse(mReport);
        }
        return mSentenceInfo;
    }

    /**
     * Never returns null: a missing report is stored as the empty string.
     */
    public String getReport() {

        if (TextUtils.isEmpty(mReport)) {
            mReport = "";
        }
        return mReport;
    }

    @Override
    public void run() {
        // Endpointer state is reset for each take; the 100 noise seed makes the first frame set
        // the noise estimate directly.
        endpointer_state_ = EndPointerState.SILENCE;
        pre_noise_energy_ = 100.0f;
        silence_duration_ = 0;
        speech_duration_ = 0;
        recording_need_to_be_scored = true;

        mAutoStop = OtherPreferences.getInstance().isAutoStop();

        File dir = new File(MediaTypes.getParentPath(mFilePath));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        EngzoScorer scorer = null;

        FLACStreamEncoder encoder = null;

        try {

            // getMinBufferSize returns negative error codes, and a negative result is kept, so the
            // next run tries again because of the <= 0 check.
            if (mBufSize <= 0) {
                mBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT) * 2;

                if (0 > mBufSize) {
                    // Returning here still runs the finally block, which posts MSG_STOP.
                    return;
                }
            }

            recorder = new AudioRecord(AudioSource.MIC, SAMPLE_RATE,
                                       CHANNEL_CONFIG, AUDIO_FORMAT, mBufSize);

            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }

            encoder = new FLACStreamEncoder(mFilePath, SAMPLE_RATE, CHANNELS_MONO, BITS_PER_SAMPLE);

            scorer = new EngzoScorer();

            // The word count sizes the per-word score array read back from the report.
            mWordCount = scorer.splitAndNormalize(mSpokenText, mModeFilePath).length;

            ByteBuffer buffer = ByteBuffer.allocateDirect(mBufSize);

            mStartDate = new Date();
            mStartTs = mStartDate.getTime();

            long last = System.currentTimeMillis();
            long start = last;

            recorder.startRecording();

            while (mShouldRun) {

                int result = recorder.read(buffer, mBufSize);

                // These two error codes skip straight to the next read; other negative results
                // fail the result > 0 check and also loop again.
                switch (result) {

                    case AudioRecord.ERROR_BAD_VALUE:

                    case AudioRecord.ERROR_INVALID_OPERATION:
                        continue;

                    default:
                        break;
                }

                if (result > 0) {

                    // result counts bytes, so 1280 bytes give 640 samples, which is 40 ms at 16
                    // kHz. The byte order is set before asShortBuffer because the view takes the
                    // order at creation.
                    short[] data = new short[result / 2];
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    buffer.asShortBuffer().get(data, 0, result / 2);
                    scorer.processRaw(data, data.length);

                    // The position is set back to 0 before the same bytes are handed to the
                    // encoder.
                    buffer.rewind();
                    encoder.write(buffer, result);

                    // Once stop is requested, no further power or stop-request messages are sent
                    // for the remaining block.
                    if (mShouldRun) {
                        long current = System.currentTimeMillis();
                        if (current - last >= 50) {

                            // Peaks of BASE (200) or less send nothing. A peak of 2000 gives 10,
                            // then 20 * log10(10) = 20, then 20 / 45.15 ≈ 0.44, which is sent.
                            float max = encoder.getMaxAmplitude() / BASE;
                            if (max > 1) {

                                max = (float)(20 * Math.log10(max)) / BASE_MAX_POWER;

                                if (max < 1) {

                                    max = Math.max(0, max);
                                    obtainMessage(MSG_POWER, max);
                                }
                            }
                            last = current;

                            if (last - start > MAX_LENGTH) {
                                mShouldRun = false;
                            }
                        }

                        if (mAutoStop) {
                            double average = encoder.getAverageAmplitude();
                            // The 1e-10 keeps log10 finite on silence. An average of 100 gives 20
                            // − 45.15 ≈ −25.2, so frame energies are negative.
                            float energy = (float)(10 * Math.log10(1e-10 + average) - BASE_MAX_POWER);
                            boolean ended = endPointer(energy);
                            if (ended) {
                                // endPointer can keep returning true on later frames, so several
                                // stop requests may be queued.
                                obtainMessage(MSG_STOP_REQUEST, null);
                            }
                        }
                    }
                }
            } // while

            // If the report is not a JSON object, the cast throws, and mScore and mWordScore keep
            // their earlier values.
            scorer.finish();

            mReport = scorer.getReport();
            JSONObject object = (JSONObject)new JSONTokener(mReport).nextValue();
            mScore = SentenceHelper.getScore(object);
            mWordScore = SentenceHelper.getWordScores(object, mWordCount);

            if (TextUtils.isEmpty(mVersion)) {
                mVersion = scorer.getVersion();
            }
        } catch (Exception e) {

            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
            else {
                Log.e(TAG, "error");
            }

        } finally {

			/*
             * we're finished for this round
			 */
            if (scorer != null) {
                try {
                    scorer.delete();
                } catch (Exception e) {
                }
            }

            // The duration is fixed here, just before release; a take that never started lasts 0.
            if (recorder != null) {
                try {
                    mDuration = mStartTs > 0 ? System.currentTimeMillis() - mStartTs : 0;
                    recorder.release();
                    recorder = null;
                } catch (Exception e) {
                }
            }

            if (encoder != null) {
                try {
                    encoder.release();
                } catch (Exception e) {
                }
            }

            // Cleared on every exit path, including early returns, so isRecording turns false, and
            // each run ends with one MSG_STOP.
            mShouldRun = false;
            obtainMessage(MSG_STOP, null);
        }
    }

    /**
     * MSG_STOP is sent without a payload, and any other code is ignored.
     */
    private void obtainMessage(int msg, Object obj) {
        if (mHandler == null) {
            return;
        }
        try {

            if (msg == MSG_POWER) {
                mHandler.obtainMessage(msg, obj).sendToTarget();
            }
            else if (msg == MSG_STOP_REQUEST) {
                mHandler.obtainMessage(msg, obj).sendToTarget();
            }
            else if (msg == MSG_STOP) {
                mHandler.obtainMessage(msg).sendToTarget();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Endpointer state. Energies use the same negative dB scale as frame_energy, and durations
     * count calls, one per read block.
     */
    boolean recording_need_to_be_scored;
    float noise_energy_;
    float noise_threshold_;
    float pre_noise_energy_;
    float speech_energy_;
    float speech_threshold_;
    int silence_duration_;
    int speech_duration_;

    /**
     * Thresholds are dB above the noise estimate, and the durations are counts of frames.
     */
    static final float kSpeechThresholdAdditive = 5.0f;
    static final float kNoiseThresholdAdditive = 2.0f;
    static final float kLambda1    = 0.9f;        // forget coefficient
    static final float kLambda2    = 0.99f;
    static final int   kMaxSilenceBeforeSpeech = 50;
    static final int   kMinSpeechDuration  = 2;
    static final int   kMaxSilenceDuration = 20;

    EndPointerState endpointer_state_;

    /**
     * The two transition states hold frames that fall between the thresholds; in them neither the
     * noise estimate nor the counters change.
     */
    enum EndPointerState {
        SILENCE,
        SPEECH,
        SPEECH_TO_SILENCE,
        SILENCE_TO_SPEECH
    };

    /**
     * Updates the noise estimate and sorts the frame against thresholds 5 and 2 dB above it. With
     * noise at −50, a frame at −40 is speech, one at −49 is silence and one at −47 is a
     * transition. Returns true when the take should stop.
     */
    boolean endPointer(float frame_energy) {
        if (endpointer_state_ == EndPointerState.SILENCE) {
            // Only the seed of 100 is positive, so after the first frame the estimate is smoothed;
            // the smoothing is slower (0.99) during speech than during silence (0.9).
            if (pre_noise_energy_ > 0) {
                noise_energy_ = frame_energy;
            } else {
                noise_energy_ = kLambda1 * pre_noise_energy_ + (1 - kLambda1) * frame_energy;
            }
            silence_duration_ += 1;
        }
        else if (endpointer_state_ == EndPointerState.SPEECH) {
            if (pre_noise_energy_ > 0) {
                noise_energy_ = frame_energy;
            } else {
                noise_energy_ = kLambda2 * pre_noise_energy_ + (1 - kLambda2) * frame_energy;
            }
            silence_duration_ = 0;
            speech_duration_  += 1;
        }

        speech_threshold_ = noise_energy_ + kSpeechThresholdAdditive;
        noise_threshold_  = noise_energy_ + kNoiseThresholdAdditive;

        if (frame_energy > speech_threshold_) {
            endpointer_state_ = EndPointerState.SPEECH;
        } else if (frame_energy < noise_threshold_) {
            endpointer_state_ = EndPointerState.SILENCE;
        } else {
            if (endpointer_state_ == EndPointerState.SPEECH) {
                endpointer_state_ = EndPointerState.SPEECH_TO_SILENCE;
            } else {
                endpointer_state_ = EndPointerState.SILENCE_TO_SPEECH;
            }
        }
        pre_noise_energy_ = noise_energy_;
        // Stops after more than 20 silent frames, once more than 2 speech frames were seen.
        // speech_duration_ is never reset within a take.
        if (silence_duration_ > kMaxSilenceDuration &&
            speech_duration_ > kMinSpeechDuration) {
            return true;
        }

        // Reached only when speech_duration_ is at most 2, since otherwise the check above fires
        // first. After more than 50 silent frames the take stops and is flagged as not needing a
        // score.
        if (silence_duration_ > kMaxSilenceBeforeSpeech) {
            recording_need_to_be_scored = false;
            return true;
        }

        return false;
    }

}
