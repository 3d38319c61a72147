/*
 * Robolectric tests for MainPageActivity that click a button, answer the request it starts through
 * the shadow activity and inspect the editor intent that follows. The gallery test checks that the
 * picked bytes are copied unchanged and that the editor can show them. The camera test checks the
 * extras and the stored JPEG. A cancelled pick must start nothing.
 */
package s.hd_live_wallpaper.police_photo_suit_changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {
	private MainPageActivity activity;

	/** Starts the app as the launcher does. */
	@Before
	public void setUp() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// A launcher intent makes the activity start as it would from the home screen.
		activity = Robolectric.buildActivity(MainPageActivity.class, launch).setup().get();
	}

	/** Clicks the button, answers the activity it starts for a result and returns what is started next. */
	private Intent answer(int button, String expectedAction, int resultCode, Intent data) {
		activity.findViewById(button).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent asked = shadow.getNextStartedActivity();
		assertEquals(expectedAction, asked.getAction());
		// receiveResult delivers the answer to the activity's onActivityResult with the request
		// code it used.
		shadow.receiveResult(asked, resultCode, data);
		// getNextStartedActivity gives null when nothing more was started, which the cancel test
		// relies on.
		return shadow.getNextStartedActivity();
	}

	@Test
	public void galleryPickOpensTheEditorOnACopyOfThePhoto() throws Exception {
		// A real JPEG from writePhoto is used, so the editor opened afterwards can decode the
		// copy.
		byte[] photo = Files.readAllBytes(GallerybuttonActivityTest.writePhoto("picked.jpg").toPath());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// openInputStream on this URI returns the registered stream, standing for the chosen
		// gallery picture.
		shadowOf(activity.getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(photo));
		Intent editor = answer(R.id.gallery_button, Intent.ACTION_PICK, Activity.RESULT_OK,
				new Intent().setData(picked));

		assertEquals(GallerybuttonActivity.class.getName(), editor.getComponent().getClassName());
		// The cache copy must match the picked bytes exactly.
		assertArrayEquals(photo, Files.readAllBytes(new File(editor.getStringExtra("imagePath")).toPath()));
		assertNotNull(GallerybuttonActivityTest.shown(GallerybuttonActivityTest.open(editor), R.id.imageView2));
	}

	@Test
	public void cameraShotOpensTheEditorOnAJpegOfIt() {
		// The camera returns its shot as a Bitmap in the "data" extra, and the 30-pixel width must
		// survive the JPEG round trip.
		Bitmap shot = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		Intent editor = answer(R.id.camera_button, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK,
				new Intent().putExtra("data", shot));

		assertEquals(1, editor.getIntExtra("isfrom", 0));
		assertEquals(30, BitmapFactory.decodeFile(editor.getStringExtra("path")).getWidth());
	}

	@Test
	public void cancelledPickStaysOnTheMainPage() {
		assertNull(answer(R.id.gallery_button, Intent.ACTION_PICK, Activity.RESULT_CANCELED, null));
	}
}
