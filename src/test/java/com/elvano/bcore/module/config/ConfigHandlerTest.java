package com.elvano.bcore.module.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.elvano.bcore.base.BCoreModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigHandlerTest {

    @Test
    public void servesTheConfigPublisherValuesAndVersionsOfTheAssets() {
        Application app = RuntimeEnvironment.getApplication();
        BCoreModuleManager manager = BCoreModuleManager.getInstance();
        manager.attachBaseContext(app, app);

        assertEquals("376", manager.invoke("config", "getValue", Collections.<String, Object>singletonMap("key", "yz_game_id")));
        assertEquals("", manager.invoke("config", "getValue", Collections.<String, Object>singletonMap("key", "none")));
        ConfigHandler config = ConfigHandler.getInstance();
        assertEquals("0", config.getConfigInfo("sp_url_type", "1"));
        assertEquals("1", config.getConfigInfo("none", "1"));
        assertEquals("376", config.getGameId());
        assertEquals("1001", config.getOpId());

        assertEquals("1001", manager.invoke("elvano", "getValue", Collections.<String, Object>singletonMap("key", "opid")));
        assertNull(manager.invoke("elvano", "getValue", Collections.<String, Object>singletonMap("key", "none")));

        ConfigVersion version = ConfigVersion.getInstance();
        assertEquals("bilibili(1.0.0)", version.getThirdLoginVersion());
        assertEquals("bilibili(1.0.0)", version.getThirdPayVersion());
        assertEquals("forbilibili(1.0.0)|forbilibili(1.0.0)", version.getPluginVersion());
        assertEquals("platform(4.5.4)|platform(4.5.4)", version.getFrameVersion());
    }
}
