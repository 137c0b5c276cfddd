/*
 * Re-exports two androidx.transition view id resources as static int fields.
 */
package app.config;

import androidx.transition.R;

public final class ResourceIds {

  public final static int resourceIdFirst = R.id.transition_current_scene;

  public final static int resourceIdSecond = R.id.transition_scene_layoutid_cache;
}
