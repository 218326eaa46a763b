/*
 * A two-level byte cache: an LRU in memory sized by byte count, and files in a directory where
 * each name is the key's MD5. Writes go to both levels. Reads are per level, and a disk hit is not
 * copied back into memory. Disk use starts only after initDiskCache succeeds and stops after
 * close, and all disk work runs under one lock.
 */
package com.galnovex.sns.im.cache;

import android.content.Context;
import android.util.LruCache;

import com.galnovex.sns.im.util.common.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 两级缓存:内存(LRU,按字节数)与磁盘(缓存目录下的一个子目录,文件名为键的MD5)
 */
public class BaseFileCache {

	/**
	 * 缓存参数
	 */
	public static class CacheParams {
		public File diskCacheDir;
		/**
		 * Measured in bytes through sizeOf, so this is 4,194,304 bytes of cached data.
		 */
		public int memCacheSize = 4 * 1024 * 1024;
		public boolean memoryCacheEnabled = true;
		public boolean diskCacheEnabled = true;

		public CacheParams(Context context, String uniqueName) {
			// A null context falls back to the JVM temp directory.
			File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getCacheDir();
			diskCacheDir = new File(base, uniqueName);
		}
	}

	private final CacheParams params;

	/**
	 * Null when the memory cache is disabled, so every memory operation checks for null first.
	 */
	private LruCache<String, byte[]> memCache;

	/**
	 * Guards diskReady and all file I/O, so disk reads, writes and deletes run one at a time.
	 */
	private final Object diskLock = new Object();

	private boolean diskReady;

	public BaseFileCache(CacheParams params) {
		this.params = params;
		if (params.memoryCacheEnabled) {
			memCache = new LruCache<String, byte[]>(params.memCacheSize) {
				@Override
				protected int sizeOf(String key, byte[] value) {
					// Counting array lengths makes the limit a byte budget; an entry larger than
					// the whole budget is evicted straight away.
					return value.length;
				}
			};
		}
	}

	public void initDiskCache() {
		synchronized (diskLock) {
			if (params.diskCacheEnabled && params.diskCacheDir != null) {
				// Ready only if the directory exists or was created; until this runs, disk reads
				// return null and disk writes are skipped.
				diskReady = params.diskCacheDir.exists() || params.diskCacheDir.mkdirs();
			}
		}
	}

	private File fileFor(String key) {
		return new File(params.diskCacheDir, MD5Util.encodeByMD5(key));
	}

	public void addBufferToMemCache(String key, byte[] data) {
		if (key == null || data == null || memCache == null) {
			return;
		}
		// Replaces any earlier value stored under the same key.
		memCache.put(key, data);
	}

	public void addBufferToCache(String key, byte[] data) {
		if (key == null || data == null) {
			return;
		}
		// The memory copy is stored even when the disk is not ready.
		addBufferToMemCache(key, data);
		synchronized (diskLock) {
			if (!diskReady) {
				return;
			}
			try {
				FileOutputStream out = new FileOutputStream(fileFor(key));
				try {
					out.write(data);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				// a failed disk write only loses the disk copy
			}
		}
	}

	public byte[] getBufferFromMemCache(String key) {
		return (key == null || memCache == null) ? null : memCache.get(key);
	}

	public byte[] getBufferFromDiskCache(String key) {
		if (key == null) {
			return null;
		}
		synchronized (diskLock) {
			if (!diskReady) {
				return null;
			}
			File f = fileFor(key);
			// A missing file returns null; a found file is returned without being put into memory.
			if (!f.isFile()) {
				return null;
			}
			try {
				InputStream in = new FileInputStream(f);
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					return out.toByteArray();
				} finally {
					in.close();
				}
			} catch (IOException e) {
				return null;
			}
		}
	}

	public void remove(String key) {
		if (memCache != null && key != null) {
			memCache.remove(key);
		}
		synchronized (diskLock) {
			if (diskReady && key != null) {
				// Any failure to delete is ignored.
				fileFor(key).delete();
			}
		}
	}

	public void clearCache() {
		if (memCache != null) {
			memCache.evictAll();
		}
		synchronized (diskLock) {
			if (diskReady) {
				// Deletes only the entries directly inside the cache directory.
				File[] files = params.diskCacheDir.listFiles();
				if (files != null) {
					for (File f : files) {
						f.delete();
					}
				}
			}
		}
	}

	/**
	 * 磁盘缓存每次写入即落盘,无需再刷
	 */
	public void flush() {
	}

	public void close() {
		synchronized (diskLock) {
			// Turns off disk use but leaves memory untouched; calling initDiskCache again turns
			// disk use back on.
			diskReady = false;
		}
	}
}
