/*
 * Launches SplashActivity and follows every screen it starts until nothing more is started, then
 * renders the last screen at 1080×1920 into a bitmap and writes it as a PNG.
 */
package sfa.marg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import sfa.marg.com.margnewsfa.SplashActivity;

/**
 * The start command (README): the backend replacement up, SplashActivity launched as the launcher
 * would, and a picture of the screen it reaches saved to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted();
        // Each started intent is built into its activity with that same intent, so extras carry
        // over. A named class that is not an Activity fails with ClassCastException.
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            next = nextStarted();
        }
        // EXACTLY specs force the decor view to the bitmap's size, so the drawing fills the whole
        // 1080×1920 bitmap.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start screen " + screen.getClass().getSimpleName() + " saved to " + out.getAbsolutePath());
    }
}
