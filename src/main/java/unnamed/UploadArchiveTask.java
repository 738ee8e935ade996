/*
 * Packs the file or directory at filePath into a temporary zip, takes the zip's MD5, and uploads
 * it with the account and archive metadata in one blocking HTTP call, reporting progress through
 * the callback. run moves through size check, zipping, digest and upload; a stage that fails
 * reports onFailure or onError, then onFinish, and returns. A success status with a body is parsed
 * into a JsonResponse and passed to onSuccess. The temporary zip is deleted in the outer finally
 * on every exit from the try block.
 */
package unnamed;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveUploadRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gsc.cobbler.patch.PatchProxy;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadArchiveTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String appId;
    public String userId;
    public String sessionId;
    public String extraInfo;
    public Map<String, String> params;
    public String archiveType;
    public long archiveVersion;
    public String archiveTitle;
    public String filePath;
    /**
     * Must be non-null: run calls it without a null check, starting with onStart.
     */
    public DownloadCallback<JsonResponse<Void>> callback;
    /**
     * Each instance zips to a path of its own in the external cache directory, so uploads that run
     * at the same time don't overwrite each other's archive. It is deleted when run ends.
     */
    public final File archiveFile = new File(AppContextHolder.getContext().getExternalCacheDir(), "archive-" + UUID.randomUUID() + ".zip");

    public UploadArchiveTask(String appId,
                      String userId,
                      String sessionId,
                      String extraInfo,
                      Map<String, String> params,
                      String archiveType,
                      long archiveVersion,
                      String archiveTitle,
                      String filePath,
                      DownloadCallback<JsonResponse<Void>> callback) {
        this.appId = appId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.extraInfo = extraInfo;
        this.params = params;
        this.archiveType = archiveType;
        this.archiveVersion = archiveVersion;
        this.archiveTitle = archiveTitle;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3770, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            callback.onStart();
            File file = new File(filePath);
            long length;
            try {
                length = FileUtils.getSize(file, Integer.MAX_VALUE);
                // 10485760 is 10 × 1024 × 1024 bytes; the source is measured before zipping, so a
                // larger source is rejected with code -11001 and nothing is zipped or sent.
                if (length > 10485760L) {//10M
                    callback.onFailure("-11001", "存档文件过大，无法上传");
                    callback.onFinish();
                    return;
                }
            } catch (Exception e) {
                callback.onError(e);
                callback.onFinish();
                return;
            }
            try {
                FileUtils.zip(file, archiveFile, false);
            } catch (Exception e) {
                callback.onError(new IOException("存档文件处理失败-1"));
                callback.onFinish();
                return;
            }
            String md5sum = null;
            try {
                md5sum = HexUtils.toHex(FileUtils.digest(MessageDigest.getInstance("MD5"), archiveFile)).toLowerCase();
            } catch (Exception e) {
                Logger.e(e, "存档文件处理失败");
            }
            if (null == md5sum || md5sum.isEmpty()) {
                callback.onError(new IOException("存档文件处理失败-2"));
                callback.onFinish();
                return;
            }
            // The upload always names the file "archive.zip", whatever the random local name, and
            // its size is that of the zip, not the source.
            ArchiveUploadRequest request = new ArchiveUploadRequest(ArchiveConfig.ARCHIVE_TYPE_COBBLER,
                    appId,
                    userId, sessionId, extraInfo, params,
                    "archive.zip",
                    archiveType,
                    archiveVersion,
                    archiveFile.length(),
                    archiveTitle,
                    archiveFile,
                    md5sum);

            // execute is synchronous, so the thread running this task blocks until the server
            // answers or the call fails.
            Call call = HttpClientHolder.getInstance().getClient().newCall(request.generateRequest());
            Response response = null;
            ResponseBody body = null;
            try {
                response = call.execute();
                body = response.body();
                int statusCode = response.code();
                if (HttpStatusChecker.isSuccessful(statusCode)) {
                    if (null != body) {
                        Gson json = new Gson();
                        JsonResponse<Void> result = json.fromJson(body.string(), new TypeToken<JsonResponse<Void>>() {
                        }.getType());
                        callback.onSuccess(result);
                        callback.onFinish();
                    } else {
                        callback.onError(new HttpException(new Throwable("content type error"), "连接失败"));
                        callback.onFinish();
                    }
                } else {
                    callback.onError(new HttpException(new Throwable("state code error:" + statusCode), "连接失败"));
                    callback.onFinish();
                }
            } catch (Exception e) {
                Logger.e(e, "网络错误");
                callback.onError(HttpException.handleException(e));
                callback.onFinish();
            } finally {
                // Both are checked for null because execute may throw before either is assigned.
                if (body != null) {
                    body.close();
                }
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            Logger.e(e, "上传失败");
            callback.onError(new Exception("上传失败"));
            callback.onFinish();
        } finally {
            // On early returns too, so no zips pile up in the cache; if the zip was never created,
            // delete just returns false.
            archiveFile.delete();
        }
    }
}
