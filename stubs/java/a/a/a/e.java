package a.a.a;

/** Stand-in for the chart library's pie chart: keeps its data and renderer. */
public class e {

    public final a.a.b.a_2 dataset;

    public final a.a.c.b renderer;

    public e(a.a.b.a_2 dataset, a.a.c.b renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }
}
