// Replacement for the LineColorPicker library, which is not served here: draws the colours given to
// setColors side by side in one line, the selected one taller; a touch selects the colour under it
// and tells the listener.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {

	private final Paint paint = new Paint();
	private int[] colors = new int[0];
	private int selected;
	private OnColorChangedListener listener;

	/**
	 * Only passes attrs to View, so no colours or orientation are read from XML here, unlike the
	 * library, which reads them from its own attributes.
	 */
	public LineColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColors(int[] colors) {
		this.colors = colors;
		selected = 0;
		invalidate();
	}

	public void setSelectedColor(int color) {
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == color) {
				selected = i;
				invalidate();
				return;
			}
		}
	}

	public int getColor() {
		return colors[selected];
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = (float) getWidth() / colors.length;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			canvas.drawRect(i * cell, i == selected ? 0 : getHeight() / 4f, (i + 1) * cell, getHeight(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && colors.length > 0) {
			int i = (int) (event.getX() * colors.length / getWidth());
			selected = Math.max(0, Math.min(colors.length - 1, i));
			invalidate();
			if (listener != null) {
				listener.onColorChanged(colors[selected]);
			}
		}
		return true;
	}
}
