/*
 * Renders a battery glyph into an ARGB bitmap sized from dp and the display density, with the
 * lower part in one color and the upper part in another to show the charge. renderBatteryIcon
 * builds a vector path in a 10x15 viewport and scales it evenly to the icon height. It centers the
 * path across the width and draws it twice, under two clip rectangles that meet at the fill height
 * given by levelToHeightScale.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class BatteryIconFactory {

	public static Bitmap createBatteryIcon(Context context, int percents, boolean plugged, int size, int level1Color) {
		// The empty-part color keeps the RGB of level1Color at half its alpha, so alpha 255
		// becomes 127.
		return renderBatteryIcon(context, percents, plugged, size, size, level1Color, Color.argb(Color.alpha(level1Color) / 2, Color.red(level1Color), Color.green(level1Color), Color.blue(level1Color)));
	}

	public static Bitmap renderBatteryIcon(Context context, int percents, boolean plugged, int widthDp, int heightDp, int perc1Color, int perc0Color) {
		float displayDensity = context.getResources().getDisplayMetrics().density;
        float iconHeight = heightDp * displayDensity;
		int height = Math.round(iconHeight);

        final float vbHeight = 15.f; // battery shape viewportHeight
        final float iconScale = iconHeight / vbHeight;

		int zeroHeight = Math.round(levelToHeightScale(percents) * iconScale);

        final float vpWidth = 10.f; // battery shape viewportWidth
        float iconWidth = widthDp * displayDensity;
        int width = Math.round(iconWidth);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Matrix matrix = new Matrix();
		matrix.setScale(iconScale, iconScale);
		// Only the height sets the scale, so the 10-unit-wide shape is centered in any extra
		// width: a 48 px bitmap at scale 3 draws a 30 px shape starting 9 px in.
		matrix.postTranslate((width - iconScale * vpWidth) / 2, 0);

        Path path = buildBatteryPath(plugged);
        path.transform(matrix);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		// Both clips split at height - zeroHeight, so the filled and empty parts never overlap,
		// and a pass whose clip would be empty is skipped.
		if (zeroHeight > 0) {
			paint.setColor(perc1Color);
			canvas.save();
			canvas.clipRect(0, height - zeroHeight, width, height);
			canvas.drawPath(path, paint);
			canvas.restore();
		}

		if (zeroHeight < height) {
			paint.setColor(perc0Color);
			canvas.save();
			canvas.clipRect(0, 0, width, height - zeroHeight);
			canvas.drawPath(path, paint);
			canvas.restore();
		}

		return bitmap;
	}

    private static Path buildBatteryPath(boolean plugged) {
        Path path = new Path();

        int vbHeight = 15;

        // battery body
        path.moveTo(0, 1.5f);
        path.lineTo(2.5f, 1.5f);
        path.lineTo(2.5f, 0);
        path.lineTo(7.5f, 0);
        path.lineTo(7.5f, 1.5f);
        path.lineTo(10, 1.5f);
        path.lineTo(10, vbHeight);
        path.lineTo(0, vbHeight);
        path.close();

        // plug
        if (plugged) {
            path.moveTo(3.5f, 4.5f);
            path.lineTo(7.5f, 4.5f);
            path.lineTo(5, 8);
            path.lineTo(8, 8);
            path.lineTo(3, 13.5f);
            path.lineTo(4.5f, 9);
            path.lineTo(2.5f, 9);
            path.close();

            // EVEN_ODD turns the bolt, which lies inside the body, into a hole in the fill.
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        return path;
    }

	/**
	 * Maps percent to a fill height in viewport units. Levels of 5 or less give 1, and levels of
	 * 95 and up run linearly from 13 to 15. Levels in between use (level-5)*12/90+1, so 50 gives
	 * 7.
	 */
	private static float levelToHeightScale(int level) {
		if (level >= 95) {
			return (level - 95f) * (15 - 13) / (100 - 95) + 13;
		} else if (level <= 5) {
			return 1;
		} else {
			return (level - 5f) * 12 / (100 - 10) + 1;
		}
	}
}
