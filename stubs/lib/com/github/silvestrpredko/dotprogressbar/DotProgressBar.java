/*
 * Stand-in for the DotProgressBar library view, which no registry here serves.
 * A plain View for layouts; the app only shows and hides it.
 */
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {
    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
