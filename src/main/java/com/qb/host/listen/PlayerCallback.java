/*
 * Listener for media player events: buffering progress, loading changes, preparation, state
 * changes, completion, errors and video size.
 */
package com.qb.host.listen;

import android.media.MediaPlayer;

public interface PlayerCallback {


    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onLoadingChanged(boolean isBuffering);

    void onPrepared(MediaPlayer mp);

    void onStateChanged(int state);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

}
