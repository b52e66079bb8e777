/*
 * Each initAppSetN method calls select with its own number, so the last one called decides the
 * active app-key set. select stores that number in the static activeSet field and also saves it
 * under the key "set" in the private preferences file "app_key_set". Nothing is checked or merged:
 * calling initAppSet3 and then initAppSet12 leaves 12 in both places. The methods take only the
 * numbers shown, and each needs a non-null Context because select reads preferences through it.
 */
package com.bravarex.wallet.utils;

import android.content.Context;

// Per-brand third-party app-key sets: initAppSetN makes set N the active one (kept in prefs "app_key_set").
// The key values themselves are not part of this code base.
public class AppkeyUtils {
    /**
     * This is the in-memory copy of the chosen set number. It holds 0 until one of the initAppSetN
     * methods runs.
     */
    static int activeSet;

    public static void initAppSet1(Context context) {
        select(context, 1);
    }

    public static void initAppSet2(Context context) {
        select(context, 2);
    }

    public static void initAppSet3(Context context) {
        select(context, 3);
    }

    public static void initAppSet4(Context context) {
        select(context, 4);
    }

    public static void initAppSet5(Context context) {
        select(context, 5);
    }

    public static void initAppSet7(Context context) {
        select(context, 7);
    }

    public static void initAppSet8(Context context) {
        select(context, 8);
    }

    public static void initAppSet9(Context context) {
        select(context, 9);
    }

    public static void initAppSet10(Context context) {
        select(context, 10);
    }

    public static void initAppSet11(Context context) {
        select(context, 11);
    }

    public static void initAppSet12(Context context) {
        select(context, 12);
    }

    public static void initAppSet13(Context context) {
        select(context, 13);
    }

    public static void initAppSet14(Context context) {
        select(context, 14);
    }

    public static void initAppSet15(Context context) {
        select(context, 15);
    }

    public static void initAppSet16(Context context) {
        select(context, 16);
    }

    public static void initAppSet17(Context context) {
        select(context, 17);
    }

    public static void initAppSet19(Context context) {
        select(context, 19);
    }

    public static void initAppSet20(Context context) {
        select(context, 20);
    }

    public static void initAppSet21(Context context) {
        select(context, 21);
    }

    public static void initAppSet22(Context context) {
        select(context, 22);
    }

    public static void initAppSet23(Context context) {
        select(context, 23);
    }

    public static void initAppSet24(Context context) {
        select(context, 24);
    }

    public static void initAppSet25(Context context) {
        select(context, 25);
    }

    public static void initAppSet26(Context context) {
        select(context, 26);
    }

    public static void initAppSet27(Context context) {
        select(context, 27);
    }

    public static void initAppSet28(Context context) {
        select(context, 28);
    }

    public static void initAppSet29(Context context) {
        select(context, 29);
    }

    public static void initAppSet30(Context context) {
        select(context, 30);
    }

    public static void initAppSet31(Context context) {
        select(context, 31);
    }

    public static void initAppSet32(Context context) {
        select(context, 32);
    }

    public static void initAppSet33(Context context) {
        select(context, 33);
    }

    public static void initAppSet34(Context context) {
        select(context, 34);
    }

    /**
     * All the public entry points share this single writer, so the field and the preference always
     * receive the same number.
     */
    private static void select(Context context, int set) {
        // The field is set before the preference write, so readers in this process see the new set
        // at once.
        activeSet = set;
        // apply() writes the value to disk in the background and returns at once, so a crash right
        // after this call may lose the saved value while the field already holds it.
        context.getSharedPreferences("app_key_set", Context.MODE_PRIVATE).edit().putInt("set", set).apply();
    }
}
