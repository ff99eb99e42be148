/*
 * Tests the More apps screen against the service started by ServicesStandIn and with no service at
 * all. The first case reads the list of four apps, their layout, the order in which logos arrive,
 * and the store links opened on tap. The second shows the error label while nothing answers, then
 * starts the service and loads the list through the Try again button. The @After method stops any
 * service a case started, even when an assertion has already failed.
 */
package com.pririvia.pikachuanimals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pririvia.commons.GameOption;
import com.pririvia.commons.MoreAppItem;
import com.pririvia.stubs.GameHost;
import com.pririvia.stubs.ServicesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
    ServicesStandIn services;

    @After
    public void stopServices() {
        // Null when the case never started the service.
        if (services != null) services.stop();
    }

    @Test
    public void listsTheAndroidAppsAndOpensTheStore() throws Exception {
        // Started before the menu, so the list request finds an answer.
        services = ServicesStandIn.start();
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        host.tap(game.screenLoading.mib_moreapp);
        ScreenMoreApp screen = game.screenMoreApp;
        // The items array stays null until the reply has been read.
        assertTrue(host.runUntil(() -> screen.moreapp_item != null, 10));
        MoreAppItem[] items = screen.moreapp_item;
        String[] names = {"Fruit Link", "Sea Pairs", "Candy Rows", "Star Grid"};
        // Exactly four Android apps come back, in this order.
        assertEquals(names.length, items.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], items[i].l_name.getText().toString());
            assertNotNull(items[i].i_icon_download.getStage());
        }
        // Lets the screen finish sliding in before positions are read.
        host.run(0.6f);
        // The first two items share a row, left to right, and the third sits on a lower row.
        assertEquals(items[0].getY(), items[1].getY(), 0.1f);
        assertTrue(items[0].getX() < items[1].getX());
        assertTrue(items[2].getY() < items[0].getY());

        // Logos come one after another.
        assertTrue(host.runUntil(() -> items[1].i_icon_logo != null, 10));
        // Logo 0 is already present once logo 1 is, because logos load in order.
        assertNotNull(items[0].i_icon_logo);
        assertTrue(host.runUntil(() -> items[3].i_icon_logo != null, 10));

        host.tap(items[1].i_icon_download);
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        // Tapping a download icon starts a market: link built from that app's package.
        assertEquals("market://details?id=com.pririvia.oceanmatch", store.getDataString());

        // No app takes market: links here, so the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pririvia.fruitlink"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the web link alone, so only the http intent resolves.
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        host.tap(items[0].i_icon_download);
        assertEquals(web.getDataString(), shadowOf(host.activity).getNextStartedActivity().getDataString());

        host.tap(screen.mib_back);
        host.run(0.6f);
        // The back button on the screen returns to the menu.
        assertEquals(GameOption.ScreenType.Splash, game.mGameOption.mScreenType);
    }

    @Test
    public void showsTheErrorWhileTheServiceIsDownAndTriesAgain() throws Exception {
        // No service is running, so the list request fails.
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        host.tap(game.screenLoading.mib_moreapp);
        ScreenMoreApp screen = game.screenMoreApp;
        // The error label is created and put on the stage only after the request fails.
        assertTrue(host.runUntil(() -> screen.l_error != null && screen.l_error.getStage() != null, 10));
        assertEquals("Can't load data. Try again please!", screen.l_error.getText().toString());

        services = ServicesStandIn.start();
        // Gives the started service time to take requests before the retry.
        host.run(0.6f);
        host.tap(screen.mib_tryagain);
        assertTrue(host.runUntil(() -> screen.moreapp_item != null, 10));
        // A successful retry takes the error label off the stage.
        assertNull(screen.l_error.getStage());
        assertEquals(4, screen.moreapp_item.length);
    }
}
