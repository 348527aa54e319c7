package a.a.a;

/** Stand-in for the chart library's bar chart types. */
public enum c {
    DEFAULT
}
