// The start command. Android can't run here, so Robolectric hosts the app; surefire's default
// includes leave this class out. Start: mvn test -Dtest=StartApp -Dstatuses=DIR [-Dscreen=TITLE]
package com.download.whatsappstatus.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.download.whatsappstatus.MainActivity;
import com.download.whatsappstatus.R;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("statuses"));
        HttpServer server = StatusServer.start(0, dir);
        System.setProperty("api.base.url", StatusServer.url(server));
        File statuses = new File(dir, ".Statuses");
        if (statuses.isDirectory()) {
            FileUtils.copyDirectory(statuses, new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"));
        }
        MainActivity activity = launch(System.getProperty("screen"));

        System.out.println("Screen: " + activity.getTitle());
        if (activity.findViewById(R.id.message_layout).getVisibility() == View.VISIBLE) {
            System.out.println("Shows: " + ((TextView) activity.findViewById(R.id.message_text_view)).getText());
        } else {
            RecyclerView recyclerView = activity.findViewById(R.id.status_images_recycler_view);
            System.out.println("Shows: " + recyclerView.getAdapter().getItemCount() + " cells");
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", activity.getTitle().toString().replace(' ', '-') + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        server.stop(0);
    }

    /** Launches MainActivity, picks the screen's menu item, and waits until it has loaded. */
    public static MainActivity launch(String screen) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(screen)) {
                activity.onOptionsItemSelected(item);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> loaded(activity));
        return activity;
    }

    /** True once the screen shows its message, or its cells with each picture. */
    private static boolean loaded(MainActivity activity) {
        if (activity.findViewById(R.id.message_layout).getVisibility() == View.VISIBLE) {
            return true;
        }
        RecyclerView recyclerView = activity.findViewById(R.id.status_images_recycler_view);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ImageView image = recyclerView.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.getDrawable() == null) {
                return false;
            }
        }
        return recyclerView.getChildCount() > 0;
    }

    /** Runs the main looper until the condition holds; ten seconds at most. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i == 1000) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
