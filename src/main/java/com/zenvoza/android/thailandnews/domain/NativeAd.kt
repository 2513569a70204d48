/*
 * Wraps a unified native ad as an Item beside news entries.
 */
package com.zenvoza.android.thailandnews.domain

import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeAd(val ad: UnifiedNativeAd) : Item()
