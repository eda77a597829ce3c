/*
 * Turns server JSON into the app's model objects and builds fixed lists for currency selection and
 * filter menus. Each parser creates an empty model first, reads every key behind an isNull guard
 * so a missing key or a JSON null becomes a Java null, and copies the values in through setters.
 * Any exception is printed and swallowed, so the caller always gets an object back, possibly only
 * partly filled. getAppVersion and getPromotion both read the cached splash response from
 * SharedUtil. getFilter combines the fixed expense-type list from getExpenseType with lists that
 * DBUtil returns.
 */
package zalnolix.expensemanager.util;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zalnolix.expensemanager.R;
import zalnolix.expensemanager.database.DBUtil;
import zalnolix.expensemanager.database.SharedUtil;
import zalnolix.expensemanager.model.AppVersion;
import zalnolix.expensemanager.model.Country;
import zalnolix.expensemanager.model.DEM;
import zalnolix.expensemanager.model.Filter;
import zalnolix.expensemanager.model.FilterSubMenu;
import zalnolix.expensemanager.model.Notification;
import zalnolix.expensemanager.model.Password;
import zalnolix.expensemanager.model.Promotion;

/**
 * Has no fields and only static methods, and each call builds new objects, so callers never share
 * a returned list or model through this class.
 */
public class ResponseUtil {


    /**
     * Parses a response string into a DEM. The top-level error_code and msg are copied in before
     * the "app_password" array is read, so they survive even if the array is missing or malformed.
     * A null result throws NullPointerException at toString, which the catch absorbs, leaving an
     * empty DEM.
     */
    public static DEM getAppPassword(String result){
        DEM dem = new DEM();
        try {
            // The JSONObject constructor throws JSONException for text that is not a JSON object,
            // for example "[]" or an HTML error page; control then jumps to the catch before any
            // DEM field is set.
            JSONObject jsonObject = new JSONObject(result.toString());

            // isNull is true both when the key is absent and when it maps to JSON null, so both
            // cases give a null Integer. getInt accepts a number or a numeric string such as "0",
            // but throws for other text such as "ok". That throw skips the rest of the method.
            Integer error_code = jsonObject.isNull("error_code") ? null : (Integer) jsonObject.getInt("error_code");
            String msg = jsonObject.isNull("msg") ? null : jsonObject.getString("msg");

            // These two setters run before getJSONArray, so a response like
            // {"error_code":1,"msg":"x"} with no array still returns a DEM carrying code 1 and
            // message "x".
            dem.setError_code(error_code);
            dem.setMsg(msg);

            // getJSONArray throws if the key is missing or does not hold an array, which ends
            // parsing here; only error_code and msg are then set on the DEM.
            JSONArray app_password = jsonObject.getJSONArray("app_password");

            // For an empty array the loop body never runs and setPassword is never called, so the
            // DEM holds no Password.
            for (int i = 0 ; i < app_password.length() ; i++) {
                JSONObject app_pass=app_password.getJSONObject(i);

                // Each field is read as a String. Android's org.json getString turns non-string
                // values such as numbers into their text form, so an id sent as 7 arrives as "7".
                String id = app_pass.isNull("id") ? null : app_pass.getString("id");
                String name = app_pass.isNull("name") ? null : app_pass.getString("name");
                String email_id = app_pass.isNull("email_id") ? null : app_pass.getString("email_id");
                String password = app_pass.isNull("password") ? null : app_pass.getString("password");
                String device_serial_no = app_pass.isNull("device_serial_no") ? null : app_pass.getString("device_serial_no");
                // The JSON key is "last_updated", while the value is stored through
                // setLast_update; a rename on either side must keep the key string as it is here.
                String last_update = app_pass.isNull("last_updated") ? null : app_pass.getString("last_updated");
                String count = app_pass.isNull("count") ? null : app_pass.getString("count");
                String date_time = app_pass.isNull("date_time") ? null : app_pass.getString("date_time");

                // A new Password is built for every array element, so no two iterations share an
                // object.
                Password pass = new Password();

                pass.setId(id);
                pass.setName(name);
                pass.setEmail_id(email_id);
                pass.setPassword(password);
                pass.setDevice_serial_no(device_serial_no);
                pass.setLast_update(last_update);
                pass.setCount(count);
                pass.setDate_time(date_time);

                // setPassword is called once per element with that element's Password. With
                // several elements, the DEM ends up with whatever the last call leaves behind.
                dem.setPassword(pass);

            }


        }catch(Exception e){
            // Every exception type lands here, including a NullPointerException or a
            // JSONException. The stack trace is printed, and the method still returns the DEM
            // built so far.
            e.printStackTrace();
        }
        // The caller gets a non-null DEM in every case. A failure can only be told apart from an
        // empty response by checking for null fields.
        return dem;
    }

    /**
     * Builds an AppVersion from the "app_version" array in the splash response that SharedUtil has
     * stored. The response must already be saved before this is called; if getSplashResponse
     * returns null, toString throws, and the method returns an AppVersion with no fields set.
     */
    public static AppVersion getAppVersion(Context context){
        AppVersion appVersion = new AppVersion();
        try{
            // A new SharedUtil is created on every call with the given Context; nothing is cached
            // between calls.
            SharedUtil sharedUtil = new SharedUtil(context);
            // This reads the same cached response that getPromotion reads, so both methods depend
            // on one stored string.
            JSONObject jsonObject = new JSONObject(sharedUtil.getSplashResponse().toString());

            // A non-numeric error_code makes getInt throw, and the catch then skips the
            // app_version array entirely.
            Integer error_code = jsonObject.isNull("error_code") ? null : (Integer) jsonObject.getInt("error_code");
            String msg = jsonObject.isNull("msg") ? null : jsonObject.getString("msg");

            // A missing "app_version" key or a non-array value throws here and leaves appVersion
            // unchanged.
            JSONArray app_version = jsonObject.getJSONArray("app_version");

            // All elements write to the same appVersion instance, so with several elements the
            // setters run again. The values from the last element passed are the ones that remain
            // after the loop.
            for (int i = 0 ; i < app_version.length() ; i++) {
                JSONObject temp=app_version.getJSONObject(i);

                String id = temp.isNull("id") ? null : temp.getString("id");
                String version_name = temp.isNull("version_name") ? null : temp.getString("version_name");
                // is_compulsory and version_code are kept as strings, so any caller comparing them
                // with numbers or booleans must parse them itself.
                String is_compulsory = temp.isNull("is_compulsory") ? null : temp.getString("is_compulsory");
                String version_code = temp.isNull("version_code") ? null : temp.getString("version_code");
                String app_name = temp.isNull("app_name") ? null : temp.getString("app_name");
                String app_description = temp.isNull("app_description") ? null : temp.getString("app_description");
                String package_name = temp.isNull("package_name") ? null : temp.getString("package_name");
                String datetime = temp.isNull("datetime") ? null : temp.getString("datetime");
                String status = temp.isNull("status") ? null : temp.getString("status");

                // Absent or null keys are passed on as null, so these setters may receive nulls
                // for any field.
                appVersion.setId(id);
                appVersion.setVersion_name(version_name);
                appVersion.setIs_compulsory(is_compulsory);
                appVersion.setVersion_code(version_code);
                appVersion.setApp_name(app_name);
                appVersion.setApp_description(app_description);
                appVersion.setPackage_name(package_name);
                appVersion.setDatetime(datetime);
                appVersion.setStatus(status);

            }

        }catch (Exception e){
            // A failure part-way through an element can leave appVersion with values from earlier
            // elements, or earlier setters of the same element, already applied.
            e.printStackTrace();
        }
        // Always non-null, even when the stored response could not be parsed.
        return appVersion;
    }
    /**
     * Returns a new list on each call, so a caller can change or sort it without affecting later
     * calls. Every entry passes 1 as its first argument, R.drawable.income as its drawable and
     * false as its flag. The numeric argument therefore cannot tell entries apart; only the
     * strings and the list position do. The three strings give the place name, the currency name
     * and a short symbol or code.
     */
    public static ArrayList<Country> getCountryList(){
        ArrayList<Country> arrayList = new ArrayList<Country>();
        // The entries mostly follow the alphabetical order of place names, with exceptions such as
        // "TAAF" after "French Polynesia", and callers see them in exactly this order.
        arrayList.add(new Country(1, R.drawable.income, "Afghanistan", "Afghanistani Afghani", "AFN", false));
		// Several places share a currency: each eurozone entry repeats the same name and symbol
		// strings, so the currency strings do not identify a single entry.
		arrayList.add(new Country(1, R.drawable.income, "Aland Islands", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Albania", "Albanian Lek", "ALL", false));
		arrayList.add(new Country(1, R.drawable.income, "Algeria", "Algerian Dinar", "دج", false));
		arrayList.add(new Country(1, R.drawable.income, "Andorra", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Angola", "Angolan Kwanza", "Kz", false));
		arrayList.add(new Country(1, R.drawable.income, "Anguilla", "East Caribbean Dollar", "EC$", false));
		arrayList.add(new Country(1, R.drawable.income, "Antigua & Barbuda", "East Caribbean Dollar", "EC$", false));
		arrayList.add(new Country(1, R.drawable.income, "Argentina", "Argentine Peso", "AR$", false));
		arrayList.add(new Country(1, R.drawable.income, "Armenia", "Armenian Dram", "դր", false));
		arrayList.add(new Country(1, R.drawable.income, "Aruba", "Aruban Florin", "ƒ", false));
		arrayList.add(new Country(1, R.drawable.income, "Australia", "Australian Dollar", "AU$", false));
		arrayList.add(new Country(1, R.drawable.income, "Austria", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Azerbaijan", "Azerbaijani Manat", "ман", false));
		arrayList.add(new Country(1, R.drawable.income, "Bahamas", "Bahamian Dollar", "BS$", false));
		arrayList.add(new Country(1, R.drawable.income, "Bahrain", "Bahraini Dinar", "ب.د", false));
		arrayList.add(new Country(1, R.drawable.income, "Bangladesh", "Bangladeshi Taka", "৳", false));
		arrayList.add(new Country(1, R.drawable.income, "Barbados", "Barbados Dollar", "Bds$", false));
		arrayList.add(new Country(1, R.drawable.income, "Belarus", "Belarusian Ruble", "Br", false));
		arrayList.add(new Country(1, R.drawable.income, "Belgium", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Belize", "Belize Dollar", "BZ$", false));
		// In the West African and Central African CFA entries, the symbol slot holds the word
		// "franc" rather than a short sign. Code that shows the third string as a symbol will
		// display that whole word.
		arrayList.add(new Country(1, R.drawable.income, "Benin", "West African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Bermuda", "Bermuda Dollar", "BD$", false));
		arrayList.add(new Country(1, R.drawable.income, "Bhutan", "Bhutanese Ngultrum", "Nu", false));
		arrayList.add(new Country(1, R.drawable.income, "Bolivia", "Bolivian Boliviano", "Bs", false));
		arrayList.add(new Country(1, R.drawable.income, "Bosnia & Herzegovina", "Bosnia-Herzegovina Convertible Mark [Bosnia and Herzegovina]", "KM", false));
		arrayList.add(new Country(1, R.drawable.income, "Botswana", "Botswana Pula", "P", false));
		arrayList.add(new Country(1, R.drawable.income, "Brazil", "Brazilian Real", "R$", false));
		arrayList.add(new Country(1, R.drawable.income, "Brunei", "Brunei Dollar", "B$", false));
		arrayList.add(new Country(1, R.drawable.income, "Bulgaria", "Bulgarian Lev", "лв", false));
		arrayList.add(new Country(1, R.drawable.income, "Burkina Faso", "West African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Burundi", "Burundian Franc", "FBu", false));
		arrayList.add(new Country(1, R.drawable.income, "Cambodia", "Cambodian Riel", "៛", false));
		arrayList.add(new Country(1, R.drawable.income, "Cameroon", "Central African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Canada", "Canadian Dollar", "CA$", false));
		arrayList.add(new Country(1, R.drawable.income, "Cape Verde", "Cape Verde Escudo", "CV$", false));
		arrayList.add(new Country(1, R.drawable.income, "Cayman Islands", "Cayman Islands Dollar", "CI$", false));
		arrayList.add(new Country(1, R.drawable.income, "Central African Republic", "Central African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Chad", "Central African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Chile", "Chilean Peso", "CL$", false));
		arrayList.add(new Country(1, R.drawable.income, "China", "Chinese Yuan Renminbi", "CN\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Christmas Island", "Australian Dollar", "AU$", false));
		arrayList.add(new Country(1, R.drawable.income, "Cocos (Keeling) Islands", "Australian Dollar", "AU$", false));
		arrayList.add(new Country(1, R.drawable.income, "Colombia", "Colombian Peso", "Col$", false));
		arrayList.add(new Country(1, R.drawable.income, "Comoros", "Comorian Franc", "KMF", false));
		arrayList.add(new Country(1, R.drawable.income, "Congo (Dem. Rep.)", "Congolese franc", "CDFr", false));
		arrayList.add(new Country(1, R.drawable.income, "Congo (Rep.)", "Central African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Cook Islands", "New Zealand Dollar", "NZ$", false));
		arrayList.add(new Country(1, R.drawable.income, "Costa Rica", "Costa Rican Colon", "₡", false));
		arrayList.add(new Country(1, R.drawable.income, "Cote d'Ivoire", "West African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Croatia (Hrvatska)", "Croatian Kuna", "HRK", false));
		arrayList.add(new Country(1, R.drawable.income, "Cuba", "Cuban Convertible Peso", "CU$", false));
		arrayList.add(new Country(1, R.drawable.income, "Cyprus", "Cypriot Pound", "CY\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Czech Republic", "Czech Koruna", "Kč", false));
		arrayList.add(new Country(1, R.drawable.income, "Denmark", "Danish Krone", "\u00f8", false));
		arrayList.add(new Country(1, R.drawable.income, "Djibouti", "Djiboutian Franc", "Fdj", false));
		arrayList.add(new Country(1, R.drawable.income, "Dominica", "East Caribbean Dollar", "EC$", false));
		arrayList.add(new Country(1, R.drawable.income, "Dominican Republic", "Dominican Peso", "RD$", false));
		// Places that use another country's currency, such as United States Dollar entries, repeat
		// that currency's name and symbol, so picking by symbol alone would match many rows.
		arrayList.add(new Country(1, R.drawable.income, "Ecuador", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Egypt", "Egyptian Pound", "ج.م", false));
		arrayList.add(new Country(1, R.drawable.income, "El Salvador", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Equatorial Guinea", "Central African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Eritrea", "Eritrean Nakfa", "Nfk", false));
		arrayList.add(new Country(1, R.drawable.income, "Estonia", "Estonian Kroon", "KR", false));
		arrayList.add(new Country(1, R.drawable.income, "Ethiopia", "Ethiopian Birr", "Br", false));
		arrayList.add(new Country(1, R.drawable.income, "Faeroe Islands", "Danish Krone", "\u00f8", false));
		arrayList.add(new Country(1, R.drawable.income, "Falkland Islands (Malvinas)", "Falkland Pound", "FK\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Fiji", "Fiji Dollar", "FJ$", false));
		arrayList.add(new Country(1, R.drawable.income, "Finland", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "France", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "French Guiana", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "French Polynesia", "French Pacific Franc", "CFP", false));
		arrayList.add(new Country(1, R.drawable.income, "TAAF", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Gabon", "Central African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Gambia", "Gambian Dalasi", "D", false));
		arrayList.add(new Country(1, R.drawable.income, "Georgia", "Georgian Lari", "GEL", false));
		arrayList.add(new Country(1, R.drawable.income, "Germany", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Ghana", "Ghanaian Cedi", "₵", false));
		arrayList.add(new Country(1, R.drawable.income, "Gibraltar", "Gibraltar Pound", "GI\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Greece", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Greenland", "Danish Krone", "\u00f8", false));
		arrayList.add(new Country(1, R.drawable.income, "Grenada", "East Caribbean Dollar", "EC$", false));
		arrayList.add(new Country(1, R.drawable.income, "Guadeloupe", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Guam", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Guatemala", "Guatemalan Quetzal", "Q", false));
		arrayList.add(new Country(1, R.drawable.income, "Guinea", "Guinean Franc", "FG", false));
		arrayList.add(new Country(1, R.drawable.income, "Guinea-Bissau", "West African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Guyana", "Guyanese Dollar", "GY$", false));
		arrayList.add(new Country(1, R.drawable.income, "Haiti", "Haitian Gourde", "G", false));
		arrayList.add(new Country(1, R.drawable.income, "Honduras", "Honduran Lempira", "L", false));
		arrayList.add(new Country(1, R.drawable.income, "Hong Kong", "Hong Kong Dollar", "HK$", false));
		arrayList.add(new Country(1, R.drawable.income, "Hungary", "Hungarian Forint", "Ft", false));
		arrayList.add(new Country(1, R.drawable.income, "Iceland", "Icelandic Krona", "ISK", false));
		arrayList.add(new Country(1, R.drawable.income, "India", "Indian Rupee", "₹", false));
		arrayList.add(new Country(1, R.drawable.income, "Indonesia", "Indonesian Rupiah", "Rp", false));
		arrayList.add(new Country(1, R.drawable.income, "Iran", "Iranian Rial", "\u0631\u064a\u0627\u0644,", false));
		arrayList.add(new Country(1, R.drawable.income, "Iraq", "Iraqi Dinar", "ع.د", false));
		arrayList.add(new Country(1, R.drawable.income, "Ireland", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Isle of Man", "United Kingdom Pound Sterling", "UK\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Israel", "Israeli New Sheqel", "₪", false));
		arrayList.add(new Country(1, R.drawable.income, "Italy", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Jamaica", "Jamaican Dollar", "JA$", false));
		arrayList.add(new Country(1, R.drawable.income, "Japan", "Japanese Yen", "JP\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Jersey", "United Kingdom Pound Sterling", "UK\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Jordan", "Jordanian Dinar", "JD", false));
		arrayList.add(new Country(1, R.drawable.income, "Kazakhstan", "Kazakhstani Tenge", "KZT", false));
		arrayList.add(new Country(1, R.drawable.income, "Kenya", "Kenyan Shilling", "KSh", false));
		arrayList.add(new Country(1, R.drawable.income, "Kiribati", "Australian Dollar", "AU$", false));
		arrayList.add(new Country(1, R.drawable.income, "Korea, North", "North Korean Won", "₩", false));
		arrayList.add(new Country(1, R.drawable.income, "Korea, South", "Korean Won", "₩", false));
		arrayList.add(new Country(1, R.drawable.income, "Kuwait", "Kuwaiti Dinar", "د.ك", false));
		arrayList.add(new Country(1, R.drawable.income, "Kyrgyzstan", "Kyrgyzstani Som", "KGS", false));
		arrayList.add(new Country(1, R.drawable.income, "Laos", "Lao Kip", "₭", false));
		arrayList.add(new Country(1, R.drawable.income, "Latvia", "Latvian Lats", "Ls", false));
		arrayList.add(new Country(1, R.drawable.income, "Lebanon", "Lebanese Pound", "\u0644.\u0644", false));
		arrayList.add(new Country(1, R.drawable.income, "Lesotho", "Lesotho Loti", "L", false));
		arrayList.add(new Country(1, R.drawable.income, "Liberia", "Liberian Dollar", "L$", false));
		arrayList.add(new Country(1, R.drawable.income, "Libya", "Libyan Dinar", "ل.د", false));
		arrayList.add(new Country(1, R.drawable.income, "Liechtenstein", "Swiss Franc", "CHF", false));
		arrayList.add(new Country(1, R.drawable.income, "Lithuania", "Lithuanian Litas", "Lt", false));
		arrayList.add(new Country(1, R.drawable.income, "Luxembourg", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Macau", "Macanese Pataca", "MO$", false));
		arrayList.add(new Country(1, R.drawable.income, "Macedonia", "Macedonian Denar", "MKD", false));
		arrayList.add(new Country(1, R.drawable.income, "Madagascar", "Malagasy Ariary", "MGA", false));
		arrayList.add(new Country(1, R.drawable.income, "Malawi", "Malawian Kwacha", "MK", false));
		arrayList.add(new Country(1, R.drawable.income, "Malaysia", "Malaysian Ringgit", "RM", false));
		arrayList.add(new Country(1, R.drawable.income, "Maldives", "Maldives Rufiyaa", "MRf", false));
		arrayList.add(new Country(1, R.drawable.income, "Mali", "West African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Malta", "Maltese Lira", "Lm", false));
		arrayList.add(new Country(1, R.drawable.income, "Marshall Islands", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Martinique", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Mauritania", "Mauritanian Ouguiya", "UM", false));
		arrayList.add(new Country(1, R.drawable.income, "Mauritius", "Mauritian Rupee", "MU₨", false));
		arrayList.add(new Country(1, R.drawable.income, "Mayotte", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Mexico", "Mexican Peso", "Mex$", false));
		arrayList.add(new Country(1, R.drawable.income, "Micronesia", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Moldova", "Moldovan Leu", "MDL", false));
		arrayList.add(new Country(1, R.drawable.income, "Monaco", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Mongolia", "Mongolian Tugrik", "₮", false));
		arrayList.add(new Country(1, R.drawable.income, "Montenegro", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Montserrat", "East Caribbean Dollar", "EC$", false));
		arrayList.add(new Country(1, R.drawable.income, "Morocco", "Moroccan Dirham", "د.م", false));
		arrayList.add(new Country(1, R.drawable.income, "Mozambique", "Mozambican Metical", "MTn", false));
		arrayList.add(new Country(1, R.drawable.income, "Myanmar (Burma)", "Myanmar Kyat", "K", false));
		arrayList.add(new Country(1, R.drawable.income, "Namibia", "Namibian Dollar", "N$", false));
		arrayList.add(new Country(1, R.drawable.income, "Nauru", "Australian Dollar", "AU$", false));
		arrayList.add(new Country(1, R.drawable.income, "Nepal", "Nepalese Rupee", "NP₨", false));
		arrayList.add(new Country(1, R.drawable.income, "Netherlands", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Netherlands Antilles", "Netherlands Antillean Gulden", "NAƒ", false));
		arrayList.add(new Country(1, R.drawable.income, "New Caledonia", "French Pacific Franc", "CFP", false));
		arrayList.add(new Country(1, R.drawable.income, "New Zealand", "New Zealand Dollar", "NZ$", false));
		arrayList.add(new Country(1, R.drawable.income, "Nicaragua", "Nicaraguan Córdoba", "C$", false));
		arrayList.add(new Country(1, R.drawable.income, "Niger", "West African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Nigeria", "Nigerian Naira", "₦", false));
		arrayList.add(new Country(1, R.drawable.income, "Niue", "New Zealand Dollar", "NZ$", false));
		arrayList.add(new Country(1, R.drawable.income, "Norfolk Island", "Australian Dollar", "AU$", false));
		arrayList.add(new Country(1, R.drawable.income, "Northern Mariana Islands", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Norway", "Norwegian Kroner", "øre", false));
		arrayList.add(new Country(1, R.drawable.income, "Oman", "Omani Rial", "ر.ع", false));
		arrayList.add(new Country(1, R.drawable.income, "Pakistan", "Pakistan Rupee", "PKRs", false));
		arrayList.add(new Country(1, R.drawable.income, "Palau", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Palestine", "Jordanian Dinar", "JD", false));
		arrayList.add(new Country(1, R.drawable.income, "Panama", "Panamanian Balboa", "PAB", false));
		arrayList.add(new Country(1, R.drawable.income, "Papua New Guinea", "Papua New Guinea Kina", "K", false));
		arrayList.add(new Country(1, R.drawable.income, "Paraguay", "Paraguay Guarani", "G", false));
		arrayList.add(new Country(1, R.drawable.income, "Peru", "Peruvian Nuevo Sol", "S./", false));
		arrayList.add(new Country(1, R.drawable.income, "Philippines", "Philippine Peso", "P", false));
		arrayList.add(new Country(1, R.drawable.income, "Pitcairn Islands", "New Zealand Dollar", "NZ$", false));
		arrayList.add(new Country(1, R.drawable.income, "Poland", "Polish Zloty", "zł", false));
		arrayList.add(new Country(1, R.drawable.income, "Portugal", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Puerto Rico", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Qatar", "Qatari Riyal", "ر.ق", false));
		arrayList.add(new Country(1, R.drawable.income, "Reunion", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Romania", "Romanian Leu", "ROL", false));
		arrayList.add(new Country(1, R.drawable.income, "Russia", "Russian Ruble", "RUруб", false));
		arrayList.add(new Country(1, R.drawable.income, "Rwanda", "Rwandan Franc", "RF", false));
		arrayList.add(new Country(1, R.drawable.income, "St Helena", "St Helena Pound", "SH\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "St Kitts & Nevis", "East Caribbean Dollar", "EC$", false));
		arrayList.add(new Country(1, R.drawable.income, "St Lucia", "East Caribbean Dollar", "EC$", false));
		arrayList.add(new Country(1, R.drawable.income, "St Pierre & Miquelon", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "St Vincent & Grenadines", "East Caribbean Dollar", "EC$", false));
		arrayList.add(new Country(1, R.drawable.income, "Samoa", "Samoan Tala", "WS$", false));
		arrayList.add(new Country(1, R.drawable.income, "Samoa (American)", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "San Marino", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Sao Tome & Principe", "Sao Tome Dobra", "Db", false));
		arrayList.add(new Country(1, R.drawable.income, "Saudi Arabia", "Saudi Arabian Riyal", "ر.س", false));
		arrayList.add(new Country(1, R.drawable.income, "Senegal", "West African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Serbia", "Serbian Dinar", "дин", false));
		arrayList.add(new Country(1, R.drawable.income, "Seychelles", "Seychelles Rupee", "SRe", false));
		arrayList.add(new Country(1, R.drawable.income, "Sierra Leone", "Sierra Leonean Leone", "Le", false));
		arrayList.add(new Country(1, R.drawable.income, "Singapore", "Singapore Dollar", "S$", false));
		arrayList.add(new Country(1, R.drawable.income, "Slovakia", "Slovak Koruna", "SK", false));
		arrayList.add(new Country(1, R.drawable.income, "Slovenia", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Solomon Islands", "Solomon Islands Dollar", "SI$", false));
		arrayList.add(new Country(1, R.drawable.income, "Somalia", "Somali Shilling", "Sh", false));
		arrayList.add(new Country(1, R.drawable.income, "South Africa", "South African Rand", "SAR", false));
		arrayList.add(new Country(1, R.drawable.income, "South Georgia Islands", "United Kingdom Pound Sterling", "UK\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Spain", "European Euro", "€", false));
		arrayList.add(new Country(1, R.drawable.income, "Sri Lanka", "Sri Lankan Rupee", "LKRp", false));
		arrayList.add(new Country(1, R.drawable.income, "Sudan", "Sudanese Dinar", "\ufffdSd", false));
		arrayList.add(new Country(1, R.drawable.income, "Suriname", "Suriname Dollar", "SR$", false));
		arrayList.add(new Country(1, R.drawable.income, "Svalbard & Jan Mayen", "Norwegian Kroner", "øre", false));
		arrayList.add(new Country(1, R.drawable.income, "Swaziland", "Swazi Lilangeni", "SZL", false));
		arrayList.add(new Country(1, R.drawable.income, "Sweden", "Swedish Krona", "kr", false));
		arrayList.add(new Country(1, R.drawable.income, "Switzerland", "Swiss Franc", "CHF", false));
		arrayList.add(new Country(1, R.drawable.income, "Syria", "Syrian Pound", "S\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "Taiwan", "New Taiwan Dollar", "NT$", false));
		arrayList.add(new Country(1, R.drawable.income, "Tajikistan", "Tajikistan Somoni", "TJS", false));
		arrayList.add(new Country(1, R.drawable.income, "Tanzania", "Tanzanian Shilling", "TSh", false));
		arrayList.add(new Country(1, R.drawable.income, "Thailand", "Thai Baht", "฿", false));
		arrayList.add(new Country(1, R.drawable.income, "Timor-Leste", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Togo", "West African CFA", "franc", false));
		arrayList.add(new Country(1, R.drawable.income, "Tokelau", "New Zealand Dollar", "NZ$", false));
		arrayList.add(new Country(1, R.drawable.income, "Tonga", "Tongan Pa'Anga", "PT$", false));
		arrayList.add(new Country(1, R.drawable.income, "Trinidad & Tobago", "Trinidad and Tobago Dollar", "TT$", false));
		arrayList.add(new Country(1, R.drawable.income, "Tunisia", "Tunisian Dinar", "د.ت", false));
		arrayList.add(new Country(1, R.drawable.income, "Turkey", "Turkish New Lira", "YTL", false));
		arrayList.add(new Country(1, R.drawable.income, "Turkmenistan", "Turkmenistani Manat", "m", false));
		arrayList.add(new Country(1, R.drawable.income, "Turks & Caicos Islands", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Tuvalu", "Australian Dollar", "AU$", false));
		arrayList.add(new Country(1, R.drawable.income, "Uganda", "Ugandan Shilling", "USh", false));
		arrayList.add(new Country(1, R.drawable.income, "Ukraine", "Ukrainian Hryvnia", "₴", false));
		arrayList.add(new Country(1, R.drawable.income, "United Arab Emirates", "United Arab Emirates Dirham", "د.إ", false));
		// "UK" and "USA" use short forms of their names, so a lookup by full country name would
		// not find these two rows.
		arrayList.add(new Country(1, R.drawable.income, "UK", "United Kingdom Pound Sterling", "UK\ufffd", false));
		arrayList.add(new Country(1, R.drawable.income, "USA", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Uruguay", "Uruguayan peso", "UR$", false));
		arrayList.add(new Country(1, R.drawable.income, "Uzbekistan", "Uzbekistani Som", "UZS", false));
		arrayList.add(new Country(1, R.drawable.income, "Vanuatu", "Vanuatu Vatu", "Vt", false));
		arrayList.add(new Country(1, R.drawable.income, "Venezuela", "Venezuelan Bolivar", "Bs", false));
		arrayList.add(new Country(1, R.drawable.income, "Vietnam", "Viet Nam Dong", "₫", false));
		arrayList.add(new Country(1, R.drawable.income, "Virgin Islands, British", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Virgin Islands, United States", "United States Dollar", "US$", false));
		arrayList.add(new Country(1, R.drawable.income, "Wallis & Futuna", "French Pacific Franc", "CFP", false));
		arrayList.add(new Country(1, R.drawable.income, "Yemen", "Yemeni Rial", "YER", false));
		arrayList.add(new Country(1, R.drawable.income, "Zambia", "Zambian Kwacha", "ZK", false));
		arrayList.add(new Country(1, R.drawable.income, "Zimbabwe", "Zimbabwean Dollar", "Z$", false));
        // The list has one entry per add call above and never comes back empty.
        return arrayList;
    }
    /**
     * Builds a Promotion from the "promotion" array in the cached splash response. It follows the
     * same steps as getAppVersion: a missing stored response, a bad error_code, or a missing array
     * each end in the catch with an empty or partly filled Promotion.
     */
    public static Promotion getPromotion(Context context){
        Promotion promotion = new Promotion();
        try{
            SharedUtil sharedUtil = new SharedUtil(context);
            // Relies on SharedUtil already holding the splash response; this method never fetches
            // anything itself.
            JSONObject jsonObject = new JSONObject(sharedUtil.getSplashResponse().toString());

            Integer error_code = jsonObject.isNull("error_code") ? null : (Integer) jsonObject.getInt("error_code");
            String msg = jsonObject.isNull("msg") ? null : jsonObject.getString("msg");

            // The local name promotion_object holds a JSONArray; a non-array value under
            // "promotion" throws here.
            JSONArray promotion_object = jsonObject.getJSONArray("promotion");

            // Each element's values go into the same promotion object, so with several promotions
            // the setters run again for each one. An empty array leaves every field unset.
            for (int i = 0 ; i < promotion_object.length() ; i++) {
                JSONObject temp=promotion_object.getJSONObject(i);

                String id = temp.isNull("id") ? null : temp.getString("id");
                String title = temp.isNull("title") ? null : temp.getString("title");
                // The JSON key is "image", and its value goes to setImage; the local name
                // image_url does not match the key.
                String image_url = temp.isNull("image") ? null : temp.getString("image");
                String type = temp.isNull("type") ? null : temp.getString("type");
                String url = temp.isNull("url") ? null : temp.getString("url");
                // seconds stays a string; a caller using it as a duration has to parse it and
                // handle null when the key is missing.
                String seconds = temp.isNull("seconds") ? null : temp.getString("seconds");
                String button_text = temp.isNull("button_text") ? null : temp.getString("button_text");

                // Any of these values may be null when its key was absent or JSON null in that
                // element.
                promotion.setId(id);
                promotion.setTitle(title);
                promotion.setImage(image_url);
                promotion.setType(type);
                promotion.setUrl(url);
                promotion.setSeconds(seconds);
                promotion.setButton_text(button_text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Always non-null; a failure leaves whatever the setters had applied before the exception.
        return promotion;
    }

    /**
     * Reads a notification payload whose fields sit inside a nested "data" object, not at the top
     * level. If jsonObject is null or has no "data" object, the lookup throws, the catch prints
     * the trace, and an empty Notification is returned.
     */
    public static Notification getNotification(JSONObject jsonObject){

        Notification notification = new Notification();

        try{
            // getJSONObject throws when "data" is missing or holds something other than an object,
            // for example a string with JSON text in it; in that case none of the setters below
            // run.
            JSONObject json_data = jsonObject.getJSONObject("data");
            String id = json_data.isNull("id") ? null : json_data.getString("id");
            String title = json_data.isNull("title") ? null : json_data.getString("title");
            String message = json_data.isNull("message") ? null : json_data.getString("message");
            String image = json_data.isNull("image") ? null : json_data.getString("image");
            String intent_type = json_data.isNull("intent_type") ? null : json_data.getString("intent_type");
            // The payload key is "timestamp", but the value is stored through setDate_time, so the
            // key string and the setter name differ.
            String timestamp = json_data.isNull("timestamp") ? null : json_data.getString("timestamp");


            // All six setters run only after every field has been read. Because isNull guards each
            // read and getString turns other value types into text, a missing field gives a null
            // field here instead of aborting.
            notification.setId(id);
            notification.setTitle(title);
            notification.setMessage(message);
            notification.setImage(image);
            notification.setIntent_type(intent_type);
            notification.setDate_time(timestamp);


        }catch (Exception e){
            e.printStackTrace();
        }

        // Always non-null, whether or not parsing succeeded.
        return notification;
    }
    /**
     * Builds the filter groups for the current data. The expense-type group is always added first.
     * Each database-backed group is added only if DBUtil returns a non-empty list, so the result
     * holds between one and five groups. The int ids (1, 5, 6, 3, 4) do not follow list order; the
     * order here is Expense Type, Months, Years, Categories, Payment Modes.
     */
    public static ArrayList<Filter> getFilter(Context context){
        ArrayList<Filter> arrayList = new ArrayList<Filter>();
        // DBUtil is obtained through getInstance instead of a constructor, and this instance
        // serves every query below.
        DBUtil dbUtil = DBUtil.getInstance(context);

        // Uses the fixed list from getExpenseType, not database data. It is the only group added
        // with false as its boolean argument; the others pass true.
        arrayList.add(new Filter(1,"Expense Type","expense_type",1,false,getExpenseType()));

        // getMonths is called twice, once to test the size and once for the list passed in, so the
        // query runs twice when there are months. With no months recorded, the Months group is
        // left out.
        if (dbUtil.getMonths().size()!= 0)
            arrayList.add(new Filter(5,"Months","mm",1,true,dbUtil.getMonths()));
        // Same check-then-fetch pattern for years; the third argument "yyyy", like "mm" above, is
        // passed to Filter as a plain string.
        if (dbUtil.getYears().size()!=0)
            arrayList.add(new Filter(6,"Years","yyyy",1,true,dbUtil.getYears()));
        // A category group appears only when getFilterCategories returns at least one entry; its
        // third argument is "category_id".
        if (dbUtil.getFilterCategories().size() != 0)
            arrayList.add(new Filter(3,"Categories","category_id",1,true,dbUtil.getFilterCategories()));
        // The payment-mode group follows the same rule; if the database yields no payment modes,
        // the result has no group keyed "payment_mode_id".
        if (dbUtil.getFilterPaymentMode().size() != 0)
            arrayList.add(new Filter(4,"Payment Modes","payment_mode_id",1,true,dbUtil.getFilterPaymentMode()));

        // A new list is returned on each call and reflects the database as it was at that moment;
        // it is not cached.
        return arrayList;
    }

    /**
     * Returns three fixed options with ids 0, 1 and 2, each created with false as its flag. A new
     * list is built per call, so toggling an option's flag in one list does not affect another.
     */
    public static ArrayList<FilterSubMenu> getExpenseType(){
        ArrayList<FilterSubMenu> arrayList = new ArrayList<FilterSubMenu>();
        // "All" passes null where "Income" passes a condition string, so code reading that value
        // must accept null.
        arrayList.add(new FilterSubMenu(0,"All",null,false));
        // "expense_type = 1" is passed as a literal string; it names the same expense_type key
        // that getFilter uses for this group.
        arrayList.add(new FilterSubMenu(1,"Income","expense_type = 1",false));
        // "Expenses" uses the three-argument constructor, which takes no condition string, unlike
        // the two options above.
        arrayList.add(new FilterSubMenu(2,"Expenses",false));
        return arrayList;

    }
    /**
     * Returns the date-range options. The values come from CalenderUtil at the moment this method
     * runs, so a list kept from an earlier call still holds the earlier dates. Calling it again
     * recomputes them. The ids run 1, 3, 4, 5, 6, 7, with no 2.
     */
    public static ArrayList<FilterSubMenu> getSort(){
        ArrayList<FilterSubMenu> arrayList = new ArrayList<FilterSubMenu>();
        // "All" uses the three-argument constructor and so carries no CalenderUtil value, unlike
        // every other option in this list.
        arrayList.add(new FilterSubMenu(1,"All",false));
        // Each CalenderUtil call here is evaluated once while the list is built, in the order
        // shown; none of them is called again later by the option.
        arrayList.add(new FilterSubMenu(3,"Today",CalenderUtil.getTodaysDate(),false));
        arrayList.add(new FilterSubMenu(4,"Yesterday",CalenderUtil.getYesterdayDate(),false));
        arrayList.add(new FilterSubMenu(5,"Last 7 days",CalenderUtil.getLastSevenDays(),false));
        arrayList.add(new FilterSubMenu(6,"This Month",CalenderUtil.getThisMonth(),false));
        arrayList.add(new FilterSubMenu(7,"Last Month",CalenderUtil.getLastMonth(),false));

        // A fresh list per call, each option with false as its flag, so every caller starts from
        // the same unselected state.
        return arrayList;

    }
}
