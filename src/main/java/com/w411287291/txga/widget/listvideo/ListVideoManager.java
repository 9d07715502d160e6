package com.w411287291.txga.widget.listvideo;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

/**
 * The media player the list videos share.
 */
public class ListVideoManager {

    public static void release() {
        JCMediaManager.instance().releaseMediaPlayer();
    }
}
