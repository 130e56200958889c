/*
 * Carries the filter, sort and paging state of an asset search. Numeric id setters ignore their
 * "unset" value (0, or -99 for book version) so a blank selection cannot overwrite a chosen one.
 * Getters map null back to that same value. resetByFilter is therefore the only member here that
 * puts the ids back to their unset values. Choosing purview groups also sets the scope, and
 * choosing the "college-exam" parent type also sets the stage, so those fields can change without
 * their own setter being called.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.bean;

import com.lanvonix.shangxueyuan.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AssetPageRequest {
    /**
     * Pages start at 1; nothing here moves the page index, so callers advance or reset it with
     * setPageIndex.
     */
    private int pageIndex = 1;
    private Integer pageSize;
    private String keyWord;
    private String uuid;

    /**
     * Also cleared by resetByFilter, along with the other filter fields.
     */
    private String creatorId = null;
    //年级id
    private Integer gradeId;

    private String chapterVisibility;
    private String pointId;
    private String pointName;
    private String subpointId;
    private String subpointName;
    private List<OrderByListBean> orderByList;

    //章节id
    private Long chapterId;
    //章节名称
    private String chapterName;
    //来源类型
    private String sourceType;
    private String sourceTypeName;
    //资源来源
    private String searchSource;
    //范围
    private String scope;
    //学段id
    private Integer stageId;
    private String stageName;
    //学科id
    private Integer subjectId;
    private String subjectName;
    //版本ID
    private Long bookVersionId;
    private String bookVersionName;
    private String parentAssetType;
    private String assetType;
    private AssetTypeBean.DataBean types;

    /**
     * Clears every filter field but leaves the keyword, paging, sort order, search source, parent
     * type, types, chapter visibility and source type name. Ids are set to their unset values, not
     * to null, so getters return the same values either way.
     */
    public void resetByFilter() {
        assetType = null;
        scope = null;
        stageId = 0;
        stageIds = null;
        stageName = null;
        subjectId = 0;
        subjectIds = null;
        subjectName = null;
        turn = null;
        turnName = null;
        // -99 is the book version value that getBookVersionId returns when the field is null and
        // that setBookVersionId ignores.
        bookVersionId = -99L;
        bookVersionName = null;
        gradeId = 0;
        gradeName = null;
        chapterId = 0L;
        chapterName = null;
        subchapterId = 0L;
        subchapterName = null;
        // One chained assignment clears all four point fields.
        pointId = pointName = subpointId = subpointName = null;
        sourceType = null;
        creatorId = null;
        // Clears the group list and the coop name together.
        nullPurviewGroups();
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * Choosing "college-exam" also fixes the stage to the third entry of Constants.StageId and
     * sets the stage name to match. Other values change only parentAssetType and leave any stage
     * already set.
     */
    public void setParentAssetType(String parentAssetType) {
        if ("college-exam".equals(parentAssetType)) {
            stageId = Constants.StageId[2];
            stageName = "高中";
        }
        this.parentAssetType = parentAssetType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceTypeName() {
        return sourceTypeName;
    }

    public void setSourceTypeName(String sourceTypeName) {
        this.sourceTypeName = sourceTypeName;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public void setSearchSource(String searchSource) {
        this.searchSource = searchSource;
    }

    public String getParentAssetType() {
        return parentAssetType;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    /**
     * Clears the coop name as well, since it is reset together with the group list.
     */
    public void nullPurviewGroups() {
        purviewGroups = null;
        coopName = null;
    }

    /**
     * Only the first group is reported; for example, a list holding [7] returns 7, and a null or
     * empty list returns 0.
     */
    public long getPurviewGroups() {
        if (purviewGroups == null || purviewGroups.isEmpty()) {
            return 0;
        }
        return purviewGroups.get(0);
    }

    /**
     * An id of 0 is ignored. Any other id switches the scope to "groups" and leaves exactly one
     * entry in the list, replacing what was there before.
     */
    public void setPurviewGroups(long id) {
        if (id == 0) {
            return;
        }
        setScope("groups");
        if (purviewGroups == null) {
            purviewGroups = new ArrayList<>();
        } else {
            purviewGroups.clear();
        }
        purviewGroups.add(id);
    }

    public String getCoopName() {
        return coopName;
    }

    public void setCoopName(String coopName) {
        this.coopName = coopName;
    }

    /**
     * A null stage maps to 0, so callers never need to check for null here.
     */
    public int getStageId() {
        return stageId == null ? 0 : stageId;
    }

    /**
     * Passing 0 keeps the earlier stage, so this setter cannot clear it; resetByFilter is the way
     * to do that.
     */
    public void setStageId(int stageId) {
        if (stageId != 0) {
            this.stageId = stageId;
        }
    }

    public Set<Integer> getStageIds() {
        return stageIds;
    }

    public void setStageIds(Set<Integer> stageIds) {
        this.stageIds = stageIds;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getSubjectId() {
        return subjectId == null ? 0 : subjectId;
    }

    public void setSubjectId(int subjectId) {
        if (subjectId != 0) {
            this.subjectId = subjectId;
        }
    }

    public Set<Integer> getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(Set<Integer> ids) {
        this.subjectIds = ids;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * A null book version reads as -99, matching the value the setter skips.
     */
    public long getBookVersionId() {
        return bookVersionId == null ? -99L : bookVersionId;
    }

    /**
     * The comparison promotes -99 to long, so only exactly -99 is skipped; every other value,
     * including 0, is stored.
     */
    public void setBookVersionId(long bookVersionId) {
        if (bookVersionId != -99) {
            this.bookVersionId = bookVersionId;
        }
    }

    public String getBookVersionName() {
        return bookVersionName;
    }

    public void setBookVersionName(String bookVersionName) {
        this.bookVersionName = bookVersionName;
    }

    public int getGradeId() {
        return gradeId == null ? 0 : gradeId;
    }

    public void setGradeId(int gradeId) {
        if (gradeId != 0) {
            this.gradeId = gradeId;
        }
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public long getChapterId() {
        return chapterId == null ? 0 : chapterId;
    }

    public void setChapterId(long chapterId) {
        if (chapterId != 0) {
            this.chapterId = chapterId;
        }
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getSubchapterId() {
        return subchapterId == null ? 0 : subchapterId;
    }

    public void setSubchapterId(long subchapterId) {
        if (subchapterId != 0) {
            this.subchapterId = subchapterId;
        }
    }

    public String getSubchapterName() {
        return subchapterName;
    }

    public void setSubchapterName(String subchapterName) {
        this.subchapterName = subchapterName;
    }

    public String getChapterVisibility() {
        return chapterVisibility;
    }

    public void setChapterVisibility(String chapterVisibility) {
        this.chapterVisibility = chapterVisibility;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getSubpointId() {
        return subpointId;
    }

    public void setSubpointId(String subpointId) {
        this.subpointId = subpointId;
    }

    public String getSubpointName() {
        return subpointName;
    }

    public void setSubpointName(String subpointName) {
        this.subpointName = subpointName;
    }

    public List<OrderByListBean> getOrderByList() {
        return orderByList;
    }

    public void setOrderByList(List<OrderByListBean> orderByList) {
        this.orderByList = orderByList;
    }

    /**
     * Reads the sort field of the first entry only; null when there are no entries.
     */
    public String getOrderBy() {
        if (orderByList == null || orderByList.isEmpty()) {
            return null;
        }
        return orderByList.get(0).getOrderBy();
    }

    /**
     * An empty or null list gets one new entry, which keeps the default "desc" direction.
     * Otherwise only the first entry's field changes and its direction is kept. For example,
     * setOrderBy("x") on an empty list yields one entry with "x" and "desc".
     */
    public void setOrderBy(String orderBy) {
        if (orderByList == null) {
            orderByList = new ArrayList<>();
        }
        if (orderByList.isEmpty()) {
            OrderByListBean orderByBean = new OrderByListBean();
            orderByBean.setOrderBy(orderBy);
            orderByList.add(orderByBean);
        } else {
            orderByList.get(0).setOrderBy(orderBy);
        }
    }

    public AssetTypeBean.DataBean getTypes() {
        return types;
    }

    public void setTypes(AssetTypeBean.DataBean types) {
        this.types = types;
    }

    public Integer getTurn() {
        return turn;
    }

    /**
     * Takes a primitive, so the turn can be set but not cleared back to null through this setter;
     * resetByFilter nulls it directly.
     */
    public void setTurn(int turn) {
        this.turn = turn;
    }

    public String getTurnName() {
        return turnName;
    }

    public void setTurnName(String turnName) {
        this.turnName = turnName;
    }

    /**
     * A new entry sorts by "hotNum" in "desc" direction until either field is changed.
     */
    public static class OrderByListBean {
        private String direct = "desc";
        private String orderBy = "hotNum";

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }
    }

    private List<Long> purviewGroups;
    private String coopName;

    private Set<Integer> stageIds;
    private Set<Integer> subjectIds;

    private String turnName;
    private Integer turn;

    private String gradeName;

    private Long subchapterId;

    private String subchapterName;
}
