package a.a.c;

/** Stand-in for the chart library's orientations. */
public enum e {
    HORIZONTAL
}
