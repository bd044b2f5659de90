/*
 * Runs a customer-creation form: the user enters a postal code and a device serial, and the
 * fragment looks up addresses, the device id, titles, customer types and products through API
 * objects, then posts a JSON customer record. Each API object gets this fragment as its listener
 * and reports back through a success or failure method, which fills lists that back the spinners
 * by index. Document photos are picked or captured, resized and uploaded, and the returned links
 * and local files are kept in fields. Form state is saved to private preferences on pause and
 * after a failed creation, offered back when the view is next created, and deleted after a
 * successful creation. Titles and products live in MyApplication lists shared across the process,
 * while customer types are cached in default preferences and refreshed from the server once a
 * stored timestamp is 24 or more hours old.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.AddressApi;
import com.evritix.nxtdigital.lcoapp.apis.CreateCustomerApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerTypeListApi;
import com.evritix.nxtdigital.lcoapp.apis.DeviceDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.LcoDetailsApi;
import com.evritix.nxtdigital.lcoapp.apis.ProductListApi;
import com.evritix.nxtdigital.lcoapp.apis.TitleListApi;
import com.evritix.nxtdigital.lcoapp.apis.UploadDocumentApi;
import com.evritix.nxtdigital.lcoapp.objects.Address;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ImageResizer;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.SelectDateFragment;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements one callback interface per API it calls: each API object is built with this fragment
 * as listener and answers through the matching success and failure methods below. The touch
 * listener only hides the keyboard when a spinner is touched.
 */
public class CreateCustomerFragment extends Fragment implements AddressApi.AddressApiInterface,
        DeviceDetailApi.DeviceDetailApiInterface,
        CreateCustomerApi.CreateCustomerApiInterface,
        CustomerTypeListApi.CustomerTypeListApiInterface,
        ProductListApi.ProductListApiInterface,
        TitleListApi.TitleListApiInterface, LcoDetailsApi.LcoDetailsApiInterface,
        View.OnTouchListener, UploadDocumentApi.UploadDocumentApiInterface {

    private static int PHOTO_MODE;
    private final String TAG = this.getClass().getSimpleName();
    @NonNull
    private final ArrayList<String> addressList = new ArrayList<>();
    @NonNull
    private final ArrayList<String> hwProductList = new ArrayList<>();
            @NonNull
            private final ArrayList<String> swProductList = new ArrayList<>();
    @NonNull
    private final ArrayList<String> customerTypeList = new ArrayList<>();
    @NonNull
    private final ArrayList<String> customerTypeIdList = new ArrayList<>();
    @NonNull
    private final ArrayList<String> customerClassIdList = new ArrayList<>();
    @NonNull
    private final ArrayList<String> areaList = new ArrayList<>();
    @NonNull
    private final ArrayList<String> titleNameList = new ArrayList<>();
    @NonNull
    private final ArrayList<Address> addressDataList = new ArrayList<>();
    @NonNull
    private final ArrayList<Customer> customerTypeDataList = new ArrayList<>();
    /**
     * The three document request codes serve three roles: the request code for the pick or capture
     * intent, the document type passed to the upload API and returned in onDocumentUploadSuccess,
     * and the switch key that chooses which file field onActivityResult fills.
     */
    private final int IDPROOF = 101;
    private final int ADDRESSPROOF = 102;
    private final int CRF = 103;
    /**
     * Values written to MyApplication.PHOTO_MODE just before an intent starts. onActivityResult
     * reads it to choose between the gallery Uri and the camera destination file; a value of 0
     * there means neither intent recorded a mode.
     */
    private final int PICK_IMAGE = 1;
    private final int CLICK_IMAGE = 2;
    @BindView(R.id.spinnerTitle)
    public Spinner spinnerTitle;
    @BindView(R.id.spinnerHwProduct)
    public Spinner spinnerHwProduct;
    @BindView(R.id.spinnerSwProduct)
    public Spinner spinnerSwProduct;
    @BindView(R.id.spinnerArea)
    public Spinner spinnerArea;
    @BindView(R.id.spinnerCustomerType)
    public Spinner spinnerCustomerType;
    @BindView(R.id.btAddressProof)
    public Button btAddressProof;
    @BindView(R.id.btCreate)
    public Button btCreate;
    @BindView(R.id.btCrf)
    public Button btCrf;
    @BindView(R.id.btIdProof)
    public Button btIdProof;
    @BindView(R.id.llParent)
    public LinearLayout llParent;
    @BindView(R.id.lltPart1)
    public LinearLayout lltPart1;
    @BindView(R.id.lltPart2)
    public LinearLayout lltPart2;
    @BindView(R.id.ivAddressProof)
    public ImageView ivAddressProof;
    @BindView(R.id.ivCrf)
    public ImageView ivCrf;
    @BindView(R.id.ivIdProof)
    public ImageView ivIdProof;
    @BindView(R.id.etState)
    public EditText etState;
    @BindView(R.id.etDistrict)
    public EditText etDistrict;
    @BindView(R.id.etAddress1)
    public EditText etAddress1;
    @BindView(R.id.etAddress2)
    public EditText etAddress2;
    @BindView(R.id.etDob)
    public EditText etDob;
    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.etFirstName)
    public EditText etFirstName;
    @BindView(R.id.etLastName)
    public EditText etLastName;
    @BindView(R.id.etMobile)
    public EditText etMobile;
    @BindView(R.id.etPostalCode)
    public EditText etPostalCode;
    @BindView(R.id.etSerialNo)
    public EditText etSerialNo;
    @BindView(R.id.btProceed)
    public Button btProceed;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    private ArrayAdapter<String> addressAdapter;
    private ArrayAdapter<String> hwProductAdapter;
    private ArrayAdapter<String> swProductAdapter;
    private ArrayAdapter<String> customerTypeAdpater;
    private ArrayAdapter<String> areaAdapter;
    private ArrayAdapter<String> titleAdapter;
    /**
     * Set when a device lookup starts and cleared when the serial field gains focus again or a
     * lookup ends. Leaving the field twice without a new focus therefore starts only one lookup.
     */
    private boolean isDeviceApiCalled = false;
    @NonNull
    private final View.OnFocusChangeListener etDeviceIdListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b && !TextUtils.isEmpty(etSerialNo.getText().toString().trim()) && !isDeviceApiCalled) {
                getDeviceId();
            }
            if (b) {
                isDeviceApiCalled = false;
            }
        }
    };
    @Nullable
    private String imagePath;
    private String imgPath;
    /**
     * File the camera is told to write to. onActivityResult reads its path when PHOTO_MODE is
     * CLICK_IMAGE, so it must be set before the capture intent starts.
     */
    private File destination;
    private String mCurrentPhotoPath;
    /**
     * Device id returned for the current serial. createNewCustomer will not submit while it is
     * empty. It is cleared when a lookup fails, when the response lacks a deviceid key, and after
     * a successful creation.
     */
    @Nullable
    private String deviceId = null;
    private DeviceDetailApi deviceDetailApi;
    private UploadDocumentApi uploadDocumentApi;
    private LcoDetailsApi lcoDetailsApi;
    @Nullable
    private String idProofLink = null;
    @Nullable
    private String addressProofLink = null;
    @Nullable
    private String crfLink = null;
    @Nullable
    private File fIdProof = null;
    @Nullable
    private File fAddressProof = null;
    @Nullable
    private File fCrf = null;
    @Nullable
    private JSONObject pendingCustomerObject = null;
    @Nullable
    private String pendingCustomerCreation;
    private TitleListApi titleListApi;
    private CustomerTypeListApi customerTypeListApi;
    private ProductListApi productListApi;
    private AddressApi addressApi;
    private CreateCustomerApi createCustomerApi;
    /**
     * Host set in onAttach. onCreate uses it to build the adapters, which works because the
     * fragment lifecycle calls onAttach before onCreate.
     */
    private Context context;

    /* Used to fetch the device ID */
    private void getDeviceId() {
        // The guard is set before the request, so the focus listener does not start a second
        // lookup while this one is pending.
        isDeviceApiCalled = true;
        if (context != null) {
            ProgressDialogUtility.showDialog(context, "Fetching Device details...");
        }
        // The serial is sent as typed, without trimming.
        deviceDetailApi = new DeviceDetailApi(context, this, etSerialNo.getText().toString());
        deviceDetailApi.fetchDeviceDetails();
    }

    /* Used to check if the passed string is null or empty */
    private boolean validityCheck(@Nullable String str) {
        // True only for non-null text that has at least one non-whitespace character: null and "
        // " both give false.
        return str != null && !str.trim().isEmpty();
    }

    /* Used to validate the postal code */
    private boolean validatePostalCode(@Nullable String postalCode) {
        // Counts characters after trimming and does not check that they are digits: " 400001 "
        // passes, "40001" fails.
        return postalCode != null && postalCode.trim().length() == 6;
    }

    /* populate the title drop down */
    private void populateTitleList() {
        // Clears first, so repeated calls never duplicate labels. The adapter is notified only
        // when the process-wide title list has entries.
        titleNameList.clear();
        if (MyApplication.titleDataList.size() > 0) {
            for (int i = 0; i < MyApplication.titleDataList.size(); i++) {
                titleNameList.add(MyApplication.titleDataList.get(i).getTitleName());
            }
            titleAdapter.notifyDataSetChanged();
        }
    }

    /* Used to hide the soft keyboard */
    private void hideSoftKeyboard() {
        // Every check must pass before hiding, because with no focused view there is no open
        // keyboard. The postal code field's window token is used because every view in this layout
        // shares one window.
        if (context != null && getActivity() != null && !getActivity().isFinishing() && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(etPostalCode.getWindowToken(), 0);
            }
        }
    }

    /* Used to create the image file */
    @NonNull
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The "file:" prefix makes this a URI-style string rather than a plain path.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /* Used to pick up the image from the gallery */
    private void dispatchPickPictureForGalleryIntent(int code) {
        System.gc();
        Intent pickPictureIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // resolveActivity returns null when no app can handle the pick. In that case nothing is
        // launched and PHOTO_MODE keeps its earlier value.
        if (pickPictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // onActivityResult gets only the request code, so the mode is stored first so it knows
            // to read a picked Uri.
            MyApplication.PHOTO_MODE = PICK_IMAGE;
            startActivityForResult(pickPictureIntent, code);
        }
    }


    /* Used to click the picture from the camera */
    private void dispatchTakePictureIntent(int code) {

        System.gc();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // The temp file only shows that external storage can be written to. The camera is
            // given destination instead, and the temp file is deleted right after the intent
            // starts.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    AlertDialogUtility.showMessage(context, "Error", "Unable to create image file in external storage");
                }
            }

            // Captures go under LCOApp/Images, named image<milliseconds>.png so that each capture
            // gets a new file.
            imagePath = Environment.getExternalStorageDirectory() + "/LCOApp/Images";
            File dir = new File(imagePath);
            if (!dir.exists())
                dir.mkdirs();
            destination = new File(dir.getAbsolutePath() + "/image" + new Date().getTime() + ".png");

            // Continue only if the File was successfully created
            if (photoFile != null) {
                MyApplication.PHOTO_MODE = CLICK_IMAGE;
                Log.d(TAG, "PHOTO_MODE=" + MyApplication.PHOTO_MODE);

                // Uri.fromFile gives the camera a file: URI for destination, and the full-size
                // capture is saved there instead of being returned in the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
                startActivityForResult(takePictureIntent, code);
                photoFile.getAbsoluteFile().delete();
            }
        }

    }

    /* Used to display the customer type list to the user */
    private void displayCustomerTypeList() {
        if (context != null) {
            // A stored time of 0 means no fetch has been recorded. saveDate then stores the
            // current time and starts a server fetch, and the re-read gives a gap near 0 hours, so
            // the cached list is decoded as well while the fetch runs.
            long prevDate = getDate(context);
            if (prevDate == 0) {
                saveDate(context);
                prevDate = getDate(context);
            }
            long currentDate = getCurrentDate();
            long differenceTime = currentDate - prevDate;
            // Convert milliseconds to seconds, minutes, hours, days
            long seconds = differenceTime / 1000;
            long minutes = differenceTime / (60 * 1000);
            long hours = differenceTime / (60 * 60 * 1000);
            // Integer division drops the remainder, so a 23h59m gap gives 23. With a 30-hour gap
            // saveDate refreshes the stamp and fetches from the server; with a 5-hour gap only the
            // cached list in preferences is decoded.
            long days = differenceTime / (24 * 60 * 60 * 1000);

            // to call the customer type list api once in 24 hours
            if (hours >= 24)
                saveDate(context);
            else
                fetchCustomerTypeList();
        }
    }


    /* Requests the product list for the selected customer type and postal code */
    private void fetchProductList() {
        // Products depend on both the customer type and the postal code, so this returns early
        // until both are present. It is called on type selection, after an address lookup, and
        // after a default type is applied.
        try {
            Customer customer = null;
            if (customerTypeDataList != null && customerTypeDataList.isEmpty())
                return;
            // A position of -1 means nothing is selected; customer then stays null.
            if (spinnerCustomerType.getSelectedItemPosition() != -1)
                customer = customerTypeDataList.get(spinnerCustomerType.getSelectedItemPosition());
            if (customer != null && !Utility.nullCheck(customer.getCustomerTypeId()))
                return;
            // Returns when Utility.nullCheck rejects the postal code text, for example before any
            // code is typed.
            if (!Utility.nullCheck(etPostalCode.getText().toString().trim()))
                return;
            if (Utility.nullCheck(getSavedCustomer())) {
                JSONObject savedCustomerObject = new JSONObject(getSavedCustomer());
                // The shared product lists and both spinners are reset to their prompt rows before
                // the request. Products for an earlier postal code or type then cannot stay
                // selectable while the new request is pending.
                MyApplication.hwProductsList.clear();
                MyApplication.swProductsList.clear();
                populateProductList();
                ProgressDialogUtility.showDialog(context, "Fetching data...");
                productListApi = new ProductListApi(context, this, etPostalCode.getText().toString().trim(), customer.getCustomerTypeId());
                productListApi.fetchProductList();
            } else {
                MyApplication.hwProductsList.clear();
                MyApplication.swProductsList.clear();
                populateProductList();
                if (context != null) {
                    ProgressDialogUtility.showDialog(context, "Fetching data...");
                }
                productListApi = new ProductListApi(context, this, etPostalCode.getText().toString().trim(), customer.getCustomerTypeId());
                productListApi.fetchProductList();

            }
        } catch (Exception e) {
            // Any exception, including a malformed saved record in the parse above, is printed and
            // no fetch is made.
            e.printStackTrace();

        }
    }

    /*Check whether the device serial number is valid or not(It must be of size 4 minimum) */
    private boolean validateSerialNo(@Nullable String serialNo) {
        // Needs at least four characters after trimming: "123" fails, "1234" passes.
        return !(serialNo == null || serialNo.trim().length() <= 3);
    }

    /*To populate data from passed JSON object into the UI */
    private void loadPendingDetails(String json) {
        // Each key is restored only if present, which matches savePendingCustomerCreation leaving
        // out empty fields. Any exception stops the restore at that key and is swallowed, so the
        // fields restored before it remain.
        try {
            pendingCustomerObject = new JSONObject(json);
            if (pendingCustomerObject.has("firstname"))
                etFirstName.setText(pendingCustomerObject.getString("firstname"));
            if (pendingCustomerObject.has("surname"))
                etLastName.setText(pendingCustomerObject.getString("surname"));
            if (pendingCustomerObject.has("birthdate"))
                etDob.setText(pendingCustomerObject.getString("birthdate"));
            if (pendingCustomerObject.has("address1"))
                etAddress1.setText(pendingCustomerObject.getString("address1"));
            if (pendingCustomerObject.has("address2"))
                etAddress2.setText(pendingCustomerObject.getString("address2"));
            if (pendingCustomerObject.has("hwserialno")) {
                etSerialNo.setText(pendingCustomerObject.getString("hwserialno"));
                // Setting the text does not fire the focus listener, so the device lookup is
                // started here. Without it deviceId would stay null and createNewCustomer would
                // reject the restored form.
                getDeviceId();
            }
            if (pendingCustomerObject.has("email"))
                etEmail.setText(pendingCustomerObject.getString("email"));
            if (pendingCustomerObject.has("mobileno"))
                etMobile.setText(pendingCustomerObject.getString("mobileno"));
            // A preview is shown only when the matching local path key is present.
            // savePendingCustomerCreation writes that key only when the local file
            // is known.
            if (pendingCustomerObject.has("idproof")) {
                idProofLink = pendingCustomerObject.getString("idproof");
                if (pendingCustomerObject.has("idprooflocalurl"))
                    displayDoucmentPhoto(pendingCustomerObject.getString("idprooflocalurl"), ivIdProof);
            }
            if (pendingCustomerObject.has("addressproof")) {
                addressProofLink = pendingCustomerObject.getString("addressproof");
                if (pendingCustomerObject.has("addressprooflocalurl"))
                    displayDoucmentPhoto(pendingCustomerObject.getString("addressprooflocalurl"), ivAddressProof);
            }
            if (pendingCustomerObject.has("crf")) {
                crfLink = pendingCustomerObject.getString("crf");
                if (pendingCustomerObject.has("crflocalurl"))
                    displayDoucmentPhoto(pendingCustomerObject.getString("crflocalurl"), ivCrf);
            }
            if (pendingCustomerObject.has("postalcode")) {
                // A six-character postal code fires the text watcher, which starts an address
                // lookup whose result replaces areaList. The area position set just below can
                // therefore be overwritten, and onFetchAddressSuccess applies it again.
                etPostalCode.setText(pendingCustomerObject.getString("postalcode"));
                if (pendingCustomerObject.has("state"))
                    etState.setText(pendingCustomerObject.getString("state"));
                if (pendingCustomerObject.has("district"))
                    etDistrict.setText(pendingCustomerObject.getString("district"));
                if (pendingCustomerObject.has("areaList")) {
                    // The saved labels are put back before the saved position is selected, so the
                    // position refers to the same rows that were showing when the record was
                    // saved.
                    areaList.clear();
                    JSONArray jsonArray = pendingCustomerObject.getJSONArray("areaList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        areaList.add(jsonArray.get(i).toString());
                    }
                    areaAdapter.notifyDataSetChanged();
                    if (pendingCustomerObject.has("areaPos"))
                        spinnerArea.setSelection(pendingCustomerObject.getInt("areaPos"));
                }
            }
            // Titles are restored from the record's own list, which is why onCreate skips the
            // title fetch for a record that has titleList, as long as the process-wide list is
            // already filled.
            if (pendingCustomerObject.has("titleList")) {
                titleNameList.clear();
                JSONArray jsonArray = pendingCustomerObject.getJSONArray("titleList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    titleNameList.add(jsonArray.get(i).toString());
                }
                titleAdapter.notifyDataSetChanged();
                if (pendingCustomerObject.has("titlePos"))
                    spinnerTitle.setSelection(pendingCustomerObject.getInt("titlePos"));
            }
            if (pendingCustomerObject.has("customerTypeList")) {
                customerTypeList.clear();
                JSONArray jsonArray = pendingCustomerObject.getJSONArray("customerTypeList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    customerTypeList.add(jsonArray.get(i).toString());
                }
                customerTypeAdpater.notifyDataSetChanged();
                if (pendingCustomerObject.has("customerTypePos"))
                    spinnerCustomerType.setSelection(pendingCustomerObject.getInt("customerTypePos"));
            }
            if (pendingCustomerObject.has("hwProductsList")) {
                hwProductList.clear();
                JSONArray jsonArray = pendingCustomerObject.getJSONArray("hwProductsList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    hwProductList.add(jsonArray.get(i).toString());
                }
                hwProductAdapter.notifyDataSetChanged();
                if (pendingCustomerObject.has("hwProductPos"))
                    spinnerHwProduct.setSelection(pendingCustomerObject.getInt("hwProductPos"));
            }
            if (pendingCustomerObject.has("swProductsList")) {
                swProductList.clear();
                JSONArray jsonArray = pendingCustomerObject.getJSONArray("swProductsList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    swProductList.add(jsonArray.get(i).toString());
                }
                swProductAdapter.notifyDataSetChanged();
                if (pendingCustomerObject.has("swProductPos"))
                    spinnerSwProduct.setSelection(pendingCustomerObject.getInt("swProductPos"));
            }

        } catch (Exception e) {
        }
    }

    /* Notify the user of any previous dataset found during launch of the fragment */
    private void loadPendingCustomerCreation() {
        // Read into a field, so the Resume button parses the text that existed when the prompt was
        // shown.
        pendingCustomerCreation = getSavedCustomer();

        // The prompt appears only when a record exists and cannot be dismissed by back or an
        // outside touch, so the user must pick one. Start New only fills the titles; the record
        // stays until onPause overwrites it or a successful creation deletes it.
        if (Utility.nullCheck(pendingCustomerCreation)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Customer Creation")
                    .setMessage("Do you want to Resume from last saved data or Start New?")
                    .setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            loadPendingDetails(pendingCustomerCreation);
                        }
                    })
                    .setNegativeButton("Start New", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            populateTitleList();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /*Get the current date */
    private long getCurrentDate() {
        Calendar date = Calendar.getInstance();
        return date.getTimeInMillis();
    }

    /* Save the current date in the shared preferences */
    private void saveDate(Context context) {
        // Besides storing the time, this starts the server fetch of customer types. The stamp is
        // written first so onFetchCustomerTypeListFailure can remove it and force another fetch
        // next time.
        Calendar date = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong("current_date", date.getTimeInMillis());
        editor.apply();
        if (context != null) {
            ProgressDialogUtility.showDialog(context, "Fetching customer type list..");
        }
        customerTypeListApi = new CustomerTypeListApi(context, this);
        customerTypeListApi.fetchCustomerTypeList();
    }

    /* For fetching the date from the shared prefrences */
    private long getDate(Context context) {
        // A result of 0 means no stamp was ever stored, or that it was removed after a failed
        // fetch.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong("current_date", 0);
    }

    /* For saving the customer type list in the shared prefrences */
    private void saveCustomerTypeList(String jsonString) {
        // Stores the raw JSON array text from the server under customerType; fetchCustomerTypeList
        // decodes it again on each call.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("customerType", jsonString);
        editor.apply();
    }

    /* For retriving the customer type list from shared preferences */
    @Nullable
    private String loadCustomerTypeList() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("customerType", null);
    }

    /* set the customer type based on the latest lco details */
    private void setSpinnerPosForCustomerType() {
        // Chooses the default type from the saved LCO username, ignoring case: "Direct" when the
        // name contains "dpo", "Normal" when it contains "lco". Every entry is checked, so if
        // several match, the last one wins. With no match the selection is left unchanged.
        if (context != null) {
            Lco.retrieveLcoData(context);
            String lcoUserName = Lco.getUsername();
            // With an empty list nothing is selected and products are not refetched.
            if (customerTypeList.size() >= 1) {
                for (int i = 0; i < customerTypeList.size(); i++) {
                    String customerType = customerTypeList.get(i);
                    if (customerType != null && lcoUserName != null) {
                        if ("Direct".equalsIgnoreCase(customerType) && lcoUserName.toLowerCase().contains("dpo")) {
                            spinnerCustomerType.setSelection(i);
                        } else if (customerType.equalsIgnoreCase("Normal") && lcoUserName.toLowerCase().contains("lco")) {
                            spinnerCustomerType.setSelection(i);
                        }
                    }
                }
                // Products are refetched for whichever type is now selected.
                fetchProductList();
            }
        }
    }

    /* Decodes the saved customer type list JSON and fills the customer type drop down */
    private void fetchCustomerTypeList() {
        // Decodes the cached array into the parallel data and label lists, skipping malformed
        // entries one by one. The adapter is notified and a default type applied even when nothing
        // was cached, for example on the first run before the server answers.
        try {
            if (loadCustomerTypeList() != null) {
                JSONArray customerTypeJsonArray = new JSONArray(loadCustomerTypeList());
                if (customerTypeList != null) {
                    customerTypeList.clear();
                }
                if (customerTypeDataList != null) {
                    customerTypeDataList.clear();
                }
                if (customerTypeJsonArray.length() > 0) {
                    for (int i = 0; i < customerTypeJsonArray.length(); i++) {
                        try {
                            Customer customerTypeObject = new Customer(customerTypeJsonArray.getJSONObject(i));
                            customerTypeDataList.add(customerTypeObject);
                            customerTypeList.add(customerTypeObject.getCustomerType());

                            customerTypeIdList.add(customerTypeObject.getCustomerTypeId());
                            customerClassIdList.add(customerTypeObject.getCustomerClassId());
                        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        customerTypeAdpater.notifyDataSetChanged();
        setSpinnerPosForCustomerType();
    }

    /* Used to clear all the shared preferences containing the pending customer data */
    private void deletePendingCustomerCreation() {
        // Uses the private preference file named after the app package. This is separate from the
        // default preferences that hold the customer type cache and its timestamp.
        SharedPreferences.Editor editor = context.getSharedPreferences("com.evritix.nxtdigital.lcoapp", Context.MODE_PRIVATE).edit();
        editor.remove("pending_customer");
        editor.apply();
    }

    /* Used to save the pending customer creation in the shared preferences */
    private void savePendingCustomerCreation() {
        // Rebuilds the record from the current screen. Only non-empty values are written, so
        // loadPendingDetails can treat a missing key as an empty field.
        SharedPreferences.Editor editor = context.getSharedPreferences("com.evritix.nxtdigital.lcoapp", Context.MODE_PRIVATE).edit();
        pendingCustomerObject = new JSONObject();
        try {
            if (Utility.nullCheck(etFirstName.getText().toString()))
                pendingCustomerObject.put("firstname", etFirstName.getText().toString());
            if (Utility.nullCheck(etLastName.getText().toString()))
                pendingCustomerObject.put("surname", etLastName.getText().toString());
            if (Utility.nullCheck(etDob.getText().toString()))
                pendingCustomerObject.put("birthdate", etDob.getText().toString());
            if (Utility.nullCheck(etAddress1.getText().toString()))
                pendingCustomerObject.put("address1", etAddress1.getText().toString());
            if (Utility.nullCheck(etAddress2.getText().toString()))
                pendingCustomerObject.put("address2", etAddress2.getText().toString());
            if (Utility.nullCheck(etSerialNo.getText().toString()))
                pendingCustomerObject.put("hwserialno", etSerialNo.getText().toString());
            if (Utility.nullCheck(etEmail.getText().toString()))
                pendingCustomerObject.put("email", etEmail.getText().toString());
            if (Utility.nullCheck(etMobile.getText().toString()))
                pendingCustomerObject.put("mobileno", etMobile.getText().toString());
            if (Utility.nullCheck(idProofLink)) {
                pendingCustomerObject.put("idproof", idProofLink);
                // The local path is stored only when this session holds the resized file; a
                // restored link without a file gets no local key, so no preview is shown on the
                // next restore.
                if (fIdProof != null)
                    pendingCustomerObject.put("idprooflocalurl", fIdProof.getAbsolutePath());
            }
            if (Utility.nullCheck(addressProofLink)) {
                pendingCustomerObject.put("addressproof", addressProofLink);
                if (fAddressProof != null)
                    pendingCustomerObject.put("addressprooflocalurl", fAddressProof.getAbsolutePath());
            }
            if (Utility.nullCheck(crfLink)) {
                pendingCustomerObject.put("crf", crfLink);
                if (fCrf != null)
                    pendingCustomerObject.put("crflocalurl", fCrf.getAbsolutePath());
            }
            // Location values depend on the postal code: without one, state, district and area are
            // not saved.
            if (Utility.nullCheck(etPostalCode.getText().toString())) {
                pendingCustomerObject.put("postalcode", etPostalCode.getText().toString());
                if (Utility.nullCheck(etState.getText().toString()))
                    pendingCustomerObject.put("state", etState.getText().toString());
                if (Utility.nullCheck(etDistrict.getText().toString()))
                    pendingCustomerObject.put("district", etDistrict.getText().toString());
                // The area list is saved together with the position, so a restore can rebuild the
                // same rows before selecting.
                if (spinnerArea.getSelectedItemPosition() != -1) {
                    pendingCustomerObject.put("areaPos", spinnerArea.getSelectedItemPosition());
                    if (areaList.size() != 0)
                        pendingCustomerObject.put("areaList", new JSONArray(areaList));

                }
            }
            // Positions 0 and -1 are not stored, so selecting the first title is not saved; the
            // list is written only together with a stored position.
            if (spinnerTitle.getSelectedItemPosition() != 0 && spinnerTitle.getSelectedItemPosition() != -1) {
                pendingCustomerObject.put("titlePos", spinnerTitle.getSelectedItemPosition());
                if (titleNameList.size() != 0) {
                    pendingCustomerObject.put("titleList", new JSONArray(titleNameList));
                }
            }
            if (spinnerCustomerType.getSelectedItemPosition() != 0 && spinnerCustomerType.getSelectedItemPosition() != -1) {
                pendingCustomerObject.put("customerTypePos", spinnerCustomerType.getSelectedItemPosition());

                if (customerTypeList.size() != 0)
                    pendingCustomerObject.put("customerTypeList", new JSONArray(customerTypeList));

            }

            // An object with no keys is not written, so leaving a blank form keeps any record
            // saved earlier.
            if (pendingCustomerObject.keys().hasNext()) {
                editor.putString("pending_customer", pendingCustomerObject.toString());
                editor.apply();
            }
        } catch (Exception e) {
        }

    }

    /* Used to retrieve the saved customer from shared preferences */
    @Nullable
    private String getSavedCustomer() {
        // Returns null when no record is saved; callers test the result with Utility.nullCheck
        // before parsing.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.evritix.nxtdigital.lcoapp", Context.MODE_PRIVATE);
        return sharedPreferences.getString("pending_customer", null);
    }

    /* prompt user to select the mode of Image upload ie., gallery or camera  */
    private void selectPhotoMode(final int photoMode) {
        // The document request code is handed to whichever intent the user picks and comes back as
        // requestCode in onActivityResult.
        if (context != null)
            new AlertDialog.Builder(context)
                    .setTitle("Select mode")
                    .setPositiveButton("Choose from Gallery", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dispatchPickPictureForGalleryIntent(photoMode);
                        }
                    })
                    .setNegativeButton("Take Photo", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dispatchTakePictureIntent(photoMode);
                        }
                    })
                    .show();
    }

    /* Used to display the uploaded documents on respective image holders */
    private void displayDoucmentPhoto(@NonNull String imageUrl, @NonNull ImageView holder) {
        // Shows a saved local path only if the file still exists. If it does not, the user is
        // asked to reattach, and the document is named by the image view's tag.
        File fileImage = new File(imageUrl);
        if (fileImage.exists()) {
            holder.setVisibility(View.VISIBLE);
            Picasso.with(context).load(fileImage).placeholder(R.drawable.dummy_image).into(holder);
        } else {
            if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                AlertDialogUtility.showMessage(context, "Error", holder.getTag() + " document is missing.Please attach new document");
            }
        }
    }

    /* show the image/document in full screen */
    private void showImageFullScreen(Object imageUrl) {
        // Passes true, so the dialog casts the object to File; every caller here passes one of the
        // local document files.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            ImageDialogFragment imageDialogFragment = ImageDialogFragment.newInstance(imageUrl, true);
            imageDialogFragment.show(transaction, "dialog");

        }
    }

    /* Used for validating Customer details */
    private boolean validateData(@Nullable String data) {
        // Same rule as validityCheck: non-null text with at least one non-whitespace character.
        return data != null && data.trim().length() > 0;
    }

    /* Used to check if the mobile number is valid */
    private boolean validateMobileNo(String mobileNo) {
        // Only numbers of exactly ten characters after trimming have their first character tested;
        // any other length returns true.
        if (mobileNo != null && mobileNo.trim().length() == 10) {
            String firstNumber = mobileNo.trim().substring(0, 1);
            return firstNumber.matches(".*[0-6]*.");
        } else
            return true;
    }

    /*Function to validate the CA/SC/ST ID */
    private boolean validateSubscriberId(@Nullable String subscriberId) {
        // Ignores case and looks for a substring: "CAN123" and "xSTBx" pass, and so does any text
        // containing "can", such as "scanner"; "abc" fails.
        return subscriberId != null && !subscriberId.trim().isEmpty() && (subscriberId.toLowerCase().contains("can") || subscriberId.toLowerCase().contains("smc") || subscriberId.toLowerCase().contains("stb"));
    }

    /* Function to attach ID Proof */
    private void attachIdProof() {
        selectPhotoMode(IDPROOF);
    }

    /* Function to attach address Proof */
    private void attachAddressProof() {
        selectPhotoMode(ADDRESSPROOF);
    }

    /* Function to attach CRF */
    private void attachCrf() {
        selectPhotoMode(CRF);
    }

    /* Function to check the given string is in valid date format or not */
    private boolean validateDate(String dateString) {
        // Returns true when the start of the text parses with the yyyy-MM-dd pattern and false on
        // ParseException; the reformatted string is not used.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            String dateStr = format.format(format.parse(dateString)); // convert string to date format
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Returns the path recorded by setImageUri, or null until that has run.
     */
    public String getImagePath() {
        return imgPath;
    }

    /**
     * Queries the content resolver with a file Uri and reads the DATA column of the first row.
     */
    public String getRealPathFromFile(File file) {
        Uri uri = Uri.fromFile(file);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String result = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        cursor.close();

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick or capture leaves the document fields as
        // they were.
        if (resultCode == Activity.RESULT_OK) {

            try {
                System.gc();
                String filePath = "";
                // A PHOTO_MODE of 0 means neither intent recorded a mode, so the source of the
                // image is unknown and the user is asked to retry.
                if (MyApplication.PHOTO_MODE == 0) {
                    if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        AlertDialogUtility.showMessage(context, "Error", "Document can't be uploading.Please try again...");
                    }
                } else {
                    if (MyApplication.PHOTO_MODE == PICK_IMAGE) {
                        if (data != null) {
                            Uri pickedImageUri = data.getData();
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            // The gallery returns a content Uri; the DATA column turns it into a
                            // file path that ImageResizer can open.
                            Cursor cursor = context.getContentResolver().query(pickedImageUri, filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            filePath = cursor.getString(columnIndex);
                            cursor.close();
                        }
                    } else if (MyApplication.PHOTO_MODE == CLICK_IMAGE) {
                        // For a capture the camera wrote to destination, so its path is used and
                        // the result intent is not read.
                        filePath = destination.getAbsolutePath();
                    }
                    if (filePath != null) {
                        // The resized file is uploaded with the request code as its type and also
                        // kept for previews; for example, requestCode 102 starts an upload and
                        // sets fAddressProof.
                        File finalFile = ImageResizer.resizeImage(filePath);
                        uploadDocImage(finalFile, requestCode);
                        System.gc();
                        // Any other request code still starts an upload but keeps no local file.
                        switch (requestCode) {
                            case IDPROOF:
                                fIdProof = finalFile;
                                break;
                            case ADDRESSPROOF:
                                fAddressProof = finalFile;
                                break;
                            case CRF:
                                fCrf = finalFile;
                                break;
                        }
                    } else {
                        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            AlertDialogUtility.showMessage(context, "Error", "Document can't be uploading.Please try again...");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* Creates the customer object and submit it to the backend */
    private void createJsonForCustomer() {
        try {
            JSONObject customerObject = new JSONObject();
            Address address;
            Products hwProducts, swProducts;
            Customer customerTypeObject;
            // The title position indexes titleDataList directly, because the title spinner has no
            // prompt row.
            ArrayList<Customer> titleList = MyApplication.titleDataList;
            if (titleList.size() > 0)
                customerObject.put("titleid", titleList.get(spinnerTitle.getSelectedItemPosition()).getTitleId());
            if (Utility.nullCheck(etDob.getText().toString()))
                customerObject.put("birthdate", etDob.getText().toString());

            customerObject.put("firstname", etFirstName.getText().toString());
            customerObject.put("surname", etLastName.getText().toString());
            if (addressDataList.size() > 0) {
                // The area position indexes addressDataList, whose order matches the area labels.
                address = addressDataList.get(spinnerArea.getSelectedItemPosition());
                customerObject.put("provinceid", address.getProvideId());
                customerObject.put("countryid", address.getCountryId());
                customerObject.put("state", address.getState());
                customerObject.put("addressid", address.getAddressId());
                customerObject.put("bigcity", address.getBigCity());
                customerObject.put("smallcity", address.getSmallCity());
                customerObject.put("postalcode", address.getPostalCode());
            }
            customerObject.put("address1", etAddress1.getText().toString());
            if (Utility.nullCheck(etAddress2.getText().toString()))
                customerObject.put("address2", etAddress2.getText().toString());

            customerObject.put("hwserialno", etSerialNo.getText().toString());
            customerObject.put("hwdeviceid", deviceId);

            final ArrayList<Products> hwProductsList = MyApplication.hwProductsList;
            if (hwProductsList.size() > 0) {
                // Product positions are reduced by one to skip the prompt row: hardware position 2
                // picks hwProductsList index 1. A position of 0 would give -1 and raise the
                // IndexOutOfBoundsException caught below, and createNewCustomer rejects 0 before
                // calling this method.
                hwProducts = hwProductsList.get(spinnerHwProduct.getSelectedItemPosition() - 1);
                swProducts = MyApplication.swProductsList.get(spinnerSwProduct.getSelectedItemPosition() - 1);
                customerObject.put("hwproductid", hwProducts.getProductId());
                customerObject.put("swproductid", swProducts.getProductId());
            }
            if (customerTypeDataList.size() > 0) {
                customerTypeObject = customerTypeDataList.get(spinnerCustomerType.getSelectedItemPosition());
            }

            Lco.retrieveLcoData(context);
            String lcoUserName = Lco.getUsername();
            // The type sent comes from the LCO username, not from the type spinner: a name
            // containing "lco" sends 21, any other name sends 3, and a null name sends no
            // customertypeid; customerclassid is always 3.
            if (lcoUserName != null) {
                if (lcoUserName.toLowerCase().contains("lco"))
                    customerObject.put("customertypeid", "21");
                else
                    customerObject.put("customertypeid", "3");
            }
            customerObject.put("customerclassid", "3");
            customerObject.put("mobileno", etMobile.getText().toString());
            // Email is added only when it has non-whitespace text; mobileno is always added.
            if (validateData(etEmail.getText().toString())) {
                customerObject.put("email", etEmail.getText().toString());
            }

            if (context != null) {
                ProgressDialogUtility.showDialog(context, "Customer Creation in progress...");
            }
            createCustomerApi = new CreateCustomerApi(context, this, customerObject);
            createCustomerApi.createCustomer();

        } catch (JSONException | IllegalStateException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /* Validates the user input for customer details and inititate the customer creation process */
    private void createNewCustomer() {
        if (!TextUtils.isEmpty(etSerialNo.getText().toString()) && !TextUtils.isEmpty(deviceId)) {
            if (!TextUtils.isEmpty(etPostalCode.getText().toString()) && !TextUtils.isEmpty(etState.getText().toString()) && !TextUtils.isEmpty(etDistrict.getText().toString()) && etPostalCode.getText().toString().trim().length() == 6 && spinnerArea.getSelectedItemPosition() != -1) {
                if (!TextUtils.isEmpty(etAddress1.getText().toString())) {
                    if (!TextUtils.isEmpty(etFirstName.getText().toString())) {
                        if (!TextUtils.isEmpty(etLastName.getText().toString())) {
                            if (spinnerSwProduct.getSelectedItemPosition() != 0) {
                                if (spinnerHwProduct.getSelectedItemPosition() != 0) {
                                    if (!TextUtils.isEmpty(etMobile.getText().toString().trim()) && etMobile.getText().toString().trim().trim().length() == 10) {
                                    // Disabled before the request, so a second tap cannot submit
                                    // twice while it runs; the create callbacks enable it again.
                                    btCreate.setEnabled(false);
                                    createJsonForCustomer();
                                    } else {
                                        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                            AlertDialogUtility.showMessage(context, "Error", "Invalid Mobile Number format. Please enter 10 digit mobile number, without '0' or 'country code'");
                                        }
                                    }
                                } else {
                                    if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                        AlertDialogUtility.showMessage(context, "Error", "Please select Hardware");
                                    }
                                }
                            } else {
                                if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    AlertDialogUtility.showMessage(context, "Error", "Please select Base Pack");
                                }
                            }
                        } else {
                            if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                AlertDialogUtility.showMessage(context, "Error", "Please enter a valid Last Name");
                            }
                        }
                    } else {
                        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            AlertDialogUtility.showMessage(context, "Error", "Please enter a valid  First Name");
                        }
                    }
                } else {
                    if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        AlertDialogUtility.showMessage(context, "Error", "Please enter a valid  Adrress1");
                    }
                }
            } else {
                if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    AlertDialogUtility.showMessage(context, "Error", "Please enter a valid  Postal code");
                }
            }
        } else {
            if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                AlertDialogUtility.showMessage(context, "Error", "Please enter a valid  Device Serial No");
            }
        }
    }

    /* Starts the upload of a document image to the server */
    private void uploadDocImage(File file, final int type) {
        // The type is handed to the API and comes back in onDocumentUploadSuccess, where it
        // decides which link field receives the result.
        if (context != null) {
            ProgressDialogUtility.showDialog(context, "Uploading document...");
        }
        uploadDocumentApi = new UploadDocumentApi(context, this);
        uploadDocumentApi.uploadDocument(file, type);
        System.gc();
    }

    /*  Handle click events for buttons */
    @OnClick({R.id.btIdProof, R.id.etDob, R.id.btAddressProof, R.id.btCrf, R.id.btCreate,
            R.id.btProceed, R.id.ivIdProof, R.id.ivAddressProof, R.id.ivCrf})
    public void onClick(@NonNull View view) {
        // Every click first hides the keyboard.
        hideSoftKeyboard();
        try {
            switch (view.getId()) {

                case R.id.etDob:
                    if (context != null && getActivity() != null && !getActivity().isFinishing()) {
                        // The date picker is given etDob and the yyyy-MM-dd pattern, so the chosen
                        // date can be written into that field.
                        DialogFragment newFragment = SelectDateFragment.newInstance(etDob, "yyyy-MM-dd");
                        newFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
                    }
                    break;
                case R.id.btIdProof:
                    attachIdProof();
                    break;
                case R.id.btAddressProof:
                    attachAddressProof();
                    break;
                case R.id.btCrf:
                    attachCrf();
                    break;
                case R.id.btCreate:
                    createNewCustomer();
                    break;
                case R.id.btProceed:
                    // Proceed runs the same address lookup that typing the sixth postal digit
                    // starts, but it first requires a six-character postal code and a serial of at
                    // least four characters.
                    if (!validatePostalCode(etPostalCode.getText().toString())) {
                        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            AlertDialogUtility.showMessage(context, "Error", "Please enter a valid Postal Code");
                        }
                    } else if (!validateSerialNo(etSerialNo.getText().toString())) {
                        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            AlertDialogUtility.showMessage(context, "Error", "Please enter valid Device Serial No");
                        }
                    } else {
                        if (context != null) {
                            ProgressDialogUtility.showDialog(context, "Fetching Address details...");
                        }
                        addressApi = new AddressApi(context, this, etPostalCode.getText().toString());
                        addressApi.fetchAddress();
                    }
                    break;
                case R.id.ivIdProof:
                    if (fIdProof != null)
                        showImageFullScreen(fIdProof);
                    break;
                case R.id.ivAddressProof:
                    if (fAddressProof != null)
                        showImageFullScreen(fAddressProof);
                    break;
                case R.id.ivCrf:
                    if (fCrf != null)
                        showImageFullScreen(fCrf);
                    break;
                default:
                    hideSoftKeyboard();
            }
        } catch (IllegalStateException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /* Save the context of the host activity */
    @Override
    public void onAttach(Context host) {
        super.onAttach(host);
        // Stored for the many calls that need a Context before or after the views exist.
        context = host;
    }

    /* Performs the initialization of data members here */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Adapters are created here, before onCreateView binds them to the spinners. They wrap the
        // field lists, so later clear, add and notify calls update the spinners.
        addressAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, addressList);
        hwProductAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, hwProductList);
        // The base pack spinner uses the app's own row layout; the other spinners use the platform
        // dropdown row.
        swProductAdapter = new ArrayAdapter<>(context, R.layout.spinner_list, swProductList);
        customerTypeAdpater = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, customerTypeList);
        areaAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, areaList);
        titleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, titleNameList);
        try {
            // A resumed record that carries its own titleList fills the title spinner from that
            // record, so no title fetch is made unless the process-wide list is empty. Otherwise
            // the process-wide MyApplication.titleDataList is used, and fetched only when empty.
            if (Utility.nullCheck(getSavedCustomer())) {
                JSONObject pendingData = new JSONObject(getSavedCustomer());
                if (!pendingData.has("titleList") || MyApplication.titleDataList.size() == 0) {
                    if (MyApplication.titleDataList.size() == 0) {
                        if (context != null) {
                            ProgressDialogUtility.showDialog(context, "Fetching Title list...");
                        }
                        titleListApi = new TitleListApi(context, this);
                        titleListApi.fetchTitleList();
                    } else {
                        populateTitleList();
                    }
                }
            } else {

                if (MyApplication.titleDataList.size() == 0) {
                    if (context != null) {
                        ProgressDialogUtility.showDialog(context, "Fetching Title list...");
                    }
                    titleListApi = new TitleListApi(context, this);
                    titleListApi.fetchTitleList();
                } else {
                    populateTitleList();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* Inflates the UI and bind UI elements to code here */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View view = inflater.inflate(R.layout.fragment_create_customer, container, false);

        // Binding must come first, because every spinner and field used below is filled by this
        // call.
        ButterKnife.bind(this, view);
        spinnerHwProduct.setAdapter(hwProductAdapter);
        spinnerSwProduct.setAdapter(swProductAdapter);
        spinnerCustomerType.setAdapter(customerTypeAdpater);
        spinnerArea.setAdapter(areaAdapter);
        spinnerTitle.setAdapter(titleAdapter);
        etSerialNo.setOnFocusChangeListener(etDeviceIdListener);
        // Fires on every change, and only exactly six characters start a lookup: typing the sixth
        // digit fetches, a seventh does not, and clearing the field after a creation fetches
        // nothing.
        etPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                if (s != null && s.length() == 6) {
                    if (context != null) {
                        ProgressDialogUtility.showDialog(context, "Fetching Address list. Please wait...");
                    }
                    addressApi = new AddressApi(context, CreateCustomerFragment.this, etPostalCode.getText().toString());
                    addressApi.fetchAddress();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each type selection refetches products, because the product list depends on the customer
        // type.
        spinnerCustomerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fetchProductList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etDob.setClickable(true);
        // Not focusable, so no keyboard opens; the tap goes to onClick, which shows the date
        // picker.
        etDob.setFocusable(false);
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Customer types are loaded or decoded only now, because setSpinnerPosForCustomerType
        // needs the bound spinner.
        displayCustomerTypeList();
        spinnerHwProduct.setOnTouchListener(this);
        spinnerSwProduct.setOnTouchListener(this);
        spinnerCustomerType.setOnTouchListener(this);
        spinnerTitle.setOnTouchListener(this);
        spinnerArea.setOnTouchListener(this);
        return view;
    }

    /* Cancels pending API calls before the fragment is destroyed */
    @Override
    public void onDestroy() {
        // Cancels every API object created so far before the fragment goes away, then dismisses
        // any progress dialog still showing.
        if (createCustomerApi != null)
            createCustomerApi.cancel();
        if (customerTypeListApi != null)
            customerTypeListApi.cancel();
        if (addressApi != null)
            addressApi.cancel();
        if (deviceDetailApi != null)
            deviceDetailApi.cancel();
        if (lcoDetailsApi != null)
            lcoDetailsApi.cancel();
        if (productListApi != null)
            productListApi.cancel();
        if (titleListApi != null)
            titleListApi.cancel();
        if (uploadDocumentApi != null)
            uploadDocumentApi.cancel();
        if (context != null && getActivity() != null)
            ProgressDialogUtility.dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /* Processess the response from the server for upload document api */
    @Override
    public void onDocumentUploadFail(String errorMessage) {
        // Dismissal and the message happen only while the activity is alive; the document's link
        // field is left unchanged.
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, "Error", errorMessage);
            System.gc();
        }
    }

    /* Processess the response from the server for upload document api */
    @Override
    public void onDocumentUploadSuccess(int imageType, @Nullable String imgLink) {
        // A null link records nothing. Otherwise the link is stored for the saved record and the
        // preview is drawn from the local resized file that onActivityResult kept.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        if (imgLink == null)
            return;
        System.gc();
        switch (imageType) {
            case IDPROOF:
                idProofLink = imgLink;
                ivIdProof.setVisibility(View.VISIBLE);
                Picasso.with(context).load(fIdProof).placeholder(R.drawable.dummy_image).into(ivIdProof);
                break;
            case ADDRESSPROOF:
                addressProofLink = imgLink;
                ivAddressProof.setVisibility(View.VISIBLE);
                Picasso.with(context).load(fAddressProof).placeholder(R.drawable.dummy_image).into(ivAddressProof);
                break;
            case CRF:
                crfLink = imgLink;
                ivCrf.setVisibility(View.VISIBLE);
                Picasso.with(context).load(fCrf).placeholder(R.drawable.dummy_image).into(ivCrf);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The resume prompt waits until the views are bound, because restoring writes into them.
        loadPendingCustomerCreation();
    }

    /* Processess the response from the server for create customer api */
    @Override
    public void onCreateCustomerFailure(String errorMessage) {
        // The button is enabled again and the form saved, so the user can retry now or resume on
        // the next visit.
        btCreate.setEnabled(true);
        System.gc();
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, "Error", errorMessage);
            savePendingCustomerCreation();
        }
    }

    /* Processess the response from the server for create customer api */
    @Override
    public void onCreateCustomerSuccess() {
        // The fields below are reset even when no dialog can be shown.
        btCreate.setEnabled(true);
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            System.gc();
            AlertDialogUtility.showMessage(context, "Success", "Customer successfully created. Document submission in progress. Please check activation report for status.");
        }
        etDob.setText("");
        etState.setText("");
        etDistrict.setText("");
        areaList.clear();
        areaAdapter.notifyDataSetChanged();
        etAddress1.setText("");
        etAddress2.setText("");
        // Clearing the postal code fires the text watcher with length 0, which starts no lookup.
        etPostalCode.setText("");
        etSerialNo.setText("");
        etFirstName.setText("");
        etLastName.setText("");
        etMobile.setText("");
        etEmail.setText("");

        ivIdProof.setVisibility(View.GONE);
        ivAddressProof.setVisibility(View.GONE);
        ivCrf.setVisibility(View.GONE);
        idProofLink = null;
        addressProofLink = null;
        crfLink = null;
        deviceId = null;
        final ArrayList<Products> hwProductsList = MyApplication.hwProductsList;
        hwProductsList.clear();
        final ArrayList<Products> swProductsList = MyApplication.swProductsList;
        swProductsList.clear();
        // With the shared product lists cleared, the spinners hold only their prompt rows, which
        // are then selected.
        populateProductList();
        if (hwProductsList.size() >= 1) {
            spinnerHwProduct.setSelection(0);
        }
        if (titleNameList.size() >= 1)
            spinnerTitle.setSelection(0);
        // Applies the username-based default type again, which also refetches products for it.
        if (customerTypeList.size() >= 1)
            setSpinnerPosForCustomerType();
        if (swProductsList.size() >= 1) {
            spinnerSwProduct.setSelection(0);
        }
        // The saved record is removed so the next visit does not offer to resume a customer
        // already created.
        deletePendingCustomerCreation();
        // LCO details are refreshed and saved, and setSpinnerPosForCustomerType reads the saved
        // username through Lco.retrieveLcoData.
        lcoDetailsApi = new LcoDetailsApi(context, this);
        lcoDetailsApi.fetchLcoDetails();
    }

    /* Processess the response from the server for customer type list api */
    @Override
    public void onFetchCustomerTypeListFailure(String errorMessage) {
        // Removing the stamp makes getDate return 0 at the next view creation, forcing a new fetch
        // instead of waiting out the 24 hours.
        if (context != null)
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("current_date").apply();
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, "Error", errorMessage);

        }
    }

    /* Processess the response from the server for customer type list api */
    @Override
    public void onFetchCustomerTypeListSuccess(@NonNull JSONArray customerTypeJsonArray) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        // The array is cached first, and then the same decoding path used for the cache fills the
        // spinner.
        saveCustomerTypeList(customerTypeJsonArray.toString());
        fetchCustomerTypeList();
    }

    /* Called when the user stop interacting with the activity  */
    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, so leaving the screen keeps any non-empty form for a later resume.
        savePendingCustomerCreation();
    }

    /* Called when the user resumes interacting with the activity  */
    @Override
    public void onResume() {
        super.onResume();
        // The host is cast to AppCompatActivity to set the action bar title.
        if (context != null && ((AppCompatActivity) context).getSupportActionBar() != null) {
            ((AppCompatActivity) context).getSupportActionBar().setTitle(getString(R.string.customer_activation_fragment));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any progress dialog when the screen stops, unless the activity is finishing.
        if (context != null && getActivity() != null && !getActivity().isFinishing())
            ProgressDialogUtility.dismissDialog();
    }

    /* Processess the response from the server for fetch device details api  */
    @Override
    public void onFetchDeviceDetailSuccess(@NonNull JSONObject deviceData) {
        btCreate.setEnabled(true);
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        btCreate.setEnabled(true);
        // A response without a deviceid key counts as a failure: deviceId is cleared and an error
        // is shown.
        if (deviceData.has("deviceid")) {
            try {
                deviceId = deviceData.getString("deviceid");
                // Clearing the guard lets a later focus loss look up a changed serial.
                isDeviceApiCalled = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            deviceId = null;
            if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                AlertDialogUtility.showMessage(context, "Error", "Unable to fetch device details");
            }
        }
    }

    /* Processess the response from the server for fetch device details api */
    @Override
    public void onFetchDeviceDetailFailure(String errorMessage) {
        // These resets run only while the activity is alive; if it is gone, deviceId and the guard
        // keep their earlier values.
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            AlertDialogUtility.showMessage(context, "Error", errorMessage);
            ProgressDialogUtility.dismissDialog();
            btCreate.setEnabled(true);
            deviceId = null;
            isDeviceApiCalled = false;
        }
    }

    /* Processess the response from the server for title list api */
    @Override
    public void onFetchTitleListSuccess(@NonNull JSONArray titleListArray) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        // The process-wide list is replaced, so other screens that read
        // MyApplication.titleDataList see the new titles.
        MyApplication.titleDataList.clear();
        titleNameList.clear();
        // Malformed entries are skipped; labels are rebuilt only when the array has entries.
        if (titleListArray.length() > 0) {
            for (int i = 0; i < titleListArray.length(); i++) {
                try {
                    Customer titleObject = new Customer(titleListArray.getJSONObject(i));
                    MyApplication.titleDataList.add(titleObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            populateTitleList();
            titleAdapter.notifyDataSetChanged();
        }
    }

    /* Processess the response from the server for title list api */
    @Override
    public void onFetchTitleListFailure(String errorMessage) {
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, "Error", errorMessage);
            MyApplication.titleDataList.clear();
            titleNameList.clear();
            titleAdapter.notifyDataSetChanged();
        }
    }

    /* Processess the response from the server for product list api */
    @Override
    public void onFetchProductListSuccess(@Nullable JSONArray productListArray) {
        // Products are split by type name: "Hardware" goes to the hardware list, "Base Packs" to
        // the base pack list, and any other type is dropped. A null or empty array leaves only the
        // prompt rows.
        try {
            if (context != null && getActivity() != null && !getActivity().isFinishing()) {
                ProgressDialogUtility.dismissDialog();
            }
            MyApplication.hwProductsList.clear();
            MyApplication.swProductsList.clear();
            if (productListArray != null && productListArray.length() > 0) {
                Products product;
                for (int i = 0; i < productListArray.length(); i++) {
                    product = new Products(productListArray.getJSONObject(i));
                    if (product.getProductTypeName() != null && product.getProductTypeName().contentEquals("Hardware")) {
                        MyApplication.hwProductsList.add(product);
                    } else if ("Base Packs".equals(product.getProductTypeName()))
                        MyApplication.swProductsList.add(product);
                }
            }
            populateProductList();
            hwProductAdapter.notifyDataSetChanged();
            swProductAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Processess the response from the server for product list api */
    @Override
    public void onFetchProductListFailure(String errorMessage) {
        // Clearing the shared lists leaves only the prompt rows, so no product from an earlier
        // lookup can be submitted.
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, "Error", errorMessage);
            MyApplication.hwProductsList.clear();
            MyApplication.swProductsList.clear();
            populateProductList();

        }
    }

    /**
     * Rebuilds both label lists from the shared product lists with a prompt at index 0. Base pack
     * labels add the LCO price: a product named Gold priced 250 shows "Gold - Rs.250".
     */
    private void populateProductList() {
        hwProductList.clear();
        swProductList.clear();
        hwProductList.add("Select Hardware");
        swProductList.add("Select Back Pack");
        if (MyApplication.hwProductsList.size() > 0) {
            for (int i = 0; i < MyApplication.hwProductsList.size(); i++) {
                hwProductList.add(MyApplication.hwProductsList.get(i).getProductName());
            }
        }

        if (MyApplication.swProductsList.size() > 0) {
            for (int i = 0; i < MyApplication.swProductsList.size(); i++) {
                swProductList.add(MyApplication.swProductsList.get(i).getProductName() + " - Rs." + MyApplication.swProductsList.get(i).getTotallcoprice());
            }
        }
        hwProductAdapter.notifyDataSetChanged();
        swProductAdapter.notifyDataSetChanged();
    }

    /**
     * A failure is ignored, and the LCO data saved earlier stays in use.
     */
    @Override
    public void onFetchLcoDetailFailure(String errorMessage) {

    }

    /* Processess the response from the server for LCO Details api */
    @Override
    public void onFetchLcoDetailSuccess(JSONObject lcoDetailJson) {
        // The response is parsed into Lco and then saved. With a null response, whatever Lco
        // already holds is saved.
        try {
            if (context != null) {
                if (lcoDetailJson != null)
                    Lco.parseLcoData(lcoDetailJson);
                Lco.saveLcoData(context);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /* Processess the response from the server for Address list api */
    @Override
    public void onFetchAddressSuccess(@NonNull JSONArray addressListArray) {
        // Address objects and area labels are appended in the same order. State and district come
        // from the first address only.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        addressDataList.clear();
        areaList.clear();
        if (addressListArray.length() > 0) {
            for (int i = 0; i < addressListArray.length(); i++) {
                try {
                    Address addressObject = new Address(addressListArray.getJSONObject(i));
                    addressDataList.add(addressObject);
                    areaList.add(addressObject.getSmallCity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                Address address = new Address(addressListArray.getJSONObject(0));
                etState.setText(address.getState());
                etDistrict.setText(new Address(addressListArray.getJSONObject(0)).getBigCity());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            areaAdapter.notifyDataSetChanged();
        }
        // The restored area position is applied only when it is in range; for example, a saved
        // position 3 with three areas is ignored.
        if (pendingCustomerObject != null && pendingCustomerObject.has("areaPos")) {
            try {
                if (spinnerArea.getCount() > pendingCustomerObject.getInt("areaPos"))
                    spinnerArea.setSelection(pendingCustomerObject.getInt("areaPos"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        btCreate.setEnabled(true);
        // Products are refetched, because they depend on the new postal code.
        fetchProductList();
    }

    /* Processess the response from the server for Address list api */
    @Override
    public void onFetchAddressFailure(String errorMessage) {
        // Clears all location and product state so nothing from an earlier postal code can be
        // submitted, and enables the create button again.
        if (context != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, "Error", errorMessage);
            addressDataList.clear();
            areaList.clear();
            areaAdapter.notifyDataSetChanged();
            etState.setText("");
            etDistrict.setText("");
            MyApplication.hwProductsList.clear();
            MyApplication.swProductsList.clear();
            populateProductList();
            btCreate.setEnabled(true);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns false so the spinner still receives the touch and opens its list.
        hideSoftKeyboard();
        return false;
    }

    /**
     * Builds a DCIM file path named by milliseconds, records it for getImagePath and returns its
     * file Uri; the toast only reports whether that file exists yet.
     */
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".png");
        Uri imgUri = Uri.fromFile(file);
        this.imgPath = file.getAbsolutePath();
        if (file.exists()) {
            Toast.makeText(context, "file found", Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(context, "file  not found", Toast.LENGTH_LONG).show();
        }
        return imgUri;
    }

    /* To display image dialog on user input  */
    public static class ImageDialogFragment extends DialogFragment {
        public static Object image;
        public static Boolean loadAsFile = true;

        public ImageDialogFragment() {
            // Empty constructor is required for DialogFragment
            // Make sure not to add arguments to the constructor
            // Use `newInstance` instead as shown below
        }

        @NonNull
        public static ImageDialogFragment newInstance(Object imageUrl, boolean fromFile) {
            ImageDialogFragment frag = new ImageDialogFragment();
            image = imageUrl;
            loadAsFile = fromFile;
            return frag;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Uses a full-screen theme with no title bar, so the document fills the display.
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_dialog_image, container, false);
            ImageView imageView = view.findViewById(R.id.ivImage);
            // loadAsFile decides the cast: true expects a File and false a String, and an object
            // of the other type throws ClassCastException.
            if (loadAsFile)
                Picasso.with(getActivity()).load((File) image).placeholder(R.drawable.dummy_image).into(imageView);
            else
                Picasso.with(getActivity()).load((String) image).placeholder(R.drawable.dummy_image).into(imageView);
            return view;
        }
    }
}
