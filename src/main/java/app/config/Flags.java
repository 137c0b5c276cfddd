package app.config;

public final class Flags {

  /**
   * Null Boolean; unboxing it to boolean throws NullPointerException, so check null first.
   */
  public static final Boolean unsetFlag = null;
}
