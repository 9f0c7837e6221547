/*
 * Loads one image and slices it into regions given in REGIONS as fractions of the image size, so
 * the same table fits any image resolution. The constructor loads the image, then computeRegions
 * turns each fraction into a clamped pixel value. drawFrame draws a region so that its offset
 * point lands on the given coordinates, and the getters derive sizes from regions 0, 1 and 3. If
 * loading fails, regions stay zero.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet {
	private final String sourcePath;
	private Image image;

	private final int[][] regions;

	public SpriteSheet(String resPath) {
		sourcePath = resPath;
		regions = new int [REGIONS.length][REGIONS[0].length];
		try {
			image = Image.createImage(sourcePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		computeRegions();
	}

	private void computeRegions() {
		if (this.image == null) {
			return;
		}
		int imageWidth = this.image.getWidth();
		int imageHeight = this.image.getHeight();
		for (int i = 0; i < REGIONS.length; i++) {
			// For example, a fraction of 0.5 on a 200-pixel-wide image gives 100; results are
			// clamped to between 0 and the image size.
			regions[i][0] = scaleValue(REGIONS[i][0], imageWidth, imageWidth);
			regions[i][1] = scaleValue(REGIONS[i][1], imageHeight, imageHeight);
			regions[i][2] = scaleValue(REGIONS[i][2], imageWidth, imageWidth);
			regions[i][3] = scaleValue(REGIONS[i][3], imageHeight, imageHeight);
			regions[i][4] = scaleValue(REGIONS[i][4], imageWidth, imageWidth);
			regions[i][5] = scaleValue(REGIONS[i][5], imageHeight, imageHeight);
		}
	}

	public final void drawFrame(int region, int x, int y, Graphics g) {
		int srcX = regions[region][0];
		int srcY = regions[region][1];
		int width = regions[region][2] - regions[region][0];
		int height = regions[region][3] - regions[region][1];
		// Subtracting the offset makes (x, y) the region's anchor point rather than its top-left
		// corner.
		int drawX = x - regions[region][4];
		int drawY = y - regions[region][5];

		g.drawRegion(this.image, srcX, srcY, width, height, Sprite.TRANS_NONE, drawX, drawY, Graphics.TOP | Graphics.LEFT);
	}

	public final int getRegionWidth() {
		return regions[0][2] - regions[0][0];
	}

	public final int getRegionHeight() {
		return regions[0][3] - regions[0][1];
	}

	public final int getBaseline() {
		// Region 3's offsetY times one and a half, using integer division, plus region 1's
		// offsetY: offsets 30 and 12 give 30 + 15 + 12 = 57.
		return regions[3][5] + regions[3][5] / 2 + regions[1][5];
	}

	public final int getOffsetY() {
		// Since region 0 starts at row 0, this is the distance from its anchor down to its bottom
		// edge.
		return regions[0][3] - regions[0][5];
	}

	private static int scaleValue(double normalizedValue, int totalPixels, int max) {
		int scaledValue = (int) (normalizedValue * totalPixels);
		if (scaledValue > max) {
			scaledValue = max;
		}
		if (scaledValue < 0) {
			scaledValue = 0;
		}

		return scaledValue;
	}

	// Per region, as fractions of the image size: startX, startY, endX, endY, offsetX, offsetY
	private static final double[][] REGIONS = {
			{0.0, 0.0,
					0.4778694674, 0.598479613,
					0.2325581395, 0.4816862474},

			{0.4786196549, 0.0,
					0.9264816204, 0.193503801,
					0.2145536384, 0.0780926054},

			{0.4786196549, 0.194194886,
					0.9249812453, 0.5770559779,
					0.2145536384, 0.0},

			{0.0, 0.599170698,
					0.2340585146, 0.9454042847,
					0.1065266317, 0.1465100207},

			{0.2348087022, 0.599170698,
					0.9992498125, 0.999308915,
					0.3825956489, 0.197650311}
	};

}
