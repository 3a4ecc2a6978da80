/*
 * Base for preview control: subclasses share a map of holders keyed by position and decide what
 * setPlaying does with it.
 */
package com.mimeren.livewallpaper.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows the bound holders by adapter position and starts or pauses the preview of one of them.
 */
abstract class PlaybackController {

    final Map<Integer, DetailItemAdapter.DetailHolder> holders = new HashMap<>();

    abstract void setPlaying(int id, boolean playing);
}
