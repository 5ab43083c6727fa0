/*
 * Application subclass that sorts the device by heap memory class and exposes the application
 * context statically. Only in the main process does it preload typefaces for the text view and
 * start the GPU image native library. It then registers the banner and hot-material data sources
 * with the sticker, magazine and online-effect managers before initializing each one, and starts
 * the Facebook and ad SDKs. attachBaseContext installs MultiDex before onCreate runs.
 */
package photoeditor.collageframe.collagemaker.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.bestgo.adsplugin.ads.AdHelper;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.mag.manager.MagazineResManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectManager;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.galmerix.instatextview.font.manager.TypefaceManager;
import org.galmerix.instatextview.textview.BMInstaTextView3;
import org.galmerix.lib.util.LogUtil;

import photoeditor.collageframe.collagemaker.MessageUtil;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.hometask.banner.BannerDataSource;
import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialDataSource;

public class CollageMakerApplication extends Application {
    /**
     * Set in onCreate from getMemoryClass (MB): 32 or less is low, 33–63 is medium, and 64 or more
     * is high, so exactly one of the three flags ends up true.
     */
    public static boolean lowMemoryDevice = false;
    public static boolean highMemoryDevice = false;
    public static boolean mediumMemoryDevice = false;
    int memoryClass;
    /**
     * Assigned at the start of onCreate, so getAppContext returns null before then.
     */
    static Context appContext;

    static List<Typeface> typefaces;


    @Override
    public void onCreate() {
        super.onCreate();
        MessageUtil.init(this);

        appContext = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = activityManager.getMemoryClass();
        lowMemoryDevice = activityManager.getMemoryClass() <= 32;
        if (activityManager.getMemoryClass() > 32 && activityManager.getMemoryClass() < 64)
            mediumMemoryDevice = true;
        highMemoryDevice = activityManager.getMemoryClass() >= 64;

        // Runs after appContext is set, since isMainProcess reads it.
        if (isMainProcess()) {
            typefaces = new LinkedList<>();
            TypefaceManager typefaceProvider =
                    new TypefaceManager(getApplicationContext());
            int count = typefaceProvider.getCount();
            for (int i = 0; i < count; i++) {
                Typeface typeface =
                        typefaceProvider.getRes(i).getTypeface(
                                this);
                // Typefaces that come back null are skipped, so positions in the list need not
                // match TypefaceManager indices.
                if (typeface != null)
                    typefaces.add(typeface);
            }
            BMInstaTextView3.setTfList(typefaces);

            // A failure to load the native GPU library is swallowed so startup continues.
            try {
                GPUImageNativeLibrary.initGpuNativeLibrary(appContext);
            } catch (Exception e) {
            }

            // Observers are added before each init call, so anything init reports to observers
            // reaches both data sources.
            StickerManager.getInstance().addObserver(BannerDataSource.BannerDataSourceHolder.getInstance());
            StickerManager.getInstance().addObserver(HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance());
            StickerManager.getInstance().init(this);

            MagazineResManager.getInstance().addObserver(BannerDataSource.BannerDataSourceHolder.getInstance());
            MagazineResManager.getInstance().addObserver(HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance());
            MagazineResManager.getInstance().init(this);

            OnlineEffectManager.getInstance().addObserver(BannerDataSource.BannerDataSourceHolder.getInstance());
            OnlineEffectManager.getInstance().addObserver(HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance());
            OnlineEffectManager.getInstance().init(this);

            HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance().loadHotMaterials(this, null);

            // Catching Throwable as well means Errors, not only Exceptions, from the Facebook or
            // ad setup are logged instead of ending startup.
            try {
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(this);

                AdHelper.analytics = AdAnalyticsManager.getInstance(this.getApplicationContext());
                AdHelper.getInstance(this.getApplicationContext()).init("");
            } catch (Exception e) {
                LogUtil.log("Application",e.toString());
            }catch (Throwable throwable){
                LogUtil.log("Application",throwable.toString());
            }
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes in secondary dex files loadable by the
        // time onCreate uses them.
        MultiDex.install(base);
    }

    public static boolean isMainProcess() {
        // Defaults to true. An empty process name (no pid match) or any exception, including one
        // from a null appContext, counts as the main process. Only a non-empty name that differs,
        // ignoring case, from the package string returns false.
        boolean result = true;
        try {
            int pid = android.os.Process.myPid();
            String processName = getProcessName(appContext, pid);
            if (!TextUtils.isEmpty(processName) && !"photoeditor.collageframe.collagemaker".equalsIgnoreCase(processName)) {
                result= false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Searches the running processes linearly for the pid and returns the empty string when none
     * matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }
}
