package com.evritix.nxtdigital.lcoapp.adapters;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.evritix.nxtdigital.lcoapp.objects.ResponseGetPacks;

public class ProductMultiSelectPack$1 extends ClickableSpan {
    public ResponseGetPacks packs;
    public ProductMultiSelectPack adapter;

    @Override
    public void onClick(@NonNull View widget) {
        // Reads the adapter's listener at click time, so one set after binding is used; with none
        // set, the click does nothing.
        if (ProductMultiSelectPack.getChannelClickListener(adapter) != null) {
            ProductMultiSelectPack.getChannelClickListener(adapter).onClick(packs);
        }
    }
}
