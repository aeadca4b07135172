/*
 * Tests NewImageUtils on one-row PNGs built with the AppTest helpers, covering watermarking,
 * compositing into image2 and the command-line entry that saves a watermarked file. The composite
 * test points user.dir at a scratch folder and restores it in finally, because the output is
 * expected under that folder.
 */
package com.taltenix.imageset.util;

import static com.taltenix.imageset.AppTest.palettePng;
import static com.taltenix.imageset.AppTest.pixels;
import static com.taltenix.imageset.AppTest.png;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class NewImageUtilsTest {

	static final int RED = 0xffff0000, BLUE = 0xff0000ff, GREEN = 0xff00ff00, BLACK = 0xff000000;
	/** Blue drawn over red at alpha 0.5. */
	static final int BLEND = 0xff7f0080;

	@Test
	public void watermarkBlendsAtAlphaOnlyWhereTheSourceIsOpaque(@TempDir Path dir) throws Exception {
		File source = png(dir.resolve("source.png").toFile(), RED, 0, RED, RED);
		File water = png(dir.resolve("water.png").toFile(), BLUE, BLUE);
		// The two-pixel mark starts at x 1, so it covers source pixels 1 and 2. Pixel 1 is
		// transparent and stays 0, pixel 2 becomes BLEND, and pixel 3 keeps RED.
		BufferedImage marked = NewImageUtils.watermark(source, water, 1, 0, 0.5f);
		assertArrayEquals(new int[] {RED, 0, BLEND, RED}, marked.getRGB(0, 0, 4, 1, null, 0, 4));
		// blue over green at alpha 0.5 is not in the source's palette
		File palette = palettePng(dir.resolve("palette.png").toFile(), RED, GREEN);
		// The blended colour must come out exact, not snapped to a colour from the source palette.
		assertArrayEquals(new int[] {RED, 0xff007f80}, NewImageUtils.watermark(palette, water, 1, 0, 0.5f).getRGB(0, 0, 2, 1, null, 0, 2));
		// An alpha above 1 is rejected.
		assertThrows(IllegalArgumentException.class, () -> NewImageUtils.watermark(source, water, 1, 0, 1.5f));
	}

	@Test
	public void compositeWritesBackgroundFileAndBorderToImage2(@TempDir Path dir) throws Exception {
		File file = png(dir.resolve("photo.png").toFile(), 0, RED, 0);
		File border = png(dir.resolve("border.png").toFile(), BLACK);
		File background = png(dir.resolve("background.png").toFile(), GREEN);
		File work = dir.resolve("work").toFile();
		work.mkdir();
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", work.toString());
		try {
			NewImageUtils.composite(file, border, background);
		} finally {
			System.setProperty("user.dir", userDir);
		}
		// The transparent first pixel takes the black border, the transparent last pixel takes the
		// green background, and the opaque red is kept.
		assertArrayEquals(new int[] {BLACK, RED, GREEN}, pixels(new File(work, "image2/photo.png")));
	}

	@Test
	public void mainSavesTheWatermarkedImageToTheSavePath(@TempDir Path dir) throws Exception {
		File source = png(dir.resolve("source.png").toFile(), RED, RED, RED);
		File water = png(dir.resolve("water.png").toFile(), BLUE);
		File saved = dir.resolve("marked.png").toFile();
		// Arguments are source, watermark, x, y, alpha and save path.
		NewImageUtils.main(new String[] {source.toString(), water.toString(), "1", "0", "0.5", saved.toString()});
		// Bytes 1 to 3 of any PNG signature spell PNG.
		assertEquals("PNG", new String(Files.readAllBytes(saved.toPath()), 1, 3, "US-ASCII"));
		assertArrayEquals(new int[] {RED, BLEND, RED}, pixels(saved));
	}
}
