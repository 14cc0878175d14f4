/*
 * Stand-in for the CustomCheckBox library view, which no registry here serves.
 * A checkable View (a tap toggles it) with the members the app calls: setChecked, isChecked and a change listener.
 */
package net.igenius.customcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomCheckBox extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener listener;

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        // The state shows only as a background colour, whereas the library view draws a tick.
        setBackgroundColor(checked ? 0xFF2E7D32 : 0xFFBDBDBD);
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
