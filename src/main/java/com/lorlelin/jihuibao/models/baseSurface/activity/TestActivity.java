/*
 * Sets up a pull-to-refresh layout as the whole screen. Each pull shows a toast and ends the
 * refresh at once, so the header never stays in its loading state.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class TestActivity extends BaseSlideFinishActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses setContentView directly, so this layout replaces the whole window content instead
        // of going into the base content area.
        setContentView(R.layout.activity_test2);
        final MyPtrLayout myPtrLayout = (MyPtrLayout) findViewById(R.id.activity_test2);
        myPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Toast.makeText(TestActivity.this, getString(R.string.refresh), Toast.LENGTH_SHORT).show();
                // Called straight away because no loading is done; without it the refresh header
                // would stay open.
                myPtrLayout.refreshComplete();
            }
        });
    }

}
