/*
 * Collects integer string resource identifiers, one fixed value and two taken from the generated
 * resource class.
 */
package app.model.data;

import com.evronia.cpu_z_advance.R;

public abstract class StringId {
  public static final int stringLabel = 2132083007;
  /** Messages of app.validation.EmailValidator. */
  public static final int invalidEmail = R.string.validation_invalid_email;
  public static final int emailRequired = R.string.validation_email_required;
}
