// Stand-in for the PickiT library's PickiT (obfuscated d.f.a.c), which isn't served here. It
// turns a Uri into a readable file path: a file:// Uri gives its path directly, any other Uri is
// copied from the content resolver into the cache directory. The callbacks arrive on the main thread.
package d.f.a;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.evdevia.stub.StubSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class c_2 {
    private final Context context;
    private final d_2 listener;

    public c_2(Context context, d_2 listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /** getPath */
    public void e(final Uri uri, int apiLevel) {
        if ("file".equals(uri.getScheme())) {
            final String path = uri.getPath();
            StubSettings.post(() -> listener.c(path, false, false, path != null, path != null ? "" : "no path in " + uri));
            return;
        }
        StubSettings.post(listener::b);
        new Thread(() -> {
            String path = null;
            String reason = "";
            try {
                path = copyToCache(uri);
            } catch (Exception e) {
                reason = String.valueOf(e.getMessage());
            }
            final String result = path;
            final String why = reason;
            StubSettings.post(() -> {
                if (result != null) {
                    listener.a(100);
                }
                listener.c(result, false, true, result != null, why);
            });
        }, "PickiT-copy").start();
    }

    private String copyToCache(Uri uri) throws Exception {
        File dir = new File(context.getCacheDir(), "Temp");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("can't create " + dir);
        }
        File target = new File(dir, displayName(uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IllegalStateException("can't open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target.getAbsolutePath();
    }

    private String displayName(Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // providers without a display name fall back to the Uri's last segment
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "picked_" + System.currentTimeMillis();
        }
        return new File(name).getName();
    }
}
