// Stand-in for the PickiT library's PickiTCallbacks (obfuscated d.f.a.d), which isn't served here.
package d.f.a;

public interface d_2 {
    /** PickiTonProgressUpdate */
    void a(int progress);

    /** PickiTonStartListener: a copy into the cache starts. */
    void b();

    /** PickiTonCompleteListener */
    void c(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String reason);
}
