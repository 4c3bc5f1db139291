/*
 * Interface for an object that carries an integer focus id and can be cancelled.
 */
package app.focus;

public interface FocusCallback {
    int getFocusId();

    void cancel();
}
