// Replacement for the LineColorPicker library, which is not served here: told of the colour that a
// touch on the picker selects.
package uz.shift.colorpicker;

public interface OnColorChangedListener {

	void onColorChanged(int c);
}
