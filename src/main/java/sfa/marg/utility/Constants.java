package sfa.marg.utility;

/**
 * Preference keys shared between screens.
 */
public class Constants {

    // TP format from login ("A" or another letter), saved by LoginActivity.
    public static final String Formate = "Formate";
    // The logged-in user's id, the same key LoginActivity saves as "UserID".
    public static final String UserID = "UserID";
}
