/*
 * Supplies the report title, two tab labels and two empty-list hints for a segment type, using one
 * row of parallel arrays. Each public getter looks up the type's position in type and reads the
 * same position from its own array, so every array must keep the same order and length as type.
 */
package com.lanvonix.shangxueyuan.business.active_common.report;

import android.text.TextUtils;

public class ActiveSegmentReportUtil {


    /**
     * Each index here selects a row in every other array. For example, "sign-in-manage" is index
     * 3, which gives the title, tabs and hints at position 3.
     */
    private static final String[] type = {"task", "discussion", "sign-in", "sign-in-manage", "video", "document",
            "meeting", "rich-text", "meeting-plus", "live"};

    private static final String[] title = {"完成情况", "发言情况", "完成情况", "补签到管理", "完成情况", "完成情况", "参加情况", "完成情况", "参加情况", "参加情况"};


    private static final String[] leftTab = {"已完成", "已发言", "已签到人", "未操作", "已查看", "已查看", "已参加", "已查看", "已参加", "已参加"};
    private static final String[] rightTab = {"未完成", "未发言", "未签到人", "已操作", "未查看", "未查看", "未参加", "未查看", "未参加", "未参加"};


    /**
     * Shown when the joined/left-tab list is empty. emptyHint_not_join below covers the other
     * list.
     */
    private static final String[] emptyHint_joined = {"还没有成员完成任务呦~", "还没有成员参与讨论呦~",
            "暂时还没有成员签到哦！", "暂无内容",
            "还没有成员查看哦~", "还没有成员查看哦~", "还没有成员参加哦~", "还没有成员查看哦~", "还没有成员参加哦~", "还没有成员参加哦~"
    };

    private static final String[] emptyHint_not_join = {"所有成员都完成任务啦~", "所有成员都参与讨论啦~",
            "暂无成员未签到~", "暂无内容",
            "所有成员都已经查看啦~", "所有成员都已经查看啦~", "所有成员都已经参加啦~",
            "所有成员都已经查看啦~", "所有成员都已经参加啦~", "所有成员都已经参加啦~"
    };


    public static String getReportTitle(String segmentType) {
        return title[getSegmentIndex(segmentType)];
    }


    public static String getReportLeftTab(String segmentType) {
        return leftTab[getSegmentIndex(segmentType)];
    }


    public static String getReportRightTab(String segmentType) {
        return rightTab[getSegmentIndex(segmentType)];
    }



    /**
     * joined picks which hint array is read. Both arrays use the same index from getSegmentIndex.
     */
    public static String getReportEmptyHint(String segmentType, boolean joined) {
        return joined ? emptyHint_joined[getSegmentIndex(segmentType)] : emptyHint_not_join[getSegmentIndex(segmentType)];
    }


    /**
     * Matching uses TextUtils.equals, so a null type is handled without an exception. A null or
     * unlisted type never matches and falls back to 0, the "task" row.
     */
    private static int getSegmentIndex(String segmentType) {
        int index = 0;
        for (int i = 0; i < type.length; i++) {
            if (TextUtils.equals(segmentType, type[i])) {
                index = i;
                break;
            }
        }
        return index;
    }
}
