// Stand-in for okhttp3.MediaType (shortened name s_2): hands on to okhttp3.MediaType.
package app.chain;

import okhttp3.MediaType;

public final class s_2 {
    final MediaType mediaType;

    private s_2(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Wraps an okhttp3 media type; null stays null.
     */
    static s_2 of(MediaType mediaType) {
        return mediaType != null ? new s_2(mediaType) : null;
    }

    /**
     * get: parses a media type string.
     */
    public static s_2 c(String string) {
        return new s_2(MediaType.get(string));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof s_2 && ((s_2) other).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
