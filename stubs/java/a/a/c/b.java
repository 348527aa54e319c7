package a.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's chart renderer: keeps the settings it is given. The six flags
 * b(boolean)..f(boolean) and a(boolean) stand for the library's display switches (labels, legend,
 * zoom, pan and the like), kept by name of their setter.
 */
public class b {

    public String title;

    public float textSize;

    public int backgroundColor;

    public float startAngle;

    public int[] margins;

    public final List<c> renderers = new ArrayList<>();

    public final boolean[] flags = new boolean[6];

    /** Sets the chart title. */
    public void a(String title) {
        this.title = title;
    }

    /** Sets the text size. */
    public void a(float size) {
        textSize = size;
    }

    /** Adds the renderer of the next series. */
    public void a(c renderer) {
        renderers.add(renderer);
    }

    /** The number of series renderers. */
    public int c() {
        return renderers.size();
    }

    /** Sets the margins: top, left, bottom, right. */
    public void a(int[] margins) {
        this.margins = margins;
    }

    /** Sets the background colour. */
    public void b(int color) {
        backgroundColor = color;
    }

    /** Sets the angle the first slice starts at. */
    public void d(float angle) {
        startAngle = angle;
    }

    public void a(boolean on) {
        flags[0] = on;
    }

    public void b(boolean on) {
        flags[1] = on;
    }

    public void c(boolean on) {
        flags[2] = on;
    }

    public void d(boolean on) {
        flags[3] = on;
    }

    public void e(boolean on) {
        flags[4] = on;
    }

    public void f(boolean on) {
        flags[5] = on;
    }
}
