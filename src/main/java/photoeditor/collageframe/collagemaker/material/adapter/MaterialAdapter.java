/*
 * Shows magazine templates as square grid cells and sends a tapped template to the right screen.
 * Templates bundled in assets decode their thumbnail from assets. Online templates load their icon
 * through Glide and show a download badge until StickerFactory reports them downloaded. On click,
 * an available template is either returned as this activity's result or opened in ThemeActivity. A
 * template that is not available opens DownloadActivity instead. Which branch runs depends on the
 * "theme_activity" extra, which the constructor reads once.
 */
package photoeditor.collageframe.collagemaker.material.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.collageframe.libstickercollage.stickervertical.mag.manager.StickerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import org.galmerix.lib.resource.ResourceItem.LocationType;
import org.galmerix.lib.util.DisplayUtils;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.theme.ThemeActivity;
import photoeditor.collageframe.collagemaker.activity.theme.download.DownloadActivity;

public class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MagazineTemplate> items;
    StickerFactory materialChecker;
    private boolean fromThemeActivity;

    public MaterialAdapter(Context context) {
        this.context = context;
        materialChecker = new StickerFactory(context);
        // The context must be an Activity, or this cast throws ClassCastException. The flag is
        // read only here, so a later change to the intent has no effect on click handling.
        fromThemeActivity = ((Activity) this.context).getIntent().getBooleanExtra("theme_activity", false);
    }

    public void setItems(List<MagazineTemplate> items) {
        this.items = items;
        // The list is kept by reference and every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialViewHolder(LayoutInflater.from(context).inflate(R.layout.pc_view_mag_lib_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MagazineTemplate mt = items.get(position);
        // Asset templates ship with the app, so they never show the download badge.
        if (mt.getLocationType() == LocationType.ASSERT) {
            // The asset dir is joined directly to the file name, so a dir of "mag/a/" gives
            // "mag/a/thumbnail.post".
            try (InputStream in = context.getResources().getAssets().open(mt.getAssetDir() + "thumbnail.post")) {
                Bitmap b = BitmapFactory.decodeStream(in);
                ((MaterialViewHolder) holder).icon.setImageBitmap(b);
            } catch (IOException e) {
                // On failure the error is only logged, and the badge below is still hidden.
                e.printStackTrace();
            }
            ((MaterialViewHolder) holder).typeHint.setVisibility(View.GONE);
        } else {
            String iconUri = mt.getIconUrl();
            // The placeholder stays in the icon until Glide finishes loading the URL.
            Glide.with(context).load(iconUri)
                    .apply(new RequestOptions().placeholder(R.drawable.material_glide_load_default_300))
                    .into(((MaterialViewHolder) holder).icon);
            // The badge is shown only for online templates that are not yet downloaded, so the
            // same holder must reset its visibility in both branches.
            if (materialChecker.isDownloaded(mt)) {
                ((MaterialViewHolder) holder).typeHint.setVisibility(View.GONE);
            } else {
                ((MaterialViewHolder) holder).typeHint.setVisibility(View.VISIBLE);
                ((MaterialViewHolder) holder).typeHint.setImageResource(R.drawable.bm_download);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Before setItems is called the list is null, and the grid shows nothing.
        return items == null ? 0 : items.size();
    }

    class MaterialViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeHint, icon;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_material_icon);
            typeHint = (ImageView) itemView.findViewById(R.id.res_type_hint);
            // Width and height are both set to half the screen width, so each cell is square and
            // two fit a row, e.g. 1080 px gives 540x540 cells.
            itemView.getLayoutParams().width = (int) (DisplayUtils.getScreenWidth(context) / 2f);
            itemView.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(context) / 2f);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no adapter position, for instance while it is
                    // being removed, so the click is ignored.
                    int position = MaterialViewHolder.this.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        MagazineTemplate mt = items.get(position);
                        // Asset templates count as available whatever isDownloaded returns.
                        if (materialChecker.isDownloaded(mt) || mt.getLocationType() == LocationType.ASSERT) {
                            // When opened from the theme screen, the template goes back as the
                            // result and this screen closes.
                            if (fromThemeActivity) {
                                Intent intent = new Intent();
                                intent.putExtra("magres", mt);
                                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                                ((Activity) context).finish();
                            } else {
                                Intent intent = new Intent(context, ThemeActivity.class);
                                // 清除栈中位于ThemeActivity之上的Activity
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The template travels under "magres", the key that
                                // MagMaterialLib.onActivityResult and the receivers read back.
                                intent.putExtra("magres", mt);
                                context.startActivity(intent);
                            }
                        } else {
                            if (fromThemeActivity) {
                                // Request code 1 is the case that MagMaterialLib.onActivityResult
                                // handles by forwarding the downloaded template to its own caller.
                                Intent intent = new Intent(context, DownloadActivity.class);
                                intent.putExtra("magres", mt);
                                intent.putExtra("theme_activity", true);
                                ((Activity) context).startActivityForResult(intent, 1);
                            } else {
                                // Not opened from the theme screen, so no result is awaited and
                                // DownloadActivity is told so through the extra.
                                Intent intent = new Intent(context, DownloadActivity.class);
                                intent.putExtra("magres", mt);
                                intent.putExtra("theme_activity", false);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });


        }
    }
}
