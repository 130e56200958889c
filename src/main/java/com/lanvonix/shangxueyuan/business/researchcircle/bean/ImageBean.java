/*
 * Mutable holder for one image, with public fields that default to null and 0.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

public class ImageBean {
    public String filePath;//大图路径
    public String thumbPath;//缩略图路径
    public int type;//来源类型
}
