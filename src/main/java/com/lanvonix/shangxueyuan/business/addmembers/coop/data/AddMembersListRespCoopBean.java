/*
 * Teacher record returned by the collaboration-group member search, with a per-teacher state
 * added, plus a converter that turns a page of these records into a page of display cards. The
 * view model calls convertModel on each response and reads the cards it produces.
 */
package com.lanvonix.shangxueyuan.business.addmembers.coop.data;

import android.content.Context;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.ArrayList;
import java.util.List;

public class AddMembersListRespCoopBean extends TeacherInfo {

    private int teacherState;

    public int getTeacherState() {
        return teacherState;
    }

    public void setTeacherState(int teacherState) {
        this.teacherState = teacherState;
    }

    /**
     * Returns null only when the page itself is null. Paging fields are copied as they are. When
     * rows is null the result's rows are left unset, so callers must not assume a non-null list.
     */
    public static LoadMoreDataBean.DataBean<UserInfoCardHelpBean> convertModel(Context context, LoadMoreDataBean.DataBean<AddMembersListRespCoopBean> bean) {
        if (bean == null) {
            return null;
        }
        LoadMoreDataBean.DataBean<UserInfoCardHelpBean> ret = new LoadMoreDataBean.DataBean<>();
        ret.setTotalPage(bean.getTotalPage());
        ret.setTotal(bean.getTotal());
        ret.setPageSize(bean.getPageSize());
        ret.setPageIndex(bean.getPageIndex());
        List<AddMembersListRespCoopBean> rows = bean.getRows();
        if (rows != null) {
            List<UserInfoCardHelpBean> cards = new ArrayList<>();
            for (AddMembersListRespCoopBean row : rows) {
                int teacherState = row.getTeacherState();
                // The school name fills both the school and workplace slots, and teacherState
                // becomes the card's follow state.
                cards.add(UserInfoCardHelpBean.Builder(context)
                        .setCardId(row.getUserId())
                        .setJobType(row.getJobCode())
                        .setAvatar(row.getIcon())
                        .setName(row.getName())
                        .setJob(row.getJobName())
                        .setTag(row.getUserTag())
                        .setSchoolName(row.getSchoolName())
                        .setWorkPlaceName(row.getSchoolName())
                        .setAddress(row.getRegionName())
                        .setStageAndSubject(row.getStageAndSubject())
                        .setFollowState(teacherState)
                );
            }
            ret.setRows(cards);
        }
        return ret;
    }
}
