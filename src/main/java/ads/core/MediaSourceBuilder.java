/*
 * Builds a playable media source for a URI. It gets a user agent labelled "myTarget" and wraps it
 * in a DefaultDataSourceFactory. It then picks the source factory from the content type that
 * ContentTypeUtils reports for the URI.
 */
package ads.core;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.h_2;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.y1_2;

import media.hls.HlsDataSourceFactory;
import media.util.ContentTypeUtils;

public class MediaSourceBuilder {
    public static h_2 createMediaSource(Uri uri, Context context) {
        String userAgent = ContentTypeUtils.getUserAgent(context, "myTarget");
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        int type = ContentTypeUtils.getContentType(uri);
        // Content type 2 is played as an HLS stream
        if (type == 2) {
            // The HLS path wraps the default factory in HlsDataSourceFactory before it builds the
            // source.
            HlsDataSourceFactory hlsDataSourceFactory = new HlsDataSourceFactory(defaultDataSourceFactory);
            return new HlsMediaSource.Factory(hlsDataSourceFactory).a(y1_2.c(uri));
        } else {
            // Any other content type value uses this factory with the unwrapped default data
            // source factory.
            return new com.google.android.exoplayer2.source.p_2.b_2(defaultDataSourceFactory).b(y1_2.c(uri));
        }
    }
}
