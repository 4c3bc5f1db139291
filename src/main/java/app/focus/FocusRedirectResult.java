/*
 * Four outcomes of redirecting a focus request, ranging from no redirect to a redirect that was
 * cancelled.
 */
package app.focus;

public enum FocusRedirectResult {
    None,
    Cancelled,
    Redirected,
    RedirectCancelled
}
