/*
 * Exercises media helpers with real bitmaps. AudioPlayManager must refuse a too-short recording,
 * report a one-second recording, and play a served file to completion. BigbitmapUtils must slice a
 * tall downloaded image into screen-wide bands. CameraUtil must capture and save a photo that
 * BitmapUtils.zipbit then shrinks, and ImagePagerActivity must delete the shown photo and return
 * the rest. Listeners write into one-element arrays so the anonymous classes can report back to
 * the test.
 */
package com.pridavel.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.BigbitmapUtils;
import com.pridavel.app.R;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropParams;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import me.nereo.multi_image_selector.ImagePagerActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode, so Bitmap compress and decode produce real pixels and real sizes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTestBase {

	@Test
	public void recordThenPlayAVoiceNote() throws Exception {
		// shown holds the last text a listener wrote, and played records whether playback
		// completed.
		final String[] shown = new String[1];
		final boolean[] played = new boolean[1];
		AudioPlayManager manager = new AudioPlayManager(Robolectric.setupActivity(Activity.class));
		manager.setRecordingListener(new AudioPlayManager.RecordingListener() {
			public void onRecordingStart(long startTime) {
			}

			public void onRecordingComplete(String filePath, long duration, String formatDuration) {
				shown[0] = "录音结束(" + formatDuration + ")";
			}

			public void onRecordingFailed(Object error) {
				shown[0] = error + "";
			}

			public void updateRecordingTime(int second, String time, long millsecond) {
				shown[0] = "正在录音(" + time + ")";
			}

			public void onAmplitudesUpdate(int amplitude) {
			}
		});
		// Stopping right after starting is refused; the failure's error, turned into text, must be
		// the too-short message.
		manager.startRecording();
		manager.stopRecording();
		assertEquals("录音时间太短", shown[0]);

		manager.startRecording();
		// Waits for the 00:01 time update before stopping, so the finished recording reports 00:01
		// too.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "正在录音(00:01)".equals(shown[0]);
			}
		});
		manager.stopRecording();
		assertEquals("录音结束(00:01)", shown[0]);
		assertTrue(manager.getRecordingFilePath().endsWith(".amr"));

		// a voice note from the server, as the order screens play it
		reply("/voice/v1.amr", "#!AMR");
		// Every source gets a 2000 ms length with no preparation delay, so three seconds of idle
		// run past the end and fire completion.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		manager.setPlayingListener(new AudioPlayManager.PlayingListener() {
			public void onPlayingComplete(MediaPlayer mp) {
				played[0] = true;
			}

			public void onPlayingFailed(Object error) {
			}

			public void onLoadingComplete(MediaPlayer mp) {
			}

			public void onLoadingUpdate(MediaPlayer mp, int percent) {
			}

			public void onLoadingError(MediaPlayer mp, int what, int extra) {
			}

			public void onStopPlaying() {
			}

			public void updateProcess(long progress) {
			}
		});
		// A final copy, so the Callables can read the manager.
		final AudioPlayManager playing = manager;
		playing.startPlayingVoice(server.url("/voice/v1.amr").toString());
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return playing.isPlaying();
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(played[0]);
	}

	@Test
	public void tallImageShowsInScreenWideBands() throws Exception {
		// A 100 x 700 PNG built in memory and served by its own MockWebServer, apart from the
		// shared one.
		Buffer png = new Buffer();
		Bitmap.createBitmap(100, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
		MockWebServer images = new MockWebServer();
		images.enqueue(new MockResponse().setBody(png));
		images.start();
		Activity activity = Robolectric.setupActivity(Activity.class);
		final LinearLayout bands = new LinearLayout(activity);
		BigbitmapUtils.BigImage(images.url("/detail.png").toString(), activity, bands);
		// The bands are added after the download, so the test waits for the first one.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return bands.getChildCount() > 0;
			}
		});
		images.shutdown();
		// 320 px wide screen: bands of 320, 320 and 60 image rows, each drawn 3.2 times as tall
		assertEquals(320, activity.getResources().getDisplayMetrics().widthPixels);
		assertEquals(3, bands.getChildCount());
		assertEquals(1024, bands.getChildAt(0).getLayoutParams().height);
		assertEquals(192, bands.getChildAt(2).getLayoutParams().height);
	}

	@Test
	public void cameraPhotoIsSavedHandedOnAndShrunkForUpload() {
		final Activity activity = Robolectric.setupActivity(Activity.class);
		final Uri[] photo = new Uri[1];
		// The handler supplies the activity that starts the camera and receives the saved photo's
		// Uri; only onPhotoCropped records anything.
		CropHandler screen = new CropHandler() {
			public void onPhotoCropped(Uri uri) {
				photo[0] = uri;
			}

			public void onCropCancel() {
			}

			public void onCropFailed(String message) {
			}

			public CropParams getCropParams() {
				return new CropParams();
			}

			public Activity getContext() {
				return activity;
			}
		};
		CameraUtil.capture(screen);
		// The request code from the camera request is passed back so that handleResult accepts the
		// result as its own.
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The result carries a 1600 x 1200 bitmap in the "data" extra, which must end up saved to
		// a non-empty file handed to onPhotoCropped.
		CameraUtil.handleResult(screen, camera.requestCode, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888)));
		assertTrue(new File(photo[0].getPath()).length() > 0);

		// halved until it fits the 320 x 470 screen: 200 x 150
		File upload = BitmapUtils.zipbit(photo[0].getPath(), activity);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the size of the saved file, without loading its pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(upload.getPath(), bounds);
		assertEquals(200, bounds.outWidth);
		assertEquals(150, bounds.outHeight);
	}

	@Test
	public void previewDeletesTheShownPhotoAndReturnsTheRest() {
		// Three paths with the pager opened at index 1, so the counter reads position + 1 over the
		// count.
		ArrayList<String> photos = new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS, photos)
				.putExtra(ImagePagerActivity.INTENT_POSITION, 1);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		TextView num = (TextView) pager.findViewById(R.id.picNum);
		assertEquals("2/3", num.getText().toString());
		pager.findViewById(R.id.delete).performClick();
		// After b is deleted, c takes index 1 of the two that are left, so the counter still
		// starts with 2.
		assertEquals("2/2", num.getText().toString());
		pager.findViewById(R.id.btn_back).performClick();
		// Back returns code 120 with the remaining paths, a and c, in their original order.
		assertEquals(120, shadowOf(pager).getResultCode());
		assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"),
				shadowOf(pager).getResultIntent().getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS));
	}
}
