/*
 * Feeds the sticker list into square grid cells, each showing icon, name and price plus one of
 * three state views chosen from a StickerDownloader: price when not bought, download when bought
 * but absent, apply when downloaded. A tap looks up the sticker at the cell's current position and
 * hands it with that position to the registered listener.
 */
package photoeditor.collageframe.collagemaker.notifycoins.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;

import org.galmerix.lib.util.DisplayUtils;

import java.util.List;

import photoeditor.collageframe.collagemaker.R;

public class CoinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private List<Sticker> stickers;
  private StickerDownloader downloader;

  private OnCoinItemClickListener itemClickListener;

  public CoinsAdapter(Context context, List<Sticker> stickers) {
    this.context = context;
    this.stickers = stickers;
    // A separate instance from the activity's; each cell shows whatever state it reports at bind
    // time.
    downloader = new StickerDownloader(context);
  }

  public void setOnItemClickListener(OnCoinItemClickListener l) {
    itemClickListener = l;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.view_adapteritem_coins_storelist, parent, false);
    return new CoinViewHolder(v);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The adapter is typed to the base ViewHolder, so the cast is guarded.
    if (holder instanceof CoinViewHolder) {
      ((CoinViewHolder) holder).bind(stickers, position);
    }
  }

  @Override public int getItemCount() {
    return stickers.size();
  }

  class CoinViewHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private TextView nameView;
    private TextView coinsView;

    private View coinView;
    private View downloadView;
    private View applyView;

    public CoinViewHolder(View itemView) {
      super(itemView);

      icon = (ImageView) itemView.findViewById(R.id.img_main);
      nameView = (TextView) itemView.findViewById(R.id.txt_bgres_name);
      coinsView = (TextView) itemView.findViewById(R.id.txt_bgres_coins);

      coinView = itemView.findViewById(R.id.view_coin);
      downloadView = itemView.findViewById(R.id.view_download);
      applyView = itemView.findViewById(R.id.view_apply);

      // Half of the screen width less 10dp sets both sides, giving two square columns: a 1080px
      // screen at 3x density gives (1080 - 30) / 2 = 525px. getLayoutParams is non-null because
      // the layout was inflated against its parent.
      int maxWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 10);
      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      layoutParams.width = maxWidth / 2;
      layoutParams.height = maxWidth / 2;
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Read at click time rather than bind time, so inserts or moves since binding still map
          // to the right sticker.
          int position = getAdapterPosition();
          Sticker sticker = stickers.get(position);
          if (itemClickListener != null) {
            itemClickListener.onItemClick(sticker, position);
          }
        }
      });
    }

    public void bind(List<Sticker> stickers, int position) {
      final Sticker sticker = stickers.get(position);
      Glide.with(context).
          load(sticker.getIcon()).
          into(icon);
      nameView.setText(sticker.getName());
      // Concatenation makes a String; setText with a plain int would be taken as a resource id.
      coinsView.setText(""+sticker.getPrice());

      // Downloaded wins over the bought flag, so a downloaded sticker always shows the apply view.
      if (downloader.isDownloaded(sticker)) {
        // 已下载
        applyView.setVisibility(View.VISIBLE);
        downloadView.setVisibility(View.GONE);
        coinView.setVisibility(View.GONE);
      } else if (!downloader.isDownloaded(sticker) && !downloader.isBought(context, sticker)) {
        // 未购买
        applyView.setVisibility(View.GONE);
        downloadView.setVisibility(View.GONE);
        coinView.setVisibility(View.VISIBLE);
      } else if (!downloader.isDownloaded(sticker) && downloader.isBought(context, sticker)) {
        // 已购买，未下载
        applyView.setVisibility(View.GONE);
        downloadView.setVisibility(View.VISIBLE);
        coinView.setVisibility(View.GONE);
      }
    }
  }

  public interface OnCoinItemClickListener {

    /**
     * Receives the tapped sticker and its adapter position, which the activity passes on to
     * notifyItemChanged.
     */
    void onItemClick(Sticker sticker, int position);
  }
}
