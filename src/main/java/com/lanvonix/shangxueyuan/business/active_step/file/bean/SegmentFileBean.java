/*
 * Subclass that adds no members and gives the media detail data a file segment type.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.bean;

import com.lanvonix.shangxueyuan.bean.response.GetMediaDetailResponse;

public class SegmentFileBean extends GetMediaDetailResponse.DataBean {
}
