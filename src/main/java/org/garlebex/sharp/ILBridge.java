package org.garlebex.sharp;

/**
 * Holds the media flag that the game sets from its scripts. It is 0, which turns the automatic ad
 * off, until set.
 */
public class ILBridge {
    private static int mediaFlag = 0;

    public static int getMediaFlag() {
        return mediaFlag;
    }

    public static void setMediaFlag(int flag) {
        mediaFlag = flag;
    }
}
