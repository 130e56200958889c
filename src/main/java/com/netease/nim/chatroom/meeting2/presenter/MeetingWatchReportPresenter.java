/*
 * Reports how long the user has watched a room. startReport sends a zero-second report at once,
 * then a Timer sends one every 30 seconds. stopReport sends a final report and clears the room
 * state. Each report carries the seconds since mLastReportTime, which only a successful reply
 * moves forward. Start, stop and timer ticks all lock on this presenter, and meetingType picks the
 * endpoint and id field.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingWatchReportPresenter extends YXBasePresenter implements MeetingWatchReportContract.IPresenter {

	/**
	 * In milliseconds; used both as the first delay and as the repeat interval.
	 */
	private final static int REPORT_PERIOD = 30000;
	public final static String TYPE_LIVE = "live";//直播类型;
	public final static String TYPE_RECORD = "record";//直播类型;
	public final static int TYPE_ACTIVITY_MEETING_2 = 0;//区研活动2.0
	public final static int TYPE_ACTIVITY_MEETING_3 = 1;//超级直播3.0
	public final static int TYPE_SINGLE_MEETING_3 = 2;//单会移动3.0
	/**
	 * 最新的一次上报时间,报告会开始/stop更改
	 */
	private volatile long mLastReportTime;
	private Timer mReportTimer;
	private String roomId;
	private int meetingType;
	private String type;//直播类型;


	@Override
	public void clear() {
		HttpUtils.cancelTag(TAG);
		stopReport();
	}

	@Override
	public void startReport(String roomId, String type) {
		// 0 is TYPE_ACTIVITY_MEETING_2, so this form always uses the live-room endpoint and the
		// roomId field.
		startReport(roomId, 0, type);
	}

	@Override
	public synchronized void startReport(String roomId, int meetingType, String type) {
		// Stopping first cancels any earlier timer and sends its last report before this room's
		// fields replace the old ones.
		stopReport();
		this.roomId = roomId;
		this.meetingType = meetingType;
		this.type = type;
		// The first report goes out at once and carries 0 seconds; the timer then reports every period.
		mLastReportTime = System.currentTimeMillis();
		watchReport(roomId, 0, type, mLastReportTime);
		final Timer timer = new Timer();
		mReportTimer = timer;
		mReportTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (MeetingWatchReportPresenter.this) {
					// A tick from a timer that has already been replaced or cancelled can still
					// run. Comparing against the captured timer makes such a tick skip its report.
					if (mReportTimer == timer) {
						report();
					}
				}
			}
		}, REPORT_PERIOD, REPORT_PERIOD);
	}

	@Override
	public synchronized void stopReport() {
		if (mReportTimer != null) {
			mReportTimer.cancel();
			mReportTimer = null;
			// The final report is sent before roomId and type are cleared below, so it still names
			// the room.
			report();
		}
		roomId = null;
		type = null;
		mLastReportTime = 0;
	}

	private void report() {
		// Cancelling pending reports means only the newest one can move mLastReportTime.
		HttpUtils.cancelTag(TAG);
		long now = System.currentTimeMillis();
		// Example: a last success at 1,000,000 ms and now at 1,030,500 ms gives 30 seconds. If
		// that report fails, the next tick reports about 60.
		long watchSeconds = (now - mLastReportTime) / 1000;
		watchReport(roomId, watchSeconds, type, now);
	}

	private void watchReport(String roomId, final long watchSeconds, String watchType, final long now) {
		JSONObject jsonObject = new JSONObject();
		String url;
		if (meetingType == TYPE_ACTIVITY_MEETING_2) {
			try {
				jsonObject.put("roomId", roomId);
				jsonObject.put("watchSeconds", watchSeconds);
				jsonObject.put("watchType", watchType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			url = UrlConstant.getUrl("/im-center/live/room/user/watch");
		} else {
			try {
				jsonObject.put("meetingId", roomId);
				jsonObject.put("watchSeconds", watchSeconds);
				jsonObject.put("watchType", watchType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			url = UrlConstant.getUrl("/meeting-center/meeting/user/watch");
		}
		PostRequest request = HttpUtils.post(url)
				.upJson(jsonObject).tag(TAG);
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String responseStr) {
				// Failed reports leave the base time unchanged, so their seconds are counted again
				// in the next report.
				mLastReportTime = now;
			}

			@Override
			public void onError(Exception e, String code, String msg) {

			}
		});

	}


}
