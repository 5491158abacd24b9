/*
 * Base activity whose action bar background and a colored status-bar strip fade in as progress
 * values arrive through ProgressListener. onCreate lets the subclass set its content, then
 * setupTranslucentBars prepares the bars. From KitKat on it makes the status bar translucent and
 * adds a primary-colored view behind it. It gives the action bar a fully transparent
 * primary-colored background, and below Lollipop it also adds a shadow overlay. onProgress maps
 * progress to an alpha from 0 up to 1 at one action-bar height and applies it to each of these.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sollenia.batmon.R;

public abstract class StatusBarActivity extends AppCompatActivity implements ProgressListener {
    /**
     * Created only below Lollipop, so it is null elsewhere and applyAlpha checks for that.
     */
    private View shadowView;
    /**
     * Created only on KitKat and later; applyAlpha reads it under the same version check.
     */
    private View statusBarView;
    private ColorDrawable backgroundDrawable;

    /**
     * Clamps progress to 0..getSupportActionBar().getHeight() and returns a fraction. A maximum of 0
     * gives 0, avoiding division by zero. Example: max 200 and progress 50 give 0.25.
     */
    private float progressToAlpha(int progress) {
        int maxProgress = getSupportActionBar().getHeight();
        if (maxProgress == 0) {
            return 0;
        }

        if (progress < 0) {
            progress = 0;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }

        return (float) progress / maxProgress;
    }

    protected abstract void setupContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupContent runs first, so the shadow frame added later sits on top of the subclass's
        // content.
        setupContent();
        setupTranslucentBars();
    }

    /**
     * Adds shadow view; used for devices before Lollipop.
     *
     * Returns shadow view which alpha channel should be set according current view progress.
     *
     * @return new shadow view
     */
    private View addShadowView() {
        FrameLayout frame = new FrameLayout(this);
        frame.setFitsSystemWindows(true);

        View v = new View(this);
        v.setBackgroundResource(R.drawable.actionbar_shadow);
        frame.addView(v);

        ViewGroup contentFrame = (ViewGroup) findViewById(android.R.id.content);
        contentFrame.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return v;
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; when it is not found the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setupTranslucentBars() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            shadowView = addShadowView();
        }

        if (!useActionBarTint() && !supportsTranslucentStatusBar()) {
            return;
        }

        backgroundDrawable = new ColorDrawable(BatteryFormatter.getColor(this, R.color.primary));
        if (useActionBarTint()) {
            // Starts fully transparent, so the action bar gains color only as progress grows.
            backgroundDrawable.setAlpha(0);
            getSupportActionBar().setBackgroundDrawable(backgroundDrawable);
        }

        if (supportsTranslucentStatusBar()) {
            // The translucent flag lets content draw under the status bar. The added view supplies
            // the color there, and its alpha follows progress.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarView = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight());
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(BatteryFormatter.getColor(this, R.color.primary));
            statusBarView.setVisibility(View.VISIBLE);

            ((ViewGroup) getWindow().getDecorView()).addView(statusBarView);
        }

        // Sets the starting state for zero progress, so both bars begin transparent.
        applyAlpha(0);
    }

    private boolean useActionBarTint() {
        return true;
    }

    private boolean supportsTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private void applyAlpha(int progress) {
        float alpha = progressToAlpha(progress);

        if (useActionBarTint()) {
            // Converts the fraction to 0..255, so 0.25 gives 64.
            backgroundDrawable.setAlpha(Math.round(alpha * 255));
            if (shadowView != null) {
                shadowView.setAlpha(alpha);
            }
        }

        if (supportsTranslucentStatusBar()) {
            statusBarView.setAlpha(alpha);
        }
    }

    @Override
    public void onProgress(int value) {
        applyAlpha(value);
    }
}
