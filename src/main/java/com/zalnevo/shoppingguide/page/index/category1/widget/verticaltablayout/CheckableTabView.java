/*
 * Abstract FrameLayout base for tab views that also declare Checkable, so each concrete subclass
 * must implement setChecked, isChecked and toggle.
 */
package com.zalnevo.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabView extends FrameLayout implements Checkable {


    public CheckableTabView(Context context) {
        super(context);
    }

}
