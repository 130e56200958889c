package com.lanvonix.shangxueyuan.business.releasetask.activity;

import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeActivity;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;

/**
 * 发布任务: the same form as a notice (title, text, pictures, voice, video, receiving classes and
 * groups), saved as a task for the students; afterwards the tape 任务 tab refreshes.
 */
public class ReleaseTaskActivity extends ReleaseNoticeActivity {

    @Override
    protected String screenTitle() {
        return "发布任务";
    }

    @Override
    protected String saveUrl() {
        return "/interation-center/task/teacher/info/save";
    }

    @Override
    protected TapeType tapeType() {
        return TapeType.TASK;
    }
}
