/*
 * Base for field validators. validate checks emptiness first when a required message is set, then
 * the subclass rule, and shows the matching error on the layout.
 */
package app.validation;

import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputValidator {
	protected String requiredError;

	protected String invalidError = "";

	protected TextInputLayout textInputLayout;

	public TextInputValidator(TextInputLayout textInputLayout) {
		this.textInputLayout = textInputLayout;
	}

	public boolean validate(CharSequence value) {
		// When requiredError is null, empty or null input skips this branch and reaches isValid.
		if (requiredError != null && (value == null || value.length() == 0)) {
			textInputLayout.setError(requiredError);
			return false;
		} else if (!isValid(value)) {
			textInputLayout.setError(invalidError);
			return false;
		} else {
			textInputLayout.setError("");
			return true;
		}
	}

	protected abstract boolean isValid(CharSequence value);
}
