package com.lanvonix.live.module.ui.bean;

import java.io.Serializable;

/**
 * One switch row of the meeting chat settings dialog: its title, its type (which setting it
 * changes) and whether it is on.
 */
public class SettingItemBean implements Serializable {
    private String title;
    private String type;
    private boolean open;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
