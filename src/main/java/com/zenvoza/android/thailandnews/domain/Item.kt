/*
 * Serializable base type shared by news entries and native ads.
 */
package com.zenvoza.android.thailandnews.domain

import java.io.Serializable

open class Item : Serializable
