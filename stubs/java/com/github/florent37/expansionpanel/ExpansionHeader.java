// Stand-in for the ExpansionPanel library's ExpansionHeader: a LinearLayout whose click toggles the ExpansionLayout that follows it.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class ExpansionHeader extends LinearLayout {

    public ExpansionHeader(Context context) {
        super(context);
        init();
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpansionLayout expansionLayout = findExpansionLayout();
                if (expansionLayout != null) {
                    expansionLayout.toggle(true);
                }
            }
        });
    }

    private ExpansionLayout findExpansionLayout() {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) parent;
        // Unlike the library, which finds its layout through an id attribute, this stub toggles
        // the first ExpansionLayout sibling after the header.
        for (int i = group.indexOfChild(this) + 1; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ExpansionLayout) {
                return (ExpansionLayout) child;
            }
        }
        return null;
    }
}
