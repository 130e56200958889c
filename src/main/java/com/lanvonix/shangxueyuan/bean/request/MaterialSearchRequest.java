package com.lanvonix.shangxueyuan.bean.request;

public class MaterialSearchRequest {

    /**
     * pageIndex is a primitive, so an unset request asks for index 0.
     */
    public int pageIndex;
    public String materialType;//INTERACTIVE_COURSE：互动课程 EXERCISE:习题 NOTE:笔记 HEADLINE:头条 INFORMATION:资讯 ITEM:实物 VIDEO:视频课程
}
