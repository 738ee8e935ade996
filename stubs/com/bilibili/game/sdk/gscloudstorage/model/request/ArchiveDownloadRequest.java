/*
 * Stand-in for the cloud-save SDK's download request: a GET of the archive's address (resolved
 * against the cloud-save server's base address) naming the game, the archive and the session.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class ArchiveDownloadRequest {
    private final HttpUrl.Builder url;

    public ArchiveDownloadRequest(String baseUrl, String gameId, String bizId, String sessionId, String requestUrl,
                                  Map<String, String> queryParams, String fileMd5, String fileName, String fileKey) {
        url = HttpUrl.get(baseUrl).resolve(requestUrl).newBuilder()
                .addQueryParameter("gameId", gameId)
                .addQueryParameter("bizId", bizId)
                .addQueryParameter("sessionId", sessionId)
                .addQueryParameter("fileMd5", fileMd5)
                .addQueryParameter("fileName", fileName)
                .addQueryParameter("fileKey", fileKey);
        if (queryParams != null) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    public Request generateRequest() {
        return new Request.Builder().url(url.build()).get().build();
    }
}
