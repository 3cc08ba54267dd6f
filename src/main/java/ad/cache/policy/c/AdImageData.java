package ad.cache.policy.c;

/**
 * A named remote resource of an ad (image or movie); DiskCache keeps a local copy by url.
 */
public class AdImageData {
    public final String name;
    public final String url;

    public AdImageData(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
