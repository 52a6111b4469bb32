package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.cymezo.collect.base.APPGlideModule;

import java.util.Collections;
import java.util.Set;

import app.glide.GlideRequests;

/**
 * The glue that Glide's annotation processor would generate for the app's module: Glide loads it
 * by this name, and its factory builds {@link GlideRequests}, so the casts in GlideApp hold.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final APPGlideModule appGlideModule = new APPGlideModule();

    /**
     * The Context parameter matches what Glide passes when it creates this class by name; nothing
     * here needs it.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Delegates, so the app module decides whether modules declared in the manifest are also
        // loaded.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // No library module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every request manager Glide creates is a GlideRequests, which the casts in GlideApp
        // depend on.
        return GlideRequests::new;
    }
}
