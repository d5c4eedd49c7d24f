// Stand-in for AppUpdater's Update (obfuscated d.d.b.a.j.b), which can't be had here.
package d.d.b.a.j;

import java.net.URL;

public class b_2 {
    private final String latestVersion;
    private final URL urlToDownload;

    public b_2(String latestVersion, URL urlToDownload) {
        this.latestVersion = latestVersion;
        this.urlToDownload = urlToDownload;
    }

    /** getLatestVersion */
    public String a() {
        return latestVersion;
    }

    /** getUrlToDownload */
    public URL c() {
        return urlToDownload;
    }
}
