package com.b.a.a.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the analytics client's hit builder: the parameters of one hit. */
public class Q {

    private final Map<String, String> params = new HashMap<>();

    private Q set(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    /** An exception hit: its description and whether it was fatal. */
    public static Q a(String description, boolean fatal) {
        return new Q().set("&t", "exception").set("&exd", description).set("&exf", fatal ? "1" : "0");
    }

    /** An event hit: category, action, label and an optional value. */
    public static Q a(String category, String action, String label, Long value) {
        return new Q().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
                .set("&ev", value == null ? null : value.toString());
    }

    /** A screen view hit. */
    public static Q b() {
        return new Q().set("&t", "appview");
    }

    /** The hit's parameters. */
    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
