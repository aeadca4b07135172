package com.taltenix.imageset.util;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class NewImageUtils {
	/**
     * 给图片添加水印
     *
     * @param file 源图片
     * @param waterFile 水印图片
     * @param x 水印的横坐标
     * @param y 水印的纵坐标
     * @param alpha 透明度
     */
	public static BufferedImage watermark(File file,File waterFile,int x,int y,float alpha) throws IOException{
		BufferedImage srcImg = ImageIO.read(file);
		BufferedImage waterImg = ImageIO.read(waterFile);
		if (srcImg == null) {
			throw new IOException("无法读取图片: " + file);
		}
		if (waterImg == null) {
			throw new IOException("无法读取图片: " + waterFile);
		}
		// Drawing goes onto an exact RGB or ARGB copy of the source, which is returned; a palette
		// or grey source may not hold the watermark's colours. SRC_ATOP shows the watermark only
		// where the source is opaque, scaled by alpha, which must lie in 0.0 to 1.0.
		BufferedImage buffImg = new BufferedImage(srcImg.getWidth(), srcImg.getHeight(), srcImg.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = buffImg.createGraphics();
		g2d.setComposite(AlphaComposite.Src);
		g2d.drawImage(srcImg, 0, 0, null);
		// 得到画笔对象
		int waterImgWidth = waterImg.getWidth();
		// 水印图象的宽
		int waterImgHeight = waterImg.getHeight();
		// 水印图象的高
		// 设置透明度
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, alpha));
		// 绘制
		g2d.drawImage(waterImg, x, y, waterImgWidth, waterImgHeight, null);
		g2d.dispose();
		// 释放图形上下文使用的系统资源
		
		return buffImg;
	}
	
    /**
     * 生成水印文件
     *
     * @param buffImg 载入图片
     * @param savePath　生成文件路径
     */
    private void generateWaterFile(BufferedImage buffImg, String savePath) {
        // The format name is the text after the last dot: for out/a.png it is png.
        int temp = savePath.lastIndexOf(".") + 1;
        try {
            ImageIO.write(buffImg, savePath.substring(temp), new File(savePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成水印文件: source image, watermark image, x, y, alpha, save path
     */
    public static void main(String[] args) throws IOException {
        BufferedImage buffImg = watermark(new File(args[0]), new File(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), Float.parseFloat(args[4]));
        new NewImageUtils().generateWaterFile(buffImg, args[5]);
    }
    
    /**
     * Layers background, file and border in that order on an ARGB canvas the size of file.
     * Background and file are scaled to fill it; border keeps its own size from the top-left
     * corner.
     */
    public static void composite(File file,File border,File background) throws IOException {
    	
    	 String fileName = file.getName();
    	 BufferedImage fileImage = ImageIO.read(file);
         if (fileImage == null) {
             throw new IOException("无法读取图片: " + file);
         }
         int width = fileImage.getWidth();
         int height = fileImage.getHeight();
         
         BufferedImage borderImage = ImageIO.read(border);
         if (borderImage == null) {
             throw new IOException("无法读取图片: " + border);
         }
         int borderWidth = borderImage.getWidth();
         int borderHeight = borderImage.getHeight();
    	
         BufferedImage backgroundImage = ImageIO.read(background);
         BufferedImage bufferedImage = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
    	 Graphics2D g2d = bufferedImage.createGraphics();
    	 g2d.drawImage(backgroundImage, 0, 0, width, height, null);
    	 g2d.drawImage(fileImage, 0, 0, width, height, null);
    	 g2d.drawImage(borderImage, 0, 0, borderWidth, borderHeight, null);
    	 
    	 g2d.dispose();
    	 //把处理后的图片保存到指定文件夹
    	 String newUrl = System.getProperty("user.dir")+File.separator+"image2"+File.separator;
    	 File dir = new File(newUrl);
    	 dir.mkdir();
    	 File saveFile = new File(newUrl+fileName);
    	 saveFile.createNewFile();
    	 Boolean isFinish = ImageIO.write(bufferedImage, "png", saveFile);
         if(isFinish) {
        	 System.out.println("成功了");
         }else {
        	 System.out.println("失败了");
         }
	}
}
