/*
 * The launcher activity is resolved from the package manager rather than named, so it follows the
 * manifest. The screen is created, resumed and made visible so its views get real sizes. Then its
 * root layout's children are printed as text and the whole window is drawn into a bitmap and
 * saved.
 */
package com.obrorix.englishalphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, Robolectric (not a test; `mvn -q test -Dtest=StartApp`): launches
 * the manifest's launcher activity as Android's launcher would, prints each entry of the home
 * screen and writes a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the decor view gets a non-zero size;
        // Bitmap.createBitmap rejects a zero width or height.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        // The layout root must be a ViewGroup whose direct children are all TextViews (Buttons
        // count as TextViews); any other child fails the cast.
        ViewGroup entries = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println(launcher.getSimpleName() + ":");
        for (int i = 0; i < entries.getChildCount(); i++) {
            System.out.println("  " + ((TextView) entries.getChildAt(i)).getText());
        }

        View decor = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels instead of a blank bitmap.
        decor.draw(new Canvas(shot));
        // FileOutputStream creates no directories, so target must already exist; it exists when
        // run under Maven.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
