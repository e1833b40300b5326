/*
 * Records microphone audio to AMR files and plays voice clips, reporting to a PlayingListener and
 * a RecordingListener. Playback either downloads a URL into a cache first or plays a local path
 * directly. It uses one MediaPlayer that is released and recreated between clips. A single Timer
 * runs periodic tasks that post message codes to mHandler, which reads the player position, the
 * elapsed recording time or the recorder amplitude and calls the listeners on the handler's
 * thread. Each startRecording is paired with a stopRecording, which stops the timers, releases the
 * recorder, classifies the result by duration and clears the keep-screen-on flag set on the
 * Activity window.
 */
package com.pridavel.app.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.liam.imageload.CacheConsts;
import com.liam.imageload.LoadListener;
import com.liam.imageload.LoadUtils;
import com.pridavel.app.framework.DirManager;
import com.pridavel.app.framework.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayManager {

    @SuppressWarnings("unused")
    protected static final String TAG = "MyCallAudioManager";

    /**
     * Length limit in seconds. getRecordingDuration caps at this.
     */
    public static final int SYS_AUDIO_MAX_DURATION = 60;

    /**
     * Four loudness levels passed to onAmplitudesUpdate, from quietest to loudest; the decibel
     * ranges they cover are set in the handler.
     */
    public static final int MESS_AMPLITUDE_ONE = 501;
    public static final int MESS_AMPLITUDE_TWO = 502;
    public static final int MESS_AMPLITUDE_THREE = 503;
    public static final int MESS_AMPLITUDE_FOUR = 504;

    /**
     * Message codes posted by the timer tasks; each one selects one branch of mHandler.
     */
    private static final int MSG_UPDATE_AMPLITUDE = 2;

    private static final int MSG_UPDATE_PLAYING = 0; // 播放进度
    private static final int MSG_UPDATE_RECORDING = 1;

    private PlayingListener mPlayingListener;
    private RecordingListener mRecordingListener;
    private MediaPlayer mMediaPlayer;
    private MediaRecorder mMediaRecorder;
    private long mAudioStartTime;
    private long mAudioStopTime;
    private String mFilePath;
    private String mVoicePath;

    private PlayingTimerTask mPlayingTimerTask;
    private RecordingTimerTask mRecordingTimerTask;
    private AmplitudeUpdateTimerTask mAmplitudeUpdateTimerTask;
    /**
     * One timer thread shared by the playing, recording and amplitude tasks; cancelling a task
     * stops its runs while the timer stays available for the next schedule call.
     */
    private Timer mTimer = new Timer();
    private Activity mContext;

    /**
     * Runs the listener callbacks for timer ticks off the timer thread; each branch re-checks the
     * player or recorder field because it may have been released between the post and the
     * handling.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_UPDATE_PLAYING:

                    if (this != null && mMediaPlayer != null) {
                        int position = mMediaPlayer.getCurrentPosition();
                        int duration = mMediaPlayer.getDuration();
                        Log.i(TAG, "position = " + position + "|duration = " + duration);

                        if (duration > 0) {
                            // Converts the position to a whole percentage, e.g. 1500 ms of a 6000
                            // ms clip gives 150000 / 6000 = 25; a duration of 0 or less is skipped
                            // so there is no division by zero.
                            long pos = position * 100 / duration;
                            if (mPlayingListener != null) {
                                mPlayingListener.updateProcess(pos);
                            }
                        }
                    }
                    break;
                case MSG_UPDATE_RECORDING:
                    if (mMediaRecorder != null) {
                        long current = System.currentTimeMillis();
                        // Elapsed whole seconds since startRecording, e.g. 4700 ms elapsed gives
                        // 4, which formatTime turns into "00:04".
                        int time = (int) ((current - mAudioStartTime) / 1000);
                        if (mRecordingListener != null) {
                            mRecordingListener.updateRecordingTime(time,
                                    formatTime(time),
                                    current);
                        }
                    }
                    break;
                case MSG_UPDATE_AMPLITUDE:
                    if (mMediaRecorder != null) {

                        // 获取相对振幅大小
                        int x = mMediaRecorder.getMaxAmplitude();

                        // getMaxAmplitude returns the peak since the previous call, so 0 means no
                        // new sample; it is skipped because log(0) is negative infinity.
                        if (x != 0) {
                            // 换算为分贝值后分四档
                            int f = (int) (Math.log(x) * 10.0 / Math.log(10.0));

                            int amplitude;
                            // Levels split at 26, 32 and 38: below 26 is level one, 26 to 31 is
                            // two, 32 to 37 is three, and 38 and above is four.
                            if (f < 26)
                                amplitude = MESS_AMPLITUDE_ONE;
                            else if (f < 32)
                                amplitude = MESS_AMPLITUDE_TWO;
                            else if (f < 38)
                                amplitude = MESS_AMPLITUDE_THREE;
                            else
                                amplitude = MESS_AMPLITUDE_FOUR;

                            if (mRecordingListener != null) {
                                mRecordingListener.onAmplitudesUpdate(amplitude);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * construct
     */
    public AudioPlayManager(Activity context) {
        Logger.i(TAG, "MyCallAudioManager()");
        // The player is created up front so isPlaying and getMediaPlayer have an instance before
        // any clip plays; mContext supplies the window whose keep-screen-on flag recording sets
        // and clears.
        mMediaPlayer = new MediaPlayer();
        mContext = context;
    }

    public AudioPlayManager(PlayingListener l, Activity context) {
        Logger.i(TAG, "MyCallAudioManager()");
        mPlayingListener = l;
        mMediaPlayer = new MediaPlayer();
        mContext = context;
    }

    public void setPlayingListener(PlayingListener l) {
        mPlayingListener = l;
    }

    public void setRecordingListener(RecordingListener l) {
        mRecordingListener = l;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setPlayingVoicePath(String path) {
        mVoicePath = path;
    }

    public String getPlayingVoicePath() {
        return mVoicePath;
    }

    public String getRecordingFilePath() {
        return mFilePath;
    }

    public long getRecordingStartTime() {
        return mAudioStartTime;
    }

    public long getRecordingStoptTime() {
        return mAudioStopTime;
    }

    /**
     * format {startTime - stopTime} as Second
     *
     * @return
     */
    public long getRecordingDuration() {
        // Whole seconds between start and stop, capped at 60; stopRecording sets the stop time so
        // that a failed recording yields -1, e.g. stop = start - 1000 gives -1000 / 1000 = -1.
        long duration = (mAudioStopTime - mAudioStartTime) / 1000;
        if (duration >= SYS_AUDIO_MAX_DURATION) {
            duration = SYS_AUDIO_MAX_DURATION;
        }
        return duration;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    public boolean isRecording() {
        // True from the moment startRecording creates the recorder until stopRecording nulls it,
        // including during a failed start until the catch calls stopRecording.
        return mMediaRecorder != null;
    }

    /**
     * start recording.
     *
     */
    public void startRecording() {

        // Starting again while a recorder exists finishes the previous recording first, so its
        // listener gets the completion or failure call for that file before the new start.
        if (mMediaRecorder != null) {
            stopRecording();
        }

        String outFileDir = DirManager.getAudioDirectory();
        File fileDir = new File(outFileDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // The timestamp and extension are appended directly to the directory string, giving each
        // recording a new file name; the path is kept for onRecordingComplete.
        mFilePath = outFileDir + System.currentTimeMillis() + ".amr";

        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // Microphone
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setOutputFile(mFilePath);

        try {
            // The start time is taken and onRecordingStart fires before prepare, so a failing
            // prepare or start produces onRecordingStart followed by a failure call from
            // stopRecording.
            mAudioStartTime = System.currentTimeMillis();
            if (mRecordingListener != null) {
                mRecordingListener.onRecordingStart(mAudioStartTime);
            }

            mMediaRecorder.prepare();

            mMediaRecorder.start();

            startRecordingTimer();


            keepScreenOn();
        } catch (IllegalStateException e) {
            Logger.e(TAG, e.toString());

            // Zeroing the start time makes stopRecording set the stop time to -1000, so
            // getRecordingDuration returns -1 and the listener gets the general failure message
            // instead of a completion.
            mAudioStartTime = 0;
            stopRecording();

        } catch (IOException e) {
            Logger.e(TAG, e.toString());

            mAudioStartTime = 0;
            stopRecording();

        } catch (Exception e) {
            Logger.e(TAG, e.toString());

            mAudioStartTime = 0;
            stopRecording();

        }

    }

    /**
     * stop recording.
     */
    public void stopRecording() {
        stopRecordingTimer();
        // A zero start time marks a start that threw; the stop time is chosen so the duration
        // comes out negative.
        if (mAudioStartTime == 0) {
            mAudioStopTime = -1000;
        } else {
            mAudioStopTime = System.currentTimeMillis();
        }

        // With no recorder, or if stop throws, the stop time is put one second before the start so
        // the result is reported as a failure.
        if (mMediaRecorder == null) {
            mAudioStopTime = mAudioStartTime - 1000;
        } else {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                mAudioStopTime = mAudioStartTime - 1000;
            }
            // The recorder is released and nulled even when stop threw, which ends isRecording and
            // stops the timer tasks from posting further updates.
            mMediaRecorder.release();

            mMediaRecorder = null;
        }



        // Three outcomes by whole seconds: above 0 reports the file, 0 (under one second, e.g. 800
        // ms) reports a too-short message, and a negative value reports a general failure message.
        if (getRecordingDuration() > 0) {
            if (mRecordingListener != null) {
                long recordingDuration = getRecordingDuration();
                mRecordingListener.onRecordingComplete(mFilePath, recordingDuration,
                        formatTime(recordingDuration));
            }
        } else if (getRecordingDuration() == 0) {
            if (mRecordingListener != null) {
                mRecordingListener.onRecordingFailed("录音时间太短");
            }
        } else {
            if (mRecordingListener != null) {
                mRecordingListener.onRecordingFailed("录音失败");
            }
        }

        // Runs on every path, including the failure path from startRecording, so the screen flag
        // set by keepScreenOn is cleared.
        resetScreenOn();
    }

    /**
     * 播放声音
     *
     * @param voiceUrl
     * @return
     */
    public boolean startPlayingVoice(String voiceUrl) {
        // The URL is stored as the path before the download, so getPlayingVoicePath reports the
        // requested clip even while it is still loading.
        mVoicePath = voiceUrl;

        // The download runs asynchronously; on success the cached local file is played, and on
        // failure only a toast saying playback failed is shown, with no PlayingListener call.
        LoadUtils.getInstance().downLoadFile(voiceUrl, CacheConsts.CacheFileType.VOICE, new LoadListener() {

            @Override
            public void onSuccess(String url, File file) {
                startPlayingVoiceByCache(file.getPath());
            }

            @Override
            public void onProcessChange(String url, long current, long total) {

            }

            @Override
            public void onFailed(String url, Exception e, String msg) {
                ToastUtil.toast("语音播放失败");
            }
        });
        // Always true, since the download and playback outcome is not yet known when this returns.
        return true;
    }

    /**
     * start playing voice.
     *
     * @param voiceUrl
     */
    public boolean startPlayingVoiceByCache(String voiceUrl) {
        boolean isPlaying = false;
        try {
            // A playing clip is stopped and released, which fires onStopPlaying, while an idle
            // player is reset so it can take a new data source.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                stopPlaying();
            } else if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }

            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Listeners are registered on every call because the player may be a fresh instance.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {

                    // On completion the player is released and nulled, so the next play creates a
                    // new one and the playing timer task stops posting.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    if (mPlayingListener != null) {
                        mPlayingListener.onPlayingComplete(arg0);
                    }

                    stopVoicePlayingTimer();
                }

            });

            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (mPlayingListener != null) {
                        mPlayingListener.onLoadingUpdate(mp, percent);
                    }
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mPlayingListener != null) {
                        mPlayingListener.onLoadingError(mp, what, extra);
                    }

                    stopVoicePlayingTimer();

                    // Returning false makes MediaPlayer go on to call the completion listener,
                    // which releases the player.
                    return false;
                }
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mediaplayer) {
                    // Playback starts once asynchronous preparation ends; the progress timer is
                    // started only when a playing listener is set.
                    mediaplayer.start();
                    if (mPlayingListener != null) {
                        mPlayingListener.onLoadingComplete(mediaplayer);

                        startVoicePlayingTimer();

                    }
                }
            });

            mMediaPlayer.setDataSource(voiceUrl);
            // prepareAsync returns at once, so true here means preparation was queued, not that
            // sound has started; exceptions from setDataSource or the player state go to
            // onPlayingFailed and make this return false.
            mMediaPlayer.prepareAsync();

            isPlaying = true;

        } catch (IllegalArgumentException e) {
            Logger.e(TAG, e.toString());

            if (mPlayingListener != null) {
                mPlayingListener.onPlayingFailed(e);
            }

        } catch (SecurityException e) {
            Logger.e(TAG, e.toString());

            if (mPlayingListener != null) {
                mPlayingListener.onPlayingFailed(e);
            }

        } catch (IllegalStateException e) {
            Logger.e(TAG, e.toString());

            if (mPlayingListener != null) {
                mPlayingListener.onPlayingFailed(e);
            }

        } catch (IOException e) {
            Logger.e(TAG, e.toString());

            if (mPlayingListener != null) {
                mPlayingListener.onPlayingFailed(e);
            }

        } catch (NullPointerException e) {
            Logger.e(TAG, e.toString());

            if (mPlayingListener != null) {
                mPlayingListener.onPlayingFailed(e);
            }

        }

        return isPlaying;
    }

    /**
     * stop playing MediaPlayer
     */
    public void stopPlaying() {
        // The player is stopped before release and the field is nulled, so isPlaying reports false
        // and later plays create a new player.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        stopVoicePlayingTimer();
        if (mPlayingListener != null) {
            mPlayingListener.onStopPlaying();
        }
    }

    public interface PlayingListener {
        public void onPlayingComplete(MediaPlayer mp);

        public void onPlayingFailed(Object error);

        public void onLoadingComplete(MediaPlayer mp);

        public void onLoadingUpdate(MediaPlayer mp, int percent);

        public void onLoadingError(MediaPlayer mp, int what, int extra);

        public void onStopPlaying();

        public void updateProcess(long progress);
    }

    public interface RecordingListener {
        public void onRecordingStart(long startTime);

        public void onRecordingComplete(String filePath, long duration, String formatDuration);

        public void onRecordingFailed(Object error);

        public void updateRecordingTime(int second, String time, long millsecond);

        public void onAmplitudesUpdate(int amplitude);
    }

    // --------------------------- playing timer ---------------------------


    private void startVoicePlayingTimer() {
        if (mPlayingTimerTask != null) {
            mPlayingTimerTask.cancel();
        }
        mPlayingTimerTask = new PlayingTimerTask();
        // Progress ticks every 500 ms, starting immediately; any previous task is cancelled first
        // so only one playing task runs.
        mTimer.schedule(mPlayingTimerTask, 0, 500);
    }

    private void stopVoicePlayingTimer() {
        if (mPlayingTimerTask != null) {
            mPlayingTimerTask.cancel();
        }
    }

    private class PlayingTimerTask extends TimerTask {

        @Override
        public void run() {
            // Reads the field once into a local because the handler thread may null it during the
            // check; isPlaying can throw on a released player, which is logged and skipped.
            MediaPlayer player = mMediaPlayer;
            if (this != null && player != null) {
                try {
                    if (player.isPlaying()) {
                        mHandler.sendEmptyMessage(MSG_UPDATE_PLAYING);
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    private void startRecordingTimer() {
        if (mRecordingTimerTask != null) {
            mRecordingTimerTask.cancel();
        }
        mRecordingTimerTask = new RecordingTimerTask();
        // Elapsed-time ticks every 1000 ms, alongside amplitude ticks every 200 ms, both starting
        // immediately.
        mTimer.schedule(mRecordingTimerTask, 0, 1000);

        startAmplitudeUpdateTimer();
    }

    private void stopRecordingTimer() {
        if (mRecordingTimerTask != null) {
            mRecordingTimerTask.cancel();
        }

        stopAmplitudeUpdateTimer();
    }

    private class RecordingTimerTask extends TimerTask {

        @Override
        public void run() {
            if (this != null && mMediaRecorder != null) {
                mHandler.sendEmptyMessage(MSG_UPDATE_RECORDING);
            }
        }
    }

    private void startAmplitudeUpdateTimer() {
        if (mAmplitudeUpdateTimerTask != null) {
            mAmplitudeUpdateTimerTask.cancel();
        }
        mAmplitudeUpdateTimerTask = new AmplitudeUpdateTimerTask();
        mTimer.schedule(mAmplitudeUpdateTimerTask, 0, 200);
    }

    private void stopAmplitudeUpdateTimer() {
        if (mAmplitudeUpdateTimerTask != null) {
            mAmplitudeUpdateTimerTask.cancel();
        }
    }

    public class AmplitudeUpdateTimerTask extends TimerTask {
        @Override
        public void run() {
            if (this != null && mMediaRecorder != null) {
                mHandler.sendEmptyMessage(MSG_UPDATE_AMPLITUDE);
            }
        }
    }

    private void resetScreenOn() {
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void keepScreenOn() {
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * format Time,input as SECOND
     *
     * @param millsecond
     * @return
     */
    private static String formatTime(long millsecond) {
        // Treats the argument as seconds and returns "mm:ss" with each part padded to two digits,
        // e.g. 75 gives minute 1 and sec 15, so "01:15"; above 3600 the minutes and seconds come
        // from the remainder after whole hours.
        int second = (int) millsecond;
        int hour = 0;
        int minute = 0;
        int sec = 0;
        int temp = second % 3600;
        if (second > 3600) {
            hour = second / 3600;
            if (temp != 0) {
                if (temp > 60) {
                    minute = temp / 60;
                    if (temp % 60 != 0) {
                        sec = temp % 60;
                    }
                } else {
                    sec = temp;
                }
            }
        } else {
            minute = second / 60;
            if (second % 60 != 0) {
                sec = second % 60;
            }
        }

        return (minute) < 10 ? "0" + minute + ":"
                + ((sec) < 10 ? "0" + sec : (sec)) : (minute) + ":"
                + ((sec) < 10 ? "0" + sec : (sec));

    }
}
