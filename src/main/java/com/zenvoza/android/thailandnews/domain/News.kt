/*
 * News entry decoded by Moshi, with each field mapped to its same-named JSON key and starting as
 * an empty string.
 */
package com.zenvoza.android.thailandnews.domain

import com.squareup.moshi.Json

class News : Item() {

    @Json(name = "source")
    var source: String = ""

    @Json(name = "title")
    var title: String = ""

    @Json(name = "description")
    var description: String = ""

    @Json(name = "url")
    var url: String = ""

    @Json(name = "image")
    var image: String = ""

    @Json(name = "since")
    var since: String = ""
}
