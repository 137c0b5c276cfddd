package app.config;

import com.galbelia.galbelia.R;

/**
 * Colour ids of the in-app message templates' editor defaults (title, message, buttons, background).
 */
public final class OwletColorIds {

  public final static int titleColor = R.color.primary_text;
  public final static int messageColor = R.color.secondary_text;
  public final static int backgroundColor = R.color.primary_background;

  public final static int backgroundImageButtonColor = R.color.primary_text;
  public final static int backgroundImageButtonTextColor = R.color.button_text_white;

  public final static int subImageButtonColor = R.color.primary_text;
  public final static int subImageButtonTextColor = R.color.button_text_white;
}
