/*
 * Resolves an inline VAST document served over HTTP with eight media files, wraps it in a tag that
 * caps bitrate at 1000, and lets MediaFilePicker choose one. A callback records each rejected file
 * with its reason. The rejections arrive as validation, then mime type, then bitrate, not in file
 * order, which shows the filters run as separate passes before the remaining files are ranked.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;

import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import standin.FeedAdServer;

/** The media choice: invalid, unsupported and too-rich files drop out, then video, tallest, largest. */
public class MediaFilePickerTest {
    @Test
    public void picksTheTallestPlayableVideo() throws Exception {
        final FeedAdServer server = new FeedAdServer();
        try {
            final AdTagInfo vast = new VastTagResolver(new VastDocumentParser(), url -> new URL(url).openStream(), 0,
                    new VastDependencies().resolver.get()).resolve(server.url("/vast/inline?media="
                    + "image/png:1920x1080,text/html:1920x1080,video/mp4:640x360@500,video/mp4:1920x1080@3000,"
                    + "video/webm:1280x720@800,video/webm:1280x720@700,video/x-flv:1920x1080@100,video/mp4:0x0@100"));
            final Tags$GetNativeTagResponse tag = Tags$GetNativeTagResponse.newBuilder()
                    .setMaxBitrate(1000).setTag(Models$Tag.getDefaultInstance()).build();
            final List<String> rejected = new ArrayList<>();
            // The URI factory returns each URL unchanged, so the chosen file's original URL can be
            // compared with the server URL.
            final AdMediaSettings picked = new MediaFilePicker(t -> (url, format) -> new URI(url))
                    .pickMedia(new LoadedAd(1, tag, vast), null, (file, why) -> rejected.add(file.url.replaceAll(".*/", "") + " " + why));
            // Left after the filters are the 640x360 mp4 and two 1280x720 webm files; the image
            // and HTML entries drop out without a report. Of the two tallest, ad1-4 at 800 is
            // taken over ad1-5 at 700.
            assertEquals(server.url("/media/ad1-4.webm"), picked.getOriginalUrl());
            assertEquals(3, rejected.size());
            assertEquals("ad1-7.mp4 failed validation: [size=0x0] [mime=video/mp4]", rejected.get(0));
            assertEquals("ad1-6.x-flv unsupported mime type: video/x-flv", rejected.get(1));
            assertEquals("ad1-3.mp4 bitrate too high (3000 > 1000)", rejected.get(2));
        } finally {
            server.stop();
        }
    }
}
