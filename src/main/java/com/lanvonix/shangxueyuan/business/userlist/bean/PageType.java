/*
 * Names the kinds of user-list pages as enum constants; each constant except NONE and
 * TYPE_GLOBAL_SEARCH_USER carries a note naming the list it stands for.
 */
package com.lanvonix.shangxueyuan.business.userlist.bean;

public enum PageType {
    NONE,
    TYPE_MEMBER_MANAGE_DELETE,//用户模块，管理成员列表，管理成员删除成员
    TYPE_MEMBER_MANAGE_ASSISTANT,//用户模块，管理成员列表，设置助手列表
    TYPE_MEMBER_MANAGE_MAIN,//用户模块，管理成员列表，设置管理员列表
    TYPE_MEMBER_LIST,//用户模块，普通成员列表
    TYPE_FANS_LIST_COOP,//用户模块，协作圈教师
    TYPE_FANS_LIST_MY,//用户模块，我的访客，我的粉丝，包括我的粉丝列表和访问我的用户列表
    TYPE_FANS_LIST_OTHER,//用户模块，他人的粉丝列表
    TYPE_RECOMMEND_USER,//用户模块，获取显示在我的关注界面下方的可关注用户
    TYPE_FOLLOW_LIST_ALL,//用户模块，获取全部关注列表
    TYPE_FOLLOW_LIST_USER,//用户模块,获取个人关注列表
    TYPE_FOLLOW_LIST_GROUP,//用户模块，获取我关注的协作圈列表
    TYPE_GLOBAL_SEARCH_USER
}
