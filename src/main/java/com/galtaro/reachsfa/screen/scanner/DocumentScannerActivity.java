/*
 * Camera screen of the document scanner. With the camera and storage permissions granted it shows
 * the camera preview and runs OpenCV document detection on the preview frames, outlining the found
 * document on the HUD. The capture button takes a picture, which the presenter saves; the saved
 * picture then opens in DocumentPreViewerActivity with the last detected document, for upload to
 * the account (type 1), prospect (2) or opportunity (3) given by the extras.
 */
package com.galtaro.reachsfa.screen.scanner;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.permission.ActivityPermissionHost;
import com.galtaro.reachsfa.permission.PermissionGroup;
import com.galtaro.reachsfa.permission.PermissionPresenter;
import com.galtaro.reachsfa.screen.scanner.detector.Document;
import com.galtaro.reachsfa.screen.scanner.detector.DocumentDetector;
import com.galtaro.reachsfa.screen.scanner.preview.DocumentPreViewerActivity;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class DocumentScannerActivity extends BaseActivity implements ScannerView,
        PermissionPresenter.PermissionCallback, SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_ID = "arg_id";

    static {
        org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
    }

    @Inject
    public ScannerPresenter mPresenter;

    @Inject
    public PermissionPresenter mPermissionPresenter;

    private SurfaceHolder surfaceHolder;
    private HUDCanvasView hudView;
    private ErrorHandler errorHandler;

    private int documentType;
    private long referenceId;

    private Camera camera;
    private Camera.Size previewSize;
    private boolean surfaceReady;
    private boolean permissionsGranted;
    private boolean capturing;

    // Detection runs off the main thread, one frame at a time; frames that arrive meanwhile are
    // skipped.
    private final ExecutorService detectionExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean detecting;
    private volatile Document document;
    private int frameIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_scanner);
        showUpButton(true);
        setTitle(R.string.document_scanner_title);

        errorHandler = ErrorMessageHandler.create(this, this);

        documentType = getIntent().getIntExtra(ARG_TYPE, 0);
        referenceId = getIntent().getLongExtra(ARG_ID, 0);

        hudView = (HUDCanvasView) findViewById(R.id.hudCanvas);
        surfaceHolder = ((SurfaceView) findViewById(R.id.svCameraPreview)).getHolder();
        surfaceHolder.addCallback(this);

        findViewById(R.id.btnCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });

        DaggerScannerComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .scannerModule(new ScannerModule(new ActivityPermissionHost(this), this))
                .build()
                .inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPermissionPresenter.requestCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        detectionExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionPresenter.onRequestPermissionsResult(grantResults, requestCode);
    }

    @Override
    public void permissionAccepted(int requestCode) {
        // The camera comes first, then the storage the pictures are saved to.
        if (requestCode == PermissionGroup.camera.getRequestCode()) {
            mPermissionPresenter.requestStorage();
        } else if (requestCode == PermissionGroup.storage.getRequestCode()) {
            permissionsGranted = true;
            startCamera();
        }
    }

    @Override
    public void permissionDenied(int requestCode) {
        showMessage(R.string.no_permissions_message);
        finish();
    }

    @Override
    public void showRationale(int requestCode) {
        showMessage(R.string.document_scanner_permissions_rationale);
        if (requestCode == PermissionGroup.camera.getRequestCode()) {
            mPermissionPresenter.forceRequestCamera();
        } else {
            mPermissionPresenter.forceRequestStorage();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void startCamera() {
        if (camera != null || !surfaceReady || !permissionsGranted) {
            return;
        }
        try {
            camera = Camera.open();
            previewSize = camera.getParameters().getPreviewSize();
            // The preview is shown upright in portrait; frames still arrive in the sensor's
            // landscape orientation, which Document.mapCorners turns.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            showMessage(R.string.document_scanner_camera_error);
            finish();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            capturing = false;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (detecting || data == null || previewSize == null) {
            return;
        }
        detecting = true;
        frameIndex++;
        final int width = previewSize.width;
        final int height = previewSize.height;
        detectionExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Preview frames are NV21: the full-size luma plane followed by the half-height
                // chroma plane.
                Mat yuv = new Mat(height + height / 2, width, CvType.CV_8UC1);
                yuv.put(0, 0, data);
                Mat rgba = new Mat();
                Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
                final Document found = DocumentDetector.detectDocument(rgba);
                yuv.release();
                rgba.release();
                document = found;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawDocument(found);
                    }
                });
                detecting = false;
            }
        });
    }

    private void drawDocument(Document found) {
        hudView.clearShapes();
        if (found != null && hudView.getWidth() > 0 && hudView.getHeight() > 0) {
            Point[] corners = found.mapCorners(hudView.getHeight(), hudView.getWidth());
            Path path = new Path();
            path.moveTo((float) corners[0].x, (float) corners[0].y);
            for (int i = 1; i < corners.length; i++) {
                path.lineTo((float) corners[i].x, (float) corners[i].y);
            }
            path.close();

            int color = ContextCompat.getColor(this, R.color.accent);
            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(color);
            fillPaint.setAlpha(60);
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(color);
            strokePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            hudView.addShape(new PathShape(path, hudView.getWidth(), hudView.getHeight()), fillPaint, strokePaint);
        }
        hudView.invalidate();
    }

    private void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        final Camera.Size size = previewSize;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mPresenter.setCaptureInfo(frameIndex, System.currentTimeMillis());
                mPresenter.processPicture(data, document, size);
            }
        });
    }

    @Override
    public void onPhotoSavingError(InteractorException e) {
        errorHandler.handle(e);
        // Taking the picture stopped the preview; it resumes for another try.
        if (camera != null) {
            camera.startPreview();
            capturing = false;
        }
    }

    @Override
    public void openDocumentPreViewer(String filePath, int frameIndex, long frameTimestamp, Document document) {
        Intent intent = new Intent(this, DocumentPreViewerActivity.class);
        intent.putExtra(DocumentPreViewerActivity.ARG_TYPE, documentType);
        intent.putExtra(DocumentPreViewerActivity.ARG_ID, referenceId);
        intent.putExtra(DocumentPreViewerActivity.ARG_FILE_NAME, filePath);
        intent.putExtra(DocumentPreViewerActivity.ARG_ENABLE_DETECTION, true);
        intent.putExtra(DocumentPreViewerActivity.ARG_DOCUMENT, document);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An uploaded document ends the scan; a retake comes back here with the camera restarted
        // in onResume.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void notifyAboutError(String errorMessage) {
        showMessage(errorMessage);
    }
}
