package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer (the video device): a listener of the player.
 */
public interface PLOnErrorListener {

    boolean onError(int errorCode);
}
