/*
 * Checks that VerticalBannerView with a BannerAdapter loads a banner's icon URL from StubServer
 * into its image and that tapping the image starts a VIEW intent for the banner's url. The banner
 * list is parsed by Gson from JSON, the adapter takes a host support Fragment added without a
 * view, and the test polls the main looper until the drawable arrives.
 */
package com.galratro.ui.vb;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.galratro.core.common.bean.BannerBean;
import com.galratro.core.res.UIManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A banner of the union server in a page: its image comes from the server through Glide, a tap
 * opens its link in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void theBannerShowsItsImageFromTheServerAndOpensItsLink() throws Exception {
        // start returns the base URL that the icon address is built on.
        String server = StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Fragment();
        // commitNow adds the host fragment at once, before the adapter receives it.
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        List<BannerBean> banners = new Gson().fromJson("[{\"icon\":\"" + server + "/cdn.example/banner/1.png\","
                + "\"url\":\"https://game.example/news\"}]", new TypeToken<List<BannerBean>>() {}.getType());
        VerticalBannerView bannerView = new VerticalBannerView(activity, null);
        activity.setContentView(bannerView);
        bannerView.setAdapter(new BannerAdapter(banners, page));
        ImageView image = bannerView.findViewById(UIManager.getID(activity, "zk_res_banner_img"));
        // Up to 100 rounds of 50 ms, five seconds in all, give the background load time; idling
        // the main looper delivers its result to the view.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());
        // Exactly one GET for the icon, so the image was fetched once.
        assertEquals(1, StubServer.received.stream().filter("GET cdn.example/banner/1.png"::equals).count());
        image.performClick();
        // The tap starts a VIEW intent for the banner's url.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://game.example/news", browser.getDataString());
    }
}
