/*
 * Shows a scanned document image and sends it to the server. setDocumentInfo stores ids, file
 * names and detected corners; attachView then loads the original JPEG, warps it to the corners
 * when there are any, optionally filters it and shows it. setApplyFilter repeats that from the
 * original file. convertDocument saves the shown bitmap as the enhanced JPEG, runs a
 * DocumentSaveTask and uploads its String result through ReachRepository, reporting to the view
 * only while one is attached.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import android.content.Context;
import android.graphics.Bitmap;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.screen.scanner.storage.DocumentStorage;
import com.galtaro.reachsfa.screen.scanner.detector.Document;
import com.galtaro.reachsfa.screen.scanner.detector.DocumentDetector;
import com.galtaro.reachsfa.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class DocumentPreviewPresenter extends BasePresenter<DocumentPreviewView> implements PreviewPresenter {
  private final ReachRepository apiManager;
  private final TaskRunner dataSource;
  private final MainThreadPoster helper;
  private final Context context;
  private int documentType;
  private long referenceId;
  private String originalFileName;
  /**
   * Both names are kept without extension; ".jpg" is appended only when a path is built.
   */
  private String enhancedFileName;
  private Document document;
  private Bitmap previewBitmap;
  private boolean enhancementEnabled = true;
  private boolean applyFilter = true;

  public DocumentPreviewPresenter(
      Context context,
      ReachRepository apiManager,
      TaskRunner dataSource,
      MainThreadPoster helper) {
    this.apiManager = apiManager;
    this.dataSource = dataSource;
    this.helper = helper;
    this.context = context;
  }

  @Override
  public void setDocumentInfo(
      int documentType,
      long referenceId,
      String documentImage,
      boolean enhancementEnabled,
      Document document) {
    this.documentType = documentType;
    this.referenceId = referenceId;
    this.originalFileName = documentImage;
    this.enhancedFileName = "Enhanced_" + documentImage;
    this.enhancementEnabled = enhancementEnabled;
    this.document = document;
  }

  @Override
  public void attachView(DocumentPreviewView documentPreviewView) {
    super.attachView(documentPreviewView);
    // A null bitmap means nothing has been loaded yet, so the image is read and processed; a later
    // attach shows the processed bitmap again without repeating the warp or filter.
    if (previewBitmap == null) {
      loadBitmap();
      updatePreview();
    } else if (isViewAttached()) {
      getView().refreshPreview(previewBitmap);
    }
  }

  private void updatePreview() {
    if (previewBitmap != null) {
      if (enhancementEnabled) {
        // The bitmap is copied into an OpenCV Mat because warping and filtering work on Mats; each
        // Mat is released afterwards to free its native memory.
        Mat mat = new Mat();
        Utils.bitmapToMat(previewBitmap, mat);
        if (document != null) {
          // The detected corners are mapped to this Mat's rows and columns and ordered before
          // warpDocument uses them; the new bitmap takes the warped result's size, not the
          // input's.
          Mat result = DocumentDetector.warpDocument(mat,
              DocumentDetector.orderCorners(document.mapCorners(mat.rows(), mat.cols())));

          if (applyFilter) {
            applyEnhancementFilter(result);
          }

          Bitmap newBitmap = Bitmap.createBitmap(result.cols(), result.rows(), Bitmap.Config.RGB_565);
          Utils.matToBitmap(result, newBitmap);
          previewBitmap = newBitmap;
          mat.release();
          result.release();
        } else {
          if (applyFilter) {
            applyEnhancementFilter(mat);
          }

          Bitmap newBitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.RGB_565);
          Utils.matToBitmap(mat, newBitmap);
          previewBitmap = newBitmap;
          mat.release();
        }
      }

      if (isViewAttached()) {
        getView().refreshPreview(previewBitmap);
      }
    }
  }

  // filters the given image in place, step by step
  private void applyEnhancementFilter(Mat document) {
    Imgproc.cvtColor(document, document, 6);

    // Sigma 0 makes OpenCV derive the blur strength from the 3x3 kernel size.
    Imgproc.GaussianBlur(document, document,
        new org.opencv.core.Size(3d, 3d), 0.0);

    Imgproc.threshold(document, document, 0.0, 255.0, 8);
  }

  @Override
  public void setApplyFilter(boolean applyFilter) {
    // The image is reloaded from the original file first, so the new filter setting is applied to
    // an unprocessed image and not to one already warped and filtered.
    this.applyFilter = applyFilter;
    loadBitmap();
    updatePreview();
  }

  @Override
  public void release() {
    // After recycling, previewBitmap can no longer be drawn or compressed.
    if (previewBitmap != null) {
      previewBitmap.recycle();
    }
  }

  private void loadBitmap() {
    File documentFolder = DocumentStorage.getDocumentFolder();
    // The folder is created when missing; if it neither exists nor can be created, nothing is
    // loaded. Example: originalFileName "scan1" reads "scan1.jpg" in that folder.
    if (documentFolder.exists() || documentFolder.mkdirs()) {
      String imagePath = documentFolder.getPath() + File.separator + originalFileName + ".jpg";
      File documentImageFile = new File(imagePath);
      if (documentImageFile.exists()) {
        previewBitmap = ImageUtils.decodeFile(documentImageFile);
      }
    }
  }

  /**
   * Writes previewBitmap as a JPEG at quality 50 under the enhanced name; returns true only when
   * the stream opened and compress succeeded, otherwise tells the view and returns false.
   */
  private boolean saveEnhancedImage() {
    boolean saveSuccess;
    File documentFolder = DocumentStorage.getDocumentFolder();
    if (documentFolder.exists() || documentFolder.mkdirs()) {
      String imagePath = documentFolder.getPath() + File.separator + enhancedFileName + ".jpg";
      FileOutputStream out = null;
      try {
        out = new FileOutputStream(imagePath);
        if (previewBitmap != null && previewBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out)) {
          out.close();
          saveSuccess = true;
        } else {
          if (isViewAttached()) {
            getView().onEnhancedDocumentError();
          }

          saveSuccess = false;
        }
      } catch (IOException e) {
        e.printStackTrace();
        if (isViewAttached()) {
          getView().onEnhancedDocumentError();
        }

        saveSuccess = false;
      } finally {
        if (out != null) {
          try {
            out.close();
          } catch (IOException ignored) {
          }
        }
      }
    } else {
      if (isViewAttached()) {
        getView().onEnhancedDocumentError();
      }

      saveSuccess = false;
    }
    return saveSuccess;
  }

  @Override
  public void convertDocument() {
    // Progress is shown before the synchronous save, and each failure path below hides it again
    // while a view is attached.
    if (isViewAttached())
      getView().showProgressIndicator();

    // The save task starts only after the enhanced image was written.
    if (!saveEnhancedImage()) {
      if (isViewAttached())
        getView().hideProgressIndicator();
      return;
    }
    // The task gets the enhanced name without extension together with the session, task runner and
    // main-thread poster; its String result goes to uploadDocument.
    DocumentSaveTask saveTask = new DocumentSaveTask(enhancedFileName, context, apiManager.getSession(), dataSource, helper, new Callback<String>() {
      @Override
      public void onSuccess(String result) {
        uploadDocument(result);
      }

      @Override
      public void onError(InteractorException error) {
        if (isViewAttached()) {
          getView().hideProgressIndicator();
          getView().showDocumentConvertingError(error);
        }
      }
    });

    saveTask.start();
  }

  private void uploadDocument(String documentBase64Image) {
    // Sends the stored documentType and referenceId with the task result; both outcomes hide
    // progress and are dropped if the view has detached meanwhile.
    apiManager.uploadDocument(documentType, referenceId, documentBase64Image, new Callback<Void>() {
      @Override
      public void onSuccess(Void result) {
        if (isViewAttached()) {
          getView().hideProgressIndicator();
          getView().onDocumentUploaded();
        }
      }

      @Override
      public void onError(InteractorException error) {
        if (isViewAttached()) {
          getView().hideProgressIndicator();
          getView().onDocumentUploadingFailed(error);
        }
      }
    });
  }
}
