package com.lorlelin.jihuibao.models.baseSurface.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Base of fragments shown as ViewPager pages. The pager tells a page when it becomes the shown one
 * (setUserVisibleHint), which may happen before its view exists; this class reports
 * {@link #onFragmentVisibleChange(boolean)} once the view exists: true when the page becomes
 * visible, false when a visible page is left. A page that is not in a pager is visible as soon as
 * its view is created. Subclasses load their views and data on the first true.
 */
public abstract class BaseViewpagerFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean fragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            fragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (fragmentVisible) {
            fragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewCreated) {
            viewCreated = true;
            if (getUserVisibleHint()) {
                fragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        fragmentVisible = false;
    }

    /**
     * @param isVisible true when the page has become the visible one, false when it was left
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
