/*
 * Decides at launch whether to show the first-run guide. If so, it steps through the guide pages
 * one tap at a time before handing over to MainActivity. A stored first_run flag, read with a
 * default of true, chooses between the guide and going straight to MainActivity. Finishing the
 * guide stores false, so later launches skip it. The window is made edge to edge with a
 * transparent status bar before anything is shown.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

public class GuideActivity extends AppCompatActivity {
    /**
     * Index of the page the next tap shows; it starts at 1, so the first tap shows page two.
     */
    private int mPreviewIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initStatusBarFullTransparent();
        initFirstRun();
    }

    private void initFirstRun() {
        boolean firstRun = (boolean) SharedPreferencesUtils.getParam(this, "first_run", "state", true);
        if (firstRun) {
            ImageView previewView = findViewById(R.id.preview_guide_img);
            previewView.setOnClickListener(v -> {
                Drawable drawable = null;
                // Trace: taps at index 1 and 2 show pages two and three. The tap at index 3
                // reaches default, saves the flag, opens MainActivity and finishes, leaving
                // drawable null so the background is cleared.
                switch (mPreviewIndex) {
                    case 0:

                        break;
                    case 1:
                        drawable = getResources().getDrawable(R.mipmap.guide_page_two);
                        break;
                    case 2:
                        drawable = getResources().getDrawable(R.mipmap.guide_page_three);
                        break;
                    default:
                        SharedPreferencesUtils.setParam(this, "first_run", "state", false);
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        break;
                }
                previewView.setBackground(drawable);
                mPreviewIndex++;
            });
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * On Lollipop and later the layout extends under a transparent status bar. On KitKat only the
     * translucent status flag is applied.
     */
    protected void initStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
