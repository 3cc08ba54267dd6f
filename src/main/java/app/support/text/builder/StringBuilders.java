package app.support.text.builder;

public final class StringBuilders {
    private StringBuilders() {
    }

    /**
     * A builder that starts with text.
     */
    public static StringBuilder start(String text) {
        return new StringBuilder().append(text);
    }
}
