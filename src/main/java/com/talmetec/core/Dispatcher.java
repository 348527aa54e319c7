package com.talmetec.core;

import java.util.Map;

/** Takes assembled hits on their way to the analytics service. */
interface Dispatcher {
    void dispatch(Map hit);
}
