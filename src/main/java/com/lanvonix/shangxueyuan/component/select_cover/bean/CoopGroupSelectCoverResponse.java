package com.lanvonix.shangxueyuan.component.select_cover.bean;

import java.util.List;

/**
 * Data of the default co-op group logo list.
 */
public class CoopGroupSelectCoverResponse {
    private List<Data> logoList;

    public List<Data> getLogoList() {
        return logoList;
    }

    /**
     * One default logo.
     */
    public static class Data {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }
}
