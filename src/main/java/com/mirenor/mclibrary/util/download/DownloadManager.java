package com.mirenor.mclibrary.util.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads one file at a time into a folder under external storage, reporting progress and the
 * result to its callback on the main thread under the caller's tag.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Future<?> current;

    public interface DownloadCallback {
        void onSuccess(String tag, String filePath);

        void onProgress(String tag, int progress);

        void onFailure(String tag);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public static String getFileName(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void download(String url, String dir, String tag, DownloadCallback callback) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File target = new File(folder, getFileName(url));
        current = executor.submit(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLength();
                int last = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            main.post(() -> callback.onProgress(tag, progress));
                        }
                    }
                }
                main.post(() -> callback.onSuccess(tag, target.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
                main.post(() -> callback.onFailure(tag));
            }
        });
    }

    /**
     * Stops the running download; downloading the same url again starts it over.
     */
    public void pause() {
        if (current != null) {
            current.cancel(true);
        }
    }

    public void cancelAll() {
        pause();
    }
}
