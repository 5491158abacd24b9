/*
 * Shows the details of one battery snapshot in a scrolling layout. updateBattery stores the
 * snapshot and its key, and bindDetails fills the item view, text fields, graph and optional debug
 * panel, either at once when a view exists or later from onCreateView. The hosting context must
 * implement both ProgressListener and ListItemView.OnActionListener; onAttach casts it to each and
 * onDetach clears them. Scroll offsets are forwarded to the progress listener once the first
 * layout pass is done. Only the device key survives recreation through the saved state, so the
 * snapshot itself must be supplied again through updateBattery.
 */
package app.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import app.battery.BatterySnapshot;
import app.ui.BatteryFormatter;
import app.ui.FabController;
import app.ui.ProgressListener;
import com.sollenia.batmon.R;
import com.sollenia.batmon.model.BatteryKey;
import com.sollenia.batmon.ui.fragments.list.BatteryItem;
import com.sollenia.batmon.ui.fragments.list.ListItemView;
import com.sollenia.batmon.ui.fragments.list.ListItemViewBattery;
import com.sollenia.batmon.ui.settings.DebugToolsHelper;
import com.sollenia.batmon.ui.views.GraphView;

public class BatteryDetailsFragment extends Fragment {
    private FabController fabController = new FabController(this);
    private ProgressListener scrollListener;
    private ListItemView.OnActionListener actionListener;
    /**
     * Kept in a field so onDestroyView can remove the same listener instance that was added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    /**
     * This key is the only state written by onSaveInstanceState; battery is not saved, so after
     * recreation it stays null until updateBattery runs.
     */
    private BatteryKey deviceKey;
    private BatterySnapshot battery;

    public BatteryDetailsFragment() {
    }

    /**
     * Needs a non-null battery; both callers check first. Each call rebinds every view from the
     * current snapshot, overwriting what an earlier call set.
     */
    private void bindDetails(View root) {
        BatteryItem item = new BatteryItem(battery);
        ListItemViewBattery itemView = root.findViewById(R.id.batteryView);
        itemView.bind(item);

        TextView tempView = root.findViewById(R.id.tempTextView);
        // The raw temperature is divided by 10.0 before formatting, so a value of 253 is shown as
        // 25.3.
        tempView.setText(getString(R.string.temp_value, battery.getTemperature() / 10.0));

        TextView voltageView = root.findViewById(R.id.voltageTextView);
        voltageView.setText(getString(R.string.voltage_value, battery.getVoltage()));

        TextView healthView = root.findViewById(R.id.healthTextView);
        healthView.setText(BatteryFormatter.formatHealth(battery.getHealth()));

        GraphView graphView = root.findViewById(R.id.graphView);
        // The graph gets the current wall-clock time along with the snapshot.
        graphView.setBattery(battery, System.currentTimeMillis());

        TextView manufacturerView = root.findViewById(R.id.manufacturerTextView);
        manufacturerView.setText(BatteryFormatter.formatManufacturer(getContext(), battery));

        TextView modelView = root.findViewById(R.id.modelTextView);
        modelView.setText(BatteryFormatter.formatModel(battery));

        TextView osInfoView = root.findViewById(R.id.osInfoTextView);
        osInfoView.setText(BatteryFormatter.formatOsInfo(getContext(), battery.getOsInfo()));

        DebugInfoView debugInfoView = root.findViewById(R.id.debugInfoView);
        // The debug view exists only when onCreateView added it because debug tools were enabled;
        // otherwise findViewById returns null.
        if (debugInfoView != null) {
            debugInfoView.showBatteryInfo(battery);
        }
    }

    public void setGetStartedListener(View.OnClickListener listener) {
        fabController.setClickListener(listener);
    }

    /*
        Lifecycle
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that lacks either interface fails here at attach time with a descriptive
            // ClassCastException rather than later when a listener is first used.
            scrollListener = (ProgressListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnVerticalScrollListener");
        }
        try {
            actionListener = (ListItemView.OnActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ListItemView.OnActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the key is restored; battery remains null until updateBattery supplies a
            // snapshot.
            deviceKey = savedInstanceState.getParcelable("deviceKey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_details, container, false);
        final NestedScrollView scrollView = root.findViewById(R.id.scrollView);
        // Scroll tracking is hooked up after the first layout pass. The layout listener removes
        // itself, so the scroll listener is added only once per view; onDestroyView removes it with the view.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this body run once per view, so only one scroll
                // listener is added.
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The assignment also stores the listener in scrollChangedListener so
                // onDestroyView can remove it.
                scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Scroll offsets are forwarded only while isResumed() holds.
                        if (isResumed()) {
                            scrollListener.onProgress(scrollView.getScrollY());
                        }
                    }
                });
            }
        });

        LinearLayout linearLayout = root.findViewById(R.id.linearLayout);

        if (DebugToolsHelper.isDebugToolsEnabled(getContext())) {
            // Added as the last child of linearLayout, so it also takes part in the fade-in loop
            // below.
            DebugInfoView debugInfoView = new DebugInfoView(getContext());
            //noinspection deprecation
            TextViewCompat.setTextAppearance(debugInfoView, R.style.Text_Secondary);
            // The id lets bindDetails find this view with findViewById.
            debugInfoView.setId(R.id.debugInfoView);
            debugInfoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(debugInfoView);
        }

        ListItemViewBattery itemView = root.findViewById(R.id.batteryView);
        itemView.setOnActionListener(actionListener);

        // Without a snapshot yet, views stay unbound until updateBattery calls bindDetails.
        if (battery != null) {
            bindDetails(root);

            // The fade-in runs only on fresh creation, not on restore. The loop starts at index 1,
            // so the first child shows at once and child i waits baseDelay * i; if
            // config_shortAnimTime were 200 ms, baseDelay is 100 and child 2 starts after 200 ms.
            if (savedInstanceState == null) {
                int baseDelay = getResources().getInteger(android.R.integer.config_shortAnimTime) / 2;
                for (int i = 1; i < linearLayout.getChildCount(); i++) {
                    View child = linearLayout.getChildAt(i);
                    child.setAlpha(0);
                    child.animate()
                            .setStartDelay(baseDelay * i)
                            .alpha(1);
                }
            }
        }

        // The cast requires the layout root to be a CoordinatorLayout; any other root throws
        // ClassCastException here.
        fabController.attach(inflater, (CoordinatorLayout)root, R.id.batteryView, savedInstanceState);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the action listener from the item view and the scroll listener from the
        // window's tree observer when a view is present.
        if (getView() != null) {
            ListItemView itemView = getView().findViewById(R.id.batteryView);
            itemView.setOnActionListener(null);
            getView().getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    public void onDetach() {
        // Clearing both references keeps the fragment from holding the detached host.
        scrollListener = null;
        actionListener = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("deviceKey", deviceKey);
    }

    /*
        Battery
     */
    public BatteryKey getDeviceKey() {
        return deviceKey;
    }

    /**
     * battery must be non-null. When there is no view yet, the views are bound later by onCreateView.
     */
    public void updateBattery(BatterySnapshot battery) {
        // Dereferencing battery here throws for null input before any field changes.
        deviceKey = battery.getBatteryKey();
        this.battery = battery;

        if (getView() != null) {
            bindDetails(getView());
        }
    }
}
