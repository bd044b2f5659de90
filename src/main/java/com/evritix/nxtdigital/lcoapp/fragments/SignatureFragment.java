/*
 * Shows a dialog that captures a handwritten signature on a SignatureCanvas and hands the saved
 * result back to its caller. Clear and Save delegate to SignaturePresenterImpl. The presenter
 * calls back through the SignatureView methods to show or hide upload progress, report errors, or
 * deliver the image path and bitmap via moveToCAFScreen. That result is sent through a
 * DetachableResultReceiver taken from the "extra_receiver" argument when one is present. Switching
 * orientation to landscape and back to portrait runs only when attachedContext is non-null.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.interfaces.SignatureMVP;
import com.evritix.nxtdigital.lcoapp.presenters.SignaturePresenterImpl;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.DetachableResultReceiver;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.SignatureCanvas;

public class SignatureFragment extends DialogFragment implements SignatureMVP.SignatureView {

    public static final String SIGNATURE_IMAGE_NAME = "Signature.jpg";
    /**
     * Folder under external storage, computed once when the class loads.
     */
    public static final String SIGNATURE_IMAGE_PATH = Environment.
            getExternalStorageDirectory().getAbsolutePath() + "/com.evritix.nxtdigital.lcoapp";
    public static final int SIGNATURE_IMAGE_HEIGHT = 40;
    public static final int SIGNATURE_IMAGE_WIDTH = 140;

    @BindView(R.id.sc_view)
    public SignatureCanvas sc_view;

    private SignaturePresenterImpl signaturePresenter;

    @BindString(R.string.upload)
    public String upload;

    @BindString(R.string.please_sign)
    public String please_sign;

    /**
     * Public; onCreate, onDestroy, onDetach and onStop read it as a gate, and this class never
     * assigns it.
     */
    public Context attachedContext;

    /**
     * Null until onCreateView runs; moveToCAFScreen checks it before sending.
     */
    @Nullable
    private DetachableResultReceiver mReceiver;

    private final String TAG = SignatureFragment.class.getSimpleName();

    /**
     * Set in onAttach and used for the presenter, the progress dialog and error alerts.
     */
    private Context mContext;


    @OnClick(R.id.bt_clear)
    public void clear() {
        signaturePresenter.clearSignature(sc_view);
    }

    @OnClick(R.id.bt_save)
    public void save() {
        signaturePresenter.saveSignature(sc_view);
    }

    public SignatureFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (attachedContext != null && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signature, container, false);
        ButterKnife.bind(this, rootView);
        // The title string is filled by the bind call just above, so the order matters;
        // getDialog() is non-null here only when the fragment is shown as a dialog.
        getDialog().setTitle(please_sign);
        // Receiver used to hand the signature result back to the caller
        mReceiver = new DetachableResultReceiver(new Handler());
        // Arguments must be set, or this line throws; a receiver found in them replaces the local
        // default.
        if ((getArguments().getParcelable("extra_receiver")) != null) {
            mReceiver = getArguments().getParcelable("extra_receiver");
        }
        // Created after binding; onDestroy later calls the presenter's onDestroy.
        signaturePresenter = new SignaturePresenterImpl(mContext, this);
        return rootView;
    }

    /**
     * Packs the path and bitmap under signature_result and signature_bitmap and sends them with
     * RESULT_OK when a receiver exists; the dialog is dismissed either way.
     */
    @Override
    public void moveToCAFScreen(String signaturePath, Bitmap signatureBitmap) {
        Bundle bundle = new Bundle();
        bundle.putString("signature_result", signaturePath);
        bundle.putParcelable("signature_bitmap", signatureBitmap);

        if (mReceiver != null) {
            mReceiver.send(Activity.RESULT_OK, bundle);
        }
        getDialog().dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        signaturePresenter.onDestroy();
        if (attachedContext != null && getActivity() != null) {
            // Closes any upload dialog left open, but only when attachedContext is set and an
            // activity is attached.
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (attachedContext != null && getActivity() != null && !getActivity().isFinishing())
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (attachedContext != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void showProgress() {
        ProgressDialogUtility.showDialog(mContext, upload);
    }

    @Override
    public void hideProgress() {
        // Skips dismissal once the activity is gone or finishing.
        if (mContext != null && getActivity() != null && !getActivity().isFinishing()) {

            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void showError(String message) {
        if (mContext != null) {
            AlertDialogUtility.showError(mContext, message);
        }
    }
}
