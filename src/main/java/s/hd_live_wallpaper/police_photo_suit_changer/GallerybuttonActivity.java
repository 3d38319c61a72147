/*
 * Shows a photo passed in through intent extras beneath one of thirteen frame overlays, lets the
 * user drag the photo and switch frames, then renders the framed layout to a bitmap to save, share
 * or set as wallpaper. onCreate decodes every frame once into frame_bitmaps and the photo into
 * scaled, then wires all the buttons. frameposition links the direct frame buttons to the next and
 * previous buttons, so cycling continues from the last frame chosen. Save, wallpaper and share
 * each hide the on-screen controls, capture the relative layout, act on that bitmap and show the
 * buttons again. The first touch on the photo swaps it for a snapshot in copyImage, and
 * myTouchListener drags that copy.
 */
package s.hd_live_wallpaper.police_photo_suit_changer;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GallerybuttonActivity extends Activity {
	ImageView pic, photo_frame, copyImage;
	RelativeLayout relative, topRelative, bottomRelative;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * count counts touch events on pic, so only the first one builds the snapshot copy.
	 * frameposition is the index into frame_bitmaps of the current frame, from 0 to 12, and it
	 * starts at the int default of 0.
	 */
	int count, width, height, img, frameposition;
	LinearLayout rgb_main;
	ImageButton nextButton, preButton;
	Bitmap result, bitmap2, transfered, selectedFrame, scaled, bitmap, capturedBitmap;
	Drawable drawable1;
	Drawable drawable2;
	Context context;
	LinearLayout frame_scroll, leftLinear;
	ImageButton frame_menu, save, send, wallpaper, back;
	ImageButton frameButton1, frameButton2, frameButton3, frameButton4,
			frameButton5, frameButton6, frameButton7, frameButton8,
			frameButton9, frameButton10, frameButton11, frameButton12,
			frameButton13,frameButton30;
	/**
	 * Filled in onCreate in button order, so index i holds the frame of frameButton(i+1) and
	 * matches frameposition; the next and previous buttons read it by that index.
	 */
	private ArrayList<Bitmap> frame_bitmaps = new ArrayList<Bitmap>();

	/**
	 * Draws the view into a new ARGB_8888 bitmap of its measured size, so the view must already
	 * have been measured. Returns null when v is null or when creating or drawing fails; for
	 * example, a measured size of 0 makes createBitmap throw. The failure is only logged.
	 */
	public static Bitmap captureScreen(View v) {
		Bitmap screenshot = null;
		try {
			if (v != null) {
				screenshot = Bitmap.createBitmap(v.getMeasuredWidth(),
						v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshot);
				v.draw(canvas);
			}
		} catch (Exception e) {
			Log.d("ScreenShotActivity", "Failed to capture screenshot because:"
					+ e.getMessage());
		}
		return screenshot;
	}

	Bitmap afterBitmap;

	/**
	 * Writes the bitmap as a JPEG at quality 90 into a fixed folder under external storage, then
	 * asks the media scanner to index it so it shows up in galleries. It returns false, and scans
	 * nothing, when the file could not be written.
	 */
	private boolean saveImageToExternalStorage(Bitmap finalBitmap) {

		// The result of mkdirs is not checked: if the folder is missing, the FileOutputStream
		// constructor throws and the method returns false.
		String root = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File myDir = new File(root + "/Police Photo Suit Changer/");
		myDir.mkdirs();
		Random generator = new Random();
		int n = 10000;
		// n lies in 0 to 9999, so names can repeat after enough saves; for example, n 4721 gives
		// Image-4721.jpg.
		n = generator.nextInt(n);
		String fname = "Image-" + n + ".jpg";
		File file = new File(myDir, fname);
		// When the name is already taken, the time is added to it so the older image is kept.
		if (file.exists())
			file = new File(myDir, "Image-" + n + "-" + System.currentTimeMillis() + ".jpg");
		// try-with-resources closes the stream whether or not compress succeeds.
		try (FileOutputStream out = new FileOutputStream(file)) {
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		}

		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Scanning runs asynchronously and the method returns true before the callback runs; the
		// callback only logs the path and the new content URI.
		MediaScannerConnection.scanFile(this,
				new String[] { file.toString() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				});
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frame_main);

		// frame_scroll and leftLinear both look up linearLayout1, so the frame menu toggle and the
		// hiding done by save, wallpaper and send all act on the same strip of frame buttons.
		frame_scroll = (LinearLayout) findViewById(R.id.linearLayout1);
		Display display = getWindowManager().getDefaultDisplay();
		// The wallpaper handler does not use these fields; it reads the display size again into
		// locals of the same names.
		width = display.getWidth();
		height = display.getHeight();
		photo_frame = (ImageView) findViewById(R.id.imageView1);
		pic = (ImageView) findViewById(R.id.imageView2);
		copyImage = (ImageView) findViewById(R.id.copyImage);
		frame_menu = (ImageButton) findViewById(R.id.button1);
		save = (ImageButton) findViewById(R.id.save_button);
		send = (ImageButton) findViewById(R.id.send_button);
		wallpaper = (ImageButton) findViewById(R.id.wall_button);
		back = (ImageButton) findViewById(R.id.back);
		relative = (RelativeLayout) findViewById(R.id.relative);
		topRelative = (RelativeLayout) findViewById(R.id.topRelative);
		bottomRelative = (RelativeLayout) findViewById(R.id.bottomRelative);
		frameButton1 = (ImageButton) findViewById(R.id.button6);
		frameButton2 = (ImageButton) findViewById(R.id.button7);
		frameButton3 = (ImageButton) findViewById(R.id.button8);
		frameButton4 = (ImageButton) findViewById(R.id.button9);
		frameButton5 = (ImageButton) findViewById(R.id.button10);
		frameButton6 = (ImageButton) findViewById(R.id.button11);
		frameButton7 = (ImageButton) findViewById(R.id.button12);
		frameButton8 = (ImageButton) findViewById(R.id.button13);
		frameButton9 = (ImageButton) findViewById(R.id.button14);
		frameButton10 = (ImageButton) findViewById(R.id.button15);
		frameButton11 = (ImageButton) findViewById(R.id.button16);
		frameButton12 = (ImageButton) findViewById(R.id.button17);
		frameButton13 = (ImageButton) findViewById(R.id.button18);
		nextButton = (ImageButton) findViewById(R.id.next);
		preButton = (ImageButton) findViewById(R.id.pre);
		relative = (RelativeLayout) findViewById(R.id.relative);
		myText = (TextView) findViewById(R.id.text_for_greet);
		leftLinear = (LinearLayout) findViewById(R.id.linearLayout1);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Sample size 2 decodes each image at half its width and height, a quarter of the pixels;
		// for example, a 1080 by 1920 frame becomes 540 by 960. The same options are reused for
		// the photo when it comes from "path".
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;

		// All thirteen frames are decoded up front and held for the life of the activity, so
		// switching frames never decodes again.
		final Bitmap frameBitmap1 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_1, options);
		final Bitmap frameBitmap2 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_2, options);
		final Bitmap frameBitmap3 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_3, options);
		final Bitmap frameBitmap4 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_4, options);
		final Bitmap frameBitmap5 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_5, options);
		final Bitmap frameBitmap6 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_6, options);
		final Bitmap frameBitmap7 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_7, options);
		final Bitmap frameBitmap8 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_8, options);
		final Bitmap frameBitmap9 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_9, options);
		final Bitmap frameBitmap10 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_10, options);
		final Bitmap frameBitmap11 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_11, options);
		final Bitmap frameBitmap12 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_12, options);
		final Bitmap frameBitmap13 = BitmapFactory.decodeResource(
				getResources(), R.drawable.frame_13, options);


		frame_bitmaps.add(frameBitmap1);
		frame_bitmaps.add(frameBitmap2);
		frame_bitmaps.add(frameBitmap3);
		frame_bitmaps.add(frameBitmap4);
		frame_bitmaps.add(frameBitmap5);
		frame_bitmaps.add(frameBitmap6);
		frame_bitmaps.add(frameBitmap7);
		frame_bitmaps.add(frameBitmap8);
		frame_bitmaps.add(frameBitmap9);
		frame_bitmaps.add(frameBitmap10);
		frame_bitmaps.add(frameBitmap11);
		frame_bitmaps.add(frameBitmap12);
		frame_bitmaps.add(frameBitmap13);
		// pic and copyImage share these params, so the snapshot copy fills the same area as the
		// photo it replaces.
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The starting intent must carry extras, because bundle is dereferenced at once. A missing
		// "isfrom" reads as 0 and selects the "imagePath" branch.
		Bundle bundle = getIntent().getExtras();
		int type = bundle.getInt("isfrom");
		if (type == 1) {
			// decodeFile returns null when the file cannot be decoded, and setImageBitmap(null)
			// then leaves the photo view empty.
			scaled = BitmapFactory.decodeFile(bundle.getString("path"), options);
		} else {
			BitmapFactory.Options options1 = new BitmapFactory.Options();
			// The "imagePath" source is decoded with a larger sample size than the "path" branch,
			// so it is shrunk more.
			options1.inSampleSize = 6;
			scaled = BitmapFactory.decodeFile(getIntent().getStringExtra(
					"imagePath"), options1);
		}
		pic.setImageBitmap(scaled);
		pic.setAdjustViewBounds(true);
		pic.setOnTouchListener(new myTouchListener());
		pic.setLayoutParams(layoutParams);


		// FILTERED_GREY darkens the button on ACTION_DOWN and TRANSPARENT_GREY removes the tint on
		// ACTION_UP. Returning false leaves the event unconsumed, so the click listener below
		// still fires. The other buttons repeat this pattern.
		frame_menu.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					frame_menu.setColorFilter(FILTERED_GREY);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					frame_menu.setColorFilter(TRANSPARENT_GREY);
				}
				return false;
			}
		});
		frame_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the frame strip between visible and invisible. Invisible keeps the
				// strip's space in the layout, unlike the GONE used when capturing.
				if (leftLinear.getVisibility() == View.VISIBLE) {

					leftLinear.setVisibility(View.INVISIBLE);

				} else {
					leftLinear.setVisibility(View.VISIBLE);

				}
			}
		});
		// Each frame button shows its frame, keeps it in selectedFrame and stores its index, from
		// 0 for frameButton1 to 12 for frameButton13, so next and previous continue from that
		// frame.
		frameButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photo_frame.setImageBitmap(frameBitmap1);
				selectedFrame = Bitmap.createBitmap(frameBitmap1);
				frameposition = 0;
			}
		});
		frameButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photo_frame.setImageBitmap(frameBitmap2);
				selectedFrame = Bitmap.createBitmap(frameBitmap2);
				frameposition = 1;
			}
		});

		frameButton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap3);

				selectedFrame = Bitmap.createBitmap(frameBitmap3);
				frameposition = 2;
			}
		});
		frameButton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap4);

				selectedFrame = Bitmap.createBitmap(frameBitmap4);
				frameposition = 3;
			}
		});
		frameButton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap5);

				selectedFrame = Bitmap.createBitmap(frameBitmap5);
				frameposition = 4;
			}
		});
		frameButton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap6);

				selectedFrame = Bitmap.createBitmap(frameBitmap6);
				frameposition = 5;
			}
		});
		frameButton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap7);

				selectedFrame = Bitmap.createBitmap(frameBitmap7);
				frameposition = 6;
			}
		});

		frameButton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap8);

				selectedFrame = Bitmap.createBitmap(frameBitmap8);
				frameposition = 7;
			}
		});

		frameButton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap9);

				selectedFrame = Bitmap.createBitmap(frameBitmap9);
				frameposition = 8;
			}
		});

		frameButton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap10);

				selectedFrame = Bitmap.createBitmap(frameBitmap10);
				frameposition = 9;
			}
		});
		frameButton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap11);

				selectedFrame = Bitmap.createBitmap(frameBitmap11);
				frameposition = 10;
			}
		});
		frameButton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap12);

				selectedFrame = Bitmap.createBitmap(frameBitmap12);
				frameposition = 11;

			}
		});
		frameButton13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photo_frame.setImageBitmap(frameBitmap13);

				selectedFrame = Bitmap.createBitmap(frameBitmap13);
				frameposition = 12;
			}
		});
		save.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					save.setColorFilter(FILTERED_GREY);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					save.setColorFilter(TRANSPARENT_GREY);
				}
				return false;
			}
		});
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The controls are hidden before the drawing cache is built so they do not appear
				// in the saved image. They are shown again after the save.
				frame_menu.setVisibility(View.GONE);
				send.setVisibility(View.GONE);
				wallpaper.setVisibility(View.GONE);
				preButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				frame_scroll.setVisibility(View.GONE);

				// The whole relative layout, photo plus frame, is rendered into its drawing cache,
				// and that bitmap is written to a file.
				relative.setDrawingCacheEnabled(true);
				relative.buildDrawingCache();
				Bitmap bitmap = relative.getDrawingCache();
				boolean saved = saveImageToExternalStorage(bitmap);
				// The cache bitmap belongs to the view, so it is released only after
				// saveImageToExternalStorage has finished writing it.
				relative.destroyDrawingCache();
				Toast.makeText(getApplicationContext(),
						saved ? "Image Saved into My Photos" : "Image could not be saved",
						Toast.LENGTH_SHORT).show();
				back.setVisibility(View.VISIBLE);
				frame_menu.setVisibility(View.VISIBLE);
				send.setVisibility(View.VISIBLE);
				wallpaper.setVisibility(View.VISIBLE);
				preButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
				save.setVisibility(View.VISIBLE);
				preButton.setVisibility(View.VISIBLE);

			}

		});
		wallpaper.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					wallpaper.setColorFilter(FILTERED_GREY);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					wallpaper.setColorFilter(TRANSPARENT_GREY);
				}
				return false;
			}
		});
		wallpaper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same capture as save, but the bitmap is stretched to the screen size
				// and set as the system wallpaper; here the drawing cache is left built.
				frame_menu.setVisibility(View.GONE);
				wallpaper.setVisibility(View.GONE);
				send.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				preButton.setVisibility(View.GONE);
				frame_scroll.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				relative.setDrawingCacheEnabled(true);
				relative.buildDrawingCache();
				Bitmap bitmap = relative.getDrawingCache();
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// These locals shadow the width and height fields.
				int height = metrics.heightPixels;
				int width = metrics.widthPixels;
				WallpaperManager wallpaperManager = WallpaperManager
						.getInstance(getApplicationContext());
				// Asks for a wallpaper exactly the size of the screen, so the launcher gets no
				// extra width to scroll across.
				wallpaperManager.suggestDesiredDimensions(width, height);
				// Stretches to the exact screen size without keeping the aspect ratio; for
				// example, a 720 by 1000 capture on a 1080 by 1920 screen is widened 1.5 times and
				// heightened 1.92 times.
				bitmap = Bitmap
						.createScaledBitmap(bitmap, width, height, true);
				// setBitmap can throw IOException. Either way a toast reports the result and the
				// buttons are restored below.
				try {
					wallpaperManager.setBitmap(bitmap);
					Toast.makeText(getApplicationContext(),
							"Image set as wallpaper", Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Wallpaper could not be set", Toast.LENGTH_SHORT).show();
				}

				frame_menu.setVisibility(View.VISIBLE);

				send.setVisibility(View.VISIBLE);
				save.setVisibility(View.VISIBLE);
				wallpaper.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
				preButton.setVisibility(View.VISIBLE);
				back.setVisibility(View.VISIBLE);
			}
		});
		send.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					send.setColorFilter(FILTERED_GREY);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					send.setColorFilter(TRANSPARENT_GREY);
				}
				return false;
			}
		});
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				frame_menu.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				wallpaper.setVisibility(View.GONE);
				send.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				preButton.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				frame_scroll.setVisibility(View.GONE);

				// Capture after the hidden controls have been laid out
				relative.post(new Runnable() {

					@Override
					public void run() {
						// captureScreen draws at the size measured in that layout pass. A null
						// result skips sharing with no message, and the buttons are still
						// restored.
						capturedBitmap = captureScreen(relative);
						if (capturedBitmap != null) {
							try {
								// The capture is inserted into the device media store under that
								// title, and the share intent carries the returned content URI.
								// Any exception from here to starting the chooser is caught and
								// reported by a toast.
								Uri uri = Uri
										.parse(MediaStore.Images.Media
												.insertImage(
														getContentResolver(),
														capturedBitmap,
														"Police Photo Suit Changer",
														null));
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								share.setType("image/png");
								share.putExtra(
										Intent.EXTRA_SUBJECT,
										"You will definitely have Good Images");
								// EXTRA_STREAM hands the image URI to whichever app the user picks
								// in the chooser.
								share.putExtra(Intent.EXTRA_STREAM, uri);
								startActivity(Intent.createChooser(share,
										"Send via"));

							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),
										"Image could not be shared", Toast.LENGTH_SHORT).show();
							}
						}

						frame_menu.setVisibility(View.VISIBLE);

						send.setVisibility(View.VISIBLE);
						back.setVisibility(View.VISIBLE);

						save.setVisibility(View.VISIBLE);

						wallpaper.setVisibility(View.VISIBLE);
						nextButton.setVisibility(View.VISIBLE);
						preButton.setVisibility(View.VISIBLE);

					}
				});
			}
		});
		back.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					back.setColorFilter(FILTERED_GREY);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					back.setColorFilter(TRANSPARENT_GREY);
				}
				return false;
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						MainPageActivity.class);
				startActivity(i);
			}
		});

		nextButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					nextButton.setColorFilter(FILTERED_GREY);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					nextButton.setColorFilter(TRANSPARENT_GREY);
				}
				return false;
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps after the last frame: from 12 it becomes 13 and is reset to 0, so the
				// first frame follows the last. From the default 0, the first press shows frame_2.
				frameposition++;
				if (frameposition == 13) {
					frameposition = 0;
				}
				photo_frame.setImageBitmap(frame_bitmaps.get(frameposition));
				selectedFrame = Bitmap.createBitmap(frame_bitmaps.get(frameposition));
				// photo_frame ends up showing selectedFrame, the bitmap made from the list entry,
				// which replaces the image set two lines above.
				photo_frame.setImageBitmap(selectedFrame);
			}
		});
		preButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					preButton.setColorFilter(FILTERED_GREY);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					preButton.setColorFilter(TRANSPARENT_GREY);
				}
				return false;
			}
		});
		preButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps the other way: from 0 it becomes -1 and is reset to 12, the last frame.
				frameposition--;
				if (frameposition == -1) {
					frameposition = 12;
				}
				photo_frame.setImageBitmap(frame_bitmaps.get(frameposition));
				selectedFrame = Bitmap.createBitmap(frame_bitmaps.get(frameposition));
				photo_frame.setImageBitmap(selectedFrame);
			}
		});

		// On the first touch the photo is replaced by a snapshot copy that handles further touches
		pic.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A view keeps one touch listener, so this one takes over from the dragging
				// listener given to pic when the photo was shown. On the first event, pic's
				// drawing cache, which is the photo as drawn in its view, goes into copyImage with
				// the same layout params, and copyImage gets a myTouchListener. Returning true
				// keeps events coming, but after the first one they only raise count.
				if (count == 0) {
					pic.setDrawingCacheEnabled(true);
					pic.buildDrawingCache();
					bitmap = pic.getDrawingCache();
					pic.setVisibility(View.INVISIBLE);
					copyImage.setVisibility(View.VISIBLE);
					copyImage.setImageBitmap(bitmap);
					copyImage.setLayoutParams(layoutParams);
					copyImage.setOnTouchListener(new myTouchListener());

				}
				count++;
				return true;
			}

		});
	}

	/**
	 * Alpha 0 makes the release filter invisible, which clears the press tint. FILTERED_GREY, at
	 * alpha 200 out of 255, lays a dark grey over the pressed button.
	 */
	private static final int TRANSPARENT_GREY = Color.argb(0, 185, 185, 185);
	private static final int FILTERED_GREY = Color.argb(200, 54, 54, 54);
	String[] fontSizes = { "14", "16", "18", "20", "22", "24" };
	String[] fontValues = { "AIKELSO-BL", "ALBERTINO",
			"ANTIPASTO REGULAR", "BERLIN EMAILl SCHADOW", "BRASSL",
			"CARBONO_PW", "CHELIVES", "FORDSCRIPT", "HAWKEYE",
			"HOMINIS", "SCIFI2K2", "SCIFI2KU" };
	String[] spinnerValues = { "White", "Green", "Blue", "Red", "Yellow" };
	TextView myText;
	Typeface mFont;
	ImageView iv, item, textImage;
	Bitmap rgbBitmap, testB;
	ImageView text_imageView;

	int widthMargin, heightMargin, seekCount = 0;

	/**
	 * Moves the touched view with the finger: each move shifts it by the finger's travel since the
	 * touch went down.
	 */
	class myTouchListener implements OnTouchListener {
		/**
		 * The gap between the finger's raw screen position and the view's translation, taken on
		 * ACTION_DOWN.
		 */
		float downX, downY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Subtracting the current translation keeps a view that was already moved from
				// jumping back. A view at translation 50 pressed at raw x 300 gives downX 250;
				// moving the finger to 340 then sets translation 90, which is 40 further.
				downX = event.getRawX() - v.getTranslationX();
				downY = event.getRawY() - v.getTranslationY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setTranslationX(event.getRawX() - downX);
				v.setTranslationY(event.getRawY() - downY);
			}
			// Returning true claims the gesture, so the move events after ACTION_DOWN keep coming
			// to this listener.
			return true;
		}
	}

}
