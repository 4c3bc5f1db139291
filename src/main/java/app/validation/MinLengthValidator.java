/*
 * Checks that a field has at least minLength characters. Because no required message is set, empty
 * input goes straight to the length check.
 */
package app.validation;

import app.model.data.StyleId;

import android.content.res.Resources;

import com.google.android.material.textfield.TextInputLayout;

public class MinLengthValidator extends TextInputValidator {
	private int minLength;

	public MinLengthValidator(TextInputLayout textInputLayout, int minLength) {
		super(textInputLayout);
		this.minLength = minLength;
		Resources resources = textInputLayout.getResources();
		// minLength both selects the plural form and fills the format argument.
		invalidError = resources.getQuantityString(StyleId.styleTheme, this.minLength, this.minLength);
	}

	@Override
	protected boolean isValid(CharSequence value) {
		// With minLength 8, "abc" has length 3 and fails.
		return value.length() >= minLength;
	}
}
