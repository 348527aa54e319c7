package a.a.a;

/** Stand-in for the chart library's bar chart: keeps its data, renderer and type. */
public class b {

    public final a.a.b.c dataset;

    public final a.a.c.d renderer;

    public final c type;

    public b(a.a.b.c dataset, a.a.c.d renderer, c type) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.type = type;
    }
}
