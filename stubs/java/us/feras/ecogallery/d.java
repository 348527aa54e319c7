package us.feras.ecogallery;

import android.view.ViewGroup;

/** Stand-in for the gallery widget's layout parameters of an item. */
public class d extends ViewGroup.LayoutParams {

    public d(int width, int height) {
        super(width, height);
    }
}
