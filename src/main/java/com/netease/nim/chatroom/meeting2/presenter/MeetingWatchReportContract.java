/*
 * Declares presenter calls that start watch-time reporting for a room and stop it.
 */
package com.netease.nim.chatroom.meeting2.presenter;

public class MeetingWatchReportContract {
	public interface IPresenter {

		void startReport(String roomId, String type);

		void startReport(String roomId, int meetingType, String type);

		void stopReport();

	}
}
