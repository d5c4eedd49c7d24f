/*
 * Configures Glide for the whole app. GlideUrl-to-InputStream loads go through OkHttpUrlLoader in
 * place of the default loader, and the memory cache is an LRU resource cache of 20971520 bytes.
 */
package com.evdevia.android;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class EvdeviaOkHttpGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 20 MB
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(20971520));
    }
}
