/*
 * Builds the single Retrofit client for NewPortApiService. It decodes JSON with
 * kotlinx.serialization and uses the base URL that is current when apiService is first used.
 */
package com.evravan.atelier.data.api

import com.evravan.atelier.BuildConfig
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object NetworkModule {

    /** The system property "atelier.api.base.url" replaces BuildConfig.API_BASE_URL when set. */
    private val baseUrl: String
        get() = System.getProperty("atelier.api.base.url") ?: BuildConfig.API_BASE_URL

    /**
     * ignoreUnknownKeys lets responses carry fields the models lack without failing decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Because this is lazy, baseUrl is read only once, at first access, so later changes to the
     * system property do not reach the built service. Retrofit rejects a base URL whose path does
     * not end in a slash.
     */
    val apiService: NewPortApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(NewPortApiService::class.java)
    }
}
