package com.evdevia.android;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.o.a;

import java.io.InputStream;

/**
 * Registers OkHttpUrlLoader.Factory for InputStream loads and passes a byte size to the builder.
 */
public class EvdeviaOkHttpGlideModule extends a {

    @Override
    public void a(Context context, Glide glide, Registry registry) {

        registry.r(com.bumptech.glide.load.m.g_2.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    /**
     * 20971520 = 20 * 1024 * 1024 bytes.
     */
    @Override
    public void b(Context context, GlideBuilder builder) {
        // 20 MB
        builder.b(new com.bumptech.glide.load.engine.a0.g_2(20971520));
    }
}
