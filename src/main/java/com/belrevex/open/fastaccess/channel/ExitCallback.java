package com.belrevex.open.fastaccess.channel;

/**
 * Exit result handed to the game; registered through FastSdk.exit.
 */
public interface ExitCallback {

    /**
     * The other answer, onCustomExit, leaves the exit prompt to the game.
     */
    void onExitSuccess(String msg);

    /**
     * The channel leaves the exit prompt to the game.
     */
    void onCustomExit(String msg);
}
