/*
 * Mutable holder of drawing values, namely visibility, label, scale, count, offsets and a Paint,
 * with a shared two-decimal number format.
 */
package app.ui;

import android.graphics.Paint;

import java.text.DecimalFormat;

public class DrawState {
	public static final DecimalFormat format = new DecimalFormat("0.00");
	public boolean visible = false;
	public long timestamp;
	public String label;
	public double scale;
	public int count;
	public int offsetX = 0;
	public int offsetY = 0;
	public Paint paint;
}
