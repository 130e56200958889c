package com.lanvonix.shangxueyuan.business.addmembers;

import android.content.Context;
import android.view.View;

import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.addmembers.base.AddMembersBaseFragment;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;

import java.util.List;

/**
 * 添加成员基础功能接口
 */
public interface IAddMembers {
    /**
     * 隐藏或显示提交区域
     */
    default void hideSubmitArea() {};
    /**
     * Both are no-op defaults, so a host that does not override them leaves the submit area
     * unchanged.
     */
    default void showSubmitArea() {};

    /**
     * 更新已选人信息（如果已选列表中有，移除，如果没有，添加）
     * @param info 已选成员
     */
    void addOrRemoveMembers(UserInfoCardHelpBean info);

    /**
     * 更新已选人信息（如果已选列表中有，移除，如果没有，添加）
     * @param infos 已选成员
     */
    void addOrRemoveMembers(List<UserInfoCardHelpBean> infos);

    /**
     * 添加其他途径选择的人员（只需要添加无需移除）
     * @param infos 已选成员
     */
    void addMembers(List<UserInfoCardHelpBean> infos);

    /**
     * 设置是否全选的状态
     * @param chooseAll true - 全选
     * @param source 全选的数据来源（默认无属性）
     * @param stageCodes 年级code，全选地区传空即可
     * @param subjectCodes 学科code，全选地区传空即可
     */
    default void setChooseAll(boolean chooseAll, AddMembersSource source,
                              List<Integer> stageCodes, List<Integer> subjectCodes) {
        // Forwards with null area ids and null group ids. Only the six-argument overload does
        // the work, and its default is empty, so an implementer must override that one for any
        // overload to have an effect.
        setChooseAll(chooseAll, source, null, stageCodes, subjectCodes, null);
    }
    /**
     * 设置是否全选的状态
     * @param chooseAll true - 全选
     * @param source 全选的数据来源（默认无属性）
     * @param areaIds 地区Ids
     * @param stageCodes 年级code，全选地区传空即可
     * @param subjectCodes 学科code，全选地区传空即可
     */
    default void setChooseAll(boolean chooseAll, AddMembersSource source,
                              List<Long> areaIds,
                              List<Integer> stageCodes, List<Integer> subjectCodes) {
        // Same as above, but the group ids are always passed as null.
        setChooseAll(chooseAll, source, areaIds, stageCodes, subjectCodes, null);
    }
    /**
     * 设置是否全选的状态
     * @param chooseAll true - 全选
     * @param source 全选的数据来源（默认无属性）
     * @param areaIds 地区Ids
     * @param stageCodes 年级code，全选地区传空即可
     * @param subjectCodes 学科code，全选地区传空即可
     * @param groupIds 群Id
     */
    default void setChooseAll(boolean chooseAll, AddMembersSource source,
                              List<Long> areaIds,
                              List<Integer> stageCodes, List<Integer> subjectCodes, List<Long> groupIds){}

    /**
     * 获取增加成员页面所属的类型（班级？协作组？学校？）
     */
    AddMembersType getAddMembersType();

    /**
     * 获取是否设置成员管理
     */
    boolean isAddMembersManager();

    /**
     * 获取是否支持审核
     */
    boolean isAddMembersAudit();

    /**
     * 获取当前班级的id
     */
    long getAddMembersGroupId();

    /**
     * 获取当前班级所属课程的id
     */
    long getAddMembersCourseId();
    /**
     * 获取当前学校的id
     */
    int getAddMembersSchoolId();
    /**
     * 获取当前已选择的人员列表
     */
    List<UserInfoCardHelpBean> getSelectData();

    /**
     * 获取当前是否全部选择
     */
    boolean isChooseAll();

    /**
     * 添加标题栏下方其他视图
     */
    default void addTitleView(View view){};

    /**
     * 设置中间标题
     */
    default void setTitleText(CharSequence title){};

    /**
     * 设置提交按钮文字
     */
    default void setSubmitText(String text){};

    /**
     * 进一步操作
     */
    default void pushFragment(AddMembersBaseFragment fragment){};

    /**
     * 获取当前页面上下文
     */
    Context getContext();

    /**
     * Every implementer must supply this; it is not given a default like the view hooks above.
     */
    void onBackPressed();
}
