/*
 * Fetches a remote configuration that describes a platform bundle and a set of named packages,
 * then brings local storage in line with it. The response is parsed off the callback, and each
 * entry with a positive version that is not yet installed gets a download task, which is
 * registered and then started. A finished download is kept only when its hash matches the supplied
 * checksum, and it is then moved into a directory named by its version. Versions from the config
 * are recorded in PackageStorage as they are read, and saved packages missing from the config are
 * recorded as version 0.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class PackageDownloader {
    //动态配置接口

    public static void fetchConfig(
            final String appKey, String productId, String gameId,
            String sdkVersion, String userId, String deviceId, String channelId
    ) {
        // A null or empty app key ends the call before any request is built.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("gameId", gameId);
        params.put("sdkVersion", sdkVersion);
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.SDK_INT);
        params.put("deviceModel", Build.MODEL);
        params.put("deviceBrand", Build.BRAND);
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        params.put("channelId", channelId);
        // A fresh random UUID makes each request distinct even when every other parameter repeats.
        params.put("requestId", UUID.randomUUID().toString());
        AppContextHolder
            .forKey(appKey)
            .setRequestPath("/reactNativePackage/client/config")
            .setParams(params)
            .execute(new ResponseCallback<String>() {
                @Override
                public void onSuccess(final Request request, final String body) {
                    super.onSuccess(request, body);
                    // Parsing and storage work run on AsyncTask's executor rather than directly in
                    // the callback.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            PackageConfigResponse response = null;
                            try {
                                //解析请求的json为对应的对象
                                response = new Gson().fromJson(body, PackageConfigResponse.class);
                            } catch (Exception ignored) {
                            }
                            // A body that parses but has no data field is handled apart from an
                            // unparseable one: it calls handleMissingConfig, while a null response
                            // just returns.
                            if (response != null && response.data == null) {
                                PackageStorage.handleMissingConfig();
                                return;
                            }
                            //解析失败时不做任何处理
                            if (response == null) {
                                return;
                            }

                            if (
                                    response != null && response.data != null &&
                                            response.data.platform != null
                            ) {
                                //版本大于0且尚未安装时下载
                                if (
                                        response.data.platform.version > 0 &&
                                                !PackageStorage.isPlatformInstalled(response.data.platform.version)
                                ) {
                                    //急需下载一份新的RN包
                                    downloadPlatformPackage(
                                            response.data.platform.url,
                                            response.data.platform.version,
                                            response.data.platform.checksum
                                    );
                                }
                                // The version is stored right after the download starts, without
                                // waiting for it to finish or pass the checksum.
                                PackageStorage.saveVersion("platform", response.data.platform.version);
                            } else {
                                // A config without a platform entry records platform version 0.
                                PackageStorage.saveVersion("platform", 0);
                            }

                            if (
                                    response != null && response.data != null &&
                                            response.data.packages != null
                            ) {
                                // The list starts as every saved package name, and each name in
                                // the config is removed from it, so what remains is what the
                                // config no longer lists; saved [a, b] with config [a] leaves [b].
                                List<String> installed = PackageStorage.getSavedPackageNames();
                                for (PackageConfigResponse.PackageInfo packageInfo : response.data.packages) {
                                    installed.remove(packageInfo.name);
                                    if (
                                            packageInfo.version > 0 &&
                                                    !PackageStorage.isInstalled(packageInfo.name, packageInfo.version)
                                    ) {
                                        downloadPackage(
                                                packageInfo.url,
                                                packageInfo.name,
                                                packageInfo.version,
                                                packageInfo.checksum

                                        );
                                    }
                                    // Versions of 0 or below are still saved; only their download
                                    // is skipped.
                                    PackageStorage.saveVersion(
                                            packageInfo.name,
                                            packageInfo.version
                                    );
                                }
                                // Each leftover package is recorded with version 0.
                                for (String name : installed) {
                                    PackageStorage.saveVersion(name, 0);
                                }
                            } else {
                                //网络请求的返回数据为空
                                PackageStorage.handleMissingPackages();
                            }
                        }
                    });
                }

                // Errors only reach the base callback, and storage is left unchanged.
                @Override
                public void onError(Request request, HttpException error) {
                    super.onError(request, error);
                }
            });
    }

    public static void downloadPackage(
            String url,
            final String packageName,
            final int version,
            final String checksum
    ) {
        // The package name becomes a directory under the storage root, so names with separators
        // and dot entries are refused before any download.
        if (!isSingleFileName(packageName)) {
            return;
        }
        // The archive is named after its version, so version 3 downloads to 3.zip in the package's
        // download directory.
        final DownloadTask task = new DownloadTask.Builder()
                .url(url)
                .fileName(version + ".zip")
                .dir(PackageStorage.getPackageDownloadDir(packageName))
                .build();
        DownloadTaskRegistry.register(task, new DownloadListener() {
            @Override
            public void onFinish(long id, String path, String filename) {
                super.onFinish(id, path, filename);

                // A null checksum or a hash mismatch leaves the file where it is; on a match it
                // moves into the package directory under the version number, such as .../3.
                if (checksum != null && checksum.equals(FileHasher.hash(path + File.separator + filename))) {
                    FileMover.move(path + File.separator + filename, PackageStorage.getPackageDir(packageName) + File.separator + version);
                }
                // The delete runs whether or not the checksum matched.
                FileUtils.deleteFile(new File(path, filename));
            }
        });
        // The listener is registered before the start, so it is attached before the task runs;
        // start finds the task by its id.
        DownloadTaskRegistry.start(task.id);
    }

    /**
     * getName returns the last path component, so equality holds only for names with no separator:
     * "a/b" gives "b" and is rejected, while "pkg" passes.
     */
    private static boolean isSingleFileName(String name) {
        return name != null && !name.isEmpty()
                && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    /**
     * Follows the same flow as downloadPackage but with no name check, since both directories come
     * from PackageStorage rather than from the config.
     */
    public static void downloadPlatformPackage(
            String url,
            final int version,
            final String checksum
    ) {
        final DownloadTask task = new DownloadTask.Builder()
                .url(url)
                .fileName(version + ".zip")
                .dir(PackageStorage.getPlatformDownloadDir())
                .build();
        DownloadTaskRegistry.register(task, new DownloadListener() {
            @Override
            public void onFinish(long id, String path, String filename) {
                super.onFinish(id, path, filename);

                // The same checksum gate applies: only a matching file moves into the platform
                // directory under its version.
                if (checksum != null && checksum.equals(FileHasher.hash(path + File.separator + filename))) {
                    FileMover.move(path + File.separator + filename, PackageStorage.getPlatformDir() + File.separator + version);
                }
                FileUtils.deleteFile(new File(path, filename));
            }
        });
        DownloadTaskRegistry.start(task.id);
    }
}
