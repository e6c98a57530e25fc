/*
 * Memory LRU of bitmaps whose capacity is counted in bytes: sizeOf casts the raw key and value and
 * charges each entry its bitmap's byte count, so maxSize is a byte budget.
 */
package com.daldadex.jiuding.support;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache {
  final TwoLevelImageCache owner;

  BitmapMemoryCache(TwoLevelImageCache owner, int maxSize) {
    super(maxSize);
    this.owner = owner;
  }

  protected int byteSize(String key, Bitmap bitmap) {
    return bitmap.getByteCount();
  }

  @Override
  protected int sizeOf(Object o, Object o2) {
    return byteSize((String) o, (Bitmap) o2);
  }
}
