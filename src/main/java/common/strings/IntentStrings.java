package common.strings;

import android.content.Intent;

/** Intent actions the app starts by name. */
public final class IntentStrings {
    /** Opens an article's or video's page URL (given as the intent data) in a viewer app. */
    public static final String articleAction = Intent.ACTION_VIEW;

    private IntentStrings() {
    }
}
