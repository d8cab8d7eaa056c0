package ard.one.uk.zip.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	@Test
	public void opensMainPage() {
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		TextView title = page.findViewById(R.id.title);
		assertNotNull(title.getTypeface());
	}
}
