/*
 * Builds a Retrofit client with 30-second timeouts and a Moshi converter, then returns a call that
 * posts a category and decodes a list of News.
 */
package com.zenvoza.android.thailandnews.api

import com.zenvoza.android.thailandnews.domain.News
import com.zenvoza.android.thailandnews.repository.NewsRepository
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

class NewsApi {
    /**
     * A new OkHttpClient and Retrofit instance are built for every request, so no connection state
     * is shared.
     */
    private fun retrofit(): Retrofit {
        val okHttpClientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
        }

        return Retrofit.Builder()
            .client(okHttpClientBuilder.build())
            .baseUrl(System.getProperty("news.api.url", "https://news-api.example/"))
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    /**
     * The returned Call has not run; the caller must execute or enqueue it.
     */
    fun news(category:String): Call<List<News>> {
        return retrofit().create(NewsRepository::class.java).news(category)
    }
}
