/*
 * Shows an untitled, transparent dialog built on the framework android.app.DialogFragment with two
 * choice panels, lL_teacher and lL_student. Each tap runs its registered callback, if any, and
 * then dismisses the dialog. The inner layout pops in by scaling from one tenth to full size over
 * 300 ms at a linear rate, starting when the view is built. Because it is a framework fragment, it
 * must be shown through the framework fragment manager. Its callbacks are kept only in fields, so
 * an instance the system recreates has none.
 */
package com.lanvonix.shangxueyuan.business.classmanage.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.lanvonix.shangxueyuan.R;

public class InviteMemberDialog extends DialogFragment {
    private LinearLayout lL_teacher;
    private LinearLayout lL_student;
    private OnClickTeacherListener teacherListener;
    private OnClicklStudentListener studentListener;
    private Animator popInAnim;


    /**
     * The arguments Bundle is empty; the dialog reads no arguments.
     */
    public static InviteMemberDialog newInstance() {
        InviteMemberDialog f = new InviteMemberDialog();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The title feature is requested before the content is inflated, and the transparent
        // drawable removes the default window background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invite_member, container, false);

        lL_teacher = view.findViewById(R.id.lL_teacher);
        lL_student = view.findViewById(R.id.lL_student);
        LinearLayout layout = view.findViewById(R.id.layout);

        lL_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so the listener can be set any time before the
                // tap. A null listener just closes the dialog.
                if (teacherListener != null) {
                    teacherListener.teacher();
                }
                dismiss();

            }
        });

        lL_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (studentListener != null) {
                    studentListener.student();
                }
                dismiss();

            }
        });
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
        // Only the inner layout scales; the root view stays at full size.
        popInAnim = ObjectAnimator.ofPropertyValuesHolder(layout,
                scaleXHolder, scaleYHolder);
        popInAnim.setDuration(300);
        LinearInterpolator lin = new LinearInterpolator();
        popInAnim.setInterpolator(lin);
        popInAnim.start();


        return view;
    }

    public interface OnClickTeacherListener {
        void teacher();
    }

    /**
     * Each setter keeps only its latest listener. The two setters are independent, so either
     * choice can be left without a callback.
     */
    public void setOnClickTeacherListener(OnClickTeacherListener teacherListener) {

        this.teacherListener = teacherListener;

    }

    public interface OnClicklStudentListener {
        void student();
    }

    public void setOnClickStudentListener(OnClicklStudentListener studentListener) {

        this.studentListener = studentListener;

    }
}
