/*
 * Plays one video URL through an Android MediaPlayer into a SurfaceView or a TextureView, sizing
 * the view to fit its container. The constructor creates the player and starts asynchronous
 * preparation. Playback begins only when preparation has finished (onPrepared), the view's surface
 * exists and the gates in startPlay pass. Even then it begins through a seek, whose onSeekComplete
 * callback actually starts the player. While playing, a self-rescheduling task reports progress
 * each second and reports completion itself near the end. Public boolean fields, shared by all
 * callbacks, track readiness, the caller's wish to play (shouldPlay, skipped) and the finished
 * state.
 */
package com.quaralix.sdk.core.video;

import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.Logger;
import com.quaralix.sdk.ProgressListener;
import com.quaralix.sdk.ResultCallback;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The instance registers itself as all five MediaPlayer listeners in initMediaPlayer.
 */
public class YoMediaPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {
    public String videoUrl;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public android.view.View view;
    public ViewGroup viewGroup;
    public MediaPlayer mediaPlayer;
    public boolean isSurfaceViewReady = false;
    public boolean isPlayerReady = false;
    public boolean shouldPlay = true;
    public boolean startPlayed = false;
    /**
     * Starts true, so video begins muted; applyVolume turns true into volume 0 and false into full
     * volume on both channels.
     */
    public AtomicBoolean voiceMuted = new AtomicBoolean(true);
    public AdVideoInteractionListenerSimple videoListener;
    public ProgressListener progressListener;
    public Handler handler;
    /**
     * Both are in milliseconds; currentPosition is where startPlay resumes via seekTo, and
     * duration stays 0 until the progress task first reads it.
     */
    public int currentPosition, duration;
    /**
     * Set either by an IOException in setVideoUrl or by onError, and read together with
     * startPlayed in isPrepareError.
     */
    public boolean prepareFailed = false;
    public boolean skipped = false;
    public boolean surfaceReady = false;
    public boolean surfaceAttached = false;

    /**
     * 播放完成标记：完成后再次开始播放时，SurfaceView 会 seek 到结尾前 200ms，TextureView 不处理
     * <p>
     * Seek方法调用后，会回调onSeekComplete
     */
    public boolean completed = false;

    public ResultCallback<Integer> bufferingCallback;
    /**
     * Starts true, which makes startPlay return early; StartPlayTask clears it once a TextureView
     * surface becomes available.
     */
    public final AtomicBoolean startBlocked = new AtomicBoolean(true);
    /**
     * The first onCompletion call flips this, so the system callback and CompletionNotifier cannot
     * both report the end.
     */
    public final AtomicBoolean completionHandled = new AtomicBoolean(false);
    public final ProgressUpdater progressTask = new ProgressUpdater(this);

    /**
     * A single shared instance (progressTask) is posted, so cancelProgressUpdate can remove it by
     * identity.
     */
    private static final class ProgressUpdater implements Runnable {
        private final YoMediaPlayer player;

        ProgressUpdater(YoMediaPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            YoMediaPlayer p = this.player;
            // Stops the chain whenever the player is paused, stopped or gone; onSeekComplete posts
            // it again on the next start.
            if (p.progressListener == null || p.mediaPlayer == null || !p.mediaPlayer.isPlaying()) {
                return;
            }
            // Duration is read lazily on the first tick, because it is only known once the player
            // is playing.
            if (p.duration == 0) {
                p.duration = p.mediaPlayer.getDuration();
            }
            p.currentPosition = p.mediaPlayer.getCurrentPosition();
            p.progressListener.onProgress(p.currentPosition, p.duration);
            // With duration 15000, a position of 13500 leaves 1500 ms, so the task reruns in a
            // second; at 14200 only 800 ms remain, so a CompletionNotifier is scheduled instead
            // and the chain ends.
            if (p.duration - p.currentPosition > 1000) {
                ThreadUtils.runInUIThreadDelayed(this, 1000);
            } else {
                // Near the end: report completion ourselves after one more second
                ThreadUtils.runInUIThreadDelayed(new CompletionNotifier(this), 1000);
            }
        }

        private static final class CompletionNotifier implements Runnable {
            private final ProgressUpdater updater;

            CompletionNotifier(ProgressUpdater updater) {
                this.updater = updater;
            }

            @Override
            public void run() {
                YoMediaPlayer p = this.updater.player;
                // onCompletion ignores its argument, and completionHandled makes this a no-op if
                // the system already reported completion.
                p.onCompletion(p.mediaPlayer);
            }
        }
    }

    private static final class TextureListener implements TextureView.SurfaceTextureListener {
        private final YoMediaPlayer player;
        private final TextureView view;

        TextureListener(YoMediaPlayer player, TextureView view) {
            this.player = player;
            this.view = view;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            player.isSurfaceViewReady = true;
            player.surfaceReady = true;
            player.surfaceTexture = surface;
            // Starting is posted to the view's message queue rather than run inline, and that task
            // is also what lifts startBlocked.
            view.post(new StartPlayTask(this));
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            player.adjustVideoLayout();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Pausing first saves the playback position, so a later start can seek back to it.
            player.pause();
            if (player.surface != null) {
                player.surface.release();
                player.surface = null;
            }
            player.surfaceTexture = null;
            player.surfaceReady = false;
            player.surfaceAttached = false;
            // Returning true lets the TextureView release the SurfaceTexture itself, which is why
            // no reference to it is kept.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        private static final class StartPlayTask implements Runnable {
            private final TextureListener listener;

            StartPlayTask(TextureListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.player.startBlocked.set(false);
                listener.player.startPlay(5);
            }
        }
    }

    public YoMediaPlayer(String url) {
        this.videoUrl = url;
        this.initMediaPlayer();
    }

    public void bindSurfaceView(SurfaceView surfaceView, ViewGroup viewGroup) {
        // A null view tears the player down instead of binding.
        if (surfaceView == null) {
            this.destroy();
            return;
        }
        this.viewGroup = viewGroup;
        this.view = surfaceView;
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback2() {
            @Override
            public void surfaceRedrawNeeded(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                isSurfaceViewReady = true;
                if (mediaPlayer != null) {
                    // The new holder is attached each time the surface is created, so frames
                    // render to the current surface.
                    mediaPlayer.setDisplay(holder);
                }
                startPlay(2);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                adjustVideoLayout();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                isSurfaceViewReady = false;
                // pause clears shouldPlay, so a surface that is created again does not resume
                // playback until start() sets it back.
                pause();
            }
        });
    }

    /**
     * The argument is used only in the log line, to tell callers apart: 1 from start, 2 from
     * surfaceCreated, 3 from onPrepared and 5 from StartPlayTask. Every gate below must pass
     * before a seek is issued.
     */
    public final void startPlay(int s) {
        if (this.view == null || !this.view.isAttachedToWindow()) {
            return;
        }
        if (startBlocked.get()) {
            return;
        }
        if (!surfaceReady && !surfaceAttached) {
            return;
        }

        if (mediaPlayer == null) {
            return;
        }

        // The Surface wrapping the texture is built once; if that fails, surfaceAttached stays
        // false and a later call tries again.
        if (surface == null && surfaceTexture != null) {
            try {
                surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
                surfaceAttached = true;
            } catch (Throwable ignored) {
                return;
            }
        }

        if (completed) {
            if (this.view instanceof SurfaceView) {
                seekTo(mediaPlayer.getDuration() - 200);
            }
            return;
        }
        if (Logger.enabled && this.mediaPlayer != null) {
            Logger.log("video-startPlay2: type=", s, ", isPlayerReady=", this.isPlayerReady, ", isViewReady=", this.isSurfaceViewReady, ", isPlaying=", this.mediaPlayer.isPlaying());
        }
        if (this.shouldPlay && this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
            if (this.isPlayerReady && this.isSurfaceViewReady) {
                // Resuming always goes through a seek, even from position 0, because
                // onSeekComplete is where the player is actually started.
                seekTo(this.currentPosition);
            }
            //otherwise, there may be onPrepared called later
        }
    }

    public void bindTextureView(TextureView textureView, ViewGroup viewGroup) {
        if (textureView == null) {
            this.destroy();
            return;
        }
        this.viewGroup = viewGroup;
        this.view = textureView;
        textureView.setSurfaceTextureListener(new TextureListener(this, textureView));
    }

    public final void cancelProgressUpdate() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.progressTask);
        }
    }

    public final void applyVolume() {
        if (this.mediaPlayer == null) {
            return;
        }
        if (this.voiceMuted.get()) {
            this.mediaPlayer.setVolume(0, 0);
        } else {
            this.mediaPlayer.setVolume(1, 1);
        }
    }

    /**
     * Builds the player only once, so calling it again, for example from setVideoListener, does
     * nothing while a player exists.
     */
    public void initMediaPlayer() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnSeekCompleteListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.setVideoUrl(videoUrl);
        }
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        // An empty URL is stored but not loaded; only an IOException from setDataSource is caught,
        // and it is reported with code 0 and an empty message.
        if (TextUtils.isEmpty(videoUrl) || this.mediaPlayer == null) {
            return;
        }
        try {
            this.mediaPlayer.setDataSource(videoUrl);
            this.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            this.prepareFailed = true;
            if (this.videoListener != null) {
                this.videoListener.onVideoError(0, "");
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Once playback has started, the buffering callback is dropped, so buffering percentages
        // are only forwarded before the first start.
        if (this.startPlayed) {
            this.bufferingCallback = null;
            return;
        }
        if (this.bufferingCallback != null) {
            this.bufferingCallback.onSuccess(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!completionHandled.compareAndSet(false, true)) {
            return;
        }
        // Completion counts only if the player had prepared, but completionHandled is set either
        // way.
        if (this.isPlayerReady) {
            completed = true;
            if (this.videoListener != null) {
                this.videoListener.onVideoComplete();
            }
            if (this.progressListener != null) {
                // Progress is reported as duration over duration, so the listener ends on a full
                // bar even when the last tick fell short.
                this.progressListener.onProgress(this.duration, this.duration);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.log("video-onPrepared");
        this.isPlayerReady = true;
        this.startPlay(3);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.prepareFailed = true;
        if (this.videoListener != null) {
            this.videoListener.onVideoError(what, extra + "");
        }
        // Returning false lets MediaPlayer go on to call onCompletion, which then does nothing if
        // preparation never succeeded.
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // A seek done while paused does not restart playback.
        if (!this.shouldPlay) {
            return;
        }
        // Volume is applied right after start, so playback follows the current mute state.
        this.mediaPlayer.start();
        this.applyVolume();
        this.view.setBackground(null);
        this.startPlayed = true;
        this.adjustVideoLayout();
        if (this.videoListener != null) {
            this.videoListener.onVideoStart();
        }
        if (this.progressListener != null) {
            // The handler is created on the first start; on later starts any pending tick is
            // removed first, so only one progress chain runs.
            if (this.handler == null) {
                this.handler = new Handler();
            } else {
                this.cancelProgressUpdate();
            }
            this.handler.post(this.progressTask);
        }
    }

    public boolean isPrepareError() {
        // True only if a failure was recorded before playback ever started.
        return !startPlayed && prepareFailed;
    }

    public void start() {
        // A skipped video cannot be started again until reset clears the flag.
        if (skipped) {
            return;
        }
        this.shouldPlay = true;
        this.startPlay(1);
    }

    public void pause() {
        if (this.mediaPlayer != null) {
            // The position is saved before pausing, and startPlay seeks back to it.
            this.currentPosition = this.mediaPlayer.getCurrentPosition();
            this.mediaPlayer.pause();
            this.shouldPlay = false;
        }
        this.cancelProgressUpdate();
    }

    public void stop() {
        this.shouldPlay = false;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
        }
    }

    /**
     * Clears all playback state and returns the MediaPlayer to its idle state; setVideoUrl must be
     * called again before anything can play.
     */
    public void reset() {
        this.stop();
        this.completed = false;
        this.isPlayerReady = false;
        this.isSurfaceViewReady = false;
        this.shouldPlay = true;
        this.startPlayed = false;
        this.prepareFailed = false;
        this.skipped = false;
        this.currentPosition = 0;
        this.duration = 0;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
        }
    }

    public void seekTo(int ms) {
        if (this.mediaPlayer != null) {
            // From Android O onward, SEEK_CLOSEST lands on the exact frame; the older seekTo may
            // land on a nearby key frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.mediaPlayer.seekTo(ms, MediaPlayer.SEEK_CLOSEST);
            } else {
                this.mediaPlayer.seekTo(ms);
            }
        }
    }

    /**
     * After this, mediaPlayer is null, so methods that null-check it do nothing.
     */
    public void destroy() {
        this.cancelProgressUpdate();
        this.handler = null;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.view != null) {
            if (this.view instanceof TextureView) {
                ((TextureView) this.view).getSurfaceTexture();
            }
            this.view = null;
        }
    }

    public void skipVideo() {
        this.skipped = true;
        this.pause();
    }

    public void changeVoiceStatus() {
        // Toggles the flag and applies the new volume straight away to the running player.
        boolean mute = !this.voiceMuted.get();
        this.voiceMuted.set(mute);
        this.applyVolume();
    }

    public boolean isVoiceMute() {
        return this.voiceMuted != null && this.voiceMuted.get();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Layout is adjusted on the UI thread, since it changes the view's layout params.
        ThreadUtils.runInUIThread(() -> adjustVideoLayout());
    }

    /**
     * Fits the video inside the container's measured size, keeping its aspect ratio. It does
     * nothing until the player is prepared and reports a non-zero video size.
     */
    public final void adjustVideoLayout() {
        boolean hasVideoSize = false;
        if (this.mediaPlayer != null && this.isPlayerReady) {
            try {
                hasVideoSize = this.mediaPlayer.getVideoWidth() > 0 && this.mediaPlayer.getVideoHeight() > 0;
            } catch (Throwable ignored) {
                hasVideoSize = false;
            }
        }
        if (!hasVideoSize) {
            return;
        }
        if (this.view == null) {
            return;
        }
        int dw = 0, dh = 0;
        if (this.viewGroup != null) {
            dw = this.viewGroup.getMeasuredWidth();
            dh = this.viewGroup.getMeasuredHeight();
        }
        float dRatio = dw * 1.0f / dh;
        float vRatio = this.mediaPlayer.getVideoWidth() * 1.0f / this.mediaPlayer.getVideoHeight();
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        // For a 1080x1920 container (ratio 0.5625) and 1280x720 video (ratio 1.778), the video is
        // wider, so width becomes 1080 and height 1080/1.778, which truncates to 607. For 720x1280
        // video in a 1080x1080 container, height becomes 1080 and width 1080*0.5625, which
        // truncates to 607.
        if (vRatio > dRatio) {
            lp.width = dw;
            lp.height = (int) (dw / vRatio);
        } else {
            lp.height = dh;
            lp.width = (int) (dh * vRatio);
        }
        this.view.setLayoutParams(lp);
    }

    public void setVideoListener(AdVideoInteractionListenerSimple videoListener) {
        // Also builds the player if none exists, which starts preparation of the stored URL.
        this.videoListener = videoListener;
        this.initMediaPlayer();
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setOnBufferingListener(ResultCallback<Integer> bufferingCallback) {
        this.bufferingCallback = bufferingCallback;
    }

    public boolean isStartPlayed() {
        return startPlayed;
    }
}
