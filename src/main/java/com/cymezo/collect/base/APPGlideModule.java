/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide's default settings stay
 * in place.
 */
package com.cymezo.collect.base;

import com.bumptech.glide.module.AppGlideModule;

public final class APPGlideModule extends AppGlideModule {
}
