/*
 * Connects an ECRFFragment to the views of its inflated layout using Butter Knife. The constructor
 * looks up each required view by id, stores it in the fragment's fields and attaches eight click
 * listeners that call fragment methods. It then loads five string arrays from resources into the
 * fragment. unbind() undoes this: it nulls the fragment's view fields, removes each listener and
 * drops the kept view references. The constructor needs the layout to exist already, and unbind()
 * works only once; a second call throws.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritix.nxtdigital.lcoapp.R;

public class ECRFFragment_ViewBinding implements Unbinder
{
    /**
     * The fragment being filled. unbind() sets this to null, which is how a repeated unbind is
     * detected.
     */
    private ECRFFragment target;

    /**
     * Views that received a click listener are kept here so unbind() can detach their listeners.
     * tv_term_condition, btCancel and bt_signature have no fragment field, so these references are
     * the only handle on them.
     */
    private View etResidingDateView;
    private View etChequeDateView;
    private View btCreateCafView;
    private View btSubmitView;
    private View ivSignatureView;
    private View tvTermConditionView;
    private View btCancelView;
    private View btSignatureView;

    @UiThread
    public ECRFFragment_ViewBinding( final ECRFFragment target, View source )
    {
        this.target = target;

        // Reused for each clickable view so the same instance can be cast into a field, remembered
        // and given a listener.
        View view;
        target.ll_subscriber_category_name = Utils.findRequiredViewAsType( source, R.id.ll_subscriber_category_name, "field 'll_subscriber_category_name'", LinearLayout.class );
        target.ll_payment_mode_cheque = Utils.findRequiredViewAsType( source, R.id.ll_payment_mode_cheque, "field 'll_payment_mode_cheque'", LinearLayout.class );
        // A view with both a field and a click method is first found untyped and cast in a second
        // step. The description names both, and Butter Knife puts it in the exception when the id
        // is missing or the cast fails.
        view = Utils.findRequiredView( source, R.id.et_residing_date, "field 'et_residing_date' and method 'setResidingDate'" );
        target.et_residing_date = Utils.castView( view, R.id.et_residing_date, "field 'et_residing_date'", EditText.class );
        etResidingDateView = view;
        // Butter Knife's debouncing listener ignores a tap that arrives before the previous one
        // has been handled, so repeated quick taps do not call setResidingDate several times.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.setResidingDate();
            }
        } );
        // Same pattern as the residing date: the field, the kept reference and the listener all
        // point at one view instance.
        view = Utils.findRequiredView( source, R.id.et_cheque_date, "field 'et_cheque_date' and method 'setChequeDate'" );
        target.et_cheque_date = Utils.castView( view, R.id.et_cheque_date, "field 'et_cheque_date'", EditText.class );
        etChequeDateView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.setChequeDate();
            }
        } );
        // Field-only bindings find the view and check its type in one call. A missing id or a
        // different widget type throws here, during binding, rather than later when the fragment
        // uses the field.
        target.et_cheque_amount = Utils.findRequiredViewAsType( source, R.id.et_cheque_amount, "field 'et_cheque_amount'", EditText.class );
        target.et_cheque_number = Utils.findRequiredViewAsType( source, R.id.et_cheque_number, "field 'et_cheque_number'", EditText.class );
        target.et_bank_name = Utils.findRequiredViewAsType( source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class );
        target.etCustomerId = Utils.findRequiredViewAsType( source, R.id.etCustomerId, "field 'etCustomerId'", EditText.class );
        target.etTitle = Utils.findRequiredViewAsType( source, R.id.etTitle, "field 'etTitle'", EditText.class );
        target.etFirstName = Utils.findRequiredViewAsType( source, R.id.etFirstName, "field 'etFirstName'", EditText.class );
        target.etLastName = Utils.findRequiredViewAsType( source, R.id.etLastName, "field 'etLastName'", EditText.class );
        target.etMobile = Utils.findRequiredViewAsType( source, R.id.etMobile, "field 'etMobile'", EditText.class );
        target.etEmail = Utils.findRequiredViewAsType( source, R.id.etEmail, "field 'etEmail'", EditText.class );
        target.etAddress1 = Utils.findRequiredViewAsType( source, R.id.etAddress1, "field 'etAddress1'", EditText.class );
        target.etAddress2 = Utils.findRequiredViewAsType( source, R.id.etAddress2, "field 'etAddress2'", EditText.class );
        target.et_base_pack = Utils.findRequiredViewAsType( source, R.id.et_base_pack, "field 'et_base_pack'", EditText.class );
        target.et_hardware_pack = Utils.findRequiredViewAsType( source, R.id.et_hardware_pack, "field 'et_hardware_pack'", EditText.class );
        target.et_subscriber_category_name = Utils.findRequiredViewAsType( source, R.id.et_subscriber_category_name, "field 'et_subscriber_category_name'", EditText.class );
        target.cb_term_condition = Utils.findRequiredViewAsType( source, R.id.cb_term_condition, "field 'cb_term_condition'", CheckBox.class );
        // The remaining field-plus-method views follow the same three steps: cast into the field,
        // keep the reference for unbind(), and attach a debounced listener.
        view = Utils.findRequiredView( source, R.id.bt_create_caf, "field 'bt_create_caf' and method 'createCAF'" );
        target.bt_create_caf = Utils.castView( view, R.id.bt_create_caf, "field 'bt_create_caf'", Button.class );
        btCreateCafView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.createCAF();
            }
        } );
        view = Utils.findRequiredView( source, R.id.btSubmit, "field 'btSubmit' and method 'getCustomerDetails'" );
        target.btSubmit = Utils.castView( view, R.id.btSubmit, "field 'btSubmit'", Button.class );
        btSubmitView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.getCustomerDetails();
            }
        } );
        target.lltPart2 = Utils.findRequiredViewAsType( source, R.id.lltPart2, "field 'lltPart2'", LinearLayout.class );
        view = Utils.findRequiredView( source, R.id.iv_signature, "field 'iv_signature' and method 'showFullScreenImage'" );
        target.iv_signature = Utils.castView( view, R.id.iv_signature, "field 'iv_signature'", ImageView.class );
        ivSignatureView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.showFullScreenImage();
            }
        } );
        target.rv_id_proof = Utils.findRequiredViewAsType( source, R.id.rv_id_proof, "field 'rv_id_proof'", RecyclerView.class );
        target.signatureLayout = Utils.findRequiredViewAsType( source, R.id.signatureLayout, "field 'signatureLayout'", LinearLayout.class );
        target.rv_address_proof = Utils.findRequiredViewAsType( source, R.id.rv_address_proof, "field 'rv_address_proof'", RecyclerView.class );
        target.rv_residential_proof = Utils.findRequiredViewAsType( source, R.id.rv_residential_proof, "field 'rv_residential_proof'", RecyclerView.class );
        target.rv_subscriber_category = Utils.findRequiredViewAsType( source, R.id.rv_subscriber_category, "field 'rv_subscriber_category'", RecyclerView.class );
        target.rv_payment_mode = Utils.findRequiredViewAsType( source, R.id.rv_payment_mode, "field 'rv_payment_mode'", RecyclerView.class );
        // These three views only trigger methods, so the description mentions just the method and
        // no fragment field is set.
        view = Utils.findRequiredView( source, R.id.tv_term_condition, "method 'showTermsConditions'" );
        tvTermConditionView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.showTermsConditions();
            }
        } );
        view = Utils.findRequiredView( source, R.id.btCancel, "method 'clearData'" );
        btCancelView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.clearData();
            }
        } );
        view = Utils.findRequiredView( source, R.id.bt_signature, "method 'percall'" );
        btSignatureView = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.percall();
            }
        } );

        // The arrays are read through the context of the bound view, so they resolve against that
        // context's current configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.address_proof_list = res.getStringArray( R.array.address_proof_list );
        target.payment_mode_list = res.getStringArray( R.array.payment_mode_list );
        target.id_proof_list = res.getStringArray( R.array.id_proof_list );
        target.residential_proof_list = res.getStringArray( R.array.residential_proof_list );
        target.subscriber_category_list = res.getStringArray( R.array.subscriber_category_list );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is read into a local before this.target is cleared, so the fragment's fields
        // can still be reset below. A null here means unbind() already ran.
        ECRFFragment target = this.target;
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // Nulling every bound field stops the fragment from holding views of a layout that is
        // being torn down.
        target.ll_subscriber_category_name = null;
        target.ll_payment_mode_cheque = null;
        target.et_residing_date = null;
        target.et_cheque_date = null;
        target.et_cheque_amount = null;
        target.et_cheque_number = null;
        target.et_bank_name = null;
        target.etCustomerId = null;
        target.etTitle = null;
        target.etFirstName = null;
        target.etLastName = null;
        target.etMobile = null;
        target.etEmail = null;
        target.etAddress1 = null;
        target.etAddress2 = null;
        target.et_base_pack = null;
        target.et_hardware_pack = null;
        target.et_subscriber_category_name = null;
        target.cb_term_condition = null;
        target.bt_create_caf = null;
        target.btSubmit = null;
        target.lltPart2 = null;
        target.iv_signature = null;
        target.rv_id_proof = null;
        target.signatureLayout = null;
        target.rv_address_proof = null;
        target.rv_residential_proof = null;
        target.rv_subscriber_category = null;
        target.rv_payment_mode = null;

        // Each anonymous listener captures the fragment. Detaching it before dropping the
        // reference stops the view from keeping the fragment reachable.
        etResidingDateView.setOnClickListener( null );
        etResidingDateView = null;
        etChequeDateView.setOnClickListener( null );
        etChequeDateView = null;
        btCreateCafView.setOnClickListener( null );
        btCreateCafView = null;
        btSubmitView.setOnClickListener( null );
        btSubmitView = null;
        ivSignatureView.setOnClickListener( null );
        ivSignatureView = null;
        tvTermConditionView.setOnClickListener( null );
        tvTermConditionView = null;
        btCancelView.setOnClickListener( null );
        btCancelView = null;
        btSignatureView.setOnClickListener( null );
        btSignatureView = null;
    }
}
