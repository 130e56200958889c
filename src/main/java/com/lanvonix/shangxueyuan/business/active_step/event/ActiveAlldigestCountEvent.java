/*
 * Event object holding a list position and a count, both fixed by its only constructor.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

/*
    全部话题，全部回答item设成精选时使用
 */

public class ActiveAlldigestCountEvent {
    public ActiveAlldigestCountEvent(int position,int count){
        this.position = position;
        this.count = count;
    }

    public int  position;

    public int count;
}
