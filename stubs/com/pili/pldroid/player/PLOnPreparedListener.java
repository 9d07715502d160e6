package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer (the video device): a listener of the player.
 */
public interface PLOnPreparedListener {

    void onPrepared(int preparedTime);
}
