/*
 * Pairs each CoopGroupRange code with two display strings, a group-type title and a short scope
 * label. OTHER has no label, so getDesc returns null for it.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.constant;

public enum CoopGroupRangeEnum {

    SCHOOL_SAME(CoopGroupRange.SCHOOL_SAME, "校本协作组", "本校"),
    SCHOOL_OTHER(CoopGroupRange.SCHOOL_OTHER, "校际协作组", "跨校"),
    AREA(CoopGroupRange.AREA, "区域协作组", "指定区域"),
    OTHER(CoopGroupRange.OTHER, "其他协作组", null);

    private int range;
    private String name;
    private String desc;

    private CoopGroupRangeEnum(@CoopGroupRange int range, String name, String desc) {
        this.range = range;
        this.name = name;
        this.desc = desc;
    }

    public int getRange() {
        return range;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Maps an int code back to its constant with a switch. Any code outside 1 to 4, such as 0,
     * yields null, so callers must check the result.
     */
    public static CoopGroupRangeEnum value(@CoopGroupRange int type) {
        switch (type) {
            case CoopGroupRange.SCHOOL_SAME:
                return SCHOOL_SAME;
            case CoopGroupRange.SCHOOL_OTHER:
                return SCHOOL_OTHER;
            case CoopGroupRange.AREA:
                return AREA;
            case CoopGroupRange.OTHER:
                return OTHER;
            default:
                return null;
        }
    }
}
