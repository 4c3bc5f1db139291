/*
 * Checks a field against the platform email address pattern, with both error messages read from
 * string resources.
 */
package app.validation;

import app.model.data.StringId;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;

public class EmailValidator extends TextInputValidator {
	public EmailValidator(TextInputLayout textInputLayout) {
		super(textInputLayout);
		invalidError = textInputLayout.getResources().getString(StringId.invalidEmail);
		requiredError = textInputLayout.getResources().getString(StringId.emailRequired);
	}

	@Override
	protected boolean isValid(CharSequence value) {
		// matches requires the whole value to fit the pattern, not just part of it.
		return Patterns.EMAIL_ADDRESS.matcher(value).matches();
	}
}
