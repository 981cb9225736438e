/*
 * Each test lays out real files, either in the temporary folder the server serves or in
 * Robolectric's external storage. It then launches a screen with StartApp.launch, which waits
 * until the grid's pictures or the message show. The server gets a fresh free port for each test,
 * and api.base.url points ApiClient at it, so ApiClient rebuilds its Retrofit for that port.
 */
package com.download.whatsappstatus;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.download.whatsappstatus.host.StartApp;
import com.download.whatsappstatus.host.StatusServer;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the screens through MainActivity, against the status server over a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = StatusServer.start(0, folder.getRoot());
        // Must be set before any launch; the property is global and outlives the test, and the
        // next test's startServer replaces it.
        System.setProperty("api.base.url", StatusServer.url(server));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void imageStatusShowsEachPicture() throws Exception {
        picture("images/a.png");
        picture("images/b.png");

        MainActivity activity = StartApp.launch(null);

        assertEquals("Image Status", activity.getTitle());
        assertEquals(2, grid(activity).getChildCount());
        // The ad stub fails every request with no fill, and in that case the banner is expected to
        // be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void imageStatusShowsWhyThereIsNoGrid() throws Exception {
        // An empty images folder gives an empty list, which is expected to show the no-images
        // message.
        File images = folder.newFolder("images");
        assertEquals("No Status Images Found...", message(StartApp.launch(null)));

        // With the folder gone, /images is neither a listable folder nor a file, so the server
        // answers 404.
        images.delete();
        assertEquals("Something Going Wrong, Please Try Again...", message(StartApp.launch(null)));

        // A stopped server refuses the connection, so the call fails outright instead of getting
        // an answer.
        server.stop(0);
        assertEquals("Internet Problem, Please Try Again...", message(StartApp.launch(null)));
    }

    @Test
    public void videoStatusPlaysTheTappedVideo() throws Exception {
        // The thumbnails pair with the .mp4 names; the server lists only .mp4 files, so these four
        // files make two cells.
        picture("videos/one.jpg");
        picture("videos/two.jpg");
        // Empty videos are enough, as only their URLs reach the intent.
        folder.newFile("videos/one.mp4");
        folder.newFile("videos/two.mp4");

        MainActivity activity = StartApp.launch("Video Status");
        assertEquals("Video Status", activity.getTitle());
        assertEquals(2, grid(activity).getChildCount());

        // Cell 1 is two.mp4 because the server sorts names before listing them.
        grid(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(StatusServer.url(server) + "videos/two.mp4", intent.getDataString());
        assertEquals("video/mp4", intent.getType());
    }

    @Test
    public void recentStatusOpensSavesAndSharesEachVideo() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // The folder exists but is empty, which the fragment reports as no videos.
        assertEquals("No Status Videos Found...", message(StartApp.launch("Recent Status")));

        File video = new File(statuses, "b.mp4");
        // b.mp4 gets content so the saved copy can be compared; a.mp4 is empty, and c.jpg must be
        // dropped by the .mp4 filter.
        FileUtils.writeStringToFile(video, "video", "UTF-8");
        new File(statuses, "a.mp4").createNewFile();
        new File(statuses, "c.jpg").createNewFile();
        MainActivity activity = StartApp.launch("Recent Status");
        assertEquals("Recent Status", activity.getTitle());
        assertEquals(2, grid(activity).getChildCount());

        View cell = grid(activity).getChildAt(1);
        cell.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The video is passed as a content URI under the app's provider authority, not as a file
        // path, and the receiver gets read permission.
        assertTrue(intent.getDataString().matches("content://com.download.whatsappstatus.my.package.name.provider/.*/b.mp4"));
        assertEquals("video/mp4", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        cell.findViewById(R.id.download_btn).performClick();
        assertEquals("DOWNLOAD SUCCESSFULLY", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "WhatsApp Status/b.mp4");
        assertEquals("video", FileUtils.readFileToString(saved, "UTF-8"));
        // With the source deleted, a second download must fail.
        video.delete();
        cell.findViewById(R.id.download_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("DOWNLOAD FAILED"));

        // Sharing goes through a chooser wrapping an ACTION_SEND whose stream is the same content
        // URI as the view intent.
        cell.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(intent.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * All three screens use this id for their grid.
     */
    private static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.status_images_recycler_view);
    }

    /** The message shown in place of the grid, or null while the grid shows. */
    private static String message(MainActivity activity) {
        if (activity.findViewById(R.id.message_layout).getVisibility() != View.VISIBLE) {
            return null;
        }
        return ((TextView) activity.findViewById(R.id.message_text_view)).getText().toString();
    }

    private void picture(String path) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        // Writes a real 8x8 PNG, so BitmapFactory decodes it and the cell gets the non-null
        // drawable that StartApp's wait needs; mkdirs lets paths like images/a.png be written into
        // a fresh folder.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
    }
}
