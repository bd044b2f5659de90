/*
 * A full-screen dialog that shows one image, given as a File, a String, a Uri or a Drawable. The
 * image is kept in a static field set by newInstance, not in fragment arguments, so each
 * newInstance call replaces it for every instance. File, String and Uri sources load through
 * Picasso with a placeholder, a Drawable is set directly, and anything else shows the placeholder.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.evritix.nxtdigital.lcoapp.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageDialogFragment extends DialogFragment {

    /**
     * Shared by all instances, so only the last newInstance value is seen; a null value falls
     * through to the placeholder.
     */
    private static Object imageObj;

    @NonNull
    public static ImageDialogFragment newInstance(File file) {
        imageObj = file;
        return new ImageDialogFragment();
    }

    @NonNull
    public static ImageDialogFragment newInstance(Drawable drawable) {
        imageObj = drawable;
        return new ImageDialogFragment();
    }

    @NonNull
    public static ImageDialogFragment newInstance(Uri uri) {
        imageObj = uri;
        return new ImageDialogFragment();
    }

    @NonNull
    public static ImageDialogFragment newInstance(String url) {
        imageObj = url;
        return new ImageDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_image, container, false);
        ImageView imageView = view.findViewById(R.id.ivImage);
        // Each branch picks the Picasso load overload that matches the stored type, and the
        // placeholder shows until loading ends.
        if (imageObj != null && imageObj instanceof File) {
            Picasso.with(getActivity()).load((File) imageObj).placeholder(R.drawable.dummy_image).into(imageView);
        } else if (imageObj != null && imageObj instanceof String) {
            Picasso.with(getActivity()).load(String.valueOf(imageObj)).placeholder(R.drawable.dummy_image).into(imageView);
        } else if (imageObj != null && imageObj instanceof Uri) {
            Picasso.with(getActivity()).load((Uri) imageObj).placeholder(R.drawable.dummy_image).into(imageView);
        } else if (imageObj != null && imageObj instanceof Drawable) {
            imageView.setImageDrawable((Drawable) imageObj);
        } else {
            imageView.setImageResource(R.drawable.dummy_image);
        }
        return view;
    }
}
