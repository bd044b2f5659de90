/*
 * Defines the model, view and presenter roles for capturing a signature on a SignatureCanvas,
 * saving it, and passing the saved file path and bitmap on to the view.
 */
package com.evritix.nxtdigital.lcoapp.interfaces;

import android.graphics.Bitmap;

import com.evritix.nxtdigital.lcoapp.utils.SignatureCanvas;

public interface SignatureMVP {

    interface SignatureModel {
        void clearSignature(SignatureCanvas signCanvas);

        void saveSignature(SignatureCanvas signCanvas);

        /**
         * Reports whether saving succeeded, with the file path and bitmap, or failed, with a
         * message.
         */
        interface onSignatureUploadedListener {
            void onUploadSuccess(String filePath, Bitmap bitmapImage);

            void onUploadFailure(String errorMsg);
        }
    }

    interface SignatureView {
        void showProgress();

        void hideProgress();

        void showError(String errorMsg);

        /**
         * Receives the same file path and bitmap that onUploadSuccess delivers.
         */
        void moveToCAFScreen(String filePath, Bitmap bitmapImage);
    }

    interface SignaturePresenter {
        void clearSignature(SignatureCanvas signCanvas);

        void saveSignature(SignatureCanvas signCanvas);

        void onDestroy();
    }
}
