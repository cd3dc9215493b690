package com.pelnemex.eventapp.photoshare;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps kept in memory by key (the banner rotation keeps its scaled sponsor images here). When
 * the total size passes a quarter of the heap, the least recently used bitmaps are dropped.
 */
public class MemoryCache {

	private final Map<String, Bitmap> cache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
	private long size = 0;
	private final long limit = Runtime.getRuntime().maxMemory() / 4;

	/**
	 * The cached bitmap, or null when the key is unknown.
	 */
	public Bitmap get(String id) {
		return cache.get(id);
	}

	public void put(String id, Bitmap bitmap) {
		synchronized (cache) {
			Bitmap old = cache.put(id, bitmap);
			if (old != null) {
				size -= sizeInBytes(old);
			}
			size += sizeInBytes(bitmap);
			Iterator<Map.Entry<String, Bitmap>> iterator = cache.entrySet().iterator();
			while (size > limit && iterator.hasNext()) {
				Map.Entry<String, Bitmap> entry = iterator.next();
				if (entry.getKey().equals(id)) {
					continue;
				}
				size -= sizeInBytes(entry.getValue());
				iterator.remove();
			}
		}
	}

	private static long sizeInBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		}
		return (long) bitmap.getRowBytes() * bitmap.getHeight();
	}
}
