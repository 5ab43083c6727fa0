// Stand-in for the maker's sticker bar: cancel, library and OK buttons, a tab per sticker group and the images
// of the shown downloaded group, handed to the listener as BMImageRes; a group not downloaded is asked for.
package com.collageframe.libstickercollage.stickervertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import java.io.File;
import java.util.Collections;
import java.util.List;
import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.resource.BMImageRes;
import org.galmerix.lib.resource.ResourceItem;
import org.galmerix.lib.util.DisplayUtils;

public class VerStickerView extends LinearLayout {
    public interface OnStickerNewChooseListener {
        void onStickersChosen(List<ResourceItem> chosen);
        void onLibraryClick();
        void onStickerGroupClick(Sticker sticker);
        void onCancel();
        void onConfirm();
    }

    private final LinearLayout tabs, images;
    private final StickerDownloader downloader;
    private OnStickerNewChooseListener listener;
    private boolean normalShow;

    public VerStickerView(Context context, boolean normalShow) {
        super(context);
        this.normalShow = normalShow;
        downloader = new StickerDownloader(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F2F2);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 220)));
        LinearLayout bar = new LinearLayout(context);
        addView(bar);
        String[] names = {"Cancel", "Library", "OK"};
        for (int i = 0; i < 3; i++) {
            final int b = i;
            bar.addView(text(names[i], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    if (b == 0) listener.onCancel(); else if (b == 1) listener.onLibraryClick(); else listener.onConfirm();
                }
            }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        tabs = new LinearLayout(context);
        images = new LinearLayout(context);
        for (LinearLayout row : new LinearLayout[]{tabs, images}) {
            HorizontalScrollView s = new HorizontalScrollView(context);
            s.addView(row);
            addView(s);
        }
        reloadStickers();
    }

    private TextView text(String s, OnClickListener l) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setPadding(24, 20, 24, 20);
        t.setOnClickListener(l);
        return t;
    }

    public void setOnStickerNewChooseListener(OnStickerNewChooseListener l) { listener = l; }

    /** Normal show opens the first downloaded group, otherwise the last one (the newest download). */
    public void setNormalShow(boolean normal) { normalShow = normal; }

    public void reloadStickers() {
        tabs.removeAllViews();
        Sticker shown = null;
        for (final Sticker s : StickerManager.getInstance().getStickers()) {
            final boolean ready = downloader.isDownloaded(s);
            if (ready && (shown == null || !normalShow)) shown = s;
            tabs.addView(text(s.getName() + (ready ? "" : " +"), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ready) showGroup(s);
                    else if (listener != null) listener.onStickerGroupClick(s);
                }
            }));
        }
        if (shown != null) showGroup(shown); else images.removeAllViews();
    }

    private void showGroup(Sticker s) {
        images.removeAllViews();
        int size = DisplayUtils.dpToPx(getContext(), 64);
        for (String name : s.getImages()) {
            final BMImageRes res = new BMImageRes();
            res.setName(name);
            res.setImageFileName(new File(downloader.getDir(s), name).getPath());
            res.setImageType(ResourceItem.LocationType.CACHE);
            Bitmap bmp = BitmapScaler.decodeFile(res.getImageFileName(), null);
            if (bmp == null) continue;
            ImageView iv = new ImageView(getContext());
            iv.setImageBitmap(bmp);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onStickersChosen(Collections.<ResourceItem>singletonList(res));
                }
            });
            images.addView(iv, new LayoutParams(size, size));
        }
    }

    public void release() {
        tabs.removeAllViews();
        images.removeAllViews();
        listener = null;
    }
}
