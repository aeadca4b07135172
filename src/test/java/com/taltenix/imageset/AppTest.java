package com.taltenix.imageset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AppTest {

	/** Writes a PNG one pixel high holding the given ARGB pixels. */
	public static File png(File file, int... pixels) throws Exception {
		BufferedImage image = new BufferedImage(pixels.length, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, pixels.length, 1, pixels, 0, pixels.length);
		ImageIO.write(image, "png", file);
		return file;
	}

	/** Writes a palette PNG one pixel high whose palette is the given opaque colours, one pixel each. */
	public static File palettePng(File file, int... colours) throws Exception {
		IndexColorModel palette = new IndexColorModel(8, colours.length, colours, 0, false, -1, 0);
		BufferedImage image = new BufferedImage(colours.length, 1, BufferedImage.TYPE_BYTE_INDEXED, palette);
		image.setRGB(0, 0, colours.length, 1, colours, 0, colours.length);
		ImageIO.write(image, "png", file);
		return file;
	}

	/** The ARGB pixels of an image file, row by row. */
	public static int[] pixels(File file) throws Exception {
		BufferedImage image = ImageIO.read(file);
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Test
	public void recoloursOnlyTheOldColourOfEveryPng(@TempDir Path dir) throws Exception {
		File image = new File(dir.toFile(), "image");
		image.mkdir();
		// oldColor opaque and half transparent, a colour above it and one below it
		int[] before = {0xff102030, 0x80102030, 0xffabcdef, 0xff000011};
		png(new File(image, "a.png"), before);
		png(new File(image, "b.png"), before);
		// the new colour is not in the palette
		palettePng(new File(image, "c.png"), 0xff102030, 0xffabcdef);
		Files.write(new File(image, "notes.txt").toPath(), "not a png".getBytes());
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		try {
			App.main(new String[] {"102030", "ff8000"});
		} finally {
			System.setProperty("user.dir", userDir);
		}
		File image2 = new File(dir.toFile(), "image2");
		String[] names = image2.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] {"a.png", "b.png", "c.png"}, names);
		int[] after = {0xffff8000, 0x80ff8000, 0xffabcdef, 0xff000011};
		assertArrayEquals(after, pixels(new File(image2, "a.png")));
		assertArrayEquals(after, pixels(new File(image2, "b.png")));
		assertArrayEquals(new int[] {0xffff8000, 0xffabcdef}, pixels(new File(image2, "c.png")));
	}
}
