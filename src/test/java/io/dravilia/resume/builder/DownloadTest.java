/*
 * End-to-end tests of generating a CV PDF. Each test starts a local PdfService, publishes its URL
 * under the pdf.service.url system property and fills the shared CV. The helpers open
 * WebViewAcrivity and play the WebView's part, finishing the page and passing template HTML to the
 * JavaScript interface. They then wait for the resulting toast and search the folders under
 * external storage for the written file. The tests cover the full route from splash to a
 * downloaded file, a second download under a new name, and both failure toasts.
 */
package io.dravilia.resume.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import io.dravilia.resume.builder.data.DatabaseHandler;
import io.dravilia.resume.builder.models.CvData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import pdfservice.PdfService;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private PdfService service;

    @Before
    public void startService() throws Exception {
        service = new PdfService();
        // The property is set before any activity is built, and stopService clears it, so no later
        // test sees the closed service's URL.
        System.setProperty("pdf.service.url", service.url());
        // Tests that open the CV screen directly depend on this fixture, because the shared CV
        // otherwise holds whatever an earlier test left.
        CvFixture.filled();
    }

    @After
    public void stopService() {
        service.close();
        System.clearProperty("pdf.service.url");
    }

    /** Opens the CV and does the host's part: the page finishes and hands over its HTML. */
    private WebViewAcrivity renderedCv(Intent intent) throws Exception {
        WebViewAcrivity cv = Robolectric.buildActivity(WebViewAcrivity.class, intent).setup().get();
        WebView page = cv.wv;
        // Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
        // itself with the URL the activity last loaded. It then feeds the style1 template into the
        // HtmlViewer interface as the page's HTML.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        ((WebViewAcrivity.MyJavaScriptInterface) shadowOf(page).getJavascriptInterface("HtmlViewer"))
                .showHTML(RenderTest.asset(cv, "cv/style1.html"));
        return cv;
    }

    /** Lets Volley's answer reach the main thread; both answers end in a toast. */
    private String awaitToast() throws InterruptedException {
        // Polls at most 200 times at 50 ms each, about ten seconds, draining the main looper every
        // time so Volley's posted callback can run. It returns null if no toast appeared in that
        // time.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static File saved(String name) {
        // Searches one folder level below the external storage root, so the test does not fix
        // which subfolder the activity writes into. It returns null when no folder holds the name.
        for (File folder : Environment.getExternalStorageDirectory().listFiles()) {
            if (new File(folder, name).exists()) {
                return new File(folder, name);
            }
        }
        return null;
    }

    @Test
    public void aStoredCvGoesFromTheStartThroughAStyleToADownloadedPdf() throws Exception {
        CvData stored = CvFixture.filled();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        stored.setId(db.addPersonalDetails(stored));
        db.addeducation(stored);
        // After this reset, everything the flow below uses must come from what the splash screen
        // reads back.
        CvFixture.empty();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btn_make_cv).performClick();
        SelectStylesActivity select = Robolectric.buildActivity(SelectStylesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Continue reveals the style list. The style button then starts WebViewAcrivity for a
        // result, and that intent is reused to open the CV screen.
        select.findViewById(R.id.conti).performClick();
        select.findViewById(R.id.one).performClick();
        Intent style = shadowOf(select).getNextStartedActivityForResult().intent;
        WebViewAcrivity cv = renderedCv(style);

        shadowOf(cv).clickMenuItem(R.id.action_download);
        // The download menu item requests storage permission with code 109; the test answers with
        // a grant under the same code so the download goes ahead.
        assertEquals(109, shadowOf(cv).getLastRequestedPermission().requestCode);
        cv.onRequestPermissionsResult(109, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("Cv Genrated and Downloaded sucessfully", awaitToast());
        byte[] head = new byte[4];
        // Only the first four bytes are read. They are compared with the standard PDF file
        // signature, which proves a PDF came back without parsing it.
        try (FileInputStream in = new FileInputStream(saved("Ada Byron-RESUME.pdf"))) {
            in.read(head);
        }
        assertEquals("%PDF", new String(head, StandardCharsets.US_ASCII));
        NotificationManager notifications = (NotificationManager) cv.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // Tapping the notification is checked to reopen the app through SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(cv).getResultCode());
        assertTrue(cv.isFinishing());
        // Returning the CV screen's result to the style screen is what records the download, so
        // one success leaves download_count at 1.
        shadowOf(select).receiveResult(style, shadowOf(cv).getResultCode(), shadowOf(cv).getResultIntent());
        assertEquals(1, select.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getInt("download_count", 0));
    }

    @Test
    public void generateButtonKeepsAnEarlierPdfAndWritesTheNextName() throws Exception {
        // Opening the CV screen with selected_style 0 skips the earlier screens, and the fixture
        // loaded in startService supplies the data.
        WebViewAcrivity cv = renderedCv(new Intent().putExtra("selected_style", 0));
        // Granting the permission beforehand lets the menu item download at once, without going
        // through the permission callback.
        shadowOf(cv.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(cv).clickMenuItem(R.id.action_download);
        awaitToast();
        // Reset so the next awaitToast waits for the second download's toast instead of returning
        // the first one.
        ShadowToast.reset();

        WebViewAcrivity again = renderedCv(new Intent().putExtra("selected_style", 0));
        again.findViewById(R.id.btn_genrate).performClick();

        assertEquals("Cv Genrated and Downloaded sucessfully", awaitToast());
        // The first file keeps its name and the second gets a 1 appended to the name, so the
        // earlier PDF is not overwritten.
        assertTrue(saved("Ada Byron-RESUME.pdf") != null && saved("Ada Byron1-RESUME.pdf") != null);
    }

    @Test
    public void aRefusedPermissionOrAnUnreachableServiceShowsItsToastAndWritesNothing() throws Exception {
        WebViewAcrivity cv = renderedCv(new Intent().putExtra("selected_style", 0));
        shadowOf(cv).clickMenuItem(R.id.action_download);
        cv.onRequestPermissionsResult(109, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Read without awaitToast, because the denial callback shows this toast synchronously.
        assertEquals("Permission needed to save downloaded file to phone storage.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // With the service closed the request fails. The test then expects the no-connection
        // toast, no written file, and the CV screen still open.
        service.close();
        cv.findViewById(R.id.btn_genrate).performClick();

        assertEquals("Not internet connection.", awaitToast());
        assertEquals(null, saved("Ada Byron-RESUME.pdf"));
        assertFalse(cv.isFinishing());
    }
}
