// Stand-in for material-stepper's StepperLayout: shows the adapter's steps one at a time (title, the
// step fragment, then Back / Next or Complete buttons) and moves through the BlockingStep callbacks.
// Like a pager of fragments, the step made current gets setUserVisibleHint(true) and onSelected().
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Unlike material-stepper, which pages its steps in a ViewPager with a tab, dot or progress
 * indicator, this stub swaps fragments by detach and attach in one frame and shows only a title
 * with the position, such as "(2/3)".
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            show(current + 1);
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (current > 0) show(current - 1);
            else if (listener != null) listener.onReturn();
        }
    }

    public class OnCompleteClickedCallback {
        public void complete() {
            if (listener != null) listener.onCompleted(completeButton);
        }
    }

    private final TextView title;
    private final FrameLayout content;
    private final Button nextButton, completeButton;
    private AbstractFragmentStepAdapter adapter;
    private Fragment[] steps;
    private int current = -1;
    private StepperListener listener;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(title = new TextView(context));
        content = new FrameLayout(context);
        content.setId(generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        Button backButton = button("Back");
        buttons.addView(backButton);
        buttons.addView(nextButton = button("Next"));
        buttons.addView(completeButton = button("Complete"));
        addView(buttons);
        backButton.setOnClickListener(v -> step().onBackClicked(new OnBackClickedCallback()));
        nextButton.setOnClickListener(v -> {
            if (verified()) step().onNextClicked(new OnNextClickedCallback());
        });
        completeButton.setOnClickListener(v -> {
            if (verified()) step().onCompleteClicked(new OnCompleteClickedCallback());
        });
    }

    private Button button(String text) {
        Button b = new Button(getContext());
        b.setText(text);
        return b;
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        steps = new Fragment[adapter.getCount()];
        show(0);
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    public int getCurrentStepPosition() {
        return current;
    }

    /**
     * The cast means every step must be a BlockingStep here, while material-stepper also takes a
     * plain Step and then moves on without a callback.
     */
    private BlockingStep step() {
        return (BlockingStep) steps[current];
    }

    private boolean verified() {
        VerificationError error = step().verifyStep();
        if (error == null) return true;
        step().onError(error);
        if (listener != null) listener.onError(error);
        return false;
    }

    /** Detaches the current step and attaches (first time: adds) the one at position. */
    private void show(int position) {
        FragmentTransaction t = adapter.getFragmentManager().beginTransaction();
        if (current >= 0) t.detach(steps[current]);
        if (steps[position] == null) t.add(content.getId(), steps[position] = (Fragment) adapter.createStep(position));
        else t.attach(steps[position]);
        final Fragment step = steps[position];
        final boolean moved = current >= 0;
        current = position;
        t.runOnCommit(() -> {
            step.setUserVisibleHint(true);
            ((Step) step).onSelected();
            if (moved && listener != null) listener.onStepSelected(position);
        });
        t.commit();
        boolean last = position == steps.length - 1;
        title.setText(adapter.getViewModel(position).getTitle() + " (" + (position + 1) + "/" + steps.length + ")");
        nextButton.setVisibility(last ? GONE : VISIBLE);
        completeButton.setVisibility(last ? VISIBLE : GONE);
    }
}
