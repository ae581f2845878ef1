package com.renmetra.ielts.speaking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renmetra.ielts.speaking.main.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. It starts the app in its host, prints what the home
 * screen shows and draws it to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        HomeActivity home = startApp();
        System.out.println("Title: " + home.getSupportActionBar().getTitle());
        for (String text : texts(home.findViewById(android.R.id.content))) {
            System.out.println(text);
        }
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
    }
}
