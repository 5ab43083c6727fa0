/*
 * Downloads one file per start request into the given directory as a temporary ".t" file. On
 * success it renames that file to ".v", deletes the older ".v" named by the "pre_file_name" extra,
 * and stores the new name in preferences under "collageSplash"/"file_name". Progress and the final
 * outcome go out as local broadcasts. The service stops itself once every download it counted has
 * reported a result.
 */
package photoeditor.collageframe.collagemaker.splash;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.galmerix.lib.onlinestore.download.DownloadTask;
import org.galmerix.lib.util.PreferencesUtil;

public class DownloadSplashService extends Service {

    // 活跃的下载数
    private int activeDownloads = 0;
    /**
     * Counts start requests that arrive with a null intent. Only the first three of them take the
     * branch that passes START_STICKY to the superclass.
     */
    private int nullIntentCount = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service after its process was killed.
        // No download is started for it.
        if (intent == null) {
            nullIntentCount++;
            Log.e("Service","onStartCommand intent is null !!!!!!!!!!!!!!");
            // Calls one to three pass START_STICKY as the flags argument. From the fourth call on,
            // control falls through to the final return with the caller's flags.
            if (nullIntentCount < 4) {
                return super.onStartCommand(intent, START_STICKY, startId);
            }
        } else {
            startDownload(
                    intent.getStringExtra("url"),
                    intent.getStringExtra("file_path"),
                    intent.getStringExtra("pre_file_name"),
                    intent.getStringExtra("file_name"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void startDownload(String url, String filePath,
                               final String preFileName,
                               final String fileName) {
        // A missing directory or file name stops the service without counting a download. The url
        // itself is not checked here.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            stopSelf();
            return;
        }
        // The count rises before the task starts and falls in onResult. The service therefore
        // stops only after each started download has finished.
        activeDownloads++;
        // This is a one-element array so the anonymous callback can update it. It drops repeated
        // values: progress 5, 5, 6 broadcasts only 5 and then 6.
        final int lastProgress[] = {0};
        DownloadTask downloadAsyncTask = new DownloadTask();
        downloadAsyncTask.setCallback(new DownloadTask.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(Integer... progress) {
                //发送更新进度广播
                int currentProgress = progress[0];
                if (currentProgress != lastProgress[0]) {
                    // Progress broadcasts carry -1 as the result, so receivers can tell them apart
                    // from the final result broadcast.
                    sendProgressBroadcast("ACTION_DOWN_LOAD_PROGRESS", currentProgress, -1);
                    lastProgress[0] = currentProgress;
                }
            }

            @Override
            public void onResult(Object result) {
                try {
                    // 下载结束，修改文件名为.v
                    activeDownloads--;
                    // 0 means failure and 1 means the task reported true. The value stays 1 even
                    // if the rename below fails.
                    int downloadResult = 0;
                    if (result instanceof Boolean) {
                        if ((Boolean) result) {
                            downloadResult = 1;
                            File temp = new File(filePath, fileName + ".t");
                            File v = new File(filePath, fileName + ".v");
                            boolean rename = temp.renameTo(v);
                            if (rename) {
                                //删除以前的.v文件, 并更新当前文件名字
                                deleteDownloadedFile(filePath, preFileName + ".v");
                                PreferencesUtil.put(getApplicationContext(),
                                        "collageSplash",
                                        "file_name",
                                        fileName);
                            }
                        } else {
                            // A false result deletes the partial ".t" file.
                            deleteDownloadedFile(filePath, fileName + ".t");
                        }
                    } else {
                        // Any result that is not a Boolean is treated as a failure.
                        deleteDownloadedFile(filePath, fileName + ".t");
                    }

                    //发送下载结果广播
                    sendProgressBroadcast("ACTION_DOWN_LOAD_RESULT", -1, downloadResult);
                    // Other downloads may still be running, so the service stops only when the
                    // count reaches zero.
                    if (activeDownloads == 0) {
                        stopSelf();
                    }
                } catch (Exception e) {
                }
            }
        });
        //保存后文件名.t
        downloadAsyncTask.start(url, filePath + File.separator + fileName + ".t");
    }

    /**
     * Both extras are always set. Progress broadcasts carry result -1 and result broadcasts carry
     * progress -1. LocalBroadcastManager delivers only to receivers in this process.
     */
    private void sendProgressBroadcast(String action, int progress, int result) {
        Intent i = new Intent(action);
        i.putExtra("download_result", result);
        i.putExtra("download_progress", progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    private void deleteDownloadedFile(String downloadPath, String fileName) {
        // An empty directory is skipped. The return value of delete is ignored, so a missing file
        // is not an error.
        if (downloadPath == null || TextUtils.isEmpty(downloadPath)) {
            return;
        }
        try {
            File file = new File(downloadPath, fileName);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
