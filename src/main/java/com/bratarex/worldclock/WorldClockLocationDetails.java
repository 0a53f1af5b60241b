/*
 * Holds weather and local-time details for four clock rows in shared static five-slot arrays, and
 * refreshes one row at a time from two public web services. InitialiseArrays seeds every row from
 * saved preferences and built-in values. GetTempDetails queues an OpenWeatherMap request; its
 * reply queues a GeoNames time-zone request for the returned coordinates, and only that second
 * reply writes the row, through UpdateDB. GetRowValue copies a row out for display, while
 * GetNextDateTimeFormatted and UpdateDateTimeDB let a caller move a row's shown time forward by
 * one minute. All row state is static, so every instance reads and writes the same four rows, even
 * though each synchronized method locks only its own instance.
 */
package com.bratarex.worldclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLConnection;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class WorldClockLocationDetails {

    public String strPlace = "";
    public String strRow = "";
    /**
     * SetCountrycodes overwrites this with the code that GetCountryCode finds for the row's label,
     * or with "Not Found".
     */
    private String strCityCodeID = "INXX0057";
    /**
     * A buffer that GetDefaultDateTime fills and returns, so each call overwrites the last result;
     * slot 0 is the date and slot 1 the time, and a caller must copy the strings out before the
     * next call.
     */
    private String[] strDateTimeDefault = new String[2];
    private URLConnection urlConnWeatherDetailsSecond = null;
    private URLConnection urlConnWeatherDetailsFirst = null;
    private Document docWeatherDetailsSecond = null;
    private Document docWeatherDetailsFirst = null;
    /**
     * Scratch state for GetDefaultDateTime; each call rewrites these fields.
     */
    private String strHour;
    private String strMinute;
    private String strDate;
    private TimeZone tzLocal;
    private GregorianCalendar calLocal;
    public static boolean isLocationChanging = false;
    // One request queue, and its threads, serves every fetch of this class while the app runs.
    private static RequestQueue jsonObjectQueue;

    public static final int CONS_LOCATIONFirst = 74;
    /**
     * The place that UpdateDB last accepted for row 1, changed only when a full refresh passes its
     * checks.
     */
    public static String strSuccessfullLocationFirst = "Mexico City, Mexico";
    /**
     * Row 1's chosen place; InitialiseArrays replaces it with the saved preference when that value
     * is non-empty, and SetCountrycodes looks it up.
     */
    public static String strLastLocationFirst = "Mexico City, Mexico";
    public static boolean isActivityActive = true;
    public static String strFCFirst = "F";
    /**
     * Row 1's date and time joined by one space; GetRowValue, UpdateDateTimeDB and UpdateDB
     * rewrite it. This is the layout GetNextDateTimeFormatted reads.
     */
    public static String strDateFirst = "";
    /**
     * Only UpdateDB sets this, and nothing in this class clears it, so once it is true UpdateDB
     * drops every later reply for all four rows.
     */
    public static boolean isError = false;
    /**
     * Set together with isError and names the place whose reply came back incomplete.
     */
    public static String strErrorMessage = "";

    /**
     * Rows 2, 3 and 4 repeat row 1's set of fields and follow the same rules.
     */
    public static final int CONS_LOCATIONSecond = 85;
    public static String strSuccessfullLocationSecond = "New Delhi, India";
    public static String strLastLocationSecond = "New Delhi, India";
    public static String strFCSecond = "F";
    public static String strDateSecond = "";


    public static final int CONS_LOCATIONThird = 90;
    public static String strSuccessfullLocationThird = "Paris, France";
    public static String strLastLocationThird = "Paris, France";
    public static String strFCThird = "F";
    public static String strDateThird = "";

    public static final int CONS_LOCATIONFourth = 111;
    public static String strSuccessfullLocationFourth = "Sydney, Australia";
    public static String strLastLocationFourth = "Sydney, Australia";
    public static String strFCFourth = "F";
    public static String strDateFourth = "";


    public static String strSelectedLocation = "";
    public static String strSelectedFC = "F";

    public static int intSelectedRow;

    public static boolean isReadingCompleted = false;

    public static String[] arrRetrived;

    /**
     * Row 1's live values. UpdateDB replaces all five slots at once, while UpdateDateTimeDB
     * replaces only slots 1 and 2 and leaves the weather in slots 3 and 4 as it was.
     */
    public static String[] strLocationFirstDetals = new String[5];
    public static String[] strLocationSecondDetals = new String[5];
    public static String[] strLocationThirdDetals = new String[5];
    public static String[] strLocationFourthDetals = new String[5];
    public String[] strArrCountryCodes;


    /**
     * Reads the current calendar fields in the given zone and builds "Weekday, Mon dd, yyyy" and
     * "hh:mm AM/PM", padding day, hour and minute to two digits. An unknown zone id falls back to
     * GMT, as TimeZone.getTimeZone does. For example, the 7th of a month at 9:05 in the morning
     * gives a day part "07" and the time "09:05 AM".
     */
    private String[] GetDefaultDateTime(String strTimeZoneId) {
        tzLocal = TimeZone.getTimeZone(strTimeZoneId);
        calLocal = new GregorianCalendar(tzLocal);


        // Calendar.DATE is the day of the month, 1 to 31, so only days 1 to 9 need the leading
        // zero.
        strDate = "" + calLocal.get(Calendar.DATE);
        if (strDate.trim().length() == 1) {
            strDate = "0" + strDate;
        }
        // Calendar.HOUR runs from 0 to 11, and 0 is 12 on a 12-hour clock: 12:05 in the afternoon
        // becomes "12:05 PM".
        strHour = "" + (calLocal.get(Calendar.HOUR) == 0 ? 12 : calLocal.get(Calendar.HOUR));
        if (strHour.trim().length() == 1) {
            strHour = "0" + strHour;
        }
        strMinute = "" + calLocal.get(Calendar.MINUTE);
        if (strMinute.trim().length() == 1) {
            strMinute = "0" + strMinute;
        }

        // The date uses the same layout as GetDateTimeFormatted's "EEEE, MMM dd, yyyy", but is
        // built by hand from English names whatever the device locale is.
        strDateTimeDefault[0] = GetDay(calLocal.get(Calendar.DAY_OF_WEEK)) + ", " + GetMonth(calLocal.get(Calendar.MONTH)) + " " + strDate + ", " + calLocal.get(Calendar.YEAR);
        strDateTimeDefault[1] = strHour + ":" + strMinute + " " + GetAMPM(calLocal.get(Calendar.AM_PM));

        // Returns the shared field itself, not a fresh array.
        return strDateTimeDefault;
    }

    /**
     * Loads the saved places for rows 1 to 3 from private preferences, then fills all four row
     * arrays with built-in weather and time values. GetRowValue then has text to show before any
     * network refresh finishes.
     */
    public void InitialiseArrays(Context cnt) {
        SharedPreferences sharedpreferences;

        sharedpreferences = cnt.getSharedPreferences("Loaction", Context.MODE_PRIVATE);

        // Each key is read twice; an empty or missing value keeps the default the field was
        // declared with.
        if (!sharedpreferences.getString("strLastLocationFirst", "").equalsIgnoreCase("")) {
            strLastLocationFirst = sharedpreferences.getString("strLastLocationFirst", "");
        }
        if (!sharedpreferences.getString("strLastLocationSecond", "").equalsIgnoreCase("")) {
            strLastLocationSecond = sharedpreferences.getString("strLastLocationSecond", "");
        }
        if (!sharedpreferences.getString("strLastLocationThird", "").equalsIgnoreCase("")) {
            strLastLocationThird = sharedpreferences.getString("strLastLocationThird", "");
        }


        strDateTimeDefault = GetDefaultDateTime("America/Mexico_City");
        strLocationFirstDetals[0] = strLastLocationFirst;
        strLocationFirstDetals[3] = "85.2";
        strLocationFirstDetals[4] = "Clouds";
        strLocationFirstDetals[1] = "2018-03-05 07:34";
        // With slot 2 empty, the joined string that GetRowValue builds for this row ends in a
        // single space.
        strLocationFirstDetals[2] = "";


        strDateTimeDefault = GetDefaultDateTime("Asia/Calcutta");
        strLocationSecondDetals[0] = strLastLocationSecond;
        strLocationSecondDetals[3] = "92.07";
        strLocationSecondDetals[4] = "Clear";
        strLocationSecondDetals[1] = "2018-03-05 07:34";
        strLocationSecondDetals[2] = "";


        strDateTimeDefault = GetDefaultDateTime("Europe/Paris");
        strLocationThirdDetals[0] = strLastLocationThird;
        strLocationThirdDetals[3] = "62.8";
        strLocationThirdDetals[4] = "Fog";
        strLocationThirdDetals[1] = "2018-03-05 07:34";
        strLocationThirdDetals[2] = "";

        // Row 4 takes its slots 1 and 2 from the device clock in the Sydney zone through
        // GetDefaultDateTime, while rows 1 to 3 keep fixed text in those slots until a refresh.
        // Its place comes from the field's default, since no preference key is read for row 4.
        strDateTimeDefault = GetDefaultDateTime("Australia/Sydney");
        strLocationFourthDetals[0] = strLastLocationFourth;
        strLocationFourthDetals[3] = "56";
        strLocationFourthDetals[4] = "Clouds";
        strLocationFourthDetals[1] = strDateTimeDefault[0];
        strLocationFourthDetals[2] = strDateTimeDefault[1];


    }

    /**
     * Maps a "City, Region" label to a fixed eight-character code by case-insensitive exact match,
     * testing each label in order and returning the first hit. Spaces and commas must match
     * exactly, because nothing is trimmed. The default labels of all four rows appear in the
     * chain. A null argument throws NullPointerException, because equalsIgnoreCase is called on
     * it.
     */
    public synchronized String GetCountryCode(String strCountryName) {
        if (strCountryName.equalsIgnoreCase("Addis Ababa, Ethiopia")) {
            return "ETXX0001";
        } else if (strCountryName.equalsIgnoreCase("Aden, Yemen")) {
            return "YMXX0001";
        } else if (strCountryName.equalsIgnoreCase("Algiers, Algeria")) {
            return "AGXX0001";
        } else if (strCountryName.equalsIgnoreCase("Almaty, Kazakhstan")) {
            return "KZXX0001";
        } else if (strCountryName.equalsIgnoreCase("Amman, Jordan")) {
            return "JOXX0002";
        } else if (strCountryName.equalsIgnoreCase("Amsterdam, Netherlands")) {
            return "NLXX0002";
        } else if (strCountryName.equalsIgnoreCase("Anchorage, Alaska")) {
            return "USAK0012";
        } else if (strCountryName.equalsIgnoreCase("Ankara, Turkey")) {
            return "TUXX0002";
        } else if (strCountryName.equalsIgnoreCase("Antananarivo, Madagasca")) {
            return "MAXX0002";
        } else if (strCountryName.equalsIgnoreCase("Asuncion, Paraguay")) {
            return "PAXX0001";
        } else if (strCountryName.equalsIgnoreCase("Athens, Greece")) {
            return "GRXX0004";
        } else if (strCountryName.equalsIgnoreCase("Atlanta, Georgia")) {
            return "USGA0028";
        } else if (strCountryName.equalsIgnoreCase("Auckland, New Zealand")) {
            return "NZXX0003";
        } else if (strCountryName.equalsIgnoreCase("Baghdad, Iraq")) {
            return "IZXX0008";
        } else if (strCountryName.equalsIgnoreCase("Bangkok, Thailand")) {
            return "THXX0002";
        } else if (strCountryName.equalsIgnoreCase("Barcelona, Spain")) {
            return "SPXX0015";
        } else if (strCountryName.equalsIgnoreCase("Beijing, China")) {
            return "CHXX0008";
        } else if (strCountryName.equalsIgnoreCase("Beirut, Lebanon")) {
            return "LEXX0003";
        } else if (strCountryName.equalsIgnoreCase("Belgrade, Serbia")) {
            return "SRXX0005";
        } else if (strCountryName.equalsIgnoreCase("Berlin, Germany")) {
            return "GMXX0007";
        } else if (strCountryName.equalsIgnoreCase("Bogota, Colombia")) {
            return "COXX0004";
        } else if (strCountryName.equalsIgnoreCase("Boston, Massachusetts")) {
            return "USMA0046";
        } else if (strCountryName.equalsIgnoreCase("Bragado, Argentina")) {
            return "ARBA0008";
        } else if (strCountryName.equalsIgnoreCase("Brasilia, Brazil")) {
            return "BRXX0043";
        } else if (strCountryName.equalsIgnoreCase("Brussels, Belgium")) {
            return "BEXX0005";
        } else if (strCountryName.equalsIgnoreCase("Bucharest, Romania")) {
            return "ROXX0003";
        } else if (strCountryName.equalsIgnoreCase("Budapest, Hungary")) {
            return "HUXX0002";
        } else if (strCountryName.equalsIgnoreCase("Buenos Aires, Argentina")) {
            return "ARBA0009";
        } else if (strCountryName.equalsIgnoreCase("Cairo, Egypt")) {
            return "EGXX0004";
        } else if (strCountryName.equalsIgnoreCase("Cape Town, South Africa")) {
            return "SFXX0010";
        } else if (strCountryName.equalsIgnoreCase("Caracas, Venezuela")) {
            return "VEXX0008";
        } else if (strCountryName.equalsIgnoreCase("Casablanca, Morocco")) {
            return "MOXX0001";
        } else if (strCountryName.equalsIgnoreCase("Chatham Islands, New Zealand")) {
            return "NZXX0077";
        } else if (strCountryName.equalsIgnoreCase("Chicago, Illinois")) {
            return "USIL0225";
        } else if (strCountryName.equalsIgnoreCase("Copenhagen, Denmark")) {
            return "DAXX0009";
        } else if (strCountryName.equalsIgnoreCase("Darwin, Australia")) {
            return "ASXX0032";
        } else if (strCountryName.equalsIgnoreCase("Denver, Colorado")) {
            return "USCO0105";
        } else if (strCountryName.equalsIgnoreCase("Detroit, Michigan")) {
            return "USMI0229";
        } else if (strCountryName.equalsIgnoreCase("Dhaka, Bangladesh")) {
            return "BGXX0003";
        } else if (strCountryName.equalsIgnoreCase("Dubai, United Arab Emirates")) {
            return "AEXX0004";
        } else if (strCountryName.equalsIgnoreCase("Dublin, Ireland")) {
            return "EIXX0014";
        } else if (strCountryName.equalsIgnoreCase("Edmonton, Canada")) {
            return "CAXX0126";
        } else if (strCountryName.equalsIgnoreCase("Frankfurt, Germany")) {
            return "GMXX0185";
        } else if (strCountryName.equalsIgnoreCase("Geneva, Switzerland")) {
            return "SZXX0013";
        } else if (strCountryName.equalsIgnoreCase("Guatemala City, Guatemala")) {
            return "GTXX0002";
        } else if (strCountryName.equalsIgnoreCase("Halifax, Canada")) {
            return "CAXX0183";
        } else if (strCountryName.equalsIgnoreCase("Hanoi, Vietnam")) {
            return "VMXX0006";
        } else if (strCountryName.equalsIgnoreCase("Harare, Zimbabwe")) {
            return "ZIXX0004";
        } else if (strCountryName.equalsIgnoreCase("Havana, Cuba")) {
            return "CUXX0003";
        } else if (strCountryName.equalsIgnoreCase("Helsinki, Finland")) {
            return "FIXX0002";
        } else if (strCountryName.equalsIgnoreCase("Hong Kong, China")) {
            return "CHXX0049";
        } else if (strCountryName.equalsIgnoreCase("Honolulu, Hawaii")) {
            return "USHI0026";
        } else if (strCountryName.equalsIgnoreCase("Houston, Texas")) {
            return "USTX0617";
        } else if (strCountryName.equalsIgnoreCase("Indianapolis, Indiana")) {
            return "USIN0305";
        } else if (strCountryName.equalsIgnoreCase("Istanbul, Turkey")) {
            return "TUXX0014";
        } else if (strCountryName.equalsIgnoreCase("Jakarta, Indonesia")) {
            return "IDXX0022";
        } else if (strCountryName.equalsIgnoreCase("Jerusalem, Israel")) {
            return "ISXX0010";
        } else if (strCountryName.equalsIgnoreCase("Johannesburg, South Africa")) {
            return "SFXX0023";
        } else if (strCountryName.equalsIgnoreCase("Kabul, Afghanistan")) {
            return "AFXX0003";
        } else if (strCountryName.equalsIgnoreCase("Karachi, Pakistan")) {
            return "PKXX0008";
        } else if (strCountryName.equalsIgnoreCase("Kathmandu, Nepal")) {
            return "NPXX0002";
        } else if (strCountryName.equalsIgnoreCase("Khartoum, Sudan")) {
            return "SUXX0002";
        } else if (strCountryName.equalsIgnoreCase("Kingston, Jamaica")) {
            return "ASXX0067";
        } else if (strCountryName.equalsIgnoreCase("Kuala Lumpur, Malaysia")) {
            return "MYXX0008";
        } else if (strCountryName.equalsIgnoreCase("Kuwait City, Kuwait")) {
            return "KUXX0003";
        } else if (strCountryName.equalsIgnoreCase("La Paz, Bolivia")) {
            return "BLXX0006";
        } else if (strCountryName.equalsIgnoreCase("Lagos, Nigeria")) {
            return "NIXX0012";
        } else if (strCountryName.equalsIgnoreCase("Lima, Peru")) {
            return "PEXX0011";
        } else if (strCountryName.equalsIgnoreCase("Lisbon, Portugal")) {
            return "POXX0016";
        } else if (strCountryName.equalsIgnoreCase("London, United Kingdom")) {
            return "UKXX0085";
        } else if (strCountryName.equalsIgnoreCase("Los Angeles, California")) {
            return "USCA0638";
        } else if (strCountryName.equalsIgnoreCase("Madrid, Spain")) {
            return "SPXX0050";
        } else if (strCountryName.equalsIgnoreCase("Managua, Nicaragua")) {
            return "NUXX0004";
        } else if (strCountryName.equalsIgnoreCase("Manila, Philippines")) {
            return "RPXX0017";
        } else if (strCountryName.equalsIgnoreCase("Mexico City, Mexico")) {
            return "MXDF0132";
        } else if (strCountryName.equalsIgnoreCase("Miami, Florida")) {
            return "USFL0316";
        } else if (strCountryName.equalsIgnoreCase("Minneapolis, Minnesota")) {
            return "USMN0503";
        } else if (strCountryName.equalsIgnoreCase("Minsk, Belarus")) {
            return "BOXX0005";
        } else if (strCountryName.equalsIgnoreCase("Montevideo, Uruguay")) {
            return "UYXX0006";
        } else if (strCountryName.equalsIgnoreCase("Montgomery, Alabama")) {
            return "USAL0375";
        } else if (strCountryName.equalsIgnoreCase("Montreal, Canada")) {
            return "CAXX0301";
        } else if (strCountryName.equalsIgnoreCase("Moscow, Russia")) {
            return "RSXX0063";
        } else if (strCountryName.equalsIgnoreCase("Mumbai, India")) {
            return "INXX0087";
        } else if (strCountryName.equalsIgnoreCase("Nairobi, Kenya")) {
            return "KEXX0009";
        } else if (strCountryName.equalsIgnoreCase("Nassau, The Bahamas")) {
            return "BFXX0005";
        } else if (strCountryName.equalsIgnoreCase("New Delhi, India")) {
            return "INXX0096";
        } else if (strCountryName.equalsIgnoreCase("New Orleans, Louisiana")) {
            return "USLA0338";
        } else if (strCountryName.equalsIgnoreCase("New York, New York")) {
            return "USNY0996";
        } else if (strCountryName.equalsIgnoreCase("Oslo, Norway")) {
            return "NOXX0029";
        } else if (strCountryName.equalsIgnoreCase("Ottawa, Canada")) {
            return "CAXX0343";
        } else if (strCountryName.equalsIgnoreCase("Paris, France")) {
            return "FRXX0076";
        } else if (strCountryName.equalsIgnoreCase("Perth, Australia")) {
            return "ASXX0089";
        } else if (strCountryName.equalsIgnoreCase("Philadelphia, Pennsylvania")) {
            return "USPA1276";
        } else if (strCountryName.equalsIgnoreCase("Phoenix, Arizona")) {
            return "USAZ0166";
        } else if (strCountryName.equalsIgnoreCase("Prague, Czech Republic")) {
            return "EZXX0012";
        } else if (strCountryName.equalsIgnoreCase("Reykjavik, Iceland")) {
            return "ICXX0002";
        } else if (strCountryName.equalsIgnoreCase("Riyadh, Saudi Arabia")) {
            return "SAXX0017";
        } else if (strCountryName.equalsIgnoreCase("Rome, Italy")) {
            return "ITXX0067";
        } else if (strCountryName.equalsIgnoreCase("Saint Paul, Minnesota")) {
            return "USMN0664";
        } else if (strCountryName.equalsIgnoreCase("Samoa, California")) {
            return "USCA0974";
        } else if (strCountryName.equalsIgnoreCase("San Francisco, California")) {
            return "USCA0987";
        } else if (strCountryName.equalsIgnoreCase("San Juan, Puerto Rico")) {
            return "USPR0087";
        } else if (strCountryName.equalsIgnoreCase("San Salvador, El Salvador")) {
            return "ESXX0001";
        } else if (strCountryName.equalsIgnoreCase("Santiago, Chile")) {
            return "CIXX0020";
        } else if (strCountryName.equalsIgnoreCase("Seattle, Washington")) {
            return "USWA0395";
        } else if (strCountryName.equalsIgnoreCase("Seoul, South Korea")) {
            return "KSXX0037";
        } else if (strCountryName.equalsIgnoreCase("Shanghai, China")) {
            return "CHXX0116";
        } else if (strCountryName.equalsIgnoreCase("Singapore, Singapore")) {
            return "SNXX0006";
        } else if (strCountryName.equalsIgnoreCase("Sofia, Bulgaria")) {
            return "BUXX0005";
        } else if (strCountryName.equalsIgnoreCase("Stockholm, Sweden")) {
            return "SWXX0031";
        } else if (strCountryName.equalsIgnoreCase("Suva, Fiji")) {
            return "FJXX0009";
        } else if (strCountryName.equalsIgnoreCase("Sydney, Australia")) {
            return "ASXX0112";
        } else if (strCountryName.equalsIgnoreCase("Taipei, Taiwan")) {
            return "TWXX0021";
        } else if (strCountryName.equalsIgnoreCase("Tallinn, Estonia")) {
            return "ENXX0004";
        } else if (strCountryName.equalsIgnoreCase("Tashkent, Uzbekistan")) {
            return "UZXX0004";
        } else if (strCountryName.equalsIgnoreCase("Tegucigalpa, Honduras")) {
            return "HOXX0008";
        } else if (strCountryName.equalsIgnoreCase("Tehran, Iran")) {
            return "IRXX0018";
        } else if (strCountryName.equalsIgnoreCase("Tokyo, Japan")) {
            return "JAXX0085";
        } else if (strCountryName.equalsIgnoreCase("Toronto, Canada")) {
            return "CAXX0504";
        } else if (strCountryName.equalsIgnoreCase("Vancouver, Canada")) {
            return "CAXX0518";
        } else if (strCountryName.equalsIgnoreCase("Vienna, Austria")) {
            return "AUXX0025";
        } else if (strCountryName.equalsIgnoreCase("Warsaw, Poland")) {
            return "PLXX0028";
        } else if (strCountryName.equalsIgnoreCase("Washington, Columbia")) {
            return "USDC0001";
        } else if (strCountryName.equalsIgnoreCase("Winnipeg, Canada")) {
            return "CAXX0547";
        } else if (strCountryName.equalsIgnoreCase("Yangon, Burma")) {
            return "BMXX0005";
        } else if (strCountryName.equalsIgnoreCase("Zagreb, Croatia")) {
            return "HRXX0005";
        } else if (strCountryName.equalsIgnoreCase("Zurich, Switzerland")) {
            return "SZXX0033";
        }
        // Reached for any label not listed above, including an empty string.
        return "Not Found";
    }

    /**
     * Returns a new five-slot copy of one row, so later writes by UpdateDB do not change an array
     * a caller already holds. As a side effect it rebuilds that row's joined date string.
     */
    public synchronized String[] GetRowValue(String strRow) {
        String[] strDetails = new String[5];
        // The row is parsed as a decimal number: text that is not a number throws
        // NumberFormatException, and a number outside 1 to 4 returns five nulls and changes
        // nothing.
        switch (Integer.parseInt(strRow)) {

            case 1:
                strDetails[0] = strLocationFirstDetals[0];
                strDetails[1] = strLocationFirstDetals[1];
                strDetails[2] = strLocationFirstDetals[2];
                strDetails[3] = strLocationFirstDetals[3];
                strDetails[4] = strLocationFirstDetals[4];
                // For example, slot 1 "Monday, Mar 05, 2018" and slot 2 "02:05 PM" give "Monday,
                // Mar 05, 2018 02:05 PM", which GetNextDateTimeFormatted can parse.
                strDateFirst = strLocationFirstDetals[1] + " " + strLocationFirstDetals[2];
                break;
            case 2:
                strDetails[0] = strLocationSecondDetals[0];
                strDetails[1] = strLocationSecondDetals[1];
                strDetails[2] = strLocationSecondDetals[2];
                strDetails[3] = strLocationSecondDetals[3];
                strDetails[4] = strLocationSecondDetals[4];
                strDateSecond = strLocationSecondDetals[1] + " " + strLocationSecondDetals[2];
                break;
            case 3:
                strDetails[0] = strLocationThirdDetals[0];
                strDetails[1] = strLocationThirdDetals[1];
                strDetails[2] = strLocationThirdDetals[2];
                strDetails[3] = strLocationThirdDetals[3];
                strDetails[4] = strLocationThirdDetals[4];
                strDateThird = strLocationThirdDetals[1] + " " + strLocationThirdDetals[2];
                break;
            case 4:
                strDetails[0] = strLocationFourthDetals[0];
                strDetails[1] = strLocationFourthDetals[1];
                strDetails[2] = strLocationFourthDetals[2];
                strDetails[3] = strLocationFourthDetals[3];
                strDetails[4] = strLocationFourthDetals[4];
                strDateFourth = strLocationFourthDetals[1] + " " + strLocationFourthDetals[2];
                break;
        }
        return strDetails;
    }

    /**
     * Looks up the code for the row's current label and stores it in strCityCodeID. A row outside
     * 1 to 4 looks up the empty string and stores "Not Found".
     */
    public synchronized void SetCountrycodes(Context cnt, int row) {
        String strCustomLocation = "";
        switch (row) {
            case 1:
                strCustomLocation = strLastLocationFirst;
                break;
            case 2:
                strCustomLocation = strLastLocationSecond;
                break;
            case 3:
                strCustomLocation = strLastLocationThird;
                break;
            case 4:
                strCustomLocation = strLastLocationFourth;
                break;
        }

        strCityCodeID = GetCountryCode(strCustomLocation);
        // Each label is written back to the same field it was read from, so the four place fields
        // end up unchanged.
        switch (row) {
            case 1:
                strLastLocationFirst = strCustomLocation;
                break;
            case 2:
                strLastLocationSecond = strCustomLocation;
                break;
            case 3:
                strLastLocationThird = strCustomLocation;
                break;
            case 4:
                strLastLocationFourth = strCustomLocation;
                break;
        }
    }

    /**
     * Starts a two-step refresh for one row and returns at once; the row changes later, on a
     * Volley callback, and only if both replies arrive and parse.
     */
    public synchronized void GetTempDetails(Context cnt, final String strLocationName, final String strRow) {
        // Uri.encode escapes the comma and the space, so "Paris, France" is sent as
        // "Paris%2C%20France". With no units parameter the service reports temperatures in kelvin.
        String url = "http://api.openweathermap.org/data/2.5/weather?q=" + Uri.encode(strLocationName) + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";

        // Request the current weather as JSON
        if (jsonObjectQueue == null) {
            // Created on first use with the application context, so the queue does not keep a
            // reference to the caller's activity; every later call reuses it.
            jsonObjectQueue = Volley.newRequestQueue(cnt.getApplicationContext());
        }

        // Volley calls these listeners on the main thread, so the nested request and the UpdateDB
        // write both happen there.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                try {
                    String strLat, strLon;
                    float myTemp;
                    // This array is shared by both callbacks. The weather response fills indexes
                    // 0, 3 and 4. The time response fills indexes 1 and 2 before it hands the array
                    // to UpdateDB.
                    final String[] strMyValues = new String[5];

                    strMyValues[0] = strLocationName;
                    // The temperature is read as text and parsed; a missing "main" object or
                    // "temp" field throws JSONException, and the row is not refreshed.
                    myTemp = (Float.parseFloat(response.getJSONObject("main").getString("temp")));
                    // Kelvin to Fahrenheit
                    myTemp = ((myTemp - 273.15f) * 9 / 5 + 32);
                    // For example, 300 K gives (300 - 273.15) × 9 / 5 + 32 = 80.33, shown as
                    // "80.33". The pattern keeps two decimals and at least one integer digit, and
                    // uses the device locale's decimal separator.
                    strMyValues[3] = new DecimalFormat("####0.00").format(myTemp);
                    // The first entry's "main" field of the "weather" array, for example "Clouds",
                    // becomes slot 4.
                    strMyValues[4] = response.getJSONArray("weather").getJSONObject(0).getString("main");


                    // The coordinates are put into the second URL exactly as the first reply gave
                    // them.
                    strLat = response.getJSONObject("coord").getString("lat");
                    strLon = response.getJSONObject("coord").getString("lon");

                    // Index 2 is empty until the time response fills indexes 1 and 2.
                    strMyValues[2] = "";
                    String strTimeUrl = "http://api.geonames.org/timezoneJSON?lat=" + strLat + "&lng=" + strLon + "&username=YOUR_GEONAMES_USERNAME";

                    // The second request captures strMyValues and strRow, so the row the caller
                    // named is the row that gets written, even if other refreshes finish in
                    // between.
                    JsonObjectRequest timeObjectRequest = new JsonObjectRequest(Request.Method.GET, strTimeUrl, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A missing or unreadable "time" throws before UpdateDB runs, so
                                // the row stays unchanged. The service's "yyyy-MM-dd HH:mm" is
                                // kept as the date and time parts that GetDateTimeFormatted gives,
                                // which the minute clock reads.
                                String[] strDateTime = GetDateTimeFormatted(new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(response.getString("time"))));
                                // Slot 1 gets a date such as "Monday, Mar 05, 2018" and slot 2 a
                                // time such as "02:05 PM". If GetDateTimeFormatted cannot parse
                                // its input, both are null, and UpdateDB then marks the place as
                                // unavailable.
                                strMyValues[1] = strDateTime[0];
                                strMyValues[2] = strDateTime[1];
                                UpdateDB(strMyValues, strRow);
                            } catch (JSONException | ParseException e) {
                                // A failure here only prints the trace; the row keeps its earlier
                                // values, and isError is not set.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed time request is only logged, and the row keeps its earlier
                            // values.
                            Log.e("heloo", error.toString());
                        }
                    });
                    // The time request is queued only after the weather reply has parsed, so each
                    // successful refresh makes exactly two requests, one after the other.
                    jsonObjectQueue.add(timeObjectRequest);


                } catch (JSONException e) {
                    // A missing weather field ends the refresh here, before the time request is
                    // queued.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed weather request is only logged; no time request follows and the row is
                // unchanged.
                Log.e("heloo", error.toString());
            }
        });
        // Refreshes started close together for the same row can finish in any order; the last one
        // to reach UpdateDB wins.
        jsonObjectQueue.add(jsonObjectRequest);
    }

    /**
     * Adds a leading zero to a bare decimal, so ".5" becomes "0.5" and "-.5" becomes "-0.5"; any
     * other text comes back unchanged.
     */
    public String CheckValue(String myTemp) {

        if (myTemp.startsWith(".") || myTemp.startsWith("-.")) {
            if (myTemp.startsWith(".")) {
                myTemp = "0" + myTemp;
            } else if (myTemp.startsWith("-.")) {
                // substring(0, 1) keeps the "-", the "0" is put after it, and substring(1) adds
                // the ".5" that follows.
                myTemp = myTemp.substring(0, 1) + "0" + myTemp.substring(1);
            }
        }
        return myTemp;
    }

    /**
     * Replaces only the date and time slots of one row, plus its joined string; a null in either
     * argument, or a position outside 1 to 4, changes nothing.
     */
    public synchronized void UpdateDateTimeDB(String strDate, String strTime, int position) {
        if (strDate != null && strTime != null) {


            switch (position) {
                case 1:
                    try {
                        strLocationFirstDetals[1] = strDate;
                        strLocationFirstDetals[2] = strTime;
                        strDateFirst = strDate + " " + strTime;
                    } catch (Exception e) {
                    }
                    break;

                case 2:
                    try {
                        strLocationSecondDetals[1] = strDate;
                        strLocationSecondDetals[2] = strTime;
                        strDateSecond = strDate + " " + strTime;
                    } catch (Exception e) {
                    }
                    break;

                case 3:
                    try {
                        strLocationThirdDetals[1] = strDate;
                        strLocationThirdDetals[2] = strTime;
                        strDateThird = strDate + " " + strTime;
                    } catch (Exception e) {
                    }
                    break;

                case 4:
                    try {
                        strLocationFourthDetals[1] = strDate;
                        strLocationFourthDetals[2] = strTime;
                        strDateFourth = strDate + " " + strTime;
                    } catch (Exception e) {
                    }
                    break;
            }

        }
    }

    /**
     * Turns "dd MMM yyyy HH:mm:ss" text into the row's display pair: slot 0 in "EEEE, MMM dd,
     * yyyy" and slot 1 in "hh:mm aa", so an input at 14:05:00 gives the time "02:05 PM". Parsing
     * and formatting both use the device's default zone and locale, so the clock digits pass
     * through unchanged and month and day names follow the locale.
     */
    public synchronized String[] GetDateTimeFormatted(String strInputDate) {
        String[] strReturn = new String[2];


        // "N/A" in any case, with any surrounding spaces, gives "N/A" in both slots without any
        // parsing.
        if (strInputDate.trim().equalsIgnoreCase("N/A")) {
            strReturn[0] = "N/A";
            strReturn[1] = "N/A";
        } else {
            strInputDate = strInputDate.trim();
            DateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            Date date = null;
            try {
                // If parsing fails, both slots stay null, and callers such as the time callback
                // pass that null on to UpdateDB.
                date = formatter.parse(strInputDate);

                SimpleDateFormat df = new SimpleDateFormat("EEEE, MMM dd, yyyy");
                strReturn[0] = df.format(date);

                // The "aa" pattern gives the locale's AM/PM marker, and "hh" gives the 12-hour
                // clock from 01 to 12.
                df = new SimpleDateFormat("hh:mm aa");
                strReturn[1] = df.format(date);
            } catch (ParseException e) {
            }
        }
        return strReturn;
    }

    /**
     * Moves a joined row date string forward by one minute and returns it in the "dd MMM yyyy
     * HH:mm:ss" layout that GetDateTimeFormatted reads. The result can be fed to
     * GetDateTimeFormatted and then to UpdateDateTimeDB to tick a row's clock forward.
     */
    public synchronized String GetNextDateTimeFormatted(String strInputDate) {
        strInputDate = strInputDate.trim();
        // The input must match this layout, as the strings joined from slots 1 and 2 do once a
        // refresh or GetDefaultDateTime has filled them.
        SimpleDateFormat sdfInput = new SimpleDateFormat("EEEE, MMM dd, yyyy hh:mm aa");
        SimpleDateFormat sdfOutput = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        Date myDate = null;
        try {
            long curTime = sdfInput.parse(strInputDate).getTime();
            // Adds 60,000 ms, so "… 11:59 PM" becomes 00:00:00 on the next day, and the date rolls
            // over along with the time.
            long addTime = curTime + (1 * 60 * 1000);
            myDate = new Date(addTime);
        } catch (Exception e) {
        }
        return sdfOutput.format(myDate);
    }

    /**
     * Commits a finished refresh into one row: all five slots, the joined date string and the last
     * accepted place are written together, but only when slots 1 to 4 are all non-null and isError
     * is false.
     */
    private synchronized void UpdateDB(String strMyValues[], String strRow) {

        try {
            if (strMyValues[1] != null && strMyValues[2] != null && strMyValues[3] != null && strMyValues[4] != null) {
                // While isError is true, a complete reply is dropped without changing the row or
                // the error message.
                if (!isError) {
                    switch (Integer.parseInt(strRow)) {
                        case 1:
                            strLocationFirstDetals[0] = strMyValues[0];
                            strLocationFirstDetals[1] = strMyValues[1];
                            strLocationFirstDetals[2] = strMyValues[2];
                            strLocationFirstDetals[3] = strMyValues[3];
                            strLocationFirstDetals[4] = strMyValues[4];
                            strDateFirst = strMyValues[1] + " " + strMyValues[2].toString();
                            strSuccessfullLocationFirst = strMyValues[0];
                            break;
                        case 2:
                            strLocationSecondDetals[0] = strMyValues[0];
                            strLocationSecondDetals[1] = strMyValues[1];
                            strLocationSecondDetals[2] = strMyValues[2];
                            strLocationSecondDetals[3] = strMyValues[3];
                            strLocationSecondDetals[4] = strMyValues[4];
                            strDateSecond = strMyValues[1] + " " + strMyValues[2].toString();
                            strSuccessfullLocationSecond = strMyValues[0];


                            break;
                        case 3:
                            strLocationThirdDetals[0] = strMyValues[0];
                            strLocationThirdDetals[1] = strMyValues[1];
                            strLocationThirdDetals[2] = strMyValues[2];
                            strLocationThirdDetals[3] = strMyValues[3];
                            strLocationThirdDetals[4] = strMyValues[4];
                            strDateThird = strMyValues[1] + " " + strMyValues[2].toString();
                            strSuccessfullLocationThird = strMyValues[0];
                            break;
                        case 4:
                            strLocationFourthDetals[0] = strMyValues[0];
                            strLocationFourthDetals[1] = strMyValues[1];
                            strLocationFourthDetals[2] = strMyValues[2];
                            strLocationFourthDetals[3] = strMyValues[3];
                            strLocationFourthDetals[4] = strMyValues[4];
                            strDateFourth = strMyValues[1] + " " + strMyValues[2].toString();
                            strSuccessfullLocationFourth = strMyValues[0];
                            break;
                    }
                }
            } else {
                // An incomplete reply sets the shared error flag and message and leaves the row as
                // it was; slot 0 always holds the requested place name, so the message names it.
                isError = true;
                strErrorMessage = "Currently details are not available for " + strMyValues[0] + ". Please try later.";
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps Calendar.AM_PM to "AM" or "PM"; any other value gives an empty string.
     */
    private String GetAMPM(int input) {
        switch (input) {
            case Calendar.AM:
                return "AM";
            case Calendar.PM:
                return "PM";
            default:
                return "";
        }
    }


    /**
     * Maps Calendar.DAY_OF_WEEK, where SUNDAY is 1 and SATURDAY is 7, to an English day name; any
     * other value gives an empty string.
     */
    private String GetDay(int input) {
        switch (input) {
            case Calendar.SUNDAY:
                return "Sunday";
            case Calendar.MONDAY:
                return "Monday";
            case Calendar.TUESDAY:
                return "Tuesday";
            case Calendar.WEDNESDAY:
                return "Wednesday";
            case Calendar.THURSDAY:
                return "Thursday";
            case Calendar.FRIDAY:
                return "Friday";
            case Calendar.SATURDAY:
                return "Saturday";
            default:
                return "";
        }
    }


    /**
     * Maps the zero-based Calendar.MONTH, where JANUARY is 0, to a three-letter English
     * abbreviation.
     */
    private String GetMonth(int intMonth) {
        String returnMonth = "";
        // A value outside 0 to 11 matches no case and leaves the empty string.
        switch (intMonth) {
            case Calendar.JANUARY:
                returnMonth = "Jan";
                break;
            case Calendar.FEBRUARY:
                returnMonth = "Feb";
                break;
            case Calendar.MARCH:
                returnMonth = "Mar";
                break;
            case Calendar.APRIL:
                returnMonth = "Apr";
                break;
            case Calendar.MAY:
                returnMonth = "May";
                break;
            case Calendar.JUNE:
                returnMonth = "Jun";
                break;
            case Calendar.JULY:
                returnMonth = "Jul";
                break;
            case Calendar.AUGUST:
                returnMonth = "Aug";
                break;
            case Calendar.SEPTEMBER:
                returnMonth = "Sep";
                break;
            case Calendar.OCTOBER:
                returnMonth = "Oct";
                break;
            case Calendar.NOVEMBER:
                returnMonth = "Nov";
                break;
            case Calendar.DECEMBER:
                returnMonth = "Dec";
                break;
        }
        return returnMonth;
    }




}
