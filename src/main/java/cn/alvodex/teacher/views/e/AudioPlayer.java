/*
 * Plays a recorded file through one shared AudioTrack as 8 kHz mono 16-bit PCM on a background
 * thread. play() stops any current playback, creates a new track and starts a thread that reads
 * the file and streams it into the track. stop() interrupts that thread and releases the track.
 * Both sides touch the shared track only under the instance lock, and whichever releases it first
 * sets it to null so the other does not release it again. Progress reaches the PlayCallback as
 * handler messages: 0 start, 1 finished, 2 error.
 */
package cn.alvodex.teacher.views.e;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import cn.alvodex.teacher.util.ErrorReporter;

import java.io.File;
import java.io.FileInputStream;

public class AudioPlayer {
    private static AudioPlayer instance;
    private AudioTrack track;
    private PlayCallback callback;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates the
     * instance, so callbacks run there and not on the play thread.
     */
    private PlayHandler handler = new PlayHandler();
    private Thread playThread;

    private AudioPlayer(){

    }

    public static synchronized AudioPlayer getInstance(){
        if (instance == null){
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(PlayCallback playCallback){
        stop();
        this.callback = playCallback;

        // Same rate, channel and encoding as AudioRecorder uses for the file, with the minimum
        // streaming buffer for those settings.
        int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack playTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // Assigned under the lock because stop() and the play thread read and clear track while
        // holding it.
        synchronized (this) {
            track = playTrack;
        }
        // Each play() stops the previous playback first, then replaces track and playThread.
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(AudioFiles.getFilePath());
                    if (file.exists() && file.isFile() && file.length() != 0) {
                        // The buffer is the size of the whole file, so one read normally takes
                        // everything. The loop also ends when this thread is interrupted.
                        byte[] buffer = new byte[(int) file.length()];
                        FileInputStream inputStream = new FileInputStream(file);
                        try {
                            // Start is reported once the file has opened, before the track plays
                            // and before the first write.
                            handler.sendEmptyMessage(0);
                            synchronized (AudioPlayer.this) {
                                // If stop() or a newer play() has already cleared or replaced
                                // track, this playback never starts.
                                if (track == playTrack) {
                                    playTrack.play();
                                }
                            }
                            while (inputStream.read(buffer) != -1 && !Thread.currentThread().isInterrupted()){
                                playTrack.write(buffer, 0, buffer.length);
                            }
                        } finally {
                            inputStream.close();
                        }

                        // If stop() already released and cleared this track, this block is skipped and
                        // onStop is never sent.
                        synchronized (AudioPlayer.this) {
                            if (track == playTrack){
                                playTrack.stop();
                                playTrack.release();
                                track = null;
                                handler.sendEmptyMessage(1);
                            }
                        }
                    } else {
                        // A missing, non-regular or empty file is reported as error 2 without
                        // starting the track.
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    handler.sendEmptyMessage(2);
                }
            }
        });
        playThread.start();
    }

    /**
     * With nothing playing, both fields are null and this does nothing; separate try blocks let
     * the track be released even if interrupting the thread throws.
     */
    public void stop(){
        try {
            if (playThread != null){
                // Interrupting only ends the read loop at its next check; the thread then finds
                // track cleared below and skips onStop.
                playThread.interrupt();
            }
        } catch (Exception e){
            ErrorReporter.report(e);
        }

        try{
            synchronized (this) {
                if (track != null){
                    track.stop();
                    track.release();
                    track = null;
                }
            }
        } catch (Exception e){
            ErrorReporter.report(e);
        }
    }

    class PlayHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    callback.onStart();
                    break;
                case 1:
                    callback.onStop();
                    break;
                case 2:
                    callback.onError("播放录音发生未知错误");
                    break;
            }
        }
    }

    public interface PlayCallback {
        void onStart();

        void onError(String error);

        void onStop();
    }
}
