package com.taltenix.imageset;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class App {

	public static void main(String[] args) {
		// 要转换的颜色的RGB
		Integer oldColor = Integer.parseInt(args[0],16);
		//转换后的颜色的RGB
		Integer newColor = Integer.parseInt(args[1],16);
		
		
		// RGB向量
		int r = (newColor >> 16) & 0xFF; // newColor>>16 为右移16位，并取移位后的低8位数值，即0000 0000 ~ 1111 1111
		// For the argument ff8000, r is 255, g is 128 and b is 0; g takes bits 8 to 15 and b takes
		// bits 0 to 7.
		int g = (newColor >> 8) & 0xFF;
		int b = (newColor) & 0xFF;
		
		System.out.println(System.getProperty("user.dir"));
		
		String baseUrl = System.getProperty("user.dir"); //得到当前工作目录
		
		File fileDir = new File(baseUrl + File.separator + "image"); //要修改的图片所在的文件夹
		
		File[] files = fileDir.listFiles();
		if (files == null) {
			System.err.println("找不到文件夹" + fileDir);
			System.exit(1);
		}
		
		//循环文件列表
		for (File file : files) {
			// 过滤隐藏文件
			if (!file.isHidden()) {
				// 文件名
				String name = file.getName();
				// 是否为.png文件
				if (name.indexOf(".png") >= 0) {
					BufferedImage bi = null;
					try {
						bi = ImageIO.read(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (bi == null) {
						System.out.println("无法读取" + name);
						continue;
					}

					int width = bi.getWidth();
					int height = bi.getHeight();
					int minx = bi.getMinX();
					int miny = bi.getMinY();

					System.out.println("正在处理" + name);
					// 图片像素处理
					// 创建一个和原来图片像素一样大小的图片
					BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
					// 创建一个图画
					Graphics2D g2 = bufferedImage.createGraphics();
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					g2.drawImage(bi, 0, 0, width, height, null);

					for (int i = minx; i < width; i++) {
						for (int j = miny; j < height; j++) {

							Integer pixel = bi.getRGB(i, j); // 下面两行代码取出透明度和RGB值，像素的高8位是透明度
							int a = (pixel >> 24) & 0xff;
							// Alpha is masked off so the test below compares only the 24-bit
							// colour; every pixel of exactly oldColor is recoloured and keeps
							// its own alpha.
							int rgb = pixel & 0xffffff;
							// 比较当前的颜色
							if(rgb == oldColor) {
								// 修改的颜色
								Color newcolor = new Color(r, g, b, a);
								
								// The ARGB output, which already holds a copy of the source, is
								// changed; a palette or grey source may not hold the new colour.
								bufferedImage.setRGB(i,j,newcolor.getRGB());
							}
						}
					}
					
					// 把处理后的图片保存到指定文件夹
					String newUrl = System.getProperty("user.dir") + File.separator + "image2" + File.separator;
					File dir = new File(newUrl);
					dir.mkdir();
					File saveFile = new File(newUrl + name);
					try {
						saveFile.createNewFile();
						Boolean isFinish = ImageIO.write(bufferedImage, "png", saveFile);
						if (isFinish) {
							System.out.println("成功了");
						} else {
							System.out.println("失败了");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					System.out.println(name);
				}
			}
		}
		System.out.println("图片已经处理完成");
	}
}
