/*
 * Shows a scanned document for review and lets the user either use it or go back to retake it.
 * onCreate builds the views, injects the presenter through DocumentPreviewComponent and only then
 * hands it the intent extras. The presenter holds this view between onStart and onStop and is
 * released in onDestroy. It reports back through the DocumentPreviewView callbacks, which turn
 * outcomes into messages or a finished result. The native OpenCV Java library is loaded once, when
 * the class is first initialised.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.scanner.detector.Document;

import javax.inject.Inject;

public class DocumentPreViewerActivity extends BaseActivity implements ErrorListener, DocumentPreviewView {

    /**
     * Keys read by readArguments; callers must store values of matching types: int, long, String,
     * boolean and a Parcelable Document.
     */
    public static final String ARG_DOCUMENT = "arg_document";
    public static final String ARG_ID = "arg_id";
    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_FILE_NAME = "arg_file_name";
    public static final String ARG_ENABLE_DETECTION = "arg_enable_detection";

    static {
        // Runs at class initialisation, before onCreate, so the native code is present before any
        // detection or conversion runs.
        org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
    }

    private ImageView previewImage;
    private SwitchCompat enhanceSwitch;

    private ErrorHandler errorHandler;

    @Inject
    public PreviewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_previewer);

        errorHandler = ErrorMessageHandler.create(this, this);

        previewImage = (ImageView) findViewById(R.id.ivPreview);

        enhanceSwitch = (SwitchCompat) findViewById(R.id.switchEnhanceDocument);

        // mPresenter is still null at this point, but it is injected further down in onCreate,
        // before the switch can be toggled.
        enhanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheckedNew) {
                mPresenter.setApplyFilter(isCheckedNew);
            }
        });

        showUpButton(true);

        // Injection must come before readArguments, which calls into mPresenter.
        DocumentPreviewComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new PreviewModule())
                .build().inject(this);

        readArguments();
    }

    private void readArguments() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Missing keys fall back to Bundle defaults: 0, 0L, null, false and null.
            int documentType = extras.getInt(ARG_TYPE);
            long id = extras.getLong(ARG_ID);
            String fileName = extras.getString(ARG_FILE_NAME);
            boolean enableDetection = extras.getBoolean(ARG_ENABLE_DETECTION);
            Document document = extras.getParcelable(ARG_DOCUMENT);

            // GONE hides the switch and frees its space when detection is disabled.
            enhanceSwitch.setVisibility(enableDetection ? View.VISIBLE : View.GONE);
            mPresenter.setDocumentInfo(documentType, id, fileName, enableDetection, document);
        } else {
            // Without extras there is nothing to preview, so the screen reports an error and
            // closes.
            showMessage(R.string.something_went_wrong);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.release();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop means the presenter holds this view only while
        // the activity is started.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    /**
     * Refresh preview image.
     *
     * @param bitmap - image to show
     */
    @Override
    public void refreshPreview(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_document_previewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The back key and the home button send the same Retake event.
        AnalyticsTracker.sendEvent("External", "ScanDocument", "ScanDocuments-Retake");
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is logged and still falls through to super; only the Use item is consumed
        // here by returning true.
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.sendEvent("External", "ScanDocument", "ScanDocuments-Retake");
        } else if (item.getItemId() == R.id.menuUse) {
            AnalyticsTracker.sendEvent("External", "ScanDocument", "ScanDocuments-Use");
            mPresenter.convertDocument();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showDocumentConvertingError(InteractorException exception) {
        // Typed conversion errors map each ErrorType to its own message. Any other
        // InteractorException, such as the plain one DocumentSaveTask.reset throws when the folder
        // can't be made, goes to errorHandler instead.
        if (exception instanceof DocumentSaveTask.DocumentConvertingException) {
            switch (((DocumentSaveTask.DocumentConvertingException) exception).getErrorType()) {
                case CANT_CREATE_DOCUMENT_FOLDER:
                    showMessage(R.string.error_uploading_document_cant_create_document_folder);
                    break;
                case ERROR_DECODING_BITMAP:
                    showMessage(R.string.error_uploading_document_error_decoding_bitmap);
                    break;
                case ERROR_SAVING_PDF_DOCUMENT:
                    showMessage(R.string.error_uploading_document_error_saving_pdf);
                    break;
                case ERROR_SAVING_BASE64_DOCUMENT:
                    showMessage(R.string.error_uploading_document_error_saving_base64);
                    break;
                case FAILED:
                    showMessage(R.string.something_went_wrong);
                    break;
                default:
                    break;
            }
        } else {
            errorHandler.handle(exception);
        }
    }

    @Override
    public void onEnhancedDocumentError() {
        showMessage(R.string.error_enhancing_document);
    }

    @Override
    public void onDocumentUploaded() {
        showMessage(R.string.document_uploaded);
        // Reports success to the calling activity before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDocumentUploadingFailed(InteractorException exception) {
        errorHandler.handle(exception);
    }

    @Override
    public void notifyAboutError(String errorMessage) {
        showMessage(errorMessage);
    }

}
