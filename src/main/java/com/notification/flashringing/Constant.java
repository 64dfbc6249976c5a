/*
 * Holds constants that are shared across the app: ad identifiers, action-type tags,
 * SharedPreferences key names, and the flash styles. The nested interfaces only group the
 * constants. Their fields are implicitly public static final, so callers read them as
 * Constant.SHAREDPREF.TIMESTART and so on.
 */
package com.notification.flashringing;

public class Constant {
    public static final String ID_AD_FULL = "YOUR_FULLSCREEN_AD_UNIT_ID";
    public static final String ID_AD_BANNER = "YOUR_BANNER_AD_UNIT_ID";
    public static final String ID_APP = "YOUR_ADMOB_APP_ID";

    public interface VAR {
        /**
         * The four action-type values are distinct strings, so they can tell apart the flash
         * service, SMS, incoming-call and notification triggers.
         */
        String ACTIONTYPE_FLASHSERVICE = "ahihi";
        String ACTIONTYPE_SMS = "cct";
        String ACTIONTYPE_INCOMINGCALL = "dkm";
        String ACTIONTYPE_NOTIFICATION = "vkl";

        /**
         * Has the same value as SHAREDPREF.DATANAME.
         */
        String DATANAME = "flash";

    }

    /**
     * Key names for the values that SharedprefManager stores. Renaming a key loses the values
     * already saved under the old name.
     */
    public interface SHAREDPREF {
        String DATANAME = "flash";
        String FIRST_GO_APP = "first_go_app";
        String ENGYNER = "engyner";
        String TIMESTART = "timestart";
        String TIMEEND = "timeend";
        String ENABLEWHENSCREENON = "enablewhenscreenon";
        String SHAKETOSTOP = "shaketostop";
        String ANBINCOMING = "anbincoming";
        String ANBFLASHINSMS = "anbflashinsms";
        String BATTERYSTOP = "batterystop";
        String ACTIVENOTIFICATION = "activenotification";
        String ADS = "ads";
        String SMS_STYLE = "smsstyle";
        String FLASHTYPE = "flashtype";
        String NOTI_STYLE = "notistyle";
        String SOUNDSTATE = "soundstate";
        String SLIENTSTATE = "slientstate";
        String VIBRASTATE = "vibrastate";
        String TIME_SMS = "timesms";
        String TIME_INCOMINGCALL = "timeincomingcall";
        String TIME_NOTIFI = "timenotifi";

    }

    public interface FLASHSTYLE {
        /**
         * Parallel to styler: stylename[i] labels styler[i]. Each array has eight entries, and
         * FlashAdapter shows these names numbered from 1.
         */
        String[] stylename = {"Brisk", "Waltz", "Tick Tock",
                "Chirps", "Focus", "Charming", "Dew drops", "Temple"};
        /**
         * AppUltils.startFlash plays each pattern one character per 10 ms: '0' turns the torch on
         * and any other character turns it off. For example, "0011" gives about 20 ms of light,
         * then 20 ms of dark.
         */
        String styler[] = {"011111101111110111111011111101111110111111011111101",
                "011111111111110111111111111101111111111111011111101",
                "00001111111111000011111111110000111111111100001111111111",
                "011101111111111111111111111111110111011111111111111",
                "000000000000001111111111111111111001111110011111111",
                "01111111111111111101111111110111111011101110111011011111",
                "011011011011011011011011011011011011011011011011011011011011",
                "000111111111100011111111110001111111111011111111110111111111101111111111"};
    }



}
