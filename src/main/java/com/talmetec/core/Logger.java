package com.talmetec.core;

import android.util.Log;

public class Logger {

        private static final String TAG = "AnalyticsTracker";
        
	  /**
	   * The minimum level of messages to handle. The default level is
	   * {@link LogLevel#INFO}.
	   */
        private LogLevel level;
        
        Logger() {
            super();
            this.level = LogLevel.INFO;
        }

        /**
         * Prefixes a message with the current thread.
         * 
         * @param msg String message.
         * @return Formatted string.
         */
        private static String formatMessage(String msg) {
            return Thread.currentThread().toString() + ": " + msg;
        }
        
  /**
   * Gets the currently used log level of the Logger.
   *
   * @return The current log level.
   * 
   */
  public LogLevel getLevel() {
    return level;
  }
  
  /**
   * Sets the log level.
   *
   * @param level Minimum level to handle.  This is one of the values from {@link LogLevel}.
   * @see #getLevel()
   */
  public void setLevel(LogLevel level) {
    // A null level makes every later log call throw NullPointerException.
    this.level = level;
  }
  
  public void logVerbose(String message) {
      // A message passes when the configured level's ordinal is at or below its own, so LogLevel
      // must be declared from least to most severe. The default INFO drops verbose messages.
      if (level.ordinal() <= LogLevel.VERBOSE.ordinal()) {
          Log.v(TAG, formatMessage(message));
      }
  }
  
  public void logInfo(String message) {
      if (level.ordinal() <= LogLevel.INFO.ordinal()) {
          Log.i(TAG, formatMessage(message));
      }
  }

  public void logWarning(String message) {
      if (level.ordinal() <= LogLevel.WARNING.ordinal()) {
          Log.w(TAG, formatMessage(message));
      }
  }
  
  public void logError(String message) {
      if (level.ordinal() <= LogLevel.ERROR.ordinal()) {
          Log.e(TAG, formatMessage(message));
      }
  }
}
