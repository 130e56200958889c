/*
 * Event object carrying a single integer height, set by its constructor and nothing else.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

/*
    底部HeaderScorllLayout滑动Event
 */

public class ActiveCoordinatorScroolEvent {
    public ActiveCoordinatorScroolEvent(int height){
        this.height = height;
    }

    public int height;
}
