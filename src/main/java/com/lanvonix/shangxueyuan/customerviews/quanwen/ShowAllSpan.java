/*
 * A clickable text span that passes taps to an optional listener and draws its text in the c3677DA
 * colour resource with no underline and a transparent background.
 */
package com.lanvonix.shangxueyuan.customerviews.quanwen;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanvonix.shangxueyuan.R;

public class ShowAllSpan extends ClickableSpan
{
    private Context context;
    
    private OnAllSpanClickListener clickListener;
    
    public ShowAllSpan(Context context, OnAllSpanClickListener listener)
    {
        this.context = context;
        clickListener = listener;
    }
    
    private boolean isPressed = false;
    
    @Override
    public void onClick(View widget)
    {
        // With a null listener, a tap does nothing.
        if (clickListener != null)
        {
            clickListener.onClick(widget);
        }
    
    }
    
    public void setPressed(boolean pressed)
    {
        isPressed = pressed;
    }
    
    
    @Override
    public void updateDrawState(TextPaint ds)
    {
        // Replaces the default link styling each time the span is drawn, so the text keeps a
        // transparent background, the fixed colour and no underline.
        ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        ds.setColor(context.getResources().getColor(R.color.c3677DA));
        ds.setUnderlineText(false);
    }
    
    public  interface OnAllSpanClickListener
    {
        void onClick(View widget);
    }
}
