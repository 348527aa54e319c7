package com.talmetec.core;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

public class AnalyticsTracker extends BaseTracker {
  
  /**
   * Logger for errors, warnings, info, or verbose messages.
   */
  private Logger logger;
  
  private static AnalyticsTracker instance;
  
  private Context context;

  /**
   * The cached app opt-out flag.
   */
  private volatile boolean appOptOut;

  /**
   * The cached dry run flag.
   */
  private boolean dryRun;
  
  private Dispatcher dispatcher;
  
  private AnalyticsTracker(Context context) {
      this(context, TrackerRuntime.getInstance(context));
  }

  private AnalyticsTracker(Context context, Dispatcher dispatcher) {
      if (context == null) {
          throw new IllegalArgumentException("context cannot be null");
      }
      // Only the application context is kept, so the singleton does not hold on to the caller's
      // context.
      this.context = context.getApplicationContext();
      this.dispatcher = dispatcher;
      // These run before instance is assigned, so Utils log calls made during them find no tracker
      // and are dropped.
      ExceptionReporter.initialize(this.context);
      SessionParams.initialize(this.context);
      ActivityTracker.initialize(this.context);    
      
      this.logger = new Logger();
  }

  /**
   * Returns the AnalyticsTracker or null if it has not been yet initialized.
   * 
   * @return AnalyticsTracker instance or null.
   */
  static AnalyticsTracker peekInstance() {
      // Never creates the tracker, so logging helpers can call it without side effects.
      synchronized (AnalyticsTracker.class) {
          return instance;
      }
  }
  
  /**
   * Gets the singleton instance of Tracker.
   * 
   * @param c Context of the tracker.
   * @return The singleton tracker.
   */
  public static AnalyticsTracker getInstance(Context c) {
      synchronized (AnalyticsTracker.class) {
          if (instance == null) {
              // Only the first caller's context is used; later contexts are ignored.
              instance = new AnalyticsTracker(c);
          }
          return instance;
      }
  }
  
  @Override
  final void sendHit(Map hit) {
      // Serialized per tracker, so two hits never interleave their encoder reads. The caller's map
      // is modified in place.
      synchronized (this) {
          if (hit == null) {
              throw new IllegalArgumentException("hit cannot be null");
          }
          
          // Add a user language to the params.
          ParamUtils.putParam(hit, "&ul", ParamUtils.toLanguageString(Locale.getDefault()));
          
          // Add a screen resolution to the params.
          ParamUtils.putParam(hit, "&sr", SessionParams.getInstance().get("&sr"));
          
          // Attach the operations recorded by the encoder and clear the pending ones.
          hit.put("&_u", ParamEncoder.getInstance().takeEncodedBuffer());
          // Empties the pending operation set so it starts fresh for the next hit.
          ParamEncoder.getInstance().encodePending();

          // Hand the assembled hit to the dispatcher.
          dispatcher.dispatch(hit);
      }
  }
  
  /**
   * Sets the dry run flag.
   *
   * @param dryRun boolean flag
   */
  public final void setDryRun(boolean dryRun) {
      // Each accessor records its operation, which then appears in the next hit's "&_u" value.
      ParamEncoder.getInstance().addType(HitOperation.SET_DRY_RUN);
      this.dryRun = dryRun;
  }

  /**
   * Returns the dry run flag.
   *
   * @return Whether dry run mode is set.
   */
  public final boolean isDryRun() {
      ParamEncoder.getInstance().addType(HitOperation.GET_DRY_RUN);
      return this.dryRun;
  }

  /**
   * Whether analytics reporting is disabled for the app.
   */
  public final boolean isAppOptOut() {
      ParamEncoder.getInstance().addType(HitOperation.GET_APP_OPT_OUT);
      return this.appOptOut;
  }

  /**
   * Retrieves the logger.
   *
   * @return The logger.
   */
  public final Logger getLogger() {
      return logger;
  }
}
