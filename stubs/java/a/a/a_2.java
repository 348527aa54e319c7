package a.a;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the chart library's chart view (the library itself is not to be had here). A plain
 * view that keeps the chart it was made for; it draws nothing.
 */
public class a_2 extends View {

    /** The pie (a.a.a.e) or bar chart (a.a.a.b) this view shows. */
    public final Object chart;

    public a_2(Context context, a.a.a.e chart) {
        super(context);
        this.chart = chart;
    }

    public a_2(Context context, a.a.a.b chart) {
        super(context);
        this.chart = chart;
    }
}
