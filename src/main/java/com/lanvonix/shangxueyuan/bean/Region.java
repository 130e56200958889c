/*
 * Describes one region node with an id, a parent id, a level and coordinates, and sorts regions by
 * their letter string.
 */
package com.lanvonix.shangxueyuan.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

public class Region extends BaseResponse implements Comparable<Region> {
    private static final long serialVersionUID = -6397243136044510246L;

    public String initials;// 名称首字母
    public String letter;// 名称首字母
    public long id;// 编号
    public long pid;// 上级编号
    public String name;// 中文名称
    public String pname;// 英文名称
    public double lng;// 经度
    public double lat;// 纬度
    public int level;// 层级，0-国，1-省，2-市，3-区县
    public int isLeaf;// 是否区县
    public int isRoof;// 是否顶级，true-是省级，false-是国
    public boolean show;//是否显示首字母
    /**
     * Mutable selection flag that starts false and is not part of the ordering.
     */
    public boolean isSelected = false;

    @Override
    public int compareTo(Region another) {
        // Uses case-sensitive String.compareTo, so "B" sorts before "S" and "Z" sorts before "a".
        // A null letter on either side throws NullPointerException. The initials field plays no
        // part in the order.
        return this.letter.compareTo(another.letter);
    }

}
