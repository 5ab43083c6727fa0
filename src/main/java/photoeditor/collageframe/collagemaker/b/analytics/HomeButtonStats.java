/*
 * Keeps five persistent press counters, one per home feature, as ints in the private
 * "sp_home_button" preferences file, each under its own key. Each increment method reads the
 * current count through its matching getter, writes that value plus one, and commits
 * synchronously, so the new value is on disk when the call returns. The getters catch any failure,
 * print its stack trace and report 0.
 */
package photoeditor.collageframe.collagemaker.b.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class HomeButtonStats {

    /**
     * Example: a stored 4 is read back, 5 is put, and commit() blocks until it is written. On a
     * first call the key is absent and the getter's default gives 0, so 1 is stored. Errors raised
     * while opening the preferences are not caught here, unlike in the getter.
     */
    public static void incrementCollageCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sp_key_collage", getCollageCount(context) + 1);
        editor.commit();
    }

    public static int getCollageCount(Context context) {
        // Starts at 0, so a missing key and any caught error both yield 0. That includes a
        // ClassCastException from a non-int value stored under the key.
        int n = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
            n = sp.getInt("sp_key_collage", 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return n;
    }

    /**
     * Same read, add one, commit sequence as the collage counter, under "sp_key_scrapbook".
     */
    public static void incrementScrapbookCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sp_key_scrapbook", getScrapbookCount(context) + 1);
        editor.commit();
    }

    public static int getScrapbookCount(Context context) {
        int n = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
            n = sp.getInt("sp_key_scrapbook", 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return n;
    }

    public static void incrementSingleCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sp_key_single", getSingleCount(context) + 1);
        editor.commit();
    }

    public static int getSingleCount(Context context) {
        int n = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
            n = sp.getInt("sp_key_single", 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return n;
    }

    public static void incrementMagazineCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sp_key_magazine", getMagazineCount(context) + 1);
        editor.commit();
    }

    public static int getMagazineCount(Context context) {
        int n = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
            n = sp.getInt("sp_key_magazine", 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return n;
    }

    public static void incrementPipCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sp_key_pip", getPipCount(context) + 1);
        editor.commit();
    }

    public static int getPipCount(Context context) {
        int n = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_home_button", Context.MODE_PRIVATE);
            n = sp.getInt("sp_key_pip", 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return n;
    }
}
