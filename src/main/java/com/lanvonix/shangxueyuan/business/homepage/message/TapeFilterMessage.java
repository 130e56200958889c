package com.lanvonix.shangxueyuan.business.homepage.message;

/**
 * EventBus event asking moment lists to reload from the first page, with the filter chosen
 * (type and position; 0, 0 for none).
 */
public class TapeFilterMessage {
    public int type;
    public int position;

    public TapeFilterMessage(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
