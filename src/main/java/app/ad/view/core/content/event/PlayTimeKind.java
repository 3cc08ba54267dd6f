package app.ad.view.core.content.event;

/**
 * A point of playback a beacon waits for: a viewability state, a share of the movie in percent
 * or a time in milliseconds.
 */
public final class PlayTimeKind {
    public final Unit unit;
    public final int value;

    public PlayTimeKind(Unit unit, int value) {
        this.unit = unit;
        this.value = value;
    }

    /**
     * True once a movie of durationMs has played positionMs far enough for this kind; viewability
     * kinds are never reached by position.
     */
    public boolean isReachedAt(int positionMs, int durationMs) {
        if (unit == Unit.PERCENT) {
            return (long) positionMs * 100 >= (long) durationMs * value;
        }
        return unit == Unit.MILLIS && positionMs >= value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlayTimeKind)) {
            return false;
        }
        PlayTimeKind other = (PlayTimeKind) o;
        return unit == other.unit && value == other.value;
    }

    @Override
    public int hashCode() {
        return unit.hashCode() * 31 + value;
    }

    public enum Unit {
        ONE_PIXEL,
        VIEWABLE,
        OTHER,
        PERCENT,
        MILLIS
    }
}
