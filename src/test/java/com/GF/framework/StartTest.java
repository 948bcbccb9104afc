/*
 * Checks that starting the SDK proxy wires the YC component into the router: the launcher's
 * listener must be the one YCBasic exposes, both of its tools must be set, and a LoginObservable
 * must get the router's shared tool object in each of its three tool fields.
 */
package com.GF.framework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.GF.framework.observable.LoginObservable;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ChannelInfo;

import org.junit.Test;

import java.lang.reflect.Field;

public class StartTest extends HostTest {

    @Test
    public void attachBaseContextLoadsYcComponentAndInjectsTools() throws Exception {
        assertTrue(SDKProxyManager.InitSDKProxy());
        YCBasic basic = YCBasic.getInstance();
        // The launcher offers a setter but no getter for its listener, so reflection reads the
        // private field.
        Field listener = Proxyer.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertSame(basic.getListener(), listener.get(Proxyer.getInstance()));
        assertNotNull(basic.gameProxyTool);
        assertNotNull(basic.projectTool);

        LoginObservable observable = new LoginObservable(new ChannelInfo("p", "w", "1", "0"));
        for (String name : new String[]{"stringTool", "appTool", "screenTool"}) {
            Field field = LoginObservable.class.getDeclaredField(name);
            field.setAccessible(true);
            assertSame(ToolHelper.projectTool(), field.get(observable));
        }
    }
}
