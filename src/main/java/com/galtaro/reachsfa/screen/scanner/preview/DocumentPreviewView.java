/*
 * Callbacks through which DocumentPreviewPresenter updates the screen: preview refresh, progress
 * indicator, and the results of saving the enhanced image, converting and uploading.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import android.graphics.Bitmap;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.MvpView;

interface DocumentPreviewView extends MvpView {
  void showProgressIndicator();
  void hideProgressIndicator();
  void onEnhancedDocumentError();
  void showDocumentConvertingError(InteractorException error);
  void refreshPreview(Bitmap bitmap);
  void onDocumentUploaded();
  void onDocumentUploadingFailed(InteractorException error);
}
