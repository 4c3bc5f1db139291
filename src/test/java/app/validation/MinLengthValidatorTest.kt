package app.validation

import android.view.ContextThemeWrapper
import com.evronia.cpu_z_advance.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MinLengthValidatorTest {
    @Test
    fun tooShortTextShowsTheMinimumAsItsError() {
        val layout = TextInputLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App))
        val validator = MinLengthValidator(layout, 8)
        assertFalse(validator.validate("secret"))
        assertEquals("Enter at least 8 characters", layout.error.toString())
        assertTrue(validator.validate("password"))
    }
}
