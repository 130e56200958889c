/*
 * Names the moment whose list item needs refreshing, optionally with two positions.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 通知动态列表刷新
 */
public class RefreshListCircle {

    /**
     * 当前动态的id
     */
    public String id;
    
    /**
     * 当前选中动态的位置
     */
    public int position= -1000;
    
    /**
     * 当前动态的item的全部显示状态
     */
    public int positionL= -1000;

    /**
     * Leaves position and positionL at their initial -1000, which no list index, being zero or
     * more, can equal.
     */
    public RefreshListCircle(String id) {
        super();
        this.id = id;
    }
    
    /**
     * positionL stays at -1000.
     */
    public RefreshListCircle(String id, int position) {
        super();
        this.id = id;
        this.position = position;
    }
    
    public RefreshListCircle(String id, int position, int positionL) {
        super();
        this.id = id;
        this.position = position;
        this.positionL = positionL;
    }
    
}
