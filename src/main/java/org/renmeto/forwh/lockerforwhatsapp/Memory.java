/*
 * Wraps the app's persistent state in static SharedPreferences accessors over two private files.
 * SETTINGS holds the lock flag, lock type, PIN, pattern, delay, a save flag, a "ui" string and a
 * last-lock time. CONTACT_LIST holds the chat list and the locked-name list as Gson JSON. Every
 * setter uses commit(), which writes to disk before returning. Getters fall back to 0, false, -1
 * or "" for settings and to an empty list when no JSON is stored.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Memory {

    /**
     * Preference file and key names. CONTACT_LIST serves both as a file name and as the chat
     * list's key inside that file.
     */
    public static String SETTINGS = "SETTINGS";
    public static String CONTACT_LIST = "CONTACT_LIST";
    public static String CONTACT_LIST_LOCKED = "CONTACT_LIST_LOCKED";
    public static String AS = "AS";
    public static String key_as = "key_as";


    public static String key_lock_whatsapp = "key_lock_whatsapp";
    public static String key_lock_type = "key_lock_type";
    public static String key_pin = "key_pin";
    public static String key_pattern = "key_pattern";
    public static String key_delay = "key_delay";

    public static void setDelay(Context context, int delay) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putInt(key_delay, delay).commit();
    }

    public static int getDelay(Context context) {
        // Returns 0 when no delay has been stored.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt(key_delay, 0);
    }


    public static void setLockWhatsApp(Context context, boolean set) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putBoolean(key_lock_whatsapp, set).commit();
    }

    public static boolean isWhatsAppLock(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(key_lock_whatsapp, false);
    }

    public static void setSave(Context context, boolean set) {
        // The save flag lives under the literal key "s" rather than a named constant.
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putBoolean("s", set).commit();
    }

    public static boolean isSave(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean("s", false);
    }

    public static void setLockType(Context context, int type) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putInt(key_lock_type, type).commit();
    }

    public static Integer getLockType(Context context) {
        // Returns -1 when no lock type is chosen; NavigatorActivity routes on that value.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt(key_lock_type, -1);
    }

    public static void setPattern(Context context, String pattern) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString(key_pattern, pattern).commit();
    }

    public static String getPattern(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key_pattern,"");
    }

    public static void setPIN(Context context, String pin) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString(key_pin, pin).commit();
    }

    public static String getPIN(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key_pin,"");
    }


    public static void saveContactList(Context context, ArrayList<Chat> arrayList) {
        // Gson serializes each Chat from its fields, including id and isLock.
        context.getSharedPreferences(CONTACT_LIST, Context.MODE_PRIVATE).edit().putString(CONTACT_LIST, new Gson().toJson(arrayList)).commit();
    }

    public static ArrayList<Chat> getContactList(Context context) {
        // The TypeToken keeps the ArrayList<Chat> element type at runtime, so Gson builds Chat
        // objects instead of generic maps.
        Type type = new TypeToken<ArrayList<Chat>>() {
        }.getType();

        String json = context.getSharedPreferences(CONTACT_LIST, Context.MODE_PRIVATE).getString(CONTACT_LIST, null);
        if (json != null) {
            return new Gson().fromJson(json, type);
        } else {
            return new ArrayList<>();
        }
    }



    /**
     * Stored in the CONTACT_LIST file under its own key, beside the chat list without overwriting
     * it.
     */
    public static void saveContactListLocked(Context context, ArrayList<String> arrayList) {
        context.getSharedPreferences(CONTACT_LIST, Context.MODE_PRIVATE).edit().putString(CONTACT_LIST_LOCKED, new Gson().toJson(arrayList)).commit();
    }

    /**
     * Each call parses afresh and returns a new list, so callers can change it freely until they
     * save it back.
     */
    public static ArrayList<String> getContactListLocked(Context context) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();

        String json = context.getSharedPreferences(CONTACT_LIST, Context.MODE_PRIVATE).getString(CONTACT_LIST_LOCKED, null);
        if (json != null) {
            return new Gson().fromJson(json, type);
        } else {
            return new ArrayList<>();
        }
    }

    public static String getUI(Context context) {
        // Reads the "ui" string, "" when unset.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString("ui", "");
    }

    public static void setUI(Context context, String homePackage) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString("ui", homePackage).commit();
    }


    public static long getLastLock(Context context) {
        // The last-lock time is kept under key_as, 0 when never set.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getLong(key_as, 0);
    }

    public static void setLastLock(Context context, long time) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putLong(key_as, time).commit();
    }


}
