package com.talmetec.core;

import java.util.Locale;
import java.util.Map;

/** Helpers for hit parameters. */
final class ParamUtils {

    private ParamUtils() {
    }

    /** Puts the value unless it is null or the hit already holds the key. */
    static void putParam(Map hit, String key, String value) {
        if (value != null && !hit.containsKey(key)) {
            hit.put(key, value);
        }
    }

    /** "zh-tw" for Locale.TAIWAN, "en" for a locale without a country, null without a language. */
    static String toLanguageString(Locale locale) {
        if (locale == null || locale.getLanguage().length() == 0) {
            return null;
        }
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        return locale.getCountry().length() == 0 ? language
                : language + "-" + locale.getCountry().toLowerCase(Locale.ROOT);
    }
}
