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
     * Parses the app version name and both bounds as floats and skips an empty bound. For example,
     * current "2.5" with min "2.0" and max "3.0" is supported. A name such as "2.5.1" is not a
     * float and throws NumberFormatException. With only max given, the result is ANDed with the
     * previous value, so an earlier false stays false.
     */
    public void checkSupport(Context context, String min, String max) {
        String current = DeviceInfo.getVersionName(context);
        if (!TextUtils.isEmpty(min)) {
            supported = Float.valueOf(current).floatValue() >= Float.valueOf(min).floatValue();
        }

        if (!TextUtils.isEmpty(max)) {
            supported = supported && Float.valueOf(current).floatValue() <= Float.valueOf(max).floatValue();
        }
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * Replaces the payload with a reloaded one picked by extra. The payload must already have the
     * matching type or the cast throws. Any other extra leaves the payload unchanged.
     */
    public void loadPayload(Context context) {
        if (TextUtils.equals(extra, "EXTRA_MAG")) {
            StickerFactory factory = new StickerFactory(context);
            setPayload(factory.reload((MagazineTemplate) getPayload()));
        } else if (TextUtils.equals(extra, "EXTRA_STICKER")) {
            StickerDownloader downloader = new StickerDownloader(context);
            setPayload(downloader.reload((Sticker) getPayload()));
        } else if (TextUtils.equals(extra, "EXTRA_EFFECT")) {
            setPayload(((OnlineEffect) getPayload()).reload());
        }
    }
}
