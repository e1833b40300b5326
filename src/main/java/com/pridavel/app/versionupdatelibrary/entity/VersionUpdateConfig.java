/*
 * Downloads an APK from a configured URL on a background thread, shows its progress in one
 * notification, and after a failure resumes from the byte count saved in ThreadDao. Callers chain
 * the setters on the shared instance, with setContext before startDownLoad because the
 * notification builder reads context resources. startDownLoad snapshots the configuration and runs
 * downLoad on a new thread. downLoad reuses the saved segment for the URL or creates a fresh one,
 * and streams the remaining range into update.apk. It saves progress at most about every half
 * second, and on success clears the record and opens the installer.
 */
package com.pridavel.app.versionupdatelibrary.entity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.pridavel.app.versionupdatelibrary.db.ThreadDao;
import com.pridavel.app.versionupdatelibrary.db.ThreadDaoImpl;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 版本升级：在后台线程下载安装包，通知栏显示进度，断点记在 ThreadDao 里（下次从断点续传），下载完成后打开安装界面
 */
public class VersionUpdateConfig {
    /**
     * Fixed id, so every progress, done and failure update replaces the same notification instead
     * of posting a new one.
     */
    private static final int NOTIFICATION_ID = 2401;
    private static VersionUpdateConfig instance;

    private Context context;
    private String downLoadURL;
    private int notificationIconRes;
    private int notificationSmallIconRes;
    private String notificationTitle;

    /**
     * Lazily creates the shared instance; synchronized so two threads calling at once get the same
     * object.
     */
    public static synchronized VersionUpdateConfig getInstance() {
        if (instance == null) {
            instance = new VersionUpdateConfig();
        }
        return instance;
    }

    public VersionUpdateConfig setContext(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        return this;
    }

    public VersionUpdateConfig setDownLoadURL(String downLoadURL) {
        this.downLoadURL = downLoadURL;
        return this;
    }

    public VersionUpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public VersionUpdateConfig setNotificationSmallIconRes(int notificationSmallIconRes) {
        this.notificationSmallIconRes = notificationSmallIconRes;
        return this;
    }

    public VersionUpdateConfig setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
        return this;
    }

    public void startDownLoad() {
        // Copies the fields into finals before starting the thread, so setter calls made after
        // this point do not change a download already running.
        final Context context = this.context;
        final String url = downLoadURL;
        // One builder is reused for every update; only-alert-once keeps repeated progress posts
        // from sounding again.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(notificationSmallIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notificationIconRes))
                .setContentTitle(notificationTitle)
                .setOnlyAlertOnce(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                downLoad(context, url, builder);
            }
        }).start();
    }

    private static void downLoad(Context context, String url, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ThreadDao dao = new ThreadDaoImpl(context);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the file then
        // goes to internal storage; every download writes the same update.apk name.
        File file = new File(dir != null ? dir : context.getFilesDir(), "update.apk");
        ThreadBean thread = null;
        int finished = 0;
        HttpURLConnection connection = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            List<ThreadBean> threads = dao.getThreads(url);
            // Starts over when nothing is saved for this URL or the partial file is gone, since
            // the saved count would point past bytes that no longer exist.
            if (threads.isEmpty() || !file.exists()) {
                dao.deleteThread(url);
                HttpURLConnection head = (HttpURLConnection) new URL(url).openConnection();
                // The content length can be -1 when unknown; then end is -2, the length below is
                // -1 and the progress bar shows as indeterminate.
                int length = head.getContentLength();
                head.disconnect();
                thread = new ThreadBean(0, url, 0, length - 1, 0);
                dao.insertThread(thread);
            } else {
                thread = threads.get(0);
            }
            finished = thread.getFinished();
            // Example: a fresh 1000-byte file gives start 0, end 999, length 1000.
            int length = thread.getEnd() - thread.getStart() + 1;
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Asks only for the bytes not yet written; e.g. finished 400 of segment 0..999 sends
            // bytes=400-999.
            connection.setRequestProperty("Range", "bytes=" + (thread.getStart() + finished) + "-" + thread.getEnd());
            // Any answer but 206 means the server ignored the range and sends the whole file, so
            // writing restarts at start.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                finished = 0;
            }
            // "rwd" writes each change to storage synchronously, so bytes counted in finished are
            // on disk before the count is saved.
            out = new RandomAccessFile(file, "rwd");
            out.seek(thread.getStart() + finished);
            in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            // Starts at 0 so the first chunk always refreshes the notification.
            long shown = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                finished += n;
                if (System.currentTimeMillis() - shown > 500) {
                    shown = System.currentTimeMillis();
                    // Progress is saved and shown at most about every 500 ms, not after every 8 KB
                    // chunk.
                    dao.updateThread(url, thread.getId(), finished);
                    // 100L keeps the product in long, so finished above about 21 MB does not
                    // overflow int; e.g. 250 of 1000 shows 25%.
                    builder.setProgress(length, finished, length <= 0).setContentText(finished * 100L / Math.max(length, 1) + "%");
                    manager.notify(NOTIFICATION_ID, builder.build());
                }
            }
            in.close();
            out.close();
            connection.disconnect();
            // Removes the record only after the stream has ended, so the next call starts a fresh
            // download.
            dao.deleteThread(url);
            manager.notify(NOTIFICATION_ID, builder.setProgress(0, 0, false).setContentText("下载完成").build());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Needed because the context is an application context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (IOException e) {
            if (thread != null) {
                // Saves how far the download got so the next startDownLoad resumes from there;
                // thread is null if the failure came before a segment was set.
                dao.updateThread(url, thread.getId(), finished);
            }
            manager.notify(NOTIFICATION_ID, builder.setProgress(0, 0, false).setContentText("下载失败").build());
        } finally {
            // The finally block closes everything again; the explicit closes above only run when
            // the download succeeds.
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
