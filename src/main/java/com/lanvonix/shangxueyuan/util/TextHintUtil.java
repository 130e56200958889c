/*
 * Builds the Chinese hint texts that point users to the web version, using the brand name and web
 * domain read from BrandUtils on each call. Each method appends fixed phrases and those values to
 * a StringBuilder. It then passes the text through YXStringUtil.fromHtml and returns the toString
 * of that result, so callers receive a plain String rather than the object fromHtml returns.
 */
package com.lanvonix.shangxueyuan.util;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;

public class TextHintUtil {

    /**
     * Only the web domain is inserted here, without the brand name.
     */
    public static String getMaterialLibraryHint() {
        StringBuilder text = new StringBuilder("如需上传或预览文件，请前往网页版");
        text.append(BrandUtils.getCurrentBrandWebDomain());
        text.append("进入个人中心-我的素材库");
        // toString keeps only the text of the fromHtml result, so callers get no styling objects.
        String finalText = YXStringUtil.fromHtml(text.toString()).toString();
        return finalText;
    }


    public static String getActiveBriefingHint() {
        StringBuilder text = new StringBuilder("请前往");
        text.append(BrandUtils.getCurrentBrandName());
        text.append("网页版");
        text.append(BrandUtils.getCurrentBrandWebDomain());
        text.append("进行编辑");
        String finalText = YXStringUtil.fromHtml(text.toString()).toString();
        return finalText;
    }

    /**
     * Unlike getActiveBriefingHint, the domain ends the text with no phrase after it.
     */
    public static String getEditActiveBriefingHint() {
        StringBuilder text = new StringBuilder("如需编辑，请前往");
        text.append(BrandUtils.getCurrentBrandName());
        text.append("网页版");
        text.append(BrandUtils.getCurrentBrandWebDomain());
        String finalText = YXStringUtil.fromHtml(text.toString()).toString();
        return finalText;
    }


    /**
     * Here 查看 comes before the domain, not after it.
     */
    public static String getLowerShelfHint() {
        StringBuilder text = new StringBuilder("未发布的课程需前往");
        text.append(BrandUtils.getCurrentBrandName());
        text.append("网页版查看");
        text.append(BrandUtils.getCurrentBrandWebDomain());
        String finalText = YXStringUtil.fromHtml(text.toString()).toString();
        return finalText;
    }

    public static String getNotPublishHint() {
        StringBuilder text = new StringBuilder("课程尚未发布，请登录");
        text.append(BrandUtils.getCurrentBrandName());
        text.append("网页版");
        text.append(BrandUtils.getCurrentBrandWebDomain());
        text.append("，编辑和管理您的课程");
        String finalText = YXStringUtil.fromHtml(text.toString()).toString();
        return finalText;
    }

    /**
     * Same pattern as getNotPublishHint, with 创建您的课程 following the domain.
     */
    public static String getNotCreateHint() {
        StringBuilder text = new StringBuilder("请登录");
        text.append(BrandUtils.getCurrentBrandName());
        text.append("网页版");
        text.append(BrandUtils.getCurrentBrandWebDomain());
        text.append("创建您的课程");
        String finalText = YXStringUtil.fromHtml(text.toString()).toString();
        return finalText;
    }


    public static String getManagerCourseHint() {
        StringBuilder text = new StringBuilder("您可登录");
        text.append(BrandUtils.getCurrentBrandName());
        text.append("网页版");
        text.append(BrandUtils.getCurrentBrandWebDomain());
        text.append("，创建、编辑和管理您的课程");
        String finalText = YXStringUtil.fromHtml(text.toString()).toString();
        return finalText;
    }
}
