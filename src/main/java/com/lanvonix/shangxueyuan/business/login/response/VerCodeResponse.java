package com.lanvonix.shangxueyuan.business.login.response;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

/**
 * 获取短信验证码
 */
public class VerCodeResponse extends EXueELianBaseResponse {
}
