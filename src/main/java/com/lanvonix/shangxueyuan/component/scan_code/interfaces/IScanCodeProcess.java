package com.lanvonix.shangxueyuan.component.scan_code.interfaces;

import android.app.Activity;

/**
 * One implementation per scanned code type. setResult receives the raw scan text and the host
 * activity.
 */
public interface IScanCodeProcess {
    /**
     * 检查品牌结果
     * <p>
     * NO_BRAND : 当前二维码已失效
     * <p>
     * SWITCH_BRAND : 询问是否切换至new品牌
     * <p>
     * NO_PERMISSION : 很抱歉，您暂时没有new品牌访问权限
     * <p>
     * JUMP : 跳转详情页
     */
    enum CheckBrand{
        NO_BRAND,
        SWITCH_BRAND,
        NO_PERMISSION,
        JUMP
    }

    /**
     * 跳转至不同的二维码进行处理
     * @param content 二维码扫描结果
     */
    void setResult(Activity mActivity, String content);
}
