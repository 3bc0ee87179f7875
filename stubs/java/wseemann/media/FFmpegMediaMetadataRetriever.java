/* Stand-in for wseemann.media.FFmpegMediaMetadataRetriever, whose native part loads only on
 * Android: the members the app calls, answered by Debian's ffprobe. */
package wseemann.media;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_AUDIO_CODEC = "audio_codec";

    private String path;

    public void setDataSource(String path) {
        this.path = path;
    }

    /** The codec name of the first audio stream, or null when there is none (or no source yet). */
    public String extractMetadata(String key) {
        if (path == null || !METADATA_KEY_AUDIO_CODEC.equals(key)) {
            return null;
        }
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0",
                    "-show_entries", "stream=codec_name", "-of", "default=nw=1:nk=1", path)
                    .redirectErrorStream(true).start();
            p.getOutputStream().close();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = r.readLine();
            return p.waitFor() == 0 && line != null && !line.trim().isEmpty() ? line.trim() : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void release() {
        path = null;
    }
}
