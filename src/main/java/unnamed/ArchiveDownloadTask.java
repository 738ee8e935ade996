/*
 * Runs one cloud archive download on whatever thread calls run. It sends the request, streams the
 * response body into archiveFile, moves the existing targetPath aside to a dot-prefixed backup in
 * the same folder, and unzips the archive into targetPath. The callback gets onStart first, then
 * one of onFailure, onError or onSuccess, and then onFinish on each path that returns or is caught
 * here. Once the call has been created, the inner finally closes the body and response and deletes
 * archiveFile, so the downloaded zip is removed after each outcome.
 */
package unnamed;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveDownloadRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gsc.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a cloud archive to a file of its own in the external cache, then unzips it into targetPath.
 * The old contents of targetPath are kept as a hidden backup until the unzip either succeeds or
 * can be rolled back. Each handled path ends with onFinish.
 */
public class ArchiveDownloadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String gameId;
    public final String bizId;
    public final String sessionId;
    public final String requestUrl;
    public final Map<String,String > queryParams;
    public final String fileMd5;
    public final String fileKey;
    public final String targetPath;
    public final DownloadCallback<Void> callback;

    public final File archiveFile ;

    public ArchiveDownloadTask(String gameId, String bizId, String sessionId, String requestUrl,Map<String,String> queryParams, String fileMd5,String fileKey,String targetPath,DownloadCallback<Void> callback) {
        // Each task downloads to a cache file of its own, deleted when run ends, so downloads that
        // run at the same time don't overwrite each other's archive.
        archiveFile = new File(AppContextHolder.getContext().getExternalCacheDir(),"archive-" + UUID.randomUUID() + ".zip");
        this.gameId = gameId;
        this.bizId = bizId;
        this.sessionId = sessionId;
        this.requestUrl = requestUrl;
        this.queryParams = queryParams;
        this.fileMd5 = fileMd5;
        this.fileKey = fileKey;
        this.targetPath = targetPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When PatchProxy.proxy reports isSupported, run returns here without starting the
        // download or calling any callback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3769, new Class[0], void.class).isSupported) {
            return;
        }
        Response response = null;
        ResponseBody body = null;
        try{
            callback.onStart();
            // The request carries archiveFile's random name. An exception from onStart, from
            // building the request or from creating the call skips the inner try and lands in the
            // outer catch.
            ArchiveDownloadRequest requestWrapper = new ArchiveDownloadRequest(ArchiveConfig.sdkConfig, gameId, bizId, sessionId, requestUrl,queryParams, fileMd5, archiveFile.getName(),fileKey);
            Call call = HttpClientHolder.getInstance().getClient().newCall(requestWrapper.generateRequest());

            // Failures after the request was sent are reported as HTTP errors
            try {
                response = call.execute();
                body = response.body();
                // A non-success status is parsed as a JsonResponse and reported through onFailure
                // with the server's code and message. Transport problems go to onError instead.
                if (!HttpStatusChecker.isSuccessful(response.code())) {
                    String errorBody = body == null ? "" : body.string();
                    Gson gson = new Gson();
                    JsonResponse result = gson.fromJson(errorBody,  new TypeToken<JsonResponse<Void>>(){}.getType());
                    callback.onFailure(result.getCode(), result.getMessage());
                    callback.onFinish();
                    return;
                }

                if (body == null){
                    callback.onError(new HttpException(new Exception("content type error"), "连接失败"));
                    callback.onFinish();
                    return;
                }

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = body.byteStream();
                    fos = new FileOutputStream(archiveFile);
                    int len;
                    byte[] buffer = new byte[2048];
                    // read returns -1 only at the end of the stream, so the loop writes chunks of
                    // up to 2048 bytes until then. A zero-length read just writes nothing and goes
                    // on.
                    while ((len = is.read(buffer)) >= 0) {
                        fos.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    Logger.e(e, "传输失败");

                    callback.onError(HttpException.handleException(e));
                    callback.onFinish();
                    return;
                } finally {
                    // The output is closed before the input. An exception from either close is not
                    // caught here and reaches the outer catch of the inner try as an HTTP error.
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                }

                File old = new File(targetPath);
                // needRename records whether a target existed before it is moved, which tells the
                // rollback below whether there is a backup to restore.
                boolean needRename = old.exists();
                String oldName = old.getName();
                String oldParent = old.getParent();
                // For example, a targetPath of /sdcard/saves/slot1 gives the backup
                // /sdcard/saves/.slot1_cs_bak and the swap /sdcard/saves/.slot1_cs_swap.
                String backupName = "."+ oldName + "_cs_bak";
                String tempName = "."+oldName + "_cs_swap";
                File backupFile = new File(oldParent, backupName);
                File tempFile = new File(oldParent, tempName);
                try {
                    // A backup or swap left by an earlier run is deleted first, because the backup
                    // is not removed after a successful unzip. A failure here is only reported,
                    // and the task goes on.
                    if (backupFile.exists()) {
                        FileUtils.deleteFile(backupFile);
                    }
                    if (tempFile.exists()) {
                        FileUtils.deleteFile(tempFile);
                    }
                } catch (Exception e) {
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download_task","process_failed_1","1",null);
                }

                try{
                    // This moves the current target aside. When that fails, the target is left as
                    // it is and the task ends with the error, so nothing is unzipped without a
                    // backup.
                    if (old.exists()) {
                        if (!old.renameTo(new File(oldParent, backupName))) {
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download_task","process_failed_2","1",null);
                            throw new IllegalStateException("failed to backup archive");
                        }
                    }
                }catch (Exception e){
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download_task","process_failed_2","1",null);
                    callback.onError(e);
                    callback.onFinish();
                    return;
                }

                try {
                    File dir = new File(targetPath);
                    // The target was just moved away, so the folder is created again before
                    // unzipping into it.
                    dir.mkdirs();
                    FileUtils.unzip(archiveFile, dir);
                } catch (Exception e) {
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download_task","process_failed_3","1",null);

                    // Restore the previous archive from its backup, or remove the partial one
                    if(needRename){
                        File backup = new File(oldParent, backupName);
                        if(backup.exists()){
                            File originFile = new File(targetPath);
                            if(originFile.exists()){
                                originFile.renameTo(new File(oldParent, tempName));
                            }
                            backup.renameTo(new File(oldParent, oldName));
                        }
                    } else {
                        File originFile = new File(targetPath);
                        if (originFile.exists()) {
                            FileUtils.deleteFile(originFile);
                        }
                    }

                    callback.onError(e);
                    callback.onFinish();
                    return;
                }

                callback.onSuccess(null);
                callback.onFinish();
            } catch (Exception e) {
                callback.onError(HttpException.handleException(e));
                callback.onFinish();
            } finally {
                if (body != null) {
                    body.close();
                }
                if (response != null) {
                    response.close();
                }
                // Runs on each exit of the inner try, including the early returns above, so the
                // temporary zip is deleted on success and failure alike.
                archiveFile.delete();
            }

        }catch (Exception e){
            Logger.e(e, "下载失败");
            callback.onError(new Exception("下载失败"));
            callback.onFinish();
        }
    }
}
