/*
 * Turns what is drawn on a SignatureCanvas into a JPEG file and uploads it. saveSignature copies
 * the view's drawing cache into a bitmap, writes it as Signature.jpg in the
 * SignatureFragment.SIGNATURE_IMAGE_PATH directory, shrinks it to 140 by 40 and passes it to
 * UploadDocumentApi. The upload result goes to the listener, along with the captured bitmap on
 * success. clearSignature wipes both the canvas and the stored file.
 */
package com.evritix.nxtdigital.lcoapp.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindString;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.UploadDocumentApi;
import com.evritix.nxtdigital.lcoapp.fragments.SignatureFragment;
import com.evritix.nxtdigital.lcoapp.interfaces.SignatureMVP;
import com.evritix.nxtdigital.lcoapp.utils.ImageResizer;
import com.evritix.nxtdigital.lcoapp.utils.SignatureCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class SignatureModelImpl implements SignatureMVP.SignatureModel,
        UploadDocumentApi.UploadDocumentApiInterface {

    private final Context mContext;
    @NonNull
    private final File signatureFile = new File(SignatureFragment.SIGNATURE_IMAGE_PATH);
    private final SignatureMVP.SignatureModel.onSignatureUploadedListener onSignatureUploadedListener;
    /**
     * Filled from resources by SignatureModelImpl_ViewBinding; it is the failure message when no
     * image file exists.
     */
    @BindString(R.string.signature_image_not_found)
    public String signature_image_not_found;
    /**
     * Kept after upload so onDocumentUploadSuccess can hand it to the listener, and recycled
     * before the next capture.
     */
    private Bitmap signatureBitmap;
    @NonNull
    private File signatureImage = new File(signatureFile.getAbsolutePath(), "Signature.jpg");


    public SignatureModelImpl(Context c, SignatureMVP.SignatureModel.onSignatureUploadedListener listener) {
        this.mContext = new WeakReference<>(c).get();
        this.onSignatureUploadedListener = listener;
    }

    private void deleteSignatureImage() {
        signatureImage = new File(signatureFile.getAbsolutePath(), "Signature.jpg");
        if (signatureImage.exists()) {
            signatureImage.delete();
        }
    }

    private void saveScreenShot(@NonNull View v) {

        // Dropping the old cache first makes the view redraw, so the copy holds the current
        // strokes.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        if (signatureBitmap != null) {
            signatureBitmap.recycle();
        }
        // Copied so the bitmap stays usable when the drawing cache is destroyed later.
        signatureBitmap = Bitmap.createBitmap(v.getDrawingCache());
        store(signatureBitmap);
    }

    private void store(@NonNull Bitmap bm) {
        try {
            if (!signatureFile.exists()) {
                signatureFile.mkdirs();
            }
            // Removing the old file before creating it means a failed write leaves no earlier
            // signature behind.
            deleteSignatureImage();
            signatureImage.createNewFile();
            FileOutputStream fos = new FileOutputStream(signatureImage);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile() {
        if (signatureImage != null && signatureImage.exists()) {
            final int reqHeight = 40;
            final int reqWidth = 140;
            // The resized file replaces signatureImage, so later deletes and uploads act on what
            // ImageResizer returns.
            signatureImage = ImageResizer.resizeImage(signatureImage.getAbsolutePath(), reqWidth, reqHeight);

            // call upload document api
            new UploadDocumentApi(mContext, this).uploadDocument(signatureImage, 0);

        } else {
            onSignatureUploadedListener.onUploadFailure(signature_image_not_found);
        }
    }

    @Override
    public void clearSignature(@NonNull SignatureCanvas sv) {
        sv.clear();
        deleteSignatureImage();
    }

    @Override
    public void onDocumentUploadFail(String result) {
        onSignatureUploadedListener.onUploadFailure(result);
    }

    @Override
    public void onDocumentUploadSuccess(int requestType, String result) {
        onSignatureUploadedListener.onUploadSuccess(result, signatureBitmap);
    }

    @Override
    public void saveSignature(@NonNull SignatureCanvas sv) {
        // Saving must come first, since uploadFile reads the file just written.
        saveScreenShot(sv);
        uploadFile();
    }
}
