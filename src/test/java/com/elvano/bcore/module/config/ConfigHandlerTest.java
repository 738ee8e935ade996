/*
 * Checks configuration lookups made two ways: through BCoreModuleManager's module dispatch, and
 * directly on ConfigHandler and ConfigVersion. Both run after the Robolectric application is
 * attached, which is the only setup the lookups get. The test then writes a one-entry temporary
 * APK whose assets hold a bcore_config.json with a number and a boolean. A fresh ConfigHandler
 * reads it through a ContextWrapper whose getAssets is overridden. The last checks show that
 * values of either JSON type come back as text.
 */
package com.elvano.bcore.module.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import com.elvano.bcore.base.BCoreModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigHandlerTest {

    @Test
    public void servesTheConfigPublisherValuesAndVersionsOfTheAssets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BCoreModuleManager manager = BCoreModuleManager.getInstance();
        manager.attachBaseContext(app, app);

        assertEquals("376", manager.invoke("config", "getValue", Collections.<String, Object>singletonMap("key", "yz_game_id")));
        assertEquals("", manager.invoke("config", "getValue", Collections.<String, Object>singletonMap("key", "none")));
        ConfigHandler config = ConfigHandler.getInstance();
        // A stored value wins over the default: sp_url_type holds "0", so the "1" passed in is
        // ignored, while the absent key on the next line returns the default "1".
        assertEquals("0", config.getConfigInfo("sp_url_type", "1"));
        assertEquals("1", config.getConfigInfo("none", "1"));
        assertEquals("376", config.getGameId());
        assertEquals("1001", config.getOpId());

        assertEquals("1001", manager.invoke("elvano", "getValue", Collections.<String, Object>singletonMap("key", "opid")));
        assertNull(manager.invoke("elvano", "getValue", Collections.<String, Object>singletonMap("key", "none")));

        ConfigVersion version = ConfigVersion.getInstance();
        assertEquals("bilibili(1.0.0)", version.getThirdLoginVersion());
        assertEquals("bilibili(1.0.0)", version.getThirdPayVersion());
        // Plugin and frame versions are each two name(version) entries joined by '|'.
        assertEquals("forbilibili(1.0.0)|forbilibili(1.0.0)", version.getPluginVersion());
        assertEquals("platform(4.5.4)|platform(4.5.4)", version.getFrameVersion());

        // Numbers and booleans of bcore_config.json read as text.
        File apk = File.createTempFile("config", ".apk");
        // Try-with-resources closes the ZipOutputStream, which writes the zip's central directory
        // before ApkAssets opens the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/bcore_config.json"));
            zip.write("{\"yz_game_id\": 376, \"sp_foreign\": true}".getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        // A new instance rather than getInstance, so this read sees only the temporary asset and
        // not the values the shared instance already holds.
        config = new ConfigHandler();
        config.initConfigFile(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        // The JSON number 376 comes back as "376" and the boolean true as "true".
        assertEquals("376", config.getGameId());
        assertEquals("true", config.getConfigInfo("sp_foreign", ""));
    }
}
