package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/** Password transformation that renders text as-is instead of masking it. */
public final class PlainTextTransformation extends PasswordTransformationMethod {

    public PlainTextTransformation() {}

    /** The argument is ignored. */
    public PlainTextTransformation(Object ignored) {}

    /**
     * Returning the source unchanged keeps the text readable while this still counts as a password
     * transformation method.
     */
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }
}
