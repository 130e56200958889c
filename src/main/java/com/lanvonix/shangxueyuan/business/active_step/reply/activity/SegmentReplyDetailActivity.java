/*
 * Opens a screen showing the detail of one reply. invoke packs the reply id, the segment bean and
 * the starting tab index into the Intent. onCreate reads them back and places a
 * SegmentReplyDetailFragment built from them into the shared container layout. Beyond this
 * hand-off the activity holds no logic; the fragment does all the work.
 */
package com.lanvonix.shangxueyuan.business.active_step.reply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.active_step.reply.fragment.SegmentReplyDetailFragment;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseBean;

public class SegmentReplyDetailActivity extends YXBaseMvpActivity {

    private static final String REPLY_ID = "replyId";
    private static final String SEGMENT_DATA = "segmentData";
    private static final String INDEX = "selectedIndex";

    private long mTopicReplyId;
    private SegmentBaseBean mSegmentBean;
    private int mSelectedIndex;

    /**
     * The extra keys written here must be the same constants onCreate reads back, and the segment
     * bean travels as a Serializable extra.
     */
    public static void invoke(Context context,long topicReplyId,SegmentBaseBean segmentData,int selectedIndex){
        Intent intent = new Intent(context,SegmentReplyDetailActivity.class);
        intent.putExtra(REPLY_ID,topicReplyId);
        intent.putExtra(SEGMENT_DATA,segmentData);
        intent.putExtra(INDEX,selectedIndex);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_common_container_activity);

        // If an extra is missing, the reply id falls back to -1 and the tab index to 0; an absent
        // segment bean comes back as null.
        mTopicReplyId = getIntent().getLongExtra(REPLY_ID,-1);
        mSegmentBean = (SegmentBaseBean) getIntent().getSerializableExtra(SEGMENT_DATA);
        mSelectedIndex = getIntent().getIntExtra(INDEX,0);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_common_container, SegmentReplyDetailFragment
                .getInstance(mTopicReplyId, mSegmentBean,mSelectedIndex)).commit();

    }
}
