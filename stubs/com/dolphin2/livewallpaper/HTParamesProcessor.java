// Stand-in for the wallpaper-engine SDK (com.dolphin2.livewallpaper): the names of the parameters
// handed to the engine.
package com.dolphin2.livewallpaper;

public class HTParamesProcessor {

    public enum ParamesField {
        url
    }
}
