/*
 * Suggestion entry holding a type code, an optional tip and a keyword; toString joins tip then
 * keyword, skipping any null part, so a null tip with keyword "math" gives "math".
 */
package com.lanvonix.shangxueyuan.business.search.bean;

public class AssociationItemBean {
    private int type;
    private String tip;
    private String keyword;

    public AssociationItemBean(String keyword) {
        // Uses type 0 and no tip.
        this(0, null, keyword);
    }

    public AssociationItemBean(int type, String tip, String keyword) {
        this.type = type;
        this.tip = tip;
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        String result = "";
        if (tip != null) {
            result += tip;
        }
        if (keyword != null) {
            result += keyword;
        }
        return result;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }


}
