package com.galtaro.mapimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MapImageViewTest {

    @Test
    public void loadsTheMapIntoItsImageView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapImageView view = new MapImageView(activity);
        activity.setContentView(view);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/map.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        final String[] outcome = new String[1];

        view.loadMap("http://127.0.0.1:" + server.getAddress().getPort() + "/map.png", new Callback() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onError() {
                outcome[0] = "error";
            }
        });
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            // Picasso batches its results on a timer that runs on the test clock.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.stop(0);

        assertEquals("success", outcome[0]);
        assertNotNull(((ImageView) view.findViewById(AppResources.IdRes.ivMap)).getDrawable());
        assertEquals(View.GONE, view.findViewById(AppResources.IdRes.pbProgressBar).getVisibility());
    }
}
