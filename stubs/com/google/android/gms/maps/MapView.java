// Stand-in for Google Maps' MapView: a plain view holding one GoogleMap and its my-location button.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        ImageButton myLocationButton = new ImageButton(getContext());
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        map = new GoogleMap(myLocationButton);
    }

    /**
     * These are no-ops here; the real MapView acts on them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /**
     * Null until onCreate, as with Play Services.
     */
    public GoogleMap getMap() {
        return map;
    }
}
