package a.a.b;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chart library's multi-series dataset. */
public class c {

    public final List<a_2> series = new ArrayList<>();

    /** Adds a series. */
    public void a(a_2 series) {
        this.series.add(series);
    }

    /** The number of series. */
    public int a() {
        return series.size();
    }
}
