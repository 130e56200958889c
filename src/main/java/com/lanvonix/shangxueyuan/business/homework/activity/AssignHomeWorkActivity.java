/*
 * Shows the homework assignment screen. It puts activity_assign_homework inside a
 * PublicLoadLayout, routes clicks on the fixed TextViews to the activity's own onClick, and builds
 * one subject button for each subjectList entry. Two option pairs, tv_hand/tv_auto and
 * tv_classroom/tv_stage, act as exclusive toggles through their selected state, and the first of
 * each pair starts selected. The chosen subject is held in currentSubject; tapping a subject
 * stores its index and rebuilds the whole row, so initView must run after the content view is set.
 */
package com.lanvonix.shangxueyuan.business.homework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class AssignHomeWorkActivity extends LanvonixBaseActivity implements View.OnClickListener{

    private PublicLoadLayout rootView;
    private Context mContext;
    private TextView tv_auto;
    private TextView tv_cancel;
    private TextView tv_classroom;

    private TextView tv_hand;
    private TextView tv_next;
    private TextView tv_stage;

    private LinearLayout lL_subject;

    /**
     * Labels for the subject row; updateSubjectView turns each entry into one button, in list
     * order.
     */
    List<String> subjectList = new ArrayList<>();
    /**
     * Index into subjectList of the highlighted button; it starts at the first entry and changes
     * only through a subject button's listener.
     */
    int    currentSubject = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        rootView = new PublicLoadLayout(this);
        mContext = this;
        rootView = new PublicLoadLayout(mContext);
        // The layout is placed inside the PublicLoadLayout wrapper, and the wrapper becomes the
        // content view, so the findViewById calls in initView search inside it.
        rootView.setContentView(R.layout.activity_assign_homework);
        setContentView(rootView);

        // Subjects must be added before initView, because initView ends by drawing the subject row
        // from this list.
        subjectList.add("math");
        subjectList.add("english");
        //初始化界面
        initView();
    }

    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        lL_subject = (LinearLayout) findViewById(R.id.lL_subject);
        tv_hand = (TextView) findViewById(R.id.tv_hand);
        tv_auto = (TextView) findViewById(R.id.tv_auto);
        tv_classroom = (TextView) findViewById(R.id.tv_classroom);
        tv_stage = (TextView) findViewById(R.id.tv_stage);
        tv_next = (TextView) findViewById(R.id.tv_next);

        tv_cancel.setOnClickListener(this);
        tv_hand.setOnClickListener(this);
        tv_auto.setOnClickListener(this);
        tv_classroom.setOnClickListener(this);
        tv_stage.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        // Manual and classroom start selected, and onClick afterwards keeps exactly one of each
        // pair selected.
        tv_hand.setSelected(true);
        tv_auto.setSelected(false);

        tv_classroom.setSelected(true);
        tv_stage.setSelected(false);

        updateSubjectView();

    }

    /**
     * Rebuilds the row from scratch: clearing lL_subject first stops repeated calls from stacking
     * duplicates, and each new button gets its width, text, selected state and a listener bound to
     * its own index.
     */
    private void updateSubjectView(){
        lL_subject.removeAllViews();
        for(int i = 0; i< subjectList.size() ; i++){
        TextView view =(TextView) LayoutInflater.from(this).inflate(R.layout.assign_homework_btn,null,false);
            // With three or fewer subjects, each button takes a third of (screen width minus 56
            // dp), so two subjects leave a third of the row empty.
            int width =(YXScreenUtil.getScreenWidth(this)-YXScreenUtil.dpToPxInt(this,56))/3;
            // With more than three, the width shares the row among all buttons: for 4 subjects the
            // dp offset is 4*2*5+3*5+8 = 63, so each gets (screen width minus 63 dp)/4, and 10 dp
            // of that per button matches its 5 dp side margins.
            if(subjectList.size()>3)
                width = (YXScreenUtil.getScreenWidth(this)-YXScreenUtil.dpToPxInt(this,subjectList.size()*2*5+3*5+8))/subjectList.size();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, YXScreenUtil.dpToPxInt(this,45));
            lp.setMargins(YXScreenUtil.dpToPxInt(this,5),0,YXScreenUtil.dpToPxInt(this,5),0);
        view.setLayoutParams(lp);
        view.setText(subjectList.get(i));
        lL_subject.addView(view);
            view.setSelected(i==currentSubject);
            // Copied into a final local so the anonymous listener captures this iteration's index.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilding after the index changes is what moves the highlight: with the two
                    // subjects, tapping english sets currentSubject to 1 and redraws math
                    // unselected.
                    currentSubject = index;
                    updateSubjectView();
                }
            });
        }
    }

    /**
     * Starts this screen from the given activity with an intent that carries no extras.
     */
    public static void invoke(Activity activity){
        Intent intent = new Intent(activity,AssignHomeWorkActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

        @Override
        public void onClick(View v) {
            // Dispatches on view id, and an id not listed here does nothing.
            switch (v.getId()){
                case R.id.tv_hand:
                    tv_hand.setSelected(true);
                    tv_auto.setSelected(false);
                    break;
                case R.id.tv_auto:
                    tv_hand.setSelected(false);
                    tv_auto.setSelected(true);
                    break;
                case R.id.tv_classroom:
                    tv_classroom.setSelected(true);
                    tv_stage.setSelected(false);
                    break;
                case R.id.tv_stage:
                    tv_classroom.setSelected(false);
                    tv_stage.setSelected(true);
                    break;
                // Closes the screen without setting a result.
                case R.id.tv_cancel:
                    this.finish();
                    break;
                case R.id.tv_next:
                    ToastManager.showMsg("next");
                    break;
            }
        }
    }
