/*
 * Builds a support ticket through three cascading spinners (category, subcategory, subcategory 2),
 * a contact-method spinner and a length-capped description, then submits it. onCreate wraps the
 * backing lists in adapters and requests categories. Picking a category parses that category's
 * subcategory JSON into the second spinner, picking a subcategory parses its nested subcategory2
 * array into the third, and picking a subcategory 2 loads contact methods if none are held yet.
 * btCreate checks the choices, builds a JSON payload from cached ids and names, and sends it. On
 * success the fragment pops itself off the back stack, or waits for onResume if state is already
 * saved.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.CreateTicketApi;
import com.evritix.nxtdigital.lcoapp.apis.TicketCategoriesListApi;
import com.evritix.nxtdigital.lcoapp.apis.TicketContactMethodListApi;
import com.evritix.nxtdigital.lcoapp.objects.Ticket;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class NewTicketFragment extends Fragment implements  TicketCategoriesListApi.TicketCategoriesListApiInterface, TicketContactMethodListApi.TicketContactMethodListApiInterface,CreateTicketApi.CreateTicketApiInterface {

    private final String TAG = "NEWTICKET_FRAGMENT";
    /**
     * One Ticket per category, in reply order; index i matches category spinner position i + 1,
     * because position 0 holds the "Select" placeholder.
     */
    private final ArrayList<Ticket> ticketList = new ArrayList<>();
    /**
     * Holds no placeholder, so its index equals the contact spinner position, as does
     * contactMethodNameList.
     */
    private final ArrayList<Ticket> contactMethodList = new ArrayList<>();
    /**
     * Holds no placeholder while subcategory2NameList starts with one, so Ticket i matches
     * subcategory 2 spinner position i + 1.
     */
    private final ArrayList<Ticket> subcategory2List = new ArrayList<>();
    private final ArrayList<String> categoryList = new ArrayList<>();
    private final ArrayList<String> subcategoryList = new ArrayList<>();
    private final ArrayList<String> subcategory2NameList = new ArrayList<>();
    private final ArrayList<String> contactMethodNameList = new ArrayList<>();
    private Context context;
    @NonNull
    private Map<String, String> categoryMap;
    @NonNull
    private Map<String, String> subCategoryMap;

    /**
     * Filled by the spinner listeners and read by btCreate, so they reflect the last
     * non-placeholder pick.
     */
    private String categoryIdValue, subCategoryId, subCategoryValue, categoryValue, desc;
    /** Set when a ticket was created while the activity was in the background. */
    private boolean closeOnResume;

    private ArrayAdapter<String> categoryAdapter;
    private ArrayAdapter<String> subcategoryAdapter;
    private ArrayAdapter<String> subcategory2Adapter;
    private ArrayAdapter<String> contactMethodNameAdapter;

    /**
     * Used both by the description's LengthFilter and by the remaining-characters counter.
     */
    private final int maximum_character = 250;

    @BindView(R.id.spinnerCateg)
    public Spinner spinnerCateg;
    @BindView(R.id.spinnerSubCateg)
    public Spinner spinnerSubCateg;
    @BindView(R.id.spinnerSubCateg2)
    public Spinner spinnerSubCateg2;
    @BindView(R.id.spinnercontactmethodname)
    public Spinner spinnercontactmethodname;
    @BindView(R.id.text_limit)
    public TextView characterLimit;

    @BindView(R.id.etDescription)
    public EditText etDescription;
    @BindView(R.id.btCreate)
    public Button btCreate;

    public NewTicketFragment() {
    }

    /**
     * Callers run this only when the category position is above 0. A JSONException stops the loop,
     * keeping the entries parsed so far, and the adapter is still notified.
     */
    private void fetchSubcategoryName() {

        subcategoryList.clear();
        subCategoryMap = new HashMap<>();
        subCategoryMap.put("Select " + context.getString(R.string.ticket_subcategory), "-2");
        subcategoryList.add("Select " + context.getString(R.string.ticket_subcategory));
        try {
            // Position minus one skips the placeholder, e.g. position 2 reads ticketList.get(1);
            // getSubCategory holds a JSON array string.
            JSONArray subCategory = new JSONArray(ticketList.get(spinnerCateg.getSelectedItemPosition() - 1).getSubCategory());
            if (subCategory.length() > 0) {
                for (int i = 0; i < subCategory.length(); i++) {
                    JSONObject jsonObject = new JSONObject(subCategory.get(i).toString());
                    subcategoryList.add(jsonObject.getString("subcategoryname"));
                    subCategoryMap.put(jsonObject.getString("subcategoryname"), jsonObject.getString("subcategoryid"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subcategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Re-parses the chosen category's subcategories, takes the chosen subcategory's "subcategory2"
     * array string and fills the Ticket list and the name list side by side.
     */
    private void fetchSubcategoryName2() {

        // Both lists are cleared together to keep their one-place offset in step.
        subcategory2List.clear();
        subcategory2NameList.clear();
        subcategory2NameList.add("Select " + context.getString(R.string.ticket_subcategory2));

        try {
            JSONArray subCategory = new JSONArray(ticketList.get(spinnerCateg.getSelectedItemPosition() - 1).getSubCategory());
            // Subcategory position minus one, e.g. position 1 reads element 0.
            JSONObject copyObj = new JSONObject(subCategory.get(spinnerSubCateg.getSelectedItemPosition() - 1).toString());
            JSONArray subcategory2 = new JSONArray(copyObj.getString("subcategory2"));
            if (subcategory2.length() > 0) {
                for (int i = 0; i < subcategory2.length(); i++) {
                    JSONObject jsonObject = new JSONObject(subcategory2.get(i).toString());
                    Ticket ticket = new Ticket(jsonObject);
                    subcategory2List.add(ticket);
                    subcategory2NameList.add(jsonObject.getString("subcategoryname2"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subcategory2Adapter.notifyDataSetChanged();
    }


    /**
     * Rejects null, empty and whitespace-only text, e.g. "   " gives false.
     */
    private boolean validateData(@Nullable String data) {
        return data != null && data.trim().length() > 0;
    }

    /**
     * Checks category, subcategory, subcategory 2, description and contact method in that order
     * and shows only the first failing message. On success the payload combines the ids and names
     * cached by the spinner listeners with the subcategory 2 and contact method read from the lists.
     */
    @OnClick(R.id.btCreate)
    public void btCreate() {
        Utility.hideSoftKeyboard(this.context, characterLimit);
        JSONObject jsonObject = new JSONObject();
        try {
            // Position 0 of each cascading spinner is the "Select" placeholder, so 0 means nothing
            // chosen.
            if (spinnerCateg.getSelectedItemPosition() == 0) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, "Error", "Please select Category");
                }
            } else if (spinnerSubCateg.getSelectedItemPosition() == 0) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, "Error", "Please select Subcategory 1");
                }
            } else if (spinnerSubCateg2.getSelectedItemPosition() == 0) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, "Error", "Please select Subcategory 2");
                }
            } else if (!validateData(etDescription.getText().toString())) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, "Error", "Please enter a valid Description");
                }
            } else if (spinnercontactmethodname.getSelectedItemPosition() < 0) {
                if (context != null) {
                    AlertDialogUtility.showMessage(context, "Error", "Please select Contact method");
                }
            } else {
                desc = etDescription.getText().toString();
                // Offset by one for the placeholder, e.g. subcategory 2 position 3 reads
                // subcategory2List.get(2).
                jsonObject.put("subcategoryid2", subcategory2List.get(spinnerSubCateg2.getSelectedItemPosition() - 1).getSubCategoryId2());
                jsonObject.put("subsubcategoryname", subcategory2List.get(spinnerSubCateg2.getSelectedItemPosition() - 1).getSubCategoryName2());
                // Contact lists have no placeholder, so the spinner position is used as is.
                jsonObject.put("contactmethod",contactMethodList.get(spinnercontactmethodname.getSelectedItemPosition()).getContactMethod());
                Log.d(TAG, "btCreate: " + categoryValue);
                jsonObject.put("description", desc);
                // Category and subcategory ids and names come from the fields cached by the
                // listeners, not from the spinners here.
                jsonObject.put("category", categoryIdValue);
                jsonObject.put("categoryname", categoryValue);
                jsonObject.put("subcategoryid", subCategoryId);
                jsonObject.put("subcategoryname", subCategoryValue);

                //Progress dialog
                ProgressDialogUtility.showDialog(this.context, "Creating ticket...");
                Log.d(TAG, "btCreate:total======= " + jsonObject.toString());

                // The outcome arrives in onCreateTicketSuccess or onCreateTicketFailure, which
                // dismiss the dialog shown above.
                new CreateTicketApi(this.context, this, jsonObject).createTicket();
            }
        }catch (Exception e){

        }

    }

    /**
     * Stores the context that the adapters, dialogs, API calls and callbacks all use; onAttach
     * runs before onCreate, so the adapters below can rely on it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Adapters wrap the final backing lists before any view exists, so later clear/add on
        // those lists plus notifyDataSetChanged is enough to refresh the spinners.
        categoryAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, categoryList);
        subcategoryAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, subcategoryList);
        subcategory2Adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, subcategory2NameList);
        contactMethodNameAdapter = new ArrayAdapter<>(context,android.R.layout.simple_spinner_dropdown_item,contactMethodNameList);

        //Progress dialog
        ProgressDialogUtility.showDialog(context, "Fetching data...");

        // Either category callback dismisses the dialog shown just before.
        new TicketCategoriesListApi(context, this).fetchTicketCategoriesList();
    }


    @Override
    public void onCreateTicketFailure(String message) {
        // Dialogs are touched only while the activity is alive; a null message still dismisses the
        // progress dialog but shows no alert.
        if(context != null && getActivity()!=null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            if (message != null) {
                AlertDialogUtility.showMessage(context, "Error", message);
            }
        }
    }

    /**
     * Shows a toast, stores the ticket list title in MyApplication.mTitle, restores the drawer
     * icon and shown action bar, then leaves this screen.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreateTicketSuccess(JSONObject jsonObject) {
        // A reply that comes after the user left this screen has nothing left to update.
        if (!isAdded()) return;
        if(context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }


        //Create ticket success -> switch the fragment to ticket list
        // Success Message toast
        Toast.makeText(context, getString(R.string.txt_created_success), Toast.LENGTH_SHORT).show();
        MyApplication.mTitle = context.getResources().getString(R.string.ticket_fragment);
        // Casting assumes the attached context is an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.show();

        }
        // With the activity in the background the pop waits for onResume.
        if (isStateSaved()) closeOnResume = true;
        else ((AppCompatActivity)context).getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Adapters were made in onCreate, so a recreated view is re-attached to the same data.
        View view = inflater.inflate(R.layout.fragment_ticket_new, container, false);
        ButterKnife.bind(this, view);
        spinnerCateg.setAdapter(categoryAdapter);
        spinnerSubCateg.setAdapter(subcategoryAdapter);
        spinnerSubCateg2.setAdapter(subcategory2Adapter);
        spinnercontactmethodname.setAdapter(contactMethodNameAdapter);
        spinnerCateg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new category resets both dependent spinners to their placeholder, which their
                // own listeners ignore, so no stale subcategory choice survives.
                spinnerSubCateg.setSelection(0);
                spinnerSubCateg2.setSelection(0);
                // Choosing the placeholder leaves the cached values and the subcategory list
                // unchanged.
                if (spinnerCateg.getSelectedItemPosition() != 0) {
                    categoryValue = spinnerCateg.getSelectedItem().toString();
                    categoryIdValue = categoryMap.get(categoryValue);

                    //set sub-categories list to the spinner
                    fetchSubcategoryName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the placeholder when the selection vanishes.
                spinnerCateg.setSelection(0);
            }
        });

        spinnerSubCateg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new subcategory clears the subcategory 2 choice before its list is rebuilt.
                spinnerSubCateg2.setSelection(0);
                if (spinnerSubCateg.getSelectedItemPosition() != 0 && spinnerCateg.getSelectedItemPosition() != 0) {
                    subCategoryValue = spinnerSubCateg.getSelectedItem().toString();
                    subCategoryId = subCategoryMap.get(subCategoryValue);
                    //set sub-categories list to the spinner
                    fetchSubcategoryName2();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinnerSubCateg.setSelection(0);
            }
        });

        spinnerSubCateg2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Acts only when all three levels hold real choices.
                if (spinnerSubCateg2.getSelectedItemPosition() != 0 && spinnerSubCateg.getSelectedItemPosition() != 0 && spinnerCateg.getSelectedItemPosition() != 0) {
                    // Contact methods are fetched only while either list is empty, e.g. on the
                    // first full selection or after an empty or failed reply; later picks reuse
                    // the loaded lists.
                    if (contactMethodList.size() == 0 || contactMethodNameList.size() == 0) {
                        ProgressDialogUtility.showDialog(NewTicketFragment.this.context, "Fetching data...");
                        new TicketContactMethodListApi(NewTicketFragment.this.context, NewTicketFragment.this).fetchTicketContactMethodList();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinnerSubCateg2.setSelection(0);
            }
        });

        // LengthFilter truncates typed and pasted input at 250 characters.
        etDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maximum_character)});
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                if (s != null) {
                    s.length();
                }
                // Shows the characters left with a leading space, e.g. 230 typed shows " 20".
                characterLimit.setText(" " + (maximum_character - etDescription.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * Dismisses any progress dialog still open so it does not outlive this screen, also when the
     * activity is finishing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike onStop, this dismisses even when the activity is finishing.
        if(context != null && getActivity()!=null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFetchTicketCategoriesListFailure(String message) {
        // The alert is shown only while the activity can still host a dialog.
        if(context != null && getActivity()!=null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showMessage(context, "Error", message);
        }
    }

    @Override
    public void onFetchTicketCategoriesListSuccess(@Nullable JSONArray jsonArray) {
        // The guard covers only the dialog; rebuilding the lists below still uses context.
        if(context != null && getActivity()!=null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        ticketList.clear();
        categoryList.clear();
        // A fresh map each time, so a repeated reply does not keep ids from the previous one.
        categoryMap = new HashMap<>();
        categoryMap.put("Select " + context.getString(R.string.ticket_category), "-1");
        categoryList.add("Select " + context.getString(R.string.ticket_category));
        try {
            // A null or empty reply leaves only the placeholder; an exception while parsing keeps
            // the categories read before it.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Ticket ticket = new Ticket(jsonArray.getJSONObject(i));
                    ticketList.add(ticket);
                }
            }
        }catch (Exception e){

        }

        // Names are added in reply order, so categoryList position i + 1 keeps matching ticketList
        // index i.
        if (ticketList.size() > 0) {
            for (Ticket ticket : ticketList) {
                categoryMap.put(ticket.getCategoryName(), ticket.getCategoryId());
                categoryList.add(ticket.getCategoryName());
            }
        }
        categoryAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFetchTicketContactMethodListFailure(String message) {
        if(context != null && getActivity() != null && !getActivity().isFinishing()) {
            //Progress dialog dismiss
            ProgressDialogUtility.dismissDialog();
            if (message != null) {
                AlertDialogUtility.showMessage(context, "Error", message);
            }
        }
    }
    @Override
    public void onFetchTicketContactMethodListSuccess(@Nullable JSONArray jsonArray) {
        // Without braces only the dismiss call is guarded; the list rebuild always runs.
        if(context != null && getActivity() != null && !getActivity().isFinishing())
            //Progress dialog dismiss
            ProgressDialogUtility.dismissDialog();

        // Both lists are cleared and refilled together so names and Tickets keep the same index.
        contactMethodList.clear();
        contactMethodNameList.clear();

        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Ticket ticket = new Ticket(jsonArray.getJSONObject(i));
                    contactMethodList.add(ticket);
                    contactMethodNameList.add(ticket.getContactMethodName());
                }
            }
        } catch (Exception e) {

        }
        contactMethodNameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ticket created in the background closes the screen here, skipping the title update.
        if (closeOnResume) {
            ((AppCompatActivity) context).getSupportFragmentManager().popBackStack();
            return;
        }
        // Sets the create-ticket title each time the fragment resumes.
        if (context != null && ((AppCompatActivity) context).getSupportActionBar() != null) {
            try {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(R.string.title_create_ticket);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the progress dialog when the screen stops, unless the activity is finishing.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
