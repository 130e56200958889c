/*
 * Hosts CooperationDocumentDetailFragment in a container built in code rather than from an XML
 * layout. Callers start it through invoke, which puts the document id in the "id" extra. The
 * fragment is created in the constructor, so each instance already has one when onCreate places it
 * into the FrameLayout.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationDocumentDetailFragment;

public class CooperationDocumentDetailActivity extends AppCompatActivity {
    private CooperationDocumentDetailFragment mFragment;

    public static void invoke(Context context, String id) {
        // A null context returns quietly, so the caller gets neither a screen nor an error.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CooperationDocumentDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public CooperationDocumentDetailActivity() {
        // A new fragment is made for every activity instance; after recreation, replace in
        // onCreate swaps out any restored fragment in that container for this one.
        mFragment = CooperationDocumentDetailFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        FrameLayout layout = new FrameLayout(this);
        // replace() addresses the container by id, so the code-built FrameLayout needs one before
        // the transaction; a fixed one lets a restored fragment find it again.
        layout.setId(android.R.id.primary);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(layout.getId(), mFragment);
        fragmentTransaction.commit();
    }

}
