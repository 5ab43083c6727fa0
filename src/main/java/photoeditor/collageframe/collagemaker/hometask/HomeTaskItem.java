package photoeditor.collageframe.collagemaker.hometask;

import android.content.Context;
import android.text.TextUtils;

import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libstickercollage.stickervertical.mag.manager.StickerFactory;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;

import org.galmerix.lib.info.DeviceInfo;

/**
 * One home-screen entry. The extra string tags the category, and the type of the payload depends
 * on that tag.
 */
public class HomeTaskItem implements HomeTaskDataSource.RankedTask {
    private String title;
    private String extra;
    private String source;
    private Object payload;
    private boolean downloaded;
    /**
     * Starts true, so an item with no version bounds counts as supported.
     */
    private boolean supported = true;

    private int rank = 0;// 默认为0

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    @Override
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Compares the app version name with both bounds part by part and skips an empty bound. For
     * example, current "2.10" with min "2.9" and max "3.0.1" is supported; a missing part counts
     * as 0. With only max given, the result is ANDed with the previous value, so an earlier false
     * stays false.
     */
    public void checkSupport(Context context, String min, String max) {
        String current = DeviceInfo.getVersionName(context);
        if (!TextUtils.isEmpty(min)) {
            supported = compareVersions(current, min) >= 0;
        }

        if (!TextUtils.isEmpty(max)) {
            supported = supported && compareVersions(current, max) <= 0;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * Replaces the payload with a reloaded one picked by extra. The payload must already have the
     * matching type or the cast throws. An effect item with no payload, and any other extra, leave
     * the payload unchanged.
     */
    public void loadPayload(Context context) {
        if (TextUtils.equals(extra, "EXTRA_MAG")) {
            StickerFactory factory = new StickerFactory(context);
            setPayload(factory.reload((MagazineTemplate) getPayload()));
        } else if (TextUtils.equals(extra, "EXTRA_STICKER")) {
            StickerDownloader downloader = new StickerDownloader(context);
            setPayload(downloader.reload((Sticker) getPayload()));
        } else if (TextUtils.equals(extra, "EXTRA_EFFECT") && getPayload() != null) {
            setPayload(((OnlineEffect) getPayload()).reload());
        }
    }
}
