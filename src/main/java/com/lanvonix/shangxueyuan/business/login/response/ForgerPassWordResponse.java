package com.lanvonix.shangxueyuan.business.login.response;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

/**
 *
 * 短信验证码验证
 */
public class ForgerPassWordResponse extends EXueELianBaseResponse {
}
