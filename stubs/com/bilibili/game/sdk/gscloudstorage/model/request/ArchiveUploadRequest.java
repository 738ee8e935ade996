/*
 * Stand-in for the cloud-save SDK's upload request: a POST of the zipped archive to
 * "archive/upload" under the cloud-save server's base address (ArchiveConfig.sdkConfig), its
 * kind and description in the query.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.ArchiveConfig;

public class ArchiveUploadRequest {
    private final HttpUrl.Builder url;
    private final File file;

    public ArchiveUploadRequest(String type, String appId, String userId, String sessionId, String extraInfo,
                                Map<String, String> params, String fileName, String archiveType, long archiveVersion,
                                long fileSize, String archiveTitle, File file, String fileMd5) {
        this.file = file;
        url = HttpUrl.get(ArchiveConfig.sdkConfig).resolve("archive/upload").newBuilder()
                .addQueryParameter("type", type)
                .addQueryParameter("appId", appId)
                .addQueryParameter("userId", userId)
                .addQueryParameter("sessionId", sessionId)
                .addQueryParameter("extraInfo", extraInfo)
                .addQueryParameter("fileName", fileName)
                .addQueryParameter("archiveType", archiveType)
                .addQueryParameter("archiveVersion", String.valueOf(archiveVersion))
                .addQueryParameter("fileSize", String.valueOf(fileSize))
                .addQueryParameter("archiveTitle", archiveTitle)
                .addQueryParameter("fileMd5", fileMd5);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    public Request generateRequest() {
        return new Request.Builder().url(url.build())
                .post(RequestBody.create(file, MediaType.get("application/zip"))).build();
    }
}
