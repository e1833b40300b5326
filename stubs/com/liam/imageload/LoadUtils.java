/*
 * Small working replacement of com.liam.imageload's LoadUtils (an image and file loading library
 * not served by Maven Central). loadImage hands images on to universal-image-loader (initialised by
 * the Application), with a default image and rounded corners of the given radius in pixels.
 * downLoadFile fetches a file through okhttp into the app's cache (one folder per CacheFileType, the
 * file named by the MD5 of its URL), reuses a file already there, and reports progress and the end
 * to the LoadListener on the main thread. No cache limits or expiry.
 */
package com.liam.imageload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

public class LoadUtils {
	private static LoadUtils instance;
	private final File cacheDir;
	private final OkHttpClient client = new OkHttpClient();
	private final Handler main = new Handler(Looper.getMainLooper());

	private LoadUtils(Context context) {
		cacheDir = context.getCacheDir();
	}

	public static void init(Context context) {
		instance = new LoadUtils(context);
	}

	public static LoadUtils getInstance() {
		return instance;
	}

	public void loadImage(ImageView imageView, String uri, int defaultResId, int roundPixels) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(roundPixels)).build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	public void loadImage(ImageView imageView, int resId) {
		ImageLoader.getInstance().displayImage("drawable://" + resId, imageView);
	}

	public void downLoadFile(final String url, CacheConsts.CacheFileType type, final LoadListener listener) {
		File folder = new File(cacheDir, type.folder);
		folder.mkdirs();
		final File file = new File(folder, ByteString.encodeUtf8(url).md5().hex());
		if (file.exists()) {
			main.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(url, file);
				}
			});
			return;
		}
		client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				failed(url, e, listener);
			}

			@Override
			public void onResponse(Call call, Response response) {
				File part = new File(file.getPath() + ".part");
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code() + " " + response.message());
					}
					final long total = response.body().contentLength();
					InputStream in = response.body().byteStream();
					OutputStream out = new FileOutputStream(part);
					try {
						byte[] buffer = new byte[8192];
						long current = 0;
						for (int n; (n = in.read(buffer)) != -1; ) {
							out.write(buffer, 0, n);
							current += n;
							final long done = current;
							main.post(new Runnable() {
								@Override
								public void run() {
									listener.onProcessChange(url, done, total);
								}
							});
						}
					} finally {
						out.close();
					}
					if (!part.renameTo(file)) {
						throw new IOException("cannot write " + file);
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onSuccess(url, file);
						}
					});
				} catch (IOException e) {
					part.delete();
					failed(url, e, listener);
				} finally {
					response.close();
				}
			}
		});
	}

	private void failed(final String url, final Exception e, final LoadListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailed(url, e, e.getMessage());
			}
		});
	}
}
