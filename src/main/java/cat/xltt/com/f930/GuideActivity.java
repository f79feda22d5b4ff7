/*
 * Entry screen that shows a three-page guide on first run and otherwise forwards straight to
 * MainActivity. A "first_run" preference, defaulting to true, picks the path. Each tap on the
 * guide image advances mPreviewIndex to swap in the next page, and the tap after the last page
 * clears the flag, opens MainActivity and finishes. The status bar is made transparent before
 * either path runs.
 */
package cat.xltt.com.f930;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cat.xltt.com.f930.classes.home.MainActivity;
import cat.xltt.com.f930.utils.SharedPreferencesUtils;

public class GuideActivity extends AppCompatActivity {

    /**
     * Starts at 1 because the first page comes from the layout itself, so the first tap shows page
     * two.
     */
    private int mPreviewIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initStatusBarFullTransparent();
        initFirstRun();
    }
    private void initFirstRun() {
        boolean firstRunState = (boolean) SharedPreferencesUtils.getParam(this,"first_run","state",true);
        // Once the flag has been stored as false, the guide is skipped and this activity finishes
        // right after starting MainActivity.
        if (!firstRunState) {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        } else {
            final ImageView previewView = (ImageView) findViewById(R.id.preview_guide_img);
            previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Drawable drawable = null;
                        // Trace: index 1 shows page two, 2 shows page three, and 3 reaches
                        // default, which detaches the listener, stores false and leaves; case 0 is
                        // never reached because the index starts at 1 and only grows.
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
                                view.setOnClickListener(null);
                                SharedPreferencesUtils.setParam(GuideActivity.this,"first_run","state", false);
                                startActivity(new Intent(GuideActivity.this,MainActivity.class));
                                finish();
                                break;
                        }
                    // On the final tap drawable is still null, so the background is cleared just
                    // before the activity finishes.
                    previewView.setBackground(drawable);
                    mPreviewIndex ++;
                }
            });
        }
    }
    /**
     * 状态栏透明
     */
    protected void initStatusBarFullTransparent() {
        // On API 21 and up the layout extends under the status bar, which is painted transparent;
        // on 19 and 20 only the translucent status flag is available.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
