/*
 * Holds app-wide static state that screens read and write instead of passing it to each other:
 * lists of parsed jsonData and Model_images items, the currently selected video's id, URLs, name
 * and sizes, export and activity flags, and cached image sizes. Nothing here resets these fields,
 * so a value stays until some caller overwrites it. The helper methods are stateless. They derive
 * file base names, build and create the app's storage directory, read screen size and density,
 * check the external-read permission, and turn byte counts into a plain number in the unit that
 * fits.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.ModelImages;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Model_images;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Utils {

    public static ArrayList<String> strarr_language1 = new ArrayList<>();
    public static HashMap<String, ArrayList<Model_images>> musicpathlist = new HashMap<String, ArrayList<Model_images>>();
    public static ArrayList<String> keyList = new ArrayList<>();
    public static ArrayList<jsonData> video_status = new ArrayList<>();

    public static ArrayList<jsonData> dataItemVideos_data = new ArrayList<>();
    public static ArrayList<jsonData> dataItemVideos_data_temp = new ArrayList<>();
    public static ArrayList<Model_images> al_audios = new ArrayList<>();
    public static ArrayList<Model_images> al_audios_temp = new ArrayList<>();


    public static ArrayList<jsonData> strarr_language3 = new ArrayList<>();
    /**
     * The preferences object and its editor are shared statically and never set here, so callers
     * must assign them before use, presumably from the file named by Pref_NAME.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String Pref_NAME = "ymate_Pref";
    public static boolean guestuser = true;

    public static boolean isConnected = false;
    public static boolean isConnected_down = false;
    public static GoogleApiClient mGoogleApiClient;
    public static int search_resultcat = 0;
    public static int search_resultVid = 0;
    public static int countinc = 30;
    public static int tempCount = 0;

    public static String shrd_email;
    public static int shrd_userid;
    public static String shrd_name;
    public static String shrd_profile_img;
    public static String shrd_AppVersion;


    public static int videoId = 0;
    public static int videoId_pos = 0;
    public static String videoUrl = "";
    public static String videoUrl_old = "";
    public static String videoUrl_output = "";
    public static String videoName = "";
    public static String videoThumb = "";
    public static String videoAssert = "";
    public static String videoAssert_python = "";
    public static long videoAssert_size = 0;
    /**
     * Like and favourite states are kept as the strings "false" and "true" rather than booleans,
     * so comparisons must use the string form.
     */
    public static String videoIsLike = "false";
    public static String videoIsFav = "false";
    public static int ActivityNo = 0;
    public static int ActivitySearch = 0;

    public static int ActivityLoginFrom = 0;

    public static int ActRunning = 0;


    public static ArrayList<jsonData> home_frg_finalarr = new ArrayList<>();
    public static ArrayList<jsonData> home_frgfav_finalarr = new ArrayList<>();
    public static ArrayList<jsonData> home_frgfavsearch_finalarr = new ArrayList<>();

    public static int tab_title_id = 0;
    public static String tab_title_name = "1";
    public static String tab_title_serchname = "1";

    public static String pythonFilePath = "";
    public static String video_audio_path = "";
    public static String video_audio_url_path = "";

    public static int videoFileAssertSize = 0;

    public static ArrayList<ModelImages> imageArray_Temp = new ArrayList();
    public static ArrayList<ModelImages> imageArray = new ArrayList();
    public static int newWidth = 0;
    public static int newHeight = 0;
    public static int newWidth_img = 0;
    public static int newHeight_img = 0;
    public static int Width_imgX = 0;
    public static int Height_imgY = 0;



    public static int mdeviceHeight = 0;
    public static int mdeviceWidth = 0;
    public static float value = 0f;
    public static boolean isExport = false;
    public static boolean is_click = false;
    public static boolean isCustVideoExport = false;
    public static boolean isCustVideoExport_done = false;
    public static boolean isVideoCreating = false;
    /**
     * Starts at -1, which no list index can equal, so it matches no row until a caller sets it.
     */
    public static int isUserLikePos = -1;

    public static int Img_pos =0;
    public static int img_chooseOldIndex_next = 0;
    public static int densityDpi =0;

    public static String Activity_Name ="";
    public static String Activity_Name_sort ="";
    public static String Activity_play_like_fav ="";
    public static String Activity_play_like_fav_main ="";
    public static String Activity_play_like_fav_online ="";

    public static int Activity_refresh =0;



    /**
     * Cuts at the last dot only, so "clip.final.mp4" gives "clip.final", "readme" comes back
     * unchanged and ".hidden" gives an empty string. A null name throws NullPointerException.
     */
    public static String getBaseName(String fileName) {
        int index = fileName.lastIndexOf('.');
        if (index == -1) {
            return fileName;
        } else {
            return fileName.substring(0, index);
        }
    }

    /**
     * Builds the app's files directory plus the root_directory string resource. mkdir creates only
     * that last level, which is enough because getFilesDir already exists. The mkdir result is
     * ignored. The trailing separator lets callers append a file name directly.
     */
    public static String getDataDirectoryPath(Activity mContext) {

        File f = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + mContext.getResources().getString(R.string.root_directory));
        if (!f.exists()) {
            f.mkdir();
        }
        return f.getAbsolutePath() + File.separator;
    }

    /**
     * Resolves to exactly the same internal directory as getDataDirectoryPath, so files from both
     * helpers end up together.
     */
    public static String getDownloadDirectoryPath(Activity mContext) {

        File f = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + mContext.getResources().getString(R.string.root_directory));
        if (!f.exists()) {
            f.mkdir();
        }
        return f.getAbsolutePath() + File.separator;
    }

    /**
     * Uses the external storage root instead of internal storage. Like the other two helpers, it
     * makes one directory level and returns the path even if mkdir failed.
     */
    public static String getVideoDownloadDirectoryPath(Activity mContext) {

        File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + mContext.getResources().getString(R.string.root_directory));
        if (!f.exists()) {
            f.mkdir();
        }

        return f.getAbsolutePath() + File.separator;
    }

    /**
     * Gets the window service through the Facebook SDK's application context, so no Activity is
     * needed, but the SDK must already be initialized.
     */
    public static int deviceWidthSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) FacebookSdk.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    public static int deviceHeightSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) FacebookSdk.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * Below Android M it returns false without asking the system, so callers treat the permission
     * as not granted on those versions.
     */
    public static boolean checkPermissionForReadExtertalStorage(Activity mContext) {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }

        return false;
    }

    /**
     * The divisor is densityDpi over 160. At 480 dpi it is 3.0, so 300 px gives 100 dp, with any
     * fraction dropped by the int cast.
     */
    public static int convertPixelsToDp(int px,Context context){
        float dpi = context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int)(px/dpi);

    }
    /**
     * Uses the system display density rather than the context's resources. For example, 10 dp at
     * density 2.75 gives 27.5, which the cast truncates to 27.
     */
    public static int dpToPixels(double dp){
        Resources r = FacebookSdk.getApplicationContext().getResources();
        double px = dp * (Resources.getSystem().getDisplayMetrics().density);
        return (int)px;
    }

    /**
     * Returns only the number, not the unit, so the caller cannot tell KB from MB or GB. For
     * example, 1,572,864 bytes is under 1024³, so it is divided by 1024², formatted as "1.50" and
     * parsed back to 1.5. Anything under 1 MiB, including 0, is given in KB.
     */
    public static float getStringSizeLengthFile(long length) {

        // The number is formatted with a point whatever the device's locale, so that parseFloat reads it.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

        // Each unit is the previous one times 1024, and every value is a power of two, so float
        // holds them exactly.
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (length < sizeMb) {
            return Float.parseFloat(df.format(length / sizeKb));
        } else if (length < sizeGb) {
            return Float.parseFloat(df.format(length / sizeMb));
        } else if (length < sizeTerra) {
            return Float.parseFloat(df.format(length / sizeGb));
        }
         // Lengths of one tebibyte or more skip every branch and return the constant 1024 rather
         // than a scaled size.
         return sizeKb;
    }




    /**
     * Arrays.asList gives a fixed-size list of the twelve gradient drawables, so add or remove
     * throws UnsupportedOperationException, although set still works.
     */
    public static final List<Integer> cat_gradient = Arrays.asList(R.drawable.grad1, R.drawable.grad2, R.drawable.grad3,
            R.drawable.grad4, R.drawable.grad5, R.drawable.grad6, R.drawable.grad7, R.drawable.grad8, R.drawable.grad9,
            R.drawable.grad10, R.drawable.grad11, R.drawable.grad12);

    /**
     * Static Context and Activity references that are never assigned here. Whatever a caller
     * stores stays reachable until it is replaced.
     */
    public static Context context;
    public static Activity activity;
    public static Activity fa;


}
