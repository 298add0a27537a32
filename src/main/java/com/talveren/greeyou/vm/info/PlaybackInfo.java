/*
 * Mutable holder for an id plus playback and study times, each starting at -1 until assigned.
 */
package com.talveren.greeyou.vm.info;

public class PlaybackInfo {

    public int id = -1;

    public int playback_time = -1;

    public int study_time = -1;

}
