/*
 * Controller that turns a play flag into a start or pause call on the holder stored under that
 * position in the shared holders map.
 */
package com.mimeren.livewallpaper.adapter;

/**
 * The DetailItemAdapter's controller: playing starts the holder's preview, otherwise it pauses it.
 */
final class AdapterPlaybackController extends PlaybackController {

    AdapterPlaybackController(DetailItemAdapter adapter) {
    }

    @Override
    void setPlaying(int id, boolean playing) {
        // A position that has no bound holder (not laid out yet) has nothing to play.
        DetailItemAdapter.DetailHolder holder = holders.get(id);
        if (holder == null) {
            return;
        }
        if (playing) {
            holder.start();
        } else {
            holder.pause();
        }
    }
}
