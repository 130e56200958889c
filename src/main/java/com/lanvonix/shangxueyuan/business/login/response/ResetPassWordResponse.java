/*
 * Response type for the reset-password call; it adds nothing to its base class.
 */
package com.lanvonix.shangxueyuan.business.login.response;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

public class ResetPassWordResponse extends EXueELianBaseResponse {
}
