/*
 * Shows a large, possibly very tall image from a URL as a vertical stack of ImageViews inside a
 * LinearLayout. BigImage queues each request on one background thread, so requests run one at a
 * time in call order. It looks for the image bytes in three places in turn: the LruCache, then the
 * soft-reference map that holds what the LruCache dropped, then an HTTP download that reclkbitmap
 * shrinks to screen width and re-encodes. rectbitmap then cuts those bytes into slices, and only
 * the view building is posted back through the shared Handler.
 */
package com.pridavel.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BigbitmapUtils {
    /**
     * Created when the class loads with the no-argument constructor, so it posts to the Looper of
     * whichever thread first touches this class; that must be the main thread for the posted view
     * work to be allowed.
     */
    private static Handler handler = new Handler();
    /**
     * With one worker thread, downloads and decodes never overlap, and both caches are only read
     * and written from this thread.
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Second-level cache keyed by URL; the garbage collector may clear a value, so every read must
     * null-check the referent.
     */
    private static Map<String, SoftReference<byte[]>> map = new HashMap<>();
    /**
     * Capacity is an eighth of the heap limit in bytes, because sizeOf counts array length; a 256
     * MB limit allows about 32 MB of image bytes.
     */
    private static LruCache<String, byte[]> lruCache = new LruCache<String, byte[]>((int) (Runtime.getRuntime
            ().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, byte[] value) {

            return value.length;
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, byte[] oldValue, byte[] newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Also runs when a key's value is replaced or removed, so the dropped bytes move to
            // the soft map instead of being lost, and a later request can reuse them if they were
            // not collected.
            map.put(key, new SoftReference<byte[]>(oldValue));
        }
    };

    public static void BigImage(final String urpaht, final Context context, final LinearLayout linearLayout) {
        // Old slices are cleared right away on the calling thread, which therefore must be the UI
        // thread; the new views arrive later from the posted task.
        linearLayout.removeAllViews();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SoftReference<byte[]> softRef = map.get(urpaht);
                    // Taking a strong reference here keeps the soft bytes alive from this check
                    // until they are used below.
                    final byte[] softBytes = softRef != null ? softRef.get() : null;
                    if (lruCache.get(urpaht) != null) {
                        Log.e("TAG", "run: 内存缓存");
                        // Region decoding stays on the worker thread; only view creation is
                        // posted.
                        final List<Bitmap> rectbitmap = rectbitmap(context, lruCache.get(urpaht));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < rectbitmap.size(); i++) {
                                    ImageView imageView = new ImageView(context);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.setImageBitmap(rectbitmap.get(i));
                                    Log.e("TAG", "run: ++++++++++++++++++++++++" + (float) context.getResources()
                                            .getDisplayMetrics().widthPixels / rectbitmap.get(i).getWidth());
                                    linearLayout.addView(imageView);
                                    // Each view spans the screen width and keeps the slice's
                                    // aspect ratio: a 900x1080 slice on a 1080-pixel-wide screen
                                    // gets factor 1.2 and a height of 1296.
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(context.getResources()
                                            .getDisplayMetrics().widthPixels, (int) (rectbitmap.get(i).getHeight() *
                                            ((float) context.getResources().getDisplayMetrics().widthPixels / rectbitmap
                                                    .get(i).getWidth()))));
                                    imageView.setBackgroundColor(Color.RED);
                                }
                            }
                        });
                    } else if (softBytes != null) {
                        Log.e("TAG", "run: 软引用");
                        // Bytes found only in the soft map are promoted back into the LruCache,
                        // which may push other entries into the soft map.
                        lruCache.put(urpaht, softBytes);
                        final List<Bitmap> rectbitmap = rectbitmap(context, softBytes);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < rectbitmap.size(); i++) {
                                    ImageView imageView = new ImageView(context);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.setImageBitmap(rectbitmap.get(i));
                                    Log.e("TAG", "run: ++++++++++++++++++++++++" + (float) context.getResources()
                                            .getDisplayMetrics().widthPixels / rectbitmap.get(i).getWidth());
                                    linearLayout.addView(imageView);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(context.getResources()
                                            .getDisplayMetrics().widthPixels, (int) (rectbitmap.get(i).getHeight() *
                                            ((float) context.getResources().getDisplayMetrics().widthPixels / rectbitmap
                                                    .get(i).getWidth()))));
                                    imageView.setBackgroundColor(Color.RED);
                                }
                            }
                        });

                    } else {
                        Log.e("TAG", "run: 网络");
                        URL url = new URL(urpaht);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        try {
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(5000);
                        // Only status 200 is handled; any other status adds no views, so the
                        // layout stays empty after the earlier clear.
                        if (connection.getResponseCode() == 200) {
                            InputStream stream = connection.getInputStream();
                            byte[] bytes = new byte[2048];
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            int len;
                            try {
                                while ((len = stream.read(bytes)) != -1) {
                                    bos.write(bytes, 0, len);
                                }
                            } finally {
                                stream.close();
                            }
                            // The cache keeps the shrunk PNG, not the downloaded bytes, so later
                            // hits skip the shrinking step.
                            final byte[] reclkbitmap = reclkbitmap(bos.toByteArray(), context);
                            lruCache.put(urpaht, reclkbitmap);
                            final List<Bitmap> rectbitmap = rectbitmap(context, reclkbitmap);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < rectbitmap.size(); i++) {
                                        ImageView imageView = new ImageView(context);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        imageView.setImageBitmap(rectbitmap.get(i));
                                        Log.e("TAG", "run: ++++++++++++++++++++++++" + (float) context.getResources()
                                                .getDisplayMetrics().widthPixels / rectbitmap.get(i).getWidth());
                                        linearLayout.addView(imageView);
                                        imageView.setLayoutParams(new LinearLayout.LayoutParams(context.getResources()
                                                .getDisplayMetrics().widthPixels, (int) (rectbitmap.get(i)
                                                .getHeight() * ((float) context.getResources().getDisplayMetrics()
                                                .widthPixels / rectbitmap.get(i).getWidth()))));
                                        imageView.setBackgroundColor(Color.RED);
                                    }
                                }
                            });
                        }
                        } finally {
                            // Runs whether the read succeeds or throws.
                            connection.disconnect();
                        }
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Splits encoded image bytes into bitmaps, top to bottom, each as many source rows high as the
     * screen is wide. For an image 2500 pixels high on a 1080-pixel-wide screen, 2500 / 1080 is 2
     * with remainder 340, so there are 3 pieces: rows 0-1080, 1080-2160 and 2160-2500. Height 0
     * gives no pieces; if the decoder cannot be created, the IOException is printed and an empty
     * list is returned.
     */
    public static List<Bitmap> rectbitmap(Context context, byte[] bitmap) {
        List<Bitmap> floats = new ArrayList<>();

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        try {
            // A region decoder reads only the requested rectangle, so a tall image never has to
            // exist as one full bitmap in memory.
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(bitmap, 0, bitmap.length, false);
            //获取图片的高度
            int height = decoder.getHeight();
            int width = decoder.getWidth();
            //求出图片按屏幕宽度的高度可以分成多少张bitmap
            int extraPiece = height % widthPixels;
            int veryonebtheight = height / widthPixels;
            // Any remainder adds exactly one shorter final piece.
            if (extraPiece > 0) {
                extraPiece = 1;

            }
            int pieceCount = (veryonebtheight + extraPiece);
            Log.e("TAG", "rectbitmap: " + pieceCount + "height" + height + "widthPixels" + widthPixels + "veryonebtheight" + veryonebtheight);
            for (int i = 0; i < pieceCount; i++) {
                height = height - widthPixels;
                // Every piece but the last is a full band of widthPixels rows; the last ends at
                // the true image height, so it may be shorter, and when the height divides evenly
                // it is a full band too.
                if (i != pieceCount - 1) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    Rect rect = new Rect();
                    rect.set(0, widthPixels * i, width, widthPixels * i + widthPixels);
                    Bitmap map = decoder.decodeRegion(rect, opts);
                    floats.add(map);
                } else {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    Rect rect = new Rect();
                    rect.set(0, widthPixels * i, width, decoder.getHeight());
                    Bitmap map = decoder.decodeRegion(rect, opts);
                    floats.add(map);
                }


            }
            // Released only after all regions are decoded; the decoder cannot be used after this.
            decoder.recycle();


        } catch (IOException e) {
            e.printStackTrace();
        }
        return floats;
    }

    /**
     * Shrinks image bytes to at most the screen width and returns them as PNG. A bounds-only pass
     * reads the size, then the sample size doubles until width / sample no longer exceeds the
     * screen: width 3000 on a 1080 screen tries 1 (3000) and 2 (1500), then stops at 4 (750). A
     * second pass decodes at that sample size.
     */
    public static byte[] reclkbitmap(byte[] data, Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int simpesize = 1;
        while (true) {
            int i = width / simpesize;
            if (i > widthPixels) {

                simpesize *= 2;
            } else {
                break;
            }

        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = simpesize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // If the bytes cannot be decoded, nothing is written and an empty array is returned.
        if (bitmap != null) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        }
        byte[] byteArray = bos.toByteArray();
        return byteArray;

    }
}
