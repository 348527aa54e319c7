package com.talmetec.core;

/** Log levels, from least to most severe. */
public enum LogLevel {
    VERBOSE,
    INFO,
    WARNING,
    ERROR
}
