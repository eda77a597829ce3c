/*
 * Keeps app settings and small cached values in one private SharedPreferences file named by
 * PREFS_NAME, each under its own string key. Each add method opens the file, writes through an
 * editor and calls commit, so the write is synchronous and its boolean result tells whether it
 * reached storage. Each get method reads the same key back with a fixed fallback for when nothing
 * is stored. clearShareUtils wipes the whole file at once, including the keys written through
 * addFilterSubMenu. An instance holds only the Context, so any number of instances built on the
 * same app read and write the same values.
 */
package zalnolix.expensemanager.database;

import android.content.Context;
import android.content.SharedPreferences;

import zalnolix.expensemanager.model.Country;
import zalnolix.expensemanager.util.CalenderUtil;

/**
 * Instances are cheap to build because nothing is loaded up front; every call fetches the
 * preferences file again by name.
 */
public class SharedUtil {
    private Context context;
    /**
     * Every key below lives in this single file, so two settings given the same key string would
     * overwrite each other.
     */
    public static final String PREFS_NAME = "AppPrefsFile";
    /**
     * Key strings for each stored value; renaming one leaves any value already saved under the old
     * string unreachable, and its getter then falls back to its default.
     */
    private String USER_ID = "user_id";
    private String SELECT_DATE_TYPE = "select_date_type";
    private String SELECT_TIME_FORMAT = "select_time_format";
    private String DEFAULT_CATEGORY = "default_category";
    private String COUNTRY_NAME = "country_name";
    private String CURRENCY = "currency";
    private String CURRENCY_SYMBOL = "currency_symbol";
    private String DEVICE_REGISTER = "device_register";
    private String PASSWORD = "password";
    private String FILTER_QUERY1 = "filter_query1";
    private String FILTER_QUERY2 = "filter_query2";
    private String PASSWORD_RESPONSE = "password_response";
    private String SPLASH_RESPONSE = "splash_response";
    private String SPLASH_DATE = "splash_date";
    private String APP_UPDATE_CANCLE_DATE = "app_update_cancle_date";
    private String REGISTRATION_ID = "regId";
    private String CURRENT_COUNTRY_NAME = "current_country_name";

    public SharedUtil(Context context) {
        this.context = context;
    }

    /**
     * Only ever stores true; the flag returns to false only when clearShareUtils empties the file.
     */
    public boolean addDeviceRegisterStatus() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(DEVICE_REGISTER, true);
        return prefsEditor.commit();
    }

    /**
     * Reads the flag as a primitive and boxes it, giving false until addDeviceRegisterStatus has
     * committed.
     */
    public Boolean isDeviceRegister() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(DEVICE_REGISTER, false);
    }

    /**
     * Removes every key in the file, so afterwards each getter returns its fallback, for example
     * "dd-MM-yyyy" from getSelectDateType and null from getPassword.
     */
    public boolean clearShareUtils() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.clear();
        return prefsEditor.commit();
    }

    public boolean addSelectDateType(String date_type) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(SELECT_DATE_TYPE, date_type);
        return prefsEditor.commit();
    }

    /**
     * Falls back to the day-month-year pattern "dd-MM-yyyy" when no format has been chosen.
     */
    public String getSelectDateType() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(SELECT_DATE_TYPE, "dd-MM-yyyy");
    }

    public boolean addSelectTimeFormat(String time_format) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(SELECT_TIME_FORMAT, time_format);
        return prefsEditor.commit();
    }

    /**
     * Falls back to "hh:mm a", a 12-hour clock with an AM/PM marker, when no format has been
     * chosen.
     */
    public String getSelectTimeFormat() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(SELECT_TIME_FORMAT, "hh:mm a");
    }

    public boolean addDefaultCategory(boolean flag) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(DEFAULT_CATEGORY, flag);
        return prefsEditor.commit();
    }

    public boolean getDefaultCategory() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(DEFAULT_CATEGORY, false);
    }

    /**
     * The caller's column_type string is the preference key itself, so it shares the file with the
     * fixed keys above; it must not equal one of them, because getBoolean on a key that holds a
     * String throws ClassCastException.
     */
    public boolean addFilterSubMenu(String column_type, boolean flag) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(column_type, flag);
        return prefsEditor.commit();
    }

    /**
     * Gives false for any column string that was never stored.
     */
    public boolean isFilterSubMenu(String column_type) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(column_type, false);
    }

    /**
     * All three values go through one editor and one commit, so the country name, currency and
     * symbol are saved together; country must not be null.
     */
    public boolean addCountryCurrency(Country country) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(COUNTRY_NAME, country.getCountry_name());
        prefsEditor.putString(CURRENCY, country.getCurrency());
        prefsEditor.putString(CURRENCY_SYMBOL, country.getCurrency_symbol());
        return prefsEditor.commit();
    }

    /**
     * Builds a new Country on each call from the three stored strings; with nothing stored the
     * result is "Pakistan", "Pakistan Rupee" and "PKRs". Changing the returned object does not
     * touch storage until it is passed back to addCountryCurrency.
     */
    public Country getCountryCurrency() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String country_name = settings.getString(COUNTRY_NAME, "Pakistan");
        String currency = settings.getString(CURRENCY, "Pakistan Rupee");
        String currency_symbol = settings.getString(CURRENCY_SYMBOL, "PKRs");
        Country country = new Country();
        country.setCountry_name(country_name);
        country.setCurrency(currency);
        country.setCurrency_symbol(currency_symbol);
        return country;
    }

    public boolean addPassword(String password) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(PASSWORD, password);
        return prefsEditor.commit();
    }

    /**
     * Returns null rather than an empty string when no password is stored, so callers can tell
     * "none set" apart from any stored value.
     */
    public String getPassword() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(PASSWORD, null);
    }

    /**
     * Falls back to an empty string when no query has been stored.
     */
    public String getFilterQuery1() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(FILTER_QUERY1, "");
    }

    /**
     * Overwrites the previous query string; there is one slot per query, not a history.
     */
    public boolean addFilterQuery1(String filter_query1) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(FILTER_QUERY1, filter_query1);
        return prefsEditor.commit();
    }

    public String getFilterQuery2() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(FILTER_QUERY2, "");
    }

    public boolean addFilterQuery2(String filter_query2) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(FILTER_QUERY2, filter_query2);
        return prefsEditor.commit();
    }

    /**
     * The value is stored as given, with no parsing or checks.
     */
    public boolean addPasswordResponse(String password_response) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(PASSWORD_RESPONSE, password_response);
        return prefsEditor.commit();
    }

    /**
     * Null until addPasswordResponse has stored a value.
     */
    public String getPasswordResponse() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(PASSWORD_RESPONSE, null);
    }

    public boolean addSplashResponse(String response) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(SPLASH_RESPONSE, response);
        return prefsEditor.commit();
    }

    /**
     * Null until addSplashResponse has stored a value.
     */
    public String getSplashResponse() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(SPLASH_RESPONSE, null);
    }

    /**
     * Stores the text from CalenderUtil.getCurrentDate() at the moment of the call; callers cannot
     * pass in a date.
     */
    public boolean addSplashScreenDate() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(SPLASH_DATE, CalenderUtil.getCurrentDate());
        return prefsEditor.commit();
    }

    /**
     * Falls back to the fixed text "abc" rather than null, so callers can compare the result
     * without a null check.
     */
    public String getSplashScreenDate() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(SPLASH_DATE, "abc");
    }

    /**
     * Like addSplashScreenDate, this records the current date text under its own key.
     */
    public boolean addAppUpdateCancleDate() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(APP_UPDATE_CANCLE_DATE, CalenderUtil.getCurrentDate());
        return prefsEditor.commit();
    }

    /**
     * Same "abc" fallback as getSplashScreenDate.
     */
    public String getAppUpdateCancleDate() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(APP_UPDATE_CANCLE_DATE, "abc");
    }

    /**
     * Stored under the key "regId".
     */
    public boolean addFirebaseId(String deviceId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(REGISTRATION_ID, deviceId);
        return prefsEditor.commit();
    }

    /**
     * Null until addFirebaseId has run.
     */
    public String getFirebaseId() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(REGISTRATION_ID, null);
    }

    public boolean addCurrentCountryName(String countryName) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(CURRENT_COUNTRY_NAME, countryName);
        return prefsEditor.commit();
    }

    /**
     * Falls back to an empty string when no country name has been stored.
     */
    public String getCurrentCountryName() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(CURRENT_COUNTRY_NAME, "");
    }
}
