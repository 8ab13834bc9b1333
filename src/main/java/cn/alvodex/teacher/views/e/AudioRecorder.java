/*
 * Records microphone audio as raw 8 kHz mono 16-bit PCM into the file AudioFiles names, and
 * reports a rough loudness value for each read to a VolumeListener. startRecording creates the
 * AudioRecord lazily, starts it and spawns a thread that keeps reading into the file.
 * stopRecording clears the recording flag and releases the recorder, which ends that loop. Because
 * release sets the recorder to null, each new recording recreates it and rereads the file paths.
 */
package cn.alvodex.teacher.views.e;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cn.alvodex.teacher.util2.FileUtil;
import cn.alvodex.teacher.util.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {

    private int bufferSize = 0;
    /**
     * Volatile because the recording thread reads it while callers of stopRecording clear it.
     */
    private volatile AudioRecord recorder;
    private String filePath = "";
    private String tempPath = "";
    private VolumeListener volumeListener;
    private volatile boolean recording = false;

    private static AudioRecorder instance;

    private AudioRecorder() {

    }

    public synchronized static AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * 返回码: 1000 开始录音, 1001 无法录音, 1002 已在录音中
     */
    public int startRecording(VolumeListener listener) {
        // Stored before the checks, so it replaces the old listener even when 1001 or 1002 is
        // returned.
        this.volumeListener = listener;

        if (!AudioFiles.isStorageAvailable()) {
            return 1001;
        }

        // Refuses a second start while the loop thread from the first is still running.
        if (recording) {
            return 1002;
        }

        if (recorder == null) {
            initRecorder();
        }

        recorder.startRecording();
        recording = true;
        new Thread(new RecordTask()).start();

        return 1000;
    }

    public void stopRecording() {
        releaseRecorder();
    }

    private void releaseRecorder() {
        try {
            if (recorder != null) {
                recording = false;
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private void initRecorder() {
        filePath = AudioFiles.getFilePath();
        tempPath = AudioFiles.getTempFilePath();
        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    private void recordToFile() {
        // If deleting or opening the file fails, the stream stays null; the loop still reads and
        // reports volume but writes nothing.
        FileOutputStream outputStream = null;
        byte[] audioData = new byte[bufferSize];
        try {
            File file = new File(filePath);
            if (file.exists()){
                FileUtil.deleteFile(file);
            }

            outputStream = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (recording) {
            // Local copy, because releaseRecorder may null the field between the check and the
            // read.
            AudioRecord current = recorder;
            if (current == null) {
                break;
            }
            int read = current.read(audioData, 0, bufferSize);
            notifyVolume(read, audioData);
            // read can be zero or a negative error code; only positive counts are written.
            if (read > 0 && outputStream != null) {
                try {
                    outputStream.write(audioData, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sums the squares of every byte in the buffer, then divides by read and by 100: four bytes of
     * value 10 with read 4 give 400 / 4 / 100 = 1.
     */
    private void notifyVolume(int read, byte[] buffer){
        if (read <= 0) {
            return;
        }
        long v = 0;
        for (int i = 0; i < buffer.length; i++){
            v += buffer[i] * buffer[i];
        }
        double db = v / (double) read / 100;

        volumeListener.onVolumeChanged((int) db);
    }

    public interface VolumeListener {
        void onVolumeChanged(int db);
    }

    class RecordTask implements Runnable {

        @Override
        public void run() {
            recordToFile();
        }
    }
}
