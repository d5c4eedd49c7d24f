// Stand-in for AppUpdater's AppUpdaterUtils (obfuscated d.d.b.a.a), which can't be had here. The
// store version it reports is the system property evdevia.store.version; with none set the check
// fails. The answer reaches the listener on the main thread.
package d.d.b.a;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evdevia.stub.StubSettings;

import java.net.MalformedURLException;
import java.net.URL;

public class a {
    private final Context context;
    private c_2 listener;

    public a(Context context) {
        this.context = context;
    }

    /** setUpdateFrom: only the Play store is known. */
    public a d(d.d.b.a.h.c_2 updateFrom) {
        return this;
    }

    /** withListener */
    public a f(c_2 listener) {
        this.listener = listener;
        return this;
    }

    /** start */
    public void e() {
        final c_2 target = listener;
        if (target == null) {
            return;
        }
        final String storeVersion = StubSettings.get(StubSettings.STORE_VERSION);
        if (storeVersion == null) {
            StubSettings.post(() -> target.a(d.d.b.a.h.a.PLAY_STORE_NOT_PUBLISHED));
            return;
        }
        final d.d.b.a.j.b_2 update;
        try {
            update = new d.d.b.a.j.b_2(storeVersion, new URL("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        final boolean isUpgrade = compare(storeVersion, installedVersion()) > 0;
        StubSettings.post(() -> target.b(update, isUpgrade));
    }

    private String installedVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted versions part by part, numerically where both parts are numbers. */
    private static int compare(String left, String right) {
        String[] l = left.split("[.\\-]");
        String[] r = right.split("[.\\-]");
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            String x = i < l.length ? l[i] : "0";
            String y = i < r.length ? r[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** UpdateListener */
    public interface c_2 {
        /** onFailed */
        void a(d.d.b.a.h.a error);

        /** onSuccess */
        void b(d.d.b.a.j.b_2 update, Boolean isUpdateAvailable);
    }
}
