/*
 * Checks that Robolectric builds the manifest's RemoteApplication and that its start-up set up
 * HttpManager's client with a CacheAdapter cookie jar, a 5000 ms read timeout and 3 retries. It
 * also checks the LitePal store and MagicInitializer's colour resolver.
 */
package com.android.superli.pbook.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.base.http.HttpManager;
import com.android.base.http.cache.CacheAdapter;
import com.android.base.magicasakurax.theme.MagicInitializer;
import com.android.superli.pbook.bean.Fengge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationStartsWithItsPartsSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RemoteApplication);

        OkHttpClient client = HttpManager.getInstance().getClient();
        assertTrue(client.cookieJar() instanceof CacheAdapter);
        assertEquals(5000, client.readTimeoutMillis());
        assertEquals(3, HttpManager.getInstance().getRetryCount());

        Fengge fengge = new Fengge();
        fengge.name = "唐诗";
        assertTrue(fengge.save());
        // A count of 1 holds only if no Fengge row existed before this save.
        assertEquals(1, LitePal.count(Fengge.class));

        // assertSame checks identity: the resolver must be the application object itself.
        assertSame(app, MagicInitializer.getColorResolver());
    }
}
