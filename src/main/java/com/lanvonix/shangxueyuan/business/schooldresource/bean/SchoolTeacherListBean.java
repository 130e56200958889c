package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.util.List;

/**
 * Teachers of the user's school. The list sorts them by initials (letters first, "#" last); show
 * marks the first row of each initial.
 */
public class SchoolTeacherListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One teacher.
     */
    public static class DataBean implements Comparable<DataBean> {
        private long userId;
        private String name;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        /** First letter of the name's pinyin, set by the list. */
        public String initials;
        /** Whether this row shows its initial as a header. */
        public boolean show;

        @Override
        public int compareTo(DataBean other) {
            String a = initials == null ? "#" : initials;
            String b = other.initials == null ? "#" : other.initials;
            boolean aLetter = a.length() > 0 && Character.isLetter(a.charAt(0));
            boolean bLetter = b.length() > 0 && Character.isLetter(b.charAt(0));
            if (aLetter != bLetter) {
                return aLetter ? -1 : 1;
            }
            return a.compareTo(b);
        }
    }
}
