package constants.colors;

/** Colours that list adapters set from code. */
public final class ColorConstants {
    /** The blue of section headings in spec lists. */
    public static final String HEADER_COLOR = "#2196f3";

    private ColorConstants() {
    }
}
