/*
 * Robolectric tests that drive GallerybuttonActivity, the editor, through its views by id. Each
 * test opens it on a solid blue JPEG written to the cache, then clicks or touches views and checks
 * the shown bitmaps, visibility, translation, colour filters, toasts, saved files, the shadow
 * wallpaper and the intents it starts. writePhoto, open and shown are static so that
 * MainPageActivityTest can reuse them to check what the main page hands to the editor.
 */
package s.hd_live_wallpaper.police_photo_suit_changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GallerybuttonActivityTest {
	private GallerybuttonActivity activity;

	/** Writes a blue 80x40 JPEG, the photo that the editor opens. */
	static File writePhoto(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// A single solid colour lets tests check any pixel, and the 80x40 size lets them see
		// whether the editor changed the width.
		Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	static GallerybuttonActivity open(Intent intent) {
		// setup() takes the activity through creation and resume, so its views exist and accept
		// clicks and touches.
		return Robolectric.buildActivity(GallerybuttonActivity.class, intent).setup().get();
	}

	static Bitmap shown(GallerybuttonActivity editor, int id) {
		// The casts assume the view holds a BitmapDrawable; any other drawable makes this throw a
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
	}

	@Before
	public void setUp() throws Exception {
		activity = open(new Intent().putExtra("imagePath", writePhoto("photo.jpg").getPath()));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void assertFrameShown(int frame) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding at inSampleSize 2 gives the frame at half its size, and sameAs passes only if
		// the dimensions and pixels both match what the editor shows.
		options.inSampleSize = 2;
		Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), activity
				.getResources().getIdentifier("frame_" + frame, "drawable", activity.getPackageName()),
				options);
		assertTrue("frame_" + frame, expected.sameAs(shown(activity, R.id.imageView1)));
	}

	@Test
	public void showsThePhotoGivenAsImagePath() {
		Bitmap photo = shown(activity, R.id.imageView2);
		// The thresholds are loose because JPEG compression moves the blue slightly away from pure
		// 0,0,255.
		int middle = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
		assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60);
	}

	@Test
	public void showsTheCameraPhotoGivenAsPath() throws Exception {
		GallerybuttonActivity editor = open(new Intent().putExtra("isfrom", 1)
				.putExtra("path", writePhoto("camera.jpg").getPath()));
		// The camera photo is 80 pixels wide, so this expects the editor to show it 40 wide on the
		// camera path.
		assertEquals(40, shown(editor, R.id.imageView2).getWidth());
	}

	@Test
	public void frameMenuHidesAndShowsTheStrip() {
		click(R.id.button1);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayout1).getVisibility());
		click(R.id.button1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout1).getVisibility());
	}

	@Test
	public void frameButtonShowsItsFrameAndNextGoesOnFromIt() {
		// button10 maps to frame 5, and next steps one frame on from there, to frame 6.
		click(R.id.button10);
		assertFrameShown(5);
		click(R.id.next);
		assertFrameShown(6);
	}

	@Test
	public void nextAndPreviousWrapAround() {
		// Next from button18's frame gives frame 1 and pre from 1 gives 13, so button18 shows the
		// last of 13 frames and both directions wrap.
		click(R.id.button18);
		click(R.id.next);
		assertFrameShown(1);
		click(R.id.pre);
		assertFrameShown(13);
	}

	@Test
	public void firstTouchSwapsInTheSnapshotWhichFollowsTheFinger() {
		View pic = activity.findViewById(R.id.imageView2);
		View copy = activity.findViewById(R.id.copyImage);
		// The first press hides the photo and shows copyImage holding a non-empty snapshot in its
		// place.
		pic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.INVISIBLE, pic.getVisibility());
		assertEquals(View.VISIBLE, copy.getVisibility());
		assertTrue(shown(activity, R.id.copyImage).getWidth() > 0);

		copy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Moving from 10,10 to 40,25 must translate the copy by the difference, 30 and 15.
		copy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 25, 0));
		assertEquals(30f, copy.getTranslationX(), 0f);
		assertEquals(15f, copy.getTranslationY(), 0f);
	}

	@Test
	public void controlsTintGreyWhilePressed() {
		ImageView save = activity.findViewById(R.id.save_button);
		save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A press sets a grey filter with alpha 200, and release swaps in a fully transparent
		// filter instead of clearing it; PorterDuffColorFilter equality compares colour and mode.
		assertEquals(new PorterDuffColorFilter(Color.argb(200, 54, 54, 54), PorterDuff.Mode.SRC_ATOP),
				save.getColorFilter());
		save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(new PorterDuffColorFilter(Color.argb(0, 185, 185, 185), PorterDuff.Mode.SRC_ATOP),
				save.getColorFilter());
	}

	@Test
	public void saveWritesAJpegOfTheEditorAndRestoresTheControls() {
		click(R.id.save_button);
		File[] saved = new File(Environment.getExternalStorageDirectory(),
				"Police Photo Suit Changer").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		// The saved image's height must equal that of the relative layout, so the save renders
		// that layout.
		assertEquals(activity.findViewById(R.id.relative).getHeight(),
				BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
		assertEquals("Image Saved into My Photos", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.save_button).getVisibility());
	}

	@Test
	public void saveThatCannotWriteClaimsNoSuccessAndScansNothing() throws Exception {
		// A plain file where the folder should be makes the write fail.
		new File(Environment.getExternalStorageDirectory(), "Police Photo Suit Changer")
				.createNewFile();
		// A failed save must show its own toast and pass no path to the media scanner.
		click(R.id.save_button);
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
	}

	@Test
	public void wallpaperIsThePictureAtTheDisplaysSize() {
		click(R.id.wall_button);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The shadow keeps the bitmap last set for FLAG_SYSTEM, which must match the display's
		// pixel size.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(metrics.widthPixels, wallpaper.getWidth());
		assertEquals(metrics.heightPixels, wallpaper.getHeight());
		assertEquals("Image set as wallpaper", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheStoredPictureThroughAChooser() {
		Uri stored = Uri.parse("content://media/external/images/media/1");
		// An output stream is registered for this URI so writes to it succeed, and the share
		// intent must then carry it as EXTRA_STREAM.
		shadowOf(activity.getContentResolver()).registerOutputStream(stored,
				new ByteArrayOutputStream());
		click(R.id.send_button);
		// Pending main-thread tasks are run before looking for the started chooser.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backStartsTheMainPage() {
		click(R.id.back);
		assertEquals(MainPageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Back starts exactly one activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
