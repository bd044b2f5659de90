/*
 * Looks up an existing customer by ID, fills an editable form with the returned details and shows
 * the customer's stored documents, then sends only the changed fields plus any newly uploaded
 * documents as one modification request. onCreate loads spinner titles, either from the app-wide
 * MyApplication.titleDataList cache or through TitleListApi. getCustomerDetails calls
 * CustomerDetailApi, and its success callback saves the original values, fills the form and chains
 * CustomerDocumentListApi. Document buttons check runtime permissions and offer a gallery or
 * camera source; onActivityResult uploads the chosen file at once, and the returned link is stored
 * per document slot. updateCustomer validates the fields, compares them with the saved originals
 * and calls CustomerModificationApi, whose success callback may send one follow-up KYC update.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.CreateCustomerApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDocumentListApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerModificationApi;
import com.evritix.nxtdigital.lcoapp.apis.TitleListApi;
import com.evritix.nxtdigital.lcoapp.apis.UploadDocumentApi;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ImageDialogFragment;
import com.evritix.nxtdigital.lcoapp.utils.ImageResizer;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCustomerFragment extends Fragment implements CustomerDetailApi.CustomerDetailInterface, CustomerDocumentListApi.CustomerDocumentListApiInterface, CreateCustomerApi.CreateCustomerApiInterface, CustomerModificationApi.CustomerModificationApiInterface, TitleListApi.TitleListApiInterface, View.OnTouchListener, UploadDocumentApi.UploadDocumentApiInterface {
    /**
     * Slot codes for the three documents. Each one is used as the activity-result request code and
     * is passed to UploadDocumentApi. It is also stored in select while a permission prompt is
     * open, so every later step knows which slot it is filling.
     */
    private final int IDPROOF = 101;
    private final int ADDRESSPROOF = 102;
    private final int CRF = 103;
    /**
     * Bound by ButterKnife.bind in onCreateView. These views can only be touched after that call.
     */
    @BindView(R.id.llParent)
    public LinearLayout llParent;
    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;
    @BindView(R.id.etFirstName)
    public EditText etFirstName;
    @BindView(R.id.etLastName)
    public EditText etLastName;
    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.etMobile)
    public EditText etMobileNo;
    @BindView(R.id.etAddress1)
    public EditText etAddress1;
    @BindView(R.id.etAddress2)
    public EditText etAddress2;
    @BindView(R.id.btAddressProof)
    public Button btAddressProof;
    @BindView(R.id.btSubmit)
    public Button btSubmit;
    @BindView(R.id.btCancel)
    public Button btCancel;
    @BindView(R.id.btUpdate)
    public Button btUpdate;
    @BindView(R.id.btIdProof)
    public Button btIdProof;
    @BindView(R.id.btCrf)
    public Button btCrf;
    @BindView(R.id.spinnerTitle)
    public Spinner spinnerTitle;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.tv_credit_balance_title)
    public TextView tvCreditBalanceTitle;
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoIdAccountdetails;
    @BindView(R.id.ivAddressProof)
    public ImageView ivAddressProof;
    @BindView(R.id.ivCrf)
    public ImageView ivCrf;
    @BindView(R.id.ivIdProof)
    public ImageView ivIdProof;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pbCreditBalance;
    @BindView(R.id.lltPart1)
    public LinearLayout lltPart1;
    /**
     * lltPart2 holds the editable part of the form. displayUpdateForm shows it after a lookup and
     * hideUpdateForm hides it again.
     */
    @BindView(R.id.lltPart2)
    public LinearLayout lltPart2;
    /**
     * Backing list of the title spinner adapter. It is cleared and refilled in place, so the
     * adapter built in onCreate keeps pointing at the same list instance.
     */
    @NonNull
    private final ArrayList<String> titleNameList = new ArrayList<>();
    /**
     * Requested below API 33. onRequestPermissionsResult reads the grant results by position, so
     * CAMERA must stay at index 2 and READ_EXTERNAL_STORAGE at index 3.
     */
    public String[] legacyStoragePermissions =
            {
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
    /**
     * Requested on API 33 and above. Results are read by position, with READ_MEDIA_IMAGES at index
     * 0 and CAMERA at index 2, so this order must not change.
     */
    public String[] mediaPermissions = {
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA
    };
    /**
     * Folder for camera captures, reassigned each time dispatchTakePictureIntent runs.
     */
    public String imageDirPath;
    /**
     * Raw detail response kept from the last successful lookup.
     */
    public JSONObject customerJson;
    /**
     * Host captured in onAttach. It is cast to AppCompatActivity for the action bar and the
     * fragment manager, so the host must be one.
     */
    private Context context;
    /**
     * Fragment arguments, assigned in onCreateView. When non-null, the first successful
     * modification triggers a follow-up KYC update. onCustomerModificationSuccess sets it back to
     * null before that follow-up, so the chain stops after one extra request.
     */
    @Nullable
    private Bundle bundle;
    /**
     * Written to MyApplication.PHOTO_MODE just before the picker or camera starts.
     * onActivityResult uses it to choose where to read the file path from; 0 there means neither
     * was started.
     */
    private final int PICK_IMAGE = 1;
    private final int CLICK_IMAGE = 2;
    /**
     * Slot waiting on a permission answer. onRequestPermissionsResult uses it to resume the
     * matching attach call.
     */
    private int select = 0;
    private int permsRequestCode = 200;

    /**
     * Values saved from the last detail lookup. updateCustomer compares the trimmed field text
     * with them, so only changed fields are sent. The three links hold the server responses of the
     * document uploads and are reset whenever a new file is chosen for that slot.
     */
    @Nullable
    private String imgPath, idProofLink = null, addressProofLink = null, crfLink = null, customerId = null, mobileNo = null, emailId =null, title = null, address1 = null, address2 = null, firstname = null, surname = null, mCurrentPhotoPath;
    private  ArrayAdapter<String> titleAdapter;
    /**
     * Files chosen this session, one per slot. They drive the full-screen preview and, together
     * with the matching link, decide whether a document goes into the update. destination is the
     * output file handed to the camera.
     */
    @Nullable
    private File fIdProof = null, fAddressProof = null, fCrf = null, destination;
    private static int PHOTO_MODE;

    /**
     * onCreate builds its adapter and API calls from this context, so it must be stored here
     * before onCreate runs; the fragment lifecycle guarantees that order.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the title adapter before any view exists so onCreateView can attach it. When the
     * app-wide cache is empty, it shows a progress dialog and fetches the titles, and
     * onFetchTitleListSuccess fills the list later. Otherwise the list is filled from the cache at
     * once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        titleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, titleNameList);
        if (MyApplication.titleDataList.size() == 0) {
            ProgressDialogUtility.showDialog(context, "Fetching data...");
            new TitleListApi(context, this).fetchTitleList();
        } else {
            populateTitleList();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_customer, container, false);

        // Binding must happen before any bound view is used below, including in
        // getCustomerDetails.
        ButterKnife.bind(this, view);

        spinnerTitle.setAdapter(titleAdapter);

        // When the fragment was opened with arguments, the lookup starts at once. If the arguments
        // have no "customerid", the field stays empty and getCustomerDetails shows the invalid-ID
        // error instead.
        if ((bundle = getArguments()) != null) {
            etCustomerId.setText(bundle.getString("customerid"));

            getCustomerDetails();
        }
        // Touching the spinner hides the keyboard; see onTouch.
        spinnerTitle.setOnTouchListener(this);
        return view;
    }

    /**
     * Dialog button handler used on API 33 and above. It ignores dialog and which and opens the
     * picker for the given slot.
     */
    private void onChooseFromDeviceClicked(int requestCode, DialogInterface dialog, int which) {
        dispatchPickPictureForGalleryIntent(requestCode);
    }

    /**
     * The attach methods only open the source chooser. The slot code travels on as the request
     * code of the picker or camera.
     */
    private void attachAddressProof() {
        selectPhotoMode(ADDRESSPROOF);
    }

    private void attachCrf() {
        selectPhotoMode(CRF);
    }

    private void attachIdProof() {
        selectPhotoMode(IDPROOF);
    }

    /**
     * Handler for the device button below API 33. It behaves the same as
     * onChooseFromDeviceClicked.
     */
    private void onChooseFromGalleryClicked(int requestCode, DialogInterface dialog, int which) {
        dispatchPickPictureForGalleryIntent(requestCode);
    }

    /**
     * Reads a stored flag through Constants. Only the ID-proof button checks it; when it is false,
     * that button does nothing.
     */
    private boolean checkForProminentStatus() {
        return Constants.getProminentStatus(requireContext());
    }

    /**
     * Builds a name of the form JPEG_<timestamp>_ in the external storage root. Locale.ENGLISH
     * keeps the digits ASCII on any device locale. The path is recorded in mCurrentPhotoPath with
     * a "file:" prefix. Only a File object is made here; nothing is written to disk.
     */
    @NonNull
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File pictureDirectory = Environment.getExternalStorageDirectory();
        if (!pictureDirectory.exists()) {
            pictureDirectory.mkdirs();
        }

        File photoFile = new File(pictureDirectory, imageFileName);
        mCurrentPhotoPath = "file:" + photoFile.getAbsolutePath();

        return photoFile;
    }

    /**
     * Opens the picker for the shared images collection. PHOTO_MODE is set only when some app can
     * handle the intent; if none can, nothing starts and the mode keeps its previous value.
     */
    private void dispatchPickPictureForGalleryIntent(int requestCode) {
        System.gc();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            MyApplication.PHOTO_MODE = PICK_IMAGE;
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Starts the camera with a new jpg under LCOApp/Images in external storage as its output. If
     * createImageFile throws, an error is shown and the camera is not started. destination, not
     * the createImageFile path, is what onActivityResult later reads.
     */
    private void dispatchTakePictureIntent(int requestCode) {
        System.gc();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Unable to create image file in external storage");
            }
            imageDirPath = Environment.getExternalStorageDirectory() + "/LCOApp/" + "Images";
            File imageDirPathFile = new File(imageDirPath);
            if (!imageDirPathFile.exists()) {
                imageDirPathFile.mkdirs();
            }
            // The file name is "image" followed by the current time in milliseconds, so each
            // capture gets a new name.
            destination = new File(imageDirPathFile.getAbsolutePath() + "/image" + new Date().getTime() + ".jpg");
            if (photoFile != null) {
                MyApplication.PHOTO_MODE = CLICK_IMAGE;
                // FileProvider turns the file into a content URI that the camera app is allowed to
                // write to. The authority string must match the provider the app declares.
                Uri photoURI = FileProvider.getUriForFile(context, "com.evritix.nxtdigital.lcoapp.provider", destination);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, requestCode);
                photoFile.getAbsoluteFile().delete();
            }
        }
    }

    /**
     * Shows documents already stored on the server. The types Identification, Contract and
     * ProofOfAddress map to the ID, CRF and address previews; any other type is ignored. A URL
     * whose extension is exactly "pdf" or "PDF" gets a placeholder icon, and anything else is
     * loaded through Picasso. For example, scan.PDF shows the icon, while scan.jpg is downloaded
     * into the preview.
     */
    private void displayDocuments(@NonNull String docType, @NonNull String docUrl) {
        switch (docType) {
            case "Identification":
                ivIdProof.setVisibility(View.VISIBLE);
                if (Utility.getFileExtension(docUrl).equals("pdf") || Utility.getFileExtension(docUrl).equals("PDF")) {
                    ivIdProof.setImageResource(R.drawable.dummy_pdf);
                } else {
                    Picasso.with(context).load(docUrl).placeholder(R.drawable.dummy_image).into(ivIdProof);
                }
                break;
            case "Contract":
                ivCrf.setVisibility(View.VISIBLE);
                if (Utility.getFileExtension(docUrl).equals("pdf") || Utility.getFileExtension(docUrl).equals("PDF")) {
                    ivCrf.setImageResource(R.drawable.dummy_pdf);
                } else {
                    Picasso.with(context).load(docUrl).placeholder(R.drawable.dummy_image).into(ivCrf);
                }
                break;
            case "ProofOfAddress":
                ivAddressProof.setVisibility(View.VISIBLE);
                if (Utility.getFileExtension(docUrl).equals("pdf") || Utility.getFileExtension(docUrl).equals("PDF")) {
                    ivAddressProof.setImageResource(R.drawable.dummy_pdf);
                } else {
                    Picasso.with(context).load(docUrl).placeholder(R.drawable.dummy_image).into(ivAddressProof);
                }
                break;
        }
    }

    /**
     * Switches to edit mode after a lookup. It hides the lookup button, shows the form, and locks
     * the ID field so it can't change while that customer's details are shown.
     */
    private void displayUpdateForm() {
        btSubmit.setVisibility(View.GONE);
        lltPart2.setVisibility(View.VISIBLE);

        etCustomerId.setBackgroundResource(R.drawable.editbox_background_off);
        etCustomerId.setEnabled(false);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves the earlier file and link untouched.
     * The source of the file is read from MyApplication.PHOTO_MODE, while requestCode only names
     * the document slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            System.gc();
            String filePath = "";
            switch (MyApplication.PHOTO_MODE) {
                // 0 means neither the picker nor the camera was started through this flow, so
                // there is no path to read.
                case 0:
                    if (context != null) {
                        AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Document can't be uploading.Please try again...");
                    }
                    return;
                // Picker result: the path comes from the media store DATA column, and the URI's
                // own path is used when that lookup gives null.
                case PICK_IMAGE:
                    if (data != null) {
                        filePath = getRealPathFromURI(data.getData());
                        if (filePath == null) {
                            filePath = data.getData().getPath();
                        }
                    }
                    break;
                case CLICK_IMAGE:
                    filePath = destination.getAbsolutePath();
                    break;
            }
            if (new ImageFileFilter().accept(new File(filePath))) {
                File f;
                // PDFs are uploaded unchanged. Images go through ImageResizer, and the resized
                // file is the one stored, uploaded and previewed.
                if (Utility.getFileExtension(filePath).equals("pdf") || Utility.getFileExtension(filePath).equals("PDF")) {
                    f = new File(filePath);
                } else {
                    f = ImageResizer.resizeImage(filePath);
                }
                // requestCode (IDPROOF, ADDRESSPROOF or CRF) goes through the upload, comes back
                // in onDocumentUploadSuccess and picks which link and preview to fill.
                // Keeping the file enables the full-screen preview; the document is sent with the
                // next update once its upload link arrives.
                switch (requestCode) {
                    case IDPROOF:
                        fIdProof = f;
                        idProofLink = null;
                        break;
                    case ADDRESSPROOF:
                        fAddressProof = f;
                        addressProofLink = null;
                        break;
                    case CRF:
                        fCrf = f;
                        crfLink = null;
                        break;
                }
                uploadDocImage(f, requestCode);
                System.gc();
            } else {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Only JPG and PDF supported.Please try again...");
                }
            }

        }
    }

    /**
     * Queries only the DATA column and reads it from the first row. Returns null when the resolver
     * returns no cursor. The cursor is closed before the value is returned.
     */
    @Nullable
    private String getRealPathFromURI(@NonNull Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(proj[0]);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    /**
     * Rejects an empty or blank ID with an error. Otherwise it opens a progress dialog and starts
     * the lookup. That dialog stays up through the chained document-list request and is closed by
     * that request's callbacks, or by the lookup failure.
     */
    private void getCustomerDetails() {
        if (validateCustomterId(etCustomerId.getText().toString().trim())) {
            if (context != null) {
                ProgressDialogUtility.showDialog(context, "Fetching  Customer details.. Please wait..");
            }
            new CustomerDetailApi(context, this, etCustomerId.getText().toString().trim()).fetchCustomerDetail();
        } else {
            if (context != null) {
                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_customer_id));
            }
        }
    }

    /**
     * Does nothing when the activity is gone or finishing, or when no view has focus, because the
     * window token comes from the focused view.
     */
    private void hideSoftKeyboard() {
        if (context != null && getActivity() != null && !getActivity().isFinishing() && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the screen to lookup mode. It clears and re-enables the ID field and drops every
     * picked file and upload link, so none of them carry over into another customer's update. The
     * name, contact and address fields keep their text until the next lookup overwrites them.
     */
    private void hideUpdateForm() {
        btSubmit.setVisibility(View.VISIBLE);
        lltPart2.setVisibility(View.GONE);

        etCustomerId.setText("");
        etCustomerId.setBackgroundResource(R.drawable.editbox_background);
        etCustomerId.setEnabled(true);

        fIdProof = null;
        fAddressProof = null;
        fCrf = null;
        idProofLink = null;
        addressProofLink = null;
        crfLink = null;
        ivIdProof.setVisibility(View.GONE);
        ivAddressProof.setVisibility(View.GONE);
        ivCrf.setVisibility(View.GONE);
    }

    /**
     * The error code equal to R.integer.error_code_no_kyc_documents_found only closes the dialog
     * and shows nothing. Any other failure is shown to the user.
     */
    @Override
    public void onCustomerDocumentListFailure(int errorCode, String msg) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            if (errorCode != context.getResources().getInteger(R.integer.error_code_no_kyc_documents_found)) {
                AlertDialogUtility.showMessage(context, "Error", msg);
            }
        }
    }

    /**
     * Each entry needs the documenttype and documenturl keys. An entry that throws while being
     * read is skipped, and the remaining entries are still shown.
     */
    @Override
    public void onCustomerDocumentListSuccess(@Nullable JSONArray response) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        if (response != null && response.length() > 0) {
            for (int i = 0; i < response.length(); i++) {
                try {
                    displayDocuments(response.getJSONObject(i).getString("documenttype"), response.getJSONObject(i).getString("documenturl"));
                } catch (Exception e) {
                    continue;
                }
            }
        }
    }

    @Override
    public void onCustomerModificationFailure(String msg) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), msg);
        }
    }

    /**
     * On the first success after the screen was opened with arguments, it sends one more
     * modification for the same customer with Extra4 set to "Y" and kycstatus set to "VERIFIED".
     * bundle is nulled before that call, so the second success takes the else branch, shows the
     * success message and resets the form.
     */
    @Override
    public void onCustomerModificationSuccess() {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        if (bundle != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("Extra4", "Y");
                params.put("kycstatus", "VERIFIED");

                if (context != null) {
                    ProgressDialogUtility.showDialog(context, "Updating customer data. Please wait.");
                }
                bundle = null;
                new CustomerModificationApi(context, this, customerId, params).customerModification();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (context != null) {
                AlertDialogUtility.showMessage(context, "Success", "Customer data updated successfully.");
            }
            hideUpdateForm();
        }
    }

    /**
     * Required by the CreateCustomerApi interface; this screen makes no CreateCustomerApi call, so
     * both callbacks are empty.
     */
    @Override
    public void onCreateCustomerSuccess() {

    }

    @Override
    public void onCreateCustomerFailure(String error_message) {
    }

    /**
     * The picked file stays stored, but onActivityResult already reset its link to null.
     * updateCustomer therefore leaves that document out until a later upload succeeds.
     */
    @Override
    public void onDocumentUploadFail(String msg) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), msg);
        }
    }

    /**
     * requestCode is the slot that was sent with the upload. A null response only closes the
     * dialog and leaves the link null, so the document is not sent. Otherwise the link is stored
     * and the preview is drawn from the local file, not from the server copy.
     */
    @Override
    public void onDocumentUploadSuccess(int requestCode, @Nullable String response) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        if (response == null) {
            return;
        }
        switch (requestCode) {
            case IDPROOF:
                idProofLink = response;
                ivIdProof.setVisibility(View.VISIBLE);
                if (Utility.getFileExtension(fIdProof.getAbsolutePath()).equals("pdf") || Utility.getFileExtension(fIdProof.getAbsolutePath()).equals("PDF")) {
                    ivIdProof.setImageResource(R.drawable.dummy_pdf);
                } else {
                    Picasso.with(context).load(fIdProof).placeholder(R.drawable.dummy_image).into(ivIdProof);
                }
                break;
            case ADDRESSPROOF:
                addressProofLink = response;
                ivAddressProof.setVisibility(View.VISIBLE);
                if (Utility.getFileExtension(fAddressProof.getAbsolutePath()).equals("pdf") || Utility.getFileExtension(fAddressProof.getAbsolutePath()).equals("PDF")) {
                    ivAddressProof.setImageResource(R.drawable.dummy_pdf);
                } else {
                    Picasso.with(context).load(fAddressProof).placeholder(R.drawable.dummy_image).into(ivAddressProof);
                }
                break;
            case CRF:
                crfLink = response;
                ivCrf.setVisibility(View.VISIBLE);
                if (fCrf != null && Utility.getFileExtension(fCrf.getAbsolutePath()).equals("pdf") || Utility.getFileExtension(fCrf.getAbsolutePath()).equals("PDF")) {
                    ivCrf.setImageResource(R.drawable.dummy_pdf);
                } else {
                    Picasso.with(context).load(fCrf).placeholder(R.drawable.dummy_image).into(ivCrf);
                }
                break;
        }
    }

    @Override
    public void onFetchCustomerDetailFailure(String msg) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), msg);
        }
    }

    /**
     * Saves each value as the baseline for the change check in updateCustomer, then fills the form
     * and switches to edit mode. Finally it chains the document-list request, whose callbacks
     * close the progress dialog opened by getCustomerDetails.
     */
    @Override
    public void onFetchCustomerDetailSuccess(JSONObject response) {
        if (response != null) {
            customerJson = response;
            Customer customerDetail = new Customer(customerJson);

            title = customerDetail.getTitle();
            // Selects the spinner row whose text equals the customer's title. If titles have not
            // loaded yet, the list is empty, nothing matches and the selection stays where it was.
            if (!TextUtils.isEmpty(title)) {
                for (int i = 0; i < titleNameList.size(); i++) {
                    if (title.equals(titleNameList.get(i))) {
                        spinnerTitle.setSelection(i);
                    }
                }
            }
            address1 = customerDetail.getAddress1();
            address2 = customerDetail.getAddress2();
            // This ID from the response, not the text field, is what the document-list and
            // modification requests use.
            customerId = customerDetail.getCustomerId();
            firstname = customerDetail.getFirstname();
            surname = customerDetail.getLastname();
            mobileNo = customerDetail.getMobileNo();
            emailId = customerDetail.getEmail();

            etFirstName.setText(firstname);
            etLastName.setText(surname);
            etEmail.setText(emailId);
            etMobileNo.setText(mobileNo);
            etAddress1.setText(address1);
            etAddress2.setText(address2);

            displayUpdateForm();
            new CustomerDocumentListApi(context, this, customerId).fetchCustomerDocumentList();
        }
    }

    @Override
    public void onFetchTitleListFailure(String msg) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), msg);
        }
    }

    /**
     * Rebuilds the app-wide cache so later instances of this screen skip the fetch, then rebuilds
     * this screen's name list from it. An entry that throws JSONException is skipped.
     */
    @Override
    public void onFetchTitleListSuccess(@NonNull JSONArray response) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        MyApplication.titleDataList.clear();
        titleNameList.clear();
        for (int i = 0; i < response.length(); i++) {
            try {
                Customer currentTitle = new Customer(response.getJSONObject(i));
                MyApplication.titleDataList.add(currentTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        populateTitleList();
        titleAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btSubmit, R.id.btUpdate, R.id.btCancel, R.id.btIdProof, R.id.btAddressProof, R.id.btCrf, R.id.ivIdProof, R.id.ivAddressProof, R.id.ivCrf})
    public void onClick(@NonNull View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.ivIdProof:
                if (fIdProof != null) {
                    showImageFullScreen(fIdProof);
                }
                break;
            case R.id.ivAddressProof:
                if (fAddressProof != null) {
                    showImageFullScreen(fAddressProof);
                }
                break;
            case R.id.ivCrf:
                if (fCrf != null) {
                    showImageFullScreen(fCrf);
                }
                break;
            case R.id.btSubmit:
                getCustomerDetails();
                break;
            case R.id.btUpdate:
                updateCustomer();
                break;
            case R.id.btCancel:
                hideUpdateForm();
                break;
            case R.id.btIdProof:
                // select is set before any permission prompt so onRequestPermissionsResult can
                // resume this same slot.
                select = IDPROOF;

                // Only the ID-proof path is gated by this flag; when it is false, the click does
                // nothing more.
                if((checkForProminentStatus())) {
                    // Below API 23 there are no runtime permissions, so the source chooser opens
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            if (ContextCompat.checkSelfPermission(context,android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                                attachIdProof();
                            } else {

                                requestPermissions(mediaPermissions, permsRequestCode);
                            }
                        } else {

                            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                attachIdProof();


                            } else {

                                requestPermissions(legacyStoragePermissions, permsRequestCode);

                            }

                        }
                    } else {
                        attachIdProof();
                    }
                }
                break;
            case R.id.btAddressProof:
                select = ADDRESSPROOF;

                if (Build.VERSION.SDK_INT >= 23) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // From API 33, media and camera permissions are checked. If any is
                        // missing, the whole mediaPermissions set is requested and the chooser
                        // opens later from the permission result.
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            attachAddressProof();
                        } else {
                            requestPermissions(mediaPermissions, permsRequestCode);
                        }

                    } else {
                        // Below API 33, a photo needs the camera and both external storage
                        // permissions. If any one is missing, the full legacy set is requested.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            attachAddressProof();
                        } else {
                            requestPermissions(legacyStoragePermissions, permsRequestCode);
                        }
                    }
                } else {
                    attachAddressProof();
                }
                break;
            case R.id.btCrf:
                select = CRF;

                if (Build.VERSION.SDK_INT >= 23) {

                    if (Build.VERSION.SDK_INT >= 33) {
                        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            attachCrf();
                        } else {
                            requestPermissions(mediaPermissions, permsRequestCode);
                        }

                    } else {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            attachCrf();
                        } else {
                            requestPermissions(legacyStoragePermissions, permsRequestCode);
                        }
                    }
                } else {
                    attachCrf();
                }
                break;
            default:
                hideSoftKeyboard();
                break;
        }
    }

    /**
     * An empty result array, as when the request is interrupted, is ignored. Results are read by
     * position in the requested array: index 0 is READ_MEDIA_IMAGES on API 33 and above, index 3
     * is READ_EXTERNAL_STORAGE below it, and index 2 is CAMERA in both. When reading and camera
     * access are both granted, the attach call saved in select resumes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permsRequestCode && grantResults.length > 0) {
            boolean readGranted;
            if (Build.VERSION.SDK_INT >= 33) {
                readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

            } else {
                readGranted = grantResults[3] == PackageManager.PERMISSION_GRANTED;

            }
            boolean cameraGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

            if (readGranted && cameraGranted) {

                switch (select) {
                    case IDPROOF:
                        attachIdProof();
                        break;
                    case ADDRESSPROOF:
                        attachAddressProof();
                        break;
                    case CRF:
                        attachCrf();
                        break;
                }
            } else {
                // On a denial, the toast depends on whether Android will still show a rationale.
                // If it will for any of the three permissions, the user is asked to allow them
                // again. If it will not, which is the case after a permanent refusal, the user is
                // pointed to the settings screen.
                boolean cameraPermission;
                boolean writeExternalStorage;
                boolean readStorageRationale;

                cameraPermission = shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA);
                writeExternalStorage = shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (Build.VERSION.SDK_INT >= 33) {
                    readStorageRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    readStorageRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                if (cameraPermission || writeExternalStorage || readStorageRationale) {
                    // the media-only request on API 33+ has just three results
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED
                            || (grantResults.length > 3 && grantResults[3] == PackageManager.PERMISSION_DENIED)
                            || grantResults[2] == PackageManager.PERMISSION_DENIED
                    ) {
                        Toast.makeText(context, "Please allow the  permission", Toast.LENGTH_LONG).show();
                    }
                } else {

                    Toast.makeText(context, "Permission denied so please Go to setting enable the  permissions", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns false so the spinner still gets the touch and opens its list; the listener only
     * hides the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        hideSoftKeyboard();
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * On every return to the screen, sets the action bar title and refreshes the shared LCO
     * profile bar. A NullPointerException thrown anywhere in this block, for example with no view
     * yet, is printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (context != null && ((AppCompatActivity) context).getSupportActionBar() != null) {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(context.getResources().getString(R.string.customer_modification_framgent));
            }
            MyApplication.populateLcoProfileBar(getView());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any progress dialog still open so it does not outlive this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Closes the dialog when the screen stops while its activity is still alive. The API callbacks
     * check the activity before dismissing, so a late reply still completes.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    /**
     * Copies the names out of the cached title objects. The list is cleared first so repeated
     * calls, from onCreate and from the fetch callback, do not duplicate rows.
     */
    private void populateTitleList() {
        titleNameList.clear();
        for (int i = 0; i < MyApplication.titleDataList.size(); i++) {
            titleNameList.add(MyApplication.titleDataList.get(i).getTitleName());
        }
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * On API 33 and above, only the device picker is offered; older versions also offer the
     * camera. The lambdas capture requestCode, so the result comes back tagged with the right
     * slot.
     */
    private void selectPhotoMode(int requestCode) {
        if(Build.VERSION.SDK_INT >= 33) {
            new AlertDialog.Builder(context).setTitle("Select mode").setPositiveButton("Choose from Device", (dialog, which) -> onChooseFromDeviceClicked(requestCode, dialog, which)).show();
        }
        else {
            new AlertDialog.Builder(context).setTitle("Select mode").setPositiveButton("Choose from Device", (dialog, which) -> onChooseFromGalleryClicked(requestCode, dialog, which)).setNegativeButton("Take Photo", (dialog, which) -> onTakePhotoClicked(requestCode, dialog, which)).show();
        }
    }

    private void onTakePhotoClicked(int requestCode, DialogInterface dialog, int which) {
        dispatchTakePictureIntent(requestCode);
    }

    /**
     * Shows the file in a dialog fragment through the activity's fragment manager. context must be
     * an AppCompatActivity for the cast to work.
     */
    private void showImageFullScreen(File image) {

        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        ImageDialogFragment imageDialogFragment = ImageDialogFragment.newInstance(image);
        imageDialogFragment.show(ft, "dialog");
    }

    /**
     * Builds a change set. Each field is validated and is added only when its trimmed text differs
     * from the value saved at lookup. A validation error shows a message and returns before
     * anything is sent. Ready documents are added as a list, and an empty change set shows "No
     * data to update." instead of sending a request.
     */
    private void updateCustomer() {
        try {
            JSONObject params = new JSONObject();
            // The title is compared only when the customer had one. The selected spinner text is
            // sent under titleid; for example, a saved "Mr" with "Dr" selected sends titleid "Dr".
            if (title != null) {
                if (spinnerTitle.getSelectedItem() != null) {
                    if (!spinnerTitle.getSelectedItem().toString().trim().equals(title)) {
                        params.put("titleid", spinnerTitle.getSelectedItem().toString());
                    }
                }
            }

            if (TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Please enter a valid  First Name");
                }
                return;
            } else {
                if (!etFirstName.getText().toString().trim().equals(firstname)) {
                    params.put("firstname", etFirstName.getText().toString().trim());
                }
            }

            if (TextUtils.isEmpty(etLastName.getText().toString().trim())) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Please enter a valid Last Name");
                }
                return;
            } else {
                if (!etLastName.getText().toString().trim().equals(surname)) {
                    params.put("surname", etLastName.getText().toString().trim());
                }
            }

            if(Utility.nullCheck(etEmail.getText().toString().trim())) {
                if (Pattern.matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", etEmail.getText().toString().trim())) {
                    if (!etEmail.getText().toString().trim().equals(emailId)) {
                        params.put("email", etEmail.getText().toString().trim());
                    }
                } else {
                    if (context != null) {
                        AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Please enter valid Email ID");
                        return;
                    }
                }
            }

            // After trimming, the number must be exactly 10 characters, and this code checks only
            // the length. For example, "98765 43210" is 11 characters because of the inner space,
            // so it is rejected.
            if (Utility.nullCheck(etMobileNo.getText().toString().trim()) && etMobileNo.getText().toString().trim().length() == 10) {
                if (!etMobileNo.getText().toString().trim().equals(mobileNo)) {
                    params.put("mobileno", etMobileNo.getText().toString().trim());
                }
            } else {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Please enter valid Mobile no");
                    return;
                }
            }

            // Address1 is required, so blank text stops the update.
            if (TextUtils.isEmpty(etAddress1.getText().toString().trim())) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "Please enter a valid  Address1");
                    return;
                }
            } else {
                if (!etAddress1.getText().toString().trim().equals(address1)) {
                    params.put("address1", etAddress1.getText().toString().trim());
                }
            }

            // Address2 is optional. A blank field is skipped rather than compared, so clearing it
            // sends no change.
            if (!TextUtils.isEmpty(etAddress2.getText().toString().trim())) {
                if (!etAddress2.getText().toString().trim().equals(address2)) {
                    params.put("address2", etAddress2.getText().toString().trim());
                }
            }

            // A document entry is added whenever a file was picked this session and its upload
            // succeeded. Its value is the link saved by onDocumentUploadSuccess for that type.
            JSONArray docs = new JSONArray();

            if (fIdProof != null && idProofLink != null) {
                JSONObject jsonObject = new JSONObject();
                // These type strings differ from the document-list names that displayDocuments
                // handles.
                jsonObject.put("type", "IDPROOF");
                jsonObject.put("document", idProofLink);
                docs.put(jsonObject);
            }
            if (fAddressProof != null && addressProofLink != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "ADDRESSPROOF");
                jsonObject.put("document", addressProofLink);
                docs.put(jsonObject);
            }
            if (fCrf != null && crfLink != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "CRF");
                jsonObject.put("document", crfLink);
                docs.put(jsonObject);
            }
            if (docs.length() > 0) {
                params.put("documentlist", docs);
            }

            if (params.length() == 0) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), "No data to update.");
                }
            } else {
                if (context != null) {
                    ProgressDialogUtility.showDialog(context, "Updating customer data. Please wait.");
                }
                // Uses the ID saved from the lookup response. onCustomerModificationSuccess or
                // onCustomerModificationFailure closes the dialog.
                new CustomerModificationApi(context, this, customerId, params).customerModification();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the dialog that the upload callbacks dismiss. requestCode is passed through so
     * onDocumentUploadSuccess knows which slot the returned link belongs to.
     */
    private void uploadDocImage(File f, int requestCode) {
        ProgressDialogUtility.showDialog(context, "Uploading document...");
        new UploadDocumentApi(context, this).uploadDocument(f, requestCode);
    }

    /**
     * True only for a non-null ID with non-blank text, so "   " is rejected.
     */
    private boolean validateCustomterId(@Nullable String customerId) {
        return customerId != null && !customerId.trim().isEmpty();
    }

    /**
     * Path recorded by setImageUri; it is null until setImageUri has run.
     */
    public String getImagePath() {
        return imgPath;
    }

    /**
     * Queries the resolver with a file URI and reads the DATA column of the first row.
     */
    public String getRealPathFromFile(File file) {
        String path;
        Uri uri = Uri.fromFile(file);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        path = cursor.getString(idx);
        return path;
    }

    /**
     * Builds a DCIM path named image followed by the current milliseconds, saves it for
     * getImagePath and returns a file URI. The file itself is not created, so the toast only
     * reports whether something already exists at that path.
     */
    public Uri setImageUri() {
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        this.imgPath = file.getAbsolutePath();

        if (file.exists()) {
            Toast.makeText(context, "file found", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "file  not found", Toast.LENGTH_LONG).show();
        }
        return imgUri;
    }

    /**
     * Matches a case-sensitive suffix of the file name. The extensions jpg, jpeg and pdf pass in
     * all-lower or all-upper case, but mixed case such as photo.Jpg fails, and so does photo.png.
     */
    public class ImageFileFilter implements FileFilter {
        private final String[] okFileExtensions = new String[]{"jpg", "jpeg", "JPG", "JPEG", "PDF", "pdf"};

        @Override
        public boolean accept(@NonNull File file) {
            for (String extension : okFileExtensions) {
                if (file.getName().endsWith(extension)) {
                    return true;
                }
            }
            return false;
        }
    }
}
