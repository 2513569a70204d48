/*
 * Retrofit endpoint that posts the category as a form field and expects a JSON list of news.
 */
package com.zenvoza.android.thailandnews.repository

import com.zenvoza.android.thailandnews.domain.News
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NewsRepository {
    @FormUrlEncoded
    @POST("thainews/api/v5/news.php")
    fun news(@Field("category") category: String): Call<List<News>>
}
