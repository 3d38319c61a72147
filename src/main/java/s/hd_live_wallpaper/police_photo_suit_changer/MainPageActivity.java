/*
 * Main screen that gets a picture either from the gallery or from the camera and hands it to
 * GallerybuttonActivity for editing. Each button starts an activity for a result under its own
 * request code. When an OK result comes back, onActivityResult writes the picture into the cache
 * folder and passes its path in extras whose names depend on the source. A cancelled result, a
 * missing result intent or a failed write opens nothing.
 */
package s.hd_live_wallpaper.police_photo_suit_changer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainPageActivity extends Activity {
	/**
	 * onActivityResult only tests for PICK_IMAGE, so any other request code takes the camera
	 * branch.
	 */
	private static final int PICK_IMAGE = 1;
	private static final int TAKE_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);

		findViewById(R.id.gallery_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
								PICK_IMAGE);
					}
				});
		findViewById(R.id.camera_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
					}
				});
	}

	/**
	 * Copies the picked or taken picture into the cache folder and opens the editor on that file.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this check a cancelled pick would reach data.getData() with no data and open the
		// editor on nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Intent i = new Intent(this, GallerybuttonActivity.class);
		try {
			if (requestCode == PICK_IMAGE) {
				// The name is fixed, so each pick overwrites the previous copy in the cache.
				File file = new File(getCacheDir(), "picked_image");
				try (InputStream in = getContentResolver().openInputStream(
						data.getData());
						FileOutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int n;
					// read returns -1 at end of stream, which ends the loop, and each pass writes
					// only the n bytes actually read.
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				}
				i.putExtra("imagePath", file.getAbsolutePath());
			} else {
				File file = new File(getCacheDir(), "camera_image.jpg");
				// A capture intent sent without an output location returns a small Bitmap in the
				// "data" extra, which is stored here as a JPEG at quality 90.
				try (FileOutputStream out = new FileOutputStream(file)) {
					((Bitmap) data.getExtras().get("data")).compress(
							Bitmap.CompressFormat.JPEG, 90, out);
				}
				i.putExtra("isfrom", 1);
				i.putExtra("path", file.getAbsolutePath());
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Returning here skips startActivity, so the editor is never opened on a partly
			// written file.
			return;
		}
		startActivity(i);
	}
}
