/*
 * Response type that adds nothing to BaseResponse and carries only inherited fields.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

public class AchievementBean extends BaseResponse {
}
