/*
 * Forwards each configuration call Glide makes to one app module built in the constructor. It
 * excludes no other modules and gives Glide a new request manager factory each time one is asked
 * for.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evdevia.android.EvdeviaOkHttpGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's AppGlideModule: Glide looks this class
 * up by name, applies EvdeviaOkHttpGlideModule through it, and takes its request managers from
 * GeneratedRequestManagerFactory.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final EvdeviaOkHttpGlideModule appGlideModule;

  /**
   * The context argument goes unused, because the module is built without one.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new EvdeviaOkHttpGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so Glide skips none of the modules it would otherwise apply.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // Returns a new instance on every call, since the factory keeps no state.
    return new GeneratedRequestManagerFactory();
  }
}
