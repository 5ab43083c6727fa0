/*
 * RecyclerView adapter for the theme panel's row of magazine templates. Each row is a 96 dp
 * ImageView whose icon Glide loads. The icon is faded while StickerFactory reports the template as
 * not downloaded. The click handler is set once per holder and resolves the holder's current
 * position. It passes the template through factory.reload, then either gives it to the listener or
 * starts DownloadActivity for a result. That download path casts the context to Activity.
 */
package photoeditor.collageframe.collagemaker.activity.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.bumptech.glide.Glide;
import com.collageframe.libstickercollage.stickervertical.mag.manager.StickerFactory;

import java.util.ArrayList;
import java.util.List;

import photoeditor.collageframe.collagemaker.activity.theme.download.DownloadActivity;

/**
 * The magazine templates in the theme panel's row. A tap on a template that is there calls
 * onMagResClick; one not yet downloaded (shown faded) goes through the download screen, whose
 * result comes back to the activity under request code 1.
 */
public class MagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final OnMagResClickListener listener;
    private final StickerFactory factory;
    private List<MagazineTemplate> items = new ArrayList<>();

    public interface OnMagResClickListener {
        void onMagResClick(MagazineTemplate rs);
    }

    public MagListAdapter(Context context, OnMagResClickListener listener) {
        this.context = context;
        this.listener = listener;
        factory = new StickerFactory(context);
    }

    public void setData(List<MagazineTemplate> items) {
        // null becomes an empty list, so getItemCount never sees null.
        this.items = items == null ? new ArrayList<MagazineTemplate>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a 96 dp square with a twelfth of that (8 dp) as margin on every side.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        ImageView iv = new ImageView(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(size / 12, size / 12, size / 12, size / 12);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(iv) { };
        iv.setOnClickListener(v -> {
            // The position is read at click time rather than bind time, so the click follows the
            // item after moves. It is NO_POSITION while the item is being removed.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // The check, the listener and the download screen all receive the reloaded template,
            // not the stored one.
            MagazineTemplate t = factory.reload(items.get(pos));
            if (factory.isDownloaded(t)) {
                listener.onMagResClick(t);
            } else {
                ((Activity) context).startActivityForResult(new Intent(context, DownloadActivity.class)
                        .putExtra("magres", t).putExtra("theme_activity", true), 1);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MagazineTemplate t = items.get(position);
        ImageView iv = (ImageView) holder.itemView;
        Glide.with(context).load(t.getIconUrl()).into(iv);
        // Checked on every bind, so a template downloaded meanwhile shows plainly after a refresh.
        iv.setAlpha(factory.isDownloaded(t) ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
