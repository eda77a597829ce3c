/*
 * Matches the whole string against Android's built-in email address pattern.
 */
package zalnolix.expensemanager.util;

import android.util.Patterns;

public class ValidationUtil {

    public static boolean emailCheck(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
