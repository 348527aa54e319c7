package a.a.c;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the chart library's XY renderer: axes, labels and colours as given. */
public class d extends b {

    public double xMin;

    public double xMax;

    public double yMin;

    public double yMax;

    public final Map<Double, String> xTextLabels = new LinkedHashMap<>();

    public e orientation;

    public double barSpacing;

    public int xLabels;

    public int marginsColor;

    public int axesColor;

    public int labelsColor;

    public int yLabelsColor;

    public float axisTitleTextSize;

    public float labelsTextSize;

    public void a(double x) {
        xMin = x;
    }

    public void b(double x) {
        xMax = x;
    }

    public void c(double y) {
        yMin = y;
    }

    public void d(double y) {
        yMax = y;
    }

    /** Puts a text label at an x position. */
    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void a(e orientation) {
        this.orientation = orientation;
    }

    /** The renderer of series i. */
    public c a(int i) {
        return renderers.get(i);
    }

    /** Sets the colour of the y labels of one scale. */
    public void a(int scale, int color) {
        yLabelsColor = color;
    }

    public void e(double spacing) {
        barSpacing = spacing;
    }

    /** Sets the number of x labels. */
    public void m(int count) {
        xLabels = count;
    }

    public void o(int color) {
        marginsColor = color;
    }

    public void c(int color) {
        axesColor = color;
    }

    public void s(int color) {
        labelsColor = color;
    }

    public void e(float size) {
        axisTitleTextSize = size;
    }

    public void b(float size) {
        labelsTextSize = size;
    }
}
