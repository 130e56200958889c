/*
 * Connects an AddMembersListFragment to its layout with ButterKnife. The constructor looks up each
 * required view by id in source and stores it on the fragment's fields. It also hooks the region,
 * stage and subject labels to the fragment's dialog methods through debouncing click listeners,
 * and keeps those three views so unbind can detach their listeners. unbind may be called only
 * once; it clears the fragment's fields and this object's own references.
 */
package com.lanvonix.shangxueyuan.business.addmembers.list;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

public class AddMembersListFragment_ViewBinding implements Unbinder
{
  private AddMembersListFragment target;

  private View mRegionView;
  private View mStageView;
  private View mSubjectView;


  public AddMembersListFragment_ViewBinding( final AddMembersListFragment target, View source )
  {
    this.target = target;
      // findRequiredView throws, naming the field and method, if the id is not in source, so the
      // layout must contain every id bound here.
      View view = Utils.findRequiredView( source, R.id.region, "field 'mRegion' and method 'clickAreaDialog'" );
      target.mRegion = Utils.castView( view, R.id.region, "field 'mRegion'", AppCompatTextView.class );
      mRegionView = view;
      // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
      // double tap opens the dialog once.
      view.setOnClickListener( new DebouncingOnClickListener()
      {
          @Override
          public void doClick( View p0 )
          {
              target.clickAreaDialog();
          }
      } );
      view = Utils.findRequiredView( source, R.id.stage, "field 'mStage' and method 'showStageDialog'" );
      target.mStage = Utils.castView( view, R.id.stage, "field 'mStage'", AppCompatTextView.class );
      mStageView = view;
      view.setOnClickListener( new DebouncingOnClickListener()
      {
          @Override
          public void doClick( View p0 )
          {
              target.showStageDialog();
          }
      } );
      view = Utils.findRequiredView( source, R.id.subject, "field 'mSubject' and method 'showSubjectDialog'" );
      target.mSubject = Utils.castView( view, R.id.subject, "field 'mSubject'", AppCompatTextView.class );
      mSubjectView = view;
      view.setOnClickListener( new DebouncingOnClickListener()
      {
          @Override
          public void doClick( View p0 )
          {
              target.showSubjectDialog();
          }
      } );
      // These five views only get fields and no listeners, so unbind just nulls them.
      target.mLlFilter = Utils.findRequiredViewAsType( source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class );
      target.mLlRegion = Utils.findRequiredViewAsType( source, R.id.ll_region, "field 'mLlRegion'", LinearLayout.class );
      target.mLlStage = Utils.findRequiredViewAsType( source, R.id.ll_stage, "field 'mLlStage'", LinearLayout.class );
      target.mLlSubject = Utils.findRequiredViewAsType( source, R.id.ll_subject, "field 'mLlSubject'", LinearLayout.class );
      target.mListView = Utils.findRequiredViewAsType( source, R.id.list_view, "field 'mListView'", YXRecyclerView.class );
  }

  @Override
  public void unbind()
  {
    AddMembersListFragment target = this.target;
    if ( target == null )
    {
      // Reached on a second unbind, because the first call set target to null.
      throw new IllegalStateException( "Bindings already cleared." );
    }
    this.target = null;

      target.mRegion = null;
      target.mStage = null;
      target.mSubject = null;
      target.mLlFilter = null;
      target.mLlRegion = null;
      target.mLlStage = null;
      target.mLlSubject = null;
      target.mListView = null;

    // Removing the listeners stops the views from keeping the anonymous listeners alive; those
    // listeners hold the fragment.
    mRegionView.setOnClickListener( null );
    mRegionView = null;
    mStageView.setOnClickListener( null );
    mStageView = null;
    mSubjectView.setOnClickListener( null );
    mSubjectView = null;
  }
}
