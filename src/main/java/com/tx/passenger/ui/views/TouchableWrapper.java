/*
 * Wraps child views in a frame and calls a listener each time a touch gesture ends anywhere over
 * it, without consuming or changing the event.
 */
package com.tx.passenger.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout {
    private OnTouchedListener listener;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableWrapper(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchedListener(OnTouchedListener listener) {
        this.listener = listener;
    }

    public static interface OnTouchedListener {
        void onTouched();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP is watched, so the listener fires once per finished touch and before the
        // children get it; the super call still dispatches every action.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouched();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
