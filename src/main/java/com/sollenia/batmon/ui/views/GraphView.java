/*
 * Turns a battery snapshot into matching time and level arrays in setBattery, then draws them in
 * onDraw as a filled line over a grid scaled to the view. setBattery also fixes the time window,
 * at least an hour long. onDraw maps each sample through timeToX and levelToY into the area left
 * after room for the labels. The arrays and the window are replaced together on each setBattery,
 * and invalidate schedules the redraw. Before the first call the arrays are empty, and only the
 * grid is drawn.
 */
package com.sollenia.batmon.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.battery.BatteryHistoryItem;
import app.battery.BatterySnapshot;
import app.ui.LocaleDatePattern;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Line graph of one battery's charge level over time: its history items, oldest at the left, then
 * the snapshot's own level, with the time axis ending at the time given to setBattery. Lines at 0,
 * 50 and 100 % carry level labels; the axis ends carry the start date and time and the end time.
 */
public class GraphView extends View {

    private static final long MINUTE_MILLIS = 60 * 1000L;
    /**
     * Shortest time span drawn, so a battery with little or no history still shows a line.
     */
    private static final long MIN_SPAN_MILLIS = 60 * MINUTE_MILLIS;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path fillPath = new Path();
    /**
     * Pixels per dp, read once, used to scale the strokes, gaps and default height.
     */
    private final float density;

    /** Sample times in ms, oldest first; levels[i] is the level at times[i]. */
    private long[] times = new long[0];
    private int[] levels = new int[0];
    /**
     * The time window in ms. Once setBattery has run, endTime - startTime is at least
     * MIN_SPAN_MILLIS. Before that both are 0, but onDraw stops before any timeToX call while the
     * arrays are empty, so timeToX never divides by zero.
     */
    private long startTime;
    private long endTime;

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;

        // Theme text colours, so the graph reads on whatever background the theme gives text.
        TypedArray a = context.obtainStyledAttributes(new int[] {
                android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
        // Falls back to black and grey when the theme lacks these attributes.
        int lineColor = a.getColor(0, Color.BLACK);
        int secondaryColor = a.getColor(1, Color.GRAY);
        // Recycled at once, because the colours have already been copied out.
        a.recycle();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(lineColor);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(lineColor);
        // The alpha is set after the colour because setColor would replace it; 0x30 leaves the
        // fill at about 19 % opacity.
        fillPaint.setAlpha(0x30);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(secondaryColor);
        // 0x60 keeps the grid lines at about 38 % opacity, fainter than the labels in the same
        // colour.
        gridPaint.setAlpha(0x60);

        textPaint.setColor(secondaryColor);
        // scaledDensity follows the user's font size, so the labels grow with it, unlike the
        // dp-based strokes.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * History offsets count minutes back from the snapshot's time. now ends the time axis; it is
     * taken as the snapshot's time when it is earlier than that.
     */
    public void setBattery(BatterySnapshot battery, long now) {
        // Cloned so that sorting does not reorder the snapshot's own array.
        BatteryHistoryItem[] items = battery.getHistory().getItems().clone();
        // Largest offset first, so the arrays run oldest first.
        Arrays.sort(items, new Comparator<BatteryHistoryItem>() {
            @Override
            public int compare(BatteryHistoryItem a, BatteryHistoryItem b) {
                // The reversed arguments sort by descending offset: offsets 30, 10 and 60 become
                // 60, 30, 10.
                return Integer.compare(b.getOffset(), a.getOffset());
            }
        });

        // One extra slot holds the snapshot's current level, so after this call the arrays always
        // have at least one entry.
        times = new long[items.length + 1];
        levels = new int[items.length + 1];
        for (int i = 0; i < items.length; i++) {
            // An offset of 60 with timestamp T gives T - 3,600,000 ms; the int offset is widened
            // to long before the multiply.
            times[i] = battery.getTimestamp() - items[i].getOffset() * MINUTE_MILLIS;
            levels[i] = items[i].getLevel();
        }
        times[items.length] = battery.getTimestamp();
        levels[items.length] = battery.getLevel();

        // A now earlier than the snapshot would cut off its last sample, so the later of the two
        // ends the axis.
        endTime = Math.max(now, battery.getTimestamp());
        // If now equals the snapshot time and the samples span 20 minutes, the start becomes end
        // minus 60 minutes and the line fills the right third. With three hours of history the
        // oldest sample sets the start.
        startTime = Math.min(times[0], endTime - MIN_SPAN_MILLIS);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 160 dp high unless the layout fixes the height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(160 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float gap = 4 * density;
        float textSize = textPaint.getTextSize();
        // The left margin fits the widest level label, "100%", plus a gap.
        float left = getPaddingLeft() + textPaint.measureText("100%") + gap;
        // Inset by the single-sample dot's reach, so a dot at the end of the axis shows whole.
        float right = getWidth() - getPaddingRight() - 3 * density;
        // Starting half a text height down keeps the 100 % label from being clipped at the top.
        float top = getPaddingTop() + textSize / 2;
        // Leaves one text line plus a gap below the plot for the time labels.
        float bottom = getHeight() - getPaddingBottom() - textSize - gap;
        // A view too small for the plot area, e.g. narrower than the label column, draws nothing
        // at all.
        if (right <= left || bottom <= top) {
            return;
        }

        for (int level = 0; level <= 100; level += 50) {
            float y = levelToY(level, top, bottom);
            canvas.drawLine(left, y, right, y, gridPaint);
            // Placing the baseline a third of the text size below the line roughly centres the
            // label on it.
            canvas.drawText(level + "%", getPaddingLeft(), y + textSize / 3, textPaint);
        }

        if (times.length == 0) {
            return;
        }

        Locale locale = Locale.getDefault();
        // The time follows the user's 12- or 24-hour setting, while the date pattern comes from
        // LocaleDatePattern for the default locale.
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
        SimpleDateFormat dateFormat = new SimpleDateFormat(LocaleDatePattern.datePatternFor(locale), locale);
        // Raised by the descent so that letters hanging below the baseline stay inside the
        // padding.
        float labelY = getHeight() - getPaddingBottom() - textPaint.descent();
        Date start = new Date(startTime);
        canvas.drawText(dateFormat.format(start) + " " + timeFormat.format(start), left, labelY, textPaint);
        String endLabel = timeFormat.format(new Date(endTime));
        // Right-aligned by measuring the label, so it ends at the right edge of the plot.
        canvas.drawText(endLabel, right - textPaint.measureText(endLabel), labelY, textPaint);

        linePath.reset();
        fillPath.reset();
        // After the loop this holds the last sample's x, where the fill closes and where a single
        // sample's dot goes.
        float x = 0;
        for (int i = 0; i < times.length; i++) {
            x = timeToX(times[i], left, right);
            float y = levelToY(levels[i], top, bottom);
            if (i == 0) {
                linePath.moveTo(x, y);
                // The fill starts on the bottom line below the first sample, follows the samples
                // and drops back down at the last one, which closes the area under the curve.
                fillPath.moveTo(x, bottom);
            } else {
                linePath.lineTo(x, y);
            }
            // Runs for the first sample as well, so the fill rises from the bottom to meet it.
            fillPath.lineTo(x, y);
        }
        fillPath.lineTo(x, bottom);
        fillPath.close();

        // The fill is drawn first so the line is painted over it.
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(linePath, linePaint);
        // The dot uses the stroke paint, so it is a ring of radius 2 dp plus half of the 2 dp
        // stroke, 3 dp in all: the inset kept on the right.
        if (times.length == 1) {
            // A single sample has no line to draw, so it gets a dot.
            canvas.drawCircle(x, levelToY(levels[0], top, bottom), 2 * density, linePaint);
        }
    }

    private float timeToX(long time, float left, float right) {
        // A linear map of the window onto left..right, so a time halfway between startTime and
        // endTime lands halfway across. startTime is never later than the oldest sample, so no
        // point falls left of the plot.
        return left + (right - left) * (time - startTime) / (float) (endTime - startTime);
    }

    /** Levels outside 0..100 are drawn at the nearer edge. */
    private float levelToY(int level, float top, float bottom) {
        int clamped = Math.max(0, Math.min(100, level));
        // Screen y grows downward, so higher levels sit higher: level 50 with top 10 and bottom
        // 150 gives 150 - 140 × 0.5 = 80.
        return bottom - (bottom - top) * clamped / 100f;
    }
}
