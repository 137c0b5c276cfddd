/*
 * A Glide RequestManager whose request builders are GlideRequestBuilder and whose stored options
 * are GlideOptions, so callers keep the app's typed builder through a whole chain. The override of
 * as creates every builder. The as*, load and download overrides call the superclass, which in
 * Glide routes through as, and then narrow the result with a cast. The default-listener and
 * default-option methods return this instance typed as GlideRequests so further calls can be
 * chained.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
  /**
   * Passes all four arguments unchanged to RequestManager, which ties this manager's requests to
   * the given lifecycle.
   */
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  // Stored options are always GlideOptions; plain RequestOptions are wrapped first.
  @Override
  protected void setRequestOptions(@NonNull RequestOptions options) {
    if (options instanceof GlideOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideOptions().apply(options));
    }
  }

  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // Every typed builder comes from here, which is why the casts in the methods below hold: for
    // example, asBitmap in the superclass calls as(Bitmap.class) and then applies bitmap options
    // to the builder returned here.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<GifDrawable> asGif() {
    return (GlideRequestBuilder<GifDrawable>) super.asGif();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<File> asFile() {
    return (GlideRequestBuilder<File>) super.asFile();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<File> download(@Nullable Object model) {
    // download and downloadOnly give a File builder, so the request yields a file rather than a
    // decoded image.
    return (GlideRequestBuilder<File>) super.download(model);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<File> downloadOnly() {
    return (GlideRequestBuilder<File>) super.downloadOnly();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequestBuilder<Drawable>) super.load(bitmap);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<Drawable>) super.load(drawable);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> load(@Nullable String string) {
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
    return (GlideRequestBuilder<Drawable>) super.load(uri);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> load(@Nullable File file) {
    return (GlideRequestBuilder<Drawable>) super.load(file);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> load(
      @DrawableRes @RawRes @Nullable Integer resourceId) {
    // The signature accepts a null Integer; a non-null value must name a drawable or raw resource.
    return (GlideRequestBuilder<Drawable>) super.load(resourceId);
  }

  @CheckResult
  @SuppressWarnings("deprecation")
  @Deprecated
  @Override
  public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
    // Deprecated like the superclass overload; it forwards and casts the same way as the other
    // load methods.
    return (GlideRequestBuilder<Drawable>) super.load(url);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> load(@Nullable byte[] model) {
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
    // Any model type without a more specific overload above lands here; the superclass decides how
    // to load it.
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }

  @Override
  @NonNull
  public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
    // Returns this same manager cast to GlideRequests, so chained calls keep the subclass type.
    return (GlideRequests) super.addDefaultRequestListener(listener);
  }

  @Override
  @NonNull
  public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
    // setDefaultRequestOptions below replaces the defaults through setRequestOptions, so its
    // argument is wrapped into GlideOptions; this method instead merges the new options into the
    // current ones.
    return (GlideRequests) super.applyDefaultRequestOptions(options);
  }

  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions options) {
    return (GlideRequests) super.setDefaultRequestOptions(options);
  }
}
