package app.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type, as Glide's annotation processor makes it from the app's
 * GlideModule. GlideRequests keeps its stored options in this type; the module adds no option
 * extensions, so it adds no members.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
