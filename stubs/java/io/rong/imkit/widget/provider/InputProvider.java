// Stand-in for RongCloud IMKit's class io.rong.imkit.widget.provider.InputProvider, not the vendor's code: only the members this app needs.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;

/** Something the conversation input offers; ExtendProvider is a button in the input's extension bar. */
public abstract class InputProvider {
    private final RongContext context;
    private ConversationFragment currentFragment;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** Stand-in wiring: the conversation screen whose button was last pressed. */
    public void setCurrentFragment(ConversationFragment fragment) {
        currentFragment = fragment;
    }

    public ConversationFragment getCurrentFragment() {
        return currentFragment;
    }

    /** Starts an activity whose result comes back to onActivityResult of this provider. */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.startActivityForResult(this, intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
