/*
 * Inflates a panel with a message and up to two buttons into this vertical layout; callers set
 * each part by resource id or text. A button shows only when it has both text and a listener.
 * Whenever a button's visibility changes, the shared container is shown or hidden to match,
 * tracked through one flag that init resets to false.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollenia.batmon.R;

import app.ui.BatteryFormatter;

public class DialogPanel extends LinearLayout {

    /**
     * Last visibility applied to the buttons container; it is compared with the recomputed state
     * so the container is only touched when it flips.
     */
    private boolean buttonsVisible;

    public DialogPanel(Context context) {
        this(context, null);
    }

    public DialogPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private CharSequence getText(int id) {
        return getResources().getText(id);
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's views here, so the later
        // findViewById lookups on this panel can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_panel,
                this);

        buttonsVisible = false;
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(BatteryFormatter.getColor(getContext(), R.color.dialog_background));
    }

    private void setButton(int viewId, CharSequence text, View.OnClickListener listener) {
        TextView button = (TextView) findViewById(viewId);
        button.setText(text);
        button.setOnClickListener(listener);
        // Empty or null text, or a null listener, hides the button; for example,
        // setPositiveButton("OK", null) leaves it GONE.
        setButtonVisibility(button, !TextUtils.isEmpty(text) && listener != null);
    }

    private void setButtonVisibility(View button, boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden button takes up no space in the layout.
        int v = isVisible ? View.VISIBLE : View.GONE;
        button.setVisibility(v);

        // The container shows while either button does; the flag only skips repeated
        // setVisibility calls.
        boolean anyVisible = findViewById(R.id.positiveButton).getVisibility() == View.VISIBLE
                || findViewById(R.id.neutralButton).getVisibility() == View.VISIBLE;
        if (buttonsVisible != anyVisible) {
            buttonsVisible = anyVisible;
            findViewById(R.id.buttonsContainer).setVisibility(anyVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNeutralButton(int textId, View.OnClickListener listener) {
        // The id is resolved to text through the panel's resources before the text overload runs.
        setNeutralButton(getText(textId), listener);
    }

    public void setNeutralButton(CharSequence text, View.OnClickListener listener) {
        setButton(R.id.neutralButton, text, listener);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setPositiveButton(getText(textId), listener);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setButton(R.id.positiveButton, text, listener);
    }

    public void setMessage(int messageId) {
        setMessage(getText(messageId));
    }

    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.messageTextView)).setText(message);
    }
}
