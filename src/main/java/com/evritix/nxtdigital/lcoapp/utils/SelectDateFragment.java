/*
 * Opens a date picker on the date already in a text field, or on today, and writes the picked date
 * back in the given pattern. The field and the pattern sit in static fields set by newInstance,
 * and both dialog methods read them.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker that writes the picked date into the field in the given pattern. It opens on the
 * field's date when that parses, else on today.
 */
public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Static, so the latest newInstance call sets the field and pattern for every instance.
     */
    private static EditText target;
    private static String pattern;

    @NonNull
    public static SelectDateFragment newInstance(EditText editText, String datePattern) {
        target = editText;
        pattern = datePattern;
        return new SelectDateFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A blank or non-matching text throws inside the try, and the calendar keeps today.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(target.getText().toString()));
        } catch (Exception ignored) {
        }
        return new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months run from 0, as the picker reports them; the current time of day stays
        // but the pattern decides whether it is printed.
        calendar.set(year, month, dayOfMonth);
        target.setText(new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime()));
    }
}
