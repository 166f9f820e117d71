// Replacement for the native FLACStreamDecoder: hands on to jflac (org.jflac) to decode a FLAC
// file into interleaved little-endian PCM for AudioTrack.
package com.liulishuo.engzo.jni;

import org.jflac.FLACDecoder;
import org.jflac.frame.Frame;
import org.jflac.io.RandomFileInputStream;
import org.jflac.metadata.StreamInfo;
import org.jflac.util.ByteData;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes one frame at a time; bytes of a frame that do not fit a read are kept for the next.
 * Positions and totals are in sample frames (one sample per channel).
 */
public class FLACStreamDecoder {

    private final InputStream in;

    private final FLACDecoder decoder;

    private final StreamInfo info;

    private ByteData pcm;

    private int pcmOffset;

    private long bytesRead;

    public FLACStreamDecoder(String path) throws IOException {
        in = new RandomFileInputStream(path);
        decoder = new FLACDecoder(in);
        decoder.readMetadata();
        info = decoder.getStreamInfo();
        if (info == null) {
            throw new IOException("not a FLAC stream: " + path);
        }
    }

    public int sampleRate() {
        return info.getSampleRate();
    }

    public int channels() {
        return info.getChannels();
    }

    public int bitsPerSample() {
        return info.getBitsPerSample();
    }

    /** Bytes of PCM in the largest frame. */
    public int minBufferSize() {
        return info.getMaxBlockSize() * channels() * bitsPerSample() / 8;
    }

    /** Fills buffer from offset 0 with up to maxBytes; returns the count, or 0 at the end. */
    public int read(ByteBuffer buffer, int maxBytes) throws IOException {
        buffer.clear();
        int count = 0;
        while (count < maxBytes) {
            if (pcm == null || pcmOffset == pcm.getLen()) {
                Frame frame = decoder.readNextFrame();
                if (frame == null) {
                    break;
                }
                pcm = decoder.decodeFrame(frame, pcm);
                pcmOffset = 0;
            }
            int n = Math.min(maxBytes - count, pcm.getLen() - pcmOffset);
            buffer.put(pcm.getData(), pcmOffset, n);
            pcmOffset += n;
            count += n;
        }
        bytesRead += count;
        return count;
    }

    /** The sample frame reached by the reads so far. */
    public long position() {
        return bytesRead / (channels() * bitsPerSample() / 8);
    }

    public long totalSamples() {
        return info.getTotalSamples();
    }

    public void seekTo(int sample) throws IOException {
        decoder.seek(sample);
        pcm = null;
        bytesRead = (long) sample * channels() * bitsPerSample() / 8;
    }

    public void release() throws IOException {
        in.close();
    }
}
