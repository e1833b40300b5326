/*
 * Shrinks an image file by first subsampling it to fit the screen, then re-encoding it as JPEG at
 * falling quality until the data is at most 1 MB. The result is written under a "mmag" folder in
 * external storage with a timestamp name. The new file is returned, or null when the source is
 * missing, cannot be decoded or cannot be written.
 */
package com.pridavel.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * bitmap工具类
 */
public class BitmapUtils {


    /**
     * 压缩bitmap
     * @param pathfile 图片路径
     * @param context 上下文
     * @return 图片文件
     */
    public static File zipbit(String pathfile, Context context) {
        File file = new File(pathfile);
        // The output folder is created even when the source file is missing.
        File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mmag");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            int outHeight = options.outHeight;

            int outWidth = options.outWidth;

            float simeple = 1;
            float hh = context.getResources().getDisplayMetrics().heightPixels;
            // 屏幕的宽度
            float ww = context.getResources().getDisplayMetrics().widthPixels;
            // Doubles the sample factor until both sides fit the screen, e.g. a 3000x4000 image on
            // a 1080x1920 screen gives 4000/2 = 2000 > 1920, then 4000/4 = 1000 and 3000/4 = 750,
            // so inSampleSize is 4.
            while (outHeight / simeple > hh || outWidth / simeple > ww) {
                simeple = simeple * 2;

            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) (simeple);
            Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap1 == null) {
                return null;
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            int len = 100;
            float length = outputStream.toByteArray().length / 1048576f;
            Log.e("TAG", "zipbit: " + length);
            // 超过1MB时逐步降低质量重新压缩
            while (outputStream.toByteArray().length > 1 * 1024 * 1024) {
                // Quality steps down by 5 from 100; the loop ends once the data is at most 1 MB or
                // quality would reach 0, so 5 is the lowest quality tried and the data may still
                // exceed 1 MB.
                len -= 5;
                if (len <= 0) {
                    break;
                }
                outputStream.reset();
                bitmap1.compress(Bitmap.CompressFormat.JPEG, len, outputStream);
            }
            byte[] bytes = outputStream.toByteArray();
            //以当前时间戳作为文件名
            long l = System.currentTimeMillis();
            File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mmag" + File.separator, l + ".jpg");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                return file2;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return null;
    }

}
