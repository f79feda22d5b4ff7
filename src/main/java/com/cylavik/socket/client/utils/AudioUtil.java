package com.cylavik.socket.client.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

/**
 * Call audio: records the microphone and plays the far end as 16-bit mono PCM at 8 kHz. One call
 * frame carries BUFFER_IN_SIZE samples, so its buffer area is BUFFER_IN_SIZE * 2 bytes (40 ms).
 */
public class AudioUtil {
    public static final int BUFFER_IN_SIZE = 320;
    public static final int SAMPLE_RATE = 8000;
    /** Play time of one frame in ms. */
    public static final int FRAME_MS = BUFFER_IN_SIZE * 1000 / SAMPLE_RATE;

    private AudioRecord mRecord;
    private AudioTrack mTrack;

    /**
     * Opens the microphone and the speaker. Without the RECORD_AUDIO permission the microphone
     * stays closed and read() returns 0, so the call goes on with silence.
     */
    public synchronized void start() {
        int size = BUFFER_IN_SIZE * 8;
        try {
            mRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (mRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mRecord.startRecording();
            } else {
                mRecord.release();
                mRecord = null;
            }
        } catch (Exception e) {
            LogUtils.w("AudioUtil", "microphone not available: " + e);
            mRecord = null;
        }
        mTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        mTrack.play();
    }

    /** Fills pcm from the microphone; returns the bytes read, 0 when it is closed. */
    public int read(byte[] pcm) {
        AudioRecord record = mRecord;
        return record == null ? 0 : record.read(pcm, 0, pcm.length);
    }

    public void play(byte[] pcm, int offset, int length) {
        AudioTrack track = mTrack;
        if (track != null) track.write(pcm, offset, length);
    }

    public synchronized void stop() {
        if (mRecord != null) {
            mRecord.stop();
            mRecord.release();
            mRecord = null;
        }
        if (mTrack != null) {
            mTrack.stop();
            mTrack.release();
            mTrack = null;
        }
    }
}
