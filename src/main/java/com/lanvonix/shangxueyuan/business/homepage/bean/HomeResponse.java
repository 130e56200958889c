package com.lanvonix.shangxueyuan.business.homepage.bean;

import java.util.List;

/**
 * Home page data as cached per user by LocalDataSource: the expert resource box with its most
 * used resources.
 */
public class HomeResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ExpertResourceBoxBean expertResourceBox;

        public ExpertResourceBoxBean getExpertResourceBox() {
            return expertResourceBox;
        }

        /** Resources recommended by experts. */
        public static class ExpertResourceBoxBean {
            private List<HotResourcesBean> hotResources;

            public List<HotResourcesBean> getHotResources() {
                return hotResources;
            }

            /** One resource: its id and tag open the detail, usedTimes is shown as its count. */
            public static class HotResourcesBean {
                private long id;
                private String title;
                private String picture;
                private String tag;
                private int usedTimes;

                public long getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPicture() {
                    return picture;
                }

                public String getTag() {
                    return tag;
                }

                public int getUsedTimes() {
                    return usedTimes;
                }
            }
        }
    }
}
