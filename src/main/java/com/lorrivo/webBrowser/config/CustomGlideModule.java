/*
 * Extends Glide's AppGlideModule without overriding anything, so Glide's default module settings
 * apply.
 */
package com.lorrivo.webBrowser.config;

import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModule extends AppGlideModule {
}
