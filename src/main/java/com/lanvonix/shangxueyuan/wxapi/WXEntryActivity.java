/*
 * Receives callbacks from the WeChat SDK and turns them into app events. onCreate builds and
 * registers the IWXAPI and hands it the launching intent, and onNewIntent does the same for a
 * reused instance; the SDK then calls onReq or onResp on this handler. onResp either forwards a
 * login code over RxBus or reports the outcome of a share, reading share details that other code
 * left in ShareUtil's static fields, and then closes the activity.
 */
package com.lanvonix.shangxueyuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.luck.picture.lib.rxbus2.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.login.event.WXLoginCodeEvent;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	
	private Button gotoBtn, regBtn, launchBtn, checkBtn, scanBtn;
	
    /**
     * SDK entry point created in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI api;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.registerApp("YOUR_WECHAT_APP_ID");
        
        // A failure while parsing the launch intent is printed and swallowed, so onCreate still
        // completes.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in step with the request now being
		// handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			goToGetMsg();		
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Every branch of the switch below overwrites this string resource id before it is used.
		int result = 0;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			// A successful login request yields a one-time code, which is posted to subscribers.
			// The method then returns early, so no toast is shown and no share report is sent.
			if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
				SendAuth.Resp wxResp=(SendAuth.Resp)resp;
				String code=wxResp.code;
				//注意，此处纯粹发消息通知外界，不进行任何业务逻辑
				RxBus.getDefault().post(new WXLoginCodeEvent(code));
				finish();
				return;
			}
			// The share report picks the first matching source: resource details plus a target,
			// then activity data plus a target with ActDetailActivity's course id, and otherwise
			// an invitation share.
			if(ShareUtil.details!=null&&!TextUtils.isEmpty(ShareUtil.wechat)){
				AppUtils.getSuccessfulShareResourceToWechat(ShareUtil.details,ShareUtil.wechat);//成功分享资源到微信
			}else{
				if(ShareUtil.dataBean!=null&&!TextUtils.isEmpty(ShareUtil.wechat)){//成功分享活动信息到微信
					AppUtils.getSuccessfulShareActivityToWechat(ActDetailActivity.courseId,ShareUtil.dataBean.getTitle(),ShareUtil.wechat);
				}else{//成功分享邀请码信息到微信
					AppUtils.getButtonClickInvitationShareSucceed(ShareUtil.invitationTypes,ShareUtil.shareTo);
				}
			}
			break;
		// Each failure case clears the resource details and target, so a later share does not
		// report stale data.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			ShareUtil.details=null;
			ShareUtil.wechat=null;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			ShareUtil.details=null;
			ShareUtil.wechat=null;
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			result = R.string.errcode_unsupported;
			ShareUtil.details=null;
			ShareUtil.wechat=null;
			break;
		default:
			result = R.string.errcode_unknown;
			ShareUtil.details=null;
			ShareUtil.wechat=null;
			break;
		}
		// Only responses to a send-message request show the toast; other response types just
		// finish.
		if(resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
		finish();
		
	}

    private void goToGetMsg() {
	}
	
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;		
		// Expects the incoming message to carry an app-extend object; any other media type fails
		// this cast.
		WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;
		
		StringBuffer msg = new StringBuffer(); // 组织消息内容
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(extendObject.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(extendObject.filePath);
		
		finish();
	}


}
