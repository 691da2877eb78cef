/*
 * Checks that drawing the reel panel uploads each distinct bitmap once as a GL texture and that
 * the next frame reuses those textures without adding any. The surface callbacks are called
 * directly with null GL objects and a 320×288 size. The expected set is built from the panel's
 * bitmaps and the three visible symbols of each reel.
 */
package com.weltedor.smopengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.weltedor.slotmachinexd2.GameScreen;
import com.weltedor.slotmachinexd2.ReelRenderer;
import com.weltedor.slotmachinexd2.SlotView;
import com.weltedor.slotmachinexd2.ZSlotMachine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ReelDrawingTest {

	@Test
	public void aFrameUploadsEachBitmapOnce() {
		ActivityController<ZSlotMachine> game = Robolectric.buildActivity(ZSlotMachine.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		GameScreen screen = (GameScreen) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
		SlotView panel = screen.reelPanel;
		// Flag 1 is set so the frame also draws horizontalLine, which the expected set includes.
		screen.winFlags.flags[1] = true;
		panel.onSurfaceCreated(null, null);
		panel.onSurfaceChanged(null, 320, 288);
		panel.onDrawFrame(null);

		Set<Bitmap> drawn = new HashSet<Bitmap>();
		drawn.add(panel.background);
		drawn.add(panel.slotBack);
		drawn.add(panel.mask);
		drawn.add(panel.horizontalLine);
		for (ReelRenderer reel : panel.reels) {
			// Symbols are numbered from 1, so symbol s uses bitmap s − 1.
			drawn.add(panel.symbols[reel.topSymbol - 1]);
			drawn.add(panel.symbols[reel.middleSymbol - 1]);
			drawn.add(panel.symbols[reel.bottomSymbol - 1]);
		}
		HashMap<Bitmap, BitmapTexture> textures = ((GLView) panel).canvas.textures;
		assertEquals(drawn, textures.keySet());
		Map<Bitmap, Integer> ids = new HashMap<Bitmap, Integer>();
		for (Map.Entry<Bitmap, BitmapTexture> texture : textures.entrySet()) {
			assertTrue(texture.getValue().isLoaded());
			ids.put(texture.getKey(), texture.getValue().id);
		}
		// Equal sizes mean no two bitmaps share a texture id.
		assertEquals(drawn.size(), new HashSet<Integer>(ids.values()).size());

		panel.onDrawFrame(null);
		for (Map.Entry<Bitmap, BitmapTexture> texture : textures.entrySet()) {
			// The second frame keeps every id, so nothing was uploaded again.
			assertEquals(ids.get(texture.getKey()).intValue(), texture.getValue().id);
		}
		assertEquals(drawn, textures.keySet());
		game.pause().stop().destroy();
	}
}
