package com.evritix.nxtdigital.lcoapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the replacement server, points the
 * app at it, launches SplashScreen under Robolectric and, given -Dlco.user and -Dlco.password,
 * types them into the login form and presses the button. Prints what the screen shows and, where
 * native graphics run, saves a screenshot to target/screen.png.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity shown = launch();
        String user = System.getProperty("lco.user");
        if (user != null) {
            submitLogin((SplashScreen) shown, user, System.getProperty("lco.password", ""));
            try {
                Intent next = nextActivity(shown);
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                runStartedServices();
                waitFor(() -> false);
            } catch (AssertionError stillOnTheForm) {
                // no other screen opened within the wait: show the login form as it stands
            }
        }
        System.out.println("=== " + shown.getClass().getSimpleName() + " shows:");
        print(shown.getWindow().getDecorView());
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: target/screen.png");
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("[" + (field.getText().length() > 0 ? field.getText() : field.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
