package com.tormelin;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README), not a test: runs the app from the manifest's launcher with the
 * stand-in server until home shows its first tab, prints the texts on the screen and saves
 * target/start.png. Surefire runs it only when named: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            AppRun.settle(5);
            View screen = home.getWindow().getDecorView();
            System.out.println("Screen: " + home.getClass().getName());
            for (String text : AppRun.texts(screen)) {
                System.out.println("  " + text);
            }
            File png = new File("target/start.png");
            AppRun.png(screen, png);
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            run.stop();
        }
    }
}
