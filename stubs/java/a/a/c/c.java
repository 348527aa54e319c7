package a.a.c;

import java.text.NumberFormat;

/** Stand-in for the chart library's renderer of one series. */
public class c {

    public int color;

    public float valuesTextSize;

    public boolean displayValues;

    public NumberFormat valuesFormat;

    /** Sets the series colour. */
    public void a(int color) {
        this.color = color;
    }

    /** Sets the text size of the values. */
    public void a(float size) {
        valuesTextSize = size;
    }

    /** Shows or hides the values. */
    public void a(boolean display) {
        displayValues = display;
    }

    /** Sets the format of the values. */
    public void a(NumberFormat format) {
        valuesFormat = format;
    }
}
