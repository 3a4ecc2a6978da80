/*
 * Immutable event value that pairs an int type with an open flag, both fixed at construction.
 */
package com.mimeren.livewallpaper.bean;

/**
 * EventBus 事件
 */

public class IsOpen {
    private int type;
    private boolean open;

    public IsOpen(int type, boolean open) {
        this.type = type;
        this.open = open;
    }

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }
}
