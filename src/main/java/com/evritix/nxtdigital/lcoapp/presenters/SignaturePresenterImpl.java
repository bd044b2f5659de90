/*
 * Handles saving a drawn signature: saveSignature shows progress and hands the canvas to the
 * model. The model reports back through onUploadSuccess with a path and a bitmap, or through
 * onUploadFailure with a message. On success the view is sent to the CAF screen with both values.
 * clearSignature goes straight to the model without a view check, so it still reaches the model
 * after onDestroy has nulled the view.
 */
package com.evritix.nxtdigital.lcoapp.presenters;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evritix.nxtdigital.lcoapp.interfaces.SignatureMVP;
import com.evritix.nxtdigital.lcoapp.models.SignatureModelImpl;
import com.evritix.nxtdigital.lcoapp.utils.SignatureCanvas;

import java.lang.ref.WeakReference;

public class SignaturePresenterImpl implements SignatureMVP.SignaturePresenter,
        SignatureMVP.SignatureModel.onSignatureUploadedListener {

    private final SignatureModelImpl signatureModel;
    @Nullable
    private SignatureMVP.SignatureView signatureView;

    public SignaturePresenterImpl(Context context, @NonNull SignatureMVP.SignatureView signatureView) {
        Context mContext = (Context) new WeakReference(context).get();
        this.signatureView = signatureView;
        signatureModel = new SignatureModelImpl(mContext, this);
    }

    @Override
    public void onDestroy() {
        signatureView = null;
    }

    @Override
    public void clearSignature(@NonNull SignatureCanvas signatureCanvas) {
        signatureModel.clearSignature(signatureCanvas);
    }

    @Override
    public void saveSignature(@NonNull SignatureCanvas signatureCanvas) {
        // A save after onDestroy is dropped before the model sees the canvas.
        if (signatureView != null) {
            signatureView.showProgress();
            signatureModel.saveSignature(signatureCanvas);
        }
    }

    @Override
    public void onUploadSuccess(String path, Bitmap bitmap) {
        if (signatureView != null) {
            signatureView.hideProgress();
            // The path and bitmap reported by the model are passed on together.
            signatureView.moveToCAFScreen(path, bitmap);
        }
    }

    @Override
    public void onUploadFailure(String message) {
        if (signatureView != null) {
            signatureView.hideProgress();
            signatureView.showError(message);
        }
    }
}
