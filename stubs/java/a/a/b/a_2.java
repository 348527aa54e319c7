package a.a.b;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chart library's category series: a title and labelled values. */
public class a_2 {

    public final String title;

    public final List<String> categories = new ArrayList<>();

    public final List<Double> values = new ArrayList<>();

    public a_2(String title) {
        this.title = title;
    }

    /** Adds a value with its category label. */
    public void a(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    /** Adds a value labelled by its position. */
    public void a(double value) {
        a(Integer.toString(values.size() + 1), value);
    }

    /** The series as an XY series: value i at x = i + 1. Kept as the same object here. */
    public a_2 b() {
        return this;
    }

    /** The number of values. */
    public int a() {
        return values.size();
    }
}
