/*
 * Holds one share option: the type code a click reports, the label shown under the icon and the
 * image resource id, filled by SharePlatformDataUtil and read by CommonShareDialog.
 */
package com.lanvonix.shangxueyuan.component.share;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class SharePlatformEntity extends BaseBean {

    /**
     * Distinct consecutive codes from 0x1000 (4096) to 0x1005 (4101); the dialog hands one back
     * through onPlatformClick for the caller to compare against.
     */
    public interface SharePlatformType {
        int YAN_XIU_CIRCLE_PLATFORM = 0x1000;
        int WEIXIN_PLATFORM = 0x1001;
        int WEIXIN_FRIEND_PLATFORM = 0x1002;
        int COPY_LINK_PLATFORM = 0x1003;
        int COPY_VISIT_CODE_PLATFORM = 0x1004;
        int COPY_YANZHIBO_LINK_PLATFORM = 0x1005;
    }

    /**
     * SharePlatformType:YAN_XIU_CIRCLE_PLATFORM 研修圈
     * SharePlatformType:WEIXIN_PLATFORM 微信
     * SharePlatformType:WEIXIN_FRIEND_PLATFORM 微信朋友圈
     * SharePlatformType:COPY_LINK_PLATFORM 复制链接
     */
    private int platformType;
    private String platformText;
    /**
     * Resource id passed to ImageView.setImageResource when the cell is bound.
     */
    private int platformIcon;

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getPlatformText() {
        return platformText;
    }

    public void setPlatformText(String platformText) {
        this.platformText = platformText;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }

    public void setPlatformIcon(int platformIcon) {
        this.platformIcon = platformIcon;
    }


}
