/*
 * Supplies ready-made lists of share options for CommonShareDialog. Each factory fills three
 * parallel arrays (titles, icon resource ids and SharePlatformType codes) and zips them by index
 * into new SharePlatformEntity objects, so entry i gets titles[i], icons[i] and types[i]. The loop
 * runs to titles.length, so the other two arrays must be at least as long, and any extra elements
 * are ignored. Every call builds a new ArrayList, so a caller may change it without affecting
 * later calls. The list order is the order shown in the dialog grid.
 */
package com.lanvonix.shangxueyuan.component.share;

import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformDataUtil {

    /**
     * Five entries, one for each type from YAN_XIU_CIRCLE_PLATFORM through
     * COPY_VISIT_CODE_PLATFORM; CommonShareDialog uses this list when built without a Builder. For
     * i = 1 the entry gets WEIXIN_PLATFORM, icon_share_weixin and the second title.
     */
    public static List<SharePlatformEntity> getDefalutSharePlatformList(){
        List<SharePlatformEntity> resultList = new ArrayList<>();

        String[] titles = new String[]{"研社区", "微信", "微信朋友圈", "复制链接","复制访问码"};
        int[] icons = new int[]{R.mipmap.icon_share_community, R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend, R.mipmap.icon_share_link,R.mipmap.ic_access_code};
        int[] types = new int[]{SharePlatformEntity.SharePlatformType.YAN_XIU_CIRCLE_PLATFORM, SharePlatformEntity.SharePlatformType.WEIXIN_PLATFORM, SharePlatformEntity.SharePlatformType.WEIXIN_FRIEND_PLATFORM, SharePlatformEntity.SharePlatformType.COPY_LINK_PLATFORM,
                SharePlatformEntity.SharePlatformType.COPY_VISIT_CODE_PLATFORM};

        // Index i walks all three arrays in step, so reordering one array without the others pairs
        // a title with the wrong icon or type.
        for(int i=0;i<titles.length;i++){
            SharePlatformEntity platformEntity = new SharePlatformEntity();
            platformEntity.setPlatformType(types[i]);
            platformEntity.setPlatformIcon(icons[i]);
            platformEntity.setPlatformText(titles[i]);

            resultList.add(platformEntity);
        }

        return resultList;
    }

    /**
     * The default list without the YAN_XIU_CIRCLE_PLATFORM entry: four entries starting at
     * WEIXIN_PLATFORM.
     */
    public static List<SharePlatformEntity> getSharePlatformListExceptCommunity() {
        List<SharePlatformEntity> resultList = new ArrayList<>();

        String[] titles = new String[]{ "微信", "微信朋友圈", "复制链接","复制访问码"};
        int[] icons = new int[]{R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend, R.mipmap.icon_share_link,R.mipmap.ic_access_code};
        int[] types = new int[]{SharePlatformEntity.SharePlatformType.WEIXIN_PLATFORM, SharePlatformEntity.SharePlatformType.WEIXIN_FRIEND_PLATFORM, SharePlatformEntity.SharePlatformType.COPY_LINK_PLATFORM,
                SharePlatformEntity.SharePlatformType.COPY_VISIT_CODE_PLATFORM};

        for(int i=0;i<titles.length;i++){
            SharePlatformEntity platformEntity = new SharePlatformEntity();
            platformEntity.setPlatformType(types[i]);
            platformEntity.setPlatformIcon(icons[i]);
            platformEntity.setPlatformText(titles[i]);

            resultList.add(platformEntity);
        }

        return resultList;
    }

    /**
     * Four entries. The last reuses COPY_VISIT_CODE_PLATFORM and ic_access_code under a different
     * title, so a click handler gets the same type code as for the default list's last entry and
     * cannot tell the two apart by type.
     */
    public static List<SharePlatformEntity> getSharePlatformListYanhuiyi(){
        List<SharePlatformEntity> resultList = new ArrayList<>();

        String[] titles = new String[]{ "微信", "微信朋友圈", "复制链接","复制会议编号"};
        int[] icons = new int[]{R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend, R.mipmap.icon_share_link,R.mipmap.ic_access_code};
        int[] types = new int[]{SharePlatformEntity.SharePlatformType.WEIXIN_PLATFORM, SharePlatformEntity.SharePlatformType.WEIXIN_FRIEND_PLATFORM, SharePlatformEntity.SharePlatformType.COPY_LINK_PLATFORM,
                SharePlatformEntity.SharePlatformType.COPY_VISIT_CODE_PLATFORM};

        for(int i=0;i<titles.length;i++){
            SharePlatformEntity platformEntity = new SharePlatformEntity();
            platformEntity.setPlatformType(types[i]);
            platformEntity.setPlatformIcon(icons[i]);
            platformEntity.setPlatformText(titles[i]);

            resultList.add(platformEntity);
        }

        return resultList;
    }

    /**
     * Only the three entries found in every list here: WEIXIN_PLATFORM, WEIXIN_FRIEND_PLATFORM and
     * COPY_LINK_PLATFORM.
     */
    public static List<SharePlatformEntity> getSharePlatformListCommon(){
        List<SharePlatformEntity> resultList = new ArrayList<>();

        String[] titles = new String[]{"微信", "微信朋友圈", "复制链接"};
        int[] icons = new int[]{R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend, R.mipmap.icon_share_link};
        int[] types = new int[]{SharePlatformEntity.SharePlatformType.WEIXIN_PLATFORM, SharePlatformEntity.SharePlatformType.WEIXIN_FRIEND_PLATFORM, SharePlatformEntity.SharePlatformType.COPY_LINK_PLATFORM};

        for(int i=0;i<titles.length;i++){
            SharePlatformEntity platformEntity = new SharePlatformEntity();
            platformEntity.setPlatformType(types[i]);
            platformEntity.setPlatformIcon(icons[i]);
            platformEntity.setPlatformText(titles[i]);

            resultList.add(platformEntity);
        }

        return resultList;
    }

    /**
     * The default list without the COPY_VISIT_CODE_PLATFORM entry: four entries ending with
     * COPY_LINK_PLATFORM.
     */
    public static List<SharePlatformEntity> getSharePlatformListExceptAccessCode() {
        List<SharePlatformEntity> resultList = new ArrayList<>();

        String[] titles = new String[]{ "研社区", "微信", "微信朋友圈", "复制链接"};
        int[] icons = new int[]{R.mipmap.icon_share_community, R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend, R.mipmap.icon_share_link};
        int[] types = new int[]{SharePlatformEntity.SharePlatformType.YAN_XIU_CIRCLE_PLATFORM, SharePlatformEntity.SharePlatformType.WEIXIN_PLATFORM, SharePlatformEntity.SharePlatformType.WEIXIN_FRIEND_PLATFORM, SharePlatformEntity.SharePlatformType.COPY_LINK_PLATFORM};

        for(int i=0;i<titles.length;i++){
            SharePlatformEntity platformEntity = new SharePlatformEntity();
            platformEntity.setPlatformType(types[i]);
            platformEntity.setPlatformIcon(icons[i]);
            platformEntity.setPlatformText(titles[i]);

            resultList.add(platformEntity);
        }

        return resultList;
    }

    /**
     * Five entries, and the only list here that carries COPY_YANZHIBO_LINK_PLATFORM. Its fifth
     * entry reuses icon_share_link, so it shares an icon with the third entry while their type
     * codes differ. Its third title differs from getSharePlatformListYanhuiyi's, while the first
     * four type codes match.
     */
    public static List<SharePlatformEntity> getSharePlatformListYanHuiYi() {
        List<SharePlatformEntity> resultList = new ArrayList<>();

        String[] titles = new String[]{ "微信", "微信朋友圈", "复制会议链接","复制会议编号","复制直播链接"};
        int[] icons = new int[]{R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend, R.mipmap.icon_share_link,R.mipmap.ic_access_code,R.mipmap.icon_share_link};
        int[] types = new int[]{SharePlatformEntity.SharePlatformType.WEIXIN_PLATFORM, SharePlatformEntity.SharePlatformType.WEIXIN_FRIEND_PLATFORM,
                SharePlatformEntity.SharePlatformType.COPY_LINK_PLATFORM,SharePlatformEntity.SharePlatformType.COPY_VISIT_CODE_PLATFORM,
                SharePlatformEntity.SharePlatformType.COPY_YANZHIBO_LINK_PLATFORM};

        for(int i=0;i<titles.length;i++){
            SharePlatformEntity platformEntity = new SharePlatformEntity();
            platformEntity.setPlatformType(types[i]);
            platformEntity.setPlatformIcon(icons[i]);
            platformEntity.setPlatformText(titles[i]);

            resultList.add(platformEntity);
        }

        return resultList;
    }
}
