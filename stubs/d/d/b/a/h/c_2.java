// Stand-in for AppUpdater's UpdateFrom (obfuscated d.d.b.a.h.c), which can't be had here.
package d.d.b.a.h;

public enum c_2 {
    GOOGLE_PLAY
}
