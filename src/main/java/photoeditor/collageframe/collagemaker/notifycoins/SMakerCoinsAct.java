/*
 * Shows a two-column grid of coin-priced stickers on top of the CoinsGainAct coin screen and
 * routes each tap by the sticker's bought and downloaded state: buy it with coins, download it, or
 * open it. Opening either hands the sticker back to the caller as a result or starts the photo
 * selector, and both paths close this screen. It also fills in the parent's earning hooks: a
 * rewarded video grants coins only when watched to the end, and win or lose results may first show
 * a full-screen ad at a configured chance before the parent handling runs.
 */
package photoeditor.collageframe.collagemaker.notifycoins;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.galmerix.libnotifycoins.CoinsGainAct;
import com.galmerix.libnotifycoins.CoinsManager;
import com.galmerix.libnotifycoins.dialog.BuyUseCoinDialog;
import com.galmerix.libnotifycoins.dialog.CoinsExpandDialog;
import com.galmerix.libnotifycoins.dialog.DownloadResDialog;

import java.util.List;
import java.util.Random;

import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.notifycoins.adapter.CoinsAdapter;

public class SMakerCoinsAct extends CoinsGainAct implements CoinsAdapter.OnCoinItemClickListener {

  /**
   * Created in createStoreView; the buy and download callbacks call notifyItemChanged on it, so
   * they rely on that view having been built first.
   */
  private CoinsAdapter adapter;
  private List<Sticker> stickers;
  /**
   * Read from the launching intent in onCreate; when true, openSticker returns the sticker to the
   * caller instead of opening the photo selector.
   */
  private boolean forResult = false;

  /**
   * Answers isDownloaded and isBought for the click routing and runs downloads; the adapter builds
   * its own instance to choose each cell's look.
   */
  private StickerDownloader downloader;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    downloader = new StickerDownloader(this);

    forResult = getIntent().getBooleanExtra("for_result", false);

    // push消息启动
    String from = getIntent().getStringExtra("from");
    // isEmpty also covers a missing extra, so equals is never called on null; only a launch from a
    // push message shows the full-screen ad.
    if (!TextUtils.isEmpty(from) && from.equals("push_msg")) {
      // 显示全屏广告
      AdController.getInstance(this).showAdIfReady(this, "full_notify_to_home");
    }
  }

  @Override public View createStoreView() {
    RecyclerView recyclerView = new RecyclerView(this);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    stickers = StickerManager.getInstance().getStickers();
    adapter = new CoinsAdapter(this, stickers);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
    return recyclerView;
  }

  @Override public void onItemClick(final Sticker sticker, final int position) {
    // 贴纸商店列表点击打点
    trackEvent(this, "coin_store_click", sticker.getName() + "_" + "click");

    // A sticker not yet downloaded goes to the buy flow if not bought and to the download flow if
    // bought; one both downloaded and bought is opened.
    if (!downloader.isDownloaded(sticker) && !downloader.isBought(this, sticker)) {
      // 没买
      buyWithCoins(sticker, position);
    } else if (!downloader.isDownloaded(sticker) && downloader.isBought(this, sticker)) {
      // 没下载
      downloadSticker(sticker, position);
    } else if (downloader.isDownloaded(sticker) && downloader.isBought(this, sticker)) {
      // 下载过
      openSticker(sticker, position);
    }
  }

  /**
   * 主要用于购买贴纸
   */
  private void buyWithCoins(final Sticker sticker, final int position) {
    // 记录当前金币数
    int coins = CoinsManager.getCoins(this);
    // Logs the current balance, for example "120_coins", before deciding.
    AdAnalyticsManager.getInstance(this).logEvent("coins", "coins", String.valueOf(coins) + "_coins");

    // The balance may equal the price: 50 coins buy a 50-coin sticker, while 49 coins lead to the
    // offer to earn more.
    if (coins >= sticker.getPrice()) {
      BuyUseCoinDialog dialog = new BuyUseCoinDialog(this, sticker.getPrice());
      dialog.setOnBuyUseCoinDialogListener(new BuyUseCoinDialog.OnBuyUseCoinDialogListener() {
        // Takes the coins, marks the sticker bought, then rebinds only its cell so it switches
        // from the price to the download view, and updates the shown balance.
        @Override public void onBuy() {
          // 消金币
          CoinsManager.consumeCoins(getApplicationContext(), sticker.getPrice());
          // 设置购买属性
          downloader.setBought(SMakerCoinsAct.this, sticker, true);
          // 刷新列表
          adapter.notifyItemChanged(position);
          refreshCoins();
          // 贴纸商店兑换点击打点
          trackEvent(SMakerCoinsAct.this, "coin_store_get", sticker.getName() + "_" + "get");
        }
      });
      // Dialogs here are views placed in the container the parent supplies.
      getDialogContainer().addView(dialog);
    } else {
      CoinsExpandDialog dialog = new CoinsExpandDialog(this);
      dialog.setOnCoinsExpandDialogListener(new CoinsExpandDialog.OnCoinsExpandDialogListener() {
        @Override public void onGetCoins() {
          gainMoreCoins();
        }
      });
      getDialogContainer().addView(dialog);
    }
  }

  private void downloadSticker(final Sticker sticker, final int position) {
    // The dialog is added before the download starts so progress callbacks always have it to
    // update; its onApply callback opens the sticker.
    final DownloadResDialog dialog = new DownloadResDialog(this);
    dialog.setOnDownloadResDialogListener(new DownloadResDialog.OnDownloadResDialogListener() {
      @Override public void onApply() {
        openSticker(sticker, position);
      }
    });
    getDialogContainer().addView(dialog);

    downloader.download(this, sticker, new StickerDownloader.StickerDownloadListener() {
      @Override public void onProgress(final int downloadProgress, final int progressMax) {
        // Float division gives the percentage: 300 of 1200 is 0.25, times 100, cast to 25; integer
        // division would show 0 until the end.
        dialog.showProgress((int) (downloadProgress * 1.0f / progressMax * 100));
      }

      @Override public void onSuccess() {
        adapter.notifyItemChanged(position);
        dialog.showSuccess();
      }

      @Override public void onFailure() {
        dialog.showFailure();
      }
    });
  }

  private void openSticker(Sticker sticker, int position) {
    // 返回结果
    if (forResult) {
      Intent intent = new Intent();
      // Result code 1640 carries the sticker under the "for_result" key.
      intent.putExtra("for_result", sticker);
      setResult(1640, intent);
      finish();
    } else {
      // 打开选图页
      Intent intent = new Intent();
      // The sticker goes to the photo selector as the "sticker_home" extra, and this screen closes
      // behind it.
      intent.setClass(this, SinglePhotoSelectorActivity.class);
      intent.putExtra("sticker_home", sticker);
      startActivity(intent);
      finish();
    }
  }

  @Override public boolean isAdEnabled() {
    return true;
  }

  @Override protected void watchVideoForCoins() {
    // Reset before each video so a completion from an earlier showing cannot grant coins; only
    // onVideoCompleted sets it and onAdClosed checks it.
    videoCompleted = false;
    AdController.getInstance(this).showVideoAd(this, "video_ad_coin", new AdController.AdListener() {
      @Override public void onAdClosed() {
        if (videoCompleted) {
          addVideoCoins();
          // 观看视频完成
          trackEvent(SMakerCoinsAct.this, "coin_watchvideo", "watch_finished");
        } else {
          Toast.makeText(SMakerCoinsAct.this, "Only after watching the video can you get coins.", Toast.LENGTH_SHORT).show();
          // 视频未观看完成
          trackEvent(SMakerCoinsAct.this, "coin_watchvideo", "watch_nofinished");
        }
      }

      @Override public void onAdFailed() {
        Toast.makeText(SMakerCoinsAct.this, "Ad load failed,try again", Toast.LENGTH_SHORT).show();
      }

      @Override public void onVideoCompleted() {
        videoCompleted = true;
      }
    });
  }

  @Override public void onOabWin(final int index) {
    // Draws 1 to 100 and shows the ad when the draw is at most the configured percent: with "30",
    // draws 1 to 30 hit, a 30% chance; an unparseable rate becomes 0, so no ad.
    int randomNumber = new Random().nextInt(100) + 1;
    int percent;
    try {
      percent = Integer.valueOf(AdConfigStore.getInstance().getOabAdRate(this));
    } catch (Exception ignored) {
      percent = 0;
    }
    if (randomNumber <= percent) {
      // The parent's win handling is deferred until the ad closes or fails to load, so it still
      // runs when no ad can be shown.
      AdController.getInstance(this).showFullScreenAd(this, "full_ad_oab", new AdController.AdListener() {
        @Override public void onAdFailed() {
          SMakerCoinsAct.super.onOabWin(index);
        }

        @Override public void onAdClosed() {
          SMakerCoinsAct.super.onOabWin(index);
        }
      });
    } else {
      super.onOabWin(index);
    }

    // oabPrizes is inherited; the bounds check keeps a stray index from throwing, and the event is
    // logged at once, before any ad finishes.
    if (index >= 0 && index < oabPrizes.length) {
      AdAnalyticsManager.getInstance(this).logEvent("coins", "coins", "oab_win_" + oabPrizes[index]);
    }
  }

  @Override public void onOabLose() {
    int randomNumber = new Random().nextInt(100) + 1;
    int percent;
    try {
      percent = Integer.valueOf(AdConfigStore.getInstance().getOabAdRate(this));
    } catch (Exception ignored) {
      percent = 0;
    }
    // Same chance rule as onOabWin, with the parent's lose handling deferred until the ad closes
    // or fails.
    if (randomNumber <= percent) {
      AdController.getInstance(this).showFullScreenAd(this, "full_ad_oab", new AdController.AdListener() {
        @Override public void onAdFailed() {
          SMakerCoinsAct.super.onOabLose();
        }

        @Override public void onAdClosed() {
          SMakerCoinsAct.super.onOabLose();
        }
      });
    } else {
      super.onOabLose();
    }
    AdAnalyticsManager.getInstance(this).logEvent("coins", "coins", "oab_lose");
  }

  @Override public void onOabNoChance() {
    super.onOabNoChance();
    AdAnalyticsManager.getInstance(this).logEvent("coins", "coins", "oab_no_chance");
  }
}
