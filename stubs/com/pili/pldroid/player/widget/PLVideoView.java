package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

/**
 * Stand-in for PLDroidPlayer's video view (the video device, not rebuilt): it keeps the stream's
 * path, its options and listeners, and whether it is playing; it decodes and shows nothing.
 */
public class PLVideoView extends FrameLayout {

    private String videoPath;
    private boolean playing;
    private AVOptions options;
    private View bufferingIndicator;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnErrorListener onErrorListener;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new path stops what played before.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        playing = false;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }
}
