/*
 * Static helpers for a calculator app. They save and restore calculator state in private files:
 * one default file, or one file per timestamp in a history folder. Both directions use the same
 * binary layout, so save and load must change together. Other helpers read device, locale,
 * keyboard, fold-screen and network facts, store the network-consent and voice-announcement
 * settings, and build the network-permission dialog. Several facts are cached in static fields by
 * the init methods (initFoldableDeviceFull, initWindowMode, initLanguage,
 * initVoiceAnnouncementsToggle). Until those run, the matching getters return their false
 * defaults.
 */
package com.hihonor.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.os.SystemPropertiesEx;
import convert.ConvertUtil;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class Util {
    public static final String EMPTY_STRING = "";

    /**
     * Device-protected preferences file shared by isAgreeGlobalNetwork and setAgreeGlobalNetwork,
     * which both open it through createDeviceProtectedStorageContext.
     */
    public static final String SP_NAME = "device_prefs";

    public static final String SP_KEY_CONVERT_MEASUREMENT = "convertMeasurement";

    public static final String SP_KEY_EXCHANGE_RATE_UPDATE_TIME = "exchangeRateUpdateTime";

    public static final String SP_KEY_IS_PERCENT_VALUE_TYPE = "is_percent_value_type";

    public static final String CALCULATOR_TYPE = "calculator_type";

    /**
     * Subfolder of the app's files directory that holds one history file per timestamp; save
     * creates it on demand, while load, isFileExists and deleteFile return early when it is
     * absent.
     */
    public static final String FOLDERS_NAME = "history";

    public static final String LANGUAGE_EN = "en";

    public static final String LANGUAGE_ZH = "zh";

    private static final String TAG = "Util";

    private static final int SCM_KEYBOARD_PID = 4096;

    private static final int SCMR_KEYBOARD_VID = 4817;

    private static final int KIHITECH_KEYBOARD_VID = 1455;

    private static final int CMR_KEYBOARD_PID = 4817;

    private static final int SCMR_KEYBOARD_PID = 4266;

    /**
     * Default state file, opened with openFileInput and openFileOutput whenever save or load is
     * given an empty time string instead of a history timestamp.
     */
    private static final String FILE_NAME = "calculator.data";

    /**
     * Display-mode value that both isFullScreen and initFoldableDeviceFull compare against the
     * mode read from the fold-screen manager.
     */
    private static final int DISPLAY_MODE_FULL = 1;

    /**
     * The value InputStream.read returns at end of stream; load's read loop stops on it.
     */
    private static final int END_OF_FILE = -1;

    /**
     * Android API level 34; isBlurEnable requires the running SDK to be at least this level as
     * well as the device blur switch being on.
     */
    private static final int UPSIDE_DOWN_CAKE = 34;

    /**
     * True when the vendor SDK level is 26 or higher, the same threshold initFoldableDeviceFull
     * checks before doing any reflection.
     */
    public static final boolean IS_MAGICUI_4_0 = Build.VERSION.MAGIC_SDK_INT >= 26;

    /**
     * The "NULL" default makes a missing ro.product.custom property count as false instead of
     * throwing on a null string.
     */
    public static final boolean IS_DOCOMO = SystemPropertiesEx.get("ro.product.custom",
        "NULL").contains("docomo");

    /**
     * Boolean key inside the SP_NAME preferences; absent means not agreed, because the reader
     * defaults it to false.
     */
    private static final String SP_KEY_IS_AGREE_GLOBAL_NETWORK = "isAgreeGlobalNetwork";

    /**
     * True only when the msc.config.optb property is exactly "156"; a missing property falls back
     * to "0" and gives false. It also seeds the default of mIsPercentValueType.
     */
    public static final boolean IS_CHINA_AREA =
        "156".equals(SystemPropertiesEx.get("msc.config.optb", "0"));

    /**
     * calc_mmi state: on true, off false
     */
    private static final boolean IS_CALCMMISTATEON =
        SystemPropertiesEx.getBoolean("ro.config.calc_mmi_state", false);

    private static final char STRING_POINT = '.';

    private static final int POW = 10;

    /**
     * Cached result of initFoldableDeviceFull; stays false until that method runs on a new enough
     * SDK and is not refreshed by later fold changes unless it is called again.
     */
    private static Boolean foldableDeviceAndFull = false;

    /**
     * Only ever set to true, by initFoldableDeviceFull; nothing here resets it, so once true it
     * stays true for the life of the process.
     */
    private static Boolean deviceFoldable = false;

    /**
     * Set together with IS_Burmese_Z by initLanguage; isBurmese picks between the two based on its
     * number-system argument.
     */
    private static Boolean IS_Burmese_U = false;

    private static Boolean IS_Burmese_Z = false;

    /**
     * Written by initWindowMode from the activity's window mode; read back through isSplitScreen.
     */
    private static Boolean IS_SplitScreen = false;

    private static Boolean IS_Burmese_LATN = false;

    /**
     * Filled by initFoldableDeviceFull from the reflected isVerticalInwardFoldDevice call; when
     * true it forces foldableDeviceAndFull to false.
     */
    private static boolean isVerticalInwardFold = false;

    private static final boolean DEFAULT_VOICE_ANNOUNCEMENTS_TOGGLE = false;

    /**
     * In-memory copy of the voice-announcement setting. initVoiceAnnouncementsToggle loads it from
     * preferences; the save and get preference methods touch only the preferences, so callers must
     * keep the two in step.
     */
    private static boolean mIsVoiceAnnouncementsToggleOn = DEFAULT_VOICE_ANNOUNCEMENTS_TOGGLE;

    public static final String VOICE_ANNOUNCEMENTS_TOGGLE_TYPE =
        "voice_Announcements_toggle_type";

    public static final String VOICE_ANNOUNCEMENTS_PREFS = "voice_Announcements_prefs";

    /**
     * Lazily created handle to the device-protected VOICE_ANNOUNCEMENTS_PREFS file, shared by the
     * three voice-toggle preference methods.
     */
    private static SharedPreferences mVoiceAnnouncementsTogglePreference;

    /**
     * Parallel tables: product id at index i pairs with vendor id at the same index in
     * KEYBOARD_VENDOR_IDS, and isExclusiveKeyboard matches only on a full pair. Keep both arrays
     * the same length, or that method rejects every device.
     */
    private static final int[] KEYBOARD_PRODUCT_IDS =
        new int[]{CMR_KEYBOARD_PID, SCM_KEYBOARD_PID, SCMR_KEYBOARD_PID, SCM_KEYBOARD_PID,
            SCMR_KEYBOARD_PID};

    private static final int[] KEYBOARD_VENDOR_IDS =
        new int[]{KIHITECH_KEYBOARD_VID, KIHITECH_KEYBOARD_VID, SCMR_KEYBOARD_VID, SCMR_KEYBOARD_VID,
            KIHITECH_KEYBOARD_VID};

    /**
     * Defaults to IS_CHINA_AREA and is replaced only by setPercentCalculateType.
     */
    private static boolean mIsPercentValueType = IS_CHINA_AREA;

    /**
     * Reads the live configuration on each call, so it follows rotation; a null context logs and
     * reports portrait (false), as do square or undefined orientations.
     */
    public static boolean isLandScreen(Context context) {
        if (context == null) {
            AppLog.error(TAG, "isLandScreen context is null");
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns the empty string for a null context, an empty package name, a missing PackageManager
     * or an uninstalled package; an installed package with no versionName yields null instead.
     */
    public static String getAppVersionName(Context context, String pkName) {
        String name = "";
        if(context == null || TextUtils.isEmpty(pkName)){
            return name;
        }
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return name;
        }
        try {
            PackageInfo info = manager.getPackageInfo(pkName, 0);
            name = info.versionName;
            AppLog.info(TAG, "get apName:" + pkName + " version name:" + name);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.warn(TAG,  "NameNotFoundException happen when get version name of "  + pkName);
        }
        return name;
    }

    public static boolean languageIsZh(Context context) {
        // Compares only the language code, so any region or script of Chinese matches; for example
        // a zh-TW locale gives "zh" and returns true.
        return LANGUAGE_ZH.equals(getCurrentLanguage(context));
    }

    public static boolean languageIsEn(Context context) {
        return LANGUAGE_EN.equals(getCurrentLanguage(context));
    }

    public static boolean languageIsZhOrEn(Context context) {
        return languageIsZh(context) || languageIsEn(context);
    }

    /**
     * Takes the first locale of the resources configuration and returns just its language part; a
     * null context throws, and the languageIsZh/En helpers inherit that.
     */
    public static String getCurrentLanguage(Context context) {
        LocaleList localeList = context.getResources().getConfiguration().getLocales();
        return localeList.get(0).getLanguage();
    }

    /**
     * "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
     * AccessibilityManager.isEnabled is true when any accessibility service is running, not only a
     * screen reader. A null context or an unexpected service object gives false.
     */
    public static boolean isScreenReaderOn(Context context) {
        if (context == null) {
            return false;
        }
        Object service = context.getSystemService("accessibility");
        if (service instanceof AccessibilityManager) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) service;
            return accessibilityManager.isEnabled();
        }
        return false;
    }

    /**
     * Call with IMPORTANT_FOR_ACCESSIBILITY_NO to hide every descendant of parent except
     * targetView from accessibility, then with IMPORTANT_FOR_ACCESSIBILITY_YES to undo it. Each
     * child's original setting is kept in its View tag between the two calls. Any other flag value
     * changes nothing and only recurses.
     */
    public static void setTalkbackFocusOnlyInTarget(
        ViewGroup parent, View targetView, int importantFlag) {
        if (parent == null || targetView == null) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }

            // 跳过目标View
            if (child.getId() == targetView.getId()) {
                continue;
            }

            // 保存原始importantForAccessibilityFlag属性
            if (importantFlag == View.IMPORTANT_FOR_ACCESSIBILITY_NO) {
                // The original value is stored only when the tag is empty, so a second hiding pass
                // does not overwrite it with NO.
                if (child.getTag() == null) {
                    child.setTag(child.getImportantForAccessibility());
                }
                // 设置为不可被TalkBack识别
                child.setImportantForAccessibility(importantFlag);
            }

            //还原原始属性
            if (importantFlag == View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
                // Only an Integer tag is treated as a stored value. Clearing it afterwards lets a
                // later hiding pass record a fresh original.
                Object tag = child.getTag();
                if(tag instanceof Integer) {
                    child.setImportantForAccessibility((Integer) tag);
                    child.setTag(null);
                }
            }

            // 递归处理子容器
            if (child instanceof ViewGroup) {
                setTalkbackFocusOnlyInTarget((ViewGroup) child, targetView, importantFlag);
            }
        }
    }

    /**
     * Rounds to the nearest pixel; for example 10dp at density 2.75 is 27.5, which rounds to 28. A
     * null context logs and returns 0.
     */
    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            AppLog.error(TAG, "dpToPx:context is null.");
            return 0;
        }
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * delete a saved history file
     *
     * @param context the context instance
     * @param folders folder name
     * @param time    file name
     */
    public static void deleteFile(Context context, String folders, String time) {
        if (context == null || folders == null || time == null) {
            AppLog.error(Util.TAG, "deleteFile::context or name or time is null.");
            return;
        }
        File uiFolders = new File(context.getFilesDir(), folders);
        if (!uiFolders.exists()) {
            AppLog.error(Util.TAG, "deleteFile::folders is not exists.");
            return;
        }

        File file = new File(uiFolders.getPath(), time);
        if (!file.exists()) {
            AppLog.error(Util.TAG, "deleteFile::file is not exists.");
        }
        deleteFileOrFolders(file);
    }

    /**
     * Depth-first delete: File.delete cannot remove a non-empty directory, so children go first. A
     * null listFiles result, which means the directory could not be listed, falls through to a
     * direct delete. Every delete result is ignored.
     */
    private static void deleteFileOrFolders(File fileOrFolders) {
        if (fileOrFolders == null) {
            AppLog.error(Util.TAG, "deleteFileOrFolders::fileOrFolders is null.");
            return;
        }

        if (fileOrFolders.isDirectory()) {
            File[] childFiles = fileOrFolders.listFiles();
            if (childFiles == null) {
                fileOrFolders.delete();
                return;
            }
            for (File childFile : childFiles) {
                deleteFileOrFolders(childFile);
            }
        }
        fileOrFolders.delete();
    }

    /**
     * delete a folder of saved history
     *
     * @param context the context instance
     * @param folders folders name
     */
    public static void deleteFolders(Context context, String folders) {
        if (context == null || folders == null) {
            AppLog.error(Util.TAG, "deleteFolders::context or name is null.");
            return;
        }
        File uiFolders = new File(context.getFilesDir(), folders);
        if (!uiFolders.exists()) {
            AppLog.error(Util.TAG, "deleteFileOrFolders::folders is not exists.");
            return;
        }
        deleteFileOrFolders(uiFolders);
    }

    /**
     * load data from file
     *
     * @param context the context instance
     * @param time timestamp
     * @return bundle stored data
     */
    public static Bundle load(Context context, String time) {
        Bundle bundle = new Bundle();
        if (context == null || time == null) {
            AppLog.error(Util.TAG, "load::context or time is null");
            return bundle;
        }
        DataInputStream dis = null;
        try {
            AppLog.info(Util.TAG, "load::time:" + time);
            if ("".equals(time)) {
                dis = new DataInputStream(
                    new BufferedInputStream(context.openFileInput(FILE_NAME), 8192));
            } else {
                File uiFolders = new File(context.getFilesDir(), FOLDERS_NAME);
                // A missing history folder returns the empty bundle without opening anything.
                if (!uiFolders.exists()) {
                    return bundle;
                }
                File file = new File(uiFolders.getPath(), time);
                dis = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(file), 8192));
            }
            // Field order must match save exactly; reading out of order would misread the string
            // length and the byte count.
            int state = dis.readInt();
            bundle.putInt("Calculator_display_state", state);
            String chars = dis.readUTF();
            bundle.putCharSequence("Calculator_unprocessed_chars", chars);
            AppLog.debug(Util.TAG, "load state = " + state + "," + "chars = " + chars);
            int read = dis.readInt();
            // A zero or negative length stores an empty array, so callers still find the
            // Calculator_eval_state key. When save wrote no bytes at all, reading this int hits
            // end of file instead: the IOException is logged and the key is absent.
            if (read > 0) {
                byte[] evalBytes = new byte[read];
                AppLog.debug(Util.TAG, "load read = " + read + "," + "buffer.length = " + evalBytes.length);
                while (dis.read(evalBytes) != END_OF_FILE) {
                    bundle.putByteArray("Calculator_eval_state", evalBytes);
                }
            } else {
                byte[] evalBytes = new byte[0];
                bundle.putByteArray("Calculator_eval_state", evalBytes);
            }
        } catch (FileNotFoundException e) {
            AppLog.error(Util.TAG, "file is not found when load");
        } catch (IOException e) {
            AppLog.error(Util.TAG, "persist read data in file exception");
        } finally {
            // Closing the outer stream also closes the buffered and file streams it wraps.
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (IOException e) {
                AppLog.error(Util.TAG, "[persist load]close Io out putStream exception");
            }
        }
        return bundle;
    }

    /**
     * read a text asset line by line, without line separators
     *
     * @param context the context instance
     * @param fileName asset file name
     * @return the asset content, or null if it can't be read
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        // Lines are appended without separators; for example the lines "{" and "\"a\":1}" become
        // "{\"a\":1}". The reader uses the platform default charset, and a null context throws
        // before the AssetManager check.
        StringBuilder json = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader reader = null;
        if (assetManager == null) {
            return null;
        }
        try {
            InputStream inputStream = assetManager.open(fileName);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            return json.toString();
        } catch (IOException e) {
            AppLog.error(TAG, "loadJSONFromAsset exception");
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    AppLog.error(TAG, "Failed to close reader: " + e.getMessage());
                }
            }
        }
    }

    /**
     * save data in file
     *
     * @param context  the context instance
     * @param data the bundle stored data
     * @param time timestamp
     */
    public static void save(Context context, Bundle data, String time) {
        CharSequence unprocessedChars = "";
        byte[] evalBytes = null;
        // 0 => private
        int mode = 0;

        if (context == null || data == null || time == null) {
            AppLog.error(Util.TAG, "save::context or outState or time is null.");
            return;
        }

        DataOutputStream dos = null;
        try {
            AppLog.info(Util.TAG, "save::time:" + time);
            if ("".equals(time)) {
                dos = new DataOutputStream(new BufferedOutputStream(
                    context.openFileOutput(FILE_NAME, mode), 8192));
            } else {
                File uiFolders = new File(context.getFilesDir(), FOLDERS_NAME);
                if (!uiFolders.exists()) {
                    uiFolders.mkdirs();
                }
                File file = new File(uiFolders.getPath(), time);
                dos = new DataOutputStream(
                    new BufferedOutputStream(new FileOutputStream(file), 8192));
            }

            int state = data.getInt("Calculator_display_state");
            dos.writeInt(state);

            // Missing text is written as an empty string, so load always finds a string after the
            // state int. writeUTF fails with an IOException on text longer than 65535 encoded
            // bytes, and that failure is logged below.
            CharSequence chars = data.getCharSequence("Calculator_unprocessed_chars");
            if (chars != null) {
                unprocessedChars = chars;
            }
            dos.writeUTF(unprocessedChars.toString());
            // Any failure reading the eval array leaves evalBytes null, which skips the length and
            // bytes below.
            try {
                evalBytes = data.getByteArray("Calculator_eval_state");
            } catch (IndexOutOfBoundsException e) {
                AppLog.info(TAG, "getByteArray case ArrayIndexOutOfBoundsException");
            } catch (Exception e) {
                AppLog.info(TAG, "getByteArray case Exception");
            }
            // With no eval bytes the file ends after the string, which load meets as end of file
            // while reading the length.
            if (evalBytes != null) {
                AppLog.debug(Util.TAG, "save  bytes.length =" + evalBytes.length + "  unprocessed = " + unprocessedChars
                    + " state =" + data.getInt("Calculator_display_state"));
                dos.writeInt(evalBytes.length);
                dos.write(evalBytes);
            }
        } catch (IOException e) {
            AppLog.error(Util.TAG, "persist write data in file exception");
        } finally {
            try {
                // close flushes the 8192-byte buffer; without it, up to one buffer of data would
                // never reach the file.
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                AppLog.error(Util.TAG, "[persist save]close Io out putStream exception");
            }
        }
    }

    /**
     * check file exists
     *
     * @param context the context instance
     * @param time timestamp
     * @return status
     */
    public static boolean isFileExists(Context context, String time) {
        if (context == null || time == null) {
            AppLog.warn(Util.TAG, "isFileExists:context or timestamp is null.");
            return false;
        }
        File uiFolders = new File(context.getFilesDir(), FOLDERS_NAME);
        if (!uiFolders.exists()) {
            AppLog.info(Util.TAG, "isFileExists:folders is not exists.");
            return false;
        }
        File file = new File(uiFolders.getPath(), time);
        return file.exists();
    }

    /**
     * check whether the active network has validated internet access
     *
     * @param context : context instance
     * @return : return true if current network is connected, else return false.
     */
    public static boolean isInternetConnected(Context context) {
        // get the service for the query
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
            Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            AppLog.warn(TAG, "isInternetConnected:connectivityManager is null.");
            return false;
        }
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            AppLog.warn(TAG, "isInternetConnected:activeNetwork is null.");
            return false;
        }

        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(
            activeNetwork);
        if (networkCapabilities == null) {
            AppLog.warn(TAG, "isInternetConnected:capabilities is null.");
            return false;
        }
        // check current network
        return networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Uses the JVM default locale instead of a context's configuration, so it reflects
     * Locale.getDefault at call time.
     */
    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
            View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * This method listens to the results of all the keyBoard that are listened to and determines
     * whether it is a external connection keyboard.
     * @return isExternal means the result of the external connection keyboard
     */
    public static boolean isExternalKeyboard() {
        // One or more keyboards are connected
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (isKeyBoard(device)) {
                AppLog.info(TAG, "is external keyboard");
                return true;
            }
        }
        AppLog.info(TAG, "is not external keyboard");
        return false;
    }

    /**
     * Two paths. A device the reflected isExternal reports as external must also be an alphabetic
     * keyboard source. An internal device counts only if its vendor/product pair is in the
     * exclusive table.
     */
    private static boolean isKeyBoard(InputDevice inputDevice) {
        if (inputDevice == null) {
            return false;
        }
        boolean isExternal = invokeInjectInputDevice(inputDevice);
        AppLog.debug(TAG, "isExternal = " + isExternal);
        if (isExternal) {
            if ((inputDevice.getSources() & InputDevice.SOURCE_KEYBOARD) != 0 &&
                inputDevice.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
                AppLog.info(TAG, "external keyboard");
            } else {
                return false;
            }
        } else {
            if (isExclusiveKeyboard(inputDevice)) {
                AppLog.info(TAG, "exclusive keyboard");
            } else {
                AppLog.debug(TAG, "not keyboard");
                return false;
            }
        }
        return true;
    }

    /**
     * Linear scan over the paired id tables. For example a device with product 4096 and vendor
     * 1455 matches index 1 and returns true, while product 4096 with vendor 4817 matches index 3.
     */
    private static boolean isExclusiveKeyboard(InputDevice inputDevice) {
        if (inputDevice == null) {
            AppLog.error(TAG, "inputDevice is null");
            return false;
        }
        if (KEYBOARD_PRODUCT_IDS.length != KEYBOARD_VENDOR_IDS.length) {
            AppLog.error(TAG, "length is not the same");
            return false;
        }
        int produceId = inputDevice.getProductId();
        int vendorId = inputDevice.getVendorId();
        for (int i = 0; i < KEYBOARD_PRODUCT_IDS.length; i++) {
            if (produceId == KEYBOARD_PRODUCT_IDS[i] && vendorId ==
                KEYBOARD_VENDOR_IDS[i]) {
                AppLog.debug(TAG, "isExclusiveKeyboard = true");
                return true;
            }
        }
        AppLog.debug(TAG, "isExclusiveKeyboard = false");
        return false;
    }

    /**
     * Looks up and calls InputDevice.isExternal through reflection. Any reflection failure returns
     * true, so the device then goes through the alphabetic-keyboard check in isKeyBoard instead of
     * the id table.
     */
    private static boolean invokeInjectInputDevice(InputDevice inputDevice) {
        try {
            Method invoke = InputDevice.class.getMethod("isExternal");
            return (boolean) invoke.invoke(inputDevice);
        } catch (IllegalAccessException e) {
            AppLog.error(TAG, " IllegalAccessException " + e.toString());
        } catch (IllegalArgumentException e) {
            AppLog.error(TAG, " IllegalArgumentException " + e.toString());
        } catch (NoSuchMethodException e) {
            AppLog.error(TAG, " NoSuchMethodException " + e.toString());
        } catch (InvocationTargetException e) {
            AppLog.error(TAG, " InvocationTargetException " + e.toString());
        }
        AppLog.debug(TAG, "invoke isExternal method failed.");
        return true;
    }

    /**
     * Uses device-protected storage, so the file can be read before the user first unlocks the
     * device; a null context throws.
     */
    public static SharedPreferences getSharedPreferences(Context context, String prefName,
            int mode) {
        Context deContext = context.createDeviceProtectedStorageContext();
        return deContext.getSharedPreferences(prefName, mode);
    }

    /**
     * Reads the consent flag from SP_NAME in device-protected storage; a null context or any
     * exception counts as not agreed.
     */
    public static boolean isAgreeGlobalNetwork(Context context) {
        if (context == null) {
            AppLog.error(Util.TAG, "isAgreeNetwork::context is null");
            return false;
        }
        boolean isAgree = false;
        try {
            SharedPreferences sp = context.createDeviceProtectedStorageContext()
                    .getSharedPreferences(Util.SP_NAME, Context.MODE_PRIVATE);
            isAgree = sp.getBoolean(SP_KEY_IS_AGREE_GLOBAL_NETWORK, false);
        } catch (Exception e) {
            AppLog.error(Util.TAG, "isAgreeGlobalNetwork Exception " + e.getMessage());
        }
        return isAgree;
    }

    /**
     * apply commits asynchronously, so the value is visible to readers at once but reaches disk
     * later; errors are only logged.
     */
    public static void setAgreeGlobalNetwork(Context context, boolean isAgree) {
        if (context == null) {
            AppLog.error(Util.TAG, "setAgreeNetwork::context is null");
            return;
        }
        try {
            SharedPreferences sp = context.createDeviceProtectedStorageContext()
                    .getSharedPreferences(Util.SP_NAME, Context.MODE_PRIVATE);
            sp.edit().putBoolean(SP_KEY_IS_AGREE_GLOBAL_NETWORK, isAgree).apply();
        } catch (Exception e) {
            AppLog.error(Util.TAG, "setAgreeGlobalNetwork Exception " + e.getMessage());
        }
    }

    /**
     * Styles only the first occurrence of key inside content. Positions are taken from content but
     * applied to builder, so builder must hold the same text. For example key "net" in "use net"
     * spans positions 4 to 7. Empty strings, null arguments or a key that is not found leave
     * builder unchanged.
     */
    public static void setKeyWordsBold(Context context, String key, String content,
        SpannableStringBuilder builder) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            AppLog.info(TAG, "setKeyWordsBold : input content is null");
            return;
        }

        if (builder == null || context == null) {
            AppLog.info(TAG, "setKeyWordsBold : input parameter is null");
            return;
        }

        int begin = content.indexOf(key);
        if (begin < 0) {
            AppLog.info(TAG, "setKeyWordsBold : index is illegality");
            return;
        }
        builder.setSpan(new PrimaryTextStyle(context),
            begin, begin + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TypefaceSpan bold = new TypefaceSpan("?androidhnext:attr/textFontFamilyMedium");
        builder.setSpan(bold, begin, begin + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Turns on dropdown blur only when isBlurEnable allows it; any Throwable from the popup call
     * is swallowed and logged.
     */
    public static void blurHwListPopupWindow(Context context, HwListPopupWindow hwListPopupWindow) {
        if (context == null || hwListPopupWindow == null) {
            AppLog.warn(TAG, "blurHwListPopupWindow: context or hwListPopupWindow is null.");
            return;
        }
        if (!isBlurEnable(context)) {
            AppLog.info(TAG, "blurHwListPopupWindow: isBlurEnable is false.");
            return;
        }
        try {
            hwListPopupWindow.setDropdownBlurEnabled(true);
        } catch (Throwable ex) {
            AppLog.error(TAG, "hwListPopupWindow: error");
        }
    }

    /**
     * Needs both the device blur switch and SDK level UPSIDE_DOWN_CAKE or newer; a null context
     * gives false.
     */
    public static boolean isBlurEnable(Context context) {
        if (context == null) {
            AppLog.warn(TAG, "isBlurEnable: context is null.");
            return false;
        }
        return HnBlurSwitch.isDeviceBlurAbilityOn(context)
            && android.os.Build.VERSION.SDK_INT >= UPSIDE_DOWN_CAKE;
    }

    public static boolean isCalcMmiStateOn() {
        return IS_CALCMMISTATEON;
    }

    /**
     * Reads the ro.build.characteristics property on every call; only the exact value "tablet"
     * counts.
     */
    public static boolean isTablet() {
        return "tablet".equals(SystemPropertiesEx.get("ro.build.characteristics"));
    }

    public static boolean isDataOnlyMode(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            // 平板数据卡版定义为不支持语音但支持短信的版本
            return !isVoiceCapableForPad(resources) && isSmsCapableForPad(resources);
        }
        return false;
    }

    public static boolean isWifiOnlyVersionForPad(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            // 平板单WIFI版本定义为不支持语音和短信
            return !isVoiceCapableForPad(resources) && !isSmsCapableForPad(resources);
        }
        return false;
    }

    /**
     * 判断平板设备是否支持语音功能
     */
    private static boolean isVoiceCapableForPad(Resources resources) {
        return getResBooleanByPackageNameForPad(resources, "config_voice_capable",
                "com.android.internal", "android");
    }

    /**
     * 判断平板设备是否支持短信功能
     */
    private static boolean isSmsCapableForPad(Resources resources) {
        return getResBooleanByPackageNameForPad(resources, "config_sms_capable",
                "com.android.internal", "android");
    }

    /**
     * 从指定包中获取Boolean类型定制化项值
     */
    private static boolean getResBooleanByPackageNameForPad(Resources resources, String attrName,
            String defPackage, String fallbackPackage) {
        // Looks the bool resource up by name in defPackage first, then in fallbackPackage; an id
        // of 0 means not found. Null resources or a name found in neither package returns true, so
        // a device with neither config entry counts as voice and SMS capable, and both pad-mode
        // checks then return false.
        if (resources == null) {
            return true;
        }
        int resId = resources.getIdentifier(attrName, "bool", defPackage);
        if (resId > 0) {
            return resources.getBoolean(resId);
        }
        resId = resources.getIdentifier(attrName, "bool", fallbackPackage);
        if (resId > 0) {
            return resources.getBoolean(resId);
        }
        return true;
    }

    /**
     * Must run before isFoldableDeviceFull or isFoldableDevice return anything but false, and
     * again whenever the fold state or multi-window state changes. All manager methods are static,
     * hence invoke(null). Below vendor SDK 26 it returns and leaves earlier values untouched.
     */
    public static void initFoldableDeviceFull() {
        if (Build.VERSION.MAGIC_SDK_INT < 26) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");
            Method foldable = clazz.getMethod("isFoldable");
            Method displayModeMethod = clazz.getMethod("getDisplayMode");
            if (foldable != null && displayModeMethod != null) {
                Object foldableObject = foldable.invoke(null);
                Object displayModeObject = displayModeMethod.invoke(null);
                boolean deviceFoldableValue = (foldableObject instanceof Boolean)
                    ? ((Boolean)foldableObject).booleanValue() : false;
                int displayMode = displayModeObject instanceof Integer
                    ? ((Integer)displayModeMethod.invoke(null)).intValue() : 0;
                if (deviceFoldableValue) {
                    deviceFoldable = deviceFoldableValue;
                    AppLog.info(TAG, "deviceFoldable is true");
                    AppLog.info(TAG, "isFoldableDeviceFull -> displayMode = " + displayMode);
                }
                // For example, a foldable device with display mode 1 outside multi-window gives
                // true here. If isVerticalInwardFoldDevice then reports true, the step below turns
                // it back to false.
                boolean result = deviceFoldable && displayMode == DISPLAY_MODE_FULL
                    && !WindowHelper.getMultiWindowFlag();
                foldableDeviceAndFull = result;
                Method flipMethod = clazz.getMethod("isVerticalInwardFoldDevice");
                if (flipMethod != null) {
                    Object flipObj = flipMethod.invoke(null);
                    if (flipObj instanceof Boolean) {
                        isVerticalInwardFold = ((Boolean)flipObj).booleanValue();
                    }
                    foldableDeviceAndFull = foldableDeviceAndFull
                        && !isVerticalInwardFold;
                    AppLog.info(TAG,"isVerticalInwardFold:" + isVerticalInwardFold
                        + ", foldableDeviceAndFull:" + foldableDeviceAndFull);
                }
            }
        } catch (ClassNotFoundException e) {
            AppLog.error(TAG, "isFoldableDeviceFull = no Class");
        } catch (NoSuchMethodException e) {
            AppLog.error(TAG, "isFoldableDeviceFull = no Method");
        } catch (IllegalAccessException e) {
            AppLog.error(TAG, "isFoldableDeviceFull = error IllegalAccess");
        } catch (InvocationTargetException e) {
            AppLog.exception(TAG, "isFoldableDeviceFull = error InvocationTarget",e);
        }
    }

    public static boolean isFoldableDeviceFull() {
        return foldableDeviceAndFull;
    }

    /**
     * Tells whether the device is a vertical inward-fold (flip) phone, as found by
     * initFoldableDeviceFull.
     */
    public static boolean isHonorFlipDevice() {
        return isVerticalInwardFold;
    }
    public static boolean isFullScreen() {
        return getDisplayMode() == DISPLAY_MODE_FULL;
    }
    public static boolean isFoldableDevice() {
        return deviceFoldable;
    }
    /**
     * Queries the fold-screen manager live on every call, unlike the cached flags, and returns 0
     * on any failure, so isFullScreen then reports false.
     */
    private static int getDisplayMode() {
        int displayMode = 0;
        try {
            Class<?> classType = Class
                .forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");
            Method method = classType.getMethod("getDisplayMode");
            if (method != null) {
                Object result = method.invoke(null);
                displayMode = ((Integer) result).intValue();
                AppLog.info(TAG, "getDisplayMode = " + displayMode);
            }
        } catch (ClassNotFoundException e) {
            AppLog.info(TAG, "getDisplayMode " + e.getClass());
        } catch (NoSuchMethodException e) {
            AppLog.info(TAG, "getDisplayMode " + e.getClass());
        } catch (IllegalAccessException e) {
            AppLog.info(TAG, "getDisplayMode " + e.getClass());
        } catch (InvocationTargetException e) {
            AppLog.info(TAG, "getDisplayMode " + e.getClass());
        } catch (Exception e) {
            AppLog.error(TAG, "getDisplayMode " + e.getClass());
        }
        return displayMode;
    }
    /**
     * Caches whether the activity is in split screen; a null activity leaves the previous value.
     */
    public static void initWindowMode(Activity activity) {
        if (activity == null) {
            return;
        }
        int windowMode = ActivityManagerEx.getActivityWindowMode(activity);
        // 100 and 101 are the split-screen window modes
        if (windowMode == 100
            || windowMode == 101) {
            IS_SplitScreen = Boolean.TRUE;
        } else {
            IS_SplitScreen = Boolean.FALSE;
        }
    }
    public static boolean isSplitScreen() {
        return IS_SplitScreen;
    }
    /**
     * A case-insensitive "Zawgyi" selects the Z flag; any other value, null included, selects the
     * U flag. Both flags stay false until initLanguage runs.
     */
    public static boolean isBurmese(String numberSystem) {
        if ("Zawgyi".equalsIgnoreCase(numberSystem)) {
            return IS_Burmese_Z;
        }
        return IS_Burmese_U;
    }
    public static boolean isBurmeseLatn() {
        return IS_Burmese_LATN;
    }

    /**
     * Matches substrings of Locale.toString, which writes script and extensions after "_#". For
     * example "my_MM_#u-nu-mymr" sets only U. Adding the Qaag script sets Z, and the !IS_Burmese_Z
     * check then clears U. The LATN flag is independent of the other two. A null activity throws.
     */
    public static void initLanguage(Activity activity) {
        LocaleList localList = activity.getApplicationContext().getResources()
                .getConfiguration().getLocales();
        if (localList.isEmpty()) {
            return;
        }
        Locale locale = localList.get(0);
        if (locale == null) {
            return;
        }
        String language = locale.toString();
        IS_Burmese_Z = language.contains("Qaag_u-nu-mymr");
        IS_Burmese_U = language.contains("u-nu-mymr") && !IS_Burmese_Z;
        IS_Burmese_LATN = language.contains("Qaag_u-nu-latn");
    }

    public static boolean isVoiceAnnouncementsToggleOn() {
        return mIsVoiceAnnouncementsToggleOn;
    }

    public static void setVoiceAnnouncementsToggleOn(boolean flag) {
        mIsVoiceAnnouncementsToggleOn = flag;
    }

    /**
     * Writes only to preferences and does not update mIsVoiceAnnouncementsToggleOn; the cached
     * preferences handle is created on first use.
     */
    public static void saveVoiceAnnouncementsToggleToSharedPreference(Context context,
        boolean isOn) {
        if (mVoiceAnnouncementsTogglePreference == null) {
            mVoiceAnnouncementsTogglePreference = Util.getSharedPreferences(context,
                VOICE_ANNOUNCEMENTS_PREFS, Context.MODE_PRIVATE);
        }
        mVoiceAnnouncementsTogglePreference.edit().putBoolean(VOICE_ANNOUNCEMENTS_TOGGLE_TYPE,
            isOn).apply();
    }

    /**
     * Reads the stored value, defaulting to off, not the in-memory flag, so the two can differ
     * until initVoiceAnnouncementsToggle runs again.
     */
    public static boolean getVoiceAnnouncementsToggleFromSharedPreference(Context context) {
        if (mVoiceAnnouncementsTogglePreference == null) {
            mVoiceAnnouncementsTogglePreference = getSharedPreferences(context,
                VOICE_ANNOUNCEMENTS_PREFS, Context.MODE_PRIVATE);
        }
        return mVoiceAnnouncementsTogglePreference.getBoolean(VOICE_ANNOUNCEMENTS_TOGGLE_TYPE,
                DEFAULT_VOICE_ANNOUNCEMENTS_TOGGLE);
    }

    /**
     * Always replaces the cached preferences handle, then copies the stored value into the
     * in-memory flag.
     */
    public static void initVoiceAnnouncementsToggle(Context context) {
        mVoiceAnnouncementsTogglePreference = Util.getSharedPreferences(context,
            VOICE_ANNOUNCEMENTS_PREFS, Context.MODE_PRIVATE);
        if (mVoiceAnnouncementsTogglePreference != null) {
            boolean isOn = mVoiceAnnouncementsTogglePreference.getBoolean(
                VOICE_ANNOUNCEMENTS_TOGGLE_TYPE, DEFAULT_VOICE_ANNOUNCEMENTS_TOGGLE);
            AppLog.info(TAG, "initVoiceAnnouncementsToggle " + isOn);
            setVoiceAnnouncementsToggleOn(isOn);
        }
    }

    /**
     * show dialog and request network.
     * @param context activity context
     * @param agree dialog onclick listener
     * @param cancel dialog cancel listener
     * @return the dialog
     */
    public static AlertDialog showRequestNetworkDialog(Context context,
            DialogInterface.OnClickListener agree, DialogInterface.OnClickListener cancel) {
        if (context == null) {
            AppLog.error(TAG, "showRequestNetworkDialog context is null");
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.layout_dialog_network_request, null);
        builder.setView(contentView);
        HwTextView noticeContent = contentView.findViewById(R.id.notice_content);
        if (noticeContent != null) {
            // The permission tip is placed into the format string and then bolded by
            // setKeyWordsBold, with content and contentText holding the same text as that method
            // requires.
            String permissionTip = context.getString(R.string.notice_text_Internet);
            String content = String.format(context.getString(R.string.network_permission_content),
                permissionTip);
            SpannableStringBuilder contentText = new SpannableStringBuilder(content);
            setKeyWordsBold(context, permissionTip, content, contentText);
            noticeContent.setText(contentText);
        }
        // Set confirm button
        SpannableString agreeSpan = new SpannableString(context
                .getString(R.string.agree));
        agreeSpan.setSpan(new ForegroundColorSpan(context.getColor(
                R.color.magic_white)),
                0, agreeSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Consent is saved in both Util and ConvertUtil preferences only when an agree listener
        // was passed; with a null listener the dialog just closes and nothing is recorded.
        builder.setPositiveButton(agreeSpan,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (agree != null) {
                        AppLog.info(TAG, "showRequestNetworkDialog agree network.");
                        Util.setAgreeGlobalNetwork(context, true);
                        ConvertUtil.setAgreeNetwork(context, true);
                        agree.onClick(dialog,which);
                    }
                }
        );
        // Set cancel button
        SpannableString cancelSpan = new SpannableString(
                context.getString(R.string.cancel));
        cancelSpan.setSpan(new ForegroundColorSpan(context.getColor(
                R.color.magic_functional_blue)),
                0, cancelSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setNegativeButton(cancelSpan,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (cancel != null) {
                        AppLog.error(TAG, "showRequestNetworkDialog canceled.");
                        cancel.onClick(dialog,which);
                    }
                }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        View button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setBackgroundResource(R.drawable.dialog_blue_button_bg);
        }
        return alertDialog;
    }

    /**
     * True only when the com.hihonor.parentcontrol package is installed; flags 0 means no extra
     * package data is requested.
     */
    public static boolean isParentControlValid(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            pm.getPackageInfo("com.hihonor.parentcontrol", 0);
            return true;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            return false;
        }
    }

    /**
     * Requires both the secure setting childmode_status equal to 1 and the parent-control package
     * installed. A missing setting throws SettingNotFoundException and is treated as off.
     */
    public static boolean isStudentModeOn(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.Secure.getInt(context.getContentResolver(),
                "childmode_status") == 1 && isParentControlValid(context);
        } catch (Settings.SettingNotFoundException e) {
            AppLog.error(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Resolves a theme attribute to a color; an attribute the theme does not define falls back to
     * 0, fully transparent, and a null context returns black. The TypedArray must be recycled
     * after reading.
     */
    public static int getSystemColorId(Context context, int id) {
        if (context == null) {
            return Color.BLACK;
        }
        int[] attr = new int[] { id };
        TypedArray ta = context.getTheme().obtainStyledAttributes(attr);
        int value = ta.getColor(0, 0);
        ta.recycle();
        return value;
    }

    /**
     * Reads the display mode directly from the fold-screen manager on every call and is true only
     * when it equals 2, a different mode from DISPLAY_MODE_FULL.
     */
    public static boolean isOutScreenDisplay() {
        return HwFoldScreenManagerEx.getDisplayMode() == 2;
    }

    public static void setPercentCalculateType(boolean isPercentValueType) {
        mIsPercentValueType = isPercentValueType;
    }

    public static boolean isPercentValueType() {
        return mIsPercentValueType;
    }

    /**
     * 将表达式、结果中的指定字符串替换表达式语音的展示字串，用于效果表达式语音
     * @param expression 表达式，结果
     * @return 返回展示语音
     */
    public static  String getAnnouncementText(String expression, Context context) {
        if (TextUtils.isEmpty(expression) || context == null) {
            return expression;
        }
        String result = expression.replaceAll("e\\^", "~")
            .replaceAll("e", context.getResources().getString(R.string.desc_const_e))
                .replaceAll("10\\^", context.getResources().getString(R.string.desc_fun_10pow))
                .replaceAll("\\+", context.getResources().getString(R.string.desc_op_add) + " ")
                .replaceAll(context.getString(R.string.op_sub),
                context.getResources().getString(R.string.desc_op_sub) + " ")
                .replaceAll(context.getString(R.string.op_mul),
                context.getResources().getString(R.string.desc_op_mul) + " ")
                .replaceAll(context.getString(R.string.op_div),
                context.getResources().getString(R.string.op_div) + " ")
                .replaceAll("\\^", context.getResources().getString(R.string.desc_op_pow))
                .replaceAll(context.getString(R.string.op_fact),
                        context.getResources().getString(R.string.desc_op_fact))
                .replaceAll(context.getString(R.string.op_sqrt),
                        context.getResources().getString(R.string.desc_op_sqrt) + " ")
                .replaceAll(context.getString(R.string.fun_arcsin), "@")
                .replaceAll(context.getString(R.string.fun_arccos), ";")
                .replaceAll(context.getString(R.string.fun_arctan), "&")
                .replaceAll(context.getString(R.string.fun_sin),
                        context.getResources().getString(R.string.desc_fun_sin))
                .replaceAll(context.getString(R.string.fun_cos),
                        context.getResources().getString(R.string.desc_fun_cos))
                .replaceAll(context.getString(R.string.fun_tan),
                        context.getResources().getString(R.string.desc_fun_tan))
                .replaceAll(context.getString(R.string.fun_log),
                        context.getResources().getString(R.string.desc_fun_log))
                .replaceAll(context.getString(R.string.fun_ln),
                        context.getResources().getString(R.string.desc_fun_ln))
                .replaceAll("@", context.getResources().getString(R.string.desc_fun_arcsin))
                .replaceAll(";", context.getResources().getString(R.string.desc_fun_arccos))
                .replaceAll("&", context.getResources().getString(R.string.desc_fun_arctan))
                .replaceAll("~", context.getResources().getString(R.string.desc_fun_exp));
        // When the text starts with the equals description and is longer than one character, the
        // first subtraction word is swapped for the negative-result word, so a leading minus on a
        // result is read as negative rather than as subtract.
        if (result.startsWith(context.getResources().getString(R.string.desc_eq))
            && expression.length() != 1) {
            return result.replaceFirst(context.getResources().getString(R.string.desc_op_sub),
                    context.getResources().getString(R.string.result_negative));
        }
        return result;
    }
}
