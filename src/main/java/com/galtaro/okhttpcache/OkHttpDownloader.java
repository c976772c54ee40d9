package com.galtaro.okhttpcache;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A {@link Downloader} which uses OkHttp to download images.
 */
public final class OkHttpDownloader implements Downloader {
  /**
   * The client doubles as the call factory; cache is whatever the client was built with and can be
   * null if it has none.
   */
  private final Call.Factory callFactory;
  private final Cache cache;

  private static File createDefaultCacheDir(Context context){
    // The application context is used so the directory is the same whatever context the caller
    // passes in.
    File cache = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
    if (!cache.exists()){
      cache.mkdirs();
    }
    return cache;
  }
  private static long calculateDiskCacheSize(File dir){
    // 5 MB stays in effect if StatFs rejects the path.
    long size = 5242880L;
    try{
      StatFs stats = new StatFs(dir.getAbsolutePath());
      // The cast to long comes before the multiply so large disks don't overflow int, e.g.
      // 2,000,000 blocks × 4096 bytes ≈ 8.2 GB; 2% of that is about 164 MB, clamped down to 50 MB.
      long available= ((long) stats.getBlockCount() * stats.getBlockSize());
      //Target 2%of the total space
      size = available/50;
    }
    catch (IllegalArgumentException ignored){
      // Fall back to the minimum size
    }
    // Clamp between 5 MB and 50 MB
    return Math.max(Math.min(size,52428800L),5242880L);

  }
  private static OkHttpClient createClient(File directory,long maxSize){
    // The size is fixed when the client is built.
    return new OkHttpClient.Builder().cache(new Cache(directory,maxSize)).build();
  }
  /*
  * Create a new downloader that uses okhttp. This will install an image cache into your application's
  * cache directory.*/
  public OkHttpDownloader(Context context){
    this(createDefaultCacheDir(context));
  }

  /*
  * Create new downloader that uses OkHttp.This will install an image cache into the specified
  * directory.*/
  public OkHttpDownloader(File cacheDir){
    this(cacheDir, calculateDiskCacheSize(cacheDir));
  }

  /*
  * Create a new downloader that uses OkHttp. This will install an image cache into the specified
  * directory.*/
  public OkHttpDownloader(File cacheDir,long maxSize){
    this(createClient(cacheDir,maxSize));
  }

  /* Create new downloader that uses OkHttp*/
  public OkHttpDownloader(OkHttpClient client){
    this.callFactory=client;
    this.cache = client.cache();
  }

  @Override
  public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
    CacheControl cacheControl = null;
    // A policy of 0 adds no Cache-Control, so normal HTTP caching rules apply.
    if (networkPolicy != 0){
      if (NetworkPolicy.isOfflineOnly(networkPolicy)){
        // Cache only; OkHttp answers a miss with 504, which the check below turns into a
        // ResponseException.
        cacheControl =CacheControl.FORCE_CACHE;
      }else{
        CacheControl.Builder builder = new CacheControl.Builder();

        if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)){
          // Forces the server to check any cached copy.
          builder.noCache();
        }
        if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)){
          // Keeps this response out of the disk cache.
          builder.noStore();
        }
        cacheControl = builder.build();
      }
    }
    Request.Builder builder =new Request.Builder().url(uri.toString());
    if (cacheControl != null){
      builder.cacheControl(cacheControl);
    }
    Request request = builder.build();

    okhttp3.Response response = callFactory.newCall(request).execute();
    int responseCode = response.code();
    // Every status of 300 or above is a failure, including redirects OkHttp didn't follow.
    if (responseCode >=300){
      // The body is closed before throwing so the connection is released.
      response.body().close();
      throw new Downloader.ResponseException(responseCode + " "+ response.message(),networkPolicy,responseCode);
    }

    // True when any cached response was involved, including one the server revalidated.
    boolean fromCache = response.cacheResponse() != null;

    ResponseBody responseBody = response.body();
    // The stream stays open for the caller to close; contentLength is -1 when unknown.
    return new Downloader.Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
  }

  @Override
  public void shutdown() {
    if (cache != null) {
      try {
        cache.close();
      } catch (IOException ignored) {
      }
    }
  }

}
