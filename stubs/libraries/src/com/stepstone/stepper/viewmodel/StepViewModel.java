// Stand-in for material-stepper's StepViewModel: how a step is presented (its title).
package com.stepstone.stepper.viewmodel;

import android.content.Context;

/**
 * Holds only a title; the library's version also holds button labels.
 */
public class StepViewModel {

    private final CharSequence title;

    private StepViewModel(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            title = context.getString(titleId);
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title);
        }
    }
}
