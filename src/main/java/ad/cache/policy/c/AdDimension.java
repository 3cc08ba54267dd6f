package ad.cache.policy.c;

/**
 * Size of a creative in pixels and the standard size it matches.
 */
public class AdDimension {
    public final int width;
    public final int height;
    public final DimensionType type;

    public AdDimension(int width, int height) {
        this.width = width;
        this.height = height;
        this.type = DimensionType.of(width, height);
    }

    public enum DimensionType {
        FREE_SIZE,
        W320_H180,
        W640_H360,
        W300_H250,
        W600_H500;

        /**
         * FREE_SIZE for any size that is not one of the listed ones.
         */
        public static DimensionType of(int width, int height) {
            for (DimensionType t : values()) {
                if (t != FREE_SIZE && t.name().equals("W" + width + "_H" + height)) {
                    return t;
                }
            }
            return FREE_SIZE;
        }
    }
}
