/*
 * Plain string constants naming keys for first-launch state, user id and email extras, user
 * account fields and API request parameters; only the strings are fixed here, and their use lies
 * with callers.
 */
package com.garvilia.printcapture.utils;

public class AppKeys {
    public static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    /**
     * Unlike its neighbours this holds a value, the platform name, rather than a key name.
     */
    public static final String PLATFORM = "Android";

    // social keys
    public static final String SOCIAL_ID = "social_id";


    public static final String KEY_USER_ID_EXTRA = "key_user_id";
    public static final String KEY_E_MAIL_EXTRA = "key_email";
    public static final String IS_RESET_PASSWORD = "forget_password";   // forget password detail


    // user details
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "name";
    public static final String USER_EMAIL = "email";
    public static final String USER_PASSWORD = "password";
    public static final String USER_CONFIRM_PASSWORD = "password_confirmation";

    public static final String LOGIN_VIA = "via";
    public static final String USER_TERM_ACCEPTED = "term";
    public static final String OTP = "otp";


    // for api calling
    public static final String USER_PLATFORM = "platform";
    public static final String USER_DEVICE_TOKEN = "device_token";
}
