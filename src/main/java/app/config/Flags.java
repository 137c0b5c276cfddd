package app.config;

public final class Flags {

  /**
   * Null Boolean; unboxing it to boolean throws NullPointerException, so check null first.
   */
  public static final Boolean unsetFlag = null;

  /**
   * Build switch for the Global App mode; null (unset) counts as not enabled.
   */
  public static final Boolean globalAppMode = unsetFlag;
}
