// Stand-in for ExoPlayer's OkHttp extension OkHttpDataSourceFactory (obfuscated
// com.google.android.exoplayer2.d0.a.b), which isn't served here. It hands on to ExoPlayer's own
// DefaultHttpDataSource, with the same user agent and transfer listener and with redirects
// followed across http/https as OkHttp does; the given call factory is not used.
package com.google.android.exoplayer2.d0.a;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

public class b_2 implements DataSource.Factory {
    private final DefaultHttpDataSource.Factory factory;

    public b_2(Call.Factory callFactory, String userAgent, TransferListener listener) {
        factory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(listener)
                .setAllowCrossProtocolRedirects(true);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
