package com.app.remote;

import android.content.Context;

/** Supplies the Context that OrderParser reads its preferences from. */
public interface ContextProvider {
  Context getContext();
}
