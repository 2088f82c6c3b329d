/*
 * Makes the application the app-wide Coil image loader factory, so Coil builds its loader once
 * from these settings.
 */
package com.evravan.atelier

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.util.DebugLogger

class NewPortApp : Application(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        // Caps the memory cache at a quarter of the available memory and the disk cache at 100 MiB
        // in its own folder under the cache directory. Cache headers are ignored, so images stay
        // cached whatever the server sends.
        return ImageLoader.Builder(this)
            .memoryCache {
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25)
                    .strongReferencesEnabled(true)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .maxSizeBytes(100L * 1024 * 1024)
                    .build()
            }
            .crossfade(true)
            .crossfade(300)
            .networkCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .respectCacheHeaders(false)
            .apply {
                // Coil's debug logger is attached only in debug builds.
                if (BuildConfig.DEBUG) { logger(DebugLogger()) }
            }
            .build()
    }
}
