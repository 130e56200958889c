/*
 * Event object carrying one integer height, set by its only constructor.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

/*
    显示或隐藏全部评论区Event
 */

public class ActiveCommentsScroolEvent {
    public ActiveCommentsScroolEvent(int height){
        this.height = height;
    }

    public int height;
}
