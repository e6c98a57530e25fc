/*
 * Backs Volley's ImageLoader with a byte-bounded memory LRU of bitmaps in front of a disk LRU
 * under CacheDirectory. Both getBitmap and putBitmap strip any size prefix first, so every size of
 * one URL shares an entry; memory keys are the stripped URL and disk keys are its MD5. A memory
 * miss falls back to disk and promotes a hit into memory, while a put writes to both levels. If
 * the disk cache fails to open, it stays null and only the memory level works.
 */
package com.daldadex.jiuding.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bitmap cache with a memory level and a disk level.
 * Keys may carry a size prefix, e.g. #W128#H128http://images.example/product.jpg;
 * the prefix is stripped before the cache is used.
 */
public class TwoLevelImageCache implements ImageLoader.ImageCache {

  /**
   * Counted in bytes, because BitmapMemoryCache sizes each entry by Bitmap.getByteCount().
   */
  final int memoryCacheSize = 1024 * 1024 * 10;  // 10 MB
  final long diskCacheSize = 1024 * 1024 * 20;   // 20 MB
  private LruCache memoryCache;  // bitmap memory cache
  private DiskLruCache diskCache;       // bitmap disk cache

  private Context context;

  public TwoLevelImageCache(Context context) {
    this.context = context;
    memoryCache = new BitmapMemoryCache(this, memoryCacheSize);
    try {
      diskCache = openDiskCache(this.context);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private DiskLruCache openDiskCache(Context context) throws IOException {
    // Passing the app version code as the cache version makes DiskLruCache discard stored entries
    // after an update; one value per entry, read and written at index 0.
    return DiskLruCache.open(
      CacheDirectory.get(context),
      AppInfo.getVersionCode(this.context),
      1,
      diskCacheSize);
  }

  private Bitmap readFromDisk(String key) {
    Bitmap b = null;

    try {
      if (diskCache != null) {
        // Hashed here, so callers pass the raw key; writeToDisk instead expects a key that is
        // already hashed.
        key = Md5Util.md5OfString(key);
        DiskLruCache.Snapshot snapshot = diskCache.get(key);
        if (snapshot != null) {
          InputStream is = snapshot.getInputStream(0);
          if (is != null) {
            b = BitmapFactory.decodeStream(is);
            is.close();
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return b;
  }

  private void writeToDisk(String key, Bitmap bitmap) {
    try {
      if (diskCache != null) {
        // edit() yields null while the same entry is already being edited, in which case the write
        // is skipped.
        DiskLruCache.Editor editor = diskCache.edit(key);
        if (editor != null) {
          OutputStream outputStream = editor.newOutputStream(0);
          bitmap.compress(Bitmap.CompressFormat.PNG, 10, outputStream);
          editor.commit();
        }
        diskCache.flush();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static String stripSizeTag(String url) {
    String patternString = "#W\\d*#H\\d*(.*)";
    Pattern pattern = Pattern.compile(patternString);
    Matcher matcher = pattern.matcher(url);
    // find() searches anywhere and \d* allows empty sizes, so "#W#H/a.png" yields "/a.png"; text
    // without the tag is returned unchanged.
    if (matcher.find()) {
      url = matcher.group(1);
    }
    return url;
  }

  @Override
  public Bitmap getBitmap(String s) {
    s = stripSizeTag(s);
    Bitmap b;

    Logger.debug("leslie", "get cache " + s);

    b = (Bitmap) memoryCache.get(s);

    if (b == null) {
      // memory cache missed
      b = readFromDisk(s);
      if (b != null) {
        memoryCache.put(s, b);
      }
    }

    return b;
  }

  @Override
  public void putBitmap(String s, Bitmap bitmap) {
    s = stripSizeTag(s);

    Logger.debug("leslie", "add cache " + s);

    if (bitmap != null) {
      memoryCache.put(s, bitmap);
      // add to disk cache
      writeToDisk(Md5Util.md5OfString(s), bitmap);
    }
  }
}
