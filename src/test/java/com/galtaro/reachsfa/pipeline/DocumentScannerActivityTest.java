package com.galtaro.reachsfa.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.scanner.DocumentScannerActivity;
import com.galtaro.reachsfa.screen.scanner.HUDCanvasView;
import com.galtaro.reachsfa.screen.scanner.preview.DocumentPreViewerActivity;
import com.galtaro.reachsfa.screen.scanner.storage.DocumentStorage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The scanner finds the sheet in a camera frame, the picture is cut to it and enhanced, and uploaded to the opportunity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SceneCamera.class)
public class DocumentScannerActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void findsCutsAndUploadsTheSheet() throws ParseException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<DocumentScannerActivity> scannerController = Robolectric.buildActivity(
                DocumentScannerActivity.class, IntentFactory.createDocumentScannerIntent(app, 3, 5001)).setup();
        DocumentScannerActivity scanner = scannerController.get();
        // The preview surface is created, as the window would.
        SurfaceView surface = scanner.findViewById(R.id.svCameraPreview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // A preview frame, then the capture button.
        HUDCanvasView hud = scanner.findViewById(R.id.hudCanvas);
        shadowOf(hud).clearWasInvalidated();
        scanner.onPreviewFrame(SceneCamera.frame(), null);
        Screens.until(() -> shadowOf(hud).wasInvalidated());
        scanner.findViewById(R.id.btnCapture).performClick();
        Screens<DocumentPreViewerActivity> preview = Screens.next(scannerController, DocumentPreViewerActivity.class);
        assertNotNull(preview.request.getParcelableExtra(DocumentPreViewerActivity.ARG_DOCUMENT));
        // The picture is named by the time it was taken.
        String picture = new File(preview.request.getStringExtra(DocumentPreViewerActivity.ARG_FILE_NAME)).getName();
        Date taken = new SimpleDateFormat("yyyyMMddHHmmss").parse(picture.substring(9, 23));
        assertTrue(picture, Math.abs(new Date().getTime() - taken.getTime()) < 600_000);

        // The preview shows the picture cut to the sheet and enhanced.
        assertNotNull(((ImageView) preview.activity.findViewById(R.id.ivPreview)).getDrawable());

        shadowOf(preview.activity).clickMenuItem(R.id.menuUse);
        Screens.until(preview.activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview.activity).getResultCode());
        preview.backTo(scannerController);
        assertTrue(scanner.isFinishing());
        // The uploaded copies are gone from the device.
        String[] left = DocumentStorage.getDocumentFolder().list((dir, name) -> name.startsWith("Enhanced_"));
        assertEquals(0, left.length);
    }
}
