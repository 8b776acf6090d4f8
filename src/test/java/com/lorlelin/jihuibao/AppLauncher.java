package com.lorlelin.jihuibao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric as the host starts the launcher screen against the
 * stand-in server, runs the clock past the splash to the main screen, prints what it shows and
 * saves a picture of it (target/screenshots/main.png). Not a test: surefire runs it only by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends JobTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + jihuibao.stubserver.StubServer.url());
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        System.out.print(texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, "main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
