// Stand-in for the ExpansionPanel library's ExpansionLayout: a FrameLayout that is GONE when collapsed and VISIBLE when expanded.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends FrameLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded = false;

    public ExpansionLayout(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The animated flag is ignored here and the stub only switches visibility, whereas the library
     * animates the height change.
     */
    public void expand(boolean animated) {
        setVisibility(View.VISIBLE);
        if (!expanded) {
            expanded = true;
            notifyListeners();
        }
    }

    public void collapse(boolean animated) {
        setVisibility(View.GONE);
        if (expanded) {
            expanded = false;
            notifyListeners();
        }
    }

    public void toggle(boolean animated) {
        if (expanded) {
            collapse(animated);
        } else {
            expand(animated);
        }
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, expanded);
        }
    }
}
