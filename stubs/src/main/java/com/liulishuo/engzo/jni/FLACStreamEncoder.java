// Replacement for the native FLACStreamEncoder: hands on to java-flac-encoder
// (net.sourceforge.javaflacencoder) to write a real FLAC file from 16-bit little-endian PCM.
package com.liulishuo.engzo.jni;

import net.sourceforge.javaflacencoder.FLACEncoder;
import net.sourceforge.javaflacencoder.FLACFileOutputStream;
import net.sourceforge.javaflacencoder.StreamConfiguration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encodes full blocks as they fill; release encodes the rest and closes the file, which also
 * writes the total sample count into the stream header. Amplitudes are in sample units.
 */
public class FLACStreamEncoder {

    private final FLACEncoder encoder = new FLACEncoder();

    private final FLACFileOutputStream out;

    private final int channels;

    private int maxAmplitude;

    private double averageAmplitude;

    public FLACStreamEncoder(String path, int sampleRate, int channels, int bitsPerSample) throws IOException {
        this.channels = channels;
        encoder.setStreamConfiguration(new StreamConfiguration(channels, StreamConfiguration.MIN_BLOCK_SIZE,
                StreamConfiguration.DEFAULT_MAX_BLOCK_SIZE, sampleRate, bitsPerSample));
        out = new FLACFileOutputStream(path);
        encoder.setOutputStream(out);
        encoder.openFLACStream();
    }

    /** Encodes the first byteCount bytes of buffer (16-bit little-endian, interleaved). */
    public void write(ByteBuffer buffer, int byteCount) throws IOException {
        int[] samples = new int[byteCount / 2];
        long sum = 0;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples.length; i++) {
            samples[i] = buffer.getShort(i * 2);
            sum += Math.abs(samples[i]);
            maxAmplitude = Math.max(maxAmplitude, Math.abs(samples[i]));
        }
        averageAmplitude = samples.length == 0 ? 0 : (double) sum / samples.length;
        encoder.addSamples(samples, samples.length / channels);
        encoder.encodeSamples(encoder.fullBlockSamplesAvailableToEncode(), false);
    }

    /** The peak since the last call. */
    public int getMaxAmplitude() {
        int max = maxAmplitude;
        maxAmplitude = 0;
        return max;
    }

    /** The mean absolute sample of the last write. */
    public double getAverageAmplitude() {
        return averageAmplitude;
    }

    public void release() throws IOException {
        encoder.encodeSamples(encoder.samplesAvailableToEncode(), true);
        out.close();
    }
}
