package ard.one.uk.zip.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	final Application app = RuntimeEnvironment.getApplication();

	boolean screenReceiverRegistered() {
		return shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).stream()
				.anyMatch(r -> r instanceof UKScreen_StateReceiver);
	}

	@Test
	public void serviceWatchesTheScreenAndScreenOffOpensTheLockScreen() {
		ServiceController<UKLockScreenService> service = Robolectric.buildService(UKLockScreenService.class).create();
		assertTrue(screenReceiverRegistered());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(UKScreenLockActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE))
				.newKeyguardLock("test");
		assertFalse(shadowOf(keyguard).isEnabled());
		service.destroy();
		assertFalse(screenReceiverRegistered());
		assertTrue(shadowOf(keyguard).isEnabled());
	}

	@Test
	public void screenReceiverOpensTheLockScreenAfterBoot() {
		new UKScreen_StateReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(UKScreenLockActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bootStartsTheServiceUnlessTheLockWasSwitchedOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UKLockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit().putBoolean("checkbox", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
