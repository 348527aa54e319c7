package com.talmetec.core;

/** Operations recorded by ParamEncoder; the ordinal is the encoded value. */
enum HitOperation {
    SET_DRY_RUN,
    GET_DRY_RUN,
    GET_APP_OPT_OUT
}
