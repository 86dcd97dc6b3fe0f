/*
 * Draws the started launcher's whole decor view into a bitmap of the same size, writes it as a
 * lossless PNG, and prints which activity class the manifest launched.
 */
package ee.valralia.ev100;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric, with the camera and storage permissions granted, and
 * saves a screenshot of the AR screen as target/start.png. The plain test run leaves it out:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = TestApp.startLauncher(true);
        View screen = activity.getWindow().getDecorView();
        // The decor view has its size only after startLauncher's layout and idling; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws
        // FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screenshot: target/start.png");
    }
}
